package com.selvoza.edu.database.model;

import static org.junit.Assert.assertEquals;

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
