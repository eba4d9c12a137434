/*
 * Resets an account password through a phone number and a six-digit code. Tapping send checks the
 * number and the network, builds the code on the device, posts it with the phone number through
 * HttpUtils, and starts a one-second countdown on mHandler. Tapping commit validates the fields,
 * compares the typed code with the stored one, then posts the trimmed new password and closes the
 * screen when the reply's status is the string "true". The send path and the handler share
 * verificationCode and verificationTimeLeft; when the countdown ends the stored code is cleared,
 * so commit fails until a new code is requested.
 */
package com.selvoza.edu.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selvoza.edu.Constants;
import com.selvoza.edu.R;
import com.selvoza.edu.http.HttpUtils;
import com.selvoza.edu.http.JsonParseUtils;
import com.selvoza.edu.http.model.GetVerificationPost;
import com.selvoza.edu.http.model.UpdatePasswordPost;
import com.selvoza.edu.http.model.UpdatePasswordReturn;
import com.selvoza.edu.utils.LogUtils;
import com.selvoza.edu.utils.NetWorkUtils;
import com.selvoza.edu.utils.ToastUtils;

import java.security.SecureRandom;
import java.util.Random;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class ResetCodeActivity extends Activity implements View.OnClickListener
{
	private final String TAG = ResetCodeActivity.class.getSimpleName();
	
	private TextView backTextView;
	private TextView titleTextView;

	private ProgressDialog mProgressDialog;
	private EditText reset_passwd;
	private EditText rereset_passwd;
	private Button reset_submit;
	
	private EditText reset_phone;
	private EditText sms_number;
	private Button send_message;
	
	/**
	 * Used as Message.what for the countdown handler; it has the same value as REQUEST_CONTACT,
	 * but the two are used by separate mechanisms.
	 */
	private final int MESSAGE_TIME_TICK = 1;
	private final int REQUEST_CONTACT = 1;
	
	/**
	 * Seconds left before the stored code expires; reset to 60 on each send.
	 */
	private int verificationTimeLeft = 60;
	/**
	 * The code most recently sent; null before the first send and after expiry, and
	 * checkVerificationCode treats null as a mismatch.
	 */
	private StringBuffer verificationCode;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reset_code_activity);
		
		backTextView = (TextView)findViewById(R.id.top_textView_left);
		titleTextView = (TextView)findViewById(R.id.top_textview_title);
		
		mProgressDialog = new ProgressDialog(this);
		reset_phone = (EditText)findViewById(R.id.reset_phone_num);
		sms_number = (EditText)findViewById(R.id.reset_get_indentifycode);
		send_message = (Button)findViewById(R.id.reset_btn_send);
		
		reset_passwd = (EditText)findViewById(R.id.reset_pwd);
		rereset_passwd = (EditText)findViewById(R.id.reset_pwd_confirm);
		reset_submit = (Button)findViewById(R.id.reset_btn_commit);

		backTextView.setOnClickListener(this);
		reset_submit.setOnClickListener(this);
		send_message.setOnClickListener(this);
		
		titleTextView.setText("重置密码");
	}
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.reset_btn_send:
			if(checkPhoneNumber(reset_phone.getText().toString().trim())){
				if(NetWorkUtils.isNetWorkConnect(getApplicationContext())){
					getVerificationCode();
				}else{
					ToastUtils.showToast(getApplicationContext(), "网络不给力");
				}
			}else{
				ToastUtils.showToast(getApplicationContext(), "手机号码有误");
			}
			
			break;
			
		case R.id.reset_btn_commit:
			// checkEdit shows its own toast for the first failed field, so only the code mismatch
			// needs a toast here.
			if(checkEdit()){
				if(checkVerificationCode()){
					updatePassword();
				}else{
					ToastUtils.showToast(getApplicationContext(), "验证码错误");
				}
			}
			
			break;
			
		case R.id.top_textView_left:
			this.finish();
			break;
		}
	}

	
	private void selectReferrer() {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_PICK);
		intent.setData(ContactsContract.Contacts.CONTENT_URI);
		startActivityForResult(intent, REQUEST_CONTACT);
	}
	
	private void getVerificationCode(){
		Random random = new SecureRandom();
		// The countdown state is reset before the request is sent, and the countdown runs whatever
		// the request's outcome.
		verificationTimeLeft = 60;
		verificationCode = new StringBuffer();
		send_message.setEnabled(false);
		
        // Pending ticks are removed first so a repeated send cannot leave two chains of ticks
        // counting down twice per second.
        mHandler.removeMessages(MESSAGE_TIME_TICK);
        mHandler.sendEmptyMessageDelayed(MESSAGE_TIME_TICK, 1000);
		
		// Each pass appends one digit from 0 to 9, so the code is always six characters and may
		// start with zero, for example "048213".
		for (int i = 0; i < 6; i++) {      
			verificationCode.append(String.valueOf(random.nextInt(10)));       
		}  
		
		GetVerificationPost mPost = new GetVerificationPost();
		mPost.setLogin_name(reset_phone.getText().toString().trim());
		mPost.setVerification(verificationCode.toString());	
		
		// The reply is only logged; success or failure does not change the countdown or the stored
		// code.
		HttpUtils.getVerificationCode(TAG, mPost, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				LogUtils.i(TAG, "onResponse"+response.toString());
			}
			
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				LogUtils.e(TAG, "onErrorResponse: "+error.toString());
			}
		});
	}
	
	/**
	 * Returns false for null or empty input, then for any length other than 11, for example a
	 * 10-digit number, before the Constants.phoneFormat pattern is tried.
	 */
	private boolean checkPhoneNumber(String number) {
		if (!TextUtils.isEmpty(number)) {
			if (number.length() != 11) {
				return false;
			} else {
				return Pattern.matches(Constants.phoneFormat, number);
			}
		} else {
			return false;
		}
	}
	
	/**
	 * Checks run in order and only the first failure is shown. Emptiness is checked on the raw
	 * text but length on the trimmed text, so a password of spaces passes the first check and
	 * fails the second with a trimmed length of 0.
	 */
	private boolean checkEdit() {
		if (!checkPhoneNumber(reset_phone.getText().toString().trim())) {
			ToastUtils.showToast(getApplicationContext(), "手机号码有误");
		} else if (TextUtils.isEmpty(reset_passwd.getText().toString())) {
			ToastUtils.showToast(getApplicationContext(), "您输入的密码不能为空");
		} else if (reset_passwd.getText().toString().trim().length() < 6) {
			ToastUtils.showToast(getApplicationContext(), "您输入的密码不正确!");
		} else if (!reset_passwd.getText().toString()
				.equals(rereset_passwd.getText().toString())) {
			ToastUtils.showToast(getApplicationContext(), "您两次输入的密码不一致");
		} else {
			return true;
		}
		return false;
	}
	
	private boolean checkVerificationCode(){

		if( verificationCode!=null && 
				sms_number.getText().toString().trim().equals(verificationCode.toString())){
			return true;
		}else{
			return false;
		}
	}
	
	private void updatePassword(){
		UpdatePasswordPost mPost = new UpdatePasswordPost();
		mPost.setPhone(reset_phone.getText().toString().trim());
		mPost.setNewPassword(reset_passwd.getText().toString().trim());
		
		HttpUtils.updatePassword(TAG, mPost, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				try {
					UpdatePasswordReturn mReturn = JsonParseUtils.parseUpdatePasswordReturn(response);
					// A null status or any value other than "true" shows the server's message
					// instead of closing the screen.
					if(mReturn.getStatus()!=null && mReturn.getStatus().equals("true")){
						ToastUtils.showToast(ResetCodeActivity.this.getApplicationContext(), "密码修改成功");
						finish();
					}else{
						ToastUtils.showToast(ResetCodeActivity.this.getApplicationContext(), mReturn.getMessage());
					}
				} catch (Exception e) {
					e.printStackTrace();
					ToastUtils.showToast(ResetCodeActivity.this.getApplicationContext(), "网络异常");
				}
			}
			
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				ToastUtils.showToast(ResetCodeActivity.this.getApplicationContext(), "网络异常");
			}
		});
	}
	
	/**
	 * Each tick lowers the count and schedules the next one. Starting from 60, the first tick
	 * after one second shows 59, and the tick that reaches 0 clears the code and re-enables the
	 * send button, 60 seconds after the send.
	 */
	private Handler mHandler  = new Handler(){
        @Override  
        public void handleMessage(Message msg) {
            switch(msg.what){
            case MESSAGE_TIME_TICK:
                
            	verificationTimeLeft --;
            	
            	// Shows the remaining seconds on the send button while it is disabled.
            	send_message.setText(new StringBuilder().append(verificationTimeLeft).append("秒后失效").toString());
            	if(verificationTimeLeft <= 0){
            		verificationCode = null;
            		send_message.setText("重新获取");
            		send_message.setEnabled(true);
            	}else{
            		mHandler.sendEmptyMessageDelayed(MESSAGE_TIME_TICK, 1000);
            	}
                
                break;
            }
        }
    };
    
    private CompoundButton.OnCheckedChangeListener mChangeListener= new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            switch (buttonView.getId()) {
            case R.id.reg_agree_protocol:
                if (isChecked) {
                    reset_submit.setEnabled(true);
                } else {
                    reset_submit.setEnabled(false);
                }
                break;
            }
        }
    };
}
