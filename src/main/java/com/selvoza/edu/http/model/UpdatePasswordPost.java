/*
 * Holds password change request parameters as strings in the inherited mHashMapParameter map under
 * three fixed keys, with one getter and setter pair per key.
 */
package com.selvoza.edu.http.model;

import com.selvoza.edu.http.BasePost;

/**
 * @Description 修改密码post参数
 * 
 */
public class UpdatePasswordPost extends BasePost {

	private String KEY_MEMBER_ID = "memberId";
	private String KEY_PHONE_NUMBER = "phone";
	/**
	 * Both new-password accessors go through this field, so the key is "newPssword" exactly as
	 * written here.
	 */
	private String KEY_NEW_PASSWORD = "newPssword";

	public String getMemberId() {
		return mHashMapParameter.get(KEY_MEMBER_ID);
	}

	public void setMemberId(String memberId) {
		mHashMapParameter.put(KEY_MEMBER_ID, memberId);
	}

	public String getPhone() {
		return mHashMapParameter.get(KEY_PHONE_NUMBER);
	}

	public void setPhone(String phone) {
		mHashMapParameter.put(KEY_PHONE_NUMBER, phone);
	}

	public String getNewPassword() {
		return mHashMapParameter.get(KEY_NEW_PASSWORD);
	}

	public void setNewPassword(String newPassword) {
		mHashMapParameter.put(KEY_NEW_PASSWORD, newPassword);
	}

}
