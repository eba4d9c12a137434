/*
 * Serializable record of one courseconvene row; its text fields start as "" and course_time is a
 * long, read with getLong by CourseConveneHelper.
 */
package com.selvoza.edu.database.model;

import java.io.Serializable;

/**
 * 课堂召集
 */
@SuppressWarnings("serial")
public class CourseConveneItem implements Serializable{
	public int _id;
	public int id ;
	//课堂名称
	public String course_name = "";
	//课堂类型
	public String course_type = "";
	//课堂时间
	public long course_time;
	//课堂描述
	public String description = "";
	//课堂id
	public int course_id;
	//召集者
	public int convener;
	public CourseConveneItem(){
	}
}
