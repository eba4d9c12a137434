/*
 * Response holder for one CircleItem, which stays null until setCircleItem stores it.
 */
package com.selvoza.edu.http.model;

import com.selvoza.edu.database.model.CircleItem;
import com.selvoza.edu.http.BaseReturn;

public class GetCircleDetailReturn extends BaseReturn{

	CircleItem circleItem;

	public CircleItem getCircleItem() {
		return circleItem;
	}

	public void setCircleItem(CircleItem circleItem) {
		this.circleItem = circleItem;
	}
	
}
