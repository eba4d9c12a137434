/*
 * Shows a screen with a back button, a fixed title and a four-tab pager of news lists. onCreate
 * binds the views, sets an adapter on the ViewPager, and then hands that pager to the
 * TabPageIndicator, which takes its tabs from the page titles. The adapter creates each tab's
 * InformationListFragment only when first asked and keeps it in the fragments array. The back
 * button just finishes the activity.
 */
package com.selvoza.edu.info;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.selvoza.edu.R;
import com.selvoza.edu.utils.LogUtils;
import com.selvoza.edu.viewpageindicator.TabPageIndicator;

/**
 * @Description 资讯页面
 * 
 */
public class InformationActivity extends FragmentActivity implements
		View.OnClickListener {

	private final String TAG = InformationActivity.class.getSimpleName();
	private TextView backTextView;
	private TextView titleTextView;

	/**
	 * Holds one cached fragment per tab. Its length must match CONTENT, because getCount returns
	 * CONTENT.length and getItem indexes this array directly.
	 */
	private Fragment[] fragments = new Fragment[4];

	private static final String[] CONTENT = new String[] { "行业新闻", "中盟新闻",
			"项目成果", "项目PK" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		LogUtils.e(TAG, "onCreate");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.information_activity);

		backTextView = (TextView) findViewById(R.id.top_textView_left);
		titleTextView = (TextView) findViewById(R.id.top_textview_title);

		backTextView.setVisibility(View.VISIBLE);
		backTextView.setOnClickListener(this);
		titleTextView.setText("资讯");

		FragmentPagerAdapter adapter = new InformationAdapter(
				getSupportFragmentManager());

		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(adapter);

		TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.indicator);
		indicator.setViewPager(pager);
	}

	private class InformationAdapter extends FragmentPagerAdapter {

		public InformationAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			Fragment fragment = fragments[position];
			if (fragment == null) {
				// Each tab's fragment is built with 0 and its own position; for example, position
				// 2 gives the third tab's list. The fragment is stored so that later calls reuse
				// it.
				fragment = new InformationListFragment(0, position);
				fragments[position] = fragment;
			}
			return fragments[position];
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Positions run from 0 to 3 because getCount returns 4, so the modulo leaves them
			// unchanged.
			return CONTENT[position % CONTENT.length];
		}

		@Override
		public int getCount() {
			return CONTENT.length;
		}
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
