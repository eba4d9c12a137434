/*
 * Hosts four tabs (information, course, community and personal centre) as child activities inside
 * one container, with four TextViews acting as the tab bar. onCreate picks the starting tab from
 * an intent extra, onClick switches tabs, and onActivityResult opens the personal tab after a
 * successful login. Every switch follows the same order: cleanStatus clears all highlights, the
 * container is emptied, the chosen child's decor view is added to fill it, and that tab's TextView
 * is marked selected.
 */
package com.selvoza.edu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvoza.edu.community.CommunityActivity;
import com.selvoza.edu.course.CourseActivity;
import com.selvoza.edu.info.InformationActivity;
import com.selvoza.edu.login.LoginActivity;
import com.selvoza.edu.user.PersonalCenterActivity;
import com.selvoza.edu.utils.LogUtils;

public class MainActivity extends BaseActivityGroup implements View.OnClickListener {
	private final String TAG = MainActivity.class.getSimpleName();
	private TextView textViewCourse, textViewInformation, textViewCommunity, textViewPersonalInfo;
	private LinearLayout container;
	/**
	 * Ties the LoginActivity launch in onClick to the result check in onActivityResult.
	 */
	private final int REQUEST_CODE_LOGIN = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.main_activity);
		// A missing extra defaults to 0, so a plain launch opens the information tab. Values
		// outside 0 to 3 match no case and leave the container empty with no tab selected.
		int position = getIntent().getIntExtra("position", 0);
		LogUtils.e(TAG, "position = " + position);
		initViews();

		cleanStatus();

		// Emptying the container first keeps the added decor view as its only child.
		container.removeAllViews();

		switch (position) {
		case 0:// 资讯
			// The id string names this child inside the LocalActivityManager, and onClick uses the
			// same ids, so each tab maps to one child entry.
			container.addView(getLocalActivityManager().startActivity("information", new Intent(this, InformationActivity.class)).getDecorView(),
					new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			textViewInformation.setSelected(true);
			break;
		case 1:// 课堂
			container.addView(getLocalActivityManager().startActivity("course", new Intent(this, CourseActivity.class)).getDecorView(),
					new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			textViewCourse.setSelected(true);
			break;
		case 2:// 圈子
			container.addView(getLocalActivityManager().startActivity("commutity", new Intent(this, CommunityActivity.class)).getDecorView(),
					new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			textViewCommunity.setSelected(true);
			break;
		case 3:// 个人
			// This startup path shows the personal tab without checking currentLoginId, unlike
			// onClick.
			container.addView(getLocalActivityManager().startActivity("personalinfo", new Intent(this, PersonalCenterActivity.class)).getDecorView(),
					new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			textViewPersonalInfo.setSelected(true);
			break;
		}
		MyApplication.addActivity(this);

	}

	/**
	 * Must run before cleanStatus or any tab switch, since those dereference the fields it fills.
	 */
	private void initViews() {
		textViewCourse = (TextView) findViewById(R.id.textView_course);
		textViewInformation = (TextView) findViewById(R.id.textView_information);
		textViewCommunity = (TextView) findViewById(R.id.textView_communtity);
		textViewPersonalInfo = (TextView) findViewById(R.id.textView_personalinfo);
		textViewCourse.setOnClickListener(this);
		textViewInformation.setOnClickListener(this);
		textViewCommunity.setOnClickListener(this);
		textViewPersonalInfo.setOnClickListener(this);

		container = (LinearLayout) findViewById(R.id.linearlayout_contain);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.textView_information:
			cleanStatus();
			container.removeAllViews();
			container.addView(getLocalActivityManager().startActivity("information", new Intent(this, InformationActivity.class)).getDecorView(),
					new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			textViewInformation.setSelected(true);
			break;
		case R.id.textView_course:
			cleanStatus();
			container.removeAllViews();
			container.addView(getLocalActivityManager().startActivity("course", new Intent(this, CourseActivity.class)).getDecorView(), new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			textViewCourse.setSelected(true);
			break;
		case R.id.textView_communtity:
			cleanStatus();
			container.removeAllViews();
			container.addView(getLocalActivityManager().startActivity("commutity", new Intent(this, CommunityActivity.class)).getDecorView(),
					new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			textViewCommunity.setSelected(true);
			break;
		case R.id.textView_personalinfo:
			// A login id of 0 is treated as logged out. The login screen opens for a result, and
			// the current tab stays shown until onActivityResult decides.
			if (MyApplication.currentLoginId == 0) {
				Intent loginIntent = new Intent(this, LoginActivity.class);
				startActivityForResult(loginIntent, REQUEST_CODE_LOGIN);
			} else {
				cleanStatus();
				container.removeAllViews();
				container.addView(getLocalActivityManager().startActivity("personalinfo", new Intent(this, PersonalCenterActivity.class)).getDecorView(),
						new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
				textViewPersonalInfo.setSelected(true);
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK reply to REQUEST_CODE_LOGIN carrying loginResult 1 switches to the
		// personal tab. A missing extra reads as 0 and, like a cancel, leaves the current tab
		// unchanged.
		if (resultCode == RESULT_OK) {
			if (requestCode == REQUEST_CODE_LOGIN) {
				if (data != null) {
					int loginResult = data.getIntExtra("loginResult", 0);
					if (loginResult == 1) {
						cleanStatus();
						container.removeAllViews();
						container.addView(getLocalActivityManager().startActivity("personalinfo", new Intent(this, PersonalCenterActivity.class))
								.getDecorView(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
						textViewPersonalInfo.setSelected(true);
					}
				}
			}
		}
	}

	/**
	 * Deselects all four tabs so that, once the caller selects one, exactly one is highlighted.
	 */
	private void cleanStatus() {
		textViewInformation.setSelected(false);
		textViewCourse.setSelected(false);
		textViewCommunity.setSelected(false);
		textViewPersonalInfo.setSelected(false);
	}
}
