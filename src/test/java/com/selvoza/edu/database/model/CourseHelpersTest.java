package com.selvoza.edu.database.model;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The local table helpers: what they report and what they read back. */
@RunWith(RobolectricTestRunner.class)
public class CourseHelpersTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void courseConveneSaveUpdateAndDeleteReportSuccess() {
		CourseConveneHelper helper = new CourseConveneHelper(context);
		CourseConveneItem item = new CourseConveneItem();
		item.id = 7;
		assertTrue(helper.saveCourseConvene(item));
		assertTrue(helper.saveCourseConvene(item));
		assertTrue(helper.delete(item));
		assertTrue(helper.insert(item));
		assertTrue(helper.delete(helper.query("courseconvene", null, null, null, null, null, null, null).get(0)._id));
		helper.close();
	}

	@Test
	public void courseSaveUpdateAndDeleteReportSuccess() {
		CourseHelper helper = new CourseHelper(context);
		CourseItem item = new CourseItem();
		item.id = 7;
		assertTrue(helper.saveCourse(item));
		assertTrue(helper.saveCourse(item));
		assertTrue(helper.delete(item));
		assertTrue(helper.insert(item));
		assertTrue(helper.delete(helper.query("course", null, null, null, null, null, null, null).get(0)._id));
		helper.close();
	}
}
