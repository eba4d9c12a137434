/*
 * Clicks each settings entry and checks the screen each one starts, then logs out. Logout must
 * start LoginActivity with "gotoHome" and clear the saved login flag and password. It must also
 * reset currentLoginId and finish the settings screen.
 */
package com.selvoza.edu.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.selvoza.edu.MyApplication;
import com.selvoza.edu.R;
import com.selvoza.edu.login.GuideActivity2;
import com.selvoza.edu.login.LoginActivity;
import com.selvoza.edu.login.MemberIntroActivity;
import com.selvoza.edu.login.ModifyPasswordActivity;
import com.selvoza.edu.utils.SharedPreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A7: each settings entry opens its screen; logging out forgets the login. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

	@Before
	public void setUp() {
		// A logged-in member, so logout has an id to reset to 0.
		MyApplication.currentLoginId = 3;
	}

	@Test
	public void entriesOpenTheirScreensAndLogoutForgetsTheLogin() {
		SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
		// entries and screens pair by index.
		int[] entries = { R.id.personal_help_center, R.id.personal_member_intro, R.id.textView_my_feedback,
				R.id.setting_guide, R.id.setting_modify_password };
		Class<?>[] screens = { HelpCenterActivity.class, MemberIntroActivity.class, FeedbackActivity.class,
				GuideActivity2.class, ModifyPasswordActivity.class };
		for (int i = 0; i < entries.length; i++) {
			activity.findViewById(entries[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		}

		SharedPreferencesUtils prefs = new SharedPreferencesUtils(activity);
		// Saved login values give logout something to clear.
		prefs.setPreferenceValue(SharedPreferencesUtils.PREFERENCE_IS_LOGIN, true);
		prefs.setPreferenceValue(SharedPreferencesUtils.PREFERENCE_LOGIN_PASSWORD, "saved");
		activity.findViewById(R.id.textView_logout).performClick();
		Intent login = shadowOf(activity).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertTrue(login.getBooleanExtra("gotoHome", false));
		// The default is true, so false proves logout wrote false.
		assertFalse(prefs.getPreferenceValue(SharedPreferencesUtils.PREFERENCE_IS_LOGIN, true));
		// With a null default, "" proves the password was overwritten with an empty string.
		assertEquals("", prefs.getPreferenceValue(SharedPreferencesUtils.PREFERENCE_LOGIN_PASSWORD, null));
		assertEquals(0, MyApplication.currentLoginId);
		assertTrue(activity.isFinishing());
	}
}
