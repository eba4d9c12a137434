/*
 * Request body with two parameters, "memberId" and "infoId", kept in the inherited map. Each
 * getter returns null until its setter runs.
 */
package com.selvoza.edu.http.model;

import com.selvoza.edu.http.BasePost;

public class CancelPraisePost extends BasePost{
	
	private String KEY_MEMBER_ID = "memberId";
	private String KEY_INFO_ID = "infoId";
	
	public String getMemberId()
	{
		return mHashMapParameter.get(KEY_MEMBER_ID);
	}
	
	public void setMemberId(String memberId)
	{
		mHashMapParameter.put(KEY_MEMBER_ID, memberId);
	}
	
	public String getInfoId()
	{
		return mHashMapParameter.get(KEY_INFO_ID);
	}
	
	public void setInfoId(String infoId)
	{
		mHashMapParameter.put(KEY_INFO_ID, infoId);
	}

}
