/*
 * Settings menu whose entries open the help center, member intro, feedback, guide and
 * password-change screens. Its logout entry ends the session. onCreate registers the activity with
 * MyApplication, so logout's removeAllActivity call can close it together with the other
 * registered screens.
 */
package com.selvoza.edu.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selvoza.edu.MyApplication;
import com.selvoza.edu.R;
import com.selvoza.edu.login.GuideActivity2;
import com.selvoza.edu.login.LoginActivity;
import com.selvoza.edu.login.MemberIntroActivity;
import com.selvoza.edu.login.ModifyPasswordActivity;
import com.selvoza.edu.utils.SharedPreferencesUtils;

/**
 * 设置界面
 */
public class SettingActivity extends Activity implements View.OnClickListener{

	private TextView backTextView;
	private TextView titleTextView;
	private TextView helpCenter;
	private TextView feedback;
	private TextView exit;
	private TextView guide;
	private TextView modifyPassword;
	private TextView memberIntro;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.setting);
		
		backTextView = (TextView) findViewById(R.id.top_textView_left);
		titleTextView = (TextView) findViewById(R.id.top_textview_title);
		
		helpCenter = (TextView) findViewById(R.id.personal_help_center);
		feedback = (TextView) findViewById(R.id.textView_my_feedback);
		exit = (TextView) findViewById(R.id.textView_logout);
		guide = (TextView)findViewById(R.id.setting_guide);
		modifyPassword = (TextView) findViewById(R.id.setting_modify_password);
		memberIntro = (TextView) findViewById(R.id.personal_member_intro);
		
		backTextView.setOnClickListener(this);
		titleTextView.setText("设置");
		
		helpCenter.setOnClickListener(this);
		feedback.setOnClickListener(this);
		exit.setOnClickListener(this);
		
		guide.setOnClickListener(this);
		modifyPassword.setOnClickListener(this);
		memberIntro.setOnClickListener(this);
		
		// Registering here lets removeAllActivity in the logout branch finish this screen.
		MyApplication.addActivity(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.top_textView_left:
			this.finish();
			break;
		case R.id.personal_help_center://帮助中心
			Intent helpCenterIntent = new Intent(this, HelpCenterActivity.class);
			startActivity(helpCenterIntent);
			break;
		case R.id.personal_member_intro://会员说明
			Intent memberIntroIntent = new Intent(this, MemberIntroActivity.class);
			startActivity(memberIntroIntent);
			break;
		case R.id.textView_my_feedback://意见反馈
			Intent feedbackIntent = new Intent(this, FeedbackActivity.class);
			startActivity(feedbackIntent);
			break;
		case R.id.setting_guide://指导界面
			Intent guideIntent = new Intent(this,GuideActivity2.class);
			startActivity(guideIntent);
			break;
		case R.id.setting_modify_password:
			Intent modifyPasswordIntent = new Intent(this,ModifyPasswordActivity.class);
			startActivity(modifyPasswordIntent);
			break;
		case R.id.textView_logout://退出登录
			// The login screen is started, with "gotoHome" set to true, before the saved state is
			// cleared and the registered activities are closed, so the new screen is already
			// launched when removeAllActivity runs.
			Intent logoutIntent = new Intent(this,LoginActivity.class);
			logoutIntent.putExtra("gotoHome",true);
			startActivity(logoutIntent);
			SharedPreferencesUtils preferencesUtils = new SharedPreferencesUtils(this);
			// Clears the stored login flag and password, then resets the in-memory login id to 0,
			// so code that reads MyApplication.currentLoginId afterwards gets 0.
			preferencesUtils.setPreferenceValue(SharedPreferencesUtils.PREFERENCE_IS_LOGIN, false);
			preferencesUtils.setPreferenceValue(SharedPreferencesUtils.PREFERENCE_LOGIN_PASSWORD, "");
			MyApplication.currentLoginId = 0;
			MyApplication.removeAllActivity();
			break;
		}
	}
	
	
}
