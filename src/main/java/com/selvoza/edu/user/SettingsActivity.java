/*
 * Minimal settings screen built on BaseActivity. It reuses the feedback_activity layout, sets the
 * title and wires only the back button, which finishes the activity.
 */
package com.selvoza.edu.user;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selvoza.edu.BaseActivity;
import com.selvoza.edu.R;

/**
 * 设置界面
 */
public class SettingsActivity extends BaseActivity implements View.OnClickListener{

	private TextView backTextView;
	private TextView titleTextView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only the top-bar back button and title from this layout are used here.
		this.setContentView(R.layout.feedback_activity);
		
		backTextView = (TextView) findViewById(R.id.top_textView_left);
		titleTextView = (TextView) findViewById(R.id.top_textview_title);
		
		backTextView.setOnClickListener(this);
		titleTextView.setText("设置");
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.top_textView_left:
			this.finish();
			break;
		}
	}
}
