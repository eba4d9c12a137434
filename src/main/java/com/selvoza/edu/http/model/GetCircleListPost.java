/*
 * Request parameters for a paged circle list filtered by member and circle type, with all four
 * values kept as strings in the inherited parameter map.
 */
package com.selvoza.edu.http.model;

import com.selvoza.edu.http.BasePost;

public class GetCircleListPost extends BasePost {
   
	//用户ID
	private String KEY_UID = "memberId";
	//圈子类型
	private String KEY_TYPE = "circleType";
	//开始位置
	private String KEY_START = "begin";
	//结束位置
	private String KEY_END = "end";
    
	/**
	 * The uid accessors read and write the key memberId, not uid.
	 */
	public String getUid() {
		return mHashMapParameter.get(KEY_UID);
	}

	public void setUid(String uid) {
		mHashMapParameter.put(KEY_UID, uid);
	}
	
	/**
	 * The type goes in as a plain string, and no set of allowed values is checked here.
	 */
	public void setType(String type){
		mHashMapParameter.put(KEY_TYPE, type);
	}
	
	public String getType(){
		return mHashMapParameter.get(KEY_TYPE);
	}
	
	/**
	 * Start is stored under the key begin; begin and end are neither parsed nor compared here.
	 */
	public String getStart() {
		return mHashMapParameter.get(KEY_START);
	}
	public void setStart(String start) {
		mHashMapParameter.put(KEY_START, start);
	}
	public String getEnd() {
		return mHashMapParameter.get(KEY_END);
	}
	public void setEnd(String end) {
		mHashMapParameter.put(KEY_END, end);
	}
}
