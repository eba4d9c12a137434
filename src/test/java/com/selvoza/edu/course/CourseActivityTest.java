/*
 * Robolectric tests of the course tab against StubServer: paging and unfolding a row, signing up
 * and cancelling with a reason, and opening a teacher and a course's members. open builds
 * MainActivity on the course tab and waits for the first rows. row and text rebuild views from the
 * adapter, while courseNumber and applications read the server tables under its lock. Each test
 * starts logged out, and the sign-up test registers a new member so the seeded members'
 * applications stay as they are.
 */
package com.selvoza.edu.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selvoza.edu.MainActivity;
import com.selvoza.edu.MyApplication;
import com.selvoza.edu.R;
import com.selvoza.edu.StandIn;
import com.selvoza.edu.community.MemberListActivity;
import com.selvoza.edu.database.model.ApplyHelper;
import com.selvoza.edu.login.LoginActivity;
import com.selvoza.edu.login.Members;
import com.selvoza.edu.pulllistview.PullToRefreshGridView;
import com.selvoza.edu.pulllistview.PullToRefreshListView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** C1, C2, C3, C6: the course list tab, signing up and cancelling, a teacher, a course's members. */
@RunWith(RobolectricTestRunner.class)
public class CourseActivityTest {

	private StubServer server;

	@Before
	public void setUp() {
		server = StandIn.start();
		// currentLoginId is static, so each test begins logged out.
		MyApplication.currentLoginId = 0;
	}

	private static ListView list(CourseActivity activity) {
		// The pull-to-refresh view wraps the ListView; the rows live in its refreshable view.
		return ((PullToRefreshListView) activity.findViewById(R.id.pullToRefreshListView_course_list)).getRefreshableView();
	}

	/** Opens the course tab of MainActivity; its first page loads by itself 300 ms after it shows. */
	private static CourseActivity open() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("position", 1)).setup().get();
		// The course tab is an activity hosted by MainActivity's LocalActivityManager.
		CourseActivity activity = (CourseActivity) main.getLocalActivityManager().getCurrentActivity();
		// Advancing the clock 300 ms fires the delayed first load; the wait that follows covers
		// the server's answer.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		StandIn.idleUntil(() -> list(activity).getCount() > 0);
		return activity;
	}

	/** The row the list shows for the course of that name. */
	private static View row(CourseActivity activity, String courseName) {
		ListView list = list(activity);
		for (int i = 0; i < list.getCount(); i++) {
			// Builds a new row view on each call with no convertView; returns null when no course
			// has that name.
			View row = list.getAdapter().getView(i, null, list);
			if (courseName.equals(text(row, R.id.textView_title))) {
				return row;
			}
		}
		return null;
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private long courseNumber(long courseId, String key) {
		synchronized (server) {
			for (Map<String, Object> c : server.table("course")) {
				// courseId is boxed to a Long, so this matches only ids held as Long values.
				if (c.get("id").equals(courseId)) {
					return ((Number) c.get(key)).longValue();
				}
			}
		}
		throw new AssertionError("no course " + courseId);
	}

	private int applications(long courseId, long memberId, String table) {
		int n = 0;
		synchronized (server) {
			for (Map<String, Object> a : server.table(table)) {
				// A memberId of 0 counts every member's application to the course.
				if (a.get("courseId").equals(courseId) && (memberId == 0 || a.get("memberId").equals(memberId))) {
					n++;
				}
			}
		}
		return n;
	}

	private static void drag(View view, float fromY, float toY) {
		// All four events share the down time and x 100 and are 10 ms apart; they pass through the
		// midpoint, so a drag from 300 to 50 goes via 175.
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, (fromY + toY) / 2, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, toY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, toY, 0));
	}

	@Test
	public void listLoadsPagesAndUnfoldsARow() {
		// seven courses of this test's own make a second page; they go again at the end
		List<Map<String, Object>> extra = new ArrayList<>();
		// Ids 900 to 906. With these added, the list holds 11 courses: the first page shows 10,
		// and 分页课程6 comes with the next page.
		for (long i = 0; i < 7; i++) {
			Map<String, Object> c = new LinkedHashMap<>();
			c.put("id", 900L + i);
			c.put("courseName", "分页课程" + i);
			c.put("status", "0");
			c.put("maxPerson", 10L);
			c.put("isCourse", "1");
			extra.add(c);
		}
		synchronized (server) {
			server.table("course").addAll(extra);
		}
		// The finally block removes the added courses even on failure, so later tests see only the
		// seeded ones.
		try {
			CourseActivity activity = open();
			ListView list = list(activity);
			assertEquals(10, list.getCount());

			View row = row(activity, "企业管理实战");
			assertEquals("陈明 林芳", text(row, R.id.textView_teacher));
			// The percentage is the server's willnum over 30, read live rather than hard-coded.
			assertEquals(courseNumber(1, "willnum") + "/30", text(row, R.id.textView_percentage));
			GridView teachers = row.findViewById(R.id.teacher_gridView);
			assertEquals(2, teachers.getAdapter().getCount());
			// The teacher grid holds one cell per teacher, and the second cell is 林芳.
			assertEquals("林芳", text(teachers.getAdapter().getView(1, null, teachers), R.id.teacher_name));

			View detail = row.findViewById(R.id.detail_relativeLayout);
			assertEquals(View.GONE, detail.getVisibility());
			// A row click unfolds the detail, relabels the toggle and shows the two route steps.
			row.performClick();
			assertEquals(View.VISIBLE, detail.getVisibility());
			assertEquals("收起", text(row, R.id.textView_showDetail));
			LinearLayout route = row.findViewById(R.id.linearLayout_route_list);
			assertEquals(2, route.getChildCount());
			assertEquals("分组演练与点评", text(route.getChildAt(1), R.id.textView_route_content));

			// scroll to the end and pull up: the next page is appended
			list.setSelection(9);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			// Dragging from y 300 to 50 pulls up, which asks for the next page.
			drag(activity.findViewById(R.id.pullToRefreshListView_course_list), 300, 50);
			StandIn.idleUntil(() -> list.getCount() == 11);
			assertEquals("分页课程6", text(list.getAdapter().getView(10, null, list), R.id.textView_title));
		} finally {
			synchronized (server) {
				server.table("course").removeAll(extra);
			}
		}
	}

	@Test
	public void signUpThenCancelWithAReason() throws Exception {
		CourseActivity activity = open();
		// A full course and an already started one both show a disabled button.
		assertEquals("名额已满", text(row(activity, "市场营销精讲"), R.id.textView_singUp));
		assertFalse(row(activity, "市场营销精讲").findViewById(R.id.textView_singUp).isEnabled());
		assertEquals("已开课", text(row(activity, "财务管理基础"), R.id.textView_singUp));
		assertFalse(row(activity, "财务管理基础").findViewById(R.id.textView_singUp).isEnabled());

		// Logged out, signing up starts LoginActivity.
		row(activity, "领导力提升").findViewById(R.id.textView_singUp).performClick();
		Intent login = shadowOf(activity).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

		// a fresh member, so the shared members keep their applications
		long member = Members.register(Members.freshPhone(), "secret1");
		MyApplication.currentLoginId = (int) member;

		CourseActivity mine = open();
		// willnum is read now so the check does not depend on what other tests left behind.
		long before = courseNumber(4, "willnum");
		row(mine, "领导力提升").findViewById(R.id.textView_singUp).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否确认报名", shadowOf(confirm).getMessage().toString());
		// Confirming sends the application; the test then expects the button to read 取消报名 and the
		// count to be one higher, over 25.
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// the list and the applications are reloaded by two requests that may answer in either order
		StandIn.idleUntil(() -> "取消报名".equals(text(row(mine, "领导力提升"), R.id.textView_singUp))
				&& ((before + 1) + "/25").equals(text(row(mine, "领导力提升"), R.id.textView_percentage)));
		// The latest dialog is the success notice with its button.
		assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.success_button));
		assertEquals(1, applications(4, member, "courseApply"));
		// The server's willnum rose by exactly one.
		assertEquals(before + 1, courseNumber(4, "willnum"));
		// the application is kept locally with the server's millisecond applyTime
		Object applyTime = null;
		synchronized (server) {
			for (Map<String, Object> a : server.table("courseApply")) {
				if (a.get("courseId").equals(4L) && a.get("memberId").equals(member)) {
					applyTime = a.get("applyTime");
				}
			}
		}
		ApplyHelper applies = new ApplyHelper(mine);
		// The local apply row must carry the same applyTime value that the server stored.
		assertEquals(applyTime, applies.query("apply", null, "course_id = ? AND member_id = ?",
				new String[] { "4", String.valueOf(member) }, null, null, null, null).get(0).apply_time);
		applies.close();
		assertEquals((before + 1) + "/25", text(row(mine, "领导力提升"), R.id.textView_percentage));

		// Clicking a course the member has signed up for asks for a reason instead of a
		// confirmation.
		row(mine, "领导力提升").findViewById(R.id.textView_singUp).performClick();
		AlertDialog reason = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) reason.findViewById(R.id.dialog_edittext)).setText("时间冲突");
		reason.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		StandIn.idleUntil(() -> "立即报名".equals(text(row(mine, "领导力提升"), R.id.textView_singUp)));
		assertEquals(0, applications(4, member, "courseApply"));
		// Cancelling removes the application and brings willnum back to its earlier value.
		assertEquals(before, courseNumber(4, "willnum"));
		synchronized (server) {
			// The newest courseCancel row records this member and the typed reason.
			Map<String, Object> cancel = server.table("courseCancel").get(server.table("courseCancel").size() - 1);
			assertEquals(member, cancel.get("memberId"));
			assertEquals("时间冲突", cancel.get("cancelReason"));
		}
	}

	@Test
	public void teacherCellOpensTheTeacher() {
		CourseActivity activity = open();
		GridView teachers = row(activity, "市场营销精讲").findViewById(R.id.teacher_gridView);
		// The first teacher cell of 市场营销精讲 opens TeacherDetail, which then loads 林芳.
		teachers.getAdapter().getView(0, null, teachers).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(TeacherDetail.class.getName(), intent.getComponent().getClassName());

		TeacherDetail teacher = Robolectric.buildActivity(TeacherDetail.class, intent).setup().get();
		StandIn.idleUntil(() -> "林芳".equals(text(teacher.getWindow().getDecorView(), R.id.textView_user_name)));
		// The office case text is checked only after the name has arrived.
		assertEquals("主持过数十个品牌推广项目。", text(teacher.getWindow().getDecorView(), R.id.textView_office_case));
	}

	@Test
	public void membersCountOpensTheCourseMembers() {
		CourseActivity activity = open();
		row(activity, "企业管理实战").findViewById(R.id.textView_showAllMEmber).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(MemberListActivity.class.getName(), intent.getComponent().getClassName());

		MemberListActivity members = Robolectric.buildActivity(MemberListActivity.class, intent).setup().get();
		// Opened from a course, the member list takes the title 课程报名成员.
		assertEquals("课程报名成员", text(members.getWindow().getDecorView(), R.id.top_textview_title));
		GridView grid = ((PullToRefreshGridView) members.findViewById(R.id.PullToRefreshGridView_circle_member_list))
				.getRefreshableView();
		// The expected cell count is the number of applications to course 1 on the server.
		int applied = applications(1, 0, "courseApply");
		StandIn.idleUntil(() -> grid.getCount() == applied);
		String first = text(grid.getAdapter().getView(0, null, grid), R.id.textView_title);
		synchronized (server) {
			boolean known = false;
			for (Map<String, Object> a : server.table("courseApply")) {
				for (Map<String, Object> m : server.table("member")) {
					// The grid order is not fixed, so the first cell only has to name some member
					// who applied to course 1.
					known |= a.get("courseId").equals(1L) && m.get("id").equals(a.get("memberId")) && first.equals(m.get("userName"));
				}
			}
			assertTrue(first, known);
		}
	}
}
