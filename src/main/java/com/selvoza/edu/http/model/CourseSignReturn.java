/*
 * Adds nothing to BaseReturn, giving the course-sign call its own response type.
 */
package com.selvoza.edu.http.model;

import com.selvoza.edu.http.BaseReturn;

public class CourseSignReturn extends BaseReturn {

}
