/*
 * Request parameters for a paged information list filtered by type, with all three values kept as
 * strings in the inherited parameter map.
 */
package com.selvoza.edu.http.model;

import com.selvoza.edu.http.BasePost;

public class GetInformationPost extends BasePost {
	
	//资讯类型
	private String KEY_INFO_TYPE = "type";
	//开始位置
	private String KEY_START = "begin";
	//结束位置
	private String KEY_END = "end";
	
	/**
	 * The info type is stored under the key type, unlike GetMyLikePost, which uses infoType.
	 */
	public String getInfo_type() {
		return mHashMapParameter.get(KEY_INFO_TYPE);
	}
	public void setInfo_type(String info_type) {
		mHashMapParameter.put(KEY_INFO_TYPE, info_type);
	}
	/**
	 * Start is stored under the key begin.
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
