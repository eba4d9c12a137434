/*
 * Drives LoginActivity by typing into its two fields and clicking log in. A good phone and
 * password end with a success toast, currentLoginId set to the member's id, RESULT_OK with
 * loginResult 1, the login saved in preferences and the member stored through UserHelper. A wrong
 * password leaves the screen open with the server's message, and each bad input is caught with its
 * own toast.
 */
package com.selvoza.edu.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.selvoza.edu.MyApplication;
import com.selvoza.edu.R;
import com.selvoza.edu.StandIn;
import com.selvoza.edu.database.model.UserHelper;
import com.selvoza.edu.utils.SharedPreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A1: logging in from LoginActivity. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	@Before
	public void setUp() {
		StandIn.start();
		MyApplication.currentLoginId = 0;
	}

	/**
	 * Builds a new LoginActivity for each attempt, so no text or state carries over between cases.
	 */
	private LoginActivity typed(String phone, String password) {
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.login_username)).setText(phone);
		((EditText) activity.findViewById(R.id.login_password)).setText(password);
		activity.findViewById(R.id.user_login_button).performClick();
		return activity;
	}

	@Test
	public void goodLoginIsSavedAndReturned() {
		// 13800000004 with 456789 is a member with id 4 in the server's data.
		LoginActivity activity = typed("13800000004", "456789");
		StandIn.idleUntil(activity::isFinishing);
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		assertEquals(4, MyApplication.currentLoginId);
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals(1, shadowOf(activity).getResultIntent().getIntExtra("loginResult", 0));

		SharedPreferencesUtils prefs = new SharedPreferencesUtils(activity);
		assertTrue(prefs.getPreferenceValue(SharedPreferencesUtils.PREFERENCE_IS_LOGIN, false));
		// The saved password differs from the typed text, yet the next screen shows it as typed,
		// so it is turned back when read.
		assertNotEquals("456789", prefs.getPreferenceValue(SharedPreferencesUtils.PREFERENCE_LOGIN_PASSWORD, null));
		UserHelper helper = new UserHelper(activity);
		assertEquals("13800000004", helper.getUser(4).login_name);
		helper.close();

		// The next login screen shows the saved phone and password.
		LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals("13800000004", ((EditText) again.findViewById(R.id.login_username)).getText().toString());
		assertEquals("456789", ((EditText) again.findViewById(R.id.login_password)).getText().toString());
	}

	@Test
	public void wrongPasswordShowsTheServersMessage() {
		LoginActivity activity = typed("13800000004", "999999");
		// Any toast ends the wait; the failure message comes from the server's reply.
		StandIn.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("登录失败：用户名或密码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		assertEquals(0, MyApplication.currentLoginId);
	}

	@Test
	public void inputChecksEachShowTheirToast() {
		// Covers an empty phone, a ten-digit phone, an empty password and a five-character
		// password. Each toast is read straight after the click without idling, so these checks
		// run before any request is made.
		String[][] cases = { { "", "456789", "您输入的手机号不能为空" }, { "1380000000", "456789", "您输入的手机号有误！" },
				{ "13800000004", "", "您输入的密码不能为空" }, { "13800000004", "45678", "密码长度不能小于六位!" } };
		for (String[] c : cases) {
			LoginActivity activity = typed(c[0], c[1]);
			assertEquals(c[2], ShadowToast.getTextOfLatestToast());
			assertFalse(activity.isFinishing());
		}
	}
}
