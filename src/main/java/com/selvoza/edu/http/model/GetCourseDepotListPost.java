/*
 * Request with no parameters of its own; it carries only what BasePost holds.
 */
package com.selvoza.edu.http.model;

import com.selvoza.edu.http.BasePost;

public class GetCourseDepotListPost extends BasePost{
}
