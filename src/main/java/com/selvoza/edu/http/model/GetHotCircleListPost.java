/*
 * Request that defines no parameters, carrying only what BasePost holds.
 */
package com.selvoza.edu.http.model;

import com.selvoza.edu.http.BasePost;

public class GetHotCircleListPost extends BasePost {
	//加入圈子热门
}
