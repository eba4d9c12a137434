/*
 * Request parameters for a paged member list of one activity: each setter writes a string into the
 * inherited parameter map, and each getter reads the same key back.
 */
package com.selvoza.edu.http.model;

import com.selvoza.edu.http.BasePost;

public class GetActivityMemberListPost extends BasePost {

	//活动ID
	private String KEY_ACTIVITY_ID = "activityId";
	//开始位置
	private String KEY_BEGIN = "begin";
	//结束位置
	private String KEY_END = "end";
	public String getActivityId() {
		return mHashMapParameter.get(KEY_ACTIVITY_ID);
	}
	public void setActivityId(String activityId) {
		mHashMapParameter.put(KEY_ACTIVITY_ID, activityId);
	}
	/**
	 * Begin and end pass through as plain strings; nothing here checks that they are numbers or
	 * that begin comes before end.
	 */
	public String getBegin() {
		return mHashMapParameter.get(KEY_BEGIN);
	}
	public void setBegin(String begin) {
		mHashMapParameter.put(KEY_BEGIN, begin);
	}
	public String getEnd() {
		return mHashMapParameter.get(KEY_END);
	}
	public void setEnd(String end) {
		mHashMapParameter.put(KEY_END, end);
	}
	
}
