/*
 * A ViewPager that moves through a list of views supplied by the caller on a timer, and keeps one
 * dot per page in an outside LinearLayout in step with the current page. start stores the views
 * and delay, builds the dots, adapter and page listener, and then starts the timer. startTimer and
 * stopTimer let the host pause and resume paging, since the Handler task keeps reposting itself
 * until it is removed. The Handler is bound to the Looper of the thread that created the view, so
 * the task runs on that thread.
 */
package com.selvoza.edu.home;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页轮播图：按给定的间隔自动翻到下一页（最后一页之后回到第一页），下面一排圆点标出当前页。
 */
public class ImageScroll extends ViewPager {

	private List<View> mViews;
	private final List<View> mDots = new ArrayList<View>();
	private int mFocusedDotId;
	private int mNormalDotId;
	private int mDelay;
	private final Handler mHandler = new Handler();

	private final Runnable mScrollTask = new Runnable() {
		@Override
		public void run() {
			if (mViews != null && mViews.size() > 1) {
				// Wraps with modulo: with 3 views, page 2 goes to (2+1)%3 = 0. With 0 or 1 views
				// nothing moves, but the task still reposts.
				setCurrentItem((getCurrentItem() + 1) % mViews.size(), true);
			}
			mHandler.postDelayed(this, mDelay);
		}
	};

	public ImageScroll(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * @param views       轮播的页面
	 * @param delay       翻页间隔（毫秒）
	 * @param ovalLayout  放圆点的容器
	 * @param dotLayoutId 一个圆点的布局，每页加一个到 ovalLayout
	 * @param dotViewId   圆点布局里换背景的那个视图
	 * @param focusedId   当前页圆点的背景
	 * @param normalId    其他页圆点的背景
	 */
	public void start(Activity activity, List<View> views, int delay, LinearLayout ovalLayout, int dotLayoutId,
			int dotViewId, int focusedId, int normalId) {
		mViews = views;
		mDelay = delay;
		mFocusedDotId = focusedId;
		mNormalDotId = normalId;

		// Clearing the old dots first lets start be called again without stacking dots;
		// removeAllViews also drops anything else in ovalLayout.
		mDots.clear();
		ovalLayout.removeAllViews();
		for (int i = 0; i < views.size(); i++) {
			View item = activity.getLayoutInflater().inflate(dotLayoutId, ovalLayout, false);
			ovalLayout.addView(item);
			mDots.add(item.findViewById(dotViewId));
		}

		setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return mViews.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// Adds the caller's own view object and returns it, which is why isViewFromObject
				// can compare by identity.
				View view = mViews.get(position);
				container.addView(view);
				return view;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		setOnPageChangeListener(new SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				updateDots(position);
			}
		});
		// onPageSelected does not fire for the page already showing, so the first dot highlight is
		// set here.
		updateDots(getCurrentItem());
		startTimer();
	}

	private void updateDots(int position) {
		for (int i = 0; i < mDots.size(); i++) {
			mDots.get(i).setBackgroundResource(i == position ? mFocusedDotId : mNormalDotId);
		}
	}

	/** 开始（或重新开始）自动翻页；start 之前调用不做事 */
	public void startTimer() {
		// Removing first means only one scroll task is queued, however often startTimer is called.
		mHandler.removeCallbacks(mScrollTask);
		if (mViews != null) {
			mHandler.postDelayed(mScrollTask, mDelay);
		}
	}

	public void stopTimer() {
		mHandler.removeCallbacks(mScrollTask);
	}
}
