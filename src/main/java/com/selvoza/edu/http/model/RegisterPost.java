/*
 * Holds registration request parameters as strings in the inherited mHashMapParameter map. Each
 * getter and setter pair reads or writes one entry under a fixed key, so a value stored by a
 * setter is what the request carries under that key.
 */
package com.selvoza.edu.http.model;

import com.selvoza.edu.http.BasePost;

/**
 * @Description 注册 POST 参数
 * 
 */
public class RegisterPost extends BasePost {

	/**
	 * Each KEY_ field is an instance field naming one map key. The login name accessors use
	 * "loginName" despite their getLogin_name spelling.
	 */
	private String KEY_USER_NAME = "userName";
	private String KEY_LOGIN_NAME = "loginName";
	private String KEY_PASSWORD = "password";
	private String KEY_REFERRER = "referrer";

	public RegisterPost() {
	}

	public String getUserName() {
		return mHashMapParameter.get(KEY_USER_NAME);
	}

	public void setUserName(String userName) {
		mHashMapParameter.put(KEY_USER_NAME, userName);
	}

	public String getLogin_name() {
		return mHashMapParameter.get(KEY_LOGIN_NAME);
	}

	public void setLogin_name(String login_name) {
		mHashMapParameter.put(KEY_LOGIN_NAME, login_name);
	}

	public String getPassword() {
		return mHashMapParameter.get(KEY_PASSWORD);
	}

	public void setPassword(String password) {
		mHashMapParameter.put(KEY_PASSWORD, password);
	}

	public String getReferrer() {
		return mHashMapParameter.get(KEY_REFERRER);
	}

	public void setReferrer(String referrer) {
		mHashMapParameter.put(KEY_REFERRER, referrer);
	}

}
