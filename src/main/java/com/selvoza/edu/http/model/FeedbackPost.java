/*
 * Request body with three string parameters: "content", "creator" and "type". Each one is stored
 * in the inherited map only once its setter is called.
 */
package com.selvoza.edu.http.model;

import com.selvoza.edu.http.BasePost;

/**
 * Feedback body; the author field goes out under the "creator" key.
 */
public class FeedbackPost extends BasePost{
	
	private String  KEY_CONTENT = "content";
	private String  KEY_CREATOR = "creator";
	/**
	 * The type is kept as a free-form string; nothing in this class limits its values.
	 */
	private String  KEY_TYPE = "type"; 
	
	public String getContent()
	{
		return mHashMapParameter.get(KEY_CONTENT);
	}
	
	public void setContent(String content)
	{
		mHashMapParameter.put(KEY_CONTENT, content);
	}
	
	public String getCreator()
	{
		return mHashMapParameter.get(KEY_CREATOR);
	}
	
	public void setCreator(String creator)
	{
		mHashMapParameter.put(KEY_CREATOR,creator);
	}
	
	public String getType()
	{
		return mHashMapParameter.get(KEY_TYPE);
	}
	
	public void setType(String type)
	{
		mHashMapParameter.put(KEY_TYPE, type);
	}
}
