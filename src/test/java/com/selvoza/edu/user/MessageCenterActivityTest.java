/*
 * Checks that the message list loads ten messages at first and the rest after a pull-up. The
 * newest message must come first, and tapping a row must open MessageDetailActivity with that
 * message. Expected counts come from the StubServer "message" table for receiver 1. Those counts
 * are compared with the adapter after each load.
 */
package com.selvoza.edu.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selvoza.edu.MyApplication;
import com.selvoza.edu.R;
import com.selvoza.edu.StandIn;
import com.selvoza.edu.database.model.MessageItem;
import com.selvoza.edu.pulllistview.PullToRefreshListView;
import com.selvoza.edu.utils.TimeUtils;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** P7: the message list pages by ten and a row opens its message. */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterActivityTest {

	/** A finger drags the list up by 300 pixels and lets go. */
	private static void pullUp(View view) {
		// The touch starts 10 pixels above the bottom edge, at the horizontal centre.
		float x = view.getWidth() / 2f, y = view.getHeight() - 10;
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		for (int i = 0; i < 4; i++) {
			// Events are 20 ms apart: down at y, a move to y-50, a move to y-300, then up at
			// y-300; for a 400-pixel-high view y is 390, so the finger ends at 90.
			view.dispatchTouchEvent(MotionEvent.obtain(0, i * 20, actions[i], x, y - (i == 0 ? 0 : i == 1 ? 50 : 300), 0));
		}
	}

	@Test
	public void listPagesByTenAndRowOpensTheMessage() {
		StubServer server = StandIn.start();
		MyApplication.currentLoginId = 1;
		int total = 0;
		long newest = 0;
		// Counts the messages addressed to member 1 and keeps their latest sendTime, which the
		// first row should show.
		for (Map<String, Object> m : server.table("message")) {
			if (m.get("receivor").equals(1L)) {
				total++;
				newest = Math.max(newest, (Long) m.get("sendTime"));
			}
		}

		MessageCenterActivity center = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
		PullToRefreshListView pull = (PullToRefreshListView) center.findViewById(R.id.pullToRefreshListView_message_list);
		ListView list = pull.getRefreshableView();
		StandIn.idleUntil(() -> list.getAdapter().getCount() > 0);
		// The first page holds ten rows, which assumes member 1 has at least ten messages.
		assertEquals(10, list.getAdapter().getCount());
		View first = list.getAdapter().getView(0, null, list);
		assertEquals(TimeUtils.transformToDate(newest), ((TextView) first.findViewById(R.id.textView_message_time)).getText());

		// Scrolling to the tenth row puts the list at its end, where a pull-up asks for the next
		// page; the idle lets the selection settle first.
		list.setSelection(9);
		shadowOf(Looper.getMainLooper()).idle();
		pullUp(pull);
		StandIn.idleUntil(() -> list.getAdapter().getCount() > 10);
		// After the second page the adapter holds every message of member 1.
		assertEquals(total, list.getAdapter().getCount());

		// The row view built in the first check still has its click handling, so clicking it opens
		// that row's message.
		first.performClick();
		Intent detail = shadowOf(center).getNextStartedActivity();
		assertEquals(MessageDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(((TextView) first.findViewById(R.id.textView_message_title)).getText(),
				((MessageItem) detail.getSerializableExtra("message")).title);
	}
}
