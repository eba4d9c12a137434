/*
 * Request parameters with one circle id, stored under the key id rather than the circleId key used
 * by the circle list requests.
 */
package com.selvoza.edu.http.model;

import com.selvoza.edu.http.BasePost;

public class GetCircleDetailPost extends BasePost {

	//圈ID
	private String KEY_CIRCLE_ID = "id";

	public String getCircleId() {
		return mHashMapParameter.get(KEY_CIRCLE_ID);
	}

	public void setCircleId(String circle_id) {
		mHashMapParameter.put(KEY_CIRCLE_ID, circle_id);
	}
}
