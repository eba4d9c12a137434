/*
 * Lets the logged-in user change the password. onCreate loads the stored user for
 * MyApplication.currentLoginId from the local database, keeping an empty UserItem when none is
 * found. On submit the typed current password is compared with the locally saved encrypted one,
 * the new password is validated, and HttpUtils.updatePassword sends the user's login_name and the
 * new password. On a "true" status the new password is encrypted back into the same preference
 * LoginActivity reads.
 */
package com.selvoza.edu.login;

import android.app.Activity;
import android.os.Bundle;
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
import com.selvoza.edu.database.model.UserItem;
import com.selvoza.edu.http.HttpUtils;
import com.selvoza.edu.http.JsonParseUtils;
import com.selvoza.edu.http.model.UpdatePasswordPost;
import com.selvoza.edu.http.model.UpdatePasswordReturn;
import com.selvoza.edu.utils.SecretUtils;
import com.selvoza.edu.utils.SharedPreferencesUtils;
import com.selvoza.edu.utils.ToastUtils;

import org.json.JSONObject;

public class ModifyPasswordActivity extends Activity implements
		View.OnClickListener {
	private final String TAG = ModifyPasswordActivity.class.getSimpleName();
	private EditText modify_passwd, modify_passwd_confirm;
	private EditText input_old_password;
	private Button modify_submit;
	private TextView backTextView, titleTextView;
	/**
	 * Starts as a new UserItem so updatePassword always has an object to read login_name from,
	 * even when no stored user matches.
	 */
	private UserItem mUserItem = new UserItem();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modifypassword_activity);

		backTextView = (TextView) findViewById(R.id.top_textView_left);
		titleTextView = (TextView) findViewById(R.id.top_textview_title);
		input_old_password = (EditText) findViewById(R.id.input_old_password);
		modify_passwd = (EditText) findViewById(R.id.modify_pwd);
		modify_passwd_confirm = (EditText) findViewById(R.id.modify_pwd_confirm);
		modify_submit = (Button) findViewById(R.id.modify_btn_commit);

		backTextView.setOnClickListener(this);
		titleTextView.setText("修改密码");
		// Clicks on the three input fields reach onClick but fall into the default branch and do
		// nothing.
		input_old_password.setOnClickListener(this);
		modify_passwd.setOnClickListener(this);
		modify_passwd_confirm.setOnClickListener(this);
		modify_submit.setOnClickListener(this);

		UserHelper mHelper = new UserHelper(this);
		UserItem userItem = mHelper.getUser(MyApplication.currentLoginId);
		mHelper.close();
		if (userItem != null) {
			mUserItem = userItem;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.modify_btn_commit:
			// The current password is checked first; new-password validation and the request run
			// only when it matches, and validation failures show their own toasts.
			if (checkOldPassword()) {
				if (checkNewPassword()) {
					updatePassword();
				}
			} else {
				ToastUtils.showToast(getApplicationContext(), "您输入的现有密码不正确，请重新输入");
			}
			break;
		case R.id.top_textView_left:
			ModifyPasswordActivity.this.finish();
			break;
		default:
			break;
		}
	}

	private boolean checkOldPassword() {
		SharedPreferencesUtils sharedPreferencesUtils = new SharedPreferencesUtils(
				ModifyPasswordActivity.this);
		String passwordTmp = sharedPreferencesUtils.getPreferenceValue(
				SharedPreferencesUtils.PREFERENCE_LOGIN_PASSWORD, null);
		// If nothing is saved or decryption throws, old keeps this initial value and the typed
		// input is compared against it.
		String old = "";
		if (!TextUtils.isEmpty(passwordTmp)) {
			try {
				old = SecretUtils.decrypt("YOUR_SECRET_KEY",
						passwordTmp.trim());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// The typed value is trimmed, matching LoginActivity, which trims the password before
		// encrypting and saving it.
		String inputOld = input_old_password.getText().toString().trim();
		return old.equals(inputOld);
	}

	/**
	 * Checks stop at the first failure: empty, trimmed length outside 6 to 16, then an untrimmed
	 * mismatch with the confirmation; for example "abc" fails on length, and "abcdef" against
	 * "abcdeg" fails as a mismatch.
	 */
	private boolean checkNewPassword() {
		if (TextUtils.isEmpty(modify_passwd.getText().toString())) {
			ToastUtils.showToast(getApplicationContext(), "密码不能为空");
		} else if (modify_passwd.getText().toString().trim().length() < 6
				|| modify_passwd.getText().toString().trim().length() > 16) {
			ToastUtils.showToast(getApplicationContext(), "密码长度必须介于6~16之间!");
		} else if (!modify_passwd.getText().toString()
				.equals(modify_passwd_confirm.getText().toString())) {
			ToastUtils.showToast(getApplicationContext(), "两次输入的密码不一致");
		} else {
			return true;
		}
		return false;
	}

	private void updatePassword() {
		UpdatePasswordPost mPost = new UpdatePasswordPost();
		// The account is identified by login_name of the stored user, not by a field on this
		// screen.
		mPost.setPhone(mUserItem.login_name);
		mPost.setNewPassword(modify_passwd.getText().toString().trim());
		HttpUtils.updatePassword(TAG, mPost,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						try {
							UpdatePasswordReturn mReturn = JsonParseUtils
							.parseUpdatePasswordReturn(response);
							if (mReturn.getStatus() != null
									&& mReturn.getStatus().equals("true")) {
								// Re-encrypting the new password keeps checkOldPassword and the
								// login prefill in step with the server.
								new SharedPreferencesUtils(ModifyPasswordActivity.this)
										.setPreferenceValue(
												SharedPreferencesUtils.PREFERENCE_LOGIN_PASSWORD,
												SecretUtils.encrypt("YOUR_SECRET_KEY", mPost.getNewPassword()));
								ToastUtils.showToast(getApplicationContext(),
										"密码修改成功");
								finish();
							} else {
								ToastUtils.showToast(getApplicationContext(),
										mReturn.getMessage());
							}
						} catch (Exception e) {
							// A parse failure is only printed: no toast appears and the activity
							// stays open.
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// On a network error only a toast is shown; the activity stays open so the
						// user can submit again.
						ToastUtils.showToast(getApplicationContext(), "网络异常");
					}
				});
	}
}
