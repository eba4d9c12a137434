/*
 * Request body with five string parameters: "circleId", "initiator", "activityName",
 * "activityContent" and "endTime". Each getter reads the value that its setter put into the
 * inherited map.
 */
package com.selvoza.edu.http.model;

import com.selvoza.edu.http.BasePost;

public class CreateActivityPost extends BasePost{

	private String KEY_CIRCLE_ID = "circleId";
	private String KEY_INITIATOR = "initiator";
	private String KEY_ACTIVITY_NAME = "activityName";
	private String KEY_ACTIVITY_CONTENT = "activityContent";
	/**
	 * The end time travels as the caller's string; no conversion or range check happens here.
	 */
	private String KEY_END_TIME = "endTime";
	
	public String getCircleId()
	{
		return mHashMapParameter.get(KEY_CIRCLE_ID);
	}
	
	public void setCircleId(String circleId)
	{
		mHashMapParameter.put(KEY_CIRCLE_ID, circleId);
	}
	
	public String getInitiator()
	{
		return mHashMapParameter.get(KEY_INITIATOR);
	}
	
	public void setInitiator(String initiator)
	{
		mHashMapParameter.put(KEY_INITIATOR, initiator);
	}
	
	public String getActivityName()
	{
		return mHashMapParameter.get(KEY_ACTIVITY_NAME);
	}
	
	public void setActivityName(String activityName)
	{
		mHashMapParameter.put(KEY_ACTIVITY_NAME, activityName);
	}
	
	public String getActivityContent()
	{
		return mHashMapParameter.get(KEY_ACTIVITY_CONTENT);
	}
	
	public void setActivityContent(String activityContent)
	{
		mHashMapParameter.put(KEY_ACTIVITY_CONTENT, activityContent);
	}
	
	public String getEndTime()
	{
		return mHashMapParameter.get(KEY_END_TIME);
	}
	
	public void setEndTime(String endTime)
	{
		// Calling a setter again replaces the earlier value, since put overwrites the key.
		mHashMapParameter.put(KEY_END_TIME, endTime);
	}
}
