/*
 * Process-wide state for the app: a static self reference set in onCreate, one shared Volley
 * request queue, the image loader setup, the logged-in member id, and a static list of activities
 * that removeAllActivity finishes together.
 */
package com.selvoza.edu;

import android.app.Activity;
import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

public class MyApplication extends Application {
	public static int currentLoginId = 0;//当前登录会员的id，0 为未登录
	public static String PATH_HEAD = HttpConfig.HOME + "/";//图片相对路径的前缀

	private static MyApplication mInstance;
	private static List<Activity> mActivities = new ArrayList<Activity>();
	private RequestQueue mRequestQueue;

	@Override
	public void onCreate() {
		super.onCreate();
		// getInstance returns null until this line runs, and addToRequestQueue needs the queue
		// that is created next.
		mInstance = this;
		mRequestQueue = Volley.newRequestQueue(this);
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	public static MyApplication getInstance() {
		return mInstance;
	}

	public <T> void addToRequestQueue(Request<T> request) {
		mRequestQueue.add(request);
	}

	public static void addActivity(Activity activity) {
		mActivities.add(activity);
	}

	/**
	 * 关闭记录的所有界面
	 */
	public static void removeAllActivity() {
		for (Activity activity : mActivities) {
			activity.finish();
		}
		// Cleared after the loop rather than inside it, because removing items while iterating
		// would throw ConcurrentModificationException.
		mActivities.clear();
	}
}
