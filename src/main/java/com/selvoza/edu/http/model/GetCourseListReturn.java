/*
 * Response for a course list: courseItems holds the courses, and two maps attach TeacherItem and
 * CourseRouteItem lists keyed by an integer id.
 */
package com.selvoza.edu.http.model;

import com.selvoza.edu.database.model.CourseItem;
import com.selvoza.edu.database.model.CourseRouteItem;
import com.selvoza.edu.database.model.TeacherItem;
import com.selvoza.edu.http.BaseReturn;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetCourseListReturn extends BaseReturn{

	/**
	 * Null until setCourseItems runs, unlike the two maps, which start empty so their put methods
	 * work at once.
	 */
	private List<CourseItem> courseItems;
	private Map<Integer,List<TeacherItem>> teacherMap = new HashMap<Integer,List<TeacherItem>>();
	private Map<Integer,List<CourseRouteItem>> courseRouteMap = new HashMap<Integer,List<CourseRouteItem>>();
	
	public List<CourseItem> getCourseItems() {
		return courseItems;
	}
	public void setCourseItems(List<CourseItem> courseItems) {
		this.courseItems = courseItems;
	}
	public Map<Integer, List<TeacherItem>> getTeacherMap() {
		return teacherMap;
	}
	public void setTeacherMap(Map<Integer, List<TeacherItem>> teacherMap) {
		this.teacherMap = teacherMap;
	}
	/**
	 * The int id is boxed to an Integer key; putting the same id again replaces that id's teacher
	 * list.
	 */
	public void putTeacher(int id,List<TeacherItem> teacherItems) {
		teacherMap.put(id, teacherItems);
	}
	public Map<Integer, List<CourseRouteItem>> getCourseRouteMap() {
		return courseRouteMap;
	}
	/**
	 * Replacing the map means later putCourseRoute calls write into the supplied map, so it has to
	 * accept puts.
	 */
	public void setCourseRouteMap(Map<Integer, List<CourseRouteItem>> courseRouteMap) {
		this.courseRouteMap = courseRouteMap;
	}
	/**
	 * Putting the same id twice keeps only the later route list.
	 */
	public void putCourseRoute(int id,List<CourseRouteItem> courseRouteItems) {
		courseRouteMap.put(id, courseRouteItems);
	}
	
}
