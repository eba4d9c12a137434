/*
 * Edits one profile field of the logged-in user, chosen by the integer "type" extra, and hands the
 * new value back to the caller. onCreate shows only the editor for that type: a text box for name
 * and signature, a radio group for sex, or a date picker for birthday. It fills the editor from
 * the matching "show_*" extra. Save runs updateUserInfo, which sends the member id plus that one
 * field through HttpUtils. On a response whose status is "true", the field is written to the local
 * user row, returned with RESULT_OK in a "new*" extra, and the screen closes.
 */
package com.selvoza.edu.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selvoza.edu.MyApplication;
import com.selvoza.edu.R;
import com.selvoza.edu.database.model.UserHelper;
import com.selvoza.edu.database.model.UserItem;
import com.selvoza.edu.http.HttpUtils;
import com.selvoza.edu.http.JsonParseUtils;
import com.selvoza.edu.http.model.UpdateUserInfoPost;
import com.selvoza.edu.http.model.UpdateUserInfoReturn;
import com.selvoza.edu.utils.TimeUtils;
import com.selvoza.edu.utils.ToastUtils;

import java.util.Calendar;

import org.json.JSONObject;

public class PersonalInfoModifyActivity extends Activity implements View.OnClickListener {

	private final String TAG = PersonalInfoModifyActivity.class.getSimpleName();

	private TextView backTextView;
	private TextView titleTextView;
	private TextView rightTextView;
	private EditText info_modify;
	private RadioGroup mRadioGroup;
	private DatePicker mDatePicker;

	/**
	 * Values the caller passes in the "type" extra. Only NAME, SEX, AGE and SIGN are handled, so
	 * any other value leaves every editor at its layout visibility and sends a post that carries
	 * only the member id.
	 */
	public static final int DATA_TYPE_AVATAR = 1;// 头像
	public static final int DATA_TYPE_NAME = 2;// 姓名
	public static final int DATA_TYPE_SEX = 3;// 性别
	public static final int DATA_TYPE_AGE = 4;// 出生日期
	public static final int DATA_TYPE_AREA = 5;// 地区
	public static final int DATA_TYPE_SIGN = 6;// 个人签名
	
	/**
	 * Read once in onCreate, and 0 when the extra is absent. updateUserInfo and its response
	 * listener reuse it to pick which field is sent, stored and returned.
	 */
	private int currentType;//当前修改的类型
	
	/**
	 * Holds the birthday being edited. For the AGE type it is replaced by the parsed "show_age"
	 * value; on save it takes the picker's date, so the response listener reuses that same
	 * instant.
	 */
	private Calendar calendar = Calendar.getInstance();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.personal_info_modify_activity);

		backTextView = (TextView) findViewById(R.id.top_textView_left);
		titleTextView = (TextView) findViewById(R.id.top_textview_title);
		rightTextView = (TextView) findViewById(R.id.top_textView_right);
		info_modify = (EditText) findViewById(R.id.info_modify);
		mRadioGroup = (RadioGroup) findViewById(R.id.radioGroup1);
		mDatePicker = (DatePicker) findViewById(R.id.datePicker1);
		
		rightTextView.setVisibility(View.VISIBLE);

		backTextView.setOnClickListener(this);
		titleTextView.setText("修改信息");
		
		rightTextView.setOnClickListener(this);
		rightTextView.setText("保存");

		Intent intent = getIntent();

		currentType = intent.getIntExtra("type", 0);

		String data;
		switch (currentType) {
		case DATA_TYPE_NAME://姓名
			info_modify.setVisibility(View.VISIBLE);
			mRadioGroup.setVisibility(View.GONE);
			mDatePicker.setVisibility(View.GONE);
			data = intent.getStringExtra("show_name");
			info_modify.setText(data);
			break;
		case DATA_TYPE_SEX:// 性别
			info_modify.setVisibility(View.GONE);
			mRadioGroup.setVisibility(View.VISIBLE);
			mDatePicker.setVisibility(View.GONE);
			data = intent.getStringExtra("show_sex");
			// Preselects the radio button whose label matches the shown value; any other value
			// leaves the group with no button checked.
			if(data.equals("男")){
				mRadioGroup.check(R.id.radio0);
			}else if(data.equals("女")){
				mRadioGroup.check(R.id.radio1);
			}
			break;
		case DATA_TYPE_AGE:// 出生日期
			info_modify.setVisibility(View.GONE);
	        mRadioGroup.setVisibility(View.GONE);
	        mDatePicker.setVisibility(View.VISIBLE);
			data = intent.getStringExtra("show_age");
			calendar = TimeUtils.transformToCalendar(data);
			// Calendar months are zero-based like DatePicker's, so the fields pass straight
			// through; for example, a March birthday is month 2 in both.
			mDatePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
			break;
		case DATA_TYPE_SIGN:// 个人签名
			info_modify.setVisibility(View.VISIBLE);
			mRadioGroup.setVisibility(View.GONE);
			mDatePicker.setVisibility(View.GONE);
			data = intent.getStringExtra("show_sign");
			info_modify.setText(data);
			break;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_textView_left:
			this.finish();
			break;
		case R.id.top_textView_right:
			updateUserInfo();
			break;
		}
	}
	
	/**
	 * 更新网络
	 */
	private void updateUserInfo(){
        // Final so the anonymous listener can read back the same values that were sent.
        final UpdateUserInfoPost mPost = new UpdateUserInfoPost();
        // Appending an empty string turns the numeric login id into the string the post takes; for
        // example, 42 becomes "42".
        mPost.setMemberId(MyApplication.currentLoginId + "");
		switch(currentType){
		case DATA_TYPE_NAME:
			mPost.setUserName(info_modify.getText().toString().trim());
			break;
		case DATA_TYPE_SEX:
			// If neither radio button is checked, no sex is set on the post.
			switch(mRadioGroup.getCheckedRadioButtonId()){
			case R.id.radio0:
			     mPost.setSex("man");
				break;
			case R.id.radio1:
				mPost.setSex("woman");
				break;
			}
			break;
		case DATA_TYPE_AGE:
	        // Only year, month and day are replaced, so the time of day already in calendar
	        // carries into getTimeInMillis and into the stored birthday.
	        calendar.set(Calendar.YEAR, mDatePicker.getYear());
	        calendar.set(Calendar.MONTH, mDatePicker.getMonth());
	        calendar.set(Calendar.DAY_OF_MONTH, mDatePicker.getDayOfMonth());
	        String birthday = TimeUtils.transformToDate(calendar.getTimeInMillis());
	        mPost.setBirthday(birthday);
			break;
		case DATA_TYPE_SIGN:
	         mPost.setRemarks(info_modify.getText().toString().trim());
			break;
		}
		// The request is tagged with this class's simple name. Only the success listener acts; on
		// a network error the screen stays open.
		HttpUtils.updateUserInfo(TAG, mPost, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				
				 try{
					 UpdateUserInfoReturn mReturn = JsonParseUtils.parseUpdateUserInfoReturn(response);
					 // Success means the literal status string "true". Any other status shows the
					 // server message as a toast and keeps the screen open without a result.
					 if(mReturn.getStatus() != null && mReturn.getStatus().equals("true")){
				          //更新数据库
				          UserHelper mHelper = new UserHelper(PersonalInfoModifyActivity.this);
				          // Loads the cached row for the current login, so that only the edited
				          // field changes before saveUser writes the row back.
				          UserItem currentItem = mHelper.getUser(MyApplication.currentLoginId);
				          // The activity's own launching intent is reused as the result, with
				          // "type" set so the caller knows which "new*" extra to read.
				          Intent intent = getIntent();
				          intent.putExtra("type", currentType);
						  switch(currentType){
						  case DATA_TYPE_NAME:
					          intent.putExtra("newname",info_modify.getText().toString().trim());
					          currentItem.user_name = mPost.getUserName();
							  break;
						  case DATA_TYPE_SEX:
							  switch(mRadioGroup.getCheckedRadioButtonId()){
							  case R.id.radio0:
					                // The result carries the display label, while the database
					                // keeps the "man" or "woman" value that was sent to the
					                // server.
					                intent.putExtra("newsex","男");
								  break;
							  case R.id.radio1:
									intent.putExtra("newsex","女");
									break;
							  }
							  currentItem.sex = mPost.getSex();
							  break;
						  case DATA_TYPE_AGE:
							  intent.putExtra("newage",TimeUtils.transformToDate(calendar.getTimeInMillis()));
							  // The database stores the birthday as epoch milliseconds, while the
							  // caller receives the formatted date string.
							  currentItem.birthday = calendar.getTimeInMillis();
							  break;
						  case DATA_TYPE_SIGN:
							  intent.putExtra("newsign",info_modify.getText().toString().trim());
							  currentItem.remarks = mPost.getRemarks();
							  break;
						  }
						   // Any exception thrown while parsing, reading or saving is caught below
						   // and only printed, so the screen stays open without a result.
						   mHelper.saveUser(currentItem);
						   mHelper.close();
						   // setResult must come before finish so that the caller receives
						   // RESULT_OK together with the new value.
						   PersonalInfoModifyActivity.this.setResult(Activity.RESULT_OK, intent);
						   PersonalInfoModifyActivity.this.finish();
					 }else{
						   ToastUtils.showToast(getApplicationContext(), mReturn.getMessage());
					 }
				}catch(Exception e){
					e.printStackTrace();
				}

			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				
			}
		});
	}
}
