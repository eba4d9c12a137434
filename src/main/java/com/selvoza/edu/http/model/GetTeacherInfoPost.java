/*
 * Request parameters with one teacher id, stored under the generic key id.
 */
package com.selvoza.edu.http.model;

import com.selvoza.edu.http.BasePost;

public class GetTeacherInfoPost extends BasePost {
    
	//教师id
	private String KEY_ID = "id";

	public String getId() {
		return mHashMapParameter.get(KEY_ID);
	}

	public void setId(String id) {
		mHashMapParameter.put(KEY_ID, id);
	}
}
