/*
 * Registers a fresh member with old1234 and reaches ResetCodeActivity through LoginActivity's
 * forgotten-password link. It asks the server for an SMS code and commits that code with new1234.
 * Afterwards, only the new password logs in through the login screen.
 */
package com.selvoza.edu.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.selvoza.edu.MyApplication;
import com.selvoza.edu.R;
import com.selvoza.edu.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** A5: a forgotten password is reset with the SMS code; then only the new one logs in. */
@RunWith(RobolectricTestRunner.class)
public class ResetCodeActivityTest {

	private StubServer server;

	@Before
	public void setUp() {
		server = StandIn.start();
		MyApplication.currentLoginId = 0;
	}

	@Test
	public void codeAndNewPasswordResetIt() throws Exception {
		String phone = Members.freshPhone();
		// The returned id is not needed; only the phone is used.
		Members.register(phone, "old1234");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.forget_password).performClick();
		Intent reset = shadowOf(login).getNextStartedActivity();
		assertEquals(ResetCodeActivity.class.getName(), reset.getComponent().getClassName());
		ResetCodeActivity activity = Robolectric.buildActivity(ResetCodeActivity.class, reset).setup().get();
		((EditText) activity.findViewById(R.id.reset_phone_num)).setText(phone);
		activity.findViewById(R.id.reset_btn_send).performClick();
		// The code is read from the server's record for this phone once the send request has
		// reached it.
		StandIn.idleUntil(() -> server.lastSmsCode(phone) != null);

		((EditText) activity.findViewById(R.id.reset_get_indentifycode)).setText(server.lastSmsCode(phone));
		((EditText) activity.findViewById(R.id.reset_pwd)).setText("new1234");
		((EditText) activity.findViewById(R.id.reset_pwd_confirm)).setText("new1234");
		activity.findViewById(R.id.reset_btn_commit).performClick();
		// Waits for the screen to close, then reads the toast it left.
		StandIn.idleUntil(activity::isFinishing);
		assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());

		// Members.login builds a new login screen each time; with the old password the toast
		// starts with the failure prefix.
		assertTrue(Members.login(phone, "old1234").startsWith("登录失败"));
		assertEquals("登录成功", Members.login(phone, "new1234"));
	}
}
