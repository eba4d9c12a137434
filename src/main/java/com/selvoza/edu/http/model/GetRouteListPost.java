/*
 * Request parameters with one member id, stored in the inherited parameter map under memberId.
 */
package com.selvoza.edu.http.model;

import com.selvoza.edu.http.BasePost;

public class GetRouteListPost extends BasePost {

	
	//用戶id
	private String KEY_MEMBER_ID = "memberId";
	public String getMemberId() {
		return mHashMapParameter.get(KEY_MEMBER_ID);
	}
	public void setMemberId(String memberId) {
		mHashMapParameter.put(KEY_MEMBER_ID, memberId);
	}
}
