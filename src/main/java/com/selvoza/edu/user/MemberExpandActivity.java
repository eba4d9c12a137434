/*
 * Hosts a single tab, titled "拓展会员", in a ViewPager linked to a TabPageIndicator, and that tab
 * shows a MemberListFragment. The adapter reads the tab count and titles from the static CONTENT
 * array and keeps each fragment it creates in the fragments array. The two arrays must therefore
 * stay the same length when tabs are added. The back label in the top bar closes the screen.
 */
package com.selvoza.edu.user;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.selvoza.edu.R;
import com.selvoza.edu.community.MemberListFragment;
import com.selvoza.edu.viewpageindicator.TabPageIndicator;

public class MemberExpandActivity extends FragmentActivity implements View.OnClickListener {

	private TextView backTextView;
	private TextView titleTextView;
	private TextView rightTextView;
	private final String TAG = MemberExpandActivity.class.getSimpleName();
	private String circleType;

	private static final String[] CONTENT = new String[] { "拓展会员" };
	/**
	 * Holds one slot per CONTENT entry; getItem fills a slot on the first request and returns the
	 * same fragment afterwards.
	 */
	private Fragment[] fragments = new Fragment[1];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.member_expand_anctivity);

		backTextView = (TextView) findViewById(R.id.top_textView_left);
		titleTextView = (TextView) findViewById(R.id.top_textview_title);
		rightTextView = (TextView) findViewById(R.id.top_textView_right);
		backTextView.setOnClickListener(this);
		rightTextView.setOnClickListener(this);

		titleTextView.setText("拓展会员");

		FragmentPagerAdapter adapter = new ExpandAdapter(getSupportFragmentManager());

		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(adapter);

		TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.indicator);
		indicator.setViewPager(pager);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_textView_left:
			MemberExpandActivity.this.finish();
			break;

		default:
			break;
		}

	}

	private class ExpandAdapter extends FragmentPagerAdapter {
		public ExpandAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			Fragment f = fragments[position];
			if (f == null) {
				f = new MemberListFragment();
				fragments[position] = f;
			}
			return fragments[position];
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// The modulo keeps the index inside CONTENT. With one entry, every position maps to
			// index 0, and toUpperCase leaves the Chinese title unchanged.
			return CONTENT[position % CONTENT.length].toUpperCase();
		}

		@Override
		public int getCount() {
			return CONTENT.length;
		}
	}
}
