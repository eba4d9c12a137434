/*
 * Shows the "my courses" screen. The activity loads its layout, sets the title text in the top bar
 * and acts as its own click listener. onClick dispatches on the view id, and only the left top-bar
 * view does anything: it closes the screen through finish().
 */
package com.selvoza.edu.user;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selvoza.edu.BaseActivity;
import com.selvoza.edu.R;

/**
 * 我的课程
 */
public class PersonalCourseActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView backTextView;
	private TextView titleTextView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_course_activity);
		backTextView = (TextView) findViewById(R.id.top_textView_left);
		titleTextView = (TextView) findViewById(R.id.top_textview_title);

		backTextView.setOnClickListener(this);

		titleTextView.setText("我的课程");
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
