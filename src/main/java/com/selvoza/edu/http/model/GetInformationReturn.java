/*
 * Reply model holding the common status fields from BaseReturn plus a list of InformationItem
 * records for the information feed.
 */
package com.selvoza.edu.http.model;

import com.selvoza.edu.database.model.InformationItem;
import com.selvoza.edu.http.BaseReturn;

import java.util.List;

public class GetInformationReturn extends BaseReturn{
 
	private List<InformationItem> list;

	public List<InformationItem> getList() {
		return list;
	}

	public void setList(List<InformationItem> list) {
		this.list = list;
	}
	
}
