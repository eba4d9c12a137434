/*
 * Form for convening an activity within a circle. The circle arrives as a serialized "circle"
 * extra, and the user picks a date and time and enters a title and description. The commit button
 * posts these fields through HttpUtils.createActivity. A single Calendar, created at the current
 * moment, is shared by both picker dialogs and the request, so the end time sent is built from
 * whatever fields were last set. A "true" status shows a success toast and closes the screen;
 * otherwise the server's message or a network-error toast appears.
 */
package com.selvoza.edu.community;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selvoza.edu.BaseActivity;
import com.selvoza.edu.MyApplication;
import com.selvoza.edu.R;
import com.selvoza.edu.database.model.CircleItem;
import com.selvoza.edu.http.HttpUtils;
import com.selvoza.edu.http.JsonParseUtils;
import com.selvoza.edu.http.model.CreateActivityPost;
import com.selvoza.edu.http.model.CreateActivityReturn;
import com.selvoza.edu.utils.TimeUtils;
import com.selvoza.edu.utils.ToastUtils;

import java.io.Serializable;
import java.util.Calendar;

import org.json.JSONObject;

public class CircleActivityConveneActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Holds CircleDetailActivity's simple name and is passed as the first argument of
	 * HttpUtils.createActivity.
	 */
	private final String TAG = CircleDetailActivity.class.getSimpleName();
	
	private TextView backTextView, titleTextView, rightTextView;
	
	private TextView dateSelect, timeSelect;
	private EditText editTextTitle, editTextDescription;
	private Button commitButton;
	
	private Calendar mCalendar;
	private DatePickerDialog mDatePickerDialog;
	private TimePickerDialog mTimePickerDialog;
	
	
	/**
	 * Keeps a non-null item when the intent carries no "circle" extra, so conveneActivity can
	 * still read its id.
	 */
	private CircleItem mCircleItem = new CircleItem();
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.circle_activity_convene_activity);

		Serializable serializable = getIntent().getSerializableExtra("circle");
		if(serializable != null) mCircleItem = (CircleItem) serializable;
		
		backTextView = (TextView) findViewById(R.id.top_textView_left);
		titleTextView = (TextView) findViewById(R.id.top_textview_title);
		rightTextView = (TextView) findViewById(R.id.top_textView_right);
		
		backTextView.setVisibility(View.VISIBLE);
		rightTextView.setVisibility(View.GONE);
		
		backTextView.setOnClickListener(this);
		rightTextView.setOnClickListener(this);
		
		titleTextView.setText("召集活动");
		
		dateSelect = (TextView) findViewById(R.id.textView_date_select);
		timeSelect = (TextView) findViewById(R.id.textView_time_select);
		editTextTitle = (EditText) findViewById(R.id.editView_title_edit);
		editTextDescription = (EditText) findViewById(R.id.editView_description_edit);
		commitButton = (Button) findViewById(R.id.button_convene_commit);
		
		dateSelect.setOnClickListener(this);
		timeSelect.setOnClickListener(this);
		commitButton.setOnClickListener(this);

		// Both dialogs open on the current date and time, and the time picker uses 24-hour mode.
		mCalendar = Calendar.getInstance();
		mDatePickerDialog = new DatePickerDialog(this, mDateSetListener, mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH));
		mTimePickerDialog = new TimePickerDialog(this, mTimeSetListener, mCalendar.get(Calendar.HOUR_OF_DAY), mCalendar.get(Calendar.MINUTE), true);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.textView_date_select: {
			mDatePickerDialog.show();
			break;
		}
		case R.id.textView_time_select: {
			mTimePickerDialog.show();
			break;
		}
		case R.id.button_convene_commit: {
			conveneActivity();
			break;
		}
		case R.id.top_textView_left: {
			finish(); break;
		}
		}
	}
	
	private void conveneActivity() {
		CreateActivityPost mPost = new CreateActivityPost();
		mPost.setCircleId(""+mCircleItem.id);
		mPost.setInitiator(""+MyApplication.currentLoginId);
		// Only year, month, day, hour and minute are ever set, so seconds remain from when the
		// screen opened; opened at 10:15:42 with 18:30 picked, the end time is 18:30:42 on the
		// chosen day, and unpicked fields keep their opening values.
		mPost.setEndTime(TimeUtils.transformToDateTime(mCalendar.getTimeInMillis()));
		mPost.setActivityName(editTextTitle.getText().toString());
		mPost.setActivityContent(editTextDescription.getText().toString());
		
		HttpUtils.createActivity(TAG, mPost, 
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						try {
							CreateActivityReturn mReturn = JsonParseUtils.parseCreateActivityReturn(response);
							// A null status takes the else branch, which shows the server message.
							if(mReturn.getStatus() != null && mReturn.getStatus().equals("true")) {
								ToastUtils.showToast(getApplicationContext(), "活动发布成功");
								finish();
							} else {
								ToastUtils.showToast(getApplicationContext(), mReturn.getMessage());
							}
						} catch (Exception e) {
							// A response that fails to parse only prints the stack trace, and the
							// screen stays open without a toast.
							e.printStackTrace();
						}
					}
		},new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						ToastUtils.showToast(getApplicationContext(), "网络异常");
					}
		});
	}
	
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			mCalendar.set(Calendar.YEAR, year);
			// DatePicker's month is zero-based like Calendar.MONTH, so it is stored unchanged.
			mCalendar.set(Calendar.MONTH, monthOfYear);
			mCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
			// The label is only a display; the chosen date lives in mCalendar, which
			// conveneActivity reads.
			dateSelect.setText(TimeUtils.transformToDate(mCalendar.getTimeInMillis()));
		}
	};
	
	private TimePickerDialog.OnTimeSetListener mTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			// Shares mCalendar with the date listener, so time and date can be picked in either
			// order without overwriting each other.
			mCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
			mCalendar.set(Calendar.MINUTE, minute);
			timeSelect.setText(TimeUtils.transformToHourMinute(mCalendar.getTimeInMillis()));
		}
	};
}
