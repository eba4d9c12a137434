/*
 * Formats epoch-millisecond times with fixed patterns in the default time zone, and parses the
 * yyyy-MM-dd form back into a Calendar.
 */
package com.selvoza.edu.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

	private static String format(String pattern, long time) {
		// A new formatter on each call means no SimpleDateFormat instance is shared between
		// threads.
		return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
	}

	/** 日期：2015-06-01 */
	public static String transformToDate(long time) {
		return format("yyyy-MM-dd", time);
	}

	/** 提交给服务器的时间：2015-06-01 09:30:00 */
	public static String transformToDateTime(long time) {
		return format("yyyy-MM-dd HH:mm:ss", time);
	}

	/** 月日：06-01 */
	public static String transformToMonthDay(long time) {
		return format("MM-dd", time);
	}

	/** 年：2015 */
	public static String transformToYear(long time) {
		return format("yyyy", time);
	}

	/** 发布时间：2015-06-01 09:30 */
	public static String transformToPublishTime(long time) {
		return format("yyyy-MM-dd HH:mm", time);
	}

	/** 时分：09:30 */
	public static String transformToHourMinute(long time) {
		return format("HH:mm", time);
	}

	/**
	 * 把 transformToDate 的日期转回 Calendar，无法解析时为当前时间
	 */
	public static Calendar transformToCalendar(String date) {
		// Starts at the current time, so on a parse failure the caller gets now; on success the
		// time of day becomes midnight.
		Calendar calendar = Calendar.getInstance();
		try {
			// SimpleDateFormat is lenient by default, so 2015-13-01 rolls over to 2016-01-01
			// instead of failing.
			calendar.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return calendar;
	}
}
