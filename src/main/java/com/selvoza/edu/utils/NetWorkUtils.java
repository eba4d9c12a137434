/*
 * Reports whether the active network is connected; it returns false when there is no active
 * network, because getActiveNetworkInfo then returns null.
 */
package com.selvoza.edu.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWorkUtils {

	/**
	 * 网络是否连接
	 */
	public static boolean isNetWorkConnect(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
