/*
 * Response holder for a single CircleActivityItem; the field stays null until setActivityItem
 * runs, and the getter returns that same object.
 */
package com.selvoza.edu.http.model;

import com.selvoza.edu.database.model.CircleActivityItem;
import com.selvoza.edu.http.BaseReturn;

public class GetActivityDetailReturn extends BaseReturn{

	CircleActivityItem activityItem;

	public CircleActivityItem getActivityItem() {
		return activityItem;
	}

	public void setActivityItem(CircleActivityItem activityItem) {
		this.activityItem = activityItem;
	}
	
}
