/*
 * Request body with one parameter, "memberId". getMemberId returns null until it is set.
 */
package com.selvoza.edu.http.model;

import com.selvoza.edu.http.BasePost;

public class FindActivityApplyPost extends BasePost{

	private String KEY_MEMBER_ID = "memberId";
	
	public String getMemberId()
	{
		return mHashMapParameter.get(KEY_MEMBER_ID);
	}
	
	public void setMemberId(String memberId)
	{
		mHashMapParameter.put(KEY_MEMBER_ID, memberId);
	}
}
