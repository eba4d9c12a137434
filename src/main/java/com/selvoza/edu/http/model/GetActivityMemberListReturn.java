/*
 * Reply model holding the common status fields from BaseReturn plus a list of UserItem records for
 * activity members.
 */
package com.selvoza.edu.http.model;

import com.selvoza.edu.database.model.UserItem;
import com.selvoza.edu.http.BaseReturn;

import java.util.List;

public class GetActivityMemberListReturn extends BaseReturn{
 
	private List<UserItem> list;

	public List<UserItem> getList() {
		return list;
	}

	public void setList(List<UserItem> list) {
		this.list = list;
	}
	
}
