/*
 * Shows a paged, pull-to-refresh list of courses from the server, where each row has a teacher
 * grid, an inline route timeline, a collapsible detail panel and a sign-up or cancel button. A
 * pull gesture, or the first online resume, calls getApplyCourses and loadServerCourses.
 * loadServerCourses saves each course locally, builds CourseListItem rows and either replaces or
 * extends listItems, moving the paging offset start. getApplyCourses refreshes applyItems, which
 * getView checks to choose each row's button. courseApply and cancelApply reset start and
 * isRefresh and reload both lists, and mHandler stops the refresh indicator after each load ends.
 */
package com.selvoza.edu.course;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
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
import com.selvoza.edu.database.model.ApplyHelper;
import com.selvoza.edu.database.model.ApplyItem;
import com.selvoza.edu.database.model.CourseHelper;
import com.selvoza.edu.database.model.CourseItem;
import com.selvoza.edu.database.model.CourseRouteItem;
import com.selvoza.edu.database.model.TeacherItem;
import com.selvoza.edu.database.model.UserHelper;
import com.selvoza.edu.database.model.UserItem;
import com.selvoza.edu.http.HttpUtils;
import com.selvoza.edu.http.JsonParseUtils;
import com.selvoza.edu.http.model.CancelCourseApplyPost;
import com.selvoza.edu.http.model.CancelCourseApplyReturn;
import com.selvoza.edu.http.model.CourseApplyPost;
import com.selvoza.edu.http.model.CourseApplyReturn;
import com.selvoza.edu.http.model.FindCourseApplyPost;
import com.selvoza.edu.http.model.FindCourseApplyReturn;
import com.selvoza.edu.http.model.GetCourseApplyListPost;
import com.selvoza.edu.http.model.GetCourseApplyListReturn;
import com.selvoza.edu.http.model.GetCourseListPost;
import com.selvoza.edu.http.model.GetCourseListReturn;
import com.selvoza.edu.login.LoginActivity;
import com.selvoza.edu.pulllistview.PullToRefreshBase;
import com.selvoza.edu.pulllistview.PullToRefreshListView;
import com.selvoza.edu.utils.LogUtils;
import com.selvoza.edu.utils.NetWorkUtils;
import com.selvoza.edu.utils.TimeUtils;
import com.selvoza.edu.utils.ToastUtils;
import com.selvoza.edu.utils.ViewUtils;
import com.selvoza.edu.view.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CourseActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * TAG is both the log tag and the request tag passed to every HttpUtils call.
	 */
	private final String TAG = CourseActivity.class.getSimpleName();
	
	/**
	 * Message code that mHandler turns into onRefreshComplete. It is sent with a 1000 ms delay
	 * when offline and with no delay after any course reply or error.
	 */
	private final int MESSAGE_DISMISS_REFRESH = 1;

	private PullToRefreshListView mPullToRefreshListViewCourse;
	private ListView mListView;
	private TextView backTextView;
	private TextView rightTextView;
	private TextView titleTextView;
	private LayoutInflater mInflater;

	private CourseAdapter mCourseAdapter;
	private DisplayImageOptions courseImageOptions,avatarOptions;
	/**
	 * initRefresh records that the first automatic refresh from onResume has been scheduled, so it
	 * is not repeated. isRefresh decides whether the next course reply replaces listItems (true)
	 * or appends to it (false).
	 */
	private boolean initRefresh,isRefresh;
	/**
	 * Page size. loadServerCourses asks for the range start to start + GET_SIZE, e.g. 0 to 10 and
	 * then 10 to 20.
	 */
	private final int GET_SIZE = 10;
	/**
	 * Offset of the next page: set to 0 for a full reload and to listItems.size() after each
	 * successful reply.
	 */
	private int start;
	/**
	 * Rows backing CourseAdapter; adapter positions index straight into this list.
	 */
	private List<CourseListItem> listItems = new ArrayList<CourseListItem>();
	/**
	 * One TeacherAdapter per course id, created on a course's first bind and reused afterwards
	 * with its list replaced.
	 */
	private Map<Integer,TeacherAdapter> teacherMap = new HashMap<Integer, TeacherAdapter>();
	/**
	 * Per course id, the formatted route dates in the order their positions were first bound.
	 */
	private Map<Integer,List<String>> courseTimeList = new HashMap<Integer, List<String>>();
	/**
	 * Per course id, maps a route position to its slot in courseTimeList, so rebinding a row
	 * overwrites slots instead of growing the list.
	 */
	private Map<Integer, Map<Integer, Integer>> coursePosTimeMap = new HashMap<Integer, Map<Integer, Integer>>();
	private Map<Integer,CourseRouteAdapter> courseRouteMap = new HashMap<Integer, CourseRouteAdapter>();
	/**
	 * The member's applications from the last successful findCourseApply reply; a course counts as
	 * applied when any item has its course_id.
	 */
	private List<ApplyItem> applyItems = new ArrayList<ApplyItem>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.course_activity);
		backTextView = (TextView) findViewById(R.id.top_textView_left);
		titleTextView = (TextView) findViewById(R.id.top_textview_title);
		rightTextView = (TextView) findViewById(R.id.top_textView_right);
		mPullToRefreshListViewCourse = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView_course_list);
		mListView = mPullToRefreshListViewCourse.getRefreshableView();
		ViewUtils.setEmptyView(this, mListView);

		backTextView.setVisibility(View.VISIBLE);
		// Kept for inflating the cancel-reason dialog view.
		mInflater= (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		UserHelper mHelper = new UserHelper(this);
		// Only used for the member type check; the helper is closed straight after the lookup.
		UserItem mItem = mHelper.getUser(MyApplication.currentLoginId);
		mHelper.close();
		
		// The convene button is shown only to a logged-in member whose member_type is
		// "enterprise". A currentLoginId of 0 means no login, and the null check runs before
		// member_type is read.
		if (MyApplication.currentLoginId == 0 || mItem == null || !mItem.member_type.equals("enterprise")) {
			rightTextView.setVisibility(View.GONE);
		}else {
			rightTextView.setVisibility(View.VISIBLE);
		}
		
		backTextView.setOnClickListener(this);
		rightTextView.setOnClickListener(this);
		
		titleTextView.setText("课程");
		rightTextView.setText("发起召集");

		mPullToRefreshListViewCourse.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-down reloads from offset 0 in replace mode and refreshes the applications
				// alongside the courses.
				if (NetWorkUtils.isNetWorkConnect(getApplicationContext())) {
					start = 0;
					isRefresh = true;
					getApplyCourses();
					loadServerCourses();
				} else {
					ToastUtils.showToast(getApplicationContext(), "网络不给力");
					// Offline: the indicator is dismissed after one second so the spinner does not
					// stay up with no request running.
					mHandler.sendEmptyMessageDelayed(MESSAGE_DISMISS_REFRESH,
							1000);
				}
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				if (NetWorkUtils.isNetWorkConnect(getApplicationContext())) {
					// Pull-up keeps start as it is, so the reply is appended as the next page.
					isRefresh = false;
					getApplyCourses();
					loadServerCourses();
				} else {
					ToastUtils.showToast(getApplicationContext(),"网络不给力");
					mHandler.sendEmptyMessageDelayed(MESSAGE_DISMISS_REFRESH,1000);
				}
			}
		});
		
		// Course pictures fall back to course_default when the URL is empty or the load fails, and
		// are cached in memory and on disk.
		courseImageOptions = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.course_default)
				.showImageOnFail(R.drawable.course_default).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.displayer(new SimpleBitmapDisplayer()).build();
		
		avatarOptions = new DisplayImageOptions.Builder()
						.showImageForEmptyUri(R.drawable.default_avator)
						.showImageOnFail(R.drawable.default_avator)
						.cacheInMemory(true)
						.cacheOnDisk(true)
						.considerExifParams(true)
						.displayer(new SimpleBitmapDisplayer())
						.build();
		
		// The adapter reads listItems directly, so every change to listItems is followed by
		// notifyDataSetChanged.
		mCourseAdapter = new CourseAdapter(this);
		mListView.setAdapter(mCourseAdapter);
		mListView.setSelector(R.drawable.list_selector_null);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs only until the first online resume; if the device is offline, initRefresh stays
		// false and a later resume tries again.
		if (!initRefresh && NetWorkUtils.isNetWorkConnect(this)) {
			mPullToRefreshListViewCourse.postDelayed(new Runnable() {
				@Override
				public void run() {
					// start and isRefresh are set before setRefreshing, so a load started by this
					// refresh replaces the list from offset 0.
					isRefresh = true;
					start = 0;
					mPullToRefreshListViewCourse.setRefreshing();
					initRefresh = true;
				}
			}, 300);
		}
	}

	/**
	 * Created on the thread that builds the activity, so onRefreshComplete runs on the UI thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MESSAGE_DISMISS_REFRESH: {
				mPullToRefreshListViewCourse.onRefreshComplete();
			}
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Requests one page of courses from start. On a "true" status it saves each course locally,
	 * builds rows with their teacher and route lists, and clears listItems first in replace mode.
	 * Then it appends the rows, advances start and notifies the adapter.
	 */
	private void loadServerCourses() {
		GetCourseListPost mPost = new GetCourseListPost();
		mPost.setStart(start + "");
		mPost.setEnd((start + GET_SIZE) + "");
		HttpUtils.getCourses(TAG, mPost, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				LogUtils.i(TAG, "onResponse:" + response.toString());
				try {
					GetCourseListReturn mReturn = JsonParseUtils
							.parseGetCourseListReturn(response);

					// Any status other than "true", including a missing one, leaves listItems and
					// start unchanged; the finally block still stops the indicator.
					if (mReturn.getStatus() != null
							&& mReturn.getStatus().equals("true")) {
						List<CourseItem> list = mReturn.getCourseItems();
						Map<Integer, List<TeacherItem>> teacherMap = mReturn.getTeacherMap();
						Map<Integer,List<CourseRouteItem>> routeMap = mReturn.getCourseRouteMap();
						// A null course list also leaves everything unchanged, even in replace
						// mode.
						if (list != null) {
							CourseHelper mHelper = new CourseHelper(
									CourseActivity.this);
							for (int i = 0; i < list.size(); i++) {
								mHelper.saveCourse(list.get(i));
							}
							mHelper.close();
							// The clear happens only once a good reply has arrived, so a failed
							// reload keeps the old rows on screen.
							if (isRefresh) {
								listItems.clear();
							}
							
							List<CourseListItem> newList = new ArrayList<CourseListItem>();
							for (int j = 0; j < list.size(); j++) {
								CourseListItem mListItem = new CourseListItem();
								mListItem.courseItem = list.get(j);
								// A course the reply gives no teacher or route list for keeps
								// the empty lists of CourseListItem.
								if (teacherMap != null && teacherMap.containsKey(list.get(j).id)) {
									mListItem.teacherList = teacherMap.get(list.get(j).id);
									LogUtils.d(TAG,"----courseId = "+list.get(j).id+" ----teacherNum = "+mListItem.teacherList.size());
								}
								if (routeMap != null && routeMap.containsKey(list.get(j).id)) {
									mListItem.routeList = routeMap.get(list.get(j).id);
								}
								
								newList.add(mListItem);
							}
							listItems.addAll(newList);
							// start follows the row count, e.g. 10 rows followed by a page of 8
							// gives start = 18 for the next pull-up.
							start = listItems.size();
							mCourseAdapter.notifyDataSetChanged();
						}
					}
				}catch(Exception e) {
					e.printStackTrace();
				}
				
				finally {
					// In finally, so the indicator stops even when parsing or saving throws.
					mHandler.sendEmptyMessageDelayed(MESSAGE_DISMISS_REFRESH, 0);
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				LogUtils.i(TAG, "onErrorResponse:" + error.toString());
				ToastUtils.showToast(getApplicationContext(), "网络请求错误");
				mHandler.sendEmptyMessageDelayed(MESSAGE_DISMISS_REFRESH, 0);
			}
		});

	}

	/**
	 * Per-row state: the course, its teachers and route entries, and ellipsize, which is true
	 * while the detail panel is collapsed (the starting state).
	 */
	private class CourseListItem {
		public CourseItem courseItem;
		public boolean ellipsize = true;
		public List<TeacherItem> teacherList = new ArrayList<TeacherItem>();
		public List<CourseRouteItem> routeList = new ArrayList<CourseRouteItem>();
	}
	
	private void loadLocalCourses() {
		synchronized (listItems) {
			CourseHelper mHelper = new CourseHelper(this);
			List<CourseItem> list = mHelper.query("course", null, null, null,
					null, null, "create_time DESC", "0,20");
			mHelper.close();
			LogUtils.e(TAG, "list.size() = "+list.size());
			for (int j = 0; j < list.size(); j++) {
				CourseListItem mListItem = new CourseListItem();
				mListItem.courseItem = list.get(j);
				listItems.add(mListItem);
			}
			mCourseAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Binds a CourseListItem to a course_list_item row, reading teacherMap, the timeline maps and
	 * applyItems that this activity shares.
	 */
	private class CourseAdapter extends BaseAdapter {
		private Context mContext;

		public CourseAdapter(Context mContext) {
			this.mContext = mContext;
		}

		@Override
		public int getCount() {
			return listItems.size();
		}

		@Override
		public Object getItem(int position) {
			return listItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// position, listItem and courseItem are final so the click listeners created below
			// capture this row's data.
			final CourseListItem listItem = listItems.get(position);
			final CourseItem courseItem = listItem.courseItem;
			ViewHolder viewHolder;
			// A final alias of the holder, so the toggle listeners can update this row's views.
			final ViewHolder viewHolderCopy;
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.course_list_item, null);
				viewHolder = new ViewHolder();
				viewHolder.imageViewLogo = (ImageView) convertView
						.findViewById(R.id.imageView_course_logo);
				viewHolder.textViewTitle = (TextView) convertView
						.findViewById(R.id.textView_title);
				viewHolder.textViewSignUp = (TextView) convertView
						.findViewById(R.id.textView_singUp);
				viewHolder.textViewTime = (TextView) convertView
						.findViewById(R.id.textView_time);
				viewHolder.textViewAddress = (TextView) convertView
						.findViewById(R.id.textView_address);
				viewHolder.textViewTeacher = (TextView) convertView
						.findViewById(R.id.textView_teacher);
				viewHolder.textViewPercentage = (TextView) convertView
						.findViewById(R.id.textView_percentage);
				viewHolder.progressBarPercentage = (ProgressBar) convertView
						.findViewById(R.id.progressBar_percentage);
				viewHolder.textViewShowAll = (TextView) convertView
						.findViewById(R.id.textView_showAllMEmber);
				viewHolder.teacherGridView = (GridView) convertView
						.findViewById(R.id.teacher_gridView);
				
				viewHolder.textViewIntroduce = (TextView) convertView
						.findViewById(R.id.textView_intro);
				viewHolder.detailRelativeLayout = (RelativeLayout) convertView
						.findViewById(R.id.detail_relativeLayout);
				viewHolder.routeLayout = (LinearLayout) convertView
						.findViewById(R.id.linearLayout_route_list);
				viewHolder.listViewRoute = (ListView) convertView
						.findViewById(R.id.listView_route);
				viewHolder.textViewShowDetail = (TextView) convertView
						.findViewById(R.id.textView_showDetail);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolderCopy = viewHolder;
			// An exception anywhere in the binding is only logged, which leaves the rest of that
			// row unbound instead of crashing the list.
			try {
				ImageLoader.getInstance().displayImage(
						courseItem.course_imgpath,
						viewHolder.imageViewLogo, courseImageOptions, null);
				viewHolder.textViewTitle.setText(courseItem.course_name);
				viewHolder.textViewTime.setText(TimeUtils
						.transformToDate(courseItem.curriculum_time));
				viewHolder.textViewAddress.setText(courseItem.address);
				viewHolder.textViewTeacher.setText(courseItem.teacher_name);
				viewHolder.textViewShowAll
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(CourseActivity.this,
										MemberListActivity.class);
								intent.putExtra("course", courseItem);
								startActivity(intent);
							}
						});

				// Skipped when max_person is 0 to avoid dividing by zero; the percent uses integer
				// division, e.g. willnum 7 of max_person 20 gives 35. When skipped, the row is
				// cleared as a new one is, so a recycled row does not keep the previous course's.
				if (courseItem.max_person != 0) {
					viewHolder.textViewPercentage.setText(courseItem.willnum
							+ "/" + courseItem.max_person);
					viewHolder.progressBarPercentage
							.setProgress(courseItem.willnum
									* 100
									/ courseItem.max_person);
				} else {
					viewHolder.textViewPercentage.setText("");
					viewHolder.progressBarPercentage.setProgress(0);
				}
				

				// The first bind of a course creates and caches its adapter. Later binds reuse it
				// but hand it the current teacherList, because a reload builds new CourseListItem
				// objects with new lists.
				if (teacherMap.get(courseItem.id) == null) {
					TeacherAdapter teacherAdapter = new TeacherAdapter(mContext,listItem.teacherList);
					viewHolder.teacherGridView.setAdapter(teacherAdapter);
					teacherMap.put(courseItem.id, teacherAdapter);
					LogUtils.e(TAG, "new teacher adapter");
					LogUtils.e(TAG, "courseId = "+courseItem.id+" teacherNum = "+teacherAdapter.getCount());
				}else {
					TeacherAdapter teacherAdapter = teacherMap.get(courseItem.id);
					teacherAdapter.setList(listItem.teacherList);
					viewHolder.teacherGridView.setAdapter(teacherAdapter);
					LogUtils.e(TAG, "old teacher adapter");
					LogUtils.e(TAG, "courseId = "+courseItem.id+" teacherNum = "+teacherAdapter.getCount());
				}
				
				// Both timeline maps must exist for the course before the route loop reads them; a
				// missing key would make get return null.
				if (!coursePosTimeMap.containsKey(courseItem.id)) {
					coursePosTimeMap.put(courseItem.id, new HashMap<Integer, Integer>());
				}
				if (!courseTimeList.containsKey(courseItem.id)) {
					courseTimeList.put(courseItem.id, new ArrayList<String>());
				}
				// The row may be recycled from another course or bound again, so its route
				// children are rebuilt from scratch on every bind.
				viewHolder.routeLayout.removeAllViews();
				for (int i = 0; i < listItem.routeList.size(); i++) {
					View child = LayoutInflater.from(mContext).inflate(R.layout.course_route_list_item_0, null);
					View lineUp = child.findViewById(R.id.line_up);
					View lineDown = child.findViewById(R.id.line_down);
					ImageView imageViewCenter = (ImageView) child.findViewById(R.id.imageView1);
					TextView timeTextView = (TextView) child.findViewById(R.id.textView_time);
					TextView intervalTextView = (TextView) child.findViewById(R.id.textView_route_intervel);
					TextView contentTextView = (TextView) child.findViewById(R.id.textView_route_content);
					String time = TimeUtils.transformToMonthDay(listItem.routeList.get(i).routeTime);
					Map<Integer, Integer> posTimeMap = coursePosTimeMap.get(listItem.routeList.get(i).courseId);
					List<String> timeList = courseTimeList.get(listItem.routeList.get(i).courseId);
					// On the first bind of position i the date is appended and its slot recorded;
					// later binds overwrite that slot. Example: dates 03-01, 03-01, 03-05 take
					// slots 0, 1 and 2, and a rebind sets the same three slots again.
					if (posTimeMap.containsKey(i)) {
						timeList.set(posTimeMap.get(i), time);
						courseTimeList.put(listItem.routeList.get(i).courseId, timeList);
					}else {
						timeList.add(time);
						posTimeMap.put(i, timeList.size()-1);
						coursePosTimeMap.put(listItem.routeList.get(i).courseId, posTimeMap);
						courseTimeList.put(listItem.routeList.get(i).courseId, timeList);
					}
					int index = posTimeMap.get(i);
					// Slot 0 is the first entry of the timeline, so it has no line above and
					// always shows its date.
					if (index == 0) {
						lineUp.setVisibility(View.INVISIBLE);
						lineDown.setVisibility(View.VISIBLE);
						timeTextView.setText(time);
					}else {
						// Example: with 03-01, 03-01, 03-05, slot 1 matches slot 0, so its label
						// is cleared and its dot squeezed to height 0, while slot 2 shows 03-05
						// with a visible dot.
						lineUp.setVisibility(View.VISIBLE);
						lineDown.setVisibility(View.VISIBLE);
						// same time as the previous entry: hide the time label and collapse the dot
						if (time.equals(timeList.get(index-1))) {
							timeTextView.setText("");
							imageViewCenter.setVisibility(View.INVISIBLE);
							ViewGroup.LayoutParams params = imageViewCenter.getLayoutParams();
							params.height = 0;
							imageViewCenter.setLayoutParams(params);
						}else {
							// Each child is freshly inflated, so the dot's default height does not
							// need restoring here.
							timeTextView.setText(time);
							imageViewCenter.setVisibility(View.VISIBLE);
						}
					}
					intervalTextView.setText(listItem.routeList.get(i).timeInterval);
					contentTextView.setText(listItem.routeList.get(i).content);
					viewHolder.routeLayout.addView(child);
				}
				
				viewHolder.textViewIntroduce
						.setText(courseItem.description);

				// The panel state comes from listItem, so expanding or collapsing survives view
				// recycling and rebinding.
				if (listItem.ellipsize) {
					viewHolder.detailRelativeLayout.setVisibility(View.GONE);
					viewHolder.textViewShowDetail.setText("课程详情");
					viewHolder.textViewShowDetail
							.setCompoundDrawablesWithIntrinsicBounds(
									getResources().getDrawable(
											R.drawable.kc_arrow_do), null, null,
									null);
				} else {
					viewHolder.detailRelativeLayout.setVisibility(View.VISIBLE);
					viewHolder.textViewShowDetail.setText("收起");
					viewHolder.textViewShowDetail
							.setCompoundDrawablesWithIntrinsicBounds(
									getResources().getDrawable(
											R.drawable.kc_arrow_up), null, null,
									null);
				}
				// Flips the stored flag for this position and updates the views at once;
				// notifyDataSetChanged then rebinds rows from the stored flags.
				viewHolder.textViewShowDetail
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (listItem.ellipsize) {
									listItems.get(position).ellipsize = false;
									viewHolderCopy.detailRelativeLayout.setVisibility(View.VISIBLE);
									viewHolderCopy.textViewShowDetail.setText("收起");
									viewHolderCopy.textViewShowDetail
											.setCompoundDrawablesWithIntrinsicBounds(
													getResources()
															.getDrawable(
																	R.drawable.kc_arrow_up),
													null, null, null);
								} else {
									listItems.get(position).ellipsize = true;
									viewHolderCopy.detailRelativeLayout.setVisibility(View.GONE);
									viewHolderCopy.textViewShowDetail.setText("课程详情");
									viewHolderCopy.textViewShowDetail
											.setCompoundDrawablesWithIntrinsicBounds(
													getResources()
															.getDrawable(
																	R.drawable.kc_arrow_do),
													null, null, null);
								}
								mCourseAdapter.notifyDataSetChanged();
							}
						});

				
				// A course with status "1" gets a disabled button. For other statuses the button
				// depends on whether the member applied and whether places remain.
				if (courseItem.status.equals("1")) {
					viewHolder.textViewSignUp.setText("已开课");
					viewHolder.textViewSignUp.setEnabled(false);
				}else {
					boolean applied = false;
					// Linear scan that stops at the first application for this course id.
					for (int i = 0; i < applyItems.size(); i++) {
						if (applyItems.get(i).course_id == courseItem.id) {
							applied = true;
							break;
						}
					}
					if (applied) {
						viewHolder.textViewSignUp.setText("取消报名");
						viewHolder.textViewSignUp.setEnabled(true);
						// Cancelling sends a logged-out user (id 0) to login. Otherwise it asks
						// for a reason in a dialog, and only the confirm button calls cancelApply,
						// passing the trimmed text, which may be empty.
						viewHolder.textViewSignUp.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								if (MyApplication.currentLoginId == 0) {
									Intent loginIntent = new Intent(CourseActivity.this, LoginActivity.class);
									startActivity(loginIntent);
								}else {
									View dialogView = mInflater.inflate(R.layout.cancel_apply_dialog, null);
									final EditText editText = (EditText) dialogView.findViewById(R.id.dialog_edittext);
									new AlertDialog.Builder(CourseActivity.this)
									.setView(dialogView)
									.setPositiveButton("确认", new DialogInterface.OnClickListener() {
										
										@Override
										public void onClick(DialogInterface dialogInterface, int which) {
											String reason = editText.getText().toString().trim();
											cancelApply(courseItem,reason);
											
										}
									})
									.setNegativeButton("取消", null)
									.show();
								}
								
							}
						});
					}else if (courseItem.max_person != courseItem.willnum) {
						viewHolder.textViewSignUp.setEnabled(true);
						viewHolder.textViewSignUp.setText("立即报名");
						// Signing up also needs a login, and courseApply runs only after the
						// confirm button of the dialog.
						viewHolder.textViewSignUp.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (MyApplication.currentLoginId == 0) {
									Intent loginIntent = new Intent(CourseActivity.this, LoginActivity.class);
									startActivity(loginIntent);
								}else {
									new AlertDialog.Builder(mContext)
									.setTitle("提示")
									.setMessage("是否确认报名")
									.setPositiveButton("是", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											courseApply(courseItem);
										}
									})
									.setNegativeButton("否", null)
									.show();
								}
							}
						});
					}else {
						viewHolder.textViewSignUp.setEnabled(false);
						viewHolder.textViewSignUp.setText("名额已满");
					}
				}
				
				
			}catch(Exception e) {
				e.printStackTrace();
			}
			
			// Tapping anywhere on the row toggles the detail panel the same way as the detail
			// link, updating this row's views directly without notifying the adapter.
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (listItem.ellipsize) {
						listItems.get(position).ellipsize = false;
						viewHolderCopy.detailRelativeLayout.setVisibility(View.VISIBLE);
						viewHolderCopy.textViewShowDetail.setText("收起");
						viewHolderCopy.textViewShowDetail
								.setCompoundDrawablesWithIntrinsicBounds(
										getResources()
												.getDrawable(
														R.drawable.kc_arrow_up),
										null, null, null);
					} else {
						listItems.get(position).ellipsize = true;
						viewHolderCopy.detailRelativeLayout.setVisibility(View.GONE);
						viewHolderCopy.textViewShowDetail.setText("课程详情");
						viewHolderCopy.textViewShowDetail
								.setCompoundDrawablesWithIntrinsicBounds(
										getResources()
												.getDrawable(
														R.drawable.kc_arrow_do),
										null, null, null);
					}
				}
			});
			return convertView;
		}

	}
	
	private class CourseRouteAdapter extends BaseAdapter {
		private Context mContext;
		private List<CourseRouteItem> list;
		
		public CourseRouteAdapter(Context mContext,List<CourseRouteItem> list) {
			this.mContext = mContext;
			this.list = list;
			LogUtils.e(TAG, "list.size() = "+list.size());
		}
		
		public void setList(List<CourseRouteItem> list) {
			this.list = list;
			LogUtils.e(TAG, "list.size()2 = "+list.size());
			notifyDataSetChanged();
		}
		
		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			CourseRouteItem courseRouteItem = list.get(position);
			ViewHolderCourseRoute viewHolder;
			if (convertView == null) {
				viewHolder = new ViewHolderCourseRoute();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.course_route_list_item, parent,false);
				viewHolder.lineUp = convertView.findViewById(R.id.line_up);
				viewHolder.lineDown = convertView.findViewById(R.id.line_down);
				viewHolder.imageViewCenter = (ImageView) convertView.findViewById(R.id.imageView1);
				viewHolder.timeTextView = (TextView) convertView.findViewById(R.id.textView_time);
				viewHolder.intervalTextView = (TextView) convertView.findViewById(R.id.textView_route_intervel);
				viewHolder.contentTextView = (TextView) convertView.findViewById(R.id.textView_route_content);
				convertView.setTag(viewHolder);
			}else {
				viewHolder = (ViewHolderCourseRoute) convertView.getTag();
			}
			if (position == 0) {
				viewHolder.lineUp.setVisibility(View.INVISIBLE);
			}else {
				viewHolder.lineUp.setVisibility(View.VISIBLE);
			}
			
			String time = TimeUtils.transformToMonthDay(courseRouteItem.routeTime);
			if (coursePosTimeMap.get(courseRouteItem.courseId).containsKey(position)) {
				courseTimeList.get(courseRouteItem.courseId).set(coursePosTimeMap.get(courseRouteItem.courseId).get(position), time);
			}else {
				courseTimeList.get(courseRouteItem.courseId).add(time);
				coursePosTimeMap.get(courseRouteItem.courseId).put(position, courseTimeList.get(courseRouteItem.courseId).size()-1);
			}
			int index = coursePosTimeMap.get(courseRouteItem.courseId).get(position);
			Log.e(TAG, "position = "+position+" index = "+index);
			if (index == 0) {
				viewHolder.lineUp.setVisibility(View.INVISIBLE);
				viewHolder.timeTextView.setText(time);
			}else if (time.equals(courseTimeList.get(courseRouteItem.courseId).get(index-1))) {
				viewHolder.timeTextView.setText("");
				viewHolder.imageViewCenter.setVisibility(View.GONE);
			}else {
				viewHolder.timeTextView.setText(time);
				viewHolder.imageViewCenter.setVisibility(View.VISIBLE);
			}
			
			viewHolder.intervalTextView.setText(courseRouteItem.timeInterval);
			viewHolder.contentTextView.setText(courseRouteItem.content);
			
			return convertView;
		}
		
	}
	
	/**
	 * Grid adapter for one course's teachers. setList swaps the list and notifies, so a cached
	 * adapter can serve a rebuilt row.
	 */
	private class TeacherAdapter extends BaseAdapter {
		private Context mContext;
		private List<TeacherItem> list;
		
		public TeacherAdapter(Context mContext,List<TeacherItem> list) {
			this.mContext = mContext;
			this.list = list;
		}
		
		public void setList(List<TeacherItem> list) {
			this.list = list;
			notifyDataSetChanged();
		}
		
		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final TeacherItem teacherItem = list.get(position);
			ViewHolderTeacher viewHolder;
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.teacher_list_item, null);
				viewHolder = new ViewHolderTeacher();
				viewHolder.avatar = (CircleImageView) convertView.findViewById(R.id.teacher_avatar);
				// The avatar URL is tagged on every bind, so a recycled view loads its new teacher's
				// image.
				viewHolder.avatar.setTag(teacherItem.avatar);
				viewHolder.teacherName = (TextView) convertView.findViewById(R.id.teacher_name);
				convertView.setTag(viewHolder);
			}else {
				viewHolder = (ViewHolderTeacher) convertView.getTag();
				viewHolder.avatar.setTag(teacherItem.avatar);
			}
			if (teacherItem.avatar.equals(viewHolder.avatar.getTag())) {
				ImageLoader.getInstance().displayImage(teacherItem.avatar, viewHolder.avatar, avatarOptions, null);
			}
			viewHolder.teacherName.setText(teacherItem.teacher_name);
			// Opens TeacherDetail with the bound teacher attached as the "teacher" extra.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(CourseActivity.this, TeacherDetail.class);
					intent.putExtra("teacher", teacherItem);
					startActivity(intent);
				}
			});
			return convertView;
		}
		
	}
	
	static class ViewHolderCourseRoute{
		TextView timeTextView,intervalTextView,contentTextView;
		View lineUp ,lineDown;
		ImageView imageViewCenter;
	}

	/**
	 * Caches the child views of one course row so rebinding skips findViewById.
	 */
	static class ViewHolder {
		ImageView imageViewLogo;
		TextView textViewTitle, textViewTime, textViewAddress, textViewTeacher,
				textViewPercentage, textViewSignUp, textViewIntroduce,
				textViewShowDetail, textViewShowAll;
		ProgressBar progressBarPercentage;
		GridView teacherGridView;
		RelativeLayout detailRelativeLayout;
		LinearLayout routeLayout;
		ListView listViewRoute;
	}
	
	static class ViewHolderTeacher {
		CircleImageView avatar;
		TextView teacherName;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_textView_left:
			finish();
			break;
		case R.id.top_textView_right:
			Intent intent = new Intent(this,CourseConveneActivity.class);
			startActivity(intent);
			break;
		}

	}

	/**
	 * Sends the course id and the logged-in member id. On "true" it shows a success dialog and
	 * reloads both courses and applications from offset 0, so the button turns into a cancel
	 * button. Any other status shows the server's message.
	 */
	private void courseApply(final CourseItem item) {
		CourseApplyPost mPost = new CourseApplyPost();
		mPost.setCourseId(item.id+"");
		mPost.setMemberId(MyApplication.currentLoginId+"");
		HttpUtils.courseApply(TAG, mPost, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				try {
					CourseApplyReturn mReturn = JsonParseUtils.parseCourseApplyReturn(response);
					if (mReturn.getStatus() != null && mReturn.getStatus().equals("true")) {
						final AlertDialog dialog = new AlertDialog.Builder(CourseActivity.this).create();
						// show() comes first so that the custom success_dialog layout then
						// replaces the window's content.
						dialog.show();
						dialog.getWindow().setContentView(R.layout.success_dialog);
						dialog.getWindow().findViewById(R.id.success_button).setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();
							}
						});
						// Resetting start and isRefresh before loading makes the reply replace the
						// list rather than append a duplicate page.
						start = 0;
						isRefresh = true;
						loadServerCourses();
						getApplyCourses();
					}else {
						ToastUtils.showToast(getApplicationContext(), mReturn.getMessage());
					}
				} catch(Exception e) {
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
	 * Sends course id, member id and the cancel reason. On "true" it removes the local application
	 * row for this member and course, then reloads courses and applications from offset 0.
	 */
	private void cancelApply(CourseItem courseItem,String reason) {
		final CancelCourseApplyPost mPost = new CancelCourseApplyPost();
		mPost.setCourseId(courseItem.id+"");
		mPost.setMemberId(MyApplication.currentLoginId+"");
		mPost.setCancelReason(reason);
		HttpUtils.cancelCourseApply(TAG, mPost, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				LogUtils.i(TAG, "onResponse:" + response.toString());
				try {
					CancelCourseApplyReturn mReturn = JsonParseUtils.parseCancelCourseApplyReturn(response);
					if (mReturn.getStatus().equals("true")) {
						ApplyHelper mHelper = new ApplyHelper(CourseActivity.this);
						// The local row is matched on both member_id and course_id, so other
						// members' or other courses' applications stay.
						mHelper.delete("member_id = ? AND course_id = ?", new String[]{String.valueOf(MyApplication.currentLoginId),String.valueOf(mPost.getCourseId())});
						mHelper.close();
						start = 0;
						isRefresh = true;
						loadServerCourses();
						getApplyCourses();
					}
				} catch(Exception e) {
					e.printStackTrace();
				}
				
			}
			
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				LogUtils.i(TAG, "onErrorResponse:" + error.toString());
				ToastUtils.showToast(getApplicationContext(), "网络请求错误");
				
			}
		});
	}
	
private void getCourseApplyList(final int position) {
		
		synchronized (listItems) {
			GetCourseApplyListPost mPost = new GetCourseApplyListPost();
			mPost.setCourseId(listItems.get(position).courseItem.id+"");
			mPost.setStart("0");
			mPost.setEnd("3");
			HttpUtils.getCourseApplyList(TAG, mPost, new Response.Listener<JSONObject>() {

				@Override
				public void onResponse(JSONObject response) {
					LogUtils.i(TAG, "onResponse:"+response.toString());
					try {
						GetCourseApplyListReturn mReturn = JsonParseUtils.parseGetCourseApplyListReturn(response);
						if (mReturn.getStatus().equals("true")) {
							List<UserItem> list = mReturn.getList();
							if (list != null) {
								
								mCourseAdapter.notifyDataSetChanged();
							}
						}
						
					}catch(Exception e) {
						e.printStackTrace();
					}
					
				}
			}, new Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					LogUtils.i(TAG, "onErrorResponse:"+error.toString());
					ToastUtils.showToast(getApplicationContext(), "网络请求错误");
					
				}
			});
		}
		
	}
	
/**
 * Fetches every application of the logged-in member. On "true" it replaces applyItems, stores each
 * item locally and refreshes the rows; on another status it refreshes the rows with applyItems
 * unchanged.
 */
private void getApplyCourses() {
		
		FindCourseApplyPost mPost = new FindCourseApplyPost();
		mPost.setMemberId(MyApplication.currentLoginId+"");
		HttpUtils.findCourseApply(TAG, mPost, new Response.Listener<JSONObject>() {
			
			@Override
			public void onResponse(JSONObject response) {
				try {
					FindCourseApplyReturn mReturn = JsonParseUtils.parseFindCourseApplyReturn(response);
					if (mReturn.getStatus() != null && mReturn.getStatus().equals("true")) {
						List<ApplyItem> list = mReturn.getList();
						// Cleared before the null check, so a "true" reply with no list leaves the
						// member with no applied courses.
						applyItems.clear();
						if (list != null) {
							ApplyHelper mHelper = new ApplyHelper(CourseActivity.this);
							for (int i = 0; i < list.size(); i++) {
								 mHelper.insertApply(list.get(i));
							}
							mHelper.close();
							applyItems.addAll(list);
						}
						// Rebinding rows here lets the sign-up buttons reflect the new applyItems.
						refreshApplyCourses();
						
					}else {
						refreshApplyCourses();
					}
				} catch(Exception e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				
			}
		});
	}
	

	private void refreshApplyCourses() {
		ApplyHelper mHelper = new ApplyHelper(this);
		mHelper.query("apply", null, "member_id = ?", new String[]{MyApplication.currentLoginId+""}, null, null, null, null);
		mHelper.close();
		// Rebinds every visible row, so each button is chosen again from the current applyItems.
		mCourseAdapter.notifyDataSetChanged();
	}
	
}
