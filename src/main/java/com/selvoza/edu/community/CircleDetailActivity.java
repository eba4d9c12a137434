/*
 * Shows a circle's detail as tabs in a ViewPager linked to a TabPageIndicator. The header's back
 * view finishes, and the right view opens the activity-convening screen. The circle from the
 * "circle" extra, or an empty default, is passed to the activity-list tab.
 */
package com.selvoza.edu.community;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.selvoza.edu.R;
import com.selvoza.edu.database.model.CircleItem;
import com.selvoza.edu.viewpageindicator.TabPageIndicator;

/**
 * 圈子详情页
 */
public class CircleDetailActivity extends FragmentActivity implements
		View.OnClickListener {

	final private String TAG = CircleDetailActivity.class.getSimpleName();

	private TextView backTextView;
	private TextView titleTextView;
	private TextView rightTextView;

	/**
	 * Tab titles indexed by page position; three entries, matching the fragments array.
	 */
	private static final String[] CONTENT = new String[] { "活动列表", "成员列表",
			"活动推荐" };

	/**
	 * Per-position page cache; getCount returns its length, so the pager has three pages.
	 */
	private Fragment[] fragments = new Fragment[3];

	private CircleItem mCircleItem = new CircleItem();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.circle_detail_activity);
		CircleItem item = (CircleItem) getIntent().getSerializableExtra("circle");
		if (item != null) {
			mCircleItem = item;
		}
		backTextView = (TextView) findViewById(R.id.top_textView_left);
		titleTextView = (TextView) findViewById(R.id.top_textview_title);
		rightTextView = (TextView) findViewById(R.id.top_textView_right);
		backTextView.setVisibility(View.VISIBLE);
		rightTextView.setVisibility(View.VISIBLE);
		backTextView.setOnClickListener(this);
		rightTextView.setOnClickListener(this);
		titleTextView.setText("圈子详情");
		rightTextView.setText("召集活动");

		CircleDetailAdapter adapter = new CircleDetailAdapter(
				getSupportFragmentManager());

		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(adapter);

		TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.indicator);
		indicator.setViewPager(pager);
	}

	private class CircleDetailAdapter extends FragmentPagerAdapter {
		public CircleDetailAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Builds a page on first request and caches it, so later calls return the same
			// instance. Only positions 0 and 1 have a case: the activity list gets mCircleItem and
			// the member list is built without it.
			Fragment fragment = fragments[position];
			if (fragment == null) {

				switch (position) {
				case 0:
					fragment = new CircleActivityListFragment(mCircleItem);
					break;
				case 1:
					fragment = new MemberListFragment();
					break;
				}
				fragments[position] = fragment;
			}
			return fragments[position];
		}

		@Override
		public int getCount() {
			return fragments.length;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// The modulo keeps the index inside CONTENT; toUpperCase leaves these Chinese titles
			// unchanged.
			return CONTENT[position % CONTENT.length].toUpperCase();
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.top_textView_left:
			finish();
			break;
		case R.id.top_textView_right:
			// The convening screen is started without any circle extra.
			intent = new Intent(this, CircleActivityConveneActivity.class);
			startActivity(intent);
			break;
		}
	}
}
