/*
 * Shows a three-page introductory image pager with a row of dot indicators and a start button that
 * leads to HomeActivity. onCreate writes the first-launch preference, builds one dot per page
 * sized from the normal dot bitmap, highlights the first dot and attaches the adapter and page
 * listener. The adapter inflates each page only when the pager asks for it, decodes that page's
 * image from bitmapsFull by position and caches the view in mViews so destroyItem can remove it.
 * The listener moves the highlighted dot and shows the start button only on the last page.
 */
package com.selvoza.edu.login;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvoza.edu.BaseActivity;
import com.selvoza.edu.R;
import com.selvoza.edu.home.HomeActivity;
import com.selvoza.edu.utils.SharedPreferencesUtils;

import java.io.IOException;
import java.io.InputStream;

public class GuideActivity2 extends BaseActivity implements View.OnClickListener {
	private final String TAG = GuideActivity2.class.getSimpleName();

	/**
	 * Drawable ids read as raw streams by pager position; instantiateItem indexes this array with
	 * every position below mViews.length, so it needs at least three entries.
	 */
	private int[] bitmapsFull = { R.drawable.yd_01, R.drawable.yd_02,
			R.drawable.yd_03 };

	private ViewPager vPager;
	private MyPagerAdapter myPagerAdapter;
	/**
	 * One slot per page holding its inflated view, null while that page is not instantiated; its
	 * length of three is the page count reported by getCount.
	 */
	private View[] mViews;

	private LinearLayout mNumLayout;
	/**
	 * Remembers the dot drawn as selected so onPageSelected can reset it to the normal image
	 * before highlighting the new one.
	 */
	private Button mPreSelectedBt;
	private int currentIndex = 0;
	private Resources resources;
	private LayoutInflater mLayoutInflater;
	private TextView startView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.guide_activity);
		SharedPreferencesUtils sharedPreferencesUtils = new SharedPreferencesUtils(
				GuideActivity2.this);
		// Writes true under PREFERENCE_IS_FIRST each time this activity is created, before any
		// page is shown.
		sharedPreferencesUtils.setPreferenceValue(
				SharedPreferencesUtils.PREFERENCE_IS_FIRST, true);

		vPager = (ViewPager) findViewById(R.id.vPager);
		mNumLayout = (LinearLayout) findViewById(R.id.num_layout);
		startView = (TextView) findViewById(R.id.guide_start_button);
		startView.setOnClickListener(this);

		resources = getResources();
		mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The normal dot bitmap is decoded only to read its pixel size, which every indicator
		// button copies.
		Bitmap btmp = BitmapFactory.decodeResource(resources,
				R.drawable.icon_dot_normal);
		// Builds one indicator per page; the count of three must stay equal to mViews.length and
		// to the entries in bitmapsFull, or getChildAt in onPageSelected returns null.
		for (int i = 0; i < 3; i++) {
			Button bt = new Button(this);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					btmp.getWidth(), btmp.getHeight());
			layoutParams.setMargins(10, 0, 10, 0);
			bt.setLayoutParams(layoutParams);
			bt.setBackgroundResource(R.drawable.icon_dot_normal);
			mNumLayout.addView(bt);
		}
		// The pager opens on page 0, so the first dot is highlighted here to match it.
		mPreSelectedBt = (Button) mNumLayout.getChildAt(currentIndex);
		mPreSelectedBt.setBackgroundResource(R.drawable.icon_dot_select);

		// 初始化Views
		mViews = new View[3];

		vPager = (ViewPager) findViewById(R.id.vPager);
		myPagerAdapter = new MyPagerAdapter();
		// The adapter goes in only after mViews exists, because getCount reads mViews.length.
		vPager.setAdapter(myPagerAdapter);
		vPager.setOnPageChangeListener(new MyOnPageChangeListener());

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mViews = null;
	}

	private class MyPagerAdapter extends PagerAdapter {



		public MyPagerAdapter() {
			super();

		}

		@Override
		public int getCount() {
			return mViews.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself as its key object, so an identity check
			// is enough.
			return view == object;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			// Removes the page the pager has dropped and clears its slot so a later
			// instantiateItem rebuilds it; the cast requires the container to be a ViewPager.
			Log.e(TAG, "destroyItem position = " + position);
			((ViewPager) container).removeView(mViews[position]);
			mViews[position] = null;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			Log.e(TAG, "instantiateItem position = " + position);
			View view = mLayoutInflater.inflate(R.layout.guide_frame, null);
			ViewHolder mHolder = new ViewHolder();
			mHolder.productFull = (ImageView) view
					.findViewById(R.id.guide_product_image);
			// The BitmapDrawable constructor decodes the whole stream, so closing it afterwards
			// keeps the bitmap; a close failure is only printed.
			InputStream mRaw = getResources().openRawResource(bitmapsFull[position]);
			BitmapDrawable bmpDraw = new BitmapDrawable(mRaw);
			try {
				mRaw.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			Bitmap bmp = bmpDraw.getBitmap();
			mHolder.productFull.setImageBitmap(bmp);
			// Caching the view under its position lets destroyItem remove the same instance later.
			mViews[position] = view;
			((ViewPager) container).addView(view, 0);
			return view;
		}
	}

	private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			// Swiping from page 0 to 1, for example, resets dot 0 to normal, highlights dot 1 and
			// keeps the start button hidden; only position 2 shows it.
			currentIndex = position;
			if (mPreSelectedBt != null) {
				mPreSelectedBt.setBackgroundResource(R.drawable.icon_dot_normal);
			}
			Button currentBt = (Button) mNumLayout.getChildAt(currentIndex);
			currentBt.setBackgroundResource(R.drawable.icon_dot_select);
			mPreSelectedBt = currentBt;
			if (position == 2) {
				startView.setVisibility(View.VISIBLE);
			} else {
				startView.setVisibility(View.GONE);
			}
		}
	}

	// 引导页图片
	static class ViewHolder {
		ImageView productFull;
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.guide_start_button:
			intent = new Intent(GuideActivity2.this, HomeActivity.class);
			startActivity(intent);
			finish();
			break;
		}
	}
}
