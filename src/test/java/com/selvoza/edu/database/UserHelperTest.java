/*
 * Saves a user through UserHelper, saves the same id again with a new user_name, then reads id 42
 * back. This shows that the second save overwrites the row and that every other field, including
 * the long birthday, returns as stored.
 */
package com.selvoza.edu.database;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;

import com.selvoza.edu.database.model.UserHelper;
import com.selvoza.edu.database.model.UserItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserHelperTest {

	@Test
	public void savedUserReadsBackAndSavingAgainUpdates() {
		UserHelper helper = new UserHelper(RuntimeEnvironment.getApplication());
		UserItem user = new UserItem();
		user.id = 42;
		user.login_name = "13900000042";
		user.user_name = "李雷";
		user.birthday = 631152000000L;
		user.service_partner = "伙伴";
		user.circle_position = "秘书长";
		helper.saveUser(user);
		user.user_name = "韩梅梅";
		// Same id, so this save replaces the first name in the stored row.
		helper.saveUser(user);
		UserItem read = helper.getUser(42);
		// The helper is closed once the row is read; the asserts use only the returned item.
		helper.close();
		assertEquals("13900000042", read.login_name);
		assertEquals("韩梅梅", read.user_name);
		assertEquals(631152000000L, read.birthday);
		assertEquals("伙伴", read.service_partner);
		assertEquals("秘书长", read.circle_position);
	}
}
