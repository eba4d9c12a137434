package com.selvoza.edu.http.model;

import com.selvoza.edu.http.BaseReturn;

/**
 * Reply type that adds one avatarUrl string to the status fields from BaseReturn.
 */
public class UpdateAvatarReturn extends BaseReturn {

	private String avatarUrl;

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}
	
}
