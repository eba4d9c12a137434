/*
 * Request parameters with one information id, stored under the generic key id.
 */
package com.selvoza.edu.http.model;

import com.selvoza.edu.http.BasePost;

public class GetInformationDetailPost extends BasePost {
	
	//资讯id
	private String KEY_INFO_ID = "id";




	public String getInfo_id() {
		return mHashMapParameter.get(KEY_INFO_ID);
	}

	public void setInfo_id(String info_id) {
		mHashMapParameter.put(KEY_INFO_ID, info_id);
	}
}
