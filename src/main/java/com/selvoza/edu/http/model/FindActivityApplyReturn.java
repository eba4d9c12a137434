/*
 * Response type for the activity-apply lookup. It carries a list of ActivityMemberItem on top of
 * BaseReturn.
 */
package com.selvoza.edu.http.model;

import com.selvoza.edu.database.model.ActivityMemberItem;
import com.selvoza.edu.http.BaseReturn;

import java.util.List;

public class FindActivityApplyReturn extends BaseReturn {
	
	/**
	 * Stays null until setList assigns it. getList hands back this same list object, not a copy.
	 */
	List<ActivityMemberItem> list;

	public List<ActivityMemberItem> getList() {
		return list;
	}

	public void setList(List<ActivityMemberItem> list) {
		this.list = list;
	}
}
