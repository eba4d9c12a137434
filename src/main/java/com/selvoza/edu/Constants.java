/*
 * Static strings computed once when the class loads.
 */
package com.selvoza.edu;

public class Constants {
	/**
	 * Exactly 11 digits starting with 1, such as 12345678901; spaces or a country prefix make the
	 * match fail.
	 */
	public static final String phoneFormat = "^1\\d{10}$";//11位手机号码
	public static final String informationUrlPattern = HttpConfig.HOME + "/zmedu/static/info.jsp?id=";//资讯详情页面的url
	public static final String WX_APP_ID = System.getProperty("edu.wechat.appid", "");//微信开放平台的 AppID，由系统属性 edu.wechat.appid 指定
}
