/*
 * Robolectric tests of the circle screens, run against StubServer, whose in-memory tables they
 * read and write directly. Screens are built with open and started intents are taken with next.
 * Asynchronous Volley loads are awaited through StandIn.idleUntil inside titles and row, which
 * rebuild rows from the list adapter on every call. Tests that change data add their own member,
 * circle and activity rows through insert, leaving the seeded circle 1 and its three members as
 * the read-only tests expect.
 */
package com.selvoza.edu.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.selvoza.edu.MyApplication;
import com.selvoza.edu.R;
import com.selvoza.edu.StandIn;
import com.selvoza.edu.database.model.ActivityMemberHelper;
import com.selvoza.edu.database.model.CircleItem;
import com.selvoza.edu.database.model.UserItem;
import com.selvoza.edu.login.LoginActivity;
import com.selvoza.edu.pulllistview.PullToRefreshBase;
import com.selvoza.edu.user.MemberInfoActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** G1-G7: the circle screens against the stand-in. Joining, convening and cancelling use a fresh circle and members. */
@RunWith(RobolectricTestRunner.class)
public class CircleJobsTest {

	/**
	 * Ids of the pull-to-refresh wrappers; listOf unwraps each one to the list or grid inside.
	 */
	private static final int CIRCLES = R.id.pullToRefreshListView_circle_list;
	private static final int ACTIVITIES = R.id.pullToRefreshListView_circle_activity_list;
	private static final int MEMBERS = R.id.PullToRefreshGridView_circle_member_list;

	private StubServer server;

	@Before
	public void setUp() {
		server = StandIn.start();
		// Member 1 is the default login; tests that need another identity overwrite this static
		// value.
		MyApplication.currentLoginId = 1;
	}

	@Test
	public void eachHubImageListsTheMembersCirclesOfItsType() {
		CommunityActivity hub = open(CommunityActivity.class, new Intent());
		// Image i must list exactly the one circle names[i]; only the first image's row is
		// followed into the profile.
		int[] images = { R.id.circle_guide_1, R.id.circle_guide_2, R.id.circle_guide_3 };
		String[] names = { "互联网行业圈", "2026春季班", "上海地区圈" };
		for (int i = 0; i < 3; i++) {
			hub.findViewById(images[i]).performClick();
			CircleListActivity list = open(CircleListActivity.class, next(hub));
			// Waiting for one row and then comparing whole lists also proves that no second row
			// came.
			assertEquals(List.of(names[i]), titles(list, CIRCLES, 1));
			if (i == 0) {
				rows(list, CIRCLES).get(0).performClick();
				Intent profile = next(list);
				assertEquals(CircleDescriptionActivity.class.getName(), profile.getComponent().getClassName());
				// The profile receives the tapped circle as the serializable extra circle, here
				// the one with id 1.
				assertEquals(1, ((CircleItem) profile.getSerializableExtra("circle")).id);
			}
		}
	}

	@Test
	public void hotCirclesShowTheRecommendedOnes() {
		CircleListActivity list = open(CircleListActivity.class, new Intent().putExtra("circle_type", "hyq"));
		list.findViewById(R.id.top_textView_right).performClick();
		CircleHotActivity hot = open(CircleHotActivity.class, next(list));
		// Waits for three rows, then checks them in the order shown.
		assertEquals(List.of("互联网行业圈", "2026春季班", "上海地区圈"), titles(hot, CIRCLES, 3));
		assertEquals(View.GONE, hot.findViewById(R.id.textView_empty).getVisibility());
	}

	@Test
	public void profileShowsMembersAndNewestActivityAndFoldsItsDescription() {
		CircleDescriptionActivity profile = open(CircleDescriptionActivity.class, new Intent().putExtra("circle", circle(1, 1)));
		// The profile fills from several answers that arrive in no set order, so the wait covers
		// all three fields.
		StandIn.idleUntil(() -> "参观科技园区".equals(text(profile, R.id.textView_newest_activity))
				&& "王五".equals(text(profile, R.id.circle_member_name3)) && "互联网行业圈".equals(text(profile, R.id.textView_circle_name)));
		assertEquals("张三", text(profile, R.id.circle_member_name1));
		assertEquals("3", text(profile, R.id.textView_circle_member_num));
		TextView description = profile.findViewById(R.id.textView_circle_description);
		assertTrue(description.getText().toString().startsWith("互联网行业会员交流圈"));

		// Each click toggles the description: the first gives unlimited lines with the label 收起,
		// the second goes back to 5 lines with 全文.
		profile.findViewById(R.id.textView_show_all_description).performClick();
		assertEquals("收起", text(profile, R.id.textView_show_all_description));
		assertEquals(Integer.MAX_VALUE, description.getMaxLines());
		profile.findViewById(R.id.textView_show_all_description).performClick();
		assertEquals("全文", text(profile, R.id.textView_show_all_description));
		assertEquals(5, description.getMaxLines());
	}

	@Test
	public void memberCountOpensTheCircleMembersAndACellOpensTheMember() {
		CircleDescriptionActivity profile = open(CircleDescriptionActivity.class, new Intent().putExtra("circle", circle(1, 1)));
		profile.findViewById(R.id.textView_circle_member_num).performClick();
		MemberListActivity members = open(MemberListActivity.class, next(profile));
		// Compared as sets because the test does not fix the grid order.
		assertEquals(Set.of("张三", "李四", "王五"), new HashSet<>(titles(members, MEMBERS, 3)));

		View cell = rows(members, MEMBERS).get(0);
		cell.performClick();
		Intent info = next(members);
		assertEquals(MemberInfoActivity.class.getName(), info.getComponent().getClassName());
		// The started intent carries the tapped cell's member, whose user_name equals the cell
		// title.
		assertEquals(text(cell, R.id.textView_title), ((UserItem) info.getSerializableExtra("member")).user_name);
	}

	@Test
	public void joiningAsksForLoginThenAnswersTheCall() {
		// A new circle and activity keep the join count starting at 0, whatever other tests have
		// done.
		CircleItem circle = freshCircle();
		long id = activity(circle, "周末徒步");
		// Logged out, the button still reads 响应召集, but its click goes to LoginActivity.
		MyApplication.currentLoginId = 0;
		CircleActivityListActivity loggedOut = open(CircleActivityListActivity.class, new Intent().putExtra("circle", circle));
		TextView join = row(loggedOut, ACTIVITIES, "周末徒步").findViewById(R.id.textView_join);
		assertEquals("响应召集", join.getText().toString());
		join.performClick();
		assertEquals(LoginActivity.class.getName(), next(loggedOut).getComponent().getClassName());

		// A new member who is neither the circle manager nor in the circle, so the convene button
		// is hidden.
		MyApplication.currentLoginId = (int) member();
		CircleActivityListActivity list = open(CircleActivityListActivity.class, new Intent().putExtra("circle", circle));
		assertEquals(View.GONE, list.findViewById(R.id.top_textView_right).getVisibility());
		row(list, ACTIVITIES, "周末徒步").findViewById(R.id.textView_join).performClick();
		// The toast and the relabelled row are awaited separately because they need not appear
		// together.
		StandIn.idleUntil(() -> "响应成功".equals(ShadowToast.getTextOfLatestToast()));
		StandIn.idleUntil(() -> "已响应".equals(text(row(list, ACTIVITIES, "周末徒步"), R.id.textView_join)));
		assertFalse(row(list, ACTIVITIES, "周末徒步").findViewById(R.id.textView_join).isEnabled());
		assertEquals("1", text(row(list, ACTIVITIES, "周末徒步"), R.id.textView_member_num));
		// The server's memberSum rises from the 0 written by activity() to 1.
		assertEquals(1L, stored("activity", id).get("memberSum"));
		// the joined activity is kept locally with its millisecond endTime
		ActivityMemberHelper joined = new ActivityMemberHelper(list);
		assertEquals(1800000000000L, joined.query("activitymember", null, "activity_id = ? AND member_id = ?",
				new String[] { String.valueOf(id), String.valueOf(MyApplication.currentLoginId) }, null, null, null, null)
				.get(0).response_time);
		joined.close();
	}

	@Test
	public void managerCancelsAnActivityHeJoined() {
		CircleItem circle = freshCircle();
		long id = activity(circle, "年终聚餐");
		// This adds a membership row for the manager; with him logged in, the row's button is
		// expected to read 取消活动.
		insert("activityMember", "activityId", id, "memberId", (long) circle.circleManager, "joinTime", 1794276000000L);
		MyApplication.currentLoginId = circle.circleManager;
		CircleActivityListActivity list = open(CircleActivityListActivity.class, new Intent().putExtra("circle", circle));
		StandIn.idleUntil(() -> "取消活动".equals(text(row(list, ACTIVITIES, "年终聚餐"), R.id.textView_join)));
		row(list, ACTIVITIES, "年终聚餐").findViewById(R.id.textView_join).performClick();
		StandIn.idleUntil(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));
		// cancelFlag is stored as the string 1, like the string 0 written by activity().
		assertEquals("1", stored("activity", id).get("cancelFlag"));
		StandIn.idleUntil(() -> "活动已取消".equals(text(row(list, ACTIVITIES, "年终聚餐"), R.id.textView_join)));
		assertFalse(row(list, ACTIVITIES, "年终聚餐").findViewById(R.id.textView_join).isEnabled());
	}

	@Test
	public void managerConvenesAnActivityThatShowsInTheList() {
		CircleItem circle = freshCircle();
		MyApplication.currentLoginId = circle.circleManager;
		CircleActivityListActivity list = open(CircleActivityListActivity.class, new Intent().putExtra("circle", circle));
		// The manager sees 发起召集 in the top bar.
		assertEquals("发起召集", text(list, R.id.top_textView_right));
		list.findViewById(R.id.top_textView_right).performClick();
		CircleActivityConveneActivity form = open(CircleActivityConveneActivity.class, next(list));

		// DatePicker months are zero-based: updateDate(2027, 4, 20) below means 20 May and reads
		// back as 2027-05-20.
		form.findViewById(R.id.textView_date_select).performClick();
		((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(2027, 4, 20);
		// ok presses the positive button and idles so the picked value is applied.
		ok();
		form.findViewById(R.id.textView_time_select).performClick();
		((TimePickerDialog) ShadowDialog.getLatestDialog()).updateTime(19, 30);
		ok();
		assertEquals("2027-05-20", text(form, R.id.textView_date_select));
		((EditText) form.findViewById(R.id.editView_title_edit)).setText("读书分享会");
		((EditText) form.findViewById(R.id.editView_description_edit)).setText("每人带一本书");
		form.findViewById(R.id.button_convene_commit).performClick();
		StandIn.idleUntil(() -> "活动发布成功".equals(ShadowToast.getTextOfLatestToast()));
		// A successful publish closes the form.
		assertTrue(form.isFinishing());

		Map<String, Object> created = null;
		// The new circle has no other activity, so the row matching its id is the one just
		// created.
		for (Map<String, Object> r : server.table("activity")) {
			if (String.valueOf(circle.id).equals(String.valueOf(r.get("circleId")))) { created = r; }
		}
		assertEquals("读书分享会", created.get("activityName"));
		assertEquals("每人带一本书", created.get("activityContent"));
		// initiator holds the manager id as a string, matching what activity() writes.
		assertEquals(String.valueOf(circle.circleManager), created.get("initiator"));
		// endTime must join the picked date and time: 2027-05-20 plus 19:30 formats as 2027-05-20
		// 19:30 in local time.
		assertEquals("2027-05-20 19:30", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(created.get("endTime")));

		CircleActivityListActivity again = open(CircleActivityListActivity.class, new Intent().putExtra("circle", circle));
		// A reopened list shows only the date part of endTime in the row.
		assertEquals("2027-05-20", text(row(again, ACTIVITIES, "读书分享会"), R.id.textView_create_time));
	}

	@Test
	public void activityRowOpensItsDetailAndItsMembers() {
		CircleActivityListActivity list = open(CircleActivityListActivity.class, new Intent().putExtra("circle", circle(1, 1)));
		row(list, ACTIVITIES, "互联网行业沙龙").performClick();
		CircleActivityDetailActivity detail = open(CircleActivityDetailActivity.class, next(list));
		// Waits for the second member name; the other fields are then checked without waiting.
		StandIn.idleUntil(() -> "李四".equals(text(detail, R.id.circle_member_name2)));
		assertEquals("互联网行业沙龙", text(detail, R.id.textView_activity_name));
		assertEquals("张三", text(detail, R.id.circle_member_name1));
		assertEquals("2", text(detail, R.id.textView_activity_member_num));

		detail.findViewById(R.id.textView_activity_member_num).performClick();
		MemberListActivity members = open(MemberListActivity.class, next(detail));
		// The member list opened from an activity takes the activity name as its title.
		assertEquals("互联网行业沙龙", text(members, R.id.top_textview_title));
		assertEquals(Set.of("张三", "李四"), new HashSet<>(titles(members, MEMBERS, 2)));
	}

	@Test
	public void recreatedScreensKeepTheirCircle() {
		ActivityController<CircleListActivity> list = Robolectric.buildActivity(CircleListActivity.class,
				new Intent().putExtra("circle_type", "tqq")).setup();
		// recreate builds a new instance from the same intent, which must load its circles again;
		// here that is the single tqq circle.
		assertEquals(List.of("2026春季班"), titles(list.recreate().get(), CIRCLES, 1));
		ActivityController<CircleActivityListActivity> activities = Robolectric.buildActivity(CircleActivityListActivity.class,
				new Intent().putExtra("circle", circle(1, 1))).setup();
		row(activities.recreate().get(), ACTIVITIES, "互联网行业沙龙");
		// Both member screens take the circle extra and must list circle 1's three members again
		// after recreation.
		for (Class<? extends Activity> screen : List.of(MemberListActivity.class, CircleMemberListActivity.class)) {
			ActivityController<? extends Activity> members = Robolectric.buildActivity(screen, new Intent().putExtra("circle", circle(1, 1))).setup();
			assertEquals(Set.of("张三", "李四", "王五"), new HashSet<>(titles(members.recreate().get(), MEMBERS, 3)));
		}
	}

	@Test
	public void circleDetailOpensOnTheCirclesActivities() {
		// row waits until the activity appears, so the detail screen must list the circle's
		// activities.
		row(open(CircleDetailActivity.class, new Intent().putExtra("circle", circle(1, 1))), ACTIVITIES, "互联网行业沙龙");
	}

	@Test
	public void offlineListsShowTheirEmptyView() {
		// With no active network, both lists must show their empty view with the text 暂无数据.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		CircleListActivity circles = open(CircleListActivity.class, new Intent().putExtra("circle_type", "hyq"));
		MemberListActivity members = open(MemberListActivity.class, new Intent().putExtra("circle", circle(1, 1)));
		for (View empty : List.of(listOf(circles, CIRCLES).getEmptyView(), listOf(members, MEMBERS).getEmptyView())) {
			assertEquals(View.VISIBLE, empty.getVisibility());
			assertEquals("暂无数据", ((TextView) empty).getText().toString());
		}
	}

	// ---- driving the screens ----

	private static <T extends Activity> T open(Class<T> type, Intent intent) {
		// setup runs the activity through create, start and resume and makes it visible.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static Intent next(Activity activity) {
		// Takes and removes the next started intent; returns null when none was started.
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Presses the latest dialog's positive button. */
	private static void ok() {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Only id and circleManager are set; the other fields keep their defaults.
	 */
	private static CircleItem circle(int id, int manager) {
		CircleItem circle = new CircleItem();
		circle.id = id;
		circle.circleManager = manager;
		return circle;
	}

	private static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	private static String text(View root, int id) {
		// A null root gives null, so equals checks against it are false instead of throwing.
		return root == null ? null : ((TextView) root.findViewById(id)).getText().toString();
	}

	private static AbsListView listOf(Activity activity, int id) {
		return (AbsListView) ((PullToRefreshBase<?>) activity.findViewById(id)).getRefreshableView();
	}

	/** The rows the list (or grid) of that id shows, as its adapter makes them. */
	private static List<View> rows(Activity activity, int id) {
		AbsListView view = listOf(activity, id);
		ListAdapter adapter = view.getAdapter();
		// Unwraps a header adapter so that header and footer rows are not counted.
		if (adapter instanceof HeaderViewListAdapter) { adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter(); }
		List<View> rows = new ArrayList<>();
		// Each call builds new views with no convertView; a missing adapter gives an empty list.
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) { rows.add(adapter.getView(i, null, view)); }
		return rows;
	}

	/** The row titles, once at least that many rows came. */
	private static List<String> titles(Activity activity, int id, int atLeast) {
		// An atLeast of 0 returns at once; otherwise this idles until that many rows exist.
		StandIn.idleUntil(() -> rows(activity, id).size() >= atLeast);
		List<String> titles = new ArrayList<>();
		for (View row : rows(activity, id)) { titles.add(text(row, R.id.textView_title)); }
		return titles;
	}

	/** The row with that title, waiting for it to come. */
	private static View row(Activity activity, int id, String title) {
		StandIn.idleUntil(() -> titles(activity, id, 0).contains(title));
		// titles and rows read the same adapter, so a title's index is its row's index.
		return rows(activity, id).get(titles(activity, id, 0).indexOf(title));
	}

	// ---- data nobody else uses, put in the stand-in's tables as its own insert does ----

	private long insert(String table, Object... keysAndValues) {
		// Holds the server lock so the id scan and the add act as one step. Existing ids 1, 2 and
		// 5 give a new id of 6; an empty table gives 1.
		synchronized (server) {
			List<Map<String, Object>> rows = server.table(table);
			long id = 0;
			for (Map<String, Object> r : rows) { id = Math.max(id, ((Number) r.get("id")).longValue()); }
			Map<String, Object> row = new LinkedHashMap<>();
			row.put("id", id + 1);
			// The arguments alternate key and value; an odd count fails on the last key.
			for (int i = 0; i < keysAndValues.length; i += 2) { row.put((String) keysAndValues[i], keysAndValues[i + 1]); }
			rows.add(row);
			return id + 1;
		}
	}

	private Map<String, Object> stored(String table, long id) {
		for (Map<String, Object> r : server.table(table)) {
			// Returns the live row, so later reads see server updates; returns null if the id is
			// absent.
			if (((Number) r.get("id")).longValue() == id) { return r; }
		}
		return null;
	}

	private long member() {
		// loginName is 139 plus the last eight digits of nanoTime, zero padded: a nanoTime of
		// 123456789012 gives 13956789012.
		return insert("member", "loginName", "139" + String.format("%08d", System.nanoTime() % 100000000L), "password", "secret1",
				"userName", "新会员", "memberType", "common");
	}

	/** A new circle, managed by a new member who belongs to it. */
	private CircleItem freshCircle() {
		int manager = (int) member();
		// The circle starts with memberNum 1 for its manager, who gets a matching circleMember row
		// next.
		CircleItem circle = circle((int) insert("circle", "circleName", "新建圈", "circleType", "hyq", "recommendedFlag", "0",
				"circleManager", (long) manager, "memberNum", 1L, "activitiesNum", 0L), manager);
		insert("circleMember", "circleId", (long) circle.id, "memberId", (long) manager);
		return circle;
	}

	private long activity(CircleItem circle, String name) {
		// A fixed endTime in milliseconds, no members yet, and not cancelled.
		return insert("activity", "circleId", (long) circle.id, "initiator", String.valueOf(circle.circleManager), "activityName", name,
				"activityContent", "一起来", "endTime", 1800000000000L, "memberSum", 0L, "cancelFlag", "0");
	}
}
