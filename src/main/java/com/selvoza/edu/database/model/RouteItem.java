/*
 * Serializable record of one route table row, which RouteHelper.query fills and its insert and
 * update write.
 */
package com.selvoza.edu.database.model;

import java.io.Serializable;

public class RouteItem implements Serializable{
	
	public int _id;
	public int id;
	/** 活动标题*/ 
	public String incident_name = "";
	/** 活动内容*/ 
	public String description ="";
	/** 用户id*/ 
	public int member_id;
	/** source id*/ 
	public int source_id;
	public long date;
	public int status;
	public int type;
	

}
