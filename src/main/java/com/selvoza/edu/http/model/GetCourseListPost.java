/*
 * Request parameters for a paged course list with only start and end, stored as strings in the
 * inherited parameter map.
 */
package com.selvoza.edu.http.model;

import com.selvoza.edu.http.BasePost;

public class GetCourseListPost extends BasePost {

	
	//开始位置
	private String KEY_START = "begin";
	//结束位置
	private String KEY_END = "end";
	
	/**
	 * Start is written under the key begin, not start.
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
