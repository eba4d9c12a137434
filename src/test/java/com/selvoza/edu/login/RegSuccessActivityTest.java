/*
 * Registers a fresh member and opens RegSuccessActivity with the extras RegActivity passes, then
 * applies for VIP and business, checking each success dialog and the upgradeApply rows. It follows
 * the link to MemberIntroActivity and fetches the member page that screen loads. Finally it logs
 * in from the screen's button, which must leave currentLoginId at the new id, open HomeActivity
 * and save the password for the next login screen.
 */
package com.selvoza.edu.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.selvoza.edu.HttpConfig;
import com.selvoza.edu.MyApplication;
import com.selvoza.edu.R;
import com.selvoza.edu.StandIn;
import com.selvoza.edu.home.HomeActivity;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** A3: after registering, apply for VIP / business, read the member page, log in. */
@RunWith(RobolectricTestRunner.class)
public class RegSuccessActivityTest {

	private StubServer server;

	@Before
	public void setUp() {
		server = StandIn.start();
		MyApplication.currentLoginId = 0;
	}

	/**
	 * Gathers this member's applyType values in table order and returns them as text, for example
	 * [0, 1] after a VIP and then a business application.
	 */
	private String appliedTypes(int memberId) {
		List<Object> types = new ArrayList<Object>();
		for (Map<String, Object> row : server.table("upgradeApply")) {
			if (((Number) row.get("memberId")).intValue() == memberId) {
				types.add(row.get("applyType"));
			}
		}
		return types.toString();
	}

	private void applyAndSeeTheDialog(RegSuccessActivity activity, int button) {
		// Clearing first makes the latest dialog this click's own rather than one left from an
		// earlier application.
		ShadowAlertDialog.reset();
		activity.findViewById(button).performClick();
		StandIn.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您的申请发送成功", ((TextView) dialog.getWindow().findViewById(R.id.textView_message)).getText().toString());
		// Clicking the dialog's button dismisses it before the next application.
		dialog.getWindow().findViewById(R.id.success_button).performClick();
	}

	@Test
	public void applyReadAboutMembersAndLogIn() throws Exception {
		String phone = Members.freshPhone();
		int id = Members.register(phone, "pass123");
		MyApplication.currentLoginId = id; // as RegActivity leaves it
		Intent extras = new Intent().putExtra("loginName", phone).putExtra("referrer", "13800000001")
				.putExtra("password", "pass123");
		RegSuccessActivity activity = Robolectric.buildActivity(RegSuccessActivity.class, extras).setup().get();
		assertEquals(phone, ((TextView) activity.findViewById(R.id.reg_success_phone)).getText().toString());

		applyAndSeeTheDialog(activity, R.id.reg_apply_vip);
		applyAndSeeTheDialog(activity, R.id.reg_apply_business);
		// VIP is stored as type 0 and business as type 1.
		assertEquals("[0, 1]", appliedTypes(id));

		activity.findViewById(R.id.reg_success_know).performClick();
		Intent intro = shadowOf(activity).getNextStartedActivity();
		assertEquals(MemberIntroActivity.class.getName(), intro.getComponent().getClassName());
		MemberIntroActivity introActivity = Robolectric.buildActivity(MemberIntroActivity.class, intro).setup().get();
		String url = shadowOf((WebView) introActivity.findViewById(R.id.webView)).getLastLoadedUrl();
		assertEquals(HttpConfig.MEMBER_INTRO_URL, url);
		// Fetches the loaded URL directly to check that it answers 200 and that the page mentions
		// members.
		HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
		assertEquals(200, page.getResponseCode());
		try (InputStream in = page.getInputStream()) {
			assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("会员"));
		}

		// Clearing the id first means only the login button can set it back.
		MyApplication.currentLoginId = 0;
		activity.findViewById(R.id.reg_success_btn_login).performClick();
		StandIn.idleUntil(activity::isFinishing);
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		assertEquals(id, MyApplication.currentLoginId);
		// After logging in, the screen opens HomeActivity and finishes.
		assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// The saved login fills the next login screen.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// The password from the extras was saved, so a new login screen shows it.
		assertEquals("pass123", ((EditText) login.findViewById(R.id.login_password)).getText().toString());
	}
}
