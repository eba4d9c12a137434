/*
 * Request parameters for a paged list tied to one course, with the course id, start and end kept
 * as strings in the inherited parameter map.
 */
package com.selvoza.edu.http.model;

import com.selvoza.edu.http.BasePost;

public class GetCourseApplyListPost extends BasePost {

	//课程ID
	private String KEY_COURSE_ID = "id";
	//开始位置
	private String KEY_START = "begin";
	//结束位置
	private String KEY_END = "end";
	/**
	 * The course id is stored under the generic key id, not a course-specific key.
	 */
	public String getCourseId() {
		return mHashMapParameter.get(KEY_COURSE_ID);
	}
	public void setCourseId(String course_id) {
		mHashMapParameter.put(KEY_COURSE_ID, course_id);
	}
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
