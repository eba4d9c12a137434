/*
 * Response holding a list of CourseItem, plus lists of TeacherItem grouped by an integer course id
 * in a map.
 */
package com.selvoza.edu.http.model;

import com.selvoza.edu.database.model.CourseItem;
import com.selvoza.edu.database.model.TeacherItem;
import com.selvoza.edu.http.BaseReturn;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetCourseDepotListReturn extends BaseReturn{

	List<CourseItem> list;
	/**
	 * Starts as an empty HashMap, so putTeacher works without a prior setTeacherMap call.
	 */
	private Map<Integer,List<TeacherItem>> teacherMap = new HashMap<Integer,List<TeacherItem>>();

	public List<CourseItem> getList() {
		return list;
	}

	public void setList(List<CourseItem> list) {
		this.list = list;
	}

	public Map<Integer, List<TeacherItem>> getTeacherMap() {
		return teacherMap;
	}

	/**
	 * Replaces the whole map, so later putTeacher calls write into the map passed here.
	 */
	public void setTeacherMap(Map<Integer, List<TeacherItem>> teacherMap) {
		this.teacherMap = teacherMap;
	}
	/**
	 * A second call with the same courseId replaces the earlier list for that id.
	 */
	public void putTeacher(int courseId,List<TeacherItem> teacherItems) {
		teacherMap.put(courseId, teacherItems);
	}
	
}
