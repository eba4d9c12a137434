/*
 * Reply model holding the status fields from BaseReturn plus a list of RouteItem records.
 */
package com.selvoza.edu.http.model;

import com.selvoza.edu.database.model.RouteItem;
import com.selvoza.edu.http.BaseReturn;

import java.util.List;

public class GetRouteListReturn extends BaseReturn{
 
	private List<RouteItem> list;

	public List<RouteItem> getList() {
		return list;
	}

	public void setList(List<RouteItem> list) {
		this.list = list;
	}
	
}
