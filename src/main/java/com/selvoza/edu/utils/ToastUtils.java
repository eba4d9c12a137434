/*
 * Shows a short-duration toast for the message, and returns without showing anything when the
 * message is null.
 */
package com.selvoza.edu.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

	/**
	 * 显示提示，没有内容时不显示
	 */
	public static void showToast(Context context, String message) {
		if (message == null) {
			return;
		}
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
}
