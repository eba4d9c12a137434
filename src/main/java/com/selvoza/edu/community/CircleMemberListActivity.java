/*
 * Hosts a CircleMemberListFragment for the circle passed in the serializable "circle" extra, under
 * a title bar with a visible back item and a hidden right item.
 */
package com.selvoza.edu.community;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.selvoza.edu.R;
import com.selvoza.edu.database.model.CircleItem;

public class CircleMemberListActivity extends FragmentActivity implements
		View.OnClickListener {
	private final String TAG = CircleMemberListActivity.class.getSimpleName();
	private TextView backTextView;
	private TextView titleTextView;
	private TextView rightTextView;
	/**
	 * Starts as an empty CircleItem, so the fragment receives a non-null circle even when the
	 * extra is missing.
	 */
	private CircleItem mCircleItem = new CircleItem();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.circle_member_list_activity);
		CircleItem item = (CircleItem) getIntent().getSerializableExtra(
				"circle");
		if (item != null) {
			mCircleItem = item;
		}
		backTextView = (TextView) findViewById(R.id.top_textView_left);
		titleTextView = (TextView) findViewById(R.id.top_textview_title);
		rightTextView = (TextView) findViewById(R.id.top_textView_right);
		backTextView.setVisibility(View.VISIBLE);
		rightTextView.setVisibility(View.GONE);
		backTextView.setOnClickListener(this);
		rightTextView.setOnClickListener(this);
		titleTextView.setText("圈子成员");
		// The fragment is added only on first creation; after recreation the fragment manager
		// restores the existing one, which reads its circle back from its arguments.
		if (savedInstanceState == null) {
			getSupportFragmentManager()
					.beginTransaction()
					.add(R.id.container, new CircleMemberListFragment(mCircleItem))
					.commit();
		}
	}

	@Override
	public void onClick(View v) {
	}
}
