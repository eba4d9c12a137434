/*
 * Checks that MainActivity, opened with position 1, hosts CourseActivity in its
 * LocalActivityManager, and that clicking the information, community and personal labels swaps the
 * hosted screen. While currentLoginId is 0, the personal label starts LoginActivity instead; once
 * it is 1, the same click shows PersonalCenterActivity.
 */
package com.selvoza.edu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;

import com.selvoza.edu.community.CommunityActivity;
import com.selvoza.edu.course.CourseActivity;
import com.selvoza.edu.info.InformationActivity;
import com.selvoza.edu.login.LoginActivity;
import com.selvoza.edu.user.PersonalCenterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** S4: MainActivity embeds each of its four tabs; the personal tab asks for login first. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Before
	public void setUp() {
		StandIn.start();
		// currentLoginId is static, so each test resets it to logged out.
		MyApplication.currentLoginId = 0;
	}

	private Class<?> shownTab(MainActivity activity) {
		return activity.getLocalActivityManager().getCurrentActivity().getClass();
	}

	@Test
	public void eachTabShowsItsScreen() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class,
				new Intent().putExtra("position", 1)).setup().get();
		assertEquals(CourseActivity.class, shownTab(activity));
		activity.findViewById(R.id.textView_information).performClick();
		assertEquals(InformationActivity.class, shownTab(activity));
		activity.findViewById(R.id.textView_communtity).performClick();
		assertEquals(CommunityActivity.class, shownTab(activity));
		assertTrue(activity.findViewById(R.id.textView_communtity).isSelected());
		// After two switches the container still has exactly one child, so the old tab view was
		// replaced rather than stacked.
		assertEquals(1, ((LinearLayout) activity.findViewById(R.id.linearlayout_contain)).getChildCount());

		activity.findViewById(R.id.textView_personalinfo).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

		// No login screen is driven: with the static id set to 1, the same click shows the
		// personal tab.
		MyApplication.currentLoginId = 1;
		activity.findViewById(R.id.textView_personalinfo).performClick();
		assertEquals(PersonalCenterActivity.class, shownTab(activity));
	}
}
