/*
 * Serializable record of one message table row, filled by MessageHelper.query and written back by
 * its insert and update.
 */
package com.selvoza.edu.database.model;

import java.io.Serializable;

public class MessageItem implements Serializable{
	
	public int _id;
	public int id;
	/** 标题*/ 
	public String title = "";
	/** 内容*/ 
	public String content ="";
	/** 发送人*/ 
	public int creator;
	/** 发送时间*/ 
	public long sendTime;
	/** 接收人*/ 
	public int receivor;
	/** 是否已读*/ 
	public String isRead ="";
	/** 是否可查询*/ 
	public String isQuery ="";
	

}
