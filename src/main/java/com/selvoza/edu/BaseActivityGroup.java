/*
 * ActivityGroup subclass whose onCreate only delegates to the framework, so it adds no behaviour.
 */
package com.selvoza.edu;

import android.app.ActivityGroup;
import android.os.Bundle;

public class BaseActivityGroup extends ActivityGroup {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
}
