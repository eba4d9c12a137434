package com.selvoza.edu.database.model;

import java.io.Serializable;

/**
 * 课程路由
 */
@SuppressWarnings("serial")
public class CourseRouteItem implements Serializable{
	/**
	 * This type has no local _id, and no helper for it appears here.
	 */
	public int id ;
	//简述介绍
	public String content = "";
	//用时
	public String timeInterval = "";
	/**
	 * routeTime is a long, while the time span in timeInterval is held as text.
	 */
	public long routeTime;
	//课程id
	public int courseId;
	public CourseRouteItem(){
	}
}
