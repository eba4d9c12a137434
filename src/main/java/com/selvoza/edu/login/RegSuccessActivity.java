/*
 * Shows the result of a registration. It reads the login name, referrer and password from the
 * launching intent and displays the first two. It offers login, two membership-upgrade requests
 * and an introduction screen. Login sends the received name and password; on success it saves
 * login state, the account and the encrypted password to preferences, stores the member id in
 * MyApplication, saves the user through UserHelper, and then opens HomeActivity. Upgrade requests
 * use MyApplication.currentLoginId, which RegActivity sets on a successful registration that
 * returns a user item.
 */
package com.selvoza.edu.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selvoza.edu.MyApplication;
import com.selvoza.edu.R;
import com.selvoza.edu.database.model.UserHelper;
import com.selvoza.edu.home.HomeActivity;
import com.selvoza.edu.http.HttpUtils;
import com.selvoza.edu.http.JsonParseUtils;
import com.selvoza.edu.http.model.ApplyUpgradeMemberPost;
import com.selvoza.edu.http.model.ApplyUpgradeMemberReturn;
import com.selvoza.edu.http.model.LoginPost;
import com.selvoza.edu.http.model.LoginReturn;
import com.selvoza.edu.utils.LogUtils;
import com.selvoza.edu.utils.SecretUtils;
import com.selvoza.edu.utils.SharedPreferencesUtils;
import com.selvoza.edu.utils.ToastUtils;

import org.json.JSONObject;

public class RegSuccessActivity extends Activity implements View.OnClickListener {
	private final String TAG = RegSuccessActivity.class.getSimpleName();
	
	private TextView backTextView;
	private TextView titleTextView;
	private TextView textViewPhone;
	private TextView textViewReferrer;
	/**
	 * textViewKnowMore and memberIntro are both bound to R.id.reg_success_know, so they refer to
	 * the same view.
	 */
	private TextView textViewKnowMore, memberIntro;
	
	private Button loginButton;
	private Button applyVipButton;
	private Button applyBusinessButton;
	
	/**
	 * Both come from the extras RegActivity puts on the intent, and are null if the activity is
	 * started without them. login() sends them as they are.
	 */
	private String loginName;
	private String password;

	private ProgressDialog mProgressDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reg_success_activity);
		
		backTextView = (TextView) findViewById(R.id.top_textView_left);
		titleTextView = (TextView) findViewById(R.id.top_textview_title);
		memberIntro = (TextView) findViewById(R.id.reg_success_know);
		
		backTextView.setOnClickListener(this);

		titleTextView.setText("注册成功");
		textViewPhone = (TextView) findViewById(R.id.reg_success_phone);
		textViewReferrer = (TextView) findViewById(R.id.reg_success_referee);
		textViewKnowMore = (TextView) findViewById(R.id.reg_success_know);
		loginButton = (Button) findViewById(R.id.reg_success_btn_login);
		applyVipButton = (Button) findViewById(R.id.reg_apply_vip);
		applyBusinessButton = (Button) findViewById(R.id.reg_apply_business);
		loginButton.setOnClickListener(this);
		applyVipButton.setOnClickListener(this);
		applyBusinessButton.setOnClickListener(this);
		textViewKnowMore.setOnClickListener(this);
		memberIntro.setOnClickListener(this);
		
		Intent intent = getIntent();
		loginName = intent.getStringExtra("loginName");
		String referrer = intent.getStringExtra("referrer");
		password = intent.getStringExtra("password");
		// The null checks keep the layout's own text when an extra is missing.
		if (loginName != null) {
			textViewPhone.setText(loginName);
		}
		
		if (referrer != null) {
			textViewReferrer.setText(referrer);
		}
		
		mProgressDialog = new ProgressDialog(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.reg_success_btn_login:
			login();
			break;
		case R.id.reg_apply_vip:
			applyUpgradeMember(0);
			break;
		case R.id.reg_apply_business:
			applyUpgradeMember(1);
			break;
		case R.id.reg_success_know:
			Intent intent = new Intent(this, MemberIntroActivity.class);
			startActivity(intent);
			break;
		case R.id.top_textView_left:
			finish();
			break;
		default:
			break;
		}
		
	}

	/**
	 * Type 0 comes from the VIP button and 1 from the business button; both are sent as strings
	 * together with the member id. Success shows a custom dialog that its own button dismisses. A
	 * refused request shows the server message. Parse exceptions are only printed.
	 */
	private void applyUpgradeMember(int type) {
		ApplyUpgradeMemberPost mPost = new ApplyUpgradeMemberPost();
		mPost.setMemberId(MyApplication.currentLoginId + "");
		mPost.setApplyType(type + "");
		HttpUtils.applyUpgradeMember(TAG, mPost, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				try {
					ApplyUpgradeMemberReturn mReturn = JsonParseUtils.parseApplyUpgradeMemberReturn(response);
					if (mReturn.getStatus() != null && mReturn.getStatus().equals("true")) {
						final AlertDialog dialog = new AlertDialog.Builder(RegSuccessActivity.this).create();
						dialog.show();
						// show() is called first so the custom layout replaces the content the
						// dialog sets up when shown. The message and button are then looked up
						// inside that layout.
						dialog.getWindow().setContentView(R.layout.success_dialog);
						TextView success_msg = (TextView) dialog.getWindow().findViewById(R.id.textView_message);
						success_msg.setText("您的申请发送成功");
						dialog.getWindow().findViewById(R.id.success_button).setOnClickListener(new View.OnClickListener() {

							public void onClick(View v) {
								dialog.dismiss();
							}
						});
					} else {
						ToastUtils.showToast(RegSuccessActivity.this, mReturn.getMessage());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				ToastUtils.showToast(RegSuccessActivity.this, "网络异常");
			}
		});
	}
	
	private void login() {
		mProgressDialog.setMessage("正在登录...");
		mProgressDialog.show();
		final LoginPost loginPost = new LoginPost();
		loginPost.setAccount(loginName);
		loginPost.setPassword(password);
		HttpUtils.login(TAG, loginPost, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				LogUtils.e(TAG, "onResponse" + response.toString());
				try {
					LoginReturn mReturn = JsonParseUtils.parseLoginReturn(response);
					if (mReturn.getStatus() != null && mReturn.getStatus().equals("true")) {
						// Save account
						SharedPreferencesUtils preferencesUtils = new SharedPreferencesUtils(RegSuccessActivity.this);
						preferencesUtils.setPreferenceValue(SharedPreferencesUtils.PREFERENCE_IS_LOGIN, true);
						preferencesUtils.setPreferenceValue(SharedPreferencesUtils.PREFERENCE_LOGIN_ACCOUNT, loginPost.getAccount());
						preferencesUtils.setPreferenceValue(SharedPreferencesUtils.PREFERENCE_LOGIN_PASSWORD, 
								SecretUtils.encrypt("YOUR_SECRET_KEY", loginPost.getPassword()));
						
						// Save member info
						MyApplication.currentLoginId = mReturn.getUserItem().id;
						UserHelper mHelper = new UserHelper(RegSuccessActivity.this);
						mHelper.saveUser(mReturn.getUserItem());
						mHelper.close();
						
						ToastUtils.showToast(getApplicationContext(), "登录成功");
						// Called before HomeActivity starts, and this screen then finishes itself
						// as well.
						MyApplication.removeAllActivity();
						Intent intent = new Intent(RegSuccessActivity.this, HomeActivity.class);
						startActivity(intent);
						finish();
					} else {
						ToastUtils.showToast(getApplicationContext(), "登录失败：" + mReturn.getMessage());
					}
				} catch (Exception e) {
					e.printStackTrace();
					ToastUtils.showToast(getApplicationContext(), "登录失败");
				} finally {
					// Dismisses the progress dialog whether the login succeeds, is refused or
					// fails to parse.
					mProgressDialog.dismiss();
				}
				
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				LogUtils.e(TAG, "onErrorResponse: " + error.toString());
				ToastUtils.showToast(getApplicationContext(), "登录失败：网络异常");
				// The error path dismisses the dialog on its own, since the finally above covers
				// only the response callback.
				mProgressDialog.dismiss();
			}
		});
	}
}
