/*
 * Exercises the personal centre and the screens it leads to. Each case sets
 * MyApplication.currentLoginId first, since the screens read the member from it. They then check
 * the result on the screen, in a started intent, a dialog or toast, or in a StubServer table.
 * open() waits until the card's login name is filled, which shows the member's data has arrived.
 * Assertions on started intents rely on getNextStartedActivity returning each intent once, in
 * start order.
 */
package com.selvoza.edu.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.selvoza.edu.MyApplication;
import com.selvoza.edu.R;
import com.selvoza.edu.StandIn;
import com.selvoza.edu.database.model.UserItem;
import com.selvoza.edu.pulllistview.PullToRefreshGridView;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** P1-P3, P9, P11, P12: the profile card, its hub, upgrading, the helper, feedback, referred members, small pages. */
@RunWith(RobolectricTestRunner.class)
public class PersonalCenterActivityTest {

	/**
	 * The StubServer from StandIn.start(), read to check what the screens sent.
	 */
	private StubServer server;

	@Before
	public void setUp() {
		server = StandIn.start();
	}

	/**
	 * Setting the login id must come before the activity is built; the wait ends once the login
	 * name text is non-empty.
	 */
	private PersonalCenterActivity open(int memberId) {
		MyApplication.currentLoginId = memberId;
		PersonalCenterActivity card = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
		StandIn.idleUntil(() -> text(card, R.id.textView_login_name).length() > 0);
		return card;
	}

	/**
	 * Reads a TextView's text as a String so texts can be joined and compared.
	 */
	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void cardShowsTheServersMemberAndEachEntryOpensItsScreen() {
		PersonalCenterActivity card = open(3);
		// Member 3's name, member type and phone joined by spaces.
		assertEquals("王五 (企业会员) 13800000003", text(card, R.id.textView_user_name) + " "
				+ text(card, R.id.textView_member_type) + " " + text(card, R.id.textView_login_name));

		// entries and screens pair by index: the i-th entry must start the i-th screen.
		int[] entries = { R.id.personal_info, R.id.textView_my_trip, R.id.textView_my_circle, R.id.textView_my_course,
				R.id.textView_my_prise, R.id.textView_my_message_center, R.id.textView_member_expand, R.id.textView_my_settings };
		Class<?>[] screens = { PersonalInfoActivity.class, TripActivity.class, PersonalCircleActivity.class,
				PersonalCourseActivity.class, PersonalPriseActivity.class, MessageCenterActivity.class,
				MemberExpandActivity.class, SettingActivity.class };
		for (int i = 0; i < entries.length; i++) {
			card.findViewById(entries[i]).performClick();
			// Each click's intent is taken before the next click, so a wrong entry shows up at its
			// own index.
			assertEquals(screens[i].getName(), shadowOf(card).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void upgradeButtonsFollowTheMemberTypeAndSendTheApplication() throws Exception {
		// A newly registered member, used as the lowest member type; currentLoginId now points at
		// it.
		UserItem fresh = FreshMember.login("升级会员", "");
		// card: VIP and business enabled; MemberUpgradeActivity: VIP, business and "no need" shown
		int[] members = { fresh.id, 2, 3 }, vipBusiness = { R.id.textView_upgrade_to_vip, R.id.textView_upgrade_to_business };
		// Five digits per member: the card's VIP and business buttons enabled, then the upgrade
		// page's VIP, business and "no need" shown. For member 2, "01010" means only business is
		// enabled and shown.
		String[] expected = { "11110", "01010", "00001" };
		for (int i = 0; i < members.length; i++) {
			PersonalCenterActivity card = open(members[i]);
			// Built after open(), so it reads the same currentLoginId as the card.
			MemberUpgradeActivity page = Robolectric.buildActivity(MemberUpgradeActivity.class).setup().get();
			String got = "";
			for (int id : vipBusiness) {
				got += card.findViewById(id).isEnabled() ? 1 : 0;
			}
			for (int id : new int[] { vipBusiness[0], vipBusiness[1], R.id.textView_no_need_upgrade }) {
				got += page.findViewById(id).getVisibility() == View.VISIBLE ? 1 : 0;
			}
			assertEquals(expected[i], got);
		}

		PersonalCenterActivity card = open(fresh.id);
		card.findViewById(R.id.textView_upgrade_to_vip).performClick();
		// The VIP request answers asynchronously; its dialog appears only after the reply.
		StandIn.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
		assertEquals("您的申请发送成功", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textView_message)).getText());

		MemberUpgradeActivity page = Robolectric.buildActivity(MemberUpgradeActivity.class).setup().get();
		page.findViewById(R.id.textView_upgrade_to_business).performClick();
		// The upgrade page finishes itself once the business request succeeds.
		StandIn.idleUntil(page::isFinishing);
		assertEquals("您的申请已经发送成功", ShadowToast.getTextOfLatestToast());
		String types = "";
		// Joins the applyType of the fresh member's rows in table order: the VIP request is
		// expected as "0", then the business one as "1".
		for (Map<String, Object> row : server.table("upgradeApply")) {
			types += row.get("memberId").equals((long) fresh.id) ? row.get("applyType") : "";
		}
		assertEquals("01", types);
	}

	@Test
	public void callingTheHelperDialsItsNumberOrSaysThereIsNone() {
		PersonalCenterActivity card = open(3);
		card.findViewById(R.id.textView_call_angle).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("刘小天使\n13900000009", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs whatever the positive button posted to the main looper before the started intent is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent call = shadowOf(card).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13900000009", call.getDataString());

		// Member 1 has no helper number, so confirming ends in a toast instead of a call.
		card = open(1);
		card.findViewById(R.id.textView_call_angle).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("小天使号码为空，无法呼叫", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void sentFeedbackIsThankedForAndKept() {
		MyApplication.currentLoginId = 4;
		FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
		// nanoTime makes the text unique, so the last feedback row can only match if this run
		// stored it.
		String content = "课程安排很好 " + System.nanoTime();
		((EditText) feedback.findViewById(R.id.feedback_edit)).setText(content);
		feedback.findViewById(R.id.feedback_btn_commit).performClick();
		StandIn.idleUntil(feedback::isFinishing);
		assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
		List<Map<String, Object>> kept = server.table("feedback");
		// The newest feedback row must carry the text and the id of the logged-in member 4.
		assertEquals(content + " 4", kept.get(kept.size() - 1).get("content") + " " + kept.get(kept.size() - 1).get("creator"));
	}

	@Test
	public void referredMembersAreListedAndOpenTheirProfile() throws Exception {
		UserItem referrer = FreshMember.login("推荐人", "");
		// Registering with the first member's login_name as referrer makes it that member's only
		// referred member.
		FreshMember.login("被推荐人", referrer.login_name);
		// MemberExpandActivity lists the members referred by the current login.
		MyApplication.currentLoginId = referrer.id;
		MemberExpandActivity expand = Robolectric.buildActivity(MemberExpandActivity.class).setup().get();
		GridView grid = ((PullToRefreshGridView) expand.findViewById(R.id.PullToRefreshGridView_circle_member_list))
				.getRefreshableView();
		StandIn.idleUntil(() -> grid.getAdapter().getCount() > 0);
		assertEquals(1, grid.getAdapter().getCount());
		grid.getAdapter().getView(0, null, grid).performClick();
		Intent next = shadowOf(expand).getNextStartedActivity();
		assertEquals(MemberInfoActivity.class.getName(), next.getComponent().getClassName());
		// Starting MemberInfoActivity with the intent the grid started shows the referred member's
		// name.
		assertEquals("被推荐人", text(Robolectric.buildActivity(MemberInfoActivity.class, next).setup().get(), R.id.textView_name));
	}

	@Test
	public void helpCirclesAndCoursesShowTheirPages() {
		// Each page is built with no login set up; only its title is checked.
		assertEquals("帮助中心", text(Robolectric.buildActivity(HelpCenterActivity.class).setup().get(), R.id.top_textview_title));
		assertEquals("我的圈子", text(Robolectric.buildActivity(PersonalCircleActivity.class).setup().get(), R.id.top_textview_title));
		assertEquals("我的课程", text(Robolectric.buildActivity(PersonalCourseActivity.class).setup().get(), R.id.top_textview_title));
	}
}
