/*
 * Request parameters for finding a member: the account is written into the inherited parameter map
 * under the key loginName and read back from it.
 */
package com.selvoza.edu.http.model;

import com.selvoza.edu.http.BasePost;

public class FindMemberPost extends BasePost {

	//账号
	private String KEY_ACCOUNT = "loginName";
	
	public String getAccount() {
		return mHashMapParameter.get(KEY_ACCOUNT);
	}

	public void setAccount(String account) {
		mHashMapParameter.put(KEY_ACCOUNT, account);
	}
}
