/*
 * Request body with one parameter, under the bare key "id".
 */
package com.selvoza.edu.http.model;

import com.selvoza.edu.http.BasePost;

public class CourseConveneDeletePost extends BasePost{

	private String KEY_ID = "id";
	
	public String getId()
	{
		return mHashMapParameter.get(KEY_ID);
	}
	
	public void setId(String id)
	{
		mHashMapParameter.put(KEY_ID, id);
	}
}
