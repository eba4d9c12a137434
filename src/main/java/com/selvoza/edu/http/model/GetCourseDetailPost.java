/*
 * Request parameters with one course id, stored in the inherited parameter map under the generic
 * key id.
 */
package com.selvoza.edu.http.model;

import com.selvoza.edu.http.BasePost;

public class GetCourseDetailPost extends BasePost {

	// 课程ID
		private String KEY_COURSE_ID = "id";

	
		public String getCourseId() {
			return mHashMapParameter.get(KEY_COURSE_ID);
		}

		public void setCourseId(String course_id) {
			mHashMapParameter.put(KEY_COURSE_ID, course_id);
		}

}
