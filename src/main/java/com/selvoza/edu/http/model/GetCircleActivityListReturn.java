/*
 * Response holding a list of CircleActivityItem; the list is null until setList runs, and getList
 * hands back the same reference.
 */
package com.selvoza.edu.http.model;

import com.selvoza.edu.database.model.CircleActivityItem;
import com.selvoza.edu.http.BaseReturn;

import java.util.List;

public class GetCircleActivityListReturn extends BaseReturn{
 
	private List<CircleActivityItem> list;

	public List<CircleActivityItem> getList() {
		return list;
	}

	public void setList(List<CircleActivityItem> list) {
		this.list = list;
	}
	
}
