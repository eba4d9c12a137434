/*
 * Request parameters holding one activity id, stored in the inherited parameter map under the key
 * activityId, which the getter reads back.
 */
package com.selvoza.edu.http.model;

import com.selvoza.edu.http.BasePost;

public class GetActivityDetailPost extends BasePost {
	//活动ID
	private String KEY_ACTIVITY_ID = "activityId";

	public String getActivityId() {
		return mHashMapParameter.get(KEY_ACTIVITY_ID);
	}

	public void setActivityId(String activityId) {
		mHashMapParameter.put(KEY_ACTIVITY_ID, activityId);
	}
}
