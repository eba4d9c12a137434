/*
 * Request parameters for a member's paged liked items of one info type, with all four values kept
 * as strings in the inherited parameter map.
 */
package com.selvoza.edu.http.model;

import com.selvoza.edu.http.BasePost;

public class GetMyLikePost extends BasePost {
	
	//用户ID
	private String KEY_UID = "memberId";
	//资讯类型
	private String KEY_INFO_TYPE = "infoType";
	//开始位置
	private String KEY_START = "begin";
	//结束位置
	private String KEY_END = "end";


	/**
	 * The uid accessors use the key memberId.
	 */
	public String getUid() {
		return mHashMapParameter.get(KEY_UID);
	}

	public void setUid(String uid) {
		mHashMapParameter.put(KEY_UID, uid);
	}
	/**
	 * The info type is stored under infoType, not the type key used by GetInformationPost.
	 */
	public String getInfo_type() {
		return mHashMapParameter.get(KEY_INFO_TYPE);
	}
	public void setInfo_type(String info_type) {
		mHashMapParameter.put(KEY_INFO_TYPE, info_type);
	}
	
	/**
	 * Start is stored under the key begin; begin and end are not compared here.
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
