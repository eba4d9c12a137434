package com.selvoza.edu.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

	private static String format(String pattern, long time) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
	}

	/** 日期：2015-06-01 */
	public static String transformToTime1(long time) {
		return format("yyyy-MM-dd", time);
	}

	/** 提交给服务器的时间：2015-06-01 09:30:00 */
	public static String transformToTime2(long time) {
		return format("yyyy-MM-dd HH:mm:ss", time);
	}

	/** 月日：06-01 */
	public static String transformToTime3(long time) {
		return format("MM-dd", time);
	}

	/** 年：2015 */
	public static String transformToTime4(long time) {
		return format("yyyy", time);
	}

	/** 发布时间：2015-06-01 09:30 */
	public static String transformToTime5(long time) {
		return format("yyyy-MM-dd HH:mm", time);
	}

	/** 时分：09:30 */
	public static String transformToTime6(long time) {
		return format("HH:mm", time);
	}

	/**
	 * 把 transformToTime1 的日期转回 Calendar，无法解析时为当前时间
	 */
	public static Calendar transformToCalender(String date) {
		Calendar calendar = Calendar.getInstance();
		try {
			calendar.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return calendar;
	}
}
