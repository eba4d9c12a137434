/*
 * Holds one activitymember row for ActivityMemberHelper; _id is set only when a row is read back.
 */
package com.selvoza.edu.database.model;

import java.io.Serializable;

/**
 * ActivityMember表对应的POJO类
 */
public class ActivityMemberItem implements Serializable {

	/**
	 * ActivityMember表实体
	 */
	public int _id;
	public int id;//活动参与表id
	public int activity_id;//活动id
	public int member_id;//成员id
	public long response_time;//响应时间

}
