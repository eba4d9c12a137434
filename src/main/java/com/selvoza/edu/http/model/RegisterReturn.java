/*
 * Registration response that extends BaseReturn with one UserItem, held as a plain field with a
 * getter and setter.
 */
package com.selvoza.edu.http.model;

import com.selvoza.edu.database.model.UserItem;
import com.selvoza.edu.http.BaseReturn;

/**
 * @Description 注册POST 的返回类
 * 
 */
public class RegisterReturn extends BaseReturn {
	UserItem userItem;

	public UserItem getUserItem() {
		return userItem;
	}

	public void setUserItem(UserItem userItem) {
		this.userItem = userItem;
	}

}
