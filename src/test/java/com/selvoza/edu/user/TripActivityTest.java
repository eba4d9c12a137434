/*
 * Builds the expected timeline from member 1's rows in the StubServer "route" table: one row per
 * route plus one header per year. Rows with a textView1 are headers; the others are routes. Two
 * known routes are clicked to check which screen and id they start.
 */
package com.selvoza.edu.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selvoza.edu.MyApplication;
import com.selvoza.edu.R;
import com.selvoza.edu.StandIn;
import com.selvoza.edu.pulllistview.PullToRefreshListView;
import com.selvoza.edu.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** P8: the trip timeline with year headers; a row opens the activity or course it names. */
@RunWith(RobolectricTestRunner.class)
public class TripActivityTest {

	@Test
	public void timelineHasYearHeadersAndRowsOpenTheirActivityOrCourse() {
		StubServer server = StandIn.start();
		MyApplication.currentLoginId = 1;
		// A TreeSet keeps each year once, in order, so its size is the header count and its
		// reverse the header order.
		TreeSet<String> years = new TreeSet<String>();
		int routes = 0;
		for (Map<String, Object> r : server.table("route")) {
			if (r.get("memberId").equals(1L)) {
				routes++;
				years.add(TimeUtils.transformToYear((Long) r.get("eventDate")));
			}
		}

		TripActivity trip = Robolectric.buildActivity(TripActivity.class).setup().get();
		ListView list = ((PullToRefreshListView) trip.findViewById(R.id.pullToRefreshListView_trip_list)).getRefreshableView();
		StandIn.idleUntil(() -> list.getAdapter().getCount() > 0);
		// For example, five routes spread over two years give seven rows.
		assertEquals(routes + years.size(), list.getAdapter().getCount());
		List<String> headers = new ArrayList<String>(), opened = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			TextView header = (TextView) row.findViewById(R.id.textView1);
			// Header rows get an empty title, so only route rows are matched by name.
			String title = header != null ? "" : ((TextView) row.findViewById(R.id.textView_title)).getText().toString();
			if (header != null) {
				headers.add(header.getText().toString());
			} else if (title.equals("互联网行业沙龙") || title.equals("财务管理基础")) {
				row.performClick();
				Intent next = shadowOf(trip).getNextStartedActivity();
				// The class name loses its package, so the entry reads like "CourseDetailActivity
				// 0 3"; a missing extra shows as 0.
				opened.add(next.getComponent().getClassName().replaceAll(".*\\.", "") + " " + next.getIntExtra("activityId", 0)
						+ " " + next.getIntExtra("courseId", 0));
			}
		}
		assertEquals(Arrays.asList("CircleActivityDetailActivity 1 0", "CourseDetailActivity 0 3"), opened);
		// Headers must run from the newest year to the oldest.
		assertEquals(new ArrayList<String>(years.descendingSet()), headers);
	}
}
