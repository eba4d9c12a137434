/*
 * Holds user profile update parameters as strings in the inherited mHashMapParameter map. Each
 * getter and setter pair reads or writes one map entry under a fixed key. Setting a field twice
 * keeps only the last value, because the map's put replaces the earlier entry.
 */
package com.selvoza.edu.http.model;

import com.selvoza.edu.http.BasePost;

/**
 * @Description 修改用户信息
 * 
 */
public class UpdateUserInfoPost extends BasePost {

	/**
	 * The member id goes under the key "id", unlike UpdatePasswordPost, whose setMemberId uses
	 * "memberId".
	 */
	private String KEY_MEMBER_ID = "id";
	private String KEY_USER_NAME = "userName";
	private String KEY_MOBILE = "mobile";
	private String KEY_EMAIL = "email";
	private String KEY_ID_CARD = "idCard";
	private String KEY_ADDRESS = "address";
	/**
	 * Sex and birthday are stored as plain strings with no conversion or checking here, so callers
	 * must pass them already formatted.
	 */
	private String KEY_SEX = "sex";
	private String KEY_REMARKS = "remarks";
	private String KEY_BIRTHDAY = "birthday";

	public String getMemberId() {
		return mHashMapParameter.get(KEY_MEMBER_ID);
	}

	public void setMemberId(String memberId) {
		mHashMapParameter.put(KEY_MEMBER_ID, memberId);
	}

	public String getUserName() {
		return mHashMapParameter.get(KEY_USER_NAME);
	}

	public void setUserName(String userName) {
		mHashMapParameter.put(KEY_USER_NAME, userName);
	}

	public String getMobile() {
		return mHashMapParameter.get(KEY_MOBILE);
	}

	public void setMobile(String mobile) {
		mHashMapParameter.put(KEY_MOBILE, mobile);
	}

	public String getEmail() {
		return mHashMapParameter.get(KEY_EMAIL);
	}

	public void setEmail(String email) {
		mHashMapParameter.put(KEY_EMAIL, email);
	}

	public String getIdCard() {
		return mHashMapParameter.get(KEY_ID_CARD);
	}

	public void setIdCard(String idCard) {
		mHashMapParameter.put(KEY_ID_CARD, idCard);
	}

	public String getAddress() {
		return mHashMapParameter.get(KEY_ADDRESS);
	}

	public void setAddress(String address) {
		mHashMapParameter.put(KEY_ADDRESS, address);
	}

	public String getSex() {
		return mHashMapParameter.get(KEY_SEX);
	}

	public void setSex(String sex) {
		mHashMapParameter.put(KEY_SEX, sex);
	}

	public String getRemarks() {
		return mHashMapParameter.get(KEY_REMARKS);
	}

	public void setRemarks(String remarks) {
		mHashMapParameter.put(KEY_REMARKS, remarks);
	}

	public String getBirthday() {
		return mHashMapParameter.get(KEY_BIRTHDAY);
	}

	public void setBirthday(String birthday) {
		mHashMapParameter.put(KEY_BIRTHDAY, birthday);
	}

}
