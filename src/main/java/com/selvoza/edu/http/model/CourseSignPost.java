/*
 * Request body with three parameters: a flag, "courseId" and "memberId". Each getter returns null
 * until its setter has run.
 */
package com.selvoza.edu.http.model;

import com.selvoza.edu.http.BasePost;

public class CourseSignPost extends BasePost{

	/**
	 * The flag value is sent under the key spelled "falg", not "flag". getFlag and setFlag both
	 * use this same key.
	 */
	private String KEY_FLAG = "falg";
	private String KEY_COURSE_ID = "courseId";
	private String KEY_MEMBER_ID = "memberId";
	
	public String getFlag()
	{
		return mHashMapParameter.get(KEY_FLAG);
	}
	
	public void setFlag(String flag)
	{
		mHashMapParameter.put(KEY_FLAG, flag);
	}
	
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
}
