/*
 * Holds one apply row for ApplyHelper; _id is filled only by query, and both text flags start as
 * empty strings.
 */
package com.selvoza.edu.database.model;

import java.io.Serializable;

/**
 * Apply表对应的POJO类
 */
public class ApplyItem implements Serializable {

	/**
	 * Apply表实体
	 */
	public int _id;
	public int id;
	public int course_id;
	public int member_id;
	public int is_pay;
	public long apply_time;
	public String is_cancel = "";
	public String is_confirmed = "";
	public long confirmed_time;
	public int confirmed_by;

}
