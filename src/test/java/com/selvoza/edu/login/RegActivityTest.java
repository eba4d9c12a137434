/*
 * Reaches RegActivity through LoginActivity's register button and tests two flows. Asking for a
 * code for a taken phone is refused, while a fresh phone gets a code from the server that
 * registers the member and opens RegSuccessActivity with the login details. The commit button
 * checks the form fields in order, one toast at a time.
 */
package com.selvoza.edu.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** A2: registering from RegActivity. */
@RunWith(RobolectricTestRunner.class)
public class RegActivityTest {

	private StubServer server;
	private RegActivity activity;

	/**
	 * Uses the intent LoginActivity actually fires, so the link from the login screen is covered
	 * as well.
	 */
	@Before
	public void setUp() {
		server = StandIn.start();
		MyApplication.currentLoginId = 0;
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.user_register_button).performClick();
		Intent reg = shadowOf(login).getNextStartedActivity();
		assertEquals(RegActivity.class.getName(), reg.getComponent().getClassName());
		activity = Robolectric.buildActivity(RegActivity.class, reg).setup().get();
	}

	/**
	 * Overwrites the field's text; fill sets all six fields, so no value from an earlier case
	 * remains.
	 */
	private void type(int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	private void fill(String name, String phone, String password, String again, String referrer, String code) {
		type(R.id.reg_user_name, name);
		type(R.id.reg_phone_num, phone);
		type(R.id.reg_pwd, password);
		type(R.id.reg_pwd_confirm, again);
		type(R.id.reg_referee, referrer);
		type(R.id.reg_get_indentifycode, code);
	}

	@Test
	public void codeFromTheServerRegistersAndOpensRegSuccess() {
		// 13800000002 is already a member, so asking for a code is refused and the send button
		// stays enabled.
		type(R.id.reg_phone_num, "13800000002");
		activity.findViewById(R.id.reg_btn_send).performClick();
		StandIn.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("该帐户已存在", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.findViewById(R.id.reg_btn_send).isEnabled());

		String phone = Members.freshPhone();
		type(R.id.reg_phone_num, phone);
		activity.findViewById(R.id.reg_btn_send).performClick();
		// Waits until the server has issued a code for the fresh phone, which is then typed into
		// the form.
		StandIn.idleUntil(() -> server.lastSmsCode(phone) != null);

		fill("张三", phone, "abc1234", "abc1234", "13800000001", server.lastSmsCode(phone));
		activity.findViewById(R.id.reg_btn_commit).performClick();
		// peek leaves the intent queued so that the next line can take it.
		StandIn.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(RegSuccessActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(phone, next.getStringExtra("loginName"));
		assertEquals("13800000001", next.getStringExtra("referrer"));
		assertEquals("abc1234", next.getStringExtra("password"));

		// Finds the new member by loginName; if several rows matched, the last one wins.
		Map<String, Object> row = null;
		for (Map<String, Object> m : server.table("member")) {
			if (phone.equals(m.get("loginName"))) {
				row = m;
			}
		}
		assertNotNull(row);
		assertEquals("张三", row.get("userName"));
		// Registering also logs the member in, setting currentLoginId to the new row's id.
		assertEquals(((Number) row.get("id")).intValue(), MyApplication.currentLoginId);
	}

	@Test
	public void commitChecksTheFormInOrderThenTheCode() {
		String phone = Members.freshPhone();
		// Each case fixes the previous case's fault and breaks the next field, so the expected
		// toasts show the order of the checks. The last case is valid except that no code was sent
		// for this phone, so 123456 fails.
		String[][] cases = { { "", phone, "abc1234", "abc1234", "13800000001", "用户名不能为空" },
				{ "张三", "1380000", "abc1234", "abc1234", "13800000001", "手机号码有误" },
				{ "张三", phone, "", "", "13800000001", "密码不能为空" },
				{ "张三", phone, "abc12", "abc12", "13800000001", "密码长度必须介于6~16之间!" },
				{ "张三", phone, "abc1234", "abc1235", "13800000001", "两次输入的密码不一致" },
				{ "张三", phone, "abc1234", "abc1234", "", "推荐人手机号码不能为空" },
				{ "张三", phone, "abc1234", "abc1234", "23800000001", "推荐人手机号码有误" },
				{ "张三", phone, "abc1234", "abc1234", "13800000001", "验证码错误" } };
		for (String[] c : cases) {
			fill(c[0], c[1], c[2], c[3], c[4], "123456");
			activity.findViewById(R.id.reg_btn_commit).performClick();
			assertEquals(c[5], ShadowToast.getTextOfLatestToast());
		}
		// No case got past the checks, so nothing was started.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
