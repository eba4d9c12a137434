package com.selvoza.edu.http.model;

import com.selvoza.edu.http.BaseReturn;

/**
 * Reply type with only the status, error code and message from BaseReturn.
 */
public class JoinActivityReturn extends BaseReturn {
	
}
