package com.selvoza.edu.database.model;

import java.io.Serializable;

/**
 * CircleActivity表对应的POJO类
 */
public class CircleActivityItem implements Serializable {

	/**
	 * CircleActivity表实体
	 */
	public int _id;
	public int id;//活动id
	/**
	 * id of the linked class meeting.
	 */
	public int circle_id;//关联班会的id
	public String initiator = "";//发起人姓名
	public String activity_content = "";//活动内容
	public String activity_name = "";//活动名称
	public long end_time;//结束时间
	public int member_sum;//参加人数
	public String cancelFlag = "";//是否取消
	public String url = "";

}
