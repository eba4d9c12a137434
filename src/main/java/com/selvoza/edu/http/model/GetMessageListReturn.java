/*
 * Reply model holding the common status fields from BaseReturn plus a list of MessageItem records.
 */
package com.selvoza.edu.http.model;

import com.selvoza.edu.database.model.MessageItem;
import com.selvoza.edu.http.BaseReturn;

import java.util.List;

public class GetMessageListReturn extends BaseReturn{
 
	private List<MessageItem> list;

	public List<MessageItem> getList() {
		return list;
	}

	public void setList(List<MessageItem> list) {
		this.list = list;
	}
	
}
