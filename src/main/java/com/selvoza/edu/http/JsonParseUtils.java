/*
 * Turns the server's JSON replies into typed return objects, one public method per request kind.
 * Each public method creates its return object and, if the argument holds a "result" object,
 * copies that object's status, errorCode and error_msg into it. Where a reply has a payload, it
 * then reads "data" as one object, as an array of objects, or (for the avatar update) as a plain
 * string. The private item parsers at the end each map one JSON object onto one database model,
 * copy only the keys that are present, and make relative image paths absolute by prefixing
 * MyApplication.PATH_HEAD. Every method is static and keeps no state between calls, and a
 * JSONException from a value of the wrong type reaches the caller instead of producing a partial
 * result.
 */
package com.selvoza.edu.http;

import com.selvoza.edu.MyApplication;
import com.selvoza.edu.database.model.ActivityMemberItem;
import com.selvoza.edu.database.model.ApplyItem;
import com.selvoza.edu.database.model.CircleActivityItem;
import com.selvoza.edu.database.model.CircleItem;
import com.selvoza.edu.database.model.CourseItem;
import com.selvoza.edu.database.model.CourseRouteItem;
import com.selvoza.edu.database.model.InformationItem;
import com.selvoza.edu.database.model.MessageItem;
import com.selvoza.edu.database.model.RouteItem;
import com.selvoza.edu.database.model.TeacherItem;
import com.selvoza.edu.database.model.UserItem;
import com.selvoza.edu.http.model.ApplyUpgradeMemberReturn;
import com.selvoza.edu.http.model.CancelActivityReturn;
import com.selvoza.edu.http.model.CancelCourseApplyReturn;
import com.selvoza.edu.http.model.CancelPraiseReturn;
import com.selvoza.edu.http.model.CourseApplyReturn;
import com.selvoza.edu.http.model.CourseConveneManagerReturn;
import com.selvoza.edu.http.model.CourseConveneReturn;
import com.selvoza.edu.http.model.CourseConveneUpdateReturn;
import com.selvoza.edu.http.model.CourseSignReturn;
import com.selvoza.edu.http.model.CreateActivityReturn;
import com.selvoza.edu.http.model.FeedbackReturn;
import com.selvoza.edu.http.model.FindActivityApplyReturn;
import com.selvoza.edu.http.model.FindCourseApplyReturn;
import com.selvoza.edu.http.model.FindMemberReturn;
import com.selvoza.edu.http.model.GetActivityDetailReturn;
import com.selvoza.edu.http.model.GetActivityMemberListReturn;
import com.selvoza.edu.http.model.GetCircleActivityListReturn;
import com.selvoza.edu.http.model.GetCircleDetailReturn;
import com.selvoza.edu.http.model.GetCircleListReturn;
import com.selvoza.edu.http.model.GetCircleMemberListReturn;
import com.selvoza.edu.http.model.GetCourseApplyListReturn;
import com.selvoza.edu.http.model.GetCourseDepotListReturn;
import com.selvoza.edu.http.model.GetCourseDetailReturn;
import com.selvoza.edu.http.model.GetCourseListReturn;
import com.selvoza.edu.http.model.GetHotCircleListReturn;
import com.selvoza.edu.http.model.GetInformationReturn;
import com.selvoza.edu.http.model.GetMessageListReturn;
import com.selvoza.edu.http.model.GetMyLikeReturn;
import com.selvoza.edu.http.model.GetReferrerListReturn;
import com.selvoza.edu.http.model.GetRouteListReturn;
import com.selvoza.edu.http.model.GetTeacherInfoReturn;
import com.selvoza.edu.http.model.GetUserInfoReturn;
import com.selvoza.edu.http.model.JoinActivityReturn;
import com.selvoza.edu.http.model.LoginReturn;
import com.selvoza.edu.http.model.PraiseInformationReturn;
import com.selvoza.edu.http.model.RegisterReturn;
import com.selvoza.edu.http.model.UpdateAvatarReturn;
import com.selvoza.edu.http.model.UpdatePasswordReturn;
import com.selvoza.edu.http.model.UpdateUserInfoReturn;
import com.selvoza.edu.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求返回Json结果解析工具类
 * 
 */
public class JsonParseUtils {

	/**
	 * 解析用户注册返回的数据
	 * 
	 * @param jsonObject
	 * @return
	 * @throws Exception
	 */
	public static RegisterReturn parseRegisterReturn(JSONObject jsonObject)
			throws Exception {
		// A null argument, or a reply without a "result" key, yields a fresh RegisterReturn whose
		// fields keep their defaults, so callers have to inspect the status rather than test for
		// null. getJSONObject throws JSONException when "result" is present but is not an object,
		// for example JSON null or a string, and the method then returns nothing.
		RegisterReturn mReturn = new RegisterReturn();
		if (jsonObject != null) {
			if (jsonObject.has("result")) {
				JSONObject result = jsonObject
						.getJSONObject("result");
				if (result != null) {
					if (result.has("status")) {
						mReturn.setStatus(result.getString("status"));
					}
					if (result.has("errorCode")) {
						mReturn.setErrorCode(result.getString("errorCode"));
					}
					if (result.has("error_msg")) {
						mReturn.setMessage(result.getString("error_msg"));
					}
					// The registered member arrives as a single "data" object and goes through
					// parseUserItem, the same mapper used by login, user info and the member
					// lists, so a field added there appears in this result as well.
					if (result.has("data")) {
						JSONObject data = result
								.getJSONObject("data");
						if (data != null) {
							UserItem item = parseUserItem(data);
							mReturn.setUserItem(item);
						}
					}
				}
			}
		}
		return mReturn;
	}

	/**
	 * Only the envelope is read here. Any "data" in the reply is ignored, so the caller gets just
	 * status, errorCode and error_msg. The cancel, upgrade, update, feedback, convene, sign,
	 * apply, praise and activity-action parsers below have the same status-only shape.
	 */
	public static FindMemberReturn parseFindMemberReturn(JSONObject jsonObject)
			throws Exception {
		FindMemberReturn mReturn = new FindMemberReturn();
		if (jsonObject != null) {
			if (jsonObject.has("result")) {
				JSONObject result = jsonObject
						.getJSONObject("result");
				if (result != null) {
					// The three envelope keys are tested independently, so a reply may carry any
					// subset of them, and each missing one leaves its setter uncalled.
					if (result.has("status")) {
						mReturn.setStatus(result.getString("status"));
					}
					if (result.has("errorCode")) {
						mReturn.setErrorCode(result.getString("errorCode"));
					}
					if (result.has("error_msg")) {
						mReturn.setMessage(result.getString("error_msg"));
					}
				}
			}
		}
		return mReturn;
	}
	
	public static CancelCourseApplyReturn parseCancelCourseApplyReturn(JSONObject jsonObject)
			throws Exception {
		// The outcome of a course-apply cancellation is carried only by the three envelope values,
		// because no payload is copied.
		CancelCourseApplyReturn mReturn = new CancelCourseApplyReturn();
		if (jsonObject != null) {
			if (jsonObject.has("result")) {
				JSONObject result = jsonObject
						.getJSONObject("result");
				if (result != null) {
					if (result.has("status")) {
						mReturn.setStatus(result.getString("status"));
					}
					if (result.has("errorCode")) {
						mReturn.setErrorCode(result.getString("errorCode"));
					}
					if (result.has("error_msg")) {
						mReturn.setMessage(result.getString("error_msg"));
					}
				}
			}
		}
		return mReturn;
	}
	
	public static ApplyUpgradeMemberReturn parseApplyUpgradeMemberReturn(JSONObject jsonObject)
			throws Exception {
		// Each envelope check is a separate has() test. A reply that carries only error_msg still
		// returns an object whose status and error code stay at their defaults.
		ApplyUpgradeMemberReturn mReturn = new ApplyUpgradeMemberReturn();
		if (jsonObject != null) {
			if (jsonObject.has("result")) {
				JSONObject result = jsonObject
						.getJSONObject("result");
				if (result != null) {
					if (result.has("status")) {
						mReturn.setStatus(result.getString("status"));
					}
					if (result.has("errorCode")) {
						mReturn.setErrorCode(result.getString("errorCode"));
					}
					if (result.has("error_msg")) {
						mReturn.setMessage(result.getString("error_msg"));
					}
				}
			}
		}
		return mReturn;
	}

	/**
	 * 解析用户登陆返回的数据
	 * 
	 * @param jsonObject
	 * @return
	 * @throws Exception
	 */
	public static LoginReturn parseLoginReturn(JSONObject jsonObject)
			throws Exception {
		// Login parses exactly like registration: the envelope first, then "data" as one member
		// object. Nothing here ties the user item to a success status, so a failed reply that
		// still carries "data" also fills the user item.
		LoginReturn mReturn = new LoginReturn();
		if (jsonObject != null) {
			if (jsonObject.has("result")) {
				JSONObject result = jsonObject
						.getJSONObject("result");
				if (result != null) {
					if (result.has("status")) {
						mReturn.setStatus(result.getString("status"));
					}
					if (result.has("errorCode")) {
						mReturn.setErrorCode(result.getString("errorCode"));
					}
					if (result.has("error_msg")) {
						mReturn.setMessage(result.getString("error_msg"));
					}
					if (result.has("data")) {
						JSONObject data = result
								.getJSONObject("data");
						if (data != null) {
							UserItem item = parseUserItem(data);
							mReturn.setUserItem(item);
						}
					}
				}
			}
		}
		return mReturn;
	}

	/**
	 * 解析获取用户信息返回的数据
	 * 
	 * @param jsonObject
	 * @return
	 * @throws Exception
	 */
	public static GetUserInfoReturn parseGetUserInfoReturn(JSONObject jsonObject)
			throws Exception {
		// When "data" is absent, setUserItem is not called and the user item stays at whatever
		// GetUserInfoReturn starts with. When "data" is present but is not an object,
		// getJSONObject throws and the whole parse fails.
		GetUserInfoReturn mReturn = new GetUserInfoReturn();
		if (jsonObject != null) {
			if (jsonObject.has("result")) {
				JSONObject result = jsonObject
						.getJSONObject("result");
				if (result != null) {
					if (result.has("status")) {
						mReturn.setStatus(result.getString("status"));
					}
					if (result.has("errorCode")) {
						mReturn.setErrorCode(result.getString("errorCode"));
					}
					if (result.has("error_msg")) {
						mReturn.setMessage(result.getString("error_msg"));
					}
					if (result.has("data")) {
						JSONObject data = result
								.getJSONObject("data");
						if (data != null) {
							UserItem item = parseUserItem(data);
							mReturn.setUserItem(item);
						}
					}
				}
			}
		}
		return mReturn;
	}

	/**
	 * 解析更新用户信息返回的数据
	 * 
	 * @param jsonObject
	 * @return
	 * @throws Exception
	 */
	public static UpdateUserInfoReturn parseUpdateUserInfoReturn(
			JSONObject jsonObject) throws Exception {
		// If the server echoes the updated member in "data", it is not read here. Only the
		// envelope reaches the caller, so a refreshed profile has to be fetched separately, for
		// example through parseGetUserInfoReturn.
		UpdateUserInfoReturn mReturn = new UpdateUserInfoReturn();
		if (jsonObject != null) {
			if (jsonObject.has("result")) {
				JSONObject result = jsonObject
						.getJSONObject("result");
				if (result != null) {
					if (result.has("status")) {
						mReturn.setStatus(result.getString("status"));
					}
					if (result.has("errorCode")) {
						mReturn.setErrorCode(result.getString("errorCode"));
					}
					if (result.has("error_msg")) {
						mReturn.setMessage(result.getString("error_msg"));
					}
				}
			}
		}
		return mReturn;
	}

	/**
	 * 解析更新头像返回的数据
	 * 
	 * @param jsonObject
	 * @return
	 */
	public static UpdateAvatarReturn parseUpdateAvatarReturn(
			JSONObject jsonObject) throws Exception {
		// Unlike the other parsers with a payload, this one expects "data" to be a bare value
		// rather than an object or array.
		UpdateAvatarReturn mReturn = new UpdateAvatarReturn();
		if (jsonObject != null) {
			if (jsonObject.has("result")) {
				JSONObject result = jsonObject
						.getJSONObject("result");
				if (result != null) {
					if (result.has("status")) {
						mReturn.setStatus(result.getString("status"));
					}
					if (result.has("errorCode")) {
						mReturn.setErrorCode(result.getString("errorCode"));
					}
					if (result.has("error_msg")) {
						mReturn.setMessage(result.getString("error_msg"));
					}
					// The string is stored unchanged. It does not get the PATH_HEAD prefix that
					// parseUserItem and parseTeacherItem add to relative avatar paths, so a
					// relative path returned here stays relative.
					if (result.has("data")) {
						mReturn.setAvatarUrl(result
								.getString("data"));
					}
				}
			}
		}
		return mReturn;
	}

	/**
	 * 解析更新密码返回的数据
	 * 
	 * @param jsonObject
	 * @return
	 */
	public static UpdatePasswordReturn parseUpdatePasswordReturn(
			JSONObject jsonObject) throws Exception {
		// A password change reports only its envelope, and no user data is read back.
		UpdatePasswordReturn mReturn = new UpdatePasswordReturn();
		if (jsonObject != null) {
			if (jsonObject.has("result")) {
				JSONObject result = jsonObject
						.getJSONObject("result");
				if (result != null) {
					if (result.has("status")) {
						mReturn.setStatus(result.getString("status"));
					}
					if (result.has("errorCode")) {
						mReturn.setErrorCode(result.getString("errorCode"));
					}
					if (result.has("error_msg")) {
						mReturn.setMessage(result.getString("error_msg"));
					}
				}
			}
		}
		return mReturn;
	}

	/**
	 * 解析提交意见反馈返回的数据
	 * 
	 * @param jsonObject
	 * @return
	 * @throws Exception
	 */
	public static FeedbackReturn parseFeedbackReturn(JSONObject jsonObject)
			throws Exception {
		// Feedback submission reports only its envelope.
		FeedbackReturn mReturn = new FeedbackReturn();
		if (jsonObject != null) {
			if (jsonObject.has("result")) {
				JSONObject result = jsonObject
						.getJSONObject("result");
				if (result != null) {
					if (result.has("status")) {
						mReturn.setStatus(result.getString("status"));
					}
					if (result.has("errorCode")) {
						mReturn.setErrorCode(result.getString("errorCode"));
					}
					if (result.has("error_msg")) {
						mReturn.setMessage(result.getString("error_msg"));
					}
				}
			}
		}
		return mReturn;
	}

	/**
	 * 解析获取路线返回的数据
	 * 
	 * @param jsonObject
	 * @return
	 * @throws Exception
	 */
	public static GetRouteListReturn parseGetRouteListReturn(
			JSONObject jsonObject) throws Exception {
		// Each element of the "data" array becomes one RouteItem, appended in array order, so list
		// positions match the server's order.
		GetRouteListReturn mReturn = new GetRouteListReturn();
		if (jsonObject != null) {
			if (jsonObject.has("result")) {
				JSONObject result = jsonObject
						.getJSONObject("result");
				if (result != null) {
					if (result.has("status")) {
						mReturn.setStatus(result.getString("status"));
					}
					if (result.has("errorCode")) {
						mReturn.setErrorCode(result.getString("errorCode"));
					}
					if (result.has("error_msg")) {
						mReturn.setMessage(result.getString("error_msg"));
					}
					if (result.has("data")) {
						JSONArray dataArray = result
								.getJSONArray("data");
						if (dataArray != null) {
							List<RouteItem> list = new ArrayList<RouteItem>();
							// An empty array still yields an empty list that is passed to setList.
							// A missing "data" key skips setList entirely, and a "data" value that
							// is not an array makes getJSONArray throw.
							for (int i = 0; i < dataArray.length(); i++) {
								RouteItem routeItem = new RouteItem();
								// getJSONObject throws if an element is not an object, such as a
								// number, a string or JSON null, and that aborts the whole parse
								// instead of skipping the entry.
								JSONObject data = dataArray.getJSONObject(i);
								if (data != null) {
									routeItem = parseRouteItem(data);
								}
								list.add(routeItem);
							}
							mReturn.setList(list);
						}
					}
				}
			}
		}
		return mReturn;
	}

	/**
	 * 解析获取推荐人列表返回的数据
	 * 
	 * @param jsonObject
	 * @return
	 * @throws Exception
	 */
	public static GetReferrerListReturn parseGetReferrerListReturn(
			JSONObject jsonObject) throws Exception {
		// Referrers come back as full member objects run through parseUserItem, so each one
		// carries the same fields as a logged-in user, including avatar paths resolved against
		// PATH_HEAD.
		GetReferrerListReturn mReturn = new GetReferrerListReturn();
		if (jsonObject != null) {
			if (jsonObject.has("result")) {
				JSONObject result = jsonObject
						.getJSONObject("result");
				if (result != null) {
					if (result.has("status")) {
						mReturn.setStatus(result.getString("status"));
					}
					if (result.has("errorCode")) {
						mReturn.setErrorCode(result.getString("errorCode"));
					}
					if (result.has("error_msg")) {
						mReturn.setMessage(result.getString("error_msg"));
					}
					if (result.has("data")) {
						JSONArray dataArray = result
								.getJSONArray("data");
						if (dataArray != null) {
							List<UserItem> list = new ArrayList<UserItem>();
							for (int i = 0; i < dataArray.length(); i++) {
								UserItem user = new UserItem();
								JSONObject data = dataArray.getJSONObject(i);
								if (data != null) {
									user = parseUserItem(data);
								}
								list.add(user);
							}
							mReturn.setList(list);
						}
					}
				}
			}
		}
		return mReturn;
	}

	/**
	 * 获取消息列表
	 * 
	 * @param jsonObject
	 * @return
	 * @throws Exception
	 */
	public static GetMessageListReturn parseGetMessageListReturn(
			JSONObject jsonObject) throws Exception {
		// Messages are mapped one by one by parseMessageItem in server order. There is no sorting,
		// and no filtering on the isRead flag, so unread and read messages share one list.
		GetMessageListReturn mReturn = new GetMessageListReturn();
		if (jsonObject != null) {
			if (jsonObject.has("result")) {
				JSONObject result = jsonObject
						.getJSONObject("result");
				if (result != null) {
					if (result.has("status")) {
						mReturn.setStatus(result.getString("status"));
					}
					if (result.has("errorCode")) {
						mReturn.setErrorCode(result.getString("errorCode"));
					}
					if (result.has("error_msg")) {
						mReturn.setMessage(result.getString("error_msg"));
					}
					if (result.has("data")) {
						JSONArray dataArray = result
								.getJSONArray("data");
						if (dataArray != null) {
							List<MessageItem> list = new ArrayList<MessageItem>();
							for (int i = 0; i < dataArray.length(); i++) {
								MessageItem messageItem = new MessageItem();
								JSONObject data = dataArray.getJSONObject(i);
								if (data != null) {
									messageItem = parseMessageItem(data);
								}
								list.add(messageItem);
							}
							mReturn.setList(list);
						}
					}
				}
			}
		}
		return mReturn;
	}

	/**
	 * 获取资讯列表
	 * 
	 * @param jsonObject
	 * @return
	 * @throws Exception
	 */
	public static GetInformationReturn parseGetInformationReturn(
			JSONObject jsonObject) throws Exception {
		// This method and parseGetMyLikeReturn read the same element shape through
		// parseInformationItem. Its keys are snake_case (publish_date, like_num), unlike the
		// camelCase keys the other item parsers expect.
		GetInformationReturn mReturn = new GetInformationReturn();
		if (jsonObject != null) {
			if (jsonObject.has("result")) {
				JSONObject result = jsonObject
						.getJSONObject("result");
				if (result != null) {
					if (result.has("status")) {
						mReturn.setStatus(result.getString("status"));
					}
					if (result.has("errorCode")) {
						mReturn.setErrorCode(result.getString("errorCode"));
					}
					if (result.has("error_msg")) {
						mReturn.setMessage(result.getString("error_msg"));
					}
					if (result.has("data")) {
						JSONArray dataArray = result
								.getJSONArray("data");
						if (dataArray != null) {
							List<InformationItem> list = new ArrayList<InformationItem>();
							for (int i = 0; i < dataArray.length(); i++) {
								InformationItem item = new InformationItem();
								JSONObject data = dataArray.getJSONObject(i);
								if (data != null) {
									item = parseInformationItem(data);
								}
								list.add(item);
							}
							mReturn.setList(list);
						}
					}
				}
			}
		}
		return mReturn;
	}

	/**
	 * 获取收藏资讯列表
	 * 
	 * @param jsonObject
	 * @return
	 * @throws Exception
	 */
	public static GetMyLikeReturn parseGetMyLikeReturn(JSONObject jsonObject)
			throws Exception {
		// Favourited information items are parsed exactly like the general information list; only
		// the return type differs.
		GetMyLikeReturn mReturn = new GetMyLikeReturn();
		if (jsonObject != null) {
			if (jsonObject.has("result")) {
				JSONObject result = jsonObject
						.getJSONObject("result");
				if (result != null) {
					if (result.has("status")) {
						mReturn.setStatus(result.getString("status"));
					}
					if (result.has("errorCode")) {
						mReturn.setErrorCode(result.getString("errorCode"));
					}
					if (result.has("error_msg")) {
						mReturn.setMessage(result.getString("error_msg"));
					}
					if (result.has("data")) {
						JSONArray dataArray = result
								.getJSONArray("data");
						if (dataArray != null) {
							List<InformationItem> list = new ArrayList<InformationItem>();
							for (int i = 0; i < dataArray.length(); i++) {
								InformationItem item = new InformationItem();
								JSONObject data = dataArray.getJSONObject(i);
								if (data != null) {
									item = parseInformationItem(data);
								}
								list.add(item);
							}
							mReturn.setList(list);
						}
					}
				}
			}
		}
		return mReturn;
	}

	/**
	 * 获取课程列表
	 * 
	 * @param jsonObject
	 * @return
	 * @throws Exception
	 */
	public static GetCourseListReturn parseGetCourseListReturn(
			JSONObject jsonObject) throws Exception {
		// Each course goes into the returned list, while its route schedule and its teachers go
		// into per-course collections filed under the course id through putCourseRoute and
		// putTeacher. The id comes from parseCourseItem, so courses that carry the same id, or
		// that both lack "id", are filed under the same key.
		GetCourseListReturn mReturn = new GetCourseListReturn();
		if (jsonObject != null) {
			if (jsonObject.has("result")) {
				JSONObject result = jsonObject
						.getJSONObject("result");
				if (result != null) {
					if (result.has("status")) {
						mReturn.setStatus(result.getString("status"));
					}
					if (result.has("errorCode")) {
						mReturn.setErrorCode(result.getString("errorCode"));
					}
					if (result.has("error_msg")) {
						mReturn.setMessage(result.getString("error_msg"));
					}
					if (result.has("data")) {
						JSONArray dataArray = result
								.getJSONArray("data");
						if (dataArray != null) {
							List<CourseItem> list = new ArrayList<CourseItem>();
							for (int i = 0; i < dataArray.length(); i++) {
								CourseItem item = new CourseItem();
								JSONObject data = dataArray.getJSONObject(i);
								if (data != null) {
									// parseCourseItem has to run before the nested arrays are
									// read, because item.id, set there, is the key for both
									// putCourseRoute and putTeacher.
									item = parseCourseItem(data);
									if (data.has("courseRoute")) {
										JSONArray routeArray = data
												.getJSONArray("courseRoute");
										if (routeArray != null) {
											List<CourseRouteItem> routeList = new ArrayList<CourseRouteItem>();
											// Route entries are kept in server order, and each one
											// is passed to parseCourseRouteItem, which also logs
											// it. An entry that is not an object makes
											// getJSONObject throw and ends the parse of the whole
											// reply.
											for (int j = 0; j < routeArray.length(); j++) {
												JSONObject routeData = routeArray
														.getJSONObject(j);
												if (routeData != null) {
													CourseRouteItem routeItem = parseCourseRouteItem(routeData);
													routeList.add(routeItem);
												}
											}
											// The route list is filed even when empty, so a course
											// with an empty "courseRoute" array still gets an
											// entry, while a course without that key gets none.
											mReturn.putCourseRoute(item.id, routeList);
										}
									}

									if (data.has("teacher")) {
										JSONArray teacherArray = data
												.getJSONArray("teacher");
										if (teacherArray != null) {
											List<TeacherItem> teacherList = new ArrayList<TeacherItem>();
											// Teachers are collected in array order. The same list
											// is also used to build the course's display name for
											// its teachers, below.
											for (int j = 0; j < teacherArray.length(); j++) {
												JSONObject teacherData = teacherArray.getJSONObject(j);
												if (teacherData != null) {
													TeacherItem teacherItem = parseTeacherItem(teacherData);
													teacherList.add(teacherItem);
													// teacher_name is rebuilt from the whole list after
													// every addition, so after the last teacher it holds
													// all names joined by single spaces. For example,
													// names Li and Wang give "Li " after the first pass
													// and "Li Wang " after the second, and trim leaves
													// "Li Wang". A teacher whose teacher_name is null
													// adds the text null through string concatenation.
													StringBuffer sb = new StringBuffer();
													for(int k=0;k<teacherList.size();k++){
														sb.append(teacherList.get(k).teacher_name+" ");
													}
													item.teacher_name = sb.toString().trim();
												}
											}
											// An empty "teacher" array still files an empty list,
											// but teacher_name then keeps the value
											// parseCourseItem left, because the join above never
											// runs.
											mReturn.putTeacher(item.id, teacherList);
										}
									}

									// The course is appended only after its teacher_name is set,
									// so the list item and the filed teacher list describe the
									// same teachers.
									list.add(item);
								}
							}
							mReturn.setCourseItems(list);
						}
					}
				}
			}
		}
		return mReturn;
	}

	/**
	 * 查询课程报名记录
	 * 
	 * @param jsonObject
	 * @return
	 * @throws Exception
	 */
	public static FindCourseApplyReturn parseFindCourseApplyReturn(
			JSONObject jsonObject) throws Exception {
		// Apply records are built inline rather than through a helper. courseId and memberId are
		// read as ints and applyTime as a long, and a record missing a key keeps ApplyItem's
		// default for that field.
		FindCourseApplyReturn mReturn = new FindCourseApplyReturn();
		if (jsonObject != null) {
			if (jsonObject.has("result")) {
				JSONObject result = jsonObject
						.getJSONObject("result");
				if (result != null) {
					if (result.has("status")) {
						mReturn.setStatus(result.getString("status"));
					}
					if (result.has("errorCode")) {
						mReturn.setErrorCode(result.getString("errorCode"));
					}
					if (result.has("error_msg")) {
						mReturn.setMessage(result.getString("error_msg"));
					}
					if (result.has("data")) {
						JSONArray dataArray = result
								.getJSONArray("data");
						if (dataArray != null) {
							List<ApplyItem> list = new ArrayList<ApplyItem>();
							for (int i = 0; i < dataArray.length(); i++) {
								JSONObject data = dataArray.getJSONObject(i);
								if (data != null) {
									ApplyItem applyItem = new ApplyItem();
									// getInt and getLong throw JSONException when the value cannot
									// be read as a number, which ends the parse for the whole
									// reply, not only this record.
									if (data.has("id")) {
										applyItem.id = data.getInt("id");
									}
									if (data.has("courseId")) {
										applyItem.course_id = data
												.getInt("courseId");
									}
									if (data.has("memberId")) {
										applyItem.member_id = data
												.getInt("memberId");
									}
									if (data.has("applyTime")) {
										applyItem.apply_time = data
												.getLong("applyTime");
									}
									list.add(applyItem);
								}
							}
							mReturn.setList(list);
						}
					}
				}
			}
		}
		return mReturn;
	}

	/**
	 * 获取课程详情
	 * 
	 * @param jsonObject
	 * @return
	 * @throws Exception
	 */
	public static GetCourseDetailReturn parseGetCourseDetailReturn(
			JSONObject jsonObject) throws Exception {
		// Unlike the list parsers, a single course's routes and teachers are stored directly on
		// the return object with setCourseRouteItems and setTeacherItems, not in collections filed
		// under the course id.
		GetCourseDetailReturn mReturn = new GetCourseDetailReturn();
		if (jsonObject != null) {
			if (jsonObject.has("result")) {
				JSONObject result = jsonObject
						.getJSONObject("result");
				if (result != null) {
					if (result.has("status")) {
						mReturn.setStatus(result.getString("status"));
					}
					if (result.has("errorCode")) {
						mReturn.setErrorCode(result.getString("errorCode"));
					}
					if (result.has("error_msg")) {
						mReturn.setMessage(result.getString("error_msg"));
					}
					if (result.has("data")) {
						JSONObject data = result
								.getJSONObject("data");
						if (data != null) {
							CourseItem item = parseCourseItem(data);
							// A "courseRoute" value that is not an array makes getJSONArray throw.
							// A missing key leaves setCourseRouteItems uncalled, so the route
							// items keep the return object's default.
							if (data.has("courseRoute")) {
								JSONArray routeArray = data
										.getJSONArray("courseRoute");
								if (routeArray != null) {
									List<CourseRouteItem> routeList = new ArrayList<CourseRouteItem>();
									for (int i = 0; i < routeArray.length(); i++) {
										JSONObject routeData = routeArray
												.getJSONObject(i);
										if (routeData != null) {
											CourseRouteItem routeItem = parseCourseRouteItem(routeData);
											routeList.add(routeItem);
										}
									}
									mReturn.setCourseRouteItems(routeList);
								}
							}

							if (data.has("teacher")) {
								JSONArray teacherArray = data
										.getJSONArray("teacher");
								if (teacherArray != null) {
									List<TeacherItem> teacherList = new ArrayList<TeacherItem>();
									// The teacher names are joined the same way as in
									// parseGetCourseListReturn: rebuilt after each addition and
									// trimmed, so two teachers named Li and Wang end as "Li Wang".
									for (int i = 0; i < teacherArray.length(); i++) {
										JSONObject teacherData = teacherArray.getJSONObject(i);
										if (teacherData != null) {
											TeacherItem teacherItem = parseTeacherItem(teacherData);
											teacherList.add(teacherItem);
											StringBuffer sb = new StringBuffer();
											for(int k=0;k<teacherList.size();k++){
												sb.append(teacherList.get(k).teacher_name+" ");
											}
											item.teacher_name = sb.toString().trim();
										}
									}
									mReturn.setTeacherItems(teacherList);
								}
							}
							
							// The course is stored last, so it already holds the joined
							// teacher_name. Without a "teacher" key the name stays as
							// parseCourseItem set it.
							mReturn.setCourseItem(item);
						}
					}
				}
			}
		}
		return mReturn;
	}

	/**
	 * 获取讲师信息
	 */
	public static GetTeacherInfoReturn parseGetTeacherInfoReturn(
			JSONObject jsonObject) throws Exception {
		// A single teacher profile arrives as the "data" object and is mapped by parseTeacherItem,
		// which resolves both avatar fields against PATH_HEAD.
		GetTeacherInfoReturn mReturn = new GetTeacherInfoReturn();
		if (jsonObject != null) {
			if (jsonObject.has("result")) {
				JSONObject result = jsonObject
						.getJSONObject("result");
				if (result != null) {
					if (result.has("status")) {
						mReturn.setStatus(result.getString("status"));
					}
					if (result.has("errorCode")) {
						mReturn.setErrorCode(result.getString("errorCode"));
					}
					if (result.has("error_msg")) {
						mReturn.setMessage(result.getString("error_msg"));
					}
					if (result.has("data")) {
						JSONObject data = result
								.getJSONObject("data");
						if (data != null) {
							TeacherItem item = parseTeacherItem(data);
							mReturn.setTeacherItem(item);
						}
					}
				}
			}
		}
		return mReturn;
	}

	/**
	 * 获取课程库列表
	 * 
	 * @param jsonObject
	 * @return
	 * @throws Exception
	 */
	public static GetCourseDepotListReturn parseGetCourseDepotListReturn(
			JSONObject jsonObject) throws Exception {
		// Course-depot entries get the same teacher handling as the course list but "courseRoute"
		// is not read, so any route data in these elements is dropped.
		GetCourseDepotListReturn mReturn = new GetCourseDepotListReturn();
		if (jsonObject != null) {
			if (jsonObject.has("result")) {
				JSONObject result = jsonObject
						.getJSONObject("result");
				if (result != null) {
					if (result.has("status")) {
						mReturn.setStatus(result.getString("status"));
					}
					if (result.has("errorCode")) {
						mReturn.setErrorCode(result.getString("errorCode"));
					}
					if (result.has("error_msg")) {
						mReturn.setMessage(result.getString("error_msg"));
					}
					if (result.has("data")) {
						JSONArray dataArray = result
								.getJSONArray("data");
						if (dataArray != null) {
							List<CourseItem> list = new ArrayList<CourseItem>();
							for (int i = 0; i < dataArray.length(); i++) {
								CourseItem item = new CourseItem();
								JSONObject data = dataArray.getJSONObject(i);
								if (data != null) {
									item = parseCourseItem(data);
									// Teachers are parsed only when the key exists. Otherwise
									// putTeacher is not called for this course and its
									// teacher_name stays as parseCourseItem left it.
									if (data.has("teacher")) {
										JSONArray teacherArray = data
												.getJSONArray("teacher");
										if (teacherArray != null) {
											List<TeacherItem> teacherList = new ArrayList<TeacherItem>();
											for (int j = 0; j < teacherArray.length(); j++) {
												JSONObject teacherData = teacherArray.getJSONObject(j);
												if (teacherData != null) {
													TeacherItem teacherItem = parseTeacherItem(teacherData);
													teacherList.add(teacherItem);
													StringBuffer sb = new StringBuffer();
													for(int k=0;k<teacherList.size();k++){
														sb.append(teacherList.get(k).teacher_name+" ");
													}
													item.teacher_name = sb.toString().trim();
												}
											}
											// Teacher lists are filed under item.id, so the caller
											// looks up a depot course's teachers by the id of the
											// matching CourseItem in the returned list.
											mReturn.putTeacher(item.id, teacherList);
										}
									}
									list.add(item);
								}
							}
							mReturn.setList(list);
						}
					}
				}
			}
		}
		return mReturn;
	}

	/**
	 * 获取课程报名列表
	 * 
	 * @param jsonObject
	 * @return
	 * @throws Exception
	 */
	public static GetCourseApplyListReturn parseGetCourseApplyListReturn(
			JSONObject jsonObject) throws Exception {
		// Applicants come back as member objects, so each entry is a full UserItem, not an
		// ApplyItem as in parseFindCourseApplyReturn.
		GetCourseApplyListReturn mReturn = new GetCourseApplyListReturn();
		if (jsonObject != null) {
			if (jsonObject.has("result")) {
				JSONObject result = jsonObject
						.getJSONObject("result");
				if (result != null) {
					if (result.has("status")) {
						mReturn.setStatus(result.getString("status"));
					}
					if (result.has("errorCode")) {
						mReturn.setErrorCode(result.getString("errorCode"));
					}
					if (result.has("error_msg")) {
						mReturn.setMessage(result.getString("error_msg"));
					}
					if (result.has("data")) {
						JSONArray dataArray = result
								.getJSONArray("data");
						if (dataArray != null) {
							List<UserItem> list = new ArrayList<UserItem>();
							for (int i = 0; i < dataArray.length(); i++) {
								UserItem item = new UserItem();
								JSONObject data = dataArray.getJSONObject(i);
								if (data != null) {
									item = parseUserItem(data);
								}
								list.add(item);
							}
							mReturn.setList(list);
						}
					}
				}
			}
		}
		return mReturn;
	}

	/**
	 * 课程召集
	 * 
	 * @param jsonObject
	 * @return
	 * @throws Exception
	 */
	public static CourseConveneReturn parseCourseConveneReturn(
			JSONObject jsonObject) throws Exception {
		// Course convene replies report only their envelope.
		CourseConveneReturn mReturn = new CourseConveneReturn();
		if (jsonObject != null) {
			if (jsonObject.has("result")) {
				JSONObject result = jsonObject
						.getJSONObject("result");
				if (result != null) {
					if (result.has("status")) {
						mReturn.setStatus(result.getString("status"));
					}
					if (result.has("errorCode")) {
						mReturn.setErrorCode(result.getString("errorCode"));
					}
					if (result.has("error_msg")) {
						mReturn.setMessage(result.getString("error_msg"));
					}
				}
			}
		}
		return mReturn;
	}

	/**
	 * 签到
	 * 
	 * @param jsonObject
	 * @return
	 * @throws Exception
	 */
	public static CourseSignReturn parseCourseSignReturn(JSONObject jsonObject)
			throws Exception {
		// Sign-in replies report only their envelope, and no attendance data is read.
		CourseSignReturn mReturn = new CourseSignReturn();
		if (jsonObject != null) {
			if (jsonObject.has("result")) {
				JSONObject result = jsonObject
						.getJSONObject("result");
				if (result != null) {
					if (result.has("status")) {
						mReturn.setStatus(result.getString("status"));
					}
					if (result.has("errorCode")) {
						mReturn.setErrorCode(result.getString("errorCode"));
					}
					if (result.has("error_msg")) {
						mReturn.setMessage(result.getString("error_msg"));
					}
				}
			}
		}
		return mReturn;
	}
	
	/**
	 * 报名
	 * 
	 * @param jsonObject
	 * @return
	 * @throws Exception
	 */
	public static CourseApplyReturn parseCourseApplyReturn(JSONObject jsonObject)
			throws Exception {
		// Course application replies report only their envelope. The caller fetches apply records
		// separately through parseFindCourseApplyReturn or parseGetCourseApplyListReturn.
		CourseApplyReturn mReturn = new CourseApplyReturn();
		if (jsonObject != null) {
			if (jsonObject.has("result")) {
				JSONObject result = jsonObject
						.getJSONObject("result");
				if (result != null) {
					if (result.has("status")) {
						mReturn.setStatus(result.getString("status"));
					}
					if (result.has("errorCode")) {
						mReturn.setErrorCode(result.getString("errorCode"));
					}
					if (result.has("error_msg")) {
						mReturn.setMessage(result.getString("error_msg"));
					}
				}
			}
		}
		return mReturn;
	}
	
	/**
	 * 课程召集管理
	 * 
	 * @param jsonObject
	 * @return
	 * @throws Exception
	 */
	public static CourseConveneManagerReturn parseCourseConveneManagerReturn(JSONObject jsonObject)
			throws Exception {
		// Convene-management replies report only their envelope.
		CourseConveneManagerReturn mReturn = new CourseConveneManagerReturn();
		if (jsonObject != null) {
			if (jsonObject.has("result")) {
				JSONObject result = jsonObject
						.getJSONObject("result");
				if (result != null) {
					if (result.has("status")) {
						mReturn.setStatus(result.getString("status"));
					}
					if (result.has("errorCode")) {
						mReturn.setErrorCode(result.getString("errorCode"));
					}
					if (result.has("error_msg")) {
						mReturn.setMessage(result.getString("error_msg"));
					}
				}
			}
		}
		return mReturn;
	}
	
	/**
	 * 课程召集更新
	 * 
	 * @param jsonObject
	 * @return
	 * @throws Exception
	 */
	public static CourseConveneUpdateReturn parseCourseConveneUpdateReturn(JSONObject jsonObject)
			throws Exception {
		// Convene-update replies report only their envelope, and any updated course in the reply
		// is not read.
		CourseConveneUpdateReturn mReturn = new CourseConveneUpdateReturn();
		if (jsonObject != null) {
			if (jsonObject.has("result")) {
				JSONObject result = jsonObject
						.getJSONObject("result");
				if (result != null) {
					if (result.has("status")) {
						mReturn.setStatus(result.getString("status"));
					}
					if (result.has("errorCode")) {
						mReturn.setErrorCode(result.getString("errorCode"));
					}
					if (result.has("error_msg")) {
						mReturn.setMessage(result.getString("error_msg"));
					}
				}
			}
		}
		return mReturn;
	}

	/**
	 * 资讯点赞
	 * 
	 * @param jsonObject
	 * @return
	 * @throws Exception
	 */
	public static PraiseInformationReturn parsePraiseInformationReturn(
			JSONObject jsonObject) throws Exception {
		// The praise result has no payload here, so a new like count would have to come from
		// reloading the information list.
		PraiseInformationReturn mReturn = new PraiseInformationReturn();
		if (jsonObject != null) {
			if (jsonObject.has("result")) {
				JSONObject result = jsonObject
						.getJSONObject("result");
				if (result != null) {
					if (result.has("status")) {
						mReturn.setStatus(result.getString("status"));
					}
					if (result.has("errorCode")) {
						mReturn.setErrorCode(result.getString("errorCode"));
					}
					if (result.has("error_msg")) {
						mReturn.setMessage(result.getString("error_msg"));
					}
				}
			}
		}
		return mReturn;
	}

	/**
	 * 资讯取消点赞
	 * 
	 * @param jsonObject
	 * @return
	 * @throws Exception
	 */
	public static CancelPraiseReturn parseCancelPraiseInformationReturn(
			JSONObject jsonObject) throws Exception {
		// The method name mentions information but it returns CancelPraiseReturn. Only the
		// envelope is read.
		CancelPraiseReturn mReturn = new CancelPraiseReturn();
		if (jsonObject != null) {
			if (jsonObject.has("result")) {
				JSONObject result = jsonObject
						.getJSONObject("result");
				if (result != null) {
					if (result.has("status")) {
						mReturn.setStatus(result.getString("status"));
					}
					if (result.has("errorCode")) {
						mReturn.setErrorCode(result.getString("errorCode"));
					}
					if (result.has("error_msg")) {
						mReturn.setMessage(result.getString("error_msg"));
					}
				}
			}
		}
		return mReturn;
	}

	/**
	 * 获取俱乐部列表
	 * 
	 * @param jsonObject
	 * @return
	 * @throws Exception
	 */
	public static GetCircleListReturn parseGetCircleListReturn(
			JSONObject jsonObject) throws Exception {
		// Circles are mapped one per element by parseCircleItem, in server order.
		GetCircleListReturn mReturn = new GetCircleListReturn();
		if (jsonObject != null) {
			if (jsonObject.has("result")) {
				JSONObject result = jsonObject
						.getJSONObject("result");
				if (result != null) {
					if (result.has("status")) {
						mReturn.setStatus(result.getString("status"));
					}
					if (result.has("errorCode")) {
						mReturn.setErrorCode(result.getString("errorCode"));
					}
					if (result.has("error_msg")) {
						mReturn.setMessage(result.getString("error_msg"));
					}
					if (result.has("data")) {
						JSONArray dataArray = result
								.getJSONArray("data");
						if (dataArray != null) {
							List<CircleItem> list = new ArrayList<CircleItem>();
							for (int i = 0; i < dataArray.length(); i++) {
								CircleItem item = new CircleItem();
								JSONObject data = dataArray.getJSONObject(i);
								if (data != null) {
									item = parseCircleItem(data);
								}
								list.add(item);
							}
							mReturn.setList(list);
						}
					}
				}
			}
		}
		return mReturn;
	}

	/**
	 * 获取俱乐部详情
	 * 
	 * @param jsonObject
	 * @return
	 * @throws Exception
	 */
	public static GetCircleDetailReturn parseGetCircleDetailReturn(
			JSONObject jsonObject) throws Exception {
		// A single circle arrives as the "data" object. Without "data", setCircleItem is not
		// called.
		GetCircleDetailReturn mReturn = new GetCircleDetailReturn();
		if (jsonObject != null) {
			if (jsonObject.has("result")) {
				JSONObject result = jsonObject
						.getJSONObject("result");
				if (result != null) {
					if (result.has("status")) {
						mReturn.setStatus(result.getString("status"));
					}
					if (result.has("errorCode")) {
						mReturn.setErrorCode(result.getString("errorCode"));
					}
					if (result.has("error_msg")) {
						mReturn.setMessage(result.getString("error_msg"));
					}
					if (result.has("data")) {
						JSONObject data = result
								.getJSONObject("data");
						if (data != null) {
							CircleItem item = parseCircleItem(data);
							mReturn.setCircleItem(item);
						}
					}
				}
			}
		}
		return mReturn;
	}

	/**
	 * 获取热门俱乐部列表
	 * 
	 * @param jsonObject
	 * @return
	 * @throws Exception
	 */
	public static GetHotCircleListReturn parseGetHotCircleListReturn(
			JSONObject jsonObject) throws Exception {
		// Hot circles have the same element shape and mapping as parseGetCircleListReturn; only
		// the return type differs.
		GetHotCircleListReturn mReturn = new GetHotCircleListReturn();
		if (jsonObject != null) {
			if (jsonObject.has("result")) {
				JSONObject result = jsonObject
						.getJSONObject("result");
				if (result != null) {
					if (result.has("status")) {
						mReturn.setStatus(result.getString("status"));
					}
					if (result.has("errorCode")) {
						mReturn.setErrorCode(result.getString("errorCode"));
					}
					if (result.has("error_msg")) {
						mReturn.setMessage(result.getString("error_msg"));
					}
					if (result.has("data")) {
						JSONArray dataArray = result
								.getJSONArray("data");
						if (dataArray != null) {
							List<CircleItem> list = new ArrayList<CircleItem>();
							for (int i = 0; i < dataArray.length(); i++) {
								CircleItem item = new CircleItem();
								JSONObject data = dataArray.getJSONObject(i);
								if (data != null) {
									item = parseCircleItem(data);
								}
								list.add(item);
							}
							mReturn.setList(list);
						}
					}
				}
			}
		}
		return mReturn;
	}

	/**
	 * 获取俱乐部成员
	 * 
	 * @param jsonObject
	 * @return
	 * @throws Exception
	 */
	public static GetCircleMemberListReturn parseGetCircleMemberListReturn(
			JSONObject jsonObject) throws Exception {
		// Circle members are full UserItem objects, so their circle-related fields (sectorCircle,
		// areaCircle, courseCircle, circlePosition) are available to the caller.
		GetCircleMemberListReturn mReturn = new GetCircleMemberListReturn();
		if (jsonObject != null) {
			if (jsonObject.has("result")) {
				JSONObject result = jsonObject
						.getJSONObject("result");
				if (result != null) {
					if (result.has("status")) {
						mReturn.setStatus(result.getString("status"));
					}
					if (result.has("errorCode")) {
						mReturn.setErrorCode(result.getString("errorCode"));
					}
					if (result.has("error_msg")) {
						mReturn.setMessage(result.getString("error_msg"));
					}
					if (result.has("data")) {
						JSONArray dataArray = result
								.getJSONArray("data");
						if (dataArray != null) {
							List<UserItem> list = new ArrayList<UserItem>();
							for (int i = 0; i < dataArray.length(); i++) {
								UserItem item = new UserItem();
								JSONObject data = dataArray.getJSONObject(i);
								if (data != null) {
									item = parseUserItem(data);
								}
								list.add(item);
							}
							mReturn.setList(list);
						}
					}
				}
			}
		}
		return mReturn;
	}

	/**
	 * 获取俱乐部活动列表
	 * 
	 * @param jsonObject
	 * @return
	 * @throws Exception
	 */
	public static GetCircleActivityListReturn parseGetCircleActivityListReturn(
			JSONObject jsonObject) throws Exception {
		// Activity elements are mapped inline, field by field, with the same key set as
		// parseGetActivityDetailReturn. A new activity field has to be added in both places to
		// appear in both the list and the detail.
		GetCircleActivityListReturn mReturn = new GetCircleActivityListReturn();
		if (jsonObject != null) {
			if (jsonObject.has("result")) {
				JSONObject result = jsonObject
						.getJSONObject("result");
				if (result != null) {
					if (result.has("status")) {
						mReturn.setStatus(result.getString("status"));
					}
					if (result.has("errorCode")) {
						mReturn.setErrorCode(result.getString("errorCode"));
					}
					if (result.has("error_msg")) {
						mReturn.setMessage(result.getString("error_msg"));
					}
					if (result.has("data")) {
						JSONArray dataArray = result
								.getJSONArray("data");
						if (dataArray != null) {
							List<CircleActivityItem> list = new ArrayList<CircleActivityItem>();
							for (int i = 0; i < dataArray.length(); i++) {
								CircleActivityItem item = new CircleActivityItem();
								JSONObject data = dataArray.getJSONObject(i);
								// Each key is optional. A missing key leaves the
								// CircleActivityItem default, and the item is appended regardless.
								if (data.has("id")) {
									item.id = data.getInt("id");
								}
								if (data.has("circleId")) {
									item.circle_id = data.getInt("circleId");
								}
								if (data.has("initiator")) {
									item.initiator = data.getString("initiator");
								}
								if (data.has("activityName")) {
									item.activity_name = data
											.getString("activityName");
								}
								if (data.has("activityContent")) {
									item.activity_content = data
											.getString("activityContent");
								}
								if (data.has("endTime")) {
									// endTime is read as a long and memberSum as an int.
									// cancelFlag stays a string, so callers compare its text
									// rather than a boolean.
									item.end_time = data.getLong("endTime");
								}
								if (data.has("memberSum")) {
									item.member_sum = data.getInt("memberSum");
								}
								if(data.has("cancelFlag")){
									item.cancelFlag = data.getString("cancelFlag");
								}
								list.add(item);
							}
							mReturn.setList(list);
						}
					}
				}
			}
		}
		return mReturn;
	}

	/**
	 * 获取活动报名列表
	 * 
	 * @param jsonObject
	 * @return
	 * @throws Exception
	 */
	public static FindActivityApplyReturn parseFindActivityApplyReturn(
			JSONObject jsonObject) throws Exception {
		// Activity apply records are built inline as ActivityMemberItem objects with id,
		// activityId and memberId as ints.
		FindActivityApplyReturn mReturn = new FindActivityApplyReturn();
		if (jsonObject != null) {
			if (jsonObject.has("result")) {
				JSONObject result = jsonObject
						.getJSONObject("result");
				if (result != null) {
					if (result.has("status")) {
						mReturn.setStatus(result.getString("status"));
					}
					if (result.has("errorCode")) {
						mReturn.setErrorCode(result.getString("errorCode"));
					}
					if (result.has("error_msg")) {
						mReturn.setMessage(result.getString("error_msg"));
					}
					if (result.has("data")) {
						JSONArray dataArray = result
								.getJSONArray("data");
						if (dataArray != null) {
							List<ActivityMemberItem> list = new ArrayList<ActivityMemberItem>();
							for (int i = 0; i < dataArray.length(); i++) {
								JSONObject data = dataArray.getJSONObject(i);
								if (data != null) {
									ActivityMemberItem item = new ActivityMemberItem();
									if (data.has("id")) {
										item.id = data.getInt("id");
									}
									if (data.has("activityId")) {
										item.activity_id = data
												.getInt("activityId");
									}
									if (data.has("memberId")) {
										item.member_id = data
												.getInt("memberId");
									}
									// The record's endTime key fills response_time, so the item's
									// response time comes from the server's endTime field and not
									// from a key of that name.
									if (data.has("endTime")) {
										item.response_time = data
												.getLong("endTime");
									}
									list.add(item);
								}
							}
							mReturn.setList(list);
						}
					}
				}
			}
		}
		return mReturn;
	}

	/**
	 * 获取俱乐部活动详情
	 * 
	 * @param jsonObject
	 * @return
	 * @throws Exception
	 */
	public static GetActivityDetailReturn parseGetActivityDetailReturn(
			JSONObject jsonObject) throws Exception {
		// The single activity is read with the same keys and types as in
		// parseGetCircleActivityListReturn, and the item is stored even if none of the keys are
		// present.
		GetActivityDetailReturn mReturn = new GetActivityDetailReturn();
		if (jsonObject != null) {
			if (jsonObject.has("result")) {
				JSONObject result = jsonObject
						.getJSONObject("result");
				if (result != null) {
					if (result.has("status")) {
						mReturn.setStatus(result.getString("status"));
					}
					if (result.has("errorCode")) {
						mReturn.setErrorCode(result.getString("errorCode"));
					}
					if (result.has("error_msg")) {
						mReturn.setMessage(result.getString("error_msg"));
					}
					if (result.has("data")) {
						JSONObject data = result
								.getJSONObject("data");
						if (data != null) {
							CircleActivityItem item = new CircleActivityItem();
							if (data.has("id")) {
								item.id = data.getInt("id");
							}
							if (data.has("circleId")) {
								item.circle_id = data.getInt("circleId");
							}
							if (data.has("initiator")) {
								item.initiator = data.getString("initiator");
							}
							if (data.has("activityName")) {
								item.activity_name = data
										.getString("activityName");
							}
							if (data.has("activityContent")) {
								item.activity_content = data
										.getString("activityContent");
							}
							if (data.has("endTime")) {
								item.end_time = data.getLong("endTime");
							}
							if (data.has("memberSum")) {
								item.member_sum = data.getInt("memberSum");
							}
							if(data.has("cancelFlag")){
								item.cancelFlag = data.getString("cancelFlag");
							}
							mReturn.setActivityItem(item);
						}
					}
				}
			}
		}
		return mReturn;
	}

	/**
	 * 获取活动报名会员列表
	 * 
	 * @param jsonObject
	 * @return
	 * @throws Exception
	 */
	public static GetActivityMemberListReturn parseGetActivityMemberListReturn(
			JSONObject jsonObject) throws Exception {
		// Members who joined an activity come back as full UserItem objects through parseUserItem,
		// not as the ActivityMemberItem records that parseFindActivityApplyReturn builds.
		GetActivityMemberListReturn mReturn = new GetActivityMemberListReturn();
		if (jsonObject != null) {
			if (jsonObject.has("result")) {
				JSONObject result = jsonObject
						.getJSONObject("result");
				if (result != null) {
					if (result.has("status")) {
						mReturn.setStatus(result.getString("status"));
					}
					if (result.has("errorCode")) {
						mReturn.setErrorCode(result.getString("errorCode"));
					}
					if (result.has("error_msg")) {
						mReturn.setMessage(result.getString("error_msg"));
					}
					if (result.has("data")) {
						JSONArray dataArray = result
								.getJSONArray("data");
						if (dataArray != null) {
							List<UserItem> list = new ArrayList<UserItem>();
							for (int i = 0; i < dataArray.length(); i++) {
								UserItem item = new UserItem();
								JSONObject data = dataArray.getJSONObject(i);
								if (data != null) {
									item = parseUserItem(data);
								}
								list.add(item);
							}
							mReturn.setList(list);
						}
					}
				}
			}
		}
		return mReturn;
	}

	/**
	 * 创建俱乐部活动
	 * 
	 * @param jsonObject
	 * @return
	 * @throws Exception
	 */
	public static CreateActivityReturn parseCreateActivityReturn(
			JSONObject jsonObject) throws Exception {
		// Activity creation reports only its envelope, and the new activity's data is not read.
		CreateActivityReturn mReturn = new CreateActivityReturn();
		if (jsonObject != null) {
			if (jsonObject.has("result")) {
				JSONObject result = jsonObject
						.getJSONObject("result");
				if (result != null) {
					if (result.has("status")) {
						mReturn.setStatus(result.getString("status"));
					}
					if (result.has("errorCode")) {
						mReturn.setErrorCode(result.getString("errorCode"));
					}
					if (result.has("error_msg")) {
						mReturn.setMessage(result.getString("error_msg"));
					}
				}
			}
		}
		return mReturn;
	}

	/**
	 * 加入俱乐部活动
	 * 
	 * @param jsonObject
	 * @return
	 * @throws Exception
	 */
	public static JoinActivityReturn parseJoinActivityReturn(JSONObject jsonObject) throws Exception {
		// Joining an activity reports only its envelope.
		JoinActivityReturn mReturn  = new JoinActivityReturn();
		if (jsonObject != null) {
			if (jsonObject.has("result")) {
				JSONObject result = jsonObject
						.getJSONObject("result");
				if (result != null) {
					if (result.has("status")) {
						mReturn.setStatus(result.getString("status"));
					}
					if (result.has("errorCode")) {
						mReturn.setErrorCode(result.getString("errorCode"));
					}
					if (result.has("error_msg")) {
						mReturn.setMessage(result.getString("error_msg"));
					}
				}
			}
		}
		return mReturn;
	}
	
	/**
	 * 俱乐部发起人取消活动
	 * 
	 * @param jsonObject
	 * @return
	 * @throws Exception
	 */
	public static CancelActivityReturn parseCancelActivityReturn(JSONObject jsonObject) throws Exception {
		// Cancelling an activity reports only its envelope. The cancelled state appears on later
		// reads through the cancelFlag key.
		CancelActivityReturn mReturn  = new CancelActivityReturn();
		if (jsonObject != null) {
			if (jsonObject.has("result")) {
				JSONObject result = jsonObject
						.getJSONObject("result");
				if (result != null) {
					if (result.has("status")) {
						mReturn.setStatus(result.getString("status"));
					}
					if (result.has("errorCode")) {
						mReturn.setErrorCode(result.getString("errorCode"));
					}
					if (result.has("error_msg")) {
						mReturn.setMessage(result.getString("error_msg"));
					}
				}
			}
		}
		return mReturn;
	}

	/**
	 * 解析获取用户信息
	 * 
	 * @param data
	 * @return
	 * @throws JSONException
	 */
	private static UserItem parseUserItem(JSONObject data) throws JSONException {
		// Every key is optional: each has() guard copies one value and otherwise leaves the
		// UserItem default, so a partial member object parses without error. Most fields stay
		// strings, including flags such as isInvestor and counts such as numEmployees. Only id,
		// the three *Circle values, createTime and birthday are read as numbers.
		UserItem item = new UserItem();
		if (data.has("id")) {
			item.id = data.getInt("id");
		}
		if (data.has("memberCode")) {
			item.member_code = data.getString("memberCode");
		}
		if (data.has("loginName")) {
			item.login_name = data.getString("loginName");
		}
		if (data.has("userName")) {
			item.user_name = data.getString("userName");
		}
		if (data.has("password")) {
			item.password = data.getString("password");
		}
		if (data.has("mobile")) {
			item.mobile = data.getString("mobile");
		}
		if (data.has("email")) {
			item.email = data.getString("email");
		}
		if (data.has("memberType")) {
			item.member_type = data.getString("memberType");
		}
		if (data.has("createTime")) {
			item.create_time = data.getLong("createTime");
		}
		if (data.has("idCard")) {
			item.id_card = data.getString("idCard");
		}
		if (data.has("referrer")) {
			item.referrer = data.getString("referrer");
		}
		if (data.has("sector")) {
			item.sector = data.getString("sector");
		}
		if (data.has("area")) {
			item.area = data.getString("area");
		}
		if (data.has("address")) {
			item.address = data.getString("address");
		}
		if (data.has("position")) {
			item.position = data.getString("position");
		}
		if (data.has("sex")) {
			item.sex = data.getString("sex");
		}
		if (data.has("memberName")) {
			item.member_name = data.getString("memberName");
		}
		if (data.has("companyName")) {
			item.company_name = data.getString("companyName");
		}
		if (data.has("numEmployees")) {
			item.num_employee = data.getString("numEmployees");
		}
		if (data.has("annualTurnover")) {
			item.annual_turnover = data.getString("annualTurnover");
		}
		if (data.has("servicePartner")) {
			item.service_partner = data.getString("servicePartner");
		}
		if (data.has("isInvestor")) {
			item.is_investor = data.getString("isInvestor");
		}
		if (data.has("isInCommittee")) {
			item.is_in_committee = data.getString("isInCommittee");
		}
		if (data.has("isNewCustomer")) {
			item.is_new_custormer = data.getString("isNewCustomer");
		}
		if (data.has("firstSection")) {
			item.first_section = data.getString("firstSection");
		}
		if (data.has("secondSection")) {
			item.second_section = data.getString("secondSection");
		}
		if (data.has("isHoldPermit")) {
			item.is_hold_permit = data.getString("isHoldPermit");
		}
		if (data.has("remarks")) {
			item.remarks = data.getString("remarks");
		}
		if (data.has("sectorCircle")) {
			item.sector_circle = data.getInt("sectorCircle");
		}
		if (data.has("areaCircle")) {
			item.area_circle = data.getInt("areaCircle");
		}
		// The courseCircle key is stored in the field named source_circle.
		if (data.has("courseCircle")) {
			item.source_circle = data.getInt("courseCircle");
		}
		if (data.has("circlePosition")) {
			item.circle_position = data.getString("circlePosition");
		}
		if (data.has("birthday")) {
			item.birthday = data.getLong("birthday");
		}
		if (data.has("avatar")) {
			// A relative avatar such as upload/a.png becomes MyApplication.PATH_HEAD followed by
			// upload/a.png. A value already starting with http, which includes https, is kept as
			// it is.
			String avatar = data.getString("avatar");
			if (!avatar.startsWith("http")) {
				item.avatar = MyApplication.PATH_HEAD + avatar;
			} else {
				item.avatar = avatar;
			}
		}
		// The three cherub values are read as strings, including cherubId, so a numeric id from
		// the server is kept as text.
		if (data.has("cherubId")) {
			item.cherubId = data.getString("cherubId");
		}
		if (data.has("cherubMobile")) {
			item.cherubMobile = data.getString("cherubMobile");
		}
		if (data.has("cherubName")) {
			item.cherubName = data.getString("cherubName");
		}
		return item;
	}

	/**
	 * 获取消息item
	 * 
	 * @param data
	 * @return
	 * @throws JSONException
	 */
	private static MessageItem parseMessageItem(JSONObject data)
			throws JSONException {
		// creator and receivor are read as int ids and sendTime as a long. isRead stays as the
		// server's string.
		MessageItem item = new MessageItem();
		if (data.has("id")) {
			item.id = data.getInt("id");
		}
		if (data.has("title")) {
			item.title = data.getString("title");
		}
		if (data.has("content")) {
			item.content = data.getString("content");
		}
		if (data.has("creator")) {
			item.creator = data.getInt("creator");
		}
		if (data.has("sendTime")) {
			item.sendTime = data.getLong("sendTime");
		}
		if (data.has("receivor")) {
			item.receivor = data.getInt("receivor");
		}
		if (data.has("isRead")) {
			item.isRead = data.getString("isRead");
		}
		return item;
	}

	/**
	 * 获取路线item
	 * 
	 * @param data
	 * @return
	 * @throws JSONException
	 */
	private static RouteItem parseRouteItem(JSONObject data)
			throws JSONException {
		// Route items map the member's event entries. eventDate goes into date, and sourceId and
		// type are ints.
		RouteItem item = new RouteItem();
		if (data.has("id")) {
			item.id = data.getInt("id");
		}
		if (data.has("memberId")) {
			item.member_id = data.getInt("memberId");
		}
		if (data.has("incidentName")) {
			item.incident_name = data.getString("incidentName");
		}
		if (data.has("description")) {
			item.description = data.getString("description");
		}
		if (data.has("eventDate")) {
			item.date = data.getLong("eventDate");
		}
		// status is filled from the key spelled statuts. A reply that sends the value under any
		// other spelling leaves status at its default.
		if (data.has("statuts")) {
			item.status = data.getInt("statuts");
		}
		if (data.has("sourceId")) {
			item.source_id = data.getInt("sourceId");
		}
		if (data.has("type")) {
			item.type = data.getInt("type");
		}
		return item;
	}

	/**
	 * 获取资讯item
	 * 
	 * @param data
	 * @return
	 * @throws JSONException
	 */
	private static InformationItem parseInformationItem(JSONObject data)
			throws JSONException {
		// Keys here are snake_case, and content_text is stored in contentText, while the other
		// keys map to fields of the same name.
		InformationItem item = new InformationItem();
		if (data.has("id")) {
			item.id = data.getInt("id");
		}
		if (data.has("title")) {
			item.title = data.getString("title");
		}
		if (data.has("publish_date")) {
			item.publish_date = data.getLong("publish_date");
		}
		if (data.has("publish_person")) {
			item.publish_person = data.getString("publish_person");
		}
		if (data.has("publish_content")) {
			item.publish_content = data.getString("publish_content");
		}
		if (data.has("content_text")) {
			item.contentText = data.getString("content_text");
		}
		if (data.has("like_num")) {
			item.like_num = data.getInt("like_num");
		}
		if (data.has("info_type")) {
			item.info_type = data.getString("info_type");
		}
		if (data.has("is_top")) {
			item.is_top = data.getString("is_top");
		}
		// The whole images value is one string, so only its start is checked, and the prefix is
		// added once in front of the full value.
		if (data.has("images")) {
			String images = data.getString("images");
			if (!images.startsWith("http")) {
				item.images = MyApplication.PATH_HEAD + images;
			} else {
				item.images = images;
			}
		}
		return item;
	}

	/**
	 * 获取课程item
	 * 
	 * @param data
	 * @return
	 * @throws JSONException
	 */
	private static CourseItem parseCourseItem(JSONObject data)
			throws JSONException {
		// The time values (curriculumTime, endTime, applyEndTime, createTime, canceledTime) are
		// read as longs, counts and limits as ints, and price as a double. status, isCourse and
		// isTemplate stay strings.
		CourseItem item = new CourseItem();
		if (data.has("id")) {
			item.id = data.getInt("id");
		}
		if (data.has("courseName")) {
			item.course_name = data.getString("courseName");
		}
		if (data.has("curriculumTime")) {
			item.curriculum_time = data.getLong("curriculumTime");
		}
		if (data.has("endTime")) {
			item.end_time = data.getLong("endTime");
		}
		if (data.has("description")) {
			item.description = data.getString("description");
		}
		if (data.has("address")) {
			item.address = data.getString("address");
		}
		if (data.has("classHours")) {
			item.class_hours = data.getInt("classHours");
		}
		if (data.has("intro")) {
			item.intro = data.getString("intro");
		}
		if (data.has("status")) {
			item.status = data.getString("status");
		}
		if (data.has("applyEndTime")) {
			item.apply_end_time = data.getLong("applyEndTime");
		}
		if (data.has("minPerson")) {
			item.min_person = data.getInt("minPerson");
		}
		if (data.has("maxPerson")) {
			item.max_person = data.getInt("maxPerson");
		}
		if (data.has("willnum")) {
			item.willnum = data.getInt("willnum");
		}
		// getDouble keeps a fractional price such as 99.5 exactly as the JSON number gives it,
		// while the int fields above are read with getInt.
		if (data.has("price")) {
			item.price = data.getDouble("price");
		}
		if (data.has("likeNum")) {
			item.like_num = data.getInt("likeNum");
		}
		if (data.has("creator")) {
			item.creator = data.getString("creator");
		}
		if (data.has("createTime")) {
			item.create_time = data.getLong("createTime");
		}
		if (data.has("isCourse")) {
			item.is_course = data.getString("isCourse");
		}
		if(data.has("isTemplate")){
			item.is_template = data.getString("isTemplate");
		}
		if (data.has("courseImgpath")) {
			// Relative course image paths get the PATH_HEAD prefix. Values starting with http are
			// kept, the same rule as for avatars.
			String courseImgpath = data.getString("courseImgpath");
			if (!courseImgpath.startsWith("http")) {
				item.course_imgpath = MyApplication.PATH_HEAD + courseImgpath;
			} else {
				item.course_imgpath = courseImgpath;
			}
		}
		if(data.has("canceledTime")){
			item.canceled_time = data.getLong("canceledTime");
		}
		if(data.has("canceledExplaination")){
			item.canceled_explaination = data.getString("canceledExplaination");
		}
		if(data.has("canceledBy")){
			item.canceled_by = data.getInt("canceledBy");
		}
		// routing is a plain string on the course. The structured schedule comes from the separate
		// "courseRoute" array, which the course list and course detail parsers read.
		if(data.has("routing")){
			item.routing = data.getString("routing");
		}
		return item;
	}

	/**
	 * 获取课程路线item
	 * 
	 * @param data
	 * @return
	 * @throws JSONException
	 */
	private static CourseRouteItem parseCourseRouteItem(JSONObject data) throws JSONException {
		// Each route entry is passed in full to LogUtils.e under the devlog tag before parsing,
		// once per entry in every course list and course detail reply.
		LogUtils.e("devlog", data.toString());
		CourseRouteItem item = new CourseRouteItem();
		if (data.has("id")) {
			item.id = data.getInt("id");
		}
		if (data.has("routeTime")) {
			item.routeTime = data.getLong("routeTime");
		}
		if (data.has("courseId")) {
			item.courseId = data.getInt("courseId");
		}
		if (data.has("timeInterval")) {
			item.timeInterval = data.getString("timeInterval");
		}
		if (data.has("content")) {
			item.content = data.getString("content");
		}
		return item;
	}

	/**
	 * 获取讲师item
	 * 
	 * @param data
	 * @return
	 * @throws JSONException
	 */
	private static TeacherItem parseTeacherItem(JSONObject data)
			throws JSONException {
		// Teacher fields are optional like the other items. birthDate is a long, and sex, intro,
		// profession and officeCase stay strings.
		TeacherItem item = new TeacherItem();
		if (data.has("id")) {
			item.id = data.getInt("id");
		}
		if (data.has("teacherName")) {
			item.teacher_name = data.getString("teacherName");
		}
		if (data.has("sex")) {
			item.sex = data.getString("sex");
		}
		if (data.has("birthDate")) {
			item.birth_date = data.getLong("birthDate");
		}
		if (data.has("intro")) {
			item.intro = data.getString("intro");
		}
		if(data.has("profession")){
			item.profession=data.getString("profession");
		}
		if (data.has("avatar")) {
			String avatar = data.getString("avatar");
			if (!avatar.startsWith("http")) {
				item.avatar = MyApplication.PATH_HEAD + avatar;
			} else {
				item.avatar = avatar;
			}
		}
		// avatarTwo is resolved independently of avatar, so a relative avatarTwo gets the prefix
		// even when avatar was already absolute.
		if (data.has("avatarTwo")) {
			String avatarTwo = data.getString("avatarTwo");
			if (!avatarTwo.startsWith("http")) {
				item.avatarTwo = MyApplication.PATH_HEAD + avatarTwo;
			} else {
				item.avatarTwo = avatarTwo;
			}
		}
		if(data.has("officeCase")){
			item.officeCase = data.getString("officeCase");
		}
		return item;
	}

	/**
	 * 获取俱乐部item
	 * 
	 * @param data
	 * @return
	 * @throws JSONException
	 */
	private static CircleItem parseCircleItem(JSONObject data)
			throws JSONException {
		// circleManager, memberNum and activitiesNum are read as ints and lastVoteTime as a long.
		// recommendedFlag stays a string, and each value is copied only when its key is present.
		CircleItem item = new CircleItem();
		if (data.has("id")) {
			item.id = data.getInt("id");
		}
		if (data.has("circleName")) {
			item.circle_name = data.getString("circleName");
		}
		if (data.has("circleType")) {
			item.circle_type = data.getString("circleType");
		}
		if (data.has("createTime")) {
			item.create_time = data.getLong("createTime");
		}
		if (data.has("remark")) {
			item.remark = data.getString("remark");
		}
		if(data.has("lastVoteTime")){
			item.lastVoteTime = data.getLong("lastVoteTime");
		}
		if(data.has("recommendedFlag")){
			item.recommendedFlag = data.getString("recommendedFlag");
		}
		if (data.has("circleManager")) {
			item.circleManager = data.getInt("circleManager");
		}
		if(data.has("memberNum")){
			item.memberNum = data.getInt("memberNum");
		}
		if(data.has("activitiesNum")){
			item.activitiesNum = data.getInt("activitiesNum");
		}
		return item;
	}

}
