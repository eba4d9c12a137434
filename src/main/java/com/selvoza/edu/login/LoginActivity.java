/*
 * Login screen that checks a phone number and password, posts them through HttpUtils.login and, on
 * success, records the session. onCreate prefills the fields from the saved account and the
 * decrypted saved password. checkEdit gates login(); on a "true" status the response handler
 * stores the login flag, account and encrypted password, sets MyApplication.currentLoginId, writes
 * the user to the local database, optionally starts HomeActivity and finishes with RESULT_OK and
 * loginResult set to 1. Both callback paths dismiss the progress dialog that login() shows.
 */
package com.selvoza.edu.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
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
import com.selvoza.edu.utils.ToastUtils;

import org.json.JSONObject;

/**
 * 登录页面
 * 
 */
public class LoginActivity extends Activity implements View.OnClickListener {
	private String TAG = LoginActivity.class.getSimpleName();

	private EditText login_phone, login_password;
	private Button user_login_button, user_register_button;
	private TextView forget_password;// 忘记密码
	private TextView backTextView, titleTextView;
	private ProgressDialog mProgressDialog;
	/**
	 * Taken from the "gotoHome" intent extra, false when absent; decides whether a successful
	 * login also starts HomeActivity.
	 */
	private boolean goToHome;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.login);
		initWidget();

		goToHome = getIntent().getBooleanExtra("gotoHome", false);
		mProgressDialog = new ProgressDialog(this);
		SharedPreferencesUtils sharedPreferencesUtils = new SharedPreferencesUtils(
				LoginActivity.this);
		String account = sharedPreferencesUtils.getPreferenceValue(
				SharedPreferencesUtils.PREFERENCE_LOGIN_ACCOUNT, null);
		String passwordTmp = sharedPreferencesUtils.getPreferenceValue(
				SharedPreferencesUtils.PREFERENCE_LOGIN_PASSWORD, null);
		// The password is restored only when an account is saved too; if decryption throws, the
		// password field stays empty and the error is printed.
		if (!TextUtils.isEmpty(account)) {
			login_phone.setText(account);
			if (!TextUtils.isEmpty(passwordTmp)) {
				try {
					// Uses the same fixed key string that encrypts the password after login and
					// that ModifyPasswordActivity uses, so all of them must change together.
					String password = SecretUtils.decrypt("YOUR_SECRET_KEY",
							passwordTmp.trim());
					login_password.setText(password);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	private void initWidget() {
		login_phone = (EditText) findViewById(R.id.login_username);
		login_password = (EditText) findViewById(R.id.login_password);
		user_login_button = (Button) findViewById(R.id.user_login_button);
		user_register_button = (Button) findViewById(R.id.user_register_button);
		forget_password = (TextView) findViewById(R.id.forget_password);
		user_login_button.setOnClickListener(this);
		user_register_button.setOnClickListener(this);
		// Every clickable view registered here, plus the back view below, is dispatched by id in
		// onClick.
		forget_password.setOnClickListener(this);

		backTextView = (TextView) findViewById(R.id.top_textView_left);
		titleTextView = (TextView) findViewById(R.id.top_textview_title);
		backTextView.setVisibility(View.VISIBLE);
		backTextView.setOnClickListener(this);
		titleTextView.setText("登录");
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.user_login_button:
			if (checkEdit())
				login();
			break;
		case R.id.user_register_button:
			intent = new Intent(LoginActivity.this, RegActivity.class);
			startActivity(intent);
			// Registers this activity with MyApplication.addActivity after starting the next
			// screen; this activity itself is not finished here.
			MyApplication.addActivity(LoginActivity.this);
			break;
		case R.id.forget_password:
			intent = new Intent(LoginActivity.this, ResetCodeActivity.class);
			startActivity(intent);
			MyApplication.addActivity(LoginActivity.this);
			break;
		case R.id.top_textView_left:
			LoginActivity.this.finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 验证输入框
	 * 
	 * @return 输入是否有效
	 */
	private boolean checkEdit() {
		// Checks run in order and stop at the first failure, each showing its own toast and
		// returning false: empty phone, phone length other than 11, empty password, trimmed
		// password shorter than six; for example a password of "  abc  " passes the empty check
		// but trims to three characters and is rejected.
		if (TextUtils.isEmpty(login_phone.getText().toString())) {
			// 如果手机为空
			ToastUtils.showToast(LoginActivity.this, "您输入的手机号不能为空");
		} else if (login_phone.length() != 11) {
			ToastUtils.showToast(LoginActivity.this, "您输入的手机号有误！");
		} else {
			if (TextUtils.isEmpty(login_password.getText().toString())) {
				ToastUtils.showToast(LoginActivity.this, "您输入的密码不能为空");
			} else if (login_password.getText().toString().trim().length() < 6) {
				ToastUtils.showToast(LoginActivity.this, "密码长度不能小于六位!");
			} else {
				return true;
			}
		}
		return false;
	}

	private void login() {
		mProgressDialog.setMessage("正在登录...");
		mProgressDialog.show();
		// Final so the response callback reads the same trimmed account and password that were
		// sent.
		final LoginPost loginPost = new LoginPost();
		loginPost.setAccount(login_phone.getText().toString().trim());
		loginPost.setPassword(login_password.getText().toString().trim());

		HttpUtils.login(TAG, loginPost, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				LogUtils.e(TAG, "onResponse" + response.toString());
				try {
					LoginReturn mReturn = JsonParseUtils
							.parseLoginReturn(response);
					// Only a status string exactly equal to "true" counts as success; a null or
					// other status shows the server message instead.
					if (mReturn.getStatus() != null
							&& mReturn.getStatus().equals("true")) {
						SharedPreferencesUtils sharedPreferencesUtils = new SharedPreferencesUtils(
								LoginActivity.this);
						sharedPreferencesUtils.setPreferenceValue(
								SharedPreferencesUtils.PREFERENCE_IS_LOGIN,
								true);
						sharedPreferencesUtils
								.setPreferenceValue(
										SharedPreferencesUtils.PREFERENCE_LOGIN_ACCOUNT,
										loginPost.getAccount());
						// Stored encrypted with the fixed key; onCreate here and checkOldPassword
						// in ModifyPasswordActivity decrypt it with that key.
						sharedPreferencesUtils.setPreferenceValue(
								SharedPreferencesUtils.PREFERENCE_LOGIN_PASSWORD,
								SecretUtils.encrypt("YOUR_SECRET_KEY",
										loginPost.getPassword()));

						// An exception from here on, such as from the user item, lands in the
						// catch below and is reported as a failed login, while the preferences
						// written above remain set.
						MyApplication.currentLoginId = mReturn.getUserItem().id;
						// 登录成功后向数据库插入当前登录用户信息
						UserHelper mHelper = new UserHelper(LoginActivity.this);
						mHelper.saveUser(mReturn.getUserItem());
						mHelper.close();

						ToastUtils.showToast(getApplicationContext(), "登录成功");
						// HomeActivity is started in addition to, not instead of, returning the
						// result below.
						if (goToHome) {
							Intent intent = new Intent(LoginActivity.this,
									HomeActivity.class);
							LoginActivity.this.startActivity(intent);
						}
						// Reuses the launching intent as the result data, so the caller gets back
						// its own extras plus loginResult.
						Intent mIntent = getIntent();
						mIntent.putExtra("loginResult", 1);
						setResult(Activity.RESULT_OK, mIntent);
						finish();
					} else {
						ToastUtils.showToast(getApplicationContext(), "登录失败："
								+ mReturn.getMessage());
					}
				} catch (Exception e) {
					e.printStackTrace();
					ToastUtils.showToast(getApplicationContext(), "登录失败");
				} finally {
					// Runs on success, on a non-"true" status and on any exception, so the dialog
					// never stays up after a server reply.
					mProgressDialog.dismiss();
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				LogUtils.e(TAG, "onErrorResponse: " + error.toString());
				ToastUtils.showToast(getApplicationContext(), "登录失败：网络异常");
				mProgressDialog.dismiss();
			}
		});
	}

	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			}
		}
	};
}
