/*
 * Plain serializable record of one circlemember row, filled and read by CircleMemberHelper.
 */
package com.selvoza.edu.database.model;

import java.io.Serializable;

/**
 * 圈子成员
 */
@SuppressWarnings("serial")
public class CircleMemberItem implements Serializable{
	public int _id;
	public int id ;
	public int circle_id;
	public int member_id;

	public CircleMemberItem(){
	}
}
