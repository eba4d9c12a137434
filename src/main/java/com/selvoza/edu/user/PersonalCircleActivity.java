/*
 * Shows the "my circle" screen. The activity loads its layout, sets the title text in the top bar
 * and acts as its own click listener. Tapping the left top-bar view closes the screen through
 * finish(), and onClick ignores every other id.
 */
package com.selvoza.edu.user;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selvoza.edu.BaseActivity;
import com.selvoza.edu.R;

/**
 * 我的圈子
 */
public class PersonalCircleActivity extends BaseActivity implements View.OnClickListener {

	private TextView backTextView;
	private TextView titleTextView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_circle_activity);
		backTextView = (TextView) findViewById(R.id.top_textView_left);
		titleTextView = (TextView) findViewById(R.id.top_textview_title);

		backTextView.setOnClickListener(this);

		titleTextView.setText("我的圈子");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_textView_left:
			finish();
			break;

		default:
			break;
		}
	}

}
