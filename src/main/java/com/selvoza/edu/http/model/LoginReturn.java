/*
 * Response holder for the UserItem of a login, null until setUserItem runs.
 */
package com.selvoza.edu.http.model;

import com.selvoza.edu.database.model.UserItem;
import com.selvoza.edu.http.BaseReturn;

public class LoginReturn extends BaseReturn{

	UserItem userItem;

	public UserItem getUserItem() {
		return userItem;
	}

	public void setUserItem(UserItem userItem) {
		this.userItem = userItem;
	}
	
}
