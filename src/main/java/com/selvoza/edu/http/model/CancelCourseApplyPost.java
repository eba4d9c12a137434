/*
 * Request body with three parameters, "courseId", "memberId" and "cancelReason", each kept as a
 * string in the inherited map. A getter returns null for any key whose setter has not run.
 */
package com.selvoza.edu.http.model;

import com.selvoza.edu.http.BasePost;

public class CancelCourseApplyPost extends BasePost{

	private String KEY_COURSE_ID = "courseId";
	private String KEY_MEMBER_ID = "memberId";
	private String KEY_CANCEL_REASON = "cancelReason";
	
	public String getCourseId()
	{
		return mHashMapParameter.get(KEY_COURSE_ID);
	}
	
	public void setCourseId(String courseId)
	{
		mHashMapParameter.put(KEY_COURSE_ID, courseId);
	}
	
	public String getMemberId()
	{
		return mHashMapParameter.get(KEY_MEMBER_ID);
	}
	
	public void setMemberId(String memberId)
	{
		mHashMapParameter.put(KEY_MEMBER_ID, memberId);
	}
	
	public String getCancelReason()
	{
		return mHashMapParameter.get(KEY_CANCEL_REASON);
	}
	
	public void setCancelReason(String cancelReason)
	{
		// The reason is stored exactly as given; an empty string is still sent as a present key.
		mHashMapParameter.put(KEY_CANCEL_REASON, cancelReason);
	}
}
