/*
 * Shows four tabbed lists for the logged-in user. A ViewPager fed by InformationAdapter is tied to
 * a TabPageIndicator, which takes its tab labels from CONTENT. Each page is an
 * InformationListFragment built from the current login id and the page position. The back button
 * finishes the activity.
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

import com.selvoza.edu.MyApplication;
import com.selvoza.edu.R;
import com.selvoza.edu.info.InformationListFragment;
import com.selvoza.edu.viewpageindicator.TabPageIndicator;

public class PersonalPriseActivity extends FragmentActivity implements
		View.OnClickListener {
	private final String TAG = PersonalPriseActivity.class.getSimpleName();

	private TextView backTextView;
	private TextView titleTextView;

	private static final String[] CONTENT = new String[] { "行业新闻", "示例新闻",
			"项目成果", "项目PK" };

	/**
	 * One cached fragment per page. Its size must match CONTENT's length, because getCount returns
	 * that length and getItem indexes this array by position.
	 */
	private Fragment fragments[] = new Fragment[4];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.personal_prise_activity);

		backTextView = (TextView) findViewById(R.id.top_textView_left);
		titleTextView = (TextView) findViewById(R.id.top_textview_title);

		backTextView.setOnClickListener(this);
		titleTextView.setText("我的赞");

		FragmentPagerAdapter adapter = new InformationAdapter(
				getSupportFragmentManager());

		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(adapter);

		TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.indicator);
		indicator.setViewPager(pager);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_textView_left:
			this.finish();
			break;
		}
	}

	private class InformationAdapter extends FragmentPagerAdapter {
		public InformationAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Builds the fragment for a position on first request and returns the cached one after
			// that, so each position from 0 to 3 gets one instance per activity.
			Fragment fragment = fragments[position];
			if (fragment == null) {
				fragment = new InformationListFragment(MyApplication.currentLoginId,position);
				fragments[position] = fragment;
			}

			return fragments[position];
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// The modulo keeps the index inside CONTENT; with four titles and a count of four,
			// position 2 maps to index 2.
			return CONTENT[position % CONTENT.length];
		}

		@Override
		public int getCount() {
			return CONTENT.length;
		}
	}
}
