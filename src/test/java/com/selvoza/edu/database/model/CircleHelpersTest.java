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
public class CircleHelpersTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void activityMemberHelper() {
		ActivityMemberHelper helper = new ActivityMemberHelper(context);
		ActivityMemberItem item = new ActivityMemberItem();
		item.id = 1;
		item.activity_id = 5;
		item.member_id = 7;
		assertTrue(helper.saveActivityMember(item));
		assertTrue(helper.saveActivityMember(item));
		assertTrue(helper.saveActivityMember2(item));
		assertTrue(helper.delete(item));
		helper.insert(item);
		assertTrue(helper.delete(helper.query(null, null, null, null, null, null, null, null).get(0)._id));
		helper.close();
	}

	@Test
	public void applyHelper() {
		ApplyHelper helper = new ApplyHelper(context);
		ApplyItem item = new ApplyItem();
		item.id = 2;
		item.course_id = 3;
		item.member_id = 7;
		item.confirmed_time = 1700000000000L;
		assertTrue(helper.saveApply(item));
		assertTrue(helper.saveApply(item));
		assertTrue(helper.insertApply(item));
		List<ApplyItem> rows = helper.query(null, null, null, null, null, null, null, null);
		assertEquals(1700000000000L, rows.get(0).confirmed_time);
		assertTrue(helper.delete(rows.get(0)._id));
		assertTrue(helper.insertApply(item));
		assertTrue(helper.delete(item));
		helper.insert(item);
		assertTrue(helper.delete("member_id = ?", new String[] { "7" }));
		helper.close();
	}

	@Test
	public void circleHelper() {
		CircleHelper helper = new CircleHelper(context);
		CircleItem item = new CircleItem();
		item.id = 4;
		item.circle_name = "IT行业圈";
		item.remark = "行业交流";
		item.recommendedFlag = "1";
		item.circleManager = 7;
		item.memberNum = 12;
		assertTrue(helper.saveContacts(item));
		item.circle_name = "互联网圈";
		assertTrue(helper.saveContacts(item));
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
	public void circleActivityHelper() {
		CircleActivityHelper helper = new CircleActivityHelper(context);
		CircleActivityItem item = new CircleActivityItem();
		item.id = 6;
		item.activity_name = "读书会";
		item.end_time = 1700000000000L;
		assertTrue(helper.saveCircleActivity(item));
		assertTrue(helper.saveCircleActivity(item));
		List<CircleActivityItem> rows = helper.query(null, null, null, null, null, null, null, null);
		assertEquals(1700000000000L, rows.get(0).end_time);
		assertTrue(helper.delete(rows.get(0)._id));
		helper.insert(item);
		assertTrue(helper.delete(item));
		helper.close();
	}

	@Test
	public void circleMemberHelper() {
		CircleMemberHelper helper = new CircleMemberHelper(context);
		CircleMemberItem item = new CircleMemberItem();
		item.id = 8;
		item.circle_id = 4;
		item.member_id = 7;
		assertTrue(helper.saveCircleMember(item));
		assertTrue(helper.saveCircleMember(item));
		assertTrue(helper.delete(helper.query(null, null, null, null, null, null, null, null).get(0)._id));
		helper.insert(item);
		assertTrue(helper.delete(item));
		helper.close();
	}

	@Test
	public void circleVoteHelper() {
		CircleVoteHelper helper = new CircleVoteHelper(context);
		CircleVoteItem item = new CircleVoteItem();
		item.id = 9;
		item.contacts_id = 4;
		item.voter = 7;
		assertTrue(helper.saveCircleVote(item));
		assertTrue(helper.saveCircleVote(item));
		assertTrue(helper.delete(helper.query(null, null, null, null, null, null, null, null).get(0)._id));
		helper.insert(item);
		assertTrue(helper.delete(item));
		helper.close();
	}

	@Test
	public void messageHelper() {
		MessageHelper helper = new MessageHelper(context);
		MessageItem item = new MessageItem();
		item.id = 10;
		item.title = "课程通知";
		item.receivor = 7;
		helper.saveMessage(item);
		List<MessageItem> rows = helper.query(null, null, "receivor = ?", new String[] { "7" }, null, null, null, null);
		assertEquals(7, rows.get(0).receivor);
		helper.close();
	}
}
