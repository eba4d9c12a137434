/*
 * A vertical LinearLayout holding a header bar, the wrapped AbsListView inside a FrameLayout that
 * takes the remaining height, and a footer bar. onInterceptTouchEvent takes over a vertical move
 * once it passes the touch slop in a direction the Mode allows while the list sits at that end.
 * onTouchEvent then grows the matching bar and, on release past the threshold, starts a refresh.
 * While mRefreshing is set, both touch methods return false so touches go to the list.
 * onRefreshComplete clears that flag and hides both bars, and setRefreshing starts a refresh from
 * code.
 */
package com.selvoza.edu.pulllistview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvoza.edu.R;

/**
 * 下拉刷新 / 上拉加载的容器：上面一个提示条，中间是被包起来的列表（放在一个 FrameLayout 里，ViewUtils 把空白视图也放这里），
 * 下面一个提示条。列表在顶部时往下拉回调 onPullDownToRefresh，在底部时往上拉回调 onPullUpToRefresh，
 * 能拉哪个方向由 Mode 决定（XML 属性 ptr:ptrMode，缺省 pullFromStart）。
 */
public abstract class PullToRefreshBase<T extends AbsListView> extends LinearLayout {

	/**
	 * 可拉动的方向，顺序与 attrs.xml 里 ptrMode 的取值一致。
	 */
	public static enum Mode {
		/**
		 * mapIntToValue matches ptrMode's integer against ordinal, so 0 is DISABLED and 3 is BOTH.
		 */
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

		static Mode mapIntToValue(int value) {
			for (Mode mode : values()) {
				if (mode.ordinal() == value) {
					return mode;
				}
			}
			// Values out of range fall back to PULL_FROM_START, the same as the XML default.
			return PULL_FROM_START;
		}

		boolean permitsPullFromStart() {
			return this == PULL_FROM_START || this == BOTH;
		}

		boolean permitsPullFromEnd() {
			return this == PULL_FROM_END || this == BOTH;
		}
	}

	public static interface OnRefreshListener2<V extends AbsListView> {

		public void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		public void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	/** 拉过这个距离（dp）松手才刷新 */
	private static final int PULL_THRESHOLD_DP = 60;

	private T mRefreshableView;
	private LoadingLayout mHeaderLayout;
	private LoadingLayout mFooterLayout;
	private Mode mMode;
	private OnRefreshListener2<T> mOnRefreshListener;

	private boolean mRefreshing = false;
	private boolean mBeingDragged = false;
	/**
	 * Direction of the current or last drag; it picks both the bar that moves and the callback
	 * that runs.
	 */
	private boolean mPullFromStart = true;
	/**
	 * Y of the last ACTION_DOWN, the origin for both the slop check and the pull distance.
	 */
	private float mInitialY;
	private final int mTouchSlop;
	private final int mPullThreshold;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// Converts the dp threshold to pixels: at density 3.0 the 60 dp threshold becomes 180 px.
		mPullThreshold = (int) (PULL_THRESHOLD_DP * getResources().getDisplayMetrics().density);

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToRefresh);
		// Falls back to PULL_FROM_START's ordinal when the attribute is absent.
		mMode = Mode.mapIntToValue(a.getInt(R.styleable.PullToRefresh_ptrMode, Mode.PULL_FROM_START.ordinal()));
		a.recycle();

		mHeaderLayout = new LoadingLayout(context, "下拉刷新", "松开刷新", "正在刷新...");
		mFooterLayout = new LoadingLayout(context, "上拉加载更多", "松开加载", "正在加载...");

		// 列表拿到同一份 XML 属性（分割线、列数等），但不能和外壳同一个 id
		mRefreshableView = createRefreshableView(context, attrs);
		mRefreshableView.setId(View.NO_ID);
		FrameLayout wrapper = new FrameLayout(context);
		wrapper.addView(mRefreshableView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));

		addView(mHeaderLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// Weight 1 with zero height lets the list fill whatever height the two wrap_content bars
		// leave.
		addView(wrapper, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
		addView(mFooterLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	/** 建出被包起来的列表 */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	public final void setMode(Mode mode) {
		mMode = mode;
	}

	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
		mOnRefreshListener = listener;
	}

	/**
	 * 显示刷新状态并回调 onPullDownToRefresh，和手动下拉松手一样。
	 */
	public final void setRefreshing() {
		// Ignored while a refresh is already running, so the listener is not called twice.
		if (!mRefreshing) {
			startRefreshing(true);
		}
	}

	/**
	 * 数据回来后调用，收起提示条。
	 */
	public final void onRefreshComplete() {
		// Both flags are reset so the next touch starts fresh, and both bars are hidden because
		// either one could be showing.
		mRefreshing = false;
		mBeingDragged = false;
		mHeaderLayout.hide();
		mFooterLayout.hide();
	}

	private void startRefreshing(boolean fromStart) {
		// Set before the listener runs, so a listener that calls onRefreshComplete synchronously
		// leaves the view idle instead of stuck refreshing.
		mRefreshing = true;
		if (fromStart) {
			mHeaderLayout.refreshing();
		} else {
			mFooterLayout.refreshing();
		}
		if (mOnRefreshListener != null) {
			if (fromStart) {
				mOnRefreshListener.onPullDownToRefresh(this);
			} else {
				mOnRefreshListener.onPullUpToRefresh(this);
			}
		}
	}

	/** 手指移动后判断是否开始拉动 */
	private boolean checkStartDrag(float y) {
		if (!mBeingDragged) {
			// A positive dy means the finger moved down. Example: with an 8 px slop, a move from
			// y=100 to y=110 gives dy 10 and starts a pull from the start if the first item is
			// fully visible.
			float dy = y - mInitialY;
			if (dy > mTouchSlop && mMode.permitsPullFromStart() && isFirstItemVisible(mRefreshableView)) {
				mPullFromStart = true;
				mBeingDragged = true;
			} else if (dy < -mTouchSlop && mMode.permitsPullFromEnd() && isLastItemVisible(mRefreshableView)) {
				mPullFromStart = false;
				mBeingDragged = true;
			}
		}
		// Once set, the direction stays fixed until an up, a cancel or a new down clears
		// mBeingDragged.
		return mBeingDragged;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Returning false leaves every touch to the list while pulling is disabled or a refresh is
		// running.
		if (mMode == Mode.DISABLED || mRefreshing) {
			return false;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mInitialY = ev.getY();
			mBeingDragged = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// Returning true takes the gesture from the list, which receives ACTION_CANCEL, and
			// later events go to onTouchEvent.
			return checkStartDrag(ev.getY());
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mBeingDragged = false;
			break;
		}
		return mBeingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mMode == Mode.DISABLED || mRefreshing) {
			return false;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// 列表为空时没有子视图接手指，这里接住才能收到后面的移动
			mInitialY = ev.getY();
			mBeingDragged = false;
			return true;
		case MotionEvent.ACTION_MOVE:
			if (checkStartDrag(ev.getY())) {
				// Distance from the down point, positive in the pull direction; moving back past
				// the start gives a negative value, which pull clamps to zero.
				float distance = mPullFromStart ? ev.getY() - mInitialY : mInitialY - ev.getY();
				(mPullFromStart ? mHeaderLayout : mFooterLayout).pull(distance, mPullThreshold);
			}
			// Moves are consumed even below the slop so the gesture stays with this view.
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mBeingDragged) {
				mBeingDragged = false;
				float distance = mPullFromStart ? ev.getY() - mInitialY : mInitialY - ev.getY();
				// Only a real ACTION_UP past the threshold refreshes; a cancel or a short pull
				// just hides the bars. With a 180 px threshold, releasing 200 px from the down
				// point refreshes and 150 px does not.
				if (ev.getAction() == MotionEvent.ACTION_UP && distance >= mPullThreshold) {
					startRefreshing(mPullFromStart);
				} else {
					mHeaderLayout.hide();
					mFooterLayout.hide();
				}
			}
			return true;
		}
		// Other actions, such as those of a second pointer, are not consumed.
		return false;
	}

	/** 第一项完整可见（或没有数据） */
	private static boolean isFirstItemVisible(AbsListView view) {
		// An empty list counts as being at both ends, so pulling still works with no data.
		if (view.getCount() == 0) {
			return true;
		}
		if (view.getFirstVisiblePosition() == 0) {
			View first = view.getChildAt(0);
			// A top at or below the top padding means the first row is not scrolled partly out of
			// view.
			return first == null || first.getTop() >= view.getPaddingTop();
		}
		return false;
	}

	/** 最后一项完整可见（或没有数据） */
	private static boolean isLastItemVisible(AbsListView view) {
		int count = view.getCount();
		if (count == 0) {
			return true;
		}
		int last = view.getLastVisiblePosition();
		if (last >= count - 1) {
			// getChildAt takes an index among the visible children, so the adapter position is
			// offset by the first visible one: with rows 5 to 9 visible, row 9 is child 4.
			View lastChild = view.getChildAt(last - view.getFirstVisiblePosition());
			// The bottom edge must sit within the padded height, meaning the last row is not cut
			// off.
			return lastChild == null || lastChild.getBottom() <= view.getHeight() - view.getPaddingBottom();
		}
		return false;
	}

	/**
	 * 头部 / 底部的提示条：一行文字，拉动、松手、刷新三种状态各一句。
	 */
	static class LoadingLayout extends TextView {

		private final CharSequence mPullLabel;
		private final CharSequence mReleaseLabel;
		private final CharSequence mRefreshingLabel;
		private final int mPadding;

		LoadingLayout(Context context, CharSequence pull, CharSequence release, CharSequence refreshing) {
			super(context);
			mPullLabel = pull;
			mReleaseLabel = release;
			mRefreshingLabel = refreshing;
			// Base vertical padding of 10 dp, converted to pixels.
			mPadding = (int) (10 * getResources().getDisplayMetrics().density);
			setGravity(Gravity.CENTER);
			setTextSize(14);
			setTextColor(Color.DKGRAY);
			setPadding(0, mPadding, 0, mPadding);
			// Starts hidden; pull and refreshing show it, and hide sets it back to GONE so it
			// takes no space in the layout.
			setVisibility(View.GONE);
		}

		/** 拉动中：拉得越远条越高，过了门槛提示松手 */
		void pull(float distance, int threshold) {
			setVisibility(View.VISIBLE);
			setText(distance >= threshold ? mReleaseLabel : mPullLabel);
			// Extra padding is a third of the pull, capped at the threshold: with a 180 px
			// threshold, a pull of 90 adds 30 px on each side and a pull of 300 adds 60.
			int extra = (int) Math.min(Math.max(distance, 0), threshold) / 3;
			setPadding(0, mPadding + extra, 0, mPadding + extra);
		}

		void refreshing() {
			setVisibility(View.VISIBLE);
			setText(mRefreshingLabel);
			// Resets to the base padding so the bar stops following the finger.
			setPadding(0, mPadding, 0, mPadding);
		}

		void hide() {
			setVisibility(View.GONE);
		}
	}
}
