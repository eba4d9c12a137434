/*
 * Opens CourseDetailActivity with only a courseId extra and checks that the title, address, intro,
 * route list and teacher grid all come from course 3. The test first waits for the title, then
 * reads the rest from the decor view.
 */
package com.selvoza.edu.course;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvoza.edu.MyApplication;
import com.selvoza.edu.R;
import com.selvoza.edu.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** C4: CourseDetailActivity, started with a courseId as TripActivity starts it, shows course/details. */
@RunWith(RobolectricTestRunner.class)
public class CourseDetailActivityTest {

	@Before
	public void setUp() {
		StandIn.start();
		// Every test starts logged out.
		MyApplication.currentLoginId = 0;
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheCourseItWasStartedFor() {
		Intent intent = new Intent(Intent.ACTION_VIEW).putExtra("courseId", 3);
		CourseDetailActivity activity = Robolectric.buildActivity(CourseDetailActivity.class, intent).setup().get();
		// The title serves as the sign that the course has loaded; the other fields are read only
		// after it appears.
		StandIn.idleUntil(() -> "财务管理基础".equals(text(activity.getWindow().getDecorView(), R.id.textView_title)));
		View screen = activity.getWindow().getDecorView();
		assertEquals("上海市徐汇区中盟大厦5楼", text(screen, R.id.textView_address));
		assertEquals("财务管理基础：课程简介。", text(screen, R.id.textView_intro));
		LinearLayout route = activity.findViewById(R.id.linearLayout_route_list);
		// Each route entry is added as a child view of the layout, two in all, and the second
		// carries the second entry's text.
		assertEquals(2, route.getChildCount());
		assertEquals("成本控制", text(route.getChildAt(1), R.id.textView_route_content));
		GridView teachers = activity.findViewById(R.id.teacher_gridView);
		// The grid's adapter holds one teacher, and that row's view is built straight from the
		// adapter to read the name.
		assertEquals(1, teachers.getAdapter().getCount());
		assertEquals("周强", text(teachers.getAdapter().getView(0, null, teachers), R.id.teacher_name));
	}
}
