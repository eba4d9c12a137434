package com.selvoza.edu.login;

import android.widget.EditText;

import com.selvoza.edu.R;
import com.selvoza.edu.StandIn;
import com.selvoza.edu.http.HttpUtils;
import com.selvoza.edu.http.JsonParseUtils;
import com.selvoza.edu.http.model.RegisterPost;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Fresh members for the flows that change a member, and logging in through LoginActivity. */
public final class Members {

	/** An unused 11-digit phone number. */
	public static String freshPhone() {
		// Takes "139" plus the last 8 digits of nanoTime, zero-padded; e.g. ...12345678 gives
		// 13912345678, 11 digits.
		return "139" + String.format("%08d", System.nanoTime() % 100000000L);
	}

	/** Registers phone / password on the stand-in and returns the new member's id. */
	public static int register(String phone, String password) throws Exception {
		RegisterPost post = new RegisterPost();
		post.setUserName("测试会员");
		post.setLogin_name(phone);
		post.setPassword(password);
		// The referrer is the existing phone that the registration tests also use.
		post.setReferrer("13800000001");
		// The new id is taken from the user item in the parsed register reply.
		return JsonParseUtils.parseRegisterReturn(StandIn.answer(l -> HttpUtils.register("test", post, l, null)))
				.getUserItem().id;
	}

	/** Types phone and password into a new LoginActivity, taps log in and returns the toast it raised. */
	public static String login(String phone, String password) {
		// Clears old toasts first; otherwise a toast from an earlier step would end the wait below
		// at once.
		ShadowToast.reset();
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.login_username)).setText(phone);
		((EditText) activity.findViewById(R.id.login_password)).setText(password);
		activity.findViewById(R.id.user_login_button).performClick();
		StandIn.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}
}
