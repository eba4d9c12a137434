/*
 * Holds one member's profile as plain public fields with no logic of its own. Because it
 * implements Serializable, a whole instance can be put into a Bundle or Intent extra.
 */
package com.selvoza.edu.database.model;

import java.io.Serializable;

public class UserItem implements Serializable {
	
	public int _id;
	public int id;
	/**
	 * Every String field starts as an empty string rather than null, so reading a fresh instance
	 * needs no null check; only an explicit null assignment breaks that.
	 */
	public String member_code = "";
	public String login_name = "";
	public String user_name = "";
	public String password = "";
	public String mobile = "";
	public String email = "";
	public String member_type = "";
	public String id_card = "";
	public String referrer = "";
	public String sector = "";
	public String area = "";
	public String address = "";
	public String position = "";
	public String sex = "";
	public long birthday;
	public String member_name = "";
	public String company_name = "";
	public String num_employee = "";
	public String annual_turnover = "";
	public String is_investor = "";
	public String is_in_committee = "";
	public String is_new_custormer = "";
	public String first_section = "";
	public String second_section = "";
	public String is_hold_permit = "";
	public String remarks = "";
	public String service_partner = "";
	public String circle_position = "";
	public String avatar = "";

	public String cherubId = "";
	public String cherubMobile = "";
	public String cherubName = "";
	
	public long create_time;
	
	public int sector_circle;
	public int area_circle;
	public int source_circle;
}
