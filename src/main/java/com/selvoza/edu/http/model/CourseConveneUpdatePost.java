/*
 * Request body with the manager body's five keys, "courseId", "courseDate", "convene", "city" and
 * "remarks", plus "id". That makes six string parameters in the inherited map.
 */
package com.selvoza.edu.http.model;

import com.selvoza.edu.http.BasePost;

public class CourseConveneUpdatePost extends BasePost{

	/**
	 * "id" is a separate key from "courseId"; both are sent when both setters have run.
	 */
	private String KEY_ID = "id";
	private String KEY_COURSE_ID = "courseId";
	private String KEY_COURSE_DATE = "courseDate";
	private String KEY_CONVENE = "convene";
	private String KEY_CITY = "city";
	/**
	 * Remarks are stored as given. A setter called twice keeps only the last value, because put
	 * overwrites.
	 */
	private String KEY_REMARKS = "remarks";

	public String getId()
	{
		return mHashMapParameter.get(KEY_ID);
	}
	
	public void setId(String id)
	{
		mHashMapParameter.put(KEY_ID, id);
	}
	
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
	
	public String getConvene()
	{
		return mHashMapParameter.get(KEY_CONVENE);
	}
	
	public void setConvene(String convene)
	{
		mHashMapParameter.put(KEY_CONVENE, convene);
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
