/*
 * Shows the community entry screen, where three guide images and the top bar's back text all share
 * this activity as their click listener. onClick tells them apart by view id: each image opens
 * CircleListActivity with a different "circle_type" string extra, and the back text closes the
 * screen.
 */
package com.selvoza.edu.community;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvoza.edu.BaseActivity;
import com.selvoza.edu.R;

public class CommunityActivity extends BaseActivity implements View.OnClickListener{

    private final String TAG = CommunityActivity.class.getSimpleName();

    private TextView backTextView, titleTextView;
    private ImageView circleGuideLayout1, circleGuideLayout2, circleGuideLayout3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.community_activity);
        // initViews must run after setContentView, because findViewById searches the layout that
        // was just set and would return null before it.
        initViews();
    }

    private void initViews() {
        backTextView = (TextView) findViewById(R.id.top_textView_left);
        titleTextView = (TextView) findViewById(R.id.top_textview_title);
        circleGuideLayout1 = (ImageView) findViewById(R.id.circle_guide_1);
        circleGuideLayout2 = (ImageView) findViewById(R.id.circle_guide_2);
        circleGuideLayout3 = (ImageView) findViewById(R.id.circle_guide_3);
        // A new clickable view needs both a setOnClickListener call here and its own case in
        // onClick.
        circleGuideLayout1.setOnClickListener(this);
        circleGuideLayout2.setOnClickListener(this);
        circleGuideLayout3.setOnClickListener(this);
        backTextView.setVisibility(View.VISIBLE);
        backTextView.setOnClickListener(this);
        titleTextView.setText("人脉圈");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.circle_guide_1:
            // The three guide cases differ only in the "circle_type" value given to
            // CircleListActivity.
            Intent circleIntent1 = new Intent(this, CircleListActivity.class);
            circleIntent1.putExtra("circle_type", "hyq");
            startActivity(circleIntent1);
            break;
        case R.id.circle_guide_2:
            Intent circleIntent2 = new Intent(this, CircleListActivity.class);
            circleIntent2.putExtra("circle_type", "tqq");
            startActivity(circleIntent2);
            break;
        case R.id.circle_guide_3:
            Intent circleIntent3 = new Intent(this, CircleListActivity.class);
            circleIntent3.putExtra("circle_type", "dyq");
            startActivity(circleIntent3);
            break;
        // Finishing returns to whichever screen launched this one on the back stack.
        case R.id.top_textView_left:
            finish();
            break;
        }
    }

}
