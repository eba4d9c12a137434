package com.selvoza.edu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in its host from the manifest's launcher activity, against the server stand-in
 * already running on edu.server, and prints each screen it reaches. Not part of the test run:
 * mvn -q test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

	@Test
	public void launch() throws Exception {
		// Starts from the launcher activity declared in the manifest.
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		// Follows each screen to the next one it starts. The loop ends at a screen that starts
		// nothing more.
		while (intent != null) {
			Activity screen = Robolectric.buildActivity(
					Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
			System.out.println("screen: " + screen.getClass().getSimpleName()
					+ ", logged in as member " + MyApplication.currentLoginId);
			for (int i = 0; i < 50 && shadowOf(screen).peekNextStartedActivity() == null; i++) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
				Thread.sleep(20);
			}
			// This takes the queued intent off the shadow. A null result ends the loop.
			intent = shadowOf(screen).getNextStartedActivity();
		}
		System.out.println("the app waits there for the user");
	}
}
