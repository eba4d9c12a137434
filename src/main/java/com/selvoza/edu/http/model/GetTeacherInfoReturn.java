/*
 * Response holder for one TeacherItem, which stays null until setTeacherItem stores it.
 */
package com.selvoza.edu.http.model;

import com.selvoza.edu.database.model.TeacherItem;
import com.selvoza.edu.http.BaseReturn;

public class GetTeacherInfoReturn extends BaseReturn{

	TeacherItem teacherItem;

	public TeacherItem getTeacherItem() {
		return teacherItem;
	}

	public void setTeacherItem(TeacherItem teacherItem) {
		this.teacherItem = teacherItem;
	}
	
}
