/*
 * Request parameters pairing an information id with a user id, kept as strings in the inherited
 * parameter map.
 */
package com.selvoza.edu.http.model;

import com.selvoza.edu.http.BasePost;

public class PraiseInformationPost extends BasePost {
	
	//资讯id
	private String KEY_INFO_ID = "infoId";
	// 用户id
	private String KEY_USER_ID = "memberId";
	public String getInfoId() {
		return mHashMapParameter.get(KEY_INFO_ID);
	}
	public void setInfoId(String info_id) {
		mHashMapParameter.put(KEY_INFO_ID, info_id);
	}
	/**
	 * The user id is stored under memberId, not a user-specific key.
	 */
	public String getUserId() {
		return mHashMapParameter.get(KEY_USER_ID);
	}
	public void setUserId(String user_id) {
		mHashMapParameter.put(KEY_USER_ID, user_id);
	}
	
}
