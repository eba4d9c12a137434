/*
 * Serializable record of one circlevote row; vote_post defaults to "", so an untouched item stores
 * an empty string, not NULL.
 */
package com.selvoza.edu.database.model;

import java.io.Serializable;

/**
 * 投票信息表
 */
@SuppressWarnings("serial")
public class CircleVoteItem implements Serializable{
	public int _id;
	public int id ;
	public int contacts_id;
	//所在圈子贴id
	public String vote_post = "";
	public int voter;
	public long vote_time;
	public int candidate;
	public int is_valid;
	public int weight;
	public CircleVoteItem(){
	}
}
