package com.selvoza.edu.database.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.List;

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

	@Test
	public void courseSignKeepsSignInDateOnInsertAndUpdate() {
		CourseSignHelper helper = new CourseSignHelper(context);
		CourseSignItem item = new CourseSignItem();
		item.id = 3;
		item.signin_date = 1000L;
		item.signout_date = 2000L;
		helper.saveCourseSign(item);
		assertEquals(1000L, helper.query("coursesign", null, null, null, null, null, null, null).get(0).signin_date);
		item.signin_date = 1500L;
		helper.saveCourseSign(item);
		CourseSignItem read = helper.query("coursesign", null, null, null, null, null, null, null).get(0);
		helper.close();
		assertEquals(1500L, read.signin_date);
		assertEquals(2000L, read.signout_date);
	}

	@Test
	public void informationReadKeepsEachMembersRecord() {
		InformationReadHelper helper = new InformationReadHelper(context);
		InformationReadItem item = new InformationReadItem();
		item.infoId = 5;
		item.memberId = 1;
		helper.saveInformation(item);
		item.memberId = 2;
		helper.saveInformation(item);
		List<InformationReadItem> read = helper.query("informationread", null, null, null, null, null, "member_id", null);
		helper.close();
		assertEquals(2, read.size());
		assertEquals(1, read.get(0).memberId);
	}

	@Test
	public void teacherNameIsSavedAndReadBack() {
		TeacherHelper helper = new TeacherHelper(context);
		TeacherItem item = new TeacherItem();
		item.id = 4;
		item.teacher_name = "王老师";
		assertTrue(helper.saveTeacher(item));
		List<TeacherItem> read = helper.query("teacher", null, null, null, null, null, null, null);
		helper.close();
		assertEquals("王老师", read.get(0).teacher_name);
	}

	@Test
	public void informationKeepsImageAndSummary() {
		InformationHelper helper = new InformationHelper(context);
		InformationItem item = new InformationItem();
		item.id = 6;
		item.images = "http://127.0.0.1/a.png";
		item.contentText = "摘要";
		helper.saveInformation(item);
		InformationItem read = helper.query("information", null, null, null, null, null, null, null).get(0);
		helper.close();
		assertEquals("http://127.0.0.1/a.png", read.images);
		assertEquals("摘要", read.contentText);
	}

	@Test
	public void userKeepsServicePartnerAndCirclePosition() {
		UserHelper helper = new UserHelper(context);
		UserItem user = new UserItem();
		user.id = 8;
		user.service_partner = "伙伴";
		user.circle_position = "秘书长";
		helper.saveUser(user);
		UserItem read = helper.getUser(8);
		helper.close();
		assertEquals("伙伴", read.service_partner);
		assertEquals("秘书长", read.circle_position);
	}
}
