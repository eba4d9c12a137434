/*
 * Serializable record of one course row as CourseHelper reads and writes it, with times held as
 * long values and price as a double.
 */
package com.selvoza.edu.database.model;

import java.io.Serializable;

/**
 * 课程
 */
@SuppressWarnings("serial")
public class CourseItem implements Serializable{
	public int _id;
	public int id ;
	public String course_name = "";
	public long curriculum_time;
	public long end_time;
	public int teach_teacher;
	public String description = "";
	public String address = "";
	//上课节数
	public int class_hours;
	/**
	 * Neither this field nor routing is read or written by CourseHelper, so both keep whatever the
	 * caller set.
	 */
	public String teacher_name = "";
	public String intro = "";
	public String status = "";
	public long apply_end_time;
	public int min_person;
	public int max_person;
	public int willnum;
	public double price;
	public int like_num;
	/**
	 * Only text field without a "" default, so it is null until assigned.
	 */
	public String creator;
	public long create_time;
	public String is_course = "";
	//判断是否模板
	public String is_template = "";
	//图片地址
	public String course_imgpath = "";
	public long canceled_time;
	public String canceled_explaination = "";
	public int canceled_by;
	//课程路由
	public String routing = "";
	public CourseItem(){
	}
}
