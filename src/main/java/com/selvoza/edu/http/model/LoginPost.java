/*
 * Login request parameters: the account goes under loginName and the password under password, both
 * kept as plain strings in the inherited parameter map.
 */
package com.selvoza.edu.http.model;

import com.selvoza.edu.http.BasePost;

public class LoginPost extends BasePost {

	//账号
	private String KEY_ACCOUNT = "loginName";
	//密码
	private String KEY_PASSWORD = "password";

	public String getAccount() {
		return mHashMapParameter.get(KEY_ACCOUNT);
	}

	public void setAccount(String account) {
		mHashMapParameter.put(KEY_ACCOUNT, account);
	}

	public String getPassword() {
		return mHashMapParameter.get(KEY_PASSWORD);
	}

	public void setPassword(String pass) {
		mHashMapParameter.put(KEY_PASSWORD, pass);
	}
}
