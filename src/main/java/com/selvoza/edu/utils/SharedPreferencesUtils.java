/*
 * Reads and writes booleans and strings in one private preferences file. The key constants name
 * the entries the app keeps there, and each setter commits at once.
 */
package com.selvoza.edu.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtils {
	public static final String PREFERENCE_IS_FIRST = "is_first";//引导页已显示
	public static final String PREFERENCE_IS_LOGIN = "is_login";//是否已登录
	public static final String PREFERENCE_LOGIN_ACCOUNT = "login_account";//登录帐号
	public static final String PREFERENCE_LOGIN_PASSWORD = "login_password";//加密后的登录密码

	private static final String PREFERENCE_NAME = "selvoza_edu";
	private SharedPreferences mPreferences;

	public SharedPreferencesUtils(Context context) {
		mPreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
	}

	public boolean getPreferenceValue(String key, boolean defValue) {
		// Returns defValue when the key is absent; getBoolean throws ClassCastException if the key
		// holds a string.
		return mPreferences.getBoolean(key, defValue);
	}

	public String getPreferenceValue(String key, String defValue) {
		return mPreferences.getString(key, defValue);
	}

	public void setPreferenceValue(String key, boolean value) {
		// commit writes to disk before returning and blocks the calling thread; its boolean result
		// is not checked.
		mPreferences.edit().putBoolean(key, value).commit();
	}

	public void setPreferenceValue(String key, String value) {
		mPreferences.edit().putString(key, value).commit();
	}
}
