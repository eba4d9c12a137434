/*
 * Checks where SplashActivity sends the user. With no saved flags it opens GuideActivity2. Once
 * PREFERENCE_IS_FIRST is true it opens HomeActivity. A saved login is first replayed so that
 * MyApplication.currentLoginId is set. Each case starts a fresh splash through
 * nextScreenAfterSplash, which lets the main looper run until the splash starts its next screen.
 */
package com.selvoza.edu.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.selvoza.edu.MyApplication;
import com.selvoza.edu.StandIn;
import com.selvoza.edu.home.HomeActivity;
import com.selvoza.edu.utils.SecretUtils;
import com.selvoza.edu.utils.SharedPreferencesUtils;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** S1: the launcher goes to the guide on first run, else home, logging a saved login in again. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
	/**
	 * Preferences of the Robolectric application, the same store SplashActivity reads; tests write
	 * flags here before building the splash.
	 */
	private SharedPreferencesUtils prefs;

	@Before
	public void setUp() {
		StandIn.start();
		// currentLoginId is static, so a value left by an earlier test would let the later
		// assertion of 0 pass or fail by accident.
		MyApplication.currentLoginId = 0;
		prefs = new SharedPreferencesUtils(RuntimeEnvironment.getApplication());
	}

	private String nextScreenAfterSplash() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Each round moves the main looper's clock by 500 ms, so any delayed post in the splash
		// runs; it stops once a started activity is waiting.
		StandIn.idleUntil(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			return shadowOf(splash).peekNextStartedActivity() != null;
		});
		// getNextStartedActivity removes the intent it returns, so a second call in the same test
		// sees only what a new splash starts.
		return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void savedLoginLogsInAgainThenOpensHome() throws Exception {
		// A true PREFERENCE_IS_FIRST makes the splash skip the guide, as the second test shows.
		prefs.setPreferenceValue(SharedPreferencesUtils.PREFERENCE_IS_FIRST, true);
		prefs.setPreferenceValue(SharedPreferencesUtils.PREFERENCE_IS_LOGIN, true);
		prefs.setPreferenceValue(SharedPreferencesUtils.PREFERENCE_LOGIN_ACCOUNT, "13800000002");
		prefs.setPreferenceValue(SharedPreferencesUtils.PREFERENCE_LOGIN_PASSWORD,
				SecretUtils.encrypt("YOUR_SECRET_KEY", "234567"));
		assertEquals(HomeActivity.class.getName(), nextScreenAfterSplash());
		// The test expects the replayed login to make the member with this phone and password
		// current, with id 2.
		assertEquals(2, MyApplication.currentLoginId);
	}

	@Test
	public void firstRunOpensGuideAndLaterRunsOpenHomeLoggedOut() {
		// With no flags written, the splash picks the guide.
		assertEquals(GuideActivity2.class.getName(), nextScreenAfterSplash());
		prefs.setPreferenceValue(SharedPreferencesUtils.PREFERENCE_IS_FIRST, true);
		assertEquals(HomeActivity.class.getName(), nextScreenAfterSplash());
		assertEquals(0, MyApplication.currentLoginId);
	}
}
