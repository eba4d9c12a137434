/*
 * Collects the parts for MultipartRequest in two maps that keep insertion order; the put overload
 * matching the value's type picks the map, and a repeated key replaces its value.
 */
package com.selvoza.edu.http;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Text and file parts of a multipart/form-data request.
 */
public class MultipartRequestParams {

	public Map<String, String> urlParams = new LinkedHashMap<String, String>();
	public Map<String, File> fileParams = new LinkedHashMap<String, File>();

	public void put(String key, String value) {
		urlParams.put(key, value);
	}

	public void put(String key, File file) {
		fileParams.put(key, file);
	}
}
