/*
 * Drives the area choice by hand. The profile's area row starts ProvinceActivity for a result, and
 * tapping a province starts CityActivity. The city's result is then passed back through each
 * screen's shadow, innermost first. The profile must then show the province and city joined by a
 * comma, and so must a newly built profile screen, which shows the choice was stored.
 */
package com.selvoza.edu.area;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.selvoza.edu.R;
import com.selvoza.edu.StandIn;
import com.selvoza.edu.user.FreshMember;
import com.selvoza.edu.user.PersonalInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** P6: province, then city, and the area shows on the profile and stays there. */
@RunWith(RobolectricTestRunner.class)
public class AreaTest {

	/**
	 * Fires an item click on the first row whose adapter item equals name, passing no row view;
	 * fails when no row matches.
	 */
	private static void tap(Activity screen, String name) {
		ListView list = (ListView) screen.findViewById(R.id.area_listView);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (name.equals(list.getAdapter().getItem(i))) {
				list.performItemClick(null, i, i);
				return;
			}
		}
		throw new AssertionError(name + " not listed");
	}

	private static String shownArea(Activity info) {
		return ((TextView) info.findViewById(R.id.show_area)).getText().toString();
	}

	@Test
	public void chosenCityShowsOnTheProfileAndStays() throws Exception {
		StandIn.start();
		FreshMember.login("地区会员", "");
		ActivityController<PersonalInfoActivity> controller = Robolectric.buildActivity(PersonalInfoActivity.class).setup();
		PersonalInfoActivity info = controller.get();
		info.findViewById(R.id.info_area).performClick();
		IntentForResult toProvince = shadowOf(info).getNextStartedActivityForResult();
		// The profile stays paused while the chooser screens run and is resumed only after both
		// results have arrived.
		controller.pause();

		ProvinceActivity province = Robolectric.buildActivity(ProvinceActivity.class, toProvince.intent).setup().get();
		tap(province, "浙江省");
		IntentForResult toCity = shadowOf(province).getNextStartedActivityForResult();
		CityActivity city = Robolectric.buildActivity(CityActivity.class, toCity.intent).setup().get();
		assertEquals("浙江省", ((TextView) city.findViewById(R.id.top_textview_title)).getText().toString());
		tap(city, "杭州市");
		// The city result goes to the province first; the province's own result is read only after
		// that and then handed to the profile.
		shadowOf(province).receiveResult(toCity.intent, shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());
		shadowOf(info).receiveResult(toProvince.intent, shadowOf(province).getResultCode(), shadowOf(province).getResultIntent());
		controller.resume();
		assertEquals("浙江省,杭州市", shownArea(info));

		assertEquals("浙江省,杭州市", shownArea(Robolectric.buildActivity(PersonalInfoActivity.class).setup().get()));
	}
}
