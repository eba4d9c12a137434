/*
 * Request body with one parameter, "activityId". getActivityId returns null until setActivityId
 * has been called.
 */
package com.selvoza.edu.http.model;

import com.selvoza.edu.http.BasePost;

public class CancelActivityPost extends BasePost{

	private String KEY_ACTIVITY_ID = "activityId";
	
	public String getActivityId()
	{
		return mHashMapParameter.get(KEY_ACTIVITY_ID);
	}
	
	public void setActivityId(String activityId)
	{
		mHashMapParameter.put(KEY_ACTIVITY_ID, activityId);
	}
}
