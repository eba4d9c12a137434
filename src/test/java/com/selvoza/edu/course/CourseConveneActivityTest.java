/*
 * Drives one convening from start to finish on CourseConveneActivity, reaching it the way a user
 * does: from the convene button on CourseActivity, through the depot, date and area pickers, to
 * the commit. Each picker screen is built from the intent the previous screen started, and its
 * result is handed back by hand through returnResult. The last check reads the newest "convene"
 * row from the StubServer that setUp started, so it relies on the commit being the most recent
 * insert there.
 */
package com.selvoza.edu.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selvoza.edu.MyApplication;
import com.selvoza.edu.R;
import com.selvoza.edu.StandIn;
import com.selvoza.edu.area.CityActivity;
import com.selvoza.edu.area.ProvinceActivity;
import com.selvoza.edu.database.model.UserHelper;
import com.selvoza.edu.database.model.UserItem;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** C5: an enterprise member convenes a depot course on a date in an area. */
@RunWith(RobolectricTestRunner.class)
public class CourseConveneActivityTest {

	/**
	 * Kept from setUp so the test can later read what the commit stored.
	 */
	private StubServer server;

	@Before
	public void setUp() {
		server = StandIn.start();
		// Each test starts logged out, and the first visibility check runs under id 0.
		MyApplication.currentLoginId = 0;
	}

	/** The member's row as a login saves it, and that member logged in. */
	private static void loggedIn(int id, String memberType) {
		UserItem user = new UserItem();
		user.id = id;
		user.member_type = memberType;
		// Writes the row before switching currentLoginId, so the id is never set to a member that
		// has no saved row.
		UserHelper helper = new UserHelper(RuntimeEnvironment.getApplication());
		helper.saveUser(user);
		helper.close();
		MyApplication.currentLoginId = id;
	}

	private static TextView conveneButton() {
		// Builds a new CourseActivity on each call, so the button reflects the login and saved
		// member at that moment. This is why the test calls it again after every loggedIn.
		return Robolectric.buildActivity(CourseActivity.class).setup().get().findViewById(R.id.top_textView_right);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Taps the first row of an activity's list. */
	private static void pickFirst(Activity activity, int listId) {
		ListView list = activity.findViewById(listId);
		// Clicks with a row view taken from the adapter itself, at position 0 with id 0.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
	}

	/** Hands the result a finished screen set back to the screen that started it. */
	private static void returnResult(Activity from, Activity to, Intent started) {
		// The picked screen must already be finishing. Its result code and data are then delivered
		// to the starting screen, as onActivityResult would receive them.
		assertTrue(from.isFinishing());
		shadowOf(to).receiveResult(started, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
	}

	@Test
	public void enterpriseMemberConvenesACourse() {
		// The button is hidden while logged out and still hidden for member type "common". It is
		// shown only after logging in as "enterprise".
		assertEquals(View.GONE, conveneButton().getVisibility());
		loggedIn(4, "common");
		assertEquals(View.GONE, conveneButton().getVisibility());
		loggedIn(3, "enterprise");
		TextView convene = conveneButton();
		assertEquals(View.VISIBLE, convene.getVisibility());
		assertEquals("发起召集", convene.getText().toString());
		convene.performClick();
		// The button's context is the CourseActivity, whose next started intent opens the convene
		// screen.
		Intent intent = shadowOf((Activity) convene.getContext()).getNextStartedActivity();
		CourseConveneActivity activity = Robolectric.buildActivity(CourseConveneActivity.class, intent).setup().get();

		// Committing before a course is chosen stops at validation with a toast.
		activity.findViewById(R.id.course_convene_commit).performClick();
		assertEquals("课程不能为空", ShadowToast.getTextOfLatestToast());

		activity.findViewById(R.id.textView_course_select).performClick();
		Intent depotIntent = shadowOf(activity).getNextStartedActivity();
		CourseDepotActivity depot = Robolectric.buildActivity(CourseDepotActivity.class, depotIntent).setup().get();
		// The depot list is filled later, so the test waits until both rows are present before
		// picking the first.
		StandIn.idleUntil(() -> ((ListView) depot.findViewById(R.id.listView_course_depot)).getCount() == 2);
		pickFirst(depot, R.id.listView_course_depot);
		returnResult(depot, activity, depotIntent);
		assertEquals("团队建设（课程库）", text(activity, R.id.textView_course_select));

		activity.findViewById(R.id.textView_time_select).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePickerDialog months count from zero, so month 5 appears as 06 in the field.
		picker.updateDate(2027, 5, 18);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper lets the positive-button click finish updating the field.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("2027-06-18", text(activity, R.id.textView_time_select));

		activity.findViewById(R.id.textView_address_select).performClick();
		Intent provinceIntent = shadowOf(activity).getNextStartedActivity();
		ProvinceActivity province = Robolectric.buildActivity(ProvinceActivity.class, provinceIntent).setup().get();
		// Picking a province opens CityActivity rather than returning. The city result goes back
		// to the province screen first, which must then finish and pass the "province,city" text
		// on.
		pickFirst(province, R.id.area_listView);
		Intent cityIntent = shadowOf(province).getNextStartedActivity();
		assertEquals(CityActivity.class.getName(), cityIntent.getComponent().getClassName());
		CityActivity city = Robolectric.buildActivity(CityActivity.class, cityIntent).setup().get();
		pickFirst(city, R.id.area_listView);
		returnResult(city, province, cityIntent);
		returnResult(province, activity, provinceIntent);
		assertEquals("广东省,广州市", text(activity, R.id.textView_address_select));

		// A complete form shows a progress dialog while the request runs. After the success toast
		// the dialog is gone and the screen is closing.
		activity.findViewById(R.id.course_convene_commit).performClick();
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		StandIn.idleUntil(() -> "召集成功".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(progress.isShowing());
		assertTrue(activity.isFinishing());
		// Reads the table while holding the server's monitor, so the read does not overlap any
		// code that locks the same object.
		synchronized (server) {
			Map<String, Object> row = server.table("convene").get(server.table("convene").size() - 1);
			// courseId 5 is the first depot row, and the convener is the logged-in id 3 sent as
			// text. The remarks join the course name and its intro.
			assertEquals(5L, row.get("courseId"));
			assertEquals("3", row.get("convener"));
			assertEquals("广东省,广州市", row.get("city"));
			assertTrue(String.valueOf(row.get("courseDate")), String.valueOf(row.get("courseDate")).startsWith("2027-06-18 "));
			assertEquals("团队建设（课程库）：课程简介。", row.get("remarks"));
		}
	}
}
