/*
 * Calls HttpUtils.getCoursesByGet with a start of "1" and an end of "3", then parses the reply
 * with JsonParseUtils into a status, a course list and a route map keyed by course id.
 * StandIn.answer supplies the listener the call needs and yields the JSONObject the parser reads.
 */
package com.selvoza.edu.course;

import static org.junit.Assert.assertEquals;

import com.selvoza.edu.StandIn;
import com.selvoza.edu.http.HttpUtils;
import com.selvoza.edu.http.JsonParseUtils;
import com.selvoza.edu.http.model.GetCourseListPost;
import com.selvoza.edu.http.model.GetCourseListReturn;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** C7: HttpUtils.getCoursesByGet gets a page of courses by GET, keys in the query. */
@RunWith(RobolectricTestRunner.class)
public class CoursesByGetTest {

	@Test
	public void getsAPageOfCoursesByGet() throws Exception {
		StandIn.start();
		GetCourseListPost post = new GetCourseListPost();
		// Page bounds are passed as strings; with 1 to 3 the reply holds two courses, in the order
		// asserted below.
		post.setStart("1");
		post.setEnd("3");
		GetCourseListReturn courses = JsonParseUtils.parseGetCourseListReturn(
				StandIn.answer(l -> HttpUtils.getCoursesByGet("test", post, l, null)));
		assertEquals("true", courses.getStatus());
		assertEquals(2, courses.getCourseItems().size());
		assertEquals("市场营销精讲", courses.getCourseItems().get(0).course_name);
		assertEquals("林芳", courses.getCourseItems().get(0).teacher_name);
		assertEquals("财务管理基础", courses.getCourseItems().get(1).course_name);
		// Course 3 maps to two route entries, the same count its detail page lists.
		assertEquals(2, courses.getCourseRouteMap().get(3).size());
	}
}
