/*
 * Sends each server call of the app as a Volley request built from one HttpConfig endpoint
 * constant and one request model. Most methods take a model whose getPostMap() supplies both a log
 * line and the body of a JsonObjectPostRequest. updateAvatar instead sends a MultipartRequest
 * built from MultipartRequestParams, and getCoursesByGet turns the same kind of map into a URL
 * query string for a JsonObjectGetRequest. The class has no fields, so calls share no state here.
 * Each method logs, then builds, then queues, and relies on MyApplication.getInstance() to accept
 * the request.
 */
package com.selvoza.edu.http;

import android.net.Uri;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.selvoza.edu.HttpConfig;
import com.selvoza.edu.MyApplication;
import com.selvoza.edu.http.model.ApplyUpgradeMemberPost;
import com.selvoza.edu.http.model.CancelActivityPost;
import com.selvoza.edu.http.model.CancelCourseApplyPost;
import com.selvoza.edu.http.model.CancelPraisePost;
import com.selvoza.edu.http.model.CourseApplyPost;
import com.selvoza.edu.http.model.CourseConveneDeletePost;
import com.selvoza.edu.http.model.CourseConvenePost;
import com.selvoza.edu.http.model.CourseSignPost;
import com.selvoza.edu.http.model.CreateActivityPost;
import com.selvoza.edu.http.model.FeedbackPost;
import com.selvoza.edu.http.model.FindActivityApplyPost;
import com.selvoza.edu.http.model.FindCourseApplyPost;
import com.selvoza.edu.http.model.FindMemberPost;
import com.selvoza.edu.http.model.GetActivityDetailPost;
import com.selvoza.edu.http.model.GetActivityMemberListPost;
import com.selvoza.edu.http.model.GetCircleActivityListPost;
import com.selvoza.edu.http.model.GetCircleDetailPost;
import com.selvoza.edu.http.model.GetCircleListPost;
import com.selvoza.edu.http.model.GetCircleMemberListPost;
import com.selvoza.edu.http.model.GetCourseApplyListPost;
import com.selvoza.edu.http.model.GetCourseDepotListPost;
import com.selvoza.edu.http.model.GetCourseDetailPost;
import com.selvoza.edu.http.model.GetCourseListPost;
import com.selvoza.edu.http.model.GetHotCircleListPost;
import com.selvoza.edu.http.model.GetInformationDetailPost;
import com.selvoza.edu.http.model.GetInformationPost;
import com.selvoza.edu.http.model.GetMessageListPost;
import com.selvoza.edu.http.model.GetMyLikePost;
import com.selvoza.edu.http.model.GetReferrerListPost;
import com.selvoza.edu.http.model.GetRouteListPost;
import com.selvoza.edu.http.model.GetTeacherInfoPost;
import com.selvoza.edu.http.model.GetUserInfoPost;
import com.selvoza.edu.http.model.GetVerificationPost;
import com.selvoza.edu.http.model.JoinActivityPost;
import com.selvoza.edu.http.model.LoginPost;
import com.selvoza.edu.http.model.PraiseInformationPost;
import com.selvoza.edu.http.model.RegisterPost;
import com.selvoza.edu.http.model.UpdatePasswordPost;
import com.selvoza.edu.http.model.UpdateUserInfoPost;
import com.selvoza.edu.utils.LogUtils;

import java.util.Iterator;

import org.json.JSONObject;

/**
 * Static entry points for the server calls. Each one logs the endpoint and its parameters
 * (passwords left out) under the caller's TAG, builds a Volley request and queues it on the
 * application-wide request queue.
 * Results arrive only through the given listener or errorListener, never as a return value.
 */
public class HttpUtils {

    /**
     * 获取验证码
     */
    public static void getVerificationCode(String TAG, GetVerificationPost post,
            Listener<JSONObject> listener, ErrorListener errorListener) {
        // TAG only labels these log lines and is never passed to the request, so a caller can
        // reuse its own class tag.
        LogUtils.i(TAG, HttpConfig.GET_VERIFICATION_CODE_URL);
        // The whole parameter map is written to the log, so every value placed in
        // GetVerificationPost shows up in the log output as plain text.
        LogUtils.i(TAG, post.getPostMap().toString());
        // The map is handed to JsonObjectPostRequest as its parameters, and the
        // Listener<JSONObject> type means the reply reaches listener as a JSONObject.
        JsonObjectPostRequest mRequest = new JsonObjectPostRequest(
                HttpConfig.GET_VERIFICATION_CODE_URL, listener, errorListener,
                post.getPostMap());
        // Queueing does not wait for the network, so this method returns before listener or
        // errorListener can run, and code right after the call must not expect the reply yet.
        MyApplication.getInstance().addToRequestQueue(mRequest);
    }

    /**
     * 根据登录名查询用户
     */
    public static void findMember(String TAG, FindMemberPost post,
            Listener<JSONObject> listener, ErrorListener errorListener) {
        // Same log, build and queue steps as getVerificationCode. Only the endpoint constant and
        // the model type differ, and this holds for most methods below.
        LogUtils.i(TAG, HttpConfig.FIND_MEMBER_BY_LOGIN_NAME_URL);
        LogUtils.i(TAG, post.getPostMap().toString());
        JsonObjectPostRequest mRequest = new JsonObjectPostRequest(
                HttpConfig.FIND_MEMBER_BY_LOGIN_NAME_URL, listener, errorListener,
                post.getPostMap());
        MyApplication.getInstance().addToRequestQueue(mRequest);
    }

    /**
     * 注册
     */
    public static void register(String TAG, RegisterPost post,
            Listener<JSONObject> listener, ErrorListener errorListener) {
        LogUtils.i(TAG, HttpConfig.REGISTER_URL);
        // Only these three getters are logged, unlike the methods that log the whole map, so any
        // other field of RegisterPost stays out of the log.
        LogUtils.i(TAG, "userName=" + post.getUserName() + ", loginName=" + post.getLogin_name()
                + ", referrer=" + post.getReferrer());
        // The body still comes from the full getPostMap(), so the server receives more than the
        // log line shows whenever the map holds other fields.
        JsonObjectPostRequest mRequest = new JsonObjectPostRequest(
                HttpConfig.REGISTER_URL, listener, errorListener,
                post.getPostMap());
        MyApplication.getInstance().addToRequestQueue(mRequest);
    }

    /**
     * 申请升级会员
     */
    public static void applyUpgradeMember(String TAG,
            ApplyUpgradeMemberPost post, Listener<JSONObject> listener,
            ErrorListener errorListener) {
        // The map is logged from one getPostMap() call and sent from another, so the log matches
        // what is sent only as long as the model is not changed between the two calls.
        LogUtils.i(TAG, HttpConfig.APPLY_UPGRADE_URL);
        LogUtils.i(TAG, post.getPostMap().toString());
        JsonObjectPostRequest mRequest = new JsonObjectPostRequest(
                HttpConfig.APPLY_UPGRADE_URL, listener, errorListener,
                post.getPostMap());
        MyApplication.getInstance().addToRequestQueue(mRequest);
    }

    /**
     * 登录
     */
    public static void login(String TAG, LoginPost post,
            Listener<JSONObject> listener, ErrorListener errorListener) {
        // The password is left out of the log.
        LogUtils.i(TAG, HttpConfig.LOGIN_URL);
        // getAccount() is logged under the label loginName, so a search of the log for the account
        // value should look for that label.
        LogUtils.i(TAG, "loginName=" + post.getAccount());
        // The request body is built from the full getPostMap(), not from the fields logged above,
        // so leaving data out applies to the log line only.
        JsonObjectPostRequest mRequest = new JsonObjectPostRequest(
                HttpConfig.LOGIN_URL, listener, errorListener, post.getPostMap());
        MyApplication.getInstance().addToRequestQueue(mRequest);
    }

    /**
     * 获取个人信息
     */
    public static void getUserInfo(String TAG, GetUserInfoPost post,
            Listener<JSONObject> listener, ErrorListener errorListener) {
        // The endpoint is logged first, then the parameters. Each map-based method writes this
        // two-line pair before it sends.
        LogUtils.i(TAG, HttpConfig.GET_USER_INFO_URL);
        LogUtils.i(TAG, post.getPostMap().toString());
        JsonObjectPostRequest mRequest = new JsonObjectPostRequest(
                HttpConfig.GET_USER_INFO_URL, listener, errorListener,
                post.getPostMap());
        MyApplication.getInstance().addToRequestQueue(mRequest);
    }

    /**
     * 修改用户信息
     */
    public static void updateUserInfo(String TAG, UpdateUserInfoPost post,
            Listener<JSONObject> listener, ErrorListener errorListener) {
        // Changed profile values in UpdateUserInfoPost appear in the log in full, because the map
        // is logged without filtering.
        LogUtils.i(TAG, HttpConfig.UPDATE_USER_INFO_URL);
        LogUtils.i(TAG, post.getPostMap().toString());
        JsonObjectPostRequest mRequest = new JsonObjectPostRequest(
                HttpConfig.UPDATE_USER_INFO_URL, listener, errorListener,
                post.getPostMap());
        MyApplication.getInstance().addToRequestQueue(mRequest);
    }

    /**
     * 更新头像
     */
    public static void updateAvatar(String TAG, MultipartRequestParams params, 
            Listener<JSONObject> listener, ErrorListener errorListener) {
        // updateAvatar is the only method here that takes MultipartRequestParams instead of a post
        // model, and it reads the fields urlParams and fileParams directly.
        LogUtils.i(TAG, HttpConfig.UPDATE_AVATAR_URL);
        LogUtils.i(TAG, params.urlParams.toString());
        // fileParams is logged through its own toString(), so what this line shows about each file
        // depends on that field's type.
        LogUtils.i(TAG, params.fileParams.toString());
        // MultipartRequest receives the whole params object, so the plain fields and the files
        // travel together in one request to UPDATE_AVATAR_URL.
        MultipartRequest mRequest = new MultipartRequest(
                HttpConfig.UPDATE_AVATAR_URL, listener, errorListener,
                params);
        // The multipart request goes on the same application queue as the JSON requests, so it is
        // handled alongside them.
        MyApplication.getInstance().addToRequestQueue(mRequest);
    }

    /**
     * 提交反馈意见
     */
    public static void addFeedback(String TAG, FeedbackPost post,
            Listener<JSONObject> listener, ErrorListener errorListener) {
        // Feedback text is part of the map, so it is logged in full before it is sent.
        LogUtils.i(TAG, HttpConfig.FEEDBACK_URL);
        LogUtils.i(TAG, post.getPostMap().toString());
        JsonObjectPostRequest mRequest = new JsonObjectPostRequest(
                HttpConfig.FEEDBACK_URL, listener, errorListener,
                post.getPostMap());
        MyApplication.getInstance().addToRequestQueue(mRequest);
    }

    /**
     * 修改密码
     */
    public static void updatePassword(String TAG, UpdatePasswordPost post,
            Listener<JSONObject> listener, ErrorListener errorListener) {
        // The new password is left out of the log.
        LogUtils.i(TAG, HttpConfig.UPDATE_PASSWORD_URL);
        // Only memberId and phone are logged, so the other fields of UpdatePasswordPost never
        // reach the log.
        LogUtils.i(TAG, "memberId=" + post.getMemberId() + ", phone=" + post.getPhone());
        // The body is the complete getPostMap(); the filtering above changes only what is logged,
        // not what is sent.
        JsonObjectPostRequest mRequest = new JsonObjectPostRequest(
                HttpConfig.UPDATE_PASSWORD_URL, listener, errorListener,
                post.getPostMap());
        MyApplication.getInstance().addToRequestQueue(mRequest);
    }

    /**
     * 获取线路列表
     */
    public static void getRouteList(String TAG, GetRouteListPost post,
            Listener<JSONObject> listener, ErrorListener errorListener) {
        // This method adds no parameters of its own. Every value the server gets comes from the
        // map of GetRouteListPost.
        LogUtils.i(TAG, HttpConfig.GET_ROUTE_LIST_URL);
        LogUtils.i(TAG, post.getPostMap().toString());
        JsonObjectPostRequest mRequest = new JsonObjectPostRequest(
                HttpConfig.GET_ROUTE_LIST_URL, listener, errorListener,
                post.getPostMap());
        MyApplication.getInstance().addToRequestQueue(mRequest);
    }

    /**
     * 获取推荐人列表
     */
    public static void getReferrerList(String TAG, GetReferrerListPost post,
            Listener<JSONObject> listener, ErrorListener errorListener) {
        LogUtils.i(TAG, HttpConfig.GET_REFERRER_LIST_URL);
        LogUtils.i(TAG, post.getPostMap().toString());
        JsonObjectPostRequest mRequest = new JsonObjectPostRequest(
                HttpConfig.GET_REFERRER_LIST_URL, listener, errorListener,
                post.getPostMap());
        MyApplication.getInstance().addToRequestQueue(mRequest);
    }
    
    /**
     * 获取消息列表
     */
    public static void getMessageList(String TAG , GetMessageListPost post , 
    		Listener<JSONObject> listener , ErrorListener errorListener){
    	// The endpoint and map are logged before the request object exists, so the log shows the
    	// call even if building or queueing the request then throws.
    	LogUtils.i(TAG, HttpConfig.GET_MESSAGE_LIST_URL);
    	LogUtils.i(TAG, post.getPostMap().toString());
    	JsonObjectPostRequest mRequest = new JsonObjectPostRequest(
    			HttpConfig.GET_MESSAGE_LIST_URL , 
    			listener , errorListener , post.getPostMap());
    	MyApplication.getInstance().addToRequestQueue(mRequest);
    }

    /**
     * 获取资讯列表
     */
    public static void getInformations(String TAG, GetInformationPost post,
            Listener<JSONObject> listener, ErrorListener errorListener) {
        // Each information call below takes its own model type, so none of them shares parameters
        // with this one, and a caller fills each model separately.
        LogUtils.i(TAG, HttpConfig.GET_INFORMATION_LIST_URL);
        LogUtils.i(TAG, post.getPostMap().toString());
        JsonObjectPostRequest mRequest = new JsonObjectPostRequest(
                HttpConfig.GET_INFORMATION_LIST_URL, listener, errorListener,
                post.getPostMap());
        MyApplication.getInstance().addToRequestQueue(mRequest);
    }

    /**
     * 获取我收藏的资讯
     */
    public static void getMyLike(String TAG, GetMyLikePost post,
            Listener<JSONObject> listener, ErrorListener errorListener) {
        LogUtils.i(TAG, HttpConfig.GET_MY_LIKE_URL);
        LogUtils.i(TAG, post.getPostMap().toString());
        JsonObjectPostRequest mRequest = new JsonObjectPostRequest(
                HttpConfig.GET_MY_LIKE_URL, listener, errorListener,
                post.getPostMap());
        MyApplication.getInstance().addToRequestQueue(mRequest);
    }

    /**
     * 获取资讯详情
     */
    public static void getInformationDetail(String TAG,
            GetInformationDetailPost post, Listener<JSONObject> listener,
            ErrorListener errorListener) {
        LogUtils.i(TAG, HttpConfig.GET_INFORMATION_DETAIL_URL);
        LogUtils.i(TAG, post.getPostMap().toString());
        JsonObjectPostRequest mRequest = new JsonObjectPostRequest(
                HttpConfig.GET_INFORMATION_DETAIL_URL, listener, errorListener,
                post.getPostMap());
        MyApplication.getInstance().addToRequestQueue(mRequest);
    }

    /**
     * 资讯点赞
     */
    public static void praiseInformation(String TAG,
            PraiseInformationPost post, Listener<JSONObject> listener,
            ErrorListener errorListener) {
        // praiseInformation and cancelPraiseInformation are separate queue entries. If both are
        // queued, this class does nothing to order their replies.
        LogUtils.i(TAG, HttpConfig.PRAISE_INFORMATION_URL);
        LogUtils.i(TAG, post.getPostMap().toString());
        JsonObjectPostRequest mRequest = new JsonObjectPostRequest(
                HttpConfig.PRAISE_INFORMATION_URL, listener, errorListener,
                post.getPostMap());
        MyApplication.getInstance().addToRequestQueue(mRequest);
    }

    /**
     * 取消资讯点赞
     */
    public static void cancelPraiseInformation(String TAG,
            CancelPraisePost post, Listener<JSONObject> listener,
            ErrorListener errorListener) {
        // The argument type is CancelPraisePost, not a model named after this method, so changes
        // to its parameters belong in that class.
        LogUtils.i(TAG, HttpConfig.CANCEL_PRAISE_INFORMATION_URL);
        LogUtils.i(TAG, post.getPostMap().toString());
        JsonObjectPostRequest mRequest = new JsonObjectPostRequest(
                HttpConfig.CANCEL_PRAISE_INFORMATION_URL, listener,
                errorListener, post.getPostMap());
        MyApplication.getInstance().addToRequestQueue(mRequest);
    }
    
    /**
     * 获取课程列表
     */
    public static void getCourses(String TAG , GetCourseListPost post , 
            Listener<JSONObject> listener , ErrorListener errorListener){
        // getCourses sends its map as a POST body. getCoursesByGet below sends the same
        // GetCourseListPost to the same GET_COURSE_LIST_URL as a query string instead.
        LogUtils.i(TAG, HttpConfig.GET_COURSE_LIST_URL);
        LogUtils.i(TAG, post.getPostMap().toString());
        JsonObjectPostRequest mRequest = new JsonObjectPostRequest(
                HttpConfig.GET_COURSE_LIST_URL, 
                listener, errorListener, post.getPostMap());
        MyApplication.getInstance().addToRequestQueue(mRequest);
    }
    
    /**
     * 获取我的预约
     */
    public static void findCourseApply(String TAG , FindCourseApplyPost post ,
            Listener<JSONObject> listener , ErrorListener errorListener){
        // findCourseApply posts to FIND_APPLY_COURSE_URL, while getCourseApplyList below uses
        // GET_COURSE_APPLY_LIST_URL; the endpoints and the models are distinct.
        LogUtils.i(TAG, HttpConfig.FIND_APPLY_COURSE_URL);
        LogUtils.i(TAG, post.getPostMap().toString());
        JsonObjectPostRequest mRequest = new JsonObjectPostRequest(
                HttpConfig.FIND_APPLY_COURSE_URL, listener, 
                errorListener, post.getPostMap());
        MyApplication.getInstance().addToRequestQueue(mRequest);
    }
    
    /**
     * 获取课程详情
     */
    public static void getCourseDetail(String TAG , GetCourseDetailPost post ,
            Listener<JSONObject> listener , ErrorListener errorListener){
        LogUtils.i(TAG, HttpConfig.GET_COURSE_DETAIL_URL);
        LogUtils.i(TAG, post.getPostMap().toString());
        // The detail reply reaches listener as a JSONObject, and which keys it holds is decided by
        // the server, not here.
        JsonObjectPostRequest mRequest = new JsonObjectPostRequest(
                HttpConfig.GET_COURSE_DETAIL_URL, listener, errorListener, 
                post.getPostMap());
        MyApplication.getInstance().addToRequestQueue(mRequest);
    }
    
    /**
     * 获取老师信息
     */
    public static void getTeacherInfo(String TAG , GetTeacherInfoPost post ,
            Listener<JSONObject> listener , ErrorListener errorListener){
        LogUtils.i(TAG, HttpConfig.GET_TEACHER_INFO_URL);
        LogUtils.i(TAG, post.getPostMap().toString());
        // No check is made that the model holds the values the endpoint needs. An empty map is
        // still sent, and the server's reply or failure goes to the listeners.
        JsonObjectPostRequest mRequest = new JsonObjectPostRequest(
                HttpConfig.GET_TEACHER_INFO_URL, listener, errorListener,
                post.getPostMap());
        MyApplication.getInstance().addToRequestQueue(mRequest);
    }
    
    /**
     * 获取课程库列表
     */
    public static void getCourseDepotList(String TAG , GetCourseDepotListPost post ,
            Listener<JSONObject> listener , ErrorListener errorListener){
        LogUtils.i(TAG, HttpConfig.GET_COURSE_DEPOT_LIST_URL);
        LogUtils.i(TAG, post.getPostMap().toString());
        JsonObjectPostRequest mRequest = new JsonObjectPostRequest(
                HttpConfig.GET_COURSE_DEPOT_LIST_URL, listener, errorListener,
                post.getPostMap());
        MyApplication.getInstance().addToRequestQueue(mRequest);
    }
    
    /**
     * get方法获取课程，参数拼接到URL上
     */
    public static void getCoursesByGet(String TAG , GetCourseListPost post , 
            Listener<JSONObject> listener , ErrorListener errorListener){
        // The query string is assembled from the model's map, because this GET request carries no
        // body and no parameter map.
        StringBuffer tail = new StringBuffer();
        // The suffix always starts with '?', so with an empty map the final URL is
        // GET_COURSE_LIST_URL followed by a lone '?'.
        tail.append("?");
        // Entries follow the key-set iteration order of the map that getPostMap() returns, so the
        // parameter order in the URL depends on that map's type.
        Iterator<String> iter = post.getPostMap().keySet().iterator();
        // first suppresses the '&' before the first entry, so n entries give n-1 separators.
        boolean first = true;
        while(iter.hasNext()){
            if (!first) {
                tail.append("&");
            }
            String key = iter.next();
            // Keys and values are URL-encoded (UTF-8).
            String value = post.getPostMap().get(key);
            // Example: entries page=2 and name='a b' give '?page=2&name=a%20b' in that iteration
            // order, because Uri.encode turns a space into %20 and leaves letters and digits
            // unchanged.
            tail.append(Uri.encode(key)+"="+Uri.encode(value));
            first= false;
        }
        // The suffix is appended directly, so the base URL is expected to carry no query of its
        // own.
        String finalUrl = HttpConfig.GET_COURSE_LIST_URL+tail.toString();
        // The log shows the base URL and the raw map, not finalUrl, so the encoded form of the
        // values does not appear in the log.
        LogUtils.i(TAG, HttpConfig.GET_COURSE_LIST_URL);
        LogUtils.i(TAG, post.getPostMap().toString());
        // JsonObjectGetRequest is given no parameter map, so everything the server receives is in
        // finalUrl.
        JsonObjectGetRequest mRequest = new JsonObjectGetRequest(finalUrl, 
                listener, errorListener);
        MyApplication.getInstance().addToRequestQueue(mRequest);
    }
    
    /**
     * 预约列表
     */
    public static void getCourseApplyList(String TAG , GetCourseApplyListPost post , 
            Listener<JSONObject> listener , ErrorListener errorListener){
        // The apply list uses the ordinary POST flow, with its parameters taken unchanged from
        // GetCourseApplyListPost.
        LogUtils.i(TAG, HttpConfig.GET_COURSE_APPLY_LIST_URL);
        LogUtils.i(TAG, post.getPostMap().toString());
        JsonObjectPostRequest mRequest = new JsonObjectPostRequest(
                HttpConfig.GET_COURSE_APPLY_LIST_URL, listener, errorListener, 
                post.getPostMap());
        MyApplication.getInstance().addToRequestQueue(mRequest);
    }
    
    /**
     * 课程邀请
     */
    public static void courseConvene(String TAG , CourseConvenePost post , 
            Listener<JSONObject> listener , ErrorListener errorListener){
        // courseConvene and courseConveneDelete take different models, CourseConvenePost and
        // CourseConveneDeletePost, so each must be filled on its own.
        LogUtils.i(TAG, HttpConfig.COURSE_CONVENE_URL);
        LogUtils.i(TAG, post.getPostMap().toString());
        JsonObjectPostRequest mRequest = new JsonObjectPostRequest(
                HttpConfig.COURSE_CONVENE_URL, listener, errorListener,
                post.getPostMap());
        MyApplication.getInstance().addToRequestQueue(mRequest);
    }
    
    /**
     * 取消课程邀请
     */
    public static void courseConveneDelete(String TAG , CourseConveneDeletePost post , 
            Listener<JSONObject> listener , ErrorListener errorListener){
        LogUtils.i(TAG, HttpConfig.COURSE_CONVENE_DELETE_URL);
        LogUtils.i(TAG, post.getPostMap().toString());
        JsonObjectPostRequest mRequest = new JsonObjectPostRequest(
                HttpConfig.COURSE_CONVENE_DELETE_URL, listener, errorListener, 
                post.getPostMap());
        MyApplication.getInstance().addToRequestQueue(mRequest);
    }
    
    /**
     * 课程签到
     */
    public static void courseSign(String TAG , CourseSignPost post , 
            Listener<JSONObject> listener , ErrorListener errorListener){
        LogUtils.i(TAG, HttpConfig.COURSE_SIGN_URL);
        LogUtils.i(TAG, post.getPostMap().toString());
        JsonObjectPostRequest mRequest = new JsonObjectPostRequest(
                HttpConfig.COURSE_SIGN_URL, listener, errorListener, 
                post.getPostMap());
        MyApplication.getInstance().addToRequestQueue(mRequest);
    }
    
    /**
     * 预约课程
     */
    public static void courseApply(String TAG , CourseApplyPost post , 
            Listener<JSONObject> listener , ErrorListener errorListener){
        // Course booking uses the same flow. Its map is logged and then sent, with nothing added
        // or removed in between.
        LogUtils.i(TAG, HttpConfig.COURSE_APPLY_URL);
        LogUtils.i(TAG, post.getPostMap().toString());
        JsonObjectPostRequest mRequest = new JsonObjectPostRequest(
                HttpConfig.COURSE_APPLY_URL, listener, errorListener, 
                post.getPostMap());
        MyApplication.getInstance().addToRequestQueue(mRequest);
    }
    
    /**
     * 获取圈子列表
     */
    public static void getCircleList(String TAG , GetCircleListPost post ,
            Listener<JSONObject> listener , ErrorListener errorListener){
        // The circle calls that follow, up to the circle activity list, share this flow and differ
        // only in endpoint constant and model.
        LogUtils.i(TAG, HttpConfig.GET_CIRCLE_LIST_URL);
        LogUtils.i(TAG, post.getPostMap().toString());
        JsonObjectPostRequest mRequest = new JsonObjectPostRequest(
                HttpConfig.GET_CIRCLE_LIST_URL, 
                listener, errorListener, post.getPostMap());
        MyApplication.getInstance().addToRequestQueue(mRequest);
    }
    
    /**
     * 获取圈子详情
     */
    public static void getCircleDetail(String TAG , GetCircleDetailPost post ,
            Listener<JSONObject> listener , ErrorListener errorListener){
        LogUtils.i(TAG, HttpConfig.GET_CIRCLE_DETAIL_URL);
        LogUtils.i(TAG, post.getPostMap().toString());
        JsonObjectPostRequest mRequest = new JsonObjectPostRequest(
                HttpConfig.GET_CIRCLE_DETAIL_URL, listener, 
                errorListener, post.getPostMap());
        MyApplication.getInstance().addToRequestQueue(mRequest);
    }
    
    /**
     * 获取热门圈子列表
     */
    public static void getHotCircleList(String TAG , GetHotCircleListPost post ,
            Listener<JSONObject> listener , ErrorListener errorListener){
        LogUtils.i(TAG, HttpConfig.GET_HOT_CIRCLE_LIST_URL);
        LogUtils.i(TAG, post.getPostMap().toString());
        JsonObjectPostRequest mRequest = new JsonObjectPostRequest(
                HttpConfig.GET_HOT_CIRCLE_LIST_URL, listener, 
                errorListener, post.getPostMap());
        MyApplication.getInstance().addToRequestQueue(mRequest);
    }
    
    /**
     * 获取圈子成员列表
     */
    public static void getCircleMemberList(String TAG , GetCircleMemberListPost post ,
            Listener<JSONObject> listener , ErrorListener errorListener){
        LogUtils.i(TAG, HttpConfig.GET_CIRCLE_MEMBER_LIST_URL);
        LogUtils.i(TAG, post.getPostMap().toString());
        JsonObjectPostRequest mRequest = new JsonObjectPostRequest(
                HttpConfig.GET_CIRCLE_MEMBER_LIST_URL, listener, 
                errorListener, post.getPostMap());
        MyApplication.getInstance().addToRequestQueue(mRequest);
    }
    
    /**
     * 获取圈子活动列表
     */
    public static void getCircleActivityList(String TAG , GetCircleActivityListPost post ,
            Listener<JSONObject> listener , ErrorListener errorListener){
        LogUtils.i(TAG, HttpConfig.GET_CIRCLE_ACTIVITY_LIST_URL);
        LogUtils.i(TAG, post.getPostMap().toString());
        JsonObjectPostRequest mRequest = new JsonObjectPostRequest(
                HttpConfig.GET_CIRCLE_ACTIVITY_LIST_URL, listener, 
                errorListener, post.getPostMap());
        MyApplication.getInstance().addToRequestQueue(mRequest);
    }
    
    /**
     * 获取我的报名列表
     */
    public static void findActivityApply(String TAG , FindActivityApplyPost post ,
            Listener<JSONObject> listener , ErrorListener errorListener){
        // The method name and the constant are the only link between this model and
        // FIND_ACTIVITY_APPLY_URL; nothing checks the pairing, so a swapped constant would send
        // the model to another server path without any error here.
        LogUtils.i(TAG, HttpConfig.FIND_ACTIVITY_APPLY_URL);
        LogUtils.i(TAG, post.getPostMap().toString());
        JsonObjectPostRequest mRequest = new JsonObjectPostRequest(
                HttpConfig.FIND_ACTIVITY_APPLY_URL, listener, errorListener, 
                post.getPostMap());
        MyApplication.getInstance().addToRequestQueue(mRequest);
    }
    
    /**
     * 获取活动详情
     */
    public static void getActivityDetail(String TAG , GetActivityDetailPost post ,
            Listener<JSONObject> listener , ErrorListener errorListener){
        LogUtils.i(TAG , HttpConfig.GET_ACTIVITY_DETAIL_URL);
        LogUtils.i(TAG, post.getPostMap().toString());
        JsonObjectPostRequest mRequest = new JsonObjectPostRequest(
                HttpConfig.GET_ACTIVITY_DETAIL_URL, listener, errorListener, post.getPostMap());
        MyApplication.getInstance().addToRequestQueue(mRequest);
    }
    
    /**
     * 查看报名人员
     */
    public static void getActivityMemberList(String TAG, GetActivityMemberListPost post,
            Listener<JSONObject> listener , ErrorListener errorListener){
        LogUtils.i(TAG, HttpConfig.GET_ACTIVITY_MEMBER_LIST_URL);
        LogUtils.i(TAG, post.getPostMap().toString());
        // Member lists for an activity go through the same POST flow, and paging, if the model has
        // it, is the caller's job.
        JsonObjectPostRequest mRequest = new JsonObjectPostRequest(
                HttpConfig.GET_ACTIVITY_MEMBER_LIST_URL, listener,
                errorListener , post.getPostMap());
        MyApplication.getInstance().addToRequestQueue(mRequest);
    }
    
    /**
     * 创建活动
     */
    public static void createActivity(String TAG, CreateActivityPost post,
            Listener<JSONObject> listener , ErrorListener errorListener){
        // Every field the caller set on CreateActivityPost is logged before sending, so long text
        // fields appear in full in the log.
        LogUtils.i(TAG, HttpConfig.CREATE_ACTIVITY_URL);
        LogUtils.i(TAG,post.getPostMap().toString());
        JsonObjectPostRequest mRequest = new JsonObjectPostRequest(
                HttpConfig.CREATE_ACTIVITY_URL, listener, 
                errorListener , post.getPostMap());
        MyApplication.getInstance().addToRequestQueue(mRequest);
    }
    
    /**
     * 参加活动
     */
    public static void joinActivity(String TAG , JoinActivityPost post ,
            Listener<JSONObject> listener , ErrorListener errorListener){
        LogUtils.i(TAG, HttpConfig.JOIN_ACTIVITY_URL);
        LogUtils.i(TAG, post.getPostMap().toString());
        JsonObjectPostRequest mRequest = new JsonObjectPostRequest(
                HttpConfig.JOIN_ACTIVITY_URL, listener, errorListener, post.getPostMap());
        MyApplication.getInstance().addToRequestQueue(mRequest);
    }
    
    /**
     * 取消活动
     */
    public static void cancelActivity(String TAG , CancelActivityPost post ,
            Listener<JSONObject> listener , ErrorListener errorListener){
        LogUtils.i(TAG, HttpConfig.CANCEL_ACTIVITY_URL);
        LogUtils.i(TAG, post.getPostMap().toString());
        JsonObjectPostRequest mRequest = new JsonObjectPostRequest(
                HttpConfig.CANCEL_ACTIVITY_URL, listener, errorListener, post.getPostMap());
        MyApplication.getInstance().addToRequestQueue(mRequest);
    }
    
    /**
     * 课程取消预约
     */
    public static void cancelCourseApply(String TAG , CancelCourseApplyPost post ,
            Listener<JSONObject> listener , ErrorListener errorListener){
        // cancelCourseApply repeats the POST flow. A new endpoint fits this class by following the
        // same shape with its own HttpConfig constant and model.
        LogUtils.i(TAG, HttpConfig.CANCEL_COURSE_APPLY_URL);
        LogUtils.i(TAG, post.getPostMap().toString());
        JsonObjectPostRequest mRequest = new JsonObjectPostRequest(
                HttpConfig.CANCEL_COURSE_APPLY_URL, listener, errorListener, post.getPostMap());
        MyApplication.getInstance().addToRequestQueue(mRequest);
    }
    
}
