/*
 * Request body with two parameters, "memberId" and "applyType", kept in the inherited map. Each
 * getter returns null until its setter has run.
 */
package com.selvoza.edu.http.model;

import com.selvoza.edu.http.BasePost;

public class ApplyUpgradeMemberPost extends BasePost{

	private String KEY_MEMBER_ID = "memberId";
	private String KEY_APPLY_TYPE = "applyType";
	
	public String getMemberId()
	{
		return mHashMapParameter.get(KEY_MEMBER_ID);
	}
	
	public void setMemberId(String memberId)
	{
		// put replaces any earlier value stored under the same key.
		mHashMapParameter.put(KEY_MEMBER_ID, memberId);
	}
		
	public String getApplyType()
	{
		return mHashMapParameter.get(KEY_APPLY_TYPE);
	}
	
	public void setApplyType(String applyType)
	{
		mHashMapParameter.put(KEY_APPLY_TYPE, applyType);
	}
}
