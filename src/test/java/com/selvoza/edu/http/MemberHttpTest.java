/*
 * Registers a member through HttpUtils.register, then logs in with the right password and with a
 * wrong one through HttpUtils.login, parsing each reply with JsonParseUtils. StandIn.answer
 * supplies the listener each call needs and yields the JSONObject the parser reads. The status is
 * compared as the text "true" or "false".
 */
package com.selvoza.edu.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.selvoza.edu.StandIn;
import com.selvoza.edu.login.Members;
import com.selvoza.edu.http.model.LoginPost;
import com.selvoza.edu.http.model.LoginReturn;
import com.selvoza.edu.http.model.RegisterPost;
import com.selvoza.edu.http.model.RegisterReturn;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Register and log in through HttpUtils and JsonParseUtils against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MemberHttpTest {

	@Before
	public void setUp() {
		// Started before every test so each HttpUtils call gets an answer.
		StandIn.start();
	}

	/**
	 * Builds the login request from an account and password and returns the raw JSON reply, which
	 * the caller parses.
	 */
	private JSONObject login(String account, String password) {
		LoginPost post = new LoginPost();
		post.setAccount(account);
		post.setPassword(password);
		return StandIn.answer(l -> HttpUtils.login("test", post, l, null));
	}

	@Test
	public void registeredMemberLogsInWithItsPasswordOnly() throws Exception {
		// The phone from Members.freshPhone is the login name for both register and login.
		String phone = Members.freshPhone();
		RegisterPost post = new RegisterPost();
		post.setUserName("王小明");
		post.setLogin_name(phone);
		post.setPassword("secret1");
		post.setReferrer("");
		RegisterReturn registered = JsonParseUtils.parseRegisterReturn(
				StandIn.answer(l -> HttpUtils.register("test", post, l, null)));
		assertEquals("true", registered.getStatus());
		assertEquals(phone, registered.getUserItem().login_name);

		LoginReturn good = JsonParseUtils.parseLoginReturn(login(phone, "secret1"));
		assertEquals("true", good.getStatus());
		// A good login returns the id that registration gave, along with the registered name.
		assertEquals(registered.getUserItem().id, good.getUserItem().id);
		assertEquals("王小明", good.getUserItem().user_name);

		LoginReturn wrong = JsonParseUtils.parseLoginReturn(login(phone, "secret2"));
		// A wrong password gives status "false", no user item and a non-empty message.
		assertEquals("false", wrong.getStatus());
		assertNull(wrong.getUserItem());
		assertEquals(true, wrong.getMessage().length() > 0);
	}
}
