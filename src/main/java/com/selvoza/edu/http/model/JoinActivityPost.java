/*
 * Request parameters naming a member and an activity, stored under memberId and activityId in the
 * inherited parameter map and read back by the same keys.
 */
package com.selvoza.edu.http.model;

import com.selvoza.edu.http.BasePost;

public class JoinActivityPost extends BasePost {

	
	//用户id
	private String KEY_MEMBER_ID = "memberId";
    //活动ID
	private String KEY_ACTIVITY_ID = "activityId";
	
	public String getMemberId() {
		return mHashMapParameter.get(KEY_MEMBER_ID);
	}
	public void setMemberId(String memberId) {
		mHashMapParameter.put(KEY_MEMBER_ID, memberId);
	}
	public String getActivityId() {
		return mHashMapParameter.get(KEY_ACTIVITY_ID);
	}
	public void setActivityId(String activityId) {
		mHashMapParameter.put(KEY_ACTIVITY_ID, activityId);
	}
}
