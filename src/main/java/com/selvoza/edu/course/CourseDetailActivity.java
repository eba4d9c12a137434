/*
 * Shows one course's details. The course id from the launching intent is sent to the server, and
 * the reply fills three fields: the course, its teachers and its route. refreshViews then writes
 * the header texts and the enrollment progress, and builds a timeline of route rows. The inner
 * adapter draws the teacher grid straight from the mTeacherItems field, so replacing that field
 * and notifying the adapter is enough to redraw it. Clicks finish the screen, confirm and send a
 * sign-up for the loaded course, open the member list with the course, or toggle the intro between
 * collapsed and full.
 */
package com.selvoza.edu.course;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.selvoza.edu.BaseActivity;
import com.selvoza.edu.MyApplication;
import com.selvoza.edu.R;
import com.selvoza.edu.community.MemberListActivity;
import com.selvoza.edu.database.model.CourseItem;
import com.selvoza.edu.database.model.CourseRouteItem;
import com.selvoza.edu.database.model.TeacherItem;
import com.selvoza.edu.http.HttpUtils;
import com.selvoza.edu.http.JsonParseUtils;
import com.selvoza.edu.http.model.CourseApplyPost;
import com.selvoza.edu.http.model.CourseApplyReturn;
import com.selvoza.edu.http.model.GetCourseDetailPost;
import com.selvoza.edu.http.model.GetCourseDetailReturn;
import com.selvoza.edu.utils.TimeUtils;
import com.selvoza.edu.utils.ToastUtils;
import com.selvoza.edu.view.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CourseDetailActivity extends BaseActivity implements View.OnClickListener {
	private final String TAG = CourseDetailActivity.class.getSimpleName();
	private TextView backTextView, titleTextView, rightTextView;
	private TextView	course_title, course_apply, course_time, course_site, textViewPercentage, course_showAllMember, course_intro, course_intro_detail;
	private LinearLayout routeLayout;
	private ProgressBar progressBarPercentage;
	private ImageView	course_logo;
	private GridView	teacherGridView;
	private CourseItem	courseItem;
	private List<TeacherItem> 		mTeacherItems 		= new ArrayList<TeacherItem>();
	private List<CourseRouteItem>	mCourseRouteItems	= new ArrayList<CourseRouteItem>();
	/**
	 * timeList holds the formatted month-day text of each route row in the order rows were first
	 * seen. posTimeMap maps a route position to its slot in timeList. Positions are added as 0, 1,
	 * 2…, so each slot equals its position. Both fields outlive a refreshViews call, so a second
	 * call overwrites the existing slots instead of appending new ones.
	 */
	private List<String>					timeList	= new ArrayList<String>();				
	private Map<Integer, Integer>			posTimeMap	= new HashMap<Integer, Integer>();//路线、时间线
	
	private DisplayImageOptions courseImageOptions, avatarOptions;
	private TeacherAdapter 	mTeacherAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.course_detail_activity);
		backTextView = (TextView) findViewById(R.id.top_textView_left);
		titleTextView = (TextView) findViewById(R.id.top_textview_title);
		rightTextView = (TextView)findViewById(R.id.top_textView_right);
		
		course_title 			= (TextView) findViewById(R.id.textView_title);
		course_apply			= (TextView) findViewById(R.id.textView_singUp);
		course_logo				= (ImageView) findViewById(R.id.imageView_course_logo);
		course_time				= (TextView) findViewById(R.id.textView_time);
		course_site				= (TextView) findViewById(R.id.textView_address);
		textViewPercentage		= (TextView) findViewById(R.id.textView_percentage);
		progressBarPercentage	= (ProgressBar) findViewById(R.id.progressBar_percentage);
		course_showAllMember	= (TextView) findViewById(R.id.textView_showAllMEmber);
		teacherGridView			= (GridView) findViewById(R.id.teacher_gridView);
		routeLayout				= (LinearLayout) findViewById(R.id.linearLayout_route_list);
		course_intro			= (TextView) findViewById(R.id.textView_intro);
		course_intro_detail     =(TextView)findViewById(R.id.textView_showDetail);
	
		backTextView.setVisibility(View.VISIBLE);
		rightTextView.setVisibility(View.GONE);
		backTextView.setOnClickListener(this);
		course_apply.setOnClickListener(this);
		course_apply.setVisibility(View.GONE);
		course_showAllMember.setOnClickListener(this);
		course_intro_detail.setOnClickListener(this);
		
		titleTextView.setText("课程详情");
		// A missing extra yields 0, and 0 is still sent as the course id.
		int courseId = getIntent().getIntExtra("courseId", 0);
		
		// Empty or failed image URIs fall back to the course_default drawable, and results are
		// cached in memory and on disk. avatarOptions below is the same with the avatar
		// placeholder.
		courseImageOptions = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.course_default)
		.showImageOnFail(R.drawable.course_default).cacheInMemory(true)
		.cacheOnDisk(true).considerExifParams(true)
		.displayer(new SimpleBitmapDisplayer()).build();
		
		avatarOptions = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.default_avator)
		.showImageOnFail(R.drawable.default_avator).cacheInMemory(true)
		.cacheOnDisk(true).considerExifParams(true)
		.displayer(new SimpleBitmapDisplayer()).build();
		
		
		// The adapter keeps no copy of the list; it reads the outer field on every call.
		mTeacherAdapter = new TeacherAdapter(CourseDetailActivity.this);
		teacherGridView.setAdapter(mTeacherAdapter);
		
		// The request is made once per creation, and the views keep their layout defaults until
		// the response arrives.
		getCourseDetail(courseId);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_textView_left:
			finish();
			break;
		case R.id.textView_singUp:
			// On "是", a sign-up is sent only if courseItem has loaded; before the detail response
			// arrives, confirming does nothing.
			new AlertDialog.Builder(this).setTitle("提示").setMessage("是否确认报名")
			.setPositiveButton("是", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					if(courseItem!=null){
						courseApply(courseItem);
					}
				}
			}).setNegativeButton("否", null).show();
			break;
		case R.id.textView_showAllMEmber:
			Intent intent = new Intent(this, MemberListActivity.class);
			// If this is tapped before the detail response, courseItem is still null and null is
			// what gets passed.
			intent.putExtra("course", courseItem);
			startActivity(intent);
			break;
		case R.id.textView_showDetail:
			// The ellipsize setting doubles as the toggle state: non-null means collapsed.
			// Expanding clears it and lifts the line cap, and the label becomes "收起". Collapsing
			// restores 3 lines with an end ellipsis and the "详情" label.
			if(course_intro.getEllipsize() != null) {
				course_intro.setEllipsize(null);
				course_intro.setMaxLines(Integer.MAX_VALUE);
				course_intro_detail.setText("收起");
			}else {
				course_intro.setEllipsize(TextUtils.TruncateAt.END);
				course_intro.setLines(3);
				course_intro_detail.setText("详情");
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 课程报名
	 */
	private void courseApply(CourseItem item) {
		CourseApplyPost mPost = new CourseApplyPost();
		// Ids go to the request as strings, by concatenation.
		mPost.setCourseId(item.id + "");
		mPost.setMemberId(MyApplication.currentLoginId + "" );
		HttpUtils.courseApply(TAG, mPost, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				try {
					CourseApplyReturn mReturn = JsonParseUtils.parseCourseApplyReturn(response);
					// Success is the exact string "true"; any other status toasts the server's
					// message. A parse exception is only printed, so the user sees nothing.
					if(mReturn.getStatus() != null && mReturn.getStatus().equals("true")) {
						ToastUtils.showToast(getApplicationContext(), "报名成功");
					}else {
						ToastUtils.showToast(getApplicationContext(), mReturn.getMessage());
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

	/**
	 * 获取课程详情
	 */
	private void getCourseDetail(int courseId) {
		GetCourseDetailPost mPost = new GetCourseDetailPost();
		mPost.setCourseId(courseId+"");
		HttpUtils.getCourseDetail(TAG, mPost, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				try {
					GetCourseDetailReturn mReturn = JsonParseUtils.parseGetCourseDetailReturn(response);
					if(mReturn.getStatus() != null && mReturn.getStatus().equals("true")) {
						// Each part is replaced only when the reply carries it, so a missing part
						// keeps its earlier value (empty lists, or a null course at first).
						// refreshViews runs either way.
						CourseItem courseItem2 = mReturn.getCourseItem();
						List<TeacherItem> teacherItems = mReturn.getTeacherItems();
						List<CourseRouteItem> courseRouteItems = mReturn.getCourseRouteItems();
						if(courseItem2 != null) {
							courseItem = courseItem2;
						}
						if(teacherItems != null) {
							mTeacherItems = teacherItems;
							mTeacherAdapter.notifyDataSetChanged();
						}
						if(courseRouteItems != null) {
							mCourseRouteItems = courseRouteItems;
						}
						refreshViews();
					}else {
						ToastUtils.showToast(getApplicationContext(), mReturn.getMessage());
					}
				} catch (Exception e) {
					e.printStackTrace();
					// Any exception while parsing or updating the views shows the same toast as a
					// network failure.
					ToastUtils.showToast(getApplicationContext(), "网络异常");
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				ToastUtils.showToast(getApplicationContext(), "网络异常");
			}
		});
	}

	/**
	 * 刷新页面
	 */
	private void refreshViews() {
		// Without a loaded course nothing is drawn, not even the route list.
		if(courseItem != null) {
			course_title.setText(courseItem.course_name);
			ImageLoader.getInstance().displayImage(courseItem.course_imgpath,course_logo, courseImageOptions, null);
			course_time.setText(TimeUtils.transformToDate(courseItem.curriculum_time));
			course_site.setText(courseItem.address);
			// A max_person of 0 skips the ratio, avoiding a division by zero, and the bar keeps
			// its earlier value. The progress is an integer percentage: willnum 7 and max_person
			// 20 give 700/20 = 35.
			if(courseItem.max_person!=0){
				textViewPercentage.setText(courseItem.willnum + "/" + courseItem.max_person);
				progressBarPercentage.setProgress(courseItem.willnum*100/courseItem.max_person);
			}
			course_intro.setText(courseItem.description);
			
			//刷新课程路线
			routeLayout.removeAllViews();
			for (int i = 0; i < mCourseRouteItems.size(); i++) {
				View child = LayoutInflater.from(this).inflate(R.layout.course_route_list_item, null);
				View lineUp = child.findViewById(R.id.line_up);
				View lineDown = child.findViewById(R.id.line_down);
				ImageView imageViewCenter = (ImageView) child.findViewById(R.id.imageView1);
				TextView timeTextView = (TextView) child.findViewById(R.id.textView_time);
				TextView intervalTextView= (TextView) child.findViewById(R.id.textView_route_intervel);
				TextView contentTextView = (TextView) child.findViewById(R.id.textView_route_content);
				
				// 填充路线
				intervalTextView.setText(mCourseRouteItems.get(i).timeInterval);
				contentTextView.setText(mCourseRouteItems.get(i).content);
				String time = TimeUtils.transformToMonthDay(mCourseRouteItems.get(i).routeTime);
				
				// On the first pass each time is appended and its position mapped to the new last
				// slot. On a later pass the mapped slot is overwritten with the fresh text.
				if (posTimeMap.containsKey(i)) {
					timeList.set(posTimeMap.get(i), time);
				} else {
					timeList.add(time);
					posTimeMap.put(i, timeList.size() - 1);
				}
				
				int index = posTimeMap.get(i);
				
				// Same-day rows are grouped. The first row hides its upper connector and shows its
				// date. A row whose date equals the previous row's shows no date, and its marker
				// shrinks to zero height. Any other row shows its date and marker. For example,
				// dates A, A, B give: row 0 shows A, row 1 is blank with no marker, row 2 shows B.
				if (index == 0) {
					lineUp.setVisibility(View.INVISIBLE);
					timeTextView.setText(time);
				} else if (time.equals(timeList.get(index - 1))) {
					timeTextView.setText("");
					imageViewCenter.setVisibility(View.INVISIBLE);
					ViewGroup.LayoutParams params = imageViewCenter.getLayoutParams();
					params.height = 0;
					imageViewCenter.setLayoutParams(params);
				} else {
					timeTextView.setText(time);
					imageViewCenter.setVisibility(View.VISIBLE);
				}

				routeLayout.addView(child);
			}
		}
	}

	/**
	 * Serves mTeacherItems to the grid, and uses the row position as the item id.
	 */
	private class TeacherAdapter extends BaseAdapter{
		private Context mContext;

		public TeacherAdapter(Context context) {
			this.mContext = context;
		}
		@Override
		public int getCount() {
			return mTeacherItems.size();
		}
	
		@Override
		public Object getItem(int position) {
			return mTeacherItems.get(position);
		}
	
		@Override
		public long getItemId(int position) {
			return position;
		}
	
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final TeacherItem teacherItem = mTeacherItems.get(position);
			ViewHolderTeacher viewHolder;
			// A new row is inflated only when none is recycled; its child views are cached in the
			// tag for reuse.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.teacher_list_item, null);
				viewHolder = new ViewHolderTeacher();
				viewHolder.avatar = (CircleImageView) convertView.findViewById(R.id.teacher_avatar);
				viewHolder.teacherName = (TextView) convertView.findViewById(R.id.teacher_name);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolderTeacher) convertView.getTag();
			}
			
			ImageLoader.getInstance().displayImage(teacherItem.avatar,viewHolder.avatar, avatarOptions, null);
			viewHolder.teacherName.setText(teacherItem.teacher_name);
			// The listener is reset on every bind, so a recycled cell opens the teacher it now
			// shows, not the one it was created for.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(CourseDetailActivity.this,TeacherDetail.class);
					intent.putExtra("teacher", teacherItem);
					startActivity(intent);
				}
			});
			return convertView;
		}
	}
	/**
	 * Holds the avatar and name views of a grid cell so recycled cells skip findViewById.
	 */
	static class ViewHolderTeacher{
		CircleImageView avatar;
		TextView teacherName;
	}
	
}
