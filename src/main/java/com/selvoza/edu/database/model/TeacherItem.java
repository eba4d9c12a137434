/*
 * Serializable record of one teacher table row, filled by TeacherHelper.query and written back by
 * its insert and update methods.
 */
package com.selvoza.edu.database.model;

import java.io.Serializable;

public class TeacherItem implements Serializable{
	
	public int _id;
	public int id;
	/** 老师姓名*/ 
	public String teacher_name ="";
	/** 性别*/ 
	public String sex ="";
	/** 出生日期*/ 
	public long birth_date;
	/** 简介*/ 
	public String intro = "";
	/** 职业*/ 
	public String profession= "";
	public String avatar ="";
	public String avatarTwo ="";
	public String officeCase;

}
