/*
 * Response holder for one UserItem, null until setUserItem runs.
 */
package com.selvoza.edu.http.model;

import com.selvoza.edu.database.model.UserItem;
import com.selvoza.edu.http.BaseReturn;

public class GetUserInfoReturn extends BaseReturn{

	UserItem userItem;

	public UserItem getUserItem() {
		return userItem;
	}

	public void setUserItem(UserItem userItem) {
		this.userItem = userItem;
	}
	
}
