/*
 * Request parameters for a paged list of a circle's activities, with the circle id, start and end
 * each kept as a string in the inherited parameter map.
 */
package com.selvoza.edu.http.model;

import com.selvoza.edu.http.BasePost;

public class GetCircleActivityListPost extends BasePost {
	//圈ID
	private String KEY_CIRCLE_ID = "circleId";
	//开始位置
	private String KEY_START = "begin";
	//结束位置
	private String KEY_END = "end";
	public String getCircleId() {
		return mHashMapParameter.get(KEY_CIRCLE_ID);
	}
	public void setCircleId(String circleId) {
		mHashMapParameter.put(KEY_CIRCLE_ID, circleId);
	}
	/**
	 * The start accessors use the key begin, not start, so the map holds begin whatever these
	 * methods are named.
	 */
	public String getStart() {
		return mHashMapParameter.get(KEY_START);
	}
	public void setStart(String start) {
		mHashMapParameter.put(KEY_START, start);
	}
	public String getEnd() {
		return mHashMapParameter.get(KEY_END);
	}
	public void setEnd(String end) {
		mHashMapParameter.put(KEY_END, end);
	}
	
}
