package com.selvoza.edu.user;

import com.selvoza.edu.MyApplication;
import com.selvoza.edu.StandIn;
import com.selvoza.edu.database.model.UserHelper;
import com.selvoza.edu.database.model.UserItem;
import com.selvoza.edu.http.HttpUtils;
import com.selvoza.edu.http.JsonParseUtils;
import com.selvoza.edu.http.model.RegisterPost;
import com.selvoza.edu.login.Members;

import java.util.Map;

/** A fresh member, registered on the stand-in and logged in (its user row saved, as a login saves it). */
public final class FreshMember {

	/**
	 * Registers through the app's own HttpUtils call and parses the reply as the app does. Pass ""
	 * as referrer for none, or another member's login name. The password is always secret1.
	 */
	public static UserItem login(String name, String referrer) throws Exception {
		RegisterPost post = new RegisterPost();
		post.setUserName(name);
		post.setLogin_name(Members.freshPhone());
		post.setPassword("secret1");
		post.setReferrer(referrer);
		UserItem user = JsonParseUtils.parseRegisterReturn(StandIn.answer(l -> HttpUtils.register("test", post, l, null))).getUserItem();
		UserHelper helper = new UserHelper(MyApplication.getInstance());
		helper.saveUser(user);
		helper.close();
		MyApplication.currentLoginId = user.id;
		return user;
	}

	/** The stand-in's row of this member. */
	public static Map<String, Object> row(int id) {
		for (Map<String, Object> m : StandIn.start().table("member")) {
			if (m.get("id").equals((long) id)) {
				return m;
			}
		}
		// Null when no row has this id.
		return null;
	}
}
