/*
 * Hosts a single MemberListFragment listing the members of a circle, a circle activity or a
 * course, chosen by which serializable extra the launching intent carries. onCreate reads the
 * "circle", "activity" and "course" extras, keeps the item that is present and sets memberType. It
 * then adds the fragment built from that item and sets the top-bar title, and the back text
 * finishes the activity.
 */
package com.selvoza.edu.community;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.selvoza.edu.R;
import com.selvoza.edu.database.model.CircleActivityItem;
import com.selvoza.edu.database.model.CircleItem;
import com.selvoza.edu.database.model.CourseItem;

public class MemberListActivity extends FragmentActivity implements View.OnClickListener{

    private final String TAG = MemberListActivity.class.getSimpleName();
    private TextView backTextView, titleTextView, rightTextView;
    /**
     * Stays MEMBER_TYPE_CIRCLE unless a non-null extra read in onCreate overwrites it.
     */
    private int memberType = MemberListFragment.MEMBER_TYPE_CIRCLE;
    /**
     * Defaults keep the fields non-null when no extra is passed; memberType then stays
     * MEMBER_TYPE_CIRCLE and an empty CircleItem is shown.
     */
    private CircleItem mCircleItem = new CircleItem();
    private CircleActivityItem mActivityItem = new CircleActivityItem();
    private CourseItem mCourseItem = new CourseItem();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.circle_member_list_activity);

        // The three extras are checked one after another with no else, so the last non-null one
        // wins. For example, an intent carrying both "circle" and "course" ends with memberType
        // MEMBER_TYPE_COURSE and a fragment built from the CourseItem.
        CircleItem circleItem = (CircleItem) getIntent().getSerializableExtra("circle");
        if (circleItem != null) {
            mCircleItem = circleItem;
            memberType = MemberListFragment.MEMBER_TYPE_CIRCLE;
        }
        CircleActivityItem activityItem = (CircleActivityItem) getIntent().getSerializableExtra("activity");
        if (activityItem != null) {
            mActivityItem = activityItem;
            memberType = MemberListFragment.MEMBER_TYPE_ACTIVITY;
        }
        CourseItem courseItem = (CourseItem) getIntent().getSerializableExtra("course");
        if (courseItem != null) {
            mCourseItem = courseItem;
            memberType = MemberListFragment.MEMBER_TYPE_COURSE;
        }

        backTextView = (TextView) findViewById(R.id.top_textView_left);
        titleTextView = (TextView) findViewById(R.id.top_textview_title);
        rightTextView = (TextView) findViewById(R.id.top_textView_right);

        backTextView.setVisibility(View.VISIBLE);
        // Hiding the right-hand top-bar text leaves the back action as the only top-bar control.
        rightTextView.setVisibility(View.GONE);

        backTextView.setOnClickListener(this);
        rightTextView.setOnClickListener(this);

        // The fragment is added only on first creation. After recreation the fragment manager
        // restores the existing fragment, and adding again would stack a second copy in
        // R.id.container.
        if (savedInstanceState == null) {
            if (memberType == MemberListFragment.MEMBER_TYPE_CIRCLE) {
                getSupportFragmentManager().beginTransaction().add(R.id.container, new MemberListFragment(mCircleItem)).commit();
                titleTextView.setText(mCircleItem.circle_name);
            } else if (memberType == MemberListFragment.MEMBER_TYPE_ACTIVITY) {
                getSupportFragmentManager().beginTransaction().add(R.id.container, new MemberListFragment(mActivityItem)).commit();
                titleTextView.setText(mActivityItem.activity_name);
            } else if (memberType == MemberListFragment.MEMBER_TYPE_COURSE) {
                getSupportFragmentManager().beginTransaction().add(R.id.container, new MemberListFragment(mCourseItem)).commit();
                // The course case uses a fixed title string rather than a field of the CourseItem.
                titleTextView.setText("课程报名成员");
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.top_textView_left:
            finish();
            break;
        }
    }

}
