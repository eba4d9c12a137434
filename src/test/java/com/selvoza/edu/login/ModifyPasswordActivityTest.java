/*
 * Registers and logs in a fresh member so the password is saved, then drives
 * ModifyPasswordActivity. A wrong old password and a mismatched confirmation are refused, a
 * correct submission changes the member row on the server, and a second change that uses the new
 * password shows the saved one was updated too. The log is then searched for each password value.
 */
package com.selvoza.edu.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import com.selvoza.edu.MyApplication;
import com.selvoza.edu.R;
import com.selvoza.edu.StandIn;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** A6: the old password is checked against the saved one, then the server's and the saved one are changed. */
@RunWith(RobolectricTestRunner.class)
public class ModifyPasswordActivityTest {

	private StubServer server;

	@Before
	public void setUp() {
		server = StandIn.start();
		MyApplication.currentLoginId = 0;
	}

	private void submit(ModifyPasswordActivity activity, String old, String password, String again) {
		((EditText) activity.findViewById(R.id.input_old_password)).setText(old);
		((EditText) activity.findViewById(R.id.modify_pwd)).setText(password);
		((EditText) activity.findViewById(R.id.modify_pwd_confirm)).setText(again);
		activity.findViewById(R.id.modify_btn_commit).performClick();
	}

	@Test
	public void rightOldPasswordChangesItOnTheServer() throws Exception {
		String phone = Members.freshPhone();
		int id = Members.register(phone, "old1234");
		assertEquals("登录成功", Members.login(phone, "old1234"));
		// Keeps the member's row map and reads it again in later asserts, so those asserts rely on
		// the server updating this same map in place.
		Map<String, Object> row = null;
		for (Map<String, Object> m : server.table("member")) {
			if (((Number) m.get("id")).intValue() == id) {
				row = m;
			}
		}

		ModifyPasswordActivity activity = Robolectric.buildActivity(ModifyPasswordActivity.class).setup().get();
		submit(activity, "wrong12", "new1234", "new1234");
		assertEquals("您输入的现有密码不正确，请重新输入", ShadowToast.getTextOfLatestToast());
		submit(activity, "old1234", "new1234", "new4321");
		assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
		// Neither refusal reached the server, so the row still holds old1234.
		assertEquals("old1234", row.get("password"));

		submit(activity, "old1234", "new1234", "new1234");
		StandIn.idleUntil(activity::isFinishing);
		assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
		assertEquals("new1234", row.get("password"));

		// A new screen accepting new1234 as the old password shows that the saved password was
		// updated along with the server's.
		activity = Robolectric.buildActivity(ModifyPasswordActivity.class).setup().get();
		submit(activity, "new1234", "next1234", "next1234");
		StandIn.idleUntil(activity::isFinishing);
		assertEquals("next1234", row.get("password"));

		// the register, login and change requests are logged without their password values
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			// Matching "=" plus the value catches a password written as a key=value parameter in
			// any log message.
			for (String password : new String[] { "old1234", "new1234", "next1234" }) {
				assertFalse(item.msg, item.msg.contains("=" + password));
			}
		}
	}
}
