/*
 * Request parameters pairing a login name with a verification code, both kept as strings in the
 * inherited parameter map.
 */
package com.selvoza.edu.http.model;

import com.selvoza.edu.http.BasePost;

public class GetVerificationPost extends BasePost {

	//用户账号
	private String KEY_LOGIN_NAME = "tel";
	
	//验证码
	private String KEY_VERIFICATION = "verificationCde";
	
	
	/**
	 * The login name is stored under the key tel, and the code under verificationCde; both keys
	 * must stay exactly as written.
	 */
	public String getLogin_name() {
		return mHashMapParameter.get(KEY_LOGIN_NAME);
	}
	public void setLogin_name(String login_name) {
		mHashMapParameter.put(KEY_LOGIN_NAME, login_name);
	}
	public String getVerification() {
		return mHashMapParameter.get(KEY_VERIFICATION);
	}
	public void setVerification(String verification) {
		mHashMapParameter.put(KEY_VERIFICATION, verification);
	}
	
}
