/*
 * Request parameters for a paged list tied to one login name, with the login name, begin and end
 * kept as strings in the inherited parameter map.
 */
package com.selvoza.edu.http.model;

import com.selvoza.edu.http.BasePost;

public class GetReferrerListPost extends BasePost {

	//推广人账号
	private String KEY_LOGIN_NAME = "loginName";
	//开始位置
	private String KEY_BEGIN = "begin";
	//结束位置
	private String KEY_END = "end";
	/**
	 * Uses loginName, the same key that FindMemberPost and LoginPost use for the account.
	 */
	public String getLoginName() {
		return mHashMapParameter.get(KEY_LOGIN_NAME);
	}
	public void setLoginName(String loginName) {
		mHashMapParameter.put(KEY_LOGIN_NAME, loginName);
	}
	/**
	 * Begin and end pass through as strings, with no numeric or ordering check here.
	 */
	public String getBegin() {
		return mHashMapParameter.get(KEY_BEGIN);
	}
	public void setBegin(String begin) {
		mHashMapParameter.put(KEY_BEGIN, begin);
	}
	public String getEnd() {
		return mHashMapParameter.get(KEY_END);
	}
	public void setEnd(String end) {
		mHashMapParameter.put(KEY_END, end);
	}
	
}
