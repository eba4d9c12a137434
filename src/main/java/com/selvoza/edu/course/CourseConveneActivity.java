/*
 * Gathers the fields for a course convening and posts them with HttpUtils.courseConvene. The
 * course is picked in CourseDepotActivity, the address through ProvinceActivity, and the date in a
 * DatePickerDialog. The picked course lives in mCourseItem and the date in mCalendar, while the
 * address and description exist only in their text views, from which courseConvene reads them at
 * submit time. Both child screens are started with the same request code, so onActivityResult
 * tells their replies apart by which extra is present. Submitting needs only a course, and a
 * successful response closes the screen.
 */
package com.selvoza.edu.course;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selvoza.edu.MyApplication;
import com.selvoza.edu.R;
import com.selvoza.edu.area.Position;
import com.selvoza.edu.area.ProvinceActivity;
import com.selvoza.edu.database.model.CourseItem;
import com.selvoza.edu.http.HttpUtils;
import com.selvoza.edu.http.JsonParseUtils;
import com.selvoza.edu.http.model.CourseConvenePost;
import com.selvoza.edu.http.model.CourseConveneReturn;
import com.selvoza.edu.utils.TimeUtils;
import com.selvoza.edu.utils.ToastUtils;

import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

public class CourseConveneActivity extends Activity implements View.OnClickListener {

	private final String TAG = CourseConveneActivity.class.getSimpleName();

	private TextView backTextView;
	private TextView titleTextView;
	private TextView textViewCourse;
	private TextView textViewTime;
	private TextView textViewAddress;
	private TextView textViewDescription;
	private Button commitButton;

	/**
	 * Starts at the moment of creation. If no date is picked, this is the date sent on submit.
	 * Picking a date changes only year, month and day and keeps the original time of day.
	 */
	private Calendar mCalendar;
	private DatePickerDialog mDatePickerDialog;
	private ProgressDialog mProgressDialog;

	private CourseItem mCourseItem;

	private final int REQUEST_CODE_DEPOT = 0x1;

	private Date mDate = new Date();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.course_create_activity);

		backTextView = (TextView) findViewById(R.id.top_textView_left);
		titleTextView = (TextView) findViewById(R.id.top_textview_title);
		backTextView.setOnClickListener(this);
		titleTextView.setText(getString(R.string.course_convene));

		textViewCourse = (TextView) findViewById(R.id.textView_course_select);
		textViewTime = (TextView) findViewById(R.id.textView_time_select);
		textViewAddress = (TextView) findViewById(R.id.textView_address_select);
		textViewDescription = (TextView) findViewById(R.id.textView_course_description);
		commitButton = (Button) findViewById(R.id.course_convene_commit);

		textViewCourse.setOnClickListener(this);
		textViewTime.setOnClickListener(this);
		textViewAddress.setOnClickListener(this);
		commitButton.setOnClickListener(this);
		mProgressDialog = new ProgressDialog(this);

		mCalendar = Calendar.getInstance();
		// mDateSetListener is a field initializer, so it is already set when onCreate passes it
		// here. The dialog opens on today's date.
		mDatePickerDialog = new DatePickerDialog(this, mDateSetListener,
				mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH),
				mCalendar.get(Calendar.DAY_OF_MONTH));
	}

	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			mCalendar.set(Calendar.YEAR, year);
			mCalendar.set(Calendar.MONTH, monthOfYear);
			mCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
			// Only the date part is shown here, while courseConvene sends a date-time string built
			// from the same calendar.
			textViewTime.setText(TimeUtils.transformToDate(mCalendar
					.getTimeInMillis()));

		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.top_textView_left:
			finish();
			break;
		// 时间
		case R.id.textView_time_select:
			mDatePickerDialog.show();
			break;
		// 选择课程
		case R.id.textView_course_select: {
			Intent intent = new Intent(this, CourseDepotActivity.class);
			startActivityForResult(intent, REQUEST_CODE_DEPOT);
		}
			break;
		// 选择地址
		case R.id.textView_address_select: {
			// Uses REQUEST_CODE_DEPOT, the same code as the course picker. onActivityResult relies
			// on the returned extras, not the code, to tell which screen replied.
			Intent provinceIntent = new Intent(this, ProvinceActivity.class);
			startActivityForResult(provinceIntent, REQUEST_CODE_DEPOT);
		}
			break;

		case R.id.course_convene_commit:
			// Only the course is checked. An untouched address or description is sent as whatever
			// text its view holds.
			if (mCourseItem != null) {
				courseConvene();
			} else {
				ToastUtils.showToast(getApplicationContext(), "课程不能为空");
			}
			break;

		default:
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 选择地址回调
		if (requestCode == REQUEST_CODE_DEPOT && resultCode == RESULT_OK
				&& data != null) {
			// Every OK result with data passes through both blocks. getSerializableExtra returns
			// null for a missing key, so an address reply leaves the course alone and a course
			// reply leaves the address alone.
			Position mPosition = (Position) data.getSerializableExtra("position");
			if (mPosition != null) {
				// Parts are joined with commas and stop at the first missing level. For example,
				// province A, city B and no piece area give "A,B", and a missing province sets the
				// address text to empty.
				StringBuffer address = new StringBuffer();
				if (mPosition.getProvince() != null) {
					address.append(mPosition.getProvince());
					if (mPosition.getCity() != null) {
						address.append(",");
						address.append(mPosition.getCity());
						if (mPosition.getPiecearea() != null) {
							address.append(",");
							address.append(mPosition.getPiecearea());
							if (mPosition.getTown() != null) {
								address.append(",");
								address.append(mPosition.getTown());
							}
						}
					}
				}
				textViewAddress.setText(address.toString());
			}
		}

		// 选择课程回调
		if (requestCode == REQUEST_CODE_DEPOT && resultCode == RESULT_OK
				&& data != null) {
			CourseItem courseItem = (CourseItem) data
					.getSerializableExtra("course");
			if (courseItem != null) {
				this.mCourseItem = courseItem;
				textViewCourse.setText(mCourseItem.course_name);
				textViewDescription.setText(mCourseItem.description);
			}

		}

	}

	private void courseConvene() {
		mProgressDialog.setMessage("正在发布召集...");
		mProgressDialog.show();
		CourseConvenePost mPost = new CourseConvenePost();
		// The course id and login id are sent as strings made by empty-string concatenation. The
		// date is the calendar's current value whether or not one was picked.
		mPost.setCourseId(mCourseItem.id + "");
		mPost.setCourseDate(TimeUtils.transformToDateTime(mCalendar
				.getTimeInMillis()));
		mPost.setCity(textViewAddress.getText().toString().trim());
		mPost.setConvener(MyApplication.currentLoginId + "");
		mPost.setRemarks(textViewDescription.getText().toString().trim());
		HttpUtils.courseConvene(TAG, mPost,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						try {
							CourseConveneReturn mReturn = JsonParseUtils
									.parseCourseConveneReturn(response);
							// Success means the status string equals "true". Any other status
							// shows the server's message and keeps the screen open, so the user
							// can submit again.
							if (mReturn.getStatus() != null
									&& mReturn.getStatus().equals("true")) {
								mProgressDialog.dismiss();
								ToastUtils.showToast(getApplicationContext(),
										"召集成功");
								finish();
							} else {
								mProgressDialog.dismiss();
								ToastUtils.showToast(getApplicationContext(),
										mReturn.getMessage());
							}
						} catch (Exception e) {
							// A parsing failure gets the same network-error toast as a transport
							// failure. Every path through both listeners dismisses the progress
							// dialog.
							e.printStackTrace();
							mProgressDialog.dismiss();
							ToastUtils.showToast(getApplicationContext(), "网络异常");
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						ToastUtils.showToast(getApplicationContext(), "网络异常");
						mProgressDialog.dismiss();
					}
				});
	}
}
