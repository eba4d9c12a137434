package com.selvoza.edu.http.model;

import com.selvoza.edu.http.BasePost;

/**
 * Feedback body; the author field goes out under the "creator" key even though the accessors say
 * Create.
 */
public class FeedbackPost extends BasePost{
	
	private String  KEY_CONTENT = "content";
	/**
	 * Accessors are named getCreate/setCreate but the key is "creator".
	 */
	private String  KEY_CREATE = "creator";
	private String  KEY_TYPE = "type"; 
	
	public String getContent()
	{
		return mHashMapParameter.get(KEY_CONTENT);
	}
	
	public void setContent(String content)
	{
		mHashMapParameter.put(KEY_CONTENT, content);
	}
	
	public String getCreate()
	{
		return mHashMapParameter.get(KEY_CREATE);
	}
	
	public void setCreate(String create)
	{
		mHashMapParameter.put(KEY_CREATE,create);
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
