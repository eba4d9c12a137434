/*
 * Builds the server endpoint URLs as static strings. HOME comes from the edu.server system
 * property with a fixed fallback, PATH is the API prefix, and each endpoint appends its route to
 * BASE_URL. Static initialisers run once, in textual order, when the class is first loaded, so
 * every URL is fixed from the HOME and PATH values at that moment.
 */
package com.selvoza.edu;

public class HttpConfig {
	/**
	 * System.getProperty returns the fallback only when the property is unset, and the property
	 * must be set before HttpConfig loads to have any effect.
	 */
	public static String HOME=System.getProperty("edu.server", "https://203.0.113.10");//服务器主页url，可由系统属性 edu.server 指定
	public static String PATH="/zmedu/api/zm/";//服务器服务访问路径
	/**
	 * The fields are not final, but reassigning HOME or PATH later does not rebuild BASE_URL or
	 * any endpoint URL already computed from them.
	 */
	public static String BASE_URL=HOME+PATH;
	
	/**
	 * PATH ends in a slash and each route starts without one, so joining them gives, for example,
	 * HOME + "/zmedu/api/zm/member/sendSMS".
	 */
	public static String GET_VERIFICATION_CODE_URL = BASE_URL + "member/sendSMS";//获取验证码的url
	public static String FIND_MEMBER_BY_LOGIN_NAME_URL = BASE_URL + "member/findByLogName";//根据登录名查找会员的url
	public static String REGISTER_URL = BASE_URL + "member/memberRegister";//注册的url
	public static String APPLY_UPGRADE_URL = BASE_URL + "member/applyUpgradeMember";//成为会员的url
	public static String LOGIN_URL = BASE_URL + "member/memberLogin";//登录的url
	public static String GET_USER_INFO_URL = BASE_URL + "member/getMemberInfo";//获取用户信息的url
	public static String UPDATE_USER_INFO_URL = BASE_URL + "member/updateMemberInfo";//修改用户信息的url
	public static String UPDATE_AVATAR_URL = BASE_URL + "member/alertAvatar";//修改用户图像的url
	public static String UPDATE_PASSWORD_URL = BASE_URL + "member/modifyPsw";//修改密码的url
	public static String FEEDBACK_URL = BASE_URL + "feedback/add";//意见反馈的url
	public static String GET_MESSAGE_LIST_URL = BASE_URL + "member/queryMessage";//获取消息列表的url
	public static String GET_ROUTE_LIST_URL = BASE_URL + "member/queryRoute";//获取求学之路列表的url
	public static String GET_REFERRER_LIST_URL = BASE_URL + "member/getMembersForReferrer";//获取推荐人列表的url
	
	/**
	 * The first route segment, such as member/, info/, course/ or circle/, is the part that sorts
	 * these endpoints into their blocks.
	 */
	public static String GET_INFORMATION_LIST_URL = BASE_URL + "info/list";//获取资讯列表的url
	public static String GET_MY_LIKE_URL = BASE_URL + "info/myLike";//获取喜欢的资讯列表的url
	public static String GET_INFORMATION_DETAIL_URL = BASE_URL + "info/details";//获取资讯详情的url
	public static String PRAISE_INFORMATION_URL = BASE_URL + "info/infoLike";//点赞资讯的url
	public static String CANCEL_PRAISE_INFORMATION_URL = BASE_URL + "info/cancelInfoLike";//取消点赞的url
	
	public static String GET_COURSE_LIST_URL = BASE_URL + "course/list";//获取课程列表的url
	public static String GET_COURSE_ROUTE_LIST_URL = BASE_URL + "course/findCourseRoute";//获取课程之路列表的url
	public static String FIND_APPLY_COURSE_URL = BASE_URL + "course/findApplyCourse";//获取我参加的课程列表的url
	public static String GET_COURSE_DETAIL_URL = BASE_URL + "course/details";//获取课程详情的url
	public static String GET_TEACHER_INFO_URL = BASE_URL + "teacher/findById";//获取教师详情信息的url
	public static String GET_COURSE_DEPOT_LIST_URL = BASE_URL + "course/depotList";//获取课程仓列表的url
	public static String COURSE_CONVENE_URL = BASE_URL + "course/convene";//召集会员的url
	public static String GET_COURSE_APPLY_LIST_URL = BASE_URL + "course/findApply";//获取课程所有会员的url
	public static String COURSE_APPLY_URL = BASE_URL + "course/apply";//申请课程的url
	public static String CANCEL_COURSE_APPLY_URL = BASE_URL + "course/cancelApply";//取消申请课程的url
	
	public static String GET_CIRCLE_LIST_URL = BASE_URL + "circle/getCircles";//获取圈子列表的url
	public static String GET_CIRCLE_DETAIL_URL = BASE_URL + "circle/getCircleDetail";//获取圈子详细信息的url
	public static String FIND_ACTIVITY_APPLY_URL = BASE_URL + "circle/MyActivity";//获取我的活动的url
	public static String GET_HOT_CIRCLE_LIST_URL = BASE_URL + "circle/queryHotCircle";//获取热门班级列表的url
	public static String GET_CIRCLE_MEMBER_LIST_URL = BASE_URL + "circle/queryMemberByCircle";//获取班级会员列表的url
	public static String GET_CIRCLE_ACTIVITY_LIST_URL = BASE_URL + "circle/getActivities";//获取圈子内的活动列表的url
	public static String GET_ACTIVITY_DETAIL_URL = BASE_URL + "circle/getActivitiesDetail";//获取活动详情的url
	public static String GET_ACTIVITY_MEMBER_LIST_URL = BASE_URL + "circle/queryActivitiesMember";//获取活动参加会员列表的url
	public static String CREATE_ACTIVITY_URL = BASE_URL + "circle/createActivities";//创建活动的url
	public static String JOIN_ACTIVITY_URL = BASE_URL + "circle/joinActivity";//参加活动的url
	public static String CANCEL_ACTIVITY_URL = BASE_URL + "circle/cancelActivities";//取消活动的url
	
	public static String COURSE_SIGN_URL = BASE_URL + "course/sign";//签到的url
	public static String COURSE_CONVENE_DELETE_URL = BASE_URL + "course/deleteConvene";//删除召集会员的url
	
	/**
	 * Built from HOME rather than BASE_URL, so this page lies outside the API path: HOME +
	 * "/zmedu/static/member_intro.jsp".
	 */
	public static String MEMBER_INTRO_URL = HOME + "/zmedu/static/member_intro.jsp";//会员介绍的url
}
