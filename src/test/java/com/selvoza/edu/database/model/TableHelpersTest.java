/*
 * Runs each local table helper against a real SQLite database under Robolectric, checking that its
 * save, insert and delete methods report true when the database does the work and that saved
 * columns read back. Most tests save the same item twice, then delete by the row's _id and again
 * by passing the item. query takes eight arguments. Some tests pass null as the first and others a
 * table name, and later ones add a selection or an order column.
 */
package com.selvoza.edu.database.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The local tables' helpers: each write reports what the database did, and a saved row reads back. */
@RunWith(RobolectricTestRunner.class)
public class TableHelpersTest {

	/**
	 * One application context shared by every helper in the class.
	 */
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void activityMemberSaveUpdateAndDeleteReportSuccess() {
		ActivityMemberHelper helper = new ActivityMemberHelper(context);
		ActivityMemberItem item = new ActivityMemberItem();
		item.id = 1;
		item.activity_id = 5;
		item.member_id = 7;
		assertTrue(helper.saveActivityMember(item));
		// A second save with the same id also reports true, as does saveActivityMember2.
		assertTrue(helper.saveActivityMember(item));
		assertTrue(helper.saveActivityMember2(item));
		assertTrue(helper.delete(item));
		// insert's result is not checked here; the row it adds is found again through query so it
		// can be deleted by _id.
		helper.insert(item);
		assertTrue(helper.delete(helper.query(null, null, null, null, null, null, null, null).get(0)._id));
		helper.close();
	}

	@Test
	public void applySaveUpdateAndDeleteReportSuccess() {
		ApplyHelper helper = new ApplyHelper(context);
		ApplyItem item = new ApplyItem();
		item.id = 2;
		item.course_id = 3;
		item.member_id = 7;
		item.confirmed_time = 1700000000000L;
		assertTrue(helper.saveApply(item));
		assertTrue(helper.saveApply(item));
		// insertApply reports true even after saveApply stored the same id. The confirmed_time
		// read back is the same long value.
		assertTrue(helper.insertApply(item));
		List<ApplyItem> rows = helper.query(null, null, null, null, null, null, null, null);
		assertEquals(1700000000000L, rows.get(0).confirmed_time);
		assertTrue(helper.delete(rows.get(0)._id));
		assertTrue(helper.insertApply(item));
		assertTrue(helper.delete(item));
		helper.insert(item);
		// Deleting with a where clause on member_id 7 removes the row inserted just before.
		assertTrue(helper.delete("member_id = ?", new String[] { "7" }));
		helper.close();
	}

	@Test
	public void circleSaveUpdatesOneRowWithAllItsColumns() {
		CircleHelper helper = new CircleHelper(context);
		CircleItem item = new CircleItem();
		item.id = 4;
		item.circle_name = "IT行业圈";
		item.remark = "行业交流";
		item.recommendedFlag = "1";
		item.circleManager = 7;
		item.memberNum = 12;
		assertTrue(helper.saveCircle(item));
		item.circle_name = "互联网圈";
		// A second save with the same id leaves one row, carrying the new name plus every other
		// column from the first save.
		assertTrue(helper.saveCircle(item));
		List<CircleItem> rows = helper.query(null, null, null, null, null, null, null, null);
		assertEquals(1, rows.size());
		assertEquals("互联网圈", rows.get(0).circle_name);
		assertEquals("1", rows.get(0).recommendedFlag);
		assertEquals(7, rows.get(0).circleManager);
		assertEquals(12, rows.get(0).memberNum);
		assertTrue(helper.delete(rows.get(0)._id));
		helper.insert(item);
		assertTrue(helper.delete(item));
		helper.close();
	}

	@Test
	public void circleActivitySaveAndDeleteReportSuccess() {
		CircleActivityHelper helper = new CircleActivityHelper(context);
		CircleActivityItem item = new CircleActivityItem();
		item.id = 6;
		item.activity_name = "读书会";
		item.end_time = 1700000000000L;
		assertTrue(helper.saveCircleActivity(item));
		assertTrue(helper.saveCircleActivity(item));
		List<CircleActivityItem> rows = helper.query(null, null, null, null, null, null, null, null);
		// end_time, a long, reads back unchanged after two saves of the same item.
		assertEquals(1700000000000L, rows.get(0).end_time);
		assertTrue(helper.delete(rows.get(0)._id));
		helper.insert(item);
		assertTrue(helper.delete(item));
		helper.close();
	}

	@Test
	public void circleMemberSaveAndDeleteReportSuccess() {
		CircleMemberHelper helper = new CircleMemberHelper(context);
		CircleMemberItem item = new CircleMemberItem();
		item.id = 8;
		item.circle_id = 4;
		item.member_id = 7;
		assertTrue(helper.saveCircleMember(item));
		assertTrue(helper.saveCircleMember(item));
		// The row is found through query and deleted by its _id, then added again and deleted by
		// item.
		assertTrue(helper.delete(helper.query(null, null, null, null, null, null, null, null).get(0)._id));
		helper.insert(item);
		assertTrue(helper.delete(item));
		helper.close();
	}

	@Test
	public void circleVoteSaveAndDeleteReportSuccess() {
		CircleVoteHelper helper = new CircleVoteHelper(context);
		CircleVoteItem item = new CircleVoteItem();
		item.id = 9;
		item.contacts_id = 4;
		item.voter = 7;
		assertTrue(helper.saveCircleVote(item));
		assertTrue(helper.saveCircleVote(item));
		// Same pattern: delete by _id first, then reinsert and delete by item.
		assertTrue(helper.delete(helper.query(null, null, null, null, null, null, null, null).get(0)._id));
		helper.insert(item);
		assertTrue(helper.delete(item));
		helper.close();
	}

	@Test
	public void messageKeepsItsReceivor() {
		MessageHelper helper = new MessageHelper(context);
		MessageItem item = new MessageItem();
		item.id = 10;
		item.title = "课程通知";
		item.receivor = 7;
		helper.saveMessage(item);
		// The query filters on the receivor column, so the save must have written 7 there.
		List<MessageItem> rows = helper.query(null, null, "receivor = ?", new String[] { "7" }, null, null, null, null);
		assertEquals(7, rows.get(0).receivor);
		helper.close();
	}

	@Test
	public void courseConveneSaveUpdateAndDeleteReportSuccess() {
		CourseConveneHelper helper = new CourseConveneHelper(context);
		CourseConveneItem item = new CourseConveneItem();
		item.id = 7;
		assertTrue(helper.saveCourseConvene(item));
		assertTrue(helper.saveCourseConvene(item));
		assertTrue(helper.delete(item));
		// After delete(item) removed the row, insert itself reports true.
		assertTrue(helper.insert(item));
		// query gets the table name "courseconvene" as its first argument.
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
		// As above, the row is found in the "course" table and deleted by _id.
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
		// The first save stores both dates. Changing only signin_date and saving again must update
		// signin and keep signout.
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
		helper.saveInformationRead(item);
		item.memberId = 2;
		// The same infoId with a different memberId adds a second row rather than replacing the
		// first.
		helper.saveInformationRead(item);
		// Ordered by member_id, so the row for member 1 comes first.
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
		// saveTeacher reports true, and the name reads back from the "teacher" table.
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
		// Both the images text and contentText must survive the save.
		helper.saveInformation(item);
		InformationItem read = helper.query("information", null, null, null, null, null, null, null).get(0);
		helper.close();
		assertEquals("http://127.0.0.1/a.png", read.images);
		assertEquals("摘要", read.contentText);
	}
}
