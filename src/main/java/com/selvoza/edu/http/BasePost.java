/*
 * Base for request bodies: subclasses store each form parameter as a string in one HashMap, and
 * getPostMap returns that same map, not a copy.
 */
package com.selvoza.edu.http;

import java.util.HashMap;
import java.util.Map;

public class BasePost {

	public BasePost() {
		super();
		mHashMapParameter = new HashMap<String, String>();
	}
	
	public HashMap<String, String> mHashMapParameter;
	
	public Map<String, String> getPostMap()
	{
		return mHashMapParameter;
	}
}
