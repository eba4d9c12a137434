/*
 * Response type for the course-apply lookup. It carries a list of ApplyItem on top of BaseReturn.
 */
package com.selvoza.edu.http.model;

import com.selvoza.edu.database.model.ApplyItem;
import com.selvoza.edu.http.BaseReturn;

import java.util.List;

public class FindCourseApplyReturn extends BaseReturn {

	/**
	 * Null until setList runs. The getter returns the stored list object itself.
	 */
	List<ApplyItem> list;

	public List<ApplyItem> getList() {
		return list;
	}

	public void setList(List<ApplyItem> list) {
		this.list = list;
	}
}
