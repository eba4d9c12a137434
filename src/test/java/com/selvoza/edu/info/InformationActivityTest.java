/*
 * Drives MainActivity's first tab through Robolectric. It checks that the InformationActivity
 * hosted there shows four tabs and loads a first page of 20 rows on its own. A pull up appends the
 * next page, a pull down reloads, every fetched row is stored through InformationHelper, and a
 * row's title is recoloured once that row has been opened. The helpers reach into the ViewPager's
 * fragments for the list, feed synthetic touch events to it and read the stored rows back, and
 * each step waits with StandIn.idleUntil until the list reaches the expected count.
 */
package com.selvoza.edu.info;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.selvoza.edu.MainActivity;
import com.selvoza.edu.MyApplication;
import com.selvoza.edu.R;
import com.selvoza.edu.StandIn;
import com.selvoza.edu.database.model.InformationHelper;
import com.selvoza.edu.database.model.InformationItem;
import com.selvoza.edu.pulllistview.PullToRefreshListView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** I1: MainActivity's tab 0, four news tabs; the first page loads by itself, pull up appends, pull down reloads; rows saved; read rows coloured. */
@RunWith(RobolectricTestRunner.class)
public class InformationActivityTest {

	@Before
	public void setUp() {
		StandIn.start();
		// currentLoginId is a static field that outlives a single test, so it is reset to 0 here
		// to start each test logged out.
		MyApplication.currentLoginId = 0;
	}

	/**
	 * Reaches the tab's fragment through the pager adapter; getView() is null until that
	 * fragment's view exists, so callers idle the main looper before calling this.
	 */
	private static PullToRefreshListView list(InformationActivity activity, int tab) {
		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		FragmentPagerAdapter adapter = (FragmentPagerAdapter) pager.getAdapter();
		return (PullToRefreshListView) adapter.getItem(tab).getView().findViewById(R.id.pullToRefreshListView_information);
	}

	/** A finger drags the list by dy pixels and lets go. */
	private static void pull(PullToRefreshListView view, float dy) {
		long t = SystemClock.uptimeMillis();
		// Starts low enough to drag down, or high enough to drag up: dy = -200 gives the y values
		// 300, 200, 100, 100 for down, move, move, up, sent 20 ms apart.
		float y = dy > 0 ? 50 : 300;
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		float[] ys = { y, y + dy / 2, y + dy, y + dy };
		for (int i = 0; i < actions.length; i++) {
			MotionEvent e = MotionEvent.obtain(t, t + i * 20, actions[i], 100, ys[i], 0);
			view.dispatchTouchEvent(e);
			e.recycle();
		}
		// Runs the work the release posted to the main looper before the caller checks the list.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static int shownId(ListView listView, int position) {
		return ((InformationItem) listView.getAdapter().getItem(position)).id;
	}

	private static int savedRows(InformationActivity activity, String type) {
		InformationHelper helper = new InformationHelper(activity);
		// Counts the stored rows with this info_type; the type is passed as text, "0" for the
		// first tab.
		int n = helper.query("information", null, "info_type = ?", new String[] { type }, null, null, null, null).size();
		helper.close();
		return n;
	}

	/**
	 * getChildAt indexes only the views on screen, so the list position is shifted by the first
	 * visible one; a row scrolled out of view yields null here and a NullPointerException.
	 */
	private static TextView rowTitle(ListView listView, int position) {
		return (TextView) listView.getChildAt(position - listView.getFirstVisiblePosition()).findViewById(R.id.textView_title);
	}

	@Test
	public void tabsPageSaveAndMarkReadRows() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		// MainActivity hosts its tabs as activities, and right after setup the current one is the
		// information screen.
		InformationActivity activity = (InformationActivity) controller.get().getLocalActivityManager().getCurrentActivity();
		ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.indicator)).getChildAt(0);
		assertEquals(4, tabs.getChildCount());

		// Moves the main looper's clock 300 ms ahead so posts delayed by up to that long run
		// before the list is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		ListView news = list(activity, 0).getRefreshableView();
		StandIn.idleUntil(() -> news.getCount() == 20);
		assertEquals(1, shownId(news, 0));
		// The first page holds 20 rows starting at id 1, and all 20 are stored under type "0".
		assertEquals(20, savedRows(activity, "0"));

		// Scrolling to the last of the 20 rows lets the upward pull reach the end of the list.
		news.setSelection(19);
		shadowOf(Looper.getMainLooper()).idle();
		pull(list(activity, 0), -200);
		// The next page adds only two rows, ids 21 and 22, and both are stored, making 22.
		StandIn.idleUntil(() -> news.getCount() == 22);
		assertEquals(22, shownId(news, 21));
		assertEquals(22, savedRows(activity, "0"));

		news.setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		// Pulling down from the top reloads, so the count falls back from 22 to 20 rather than
		// growing.
		pull(list(activity, 0), 200);
		StandIn.idleUntil(() -> news.getCount() == 20);

		int read = activity.getResources().getColor(R.color.information_read);
		int unread = activity.getResources().getColor(R.color.information_unread);
		assertEquals(unread, rowTitle(news, 1).getCurrentTextColor());
		// Clicking position 1 opens InformationDetail with that row's item, id 2, as the
		// "information" extra.
		news.getChildAt(1 - news.getFirstVisiblePosition()).performClick();
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(InformationDetail.class.getName(), opened.getComponent().getClassName());
		assertEquals(2, ((InformationItem) opened.getSerializableExtra("information")).id);
		// Pausing and resuming the host brings the list back with row 1 marked read, while row 2,
		// never opened, stays unread.
		controller.pause().resume();
		StandIn.idleUntil(() -> rowTitle(news, 1).getCurrentTextColor() == read);
		assertEquals(unread, rowTitle(news, 2).getCurrentTextColor());

		// The fourth tab has its own list: two rows, starting at id 27.
		tabs.getChildAt(3).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		ListView pk = list(activity, 3).getRefreshableView();
		StandIn.idleUntil(() -> pk.getCount() == 2);
		assertEquals(27, shownId(pk, 0));
	}
}
