/*
 * Lists circles of one type, read from the "circle_type" extra, inside a single-tab ViewPager
 * whose page is a CircleListFragment built with that type and false. The title is chosen from the
 * type code. The right header view opens CircleHotActivity.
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
import com.selvoza.edu.viewpageindicator.TabPageIndicator;

/**
 * 圈子界面
 */
public class CircleListActivity extends FragmentActivity implements
		View.OnClickListener {
	final private String TAG = CircleListActivity.class.getSimpleName();
	private TextView backTextView;
	private TextView titleTextView;
	private TextView rightTextView;

	/**
	 * Read from the intent before the layout is set; it must be present, because equals is called
	 * on it to choose the title.
	 */
	private String circleType;
	private static final String[] CONTENT = new String[] { "我的圈子" };

	/**
	 * One-slot page cache matching the single entry in CONTENT.
	 */
	private Fragment[] fragments = new Fragment[1];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		circleType = getIntent().getStringExtra("circle_type");
		setContentView(R.layout.circle_list_activity);
		backTextView = (TextView) findViewById(R.id.top_textView_left);
		titleTextView = (TextView) findViewById(R.id.top_textview_title);
		rightTextView = (TextView) findViewById(R.id.top_textView_right);
		rightTextView.setVisibility(View.VISIBLE);
		backTextView.setOnClickListener(this);
		rightTextView.setOnClickListener(this);
		// Three codes map to titles; any other code leaves the title the layout provides.
		if (circleType.equals("hyq")) {
			titleTextView.setText("行业圈");
		} else if (circleType.equals("tqq")) {
			titleTextView.setText("同期圈");
		} else if (circleType.equals("dyq")) {
			titleTextView.setText("地域圈");
		}
		rightTextView.setText("热门圈子");
		FragmentPagerAdapter adapter = new CircleAdapter(
				getSupportFragmentManager());

		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(adapter);

		TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.indicator);
		indicator.setViewPager(pager);
	}

	private class CircleAdapter extends FragmentPagerAdapter {
		public CircleAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// The fragment is created once for the position and reused on later calls.
			Fragment fragment = fragments[position];
			if (fragment == null) {
				fragment = new CircleListFragment(circleType, false);
				fragments[position] = fragment;
			}
			return fragments[position];
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return CONTENT[position % CONTENT.length].toUpperCase();
		}

		@Override
		public int getCount() {
			// Count comes from CONTENT, giving one tab; the fragments array must be at least this
			// long.
			return CONTENT.length;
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
			intent = new Intent(this, CircleHotActivity.class);
			startActivity(intent);
			break;
		}
	}
}
