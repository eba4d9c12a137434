/*
 * Shows a detail screen for a circle member passed in the serializable "member" extra, under a
 * title bar whose left item closes the screen and whose right item is hidden.
 */
package com.selvoza.edu.community;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selvoza.edu.BaseActivity;
import com.selvoza.edu.R;
import com.selvoza.edu.database.model.CircleMemberItem;

public class CircleMemberDetailActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView backTextView;
	private TextView titleTextView;
	private TextView rightTextView;
	private CircleMemberItem mCircleMemberItem;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.circle_member_detail_activity);
		// The cast expects the extra, when present, to be a CircleMemberItem; a missing extra
		// leaves the field null.
		mCircleMemberItem = (CircleMemberItem) getIntent().getSerializableExtra(
				"member");
		backTextView = (TextView) findViewById(R.id.top_textView_left);
		titleTextView = (TextView) findViewById(R.id.top_textview_title);
		rightTextView = (TextView) findViewById(R.id.top_textView_right);
		backTextView.setVisibility(View.VISIBLE);
		rightTextView.setVisibility(View.GONE);
		backTextView.setOnClickListener(this);
		rightTextView.setOnClickListener(this);
		titleTextView.setText("成员详情");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// This is the only id handled, so clicks on the hidden right item do nothing.
		case R.id.top_textView_left:
			this.finish();
			break;

		}

	}
}
