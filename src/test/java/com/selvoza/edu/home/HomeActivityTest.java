/*
 * Checks HomeActivity's self-turning banner and its four tiles. Each tile starts an activity whose
 * intent carries a "position" extra. When nobody is logged in, the member tile first starts
 * LoginActivity, and only a successful login result makes home start MainActivity at position 3.
 */
package com.selvoza.edu.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.selvoza.edu.MainActivity;
import com.selvoza.edu.MyApplication;
import com.selvoza.edu.R;
import com.selvoza.edu.login.LoginActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** S3: the banner turns by itself; the tiles open MainActivity at their tab, the member tile after login. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	/**
	 * Clicks a tile and returns the intent it started, taken from the shadow so each call sees
	 * only the latest start.
	 */
	private Intent tap(HomeActivity home, int tile) {
		home.findViewById(tile).performClick();
		return shadowOf(home).getNextStartedActivity();
	}

	@Test
	public void tilesOpenTheirTabsAndMemberAsksForLoginFirst() {
		// Logged out from the start, so the member tile must go through login.
		MyApplication.currentLoginId = 0;
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		ImageScroll banner = (ImageScroll) home.findViewById(R.id.myvp);
		// Advances main-looper time by 4100 ms with no touch; the banner must have turned to page
		// 1 by then.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4100));
		assertEquals(1, banner.getCurrentItem());

		// The tiles map to positions 0, 1 and 2; -1 would mean the extra is missing.
		assertEquals(0, tap(home, R.id.home_info).getIntExtra("position", -1));
		assertEquals(1, tap(home, R.id.home_course).getIntExtra("position", -1));
		assertEquals(2, tap(home, R.id.home_circle).getIntExtra("position", -1));

		Intent login = tap(home, R.id.home_member);
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		ShadowActivity shadow = shadowOf(home);
		// Delivers RESULT_OK with loginResult 1 as the login screen's answer, after which home
		// starts MainActivity itself.
		shadow.receiveResult(login, Activity.RESULT_OK, new Intent().putExtra("loginResult", 1));
		Intent member = shadow.getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), member.getComponent().getClassName());
		assertEquals(3, member.getIntExtra("position", -1));

		// Once logged in, the member tile skips login and goes straight to position 3.
		MyApplication.currentLoginId = 1;
		assertEquals(3, tap(home, R.id.home_member).getIntExtra("position", -1));
	}
}
