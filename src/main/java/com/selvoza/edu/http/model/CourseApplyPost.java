/*
 * Request body with two parameters, "courseId" and "memberId". Unset keys are simply absent from
 * the map.
 */
package com.selvoza.edu.http.model;

import com.selvoza.edu.http.BasePost;

public class CourseApplyPost extends BasePost {

	private String KEY_COURSE_ID = "courseId";
	private String KEY_MEMBER_ID = "memberId";

	public String getCourseId() {
		return mHashMapParameter.get(KEY_COURSE_ID);
	}

	public void setCourseId(String courseId) {
		mHashMapParameter.put(KEY_COURSE_ID, courseId);
	}

	public String getMemberId() {
		return mHashMapParameter.get(KEY_MEMBER_ID);
	}

	public void setMemberId(String memberId) {
		mHashMapParameter.put(KEY_MEMBER_ID, memberId);
	}

}
