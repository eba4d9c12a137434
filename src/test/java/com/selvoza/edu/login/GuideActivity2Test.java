/*
 * Opens GuideActivity2 and checks its three pages and three dots, and that opening it stores
 * PREFERENCE_IS_FIRST. The start button must appear only on the last page and, when clicked, open
 * HomeActivity and finish the guide.
 */
package com.selvoza.edu.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.selvoza.edu.R;
import com.selvoza.edu.home.HomeActivity;
import com.selvoza.edu.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** S2: three guide pages with dots; the start button shows on the last page and opens home. */
@RunWith(RobolectricTestRunner.class)
public class GuideActivity2Test {

	@Test
	public void lastPageStartButtonOpensHome() {
		GuideActivity2 guide = Robolectric.buildActivity(GuideActivity2.class).setup().get();
		ViewPager pager = (ViewPager) guide.findViewById(R.id.vPager);
		View start = guide.findViewById(R.id.guide_start_button);
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(3, ((LinearLayout) guide.findViewById(R.id.num_layout)).getChildCount());
		// The preference is read with false as the default, so true means the guide stored it.
		assertTrue(new SharedPreferencesUtils(guide).getPreferenceValue(SharedPreferencesUtils.PREFERENCE_IS_FIRST, false));

		pager.setCurrentItem(1);
		// Page index 1 is the middle page, and the button stays hidden there.
		assertEquals(View.GONE, start.getVisibility());
		// Index 2 is the last of the three pages, where the button shows.
		pager.setCurrentItem(2);
		assertEquals(View.VISIBLE, start.getVisibility());
		start.performClick();
		assertEquals(HomeActivity.class.getName(),
				shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
		assertTrue(guide.isFinishing());
	}
}
