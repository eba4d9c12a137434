/*
 * Chooses the first screen at launch from stored preferences. When the first-run flag is false it
 * opens GuideActivity2 after 1.5 seconds. Otherwise, when the user is marked as logged in and has
 * a stored account and encrypted password, it decrypts the password and logs in again through
 * autoLogin; in other cases it sends GO_TO_LOGIN. A successful login saves the login state, the
 * current user id and the user record, then goes on after one second. Each handler message starts
 * one activity and finishes the splash so it is not left on the back stack.
 */
package com.selvoza.edu.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selvoza.edu.BaseActivity;
import com.selvoza.edu.MyApplication;
import com.selvoza.edu.R;
import com.selvoza.edu.database.model.UserHelper;
import com.selvoza.edu.home.HomeActivity;
import com.selvoza.edu.http.HttpUtils;
import com.selvoza.edu.http.JsonParseUtils;
import com.selvoza.edu.http.model.LoginPost;
import com.selvoza.edu.http.model.LoginReturn;
import com.selvoza.edu.utils.LogUtils;
import com.selvoza.edu.utils.SecretUtils;
import com.selvoza.edu.utils.SharedPreferencesUtils;

import org.json.JSONObject;

public class SplashActivity extends BaseActivity {

	private final String TAG = SplashActivity.class.getSimpleName();

	/**
	 * Values used as Message.what to pick the next screen in mHandler.
	 */
	private static final int GO_TO_GUIDE = 1;

	private static final int GO_TO_LOGIN = 2;
	
	private static final int GO_TO_HOME = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_layout);

		SharedPreferencesUtils mPreferencesUtils = new SharedPreferencesUtils(this);
		// The default is false, so a fresh install with no stored value takes the guide route.
		boolean isFirst = mPreferencesUtils.getPreferenceValue(SharedPreferencesUtils.PREFERENCE_IS_FIRST, false);
		if (!isFirst) {
			mHandler.sendEmptyMessageDelayed(GO_TO_GUIDE, 1500);
		}else{
			SharedPreferencesUtils preferencesUtils = new SharedPreferencesUtils(this);
			boolean isLogin = preferencesUtils.getPreferenceValue(SharedPreferencesUtils.PREFERENCE_IS_LOGIN, false);
			String account = preferencesUtils.getPreferenceValue(SharedPreferencesUtils.PREFERENCE_LOGIN_ACCOUNT, null);
			String passwordTmp = preferencesUtils.getPreferenceValue(SharedPreferencesUtils.PREFERENCE_LOGIN_PASSWORD, null);
			if(isLogin){
				if(!TextUtils.isEmpty(account) && !TextUtils.isEmpty(passwordTmp)){
					String password = null;
					// If decryption throws, GO_TO_LOGIN is sent and password stays null, so the
					// check below keeps autoLogin from running.
					try {
						password = SecretUtils.decrypt("YOUR_SECRET_KEY", passwordTmp.trim());
					} catch (Exception e) {
						e.printStackTrace();
						mHandler.sendEmptyMessage(GO_TO_LOGIN);
					}
					// autoLogin runs only when both the account and the decrypted password are
					// non-empty.
					if(TextUtils.isEmpty(account) || TextUtils.isEmpty(password)){
					}else {
					    autoLogin(account, password);
					}
				}else{
					mHandler.sendEmptyMessage(GO_TO_LOGIN);
				}
			}else{
				mHandler.sendEmptyMessage(GO_TO_LOGIN);
			}
		}
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GO_TO_GUIDE:
				Intent intentGuide = new Intent(SplashActivity.this,
						GuideActivity2.class);
				startActivity(intentGuide);
				finish();
				break;
			case GO_TO_LOGIN:
				Intent intentLogin = new Intent(SplashActivity.this,
						HomeActivity.class);
				startActivity(intentLogin);
				finish();
				break;
				
			case GO_TO_HOME:
				Intent intentHome = new Intent(SplashActivity.this,
						HomeActivity.class);
				startActivity(intentHome);
				finish();
				break;
			}
		}
	};
	
	private void autoLogin(final String account, final String password){
		
		LogUtils.d(TAG, "autoLogin:" + account);
		
		final LoginPost mPost = new LoginPost();
		mPost.setAccount(account);
		mPost.setPassword(password);
		HttpUtils.login(TAG, mPost, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				LogUtils.e(TAG, "onResponse:"+response.toString());
				try {
					LoginReturn mReturn = JsonParseUtils.parseLoginReturn(response);
					// Only the exact string "true" counts as success; any other status sends
					// GO_TO_LOGIN.
					if(mReturn.getStatus()!=null && mReturn.getStatus().equals("true")){
						SharedPreferencesUtils preferencesUtils = new SharedPreferencesUtils(
								SplashActivity.this);
						preferencesUtils.setPreferenceValue(
								SharedPreferencesUtils.PREFERENCE_IS_LOGIN,
								true);
						preferencesUtils.setPreferenceValue(
								SharedPreferencesUtils.PREFERENCE_LOGIN_ACCOUNT,
								mPost.getAccount());
						// The password is encrypted again before storage, so the next launch can
						// decrypt it the same way.
						preferencesUtils.setPreferenceValue(
								SharedPreferencesUtils.PREFERENCE_LOGIN_PASSWORD,
								SecretUtils.encrypt("YOUR_SECRET_KEY", mPost.getPassword()));
						// If the reply has no user item, the null access throws and the catch
						// below sends GO_TO_LOGIN.
						MyApplication.currentLoginId = mReturn.getUserItem().id;
						UserHelper mHelper = new UserHelper(SplashActivity.this);
						mHelper.saveUser(mReturn.getUserItem());
						// The helper is closed right after saving, so it is not held past this
						// callback.
						mHelper.close();
						
						// Delayed by one second before leaving the splash screen.
						mHandler.sendEmptyMessageDelayed(GO_TO_HOME, 1000);
					}else{
						mHandler.sendEmptyMessage(GO_TO_LOGIN);
					}
				} catch (Exception e) {
					e.printStackTrace();
					mHandler.sendEmptyMessage(GO_TO_LOGIN);
				}
			}
			
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				LogUtils.e(TAG, "onErrorResponse: "+error.toString());
				// Any request error falls back to GO_TO_LOGIN, the same as a failed status.
				mHandler.sendEmptyMessage(GO_TO_LOGIN);
			}
		});
	}
}
