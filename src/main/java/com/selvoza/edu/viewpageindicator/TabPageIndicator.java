/*
 * Shows one text tab per page of a ViewPager in a horizontal scroll view and keeps the tabs and
 * the pager in step both ways. setViewPager must run after the pager has its adapter: it hooks
 * page selection, rebuilds the tabs from the adapter titles and marks the current page. A tab
 * click moves the pager, and the pager's selection callback then calls setCurrentTab, which
 * recolors every tab and scrolls the chosen one toward the middle.
 */
package com.selvoza.edu.viewpageindicator;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * ViewPager 上方的一排标签：每页一个，标题取自适配器的 getPageTitle，点标签切到那一页，当前页的标签高亮。
 */
public class TabPageIndicator extends HorizontalScrollView {

	private static final int COLOR_SELECTED_TEXT = 0xFF1E7FD8;
	private static final int COLOR_SELECTED_BG = 0xFFDCEBFA;
	private static final int COLOR_NORMAL_TEXT = 0xFF666666;

	/**
	 * Only child of the scroll view; it holds the tabs in page order, so child index i is page i,
	 * which setCurrentTab relies on.
	 */
	private final LinearLayout mTabLayout;
	private ViewPager mViewPager;

	public TabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		// 标签少时平分整行宽度
		setFillViewport(true);
		mTabLayout = new LinearLayout(context);
		addView(mTabLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setViewPager(ViewPager view) {
		mViewPager = view;
		// This replaces any single page change listener set on the pager earlier.
		mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				setCurrentTab(position);
			}
		});

		mTabLayout.removeAllViews();
		PagerAdapter adapter = view.getAdapter();
		int padding = (int) (10 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < adapter.getCount(); i++) {
			final int position = i;
			TextView tab = new TextView(getContext());
			tab.setText(adapter.getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setTextSize(15);
			tab.setPadding(padding * 2, padding, padding * 2, padding);
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mViewPager.setCurrentItem(position);
				}
			});
			// With fillViewport set and a weight of 1 on each tab, spare width is shared evenly
			// when the tabs all fit.
			mTabLayout.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.MATCH_PARENT, 1.0f));
		}
		setCurrentTab(view.getCurrentItem());
	}

	private void setCurrentTab(int position) {
		for (int i = 0; i < mTabLayout.getChildCount(); i++) {
			TextView tab = (TextView) mTabLayout.getChildAt(i);
			boolean selected = i == position;
			tab.setSelected(selected);
			tab.setTextColor(selected ? COLOR_SELECTED_TEXT : COLOR_NORMAL_TEXT);
			tab.setBackgroundColor(selected ? COLOR_SELECTED_BG : Color.TRANSPARENT);
			// Centering example: a tab at left 300 with width 100 in a view 400 wide gives a
			// target of 300 - (400 - 100) / 2 = 150.
			if (selected) {
				// 选中的标签滚到中间
				smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
			}
		}
	}
}
