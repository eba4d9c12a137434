/*
 * Request parameters with one user id, stored under the key id rather than memberId.
 */
package com.selvoza.edu.http.model;

import com.selvoza.edu.http.BasePost;

public class GetUserInfoPost extends BasePost {
    
	//用户ID
	private String KEY_UID = "id";

	public String getUid() {
		return mHashMapParameter.get(KEY_UID);
	}

	public void setUid(String uid) {
		mHashMapParameter.put(KEY_UID, uid);
	}
}
