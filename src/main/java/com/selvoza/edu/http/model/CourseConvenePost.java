/*
 * Request body with five string parameters: "courseId", "courseDate", "convener", "city" and
 * "remarks". Each getter returns null until its setter has stored a value.
 */
package com.selvoza.edu.http.model;

import com.selvoza.edu.http.BasePost;

public class CourseConvenePost extends BasePost{

	private String KEY_COURSE_ID = "courseId";
	/**
	 * The course date is passed through as the caller's string, with no parsing or format check.
	 */
	private String KEY_COURSE_DATE = "courseDate";
	/**
	 * The key here is "convener", unlike the "convene" key in the manager and update bodies.
	 */
	private String KEY_CONVENER = "convener";
	private String KEY_CITY = "city";
	private String KEY_REMARKS = "remarks";

	public String getCourseId()
	{
		return mHashMapParameter.get(KEY_COURSE_ID);
	}
	
	public void setCourseId(String courseId)
	{
		mHashMapParameter.put(KEY_COURSE_ID, courseId);
	}
	
	public String getCourseDate()
	{
		return mHashMapParameter.get(KEY_COURSE_DATE);
	}
	
	public void setCourseDate(String courseDate)
	{
		mHashMapParameter.put(KEY_COURSE_DATE, courseDate);
	}
	
	public String getConvener()
	{
		return mHashMapParameter.get(KEY_CONVENER);
	}
	
	public void setConvener(String convener)
	{
		mHashMapParameter.put(KEY_CONVENER, convener);
	}
	
	public String getCity()
	{
		return mHashMapParameter.get(KEY_CITY);
	}
	
	public void setCity(String city)
	{
		mHashMapParameter.put(KEY_CITY, city);
	}
	
	public String getRemarks()
	{
		return mHashMapParameter.get(KEY_REMARKS);
	}
	
	public void setRemarks(String remarks)
	{
		mHashMapParameter.put(KEY_REMARKS, remarks);
	}
}
