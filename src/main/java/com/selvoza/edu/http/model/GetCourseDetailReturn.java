/*
 * Response for one course: a CourseItem plus its TeacherItem and CourseRouteItem lists, each
 * filled through its setter.
 */
package com.selvoza.edu.http.model;

import com.selvoza.edu.database.model.CourseItem;
import com.selvoza.edu.database.model.CourseRouteItem;
import com.selvoza.edu.database.model.TeacherItem;
import com.selvoza.edu.http.BaseReturn;

import java.util.ArrayList;
import java.util.List;

public class GetCourseDetailReturn extends BaseReturn{
   /**
    * Null until setCourseItem runs.
    */
   private CourseItem courseItem;
   /**
    * Both lists start empty rather than null, so callers can loop over them or add to them before
    * any setter runs; the getters return these live lists.
    */
   private List<TeacherItem> teacherItems = new ArrayList<TeacherItem>();
   private List<CourseRouteItem> courseRouteItems = new ArrayList<CourseRouteItem>();
	public CourseItem getCourseItem() {
		return courseItem;
	}
	public void setCourseItem(CourseItem courseItem) {
		this.courseItem = courseItem;
	}
	public List<TeacherItem> getTeacherItems() {
		return teacherItems;
	}
	/**
	 * Swaps in the given reference, so a list obtained earlier from getTeacherItems no longer
	 * reflects this object.
	 */
	public void setTeacherItems(List<TeacherItem> teacherItems) {
		this.teacherItems = teacherItems;
	}
	public List<CourseRouteItem> getCourseRouteItems() {
		return courseRouteItems;
	}
	/**
	 * Also a reference swap: later changes to the passed list show through getCourseRouteItems.
	 */
	public void setCourseRouteItems(List<CourseRouteItem> courseRouteItems) {
		this.courseRouteItems = courseRouteItems;
	}
	
}
