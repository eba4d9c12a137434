/*
 * Request code and intent-extra key that ProvinceActivity uses to hand a Position to CityActivity
 * and to match its result.
 */
package com.selvoza.edu.area;

public class Constant {
	public static final int REQUEST_CODE = 1;
	public static final String POSITION_KEY = "position";
}
