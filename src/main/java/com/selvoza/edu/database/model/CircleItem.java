/*
 * Holds one circle row for CircleHelper, which reads all fourteen fields, inserts all but _id and
 * updates all but _id and id.
 */
package com.selvoza.edu.database.model;

import java.io.Serializable;

/**
 * Circle表对应的POJO类
 */
public class CircleItem implements Serializable {
	/**
	 * Circle表实体
	 */
	public int _id;
	public int id;
	public String circle_name = "";
	public String circle_type = "";
	public int m1_member_id;
	public int m2_member_id;
	public int m3_member_id;
	public long create_time;
	public String remark = "";
	public String recommendedFlag = "";
	public long lastVoteTime;
	public int circleManager;
	public int memberNum;
	public int activitiesNum;
}
