/*
 * Shows the hot-circle list by placing a CircleListFragment built with "hyq" and true into the
 * container; only the back view reacts to clicks.
 */
package com.selvoza.edu.community;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.selvoza.edu.R;

/**
 * 热门圈子展示界面
 */
public class CircleHotActivity extends FragmentActivity implements
		View.OnClickListener {

	private TextView backTextView;
	private TextView titleTextView;
	private TextView rightTextView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.circle_hot_activity);
		backTextView = (TextView) findViewById(R.id.top_textView_left);
		titleTextView = (TextView) findViewById(R.id.top_textview_title);
		rightTextView = (TextView) findViewById(R.id.top_textView_right);
		backTextView.setOnClickListener(this);
		rightTextView.setOnClickListener(this);
		titleTextView.setText("热门圈子");
		// Adds the fragment only on a fresh start, because after recreation the fragment manager
		// restores it, and adding again would stack a second copy.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.container, new CircleListFragment("hyq", true))
					.commit();
		}
	}

	@Override
	public void onClick(View v) {
		// Only the back view has a case, so taps on the registered right view fall through with no
		// effect.
		switch (v.getId()) {
		case R.id.top_textView_left:
			finish();
			break;
		}
	}
}
