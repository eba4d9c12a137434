/*
 * Request parameters for a paged message list: a receiver account, a query type and start and end,
 * each written as a string into the inherited parameter map and read back by key.
 */
package com.selvoza.edu.http.model;

import com.selvoza.edu.http.BasePost;

public class GetMessageListPost extends BasePost {

	//接受者的账号
	private String KEY_RECEIVOR = "receivor";
	//查询类型
	private String KEY_QUERY_TYPE = "queryType";
	//开始位置
	private String KEY_START = "begin";
	//结束位置
	private String KEY_END = "end";
	/**
	 * The key must stay receivor exactly as written here, since that is the name stored in the
	 * map.
	 */
	public String getReceivor() {
		return mHashMapParameter.get(KEY_RECEIVOR);
	}
	public void setReceivor(String receivor) {
		mHashMapParameter.put(KEY_RECEIVOR, receivor);
	}
	/**
	 * The query type passes through as a plain string, with no check of its allowed values here.
	 */
	public String getQueryType() {
		return mHashMapParameter.get(KEY_QUERY_TYPE);
	}
	public void setQueryType(String queryType) {
		mHashMapParameter.put(KEY_QUERY_TYPE, queryType);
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
