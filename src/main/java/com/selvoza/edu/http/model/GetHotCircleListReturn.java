/*
 * Reply model holding the common status fields from BaseReturn plus a list of CircleItem records
 * for hot circles.
 */
package com.selvoza.edu.http.model;

import com.selvoza.edu.database.model.CircleItem;
import com.selvoza.edu.http.BaseReturn;

import java.util.List;

public class GetHotCircleListReturn extends BaseReturn{
 
	private List<CircleItem> list;

	public List<CircleItem> getList() {
		return list;
	}

	public void setList(List<CircleItem> list) {
		this.list = list;
	}
	
}
