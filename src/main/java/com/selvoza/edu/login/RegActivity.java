/*
 * Runs the registration screen. Tapping "send" checks the phone number and the network, then asks
 * the server whether the account already exists. Only if it does not is a six-digit code made on
 * the device, sent with the phone number, and a 60-second countdown started. Tapping "submit"
 * checks every field and compares the typed code with the stored one before the same existence
 * check leads to the register request. On success the member id goes into MyApplication, and the
 * login name, referrer and password are passed to RegSuccessActivity, which replaces this screen.
 * The countdown handler and verificationCode are shared state: when the countdown ends the code is
 * cleared, so a later submit fails the code check.
 */
package com.selvoza.edu.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selvoza.edu.Constants;
import com.selvoza.edu.MyApplication;
import com.selvoza.edu.R;
import com.selvoza.edu.database.model.UserItem;
import com.selvoza.edu.http.HttpUtils;
import com.selvoza.edu.http.JsonParseUtils;
import com.selvoza.edu.http.model.FindMemberPost;
import com.selvoza.edu.http.model.FindMemberReturn;
import com.selvoza.edu.http.model.GetVerificationPost;
import com.selvoza.edu.http.model.RegisterPost;
import com.selvoza.edu.http.model.RegisterReturn;
import com.selvoza.edu.user.Protocol1Activity;
import com.selvoza.edu.user.ProtocolActivity;
import com.selvoza.edu.utils.LogUtils;
import com.selvoza.edu.utils.NetWorkUtils;
import com.selvoza.edu.utils.ToastUtils;

import java.security.SecureRandom;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class RegActivity extends Activity implements View.OnClickListener {
	private final String TAG = RegActivity.class.getSimpleName();
	
	private TextView backTextView;
	private TextView titleTextView;
	private TextView regProtocol, regProtocol1;
	private CheckBox agree_protocol;
	
	private ProgressDialog mProgressDialog;

	// buttons
	private Button register_submit;
	private Button send_message;
	private ImageView selectReferrerView; 

	// edit
	private EditText reg_user_name;
	private EditText register_phone;
	private EditText sms_number;
	private EditText register_passwd;
	private EditText reregister_passwd;
	private EditText referrerView;
	
	/**
	 * Both constants equal 1, but one is a Handler message code and the other an activity request
	 * code, so they never meet.
	 */
	private final int MESSAGE_TIME_TICK = 1;		//message what
	private final int REQUEST_CONTACT = 1;			//requestCode

	/**
	 * Reset to 60 whenever a new code is generated, and lowered by one on each handler tick.
	 */
	private int verificationTimeLeft = 60;		//secs
	/**
	 * Holds the current six digits. It is null before any code is made and after the countdown
	 * ends, and checkVerificationCode treats null as a mismatch.
	 */
	private StringBuffer verificationCode;
	
	/**
	 * Each tick lowers the counter, relabels the button and posts itself again one second later
	 * until zero. Starting from 60, the first tick (1 s after sending) shows 59. The 60th tick,
	 * about 60 s in, reaches 0, clears the code and re-enables the button.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MESSAGE_TIME_TICK:
				verificationTimeLeft--;
				send_message.setText(verificationTimeLeft + "秒后失效");
				
				// At zero no further message is posted, which ends the chain of ticks.
				if (verificationTimeLeft <= 0) {
					verificationCode = null;
					send_message.setText("重新获取");
					send_message.setEnabled(true);
				} else {
					// 发送延时消息
					mHandler.sendEmptyMessageDelayed(MESSAGE_TIME_TICK, 1000);
				}

				break;

			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reg);
		backTextView = (TextView) findViewById(R.id.top_textView_left);
		titleTextView = (TextView) findViewById(R.id.top_textview_title);
		regProtocol = (TextView) findViewById(R.id.reg_protocol_content);
		regProtocol1 = (TextView) findViewById(R.id.reg_protocol_content1);
		mProgressDialog = new ProgressDialog(this);
		reg_user_name = (EditText) findViewById(R.id.reg_user_name);
		register_phone = (EditText) findViewById(R.id.reg_phone_num);
		sms_number = (EditText) findViewById(R.id.reg_get_indentifycode);
		send_message = (Button) findViewById(R.id.reg_btn_send);
		register_passwd = (EditText) findViewById(R.id.reg_pwd);
		reregister_passwd = (EditText) findViewById(R.id.reg_pwd_confirm);
		register_submit = (Button) findViewById(R.id.reg_btn_commit);
		referrerView = (EditText) findViewById(R.id.reg_referee);
		selectReferrerView = (ImageView) findViewById(R.id.seclet_referrer);
		agree_protocol = (CheckBox) findViewById(R.id.reg_agree_protocol);
		// The listener is attached before setChecked(true) below. If the box starts unchecked,
		// that call goes through mChangeListener and enables the submit button.
		agree_protocol.setOnCheckedChangeListener(mChangeListener);
		
		backTextView.setOnClickListener(this);
		register_submit.setOnClickListener(this);
		send_message.setOnClickListener(this);
		selectReferrerView.setOnClickListener(this);

		regProtocol.setOnClickListener(this);
		regProtocol1.setOnClickListener(this);
		titleTextView.setText(getString(R.string.title_reg_step_one));
		agree_protocol.setChecked(true);
	}

	/**
	 * Keeps the submit button enabled only while the agreement box is ticked.
	 */
	private CompoundButton.OnCheckedChangeListener mChangeListener = new CompoundButton.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			switch(buttonView.getId()) {
			case R.id.reg_agree_protocol:
				if (isChecked) {
					register_submit.setEnabled(true);
				} else {
					register_submit.setEnabled(false);
				}
				break;
			}
		}
	};
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.seclet_referrer:
			selectReferrer();
			break;
		case R.id.reg_btn_send:
			
			// Format and network are checked before the server lookup. Reason 2 asks for a code
			// only when the number is not yet registered.
			if (checkPhoneNumber(register_phone.getText().toString().trim())) {
				if (NetWorkUtils.isNetWorkConnect(getApplicationContext())) {
					findMember(register_phone.getText().toString().trim(), 2);
				} else {
					ToastUtils.showToast(getApplicationContext(), "网络不给力");
				}
			} else {
				ToastUtils.showToast(getApplicationContext(), "手机号码有误");
			}

			break;
		case R.id.reg_btn_commit:
			// checkEdit shows its own toast when it fails. The code is compared on the device
			// first, then reason 1 checks the account again on the server before registering.
			if (checkEdit()) {
				if (checkVerificationCode()) {
					findMember(register_phone.getText().toString().trim(), 1);
				} else {
					ToastUtils.showToast(getApplicationContext(), "验证码错误");
				}
			}
			break;
		case R.id.reg_protocol_content:
			Intent protocolIntent = new Intent(this, ProtocolActivity.class);
			startActivity(protocolIntent);
			break;
		case R.id.reg_protocol_content1:
			Intent protocol1Intent = new Intent(this, Protocol1Activity.class);
			startActivity(protocol1Intent);
			break;
		case R.id.top_textView_left:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Opens the system contact picker. The chosen contact returns to onActivityResult under
	 * REQUEST_CONTACT.
	 */
	private void selectReferrer() {
		Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setData(ContactsContract.Contacts.CONTENT_URI);
        startActivityForResult(intent, REQUEST_CONTACT);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled pick or any other request code leaves the referrer field as it is. The last
		// path segment of the returned contact URI is used as the contact id for the phone-table
		// query. Only the first phone row is read; a contact with no number sets the field to an
		// empty string.
		if (requestCode == REQUEST_CONTACT && resultCode == RESULT_OK && data != null) {
			Uri contactUri = data.getData();
			String contactId = contactUri.getLastPathSegment();
			String phoneNumber = "";
			Cursor phoneCursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
					new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER}, 
					ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[] {contactId}, null);
			if (phoneCursor != null && phoneCursor.moveToFirst()) {
				phoneNumber = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
			}
			// Closed in its own check, so the cursor is released whether or not it had a row.
			if (phoneCursor != null) {
				phoneCursor.close();
			}
			referrerView.setText(phoneNumber);
		}
	}
	
	private void getVerificationCode() {
		SecureRandom rd = new SecureRandom();
		
		verificationTimeLeft = 60;
		verificationCode = new StringBuffer();
		
		send_message.setEnabled(false);
		// Clearing queued ticks first stops an earlier countdown from running alongside the new
		// one and counting down twice per second.
		mHandler.removeMessages(MESSAGE_TIME_TICK);
		mHandler.sendEmptyMessageDelayed(MESSAGE_TIME_TICK, 1000);
		
		// Each of the six digits is drawn 0–9 from SecureRandom and appended as text, so leading
		// zeros are kept, e.g. "048317".
		for (int i = 0; i < 6; i++) {
			verificationCode.append(String.valueOf(rd.nextInt(10)));
		}
		
		// The code travels in the request together with the phone number. The response is only
		// logged, so a failed send still leaves the countdown running and the code on the device
		// valid.
		GetVerificationPost mPost = new GetVerificationPost();
		mPost.setLogin_name(register_phone.getText().toString().trim());
		mPost.setVerification(verificationCode.toString());
		//Send verification code
		HttpUtils.getVerificationCode(TAG, mPost, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				LogUtils.i(TAG, "onResponse" + response.toString());
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				LogUtils.e(TAG, "onErrorResponse: " + error.toString());
			}
		});
	}
	
	/**
	 * Empty input or a length other than 11 is rejected before the regex. Pattern.matches must
	 * match the whole string against Constants.phoneFormat.
	 */
	private boolean checkPhoneNumber(String number) {

		if (TextUtils.isEmpty(number)) {
			return false;
		} else if (number.length() != 11) {
			return false;
		} else {
			return Pattern.matches(Constants.phoneFormat, number);
		}
	}

	/**
	 * The checks run in order and stop at the first failure, which is the only one shown as a
	 * toast. The user name is tested untrimmed, so input made only of spaces passes. Password
	 * length is counted after trimming, 6 to 16 inclusive: "12345" fails and "123456" passes. The
	 * confirmation is compared untrimmed. A referrer is required and must be a valid phone number.
	 */
	private boolean checkEdit() {
		boolean flag = false;

		if (TextUtils.isEmpty(reg_user_name.getText().toString())) {
			ToastUtils.showToast(getApplicationContext(), "用户名不能为空");
		} else if (!checkPhoneNumber(register_phone.getText().toString().trim())) {
			ToastUtils.showToast(getApplicationContext(), "手机号码有误");
		} else if (TextUtils.isEmpty(register_passwd.getText().toString())) {
			ToastUtils.showToast(getApplicationContext(), "密码不能为空");
		} else if (register_passwd.getText().toString().trim().length() < 6 || register_passwd.getText().toString().trim().length() > 16) {
			ToastUtils.showToast(getApplicationContext(), "密码长度必须介于6~16之间!");
		} else if (!register_passwd.getText().toString().equals(reregister_passwd.getText().toString())) {
			ToastUtils.showToast(getApplicationContext(), "两次输入的密码不一致");
		} else if (TextUtils.isEmpty(referrerView.getText().toString().trim())) {
			ToastUtils.showToast(getApplicationContext(), "推荐人手机号码不能为空");
		} else if (!TextUtils.isEmpty(referrerView.getText().toString().trim()) && !checkPhoneNumber(referrerView.getText().toString().trim())) {
			ToastUtils.showToast(getApplicationContext(), "推荐人手机号码有误");
		} else {
			flag = true;
		}

		return flag;
	}
	
	/**
	 * Compares the trimmed input with the stored digits. It returns false when no code is
	 * currently valid.
	 */
	private boolean checkVerificationCode() {
		if (verificationCode != null && sms_number.getText().toString().trim().equals(verificationCode.toString())) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * All four fields are sent trimmed, and the progress dialog stays up until one of the
	 * callbacks dismisses it.
	 */
	private void register() {
		mProgressDialog.setMessage("正在注册...");
		mProgressDialog.show();
		
		final RegisterPost mPost = new RegisterPost();
		mPost.setUserName(reg_user_name.getText().toString().trim());
		mPost.setLogin_name(register_phone.getText().toString().trim());
		mPost.setPassword(register_passwd.getText().toString().trim());
		mPost.setReferrer(referrerView.getText().toString().trim());
		
		HttpUtils.register(TAG, mPost, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				LogUtils.i(TAG, "onResponse" + response.toString());
				try {
					RegisterReturn mReturn = JsonParseUtils.parseRegisterReturn(response);
					// Only the exact string "true" counts as success; any other status shows the
					// server's message.
					if (mReturn.getStatus() != null && mReturn.getStatus().equals("true")) {
						UserItem userItem = mReturn.getUserItem();
						if (userItem != null) {
							// Stored globally so RegSuccessActivity can send this id with its
							// upgrade requests. If the response has no user item, the value is
							// left as it was.
							MyApplication.currentLoginId = userItem.id;
						}
						Intent intent = new Intent(RegActivity.this, RegSuccessActivity.class);
						intent.putExtra("loginName", mPost.getLogin_name());
						intent.putExtra("referrer", mPost.getReferrer());
						intent.putExtra("password", mPost.getPassword());
						startActivity(intent);
						finish();
					} else {
						ToastUtils.showToast(getApplicationContext(), "注册失败：" + mReturn.getMessage());
					}
				} catch (Exception e) {
					e.printStackTrace();
					ToastUtils.showToast(getApplicationContext(), "注册失败");
				} finally {
					// Runs on every outcome, including parse exceptions, so the dialog never stays
					// open after a response.
					mProgressDialog.dismiss();
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				LogUtils.i(TAG, "onErrorResponse" + error.toString());
				mProgressDialog.dismiss();
				ToastUtils.showToast(getApplicationContext(), "注册失败:网络异常");
			}
		});
	}

	/**
	 * Reason 1 leads to register() and reason 2 to getVerificationCode(); any other value does
	 * nothing. A status of "true" means the account exists and blocks both paths. Parse exceptions
	 * are only printed, with no toast.
	 */
	private void findMember(String loginName, final int reason) {
		FindMemberPost mPost = new FindMemberPost();
		mPost.setAccount(loginName);
		
		HttpUtils.findMember(TAG, mPost, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				try {
					FindMemberReturn mReturn = JsonParseUtils.parseFindMemberReturn(response);
					if (mReturn.getStatus() != null && mReturn.getStatus().equals("true")) {
						ToastUtils.showToast(getApplicationContext(), "该帐户已存在");
					} else {
						if (reason == 1) {
							register();
						} else if (reason == 2){
							getVerificationCode();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				ToastUtils.showToast(getApplicationContext(), "网络异常");
			}
		});
	}
}
