/*
 * Shows the activities of one circle as a pull-to-refresh list, loading them from the server in
 * pages of twenty and marking the ones the logged-in member has already joined. onResume and a
 * pull-down reset paging, then fetch both the member's applications and the circle's activities; a
 * pull-up fetches the next page. Fetched activities and applications are saved through database
 * helpers, and applications are reread from the local table before the adapter marks joined rows.
 * A successful join or cancel reloads both lists. Both callbacks of the activity request post
 * MESSAGE_DISMISS_REFRESH to mHandler, which closes the refresh indicator and shows the empty view
 * while no activity is loaded.
 */
package com.selvoza.edu.community;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selvoza.edu.MyApplication;
import com.selvoza.edu.R;
import com.selvoza.edu.database.model.ActivityMemberHelper;
import com.selvoza.edu.database.model.ActivityMemberItem;
import com.selvoza.edu.database.model.CircleActivityHelper;
import com.selvoza.edu.database.model.CircleActivityItem;
import com.selvoza.edu.database.model.CircleItem;
import com.selvoza.edu.http.HttpUtils;
import com.selvoza.edu.http.JsonParseUtils;
import com.selvoza.edu.http.model.CancelActivityPost;
import com.selvoza.edu.http.model.CancelActivityReturn;
import com.selvoza.edu.http.model.FindActivityApplyPost;
import com.selvoza.edu.http.model.FindActivityApplyReturn;
import com.selvoza.edu.http.model.GetCircleActivityListPost;
import com.selvoza.edu.http.model.GetCircleActivityListReturn;
import com.selvoza.edu.http.model.JoinActivityPost;
import com.selvoza.edu.http.model.JoinActivityReturn;
import com.selvoza.edu.login.LoginActivity;
import com.selvoza.edu.pulllistview.PullToRefreshBase;
import com.selvoza.edu.pulllistview.PullToRefreshListView;
import com.selvoza.edu.utils.NetWorkUtils;
import com.selvoza.edu.utils.TimeUtils;
import com.selvoza.edu.utils.ToastUtils;
import com.selvoza.edu.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/** 圈子内活动列表 */
@SuppressLint("ValidFragment")
public class CircleActivityListFragment extends Fragment {

	/**
	 * Passed as the first argument to every HttpUtils call in this class.
	 */
	private String TAG = CircleActivityListFragment.class.getSimpleName();
	/**
	 * Message code that mHandler handles by ending the pull-to-refresh state.
	 */
	private final int MESSAGE_DISMISS_REFRESH = 1;

	private CircleActivityAdapter mActivityAdapter;
	private PullToRefreshListView mPullToRefreshListViewCircleActivity;
	private ListView mListView;
	private TextView emptyTextView;

	/**
	 * Page size: each activity request asks for GET_SIZE rows starting at start.
	 */
	private final int GET_SIZE = 20;
	/**
	 * Index of the first row of the next page; reset to 0 on refresh and set to
	 * activityItems.size() after each successful load.
	 */
	private int start = 0;
	/**
	 * When true the next activity response replaces activityItems; when false it is appended,
	 * which is how pull-up paging works.
	 */
	private boolean isRefresh;

	private CircleItem circleItem;
	/**
	 * Backing list of the adapter; getCount, getItem and getView all read it directly.
	 */
	List<CircleActivityItem> activityItems = new ArrayList<CircleActivityItem>();
	/**
	 * Applications of the current member, replaced wholesale by refreshApplys and scanned in
	 * getView to decide each row's button.
	 */
	List<ActivityMemberItem> activityMemberItems = new ArrayList<ActivityMemberItem>();

	public CircleActivityListFragment() {
	}

	/**
	 * circleItem must be supplied through this constructor. getActivitys and getView read its id
	 * and circleManager; it is kept in the arguments for a fragment that the system recreates.
	 */
	public CircleActivityListFragment(CircleItem circleItem) {
		this.circleItem = circleItem;
		Bundle args = new Bundle();
		args.putSerializable("circle", circleItem);
		setArguments(args);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Restores circleItem when the system recreates the fragment through the no-argument
		// constructor, before onResume issues any request.
		if (getArguments() != null) {
			circleItem = (CircleItem) getArguments().getSerializable("circle");
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Every resume reloads from the first page, so returning from the detail or member screens
		// shows current data.
		if (NetWorkUtils.isNetWorkConnect(getActivity())) {
			isRefresh = true;
			start = 0;
			getApplyActivitys();
			getActivitys();
		} else {
			// Offline with nothing loaded: show the empty view; with rows already loaded the old
			// list stays.
			if (activityItems.size() == 0)
				ViewUtils.setEmptyView(getActivity(), mListView);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(
				R.layout.circle_activity_list_fragment, container, false);

		emptyTextView = (TextView) view.findViewById(R.id.textView_empty);

		mPullToRefreshListViewCircleActivity = (PullToRefreshListView) view
				.findViewById(R.id.pullToRefreshListView_circle_activity_list);
		// The inner ListView is kept for ViewUtils.setEmptyView.
		mListView = mPullToRefreshListViewCircleActivity.getRefreshableView();
		mActivityAdapter = new CircleActivityAdapter(getActivity());
		mPullToRefreshListViewCircleActivity.setAdapter(mActivityAdapter);
		mPullToRefreshListViewCircleActivity
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase refreshView) {

						// Pull-down resets paging so the response replaces the list.
						if (NetWorkUtils.isNetWorkConnect(getActivity())) {
							start = 0;
							isRefresh = true;
							getApplyActivitys();
							getActivitys();
						} else {
							ToastUtils.showToast(getActivity(), "网络不给力");
							// No request is sent offline, so nothing else would post the dismiss
							// message; it is sent here after one second.
							mHandler.sendEmptyMessageDelayed(
									MESSAGE_DISMISS_REFRESH, 1000);
						}
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase refreshView) {

						if (NetWorkUtils.isNetWorkConnect(getActivity())) {
							// start is kept, so the request continues after the last loaded row
							// and the result is appended.
							isRefresh = false;
							getApplyActivitys();
							getActivitys();
						} else {
							ToastUtils.showToast(getActivity(), "网络不给力");
							mHandler.sendEmptyMessageDelayed(
									MESSAGE_DISMISS_REFRESH, 1000);
						}
					}
				});

		return view;
	}

	private void loadLocalActivitys() {
		CircleActivityHelper mHelper = new CircleActivityHelper(getActivity());
		mHelper.query("circleactivity", null, null, null, null,
				null, "id DESC",
				"0,20");
	}

	/** 获取圈子内的活动 */
	private void getActivitys() {
		GetCircleActivityListPost mPost = new GetCircleActivityListPost();
		// The range sent is start to start + GET_SIZE - 1, e.g. 0 to 19 on refresh and 20 to 39
		// for the next page once 20 rows are loaded.
		mPost.setCircleId(circleItem.id + "");
		mPost.setStart(start + "");
		mPost.setEnd((start + GET_SIZE - 1) + "");

		HttpUtils.getCircleActivityList(TAG, mPost,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						try {
							GetCircleActivityListReturn mReturn = JsonParseUtils
									.parseGetCircleActivityListReturn(response);
							// Only the string "true" counts as success; any other status leaves
							// the list and start untouched, but the finally block still closes the
							// indicator.
							if (mReturn.getStatus() != null
									&& mReturn.getStatus().equals(
											"true")) {
								List<CircleActivityItem> list = mReturn.getList();
								if (list != null) {

									// Hidden whenever a list arrives, even an empty one.
									emptyTextView.setVisibility(View.GONE);
									for (int i = 0; i < list.size(); i++) {
										// A helper is opened and closed for each saved item.
										CircleActivityHelper mHelper = new CircleActivityHelper(
												getActivity());
										mHelper.saveCircleActivity(list.get(i));
										mHelper.close();
									}

									// Cleared only after the new page is saved, and only on
									// refresh, so a pull-up appends.
									if (isRefresh)
										activityItems.clear();
									activityItems.addAll(list);
								}

								// Runs even when the list is null; start then stays at the current
								// count. After a first page of 20, start becomes 20.
								start = activityItems.size();
								mActivityAdapter.notifyDataSetChanged();
							}
						} catch (Exception e) {
							// Parse errors are printed and otherwise ignored.
							e.printStackTrace();
						} finally {
							// A delay of 0 still goes through the handler queue, so the indicator
							// is closed from the handler on each outcome.
							mHandler.sendEmptyMessageDelayed(
									MESSAGE_DISMISS_REFRESH, 0);
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// A network error also closes the indicator; the list is left as it was.
						mHandler.sendEmptyMessageDelayed(
								MESSAGE_DISMISS_REFRESH, 0);
					}
				});
	}

	/** 响应活动 */
	private void joinActivity(final int position) {
		JoinActivityPost mPost = new JoinActivityPost();
		// position is the row index bound in getView, read against activityItems as it is at click
		// time.
		mPost.setActivityId(activityItems.get(position).id + "");
		// getView's click handler only calls this when currentLoginId is not 0.
		mPost.setMemberId(MyApplication.currentLoginId + "");

		HttpUtils.joinActivity(TAG, mPost, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				try {
					JoinActivityReturn mReturn = JsonParseUtils
							.parseJoinActivityReturn(response);
					if (mReturn.getStatus() != null
							&& mReturn.getStatus().equals("true")) {
						// On success both lists reload from the first page, so the row switches to
						// its joined state.
						isRefresh = true;
						start = 0;
						getApplyActivitys();
						getActivitys();
						ToastUtils.showToast(getActivity(), "响应成功");
					} else {
						// On failure the server's message is shown as is.
						ToastUtils.showToast(getActivity(), mReturn.getMessage());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				ToastUtils.showToast(getActivity(), "网络异常");
			}
		});
	}

	/** 取消活动 */
	private void cancelActivity(final int position) {
		CancelActivityPost mPost = new CancelActivityPost();
		// Only the activity id is sent; getView offers this only to the circle manager on an
		// activity they have joined.
		mPost.setActivityId(activityItems.get(position).id + "");

		HttpUtils.cancelActivity(TAG, mPost,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						try {
							CancelActivityReturn mReturn = JsonParseUtils
									.parseCancelActivityReturn(response);
							if (mReturn.getStatus() != null
									&& mReturn.getStatus().equals("true")) {

								// Same reload as after joining, so the row shows the cancelled
								// state.
								isRefresh = true;
								start = 0;
								getApplyActivitys();
								getActivitys();
								ToastUtils.showToast(getActivity(), "取消成功");
							} else {
								ToastUtils.showToast(getActivity(), mReturn.getMessage());
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						ToastUtils.showToast(getActivity(), "网络异常");
					}
				});
	}

	/** 获取用户参与的活动 */
	private void getApplyActivitys() {
		FindActivityApplyPost mPost = new FindActivityApplyPost();
		// When no one is logged in the id is 0, the value getView treats as logged out.
		mPost.setMemberId(MyApplication.currentLoginId + "");

		HttpUtils.findActivityApply(TAG, mPost,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						try {
							FindActivityApplyReturn mReturn = JsonParseUtils
									.parseFindActivityApplyReturn(response);
							if (mReturn.getStatus() != null
									&& mReturn.getStatus().equals("true")) {
								List<ActivityMemberItem> list = mReturn
										.getList();
								// Saved rows are reread through refreshApplys instead of using
								// this list, so applications stored earlier for the member also
								// count.
								if (list != null) {

									ActivityMemberHelper mHelper = new ActivityMemberHelper(
											getActivity());
									for (int i = 0; i < list.size(); i++) {
										mHelper.saveActivityMember2(list.get(i));
									}
									mHelper.close();
									refreshApplys();
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
					}
				});
	}

	/** 刷新已参加的活动 */
	private void refreshApplys() {
		ActivityMemberHelper mHelper = new ActivityMemberHelper(getActivity());
		// Reads the member's rows from the local activitymember table; a null result keeps the
		// previous list.
		List<ActivityMemberItem> activityMemberItemsTmp = mHelper.query(
				"activitymember", null,
				"member_id = ?",
				new String[] { String.valueOf(MyApplication.currentLoginId) },
				null, null, null, null);
		if (activityMemberItemsTmp != null) {
			activityMemberItems = activityMemberItemsTmp;
		}
		mHelper.close();
		// Redraws rows so each button reflects the applications just read.
		mActivityAdapter.notifyDataSetChanged();
	}

	/**
	 * Reads the fragment's lists without copies, so every change to them must be followed by
	 * notifyDataSetChanged.
	 */
	private class CircleActivityAdapter extends BaseAdapter {

		private Context mContext;

		public CircleActivityAdapter(Context context) {
			mContext = context;
		}

		@Override
		public int getCount() {
			return activityItems.size();
		}

		@Override
		public Object getItem(int position) {
			return activityItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position doubles as the item id.
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			
			final CircleActivityItem activityItem = activityItems.get(position);

			ViewHolder viewHolder;
			// Recycled rows reuse the views cached in their ViewHolder tag instead of inflating
			// again.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.circle_activity_list_item, null);
				viewHolder = new ViewHolder();
				viewHolder.titleTextView = (TextView) convertView
						.findViewById(R.id.textView_title);
				viewHolder.summaryTextView = (TextView) convertView
						.findViewById(R.id.textView_summary);
				viewHolder.memberNumTextView = (TextView) convertView
						.findViewById(R.id.textView_member_num);
				viewHolder.joinTextView = (TextView) convertView
						.findViewById(R.id.textView_join);
				viewHolder.createTimeTextView = (TextView) convertView
						.findViewById(R.id.textView_create_time);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			// Every field is set on each bind because a recycled row still shows its previous
			// activity.
			viewHolder.titleTextView.setText(activityItem.activity_name);
			viewHolder.summaryTextView.setText(activityItem.activity_content);
			viewHolder.memberNumTextView.setText(activityItem.member_sum + "");
			viewHolder.createTimeTextView.setText(TimeUtils
					.transformToDate(activityItem.end_time));

			// Only cancelFlag "0" (normal) gets an active button. Any other value shows the activity
			// as cancelled and leaves the button disabled.
			if (activityItem.cancelFlag.equals("0")) {

				viewHolder.joinTextView.setEnabled(true);

				// Linear scan: the row counts as joined when any application has this activity's
				// id.
				boolean joined = false;
				for (int i = 0; i < activityMemberItems.size(); i++) {
					if (activityItem.id == activityMemberItems.get(i).activity_id) {
						joined = true;
						break;
					}
				}

				if (joined) {
					// A joined activity gets "取消活动" only when the logged-in member is the circle's
					// manager (circleManager equal to a non-zero currentLoginId); other joined
					// members see a disabled "已响应".
					if (MyApplication.currentLoginId != 0
							&& MyApplication.currentLoginId == circleItem.circleManager) {

						viewHolder.joinTextView.setText("取消活动");
						viewHolder.joinTextView.setEnabled(true);
						viewHolder.joinTextView
								.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										cancelActivity(position);
									}
								});
					} else {
						viewHolder.joinTextView.setText("已响应");
						viewHolder.joinTextView.setEnabled(false);
					}
				} else {
					viewHolder.joinTextView.setText("响应召集");
					viewHolder.joinTextView.setEnabled(true);
					viewHolder.joinTextView
							.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									// Logged-out users are sent to LoginActivity instead of
									// joining; onResume reloads when they return.
									if (MyApplication.currentLoginId == 0) {
										Intent loginIntent = new Intent(
												getActivity(),
												LoginActivity.class);
										startActivity(loginIntent);
									} else {
										joinActivity(position);
									}
								}
							});
				}
			} else {

				// Cancelled activities get a disabled button and a cancelled label.
				viewHolder.joinTextView.setEnabled(false);
				viewHolder.joinTextView.setText("活动已取消");

			}

			// The member count opens MemberListActivity with the whole activity item as an extra.
			viewHolder.memberNumTextView
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(getActivity(),
									MemberListActivity.class);
							intent.putExtra("activity", activityItem);
							startActivity(intent);
						}
					});

			// Tapping the row opens the detail screen, passing only the activity id.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(),
							CircleActivityDetailActivity.class);
					intent.putExtra("activityId", activityItem.id);
					startActivity(intent);
				}
			});

			return convertView;
		}
	}

	/**
	 * Caches a row's views so getView can skip findViewById on recycled rows.
	 */
	static class ViewHolder {
		TextView titleTextView;
		TextView summaryTextView;
		TextView createTimeTextView;
		TextView memberNumTextView;
		TextView joinTextView;
	}

	/**
	 * Processes dismiss messages posted by the request callbacks and the offline pull handlers.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MESSAGE_DISMISS_REFRESH:
				// Ends the pull indicator, then shows the empty view if no activity is loaded.
				mPullToRefreshListViewCircleActivity.onRefreshComplete();
				if (activityItems.size() == 0)
					ViewUtils.setEmptyView(getActivity(), mListView);
				break;
			}
		};
	};
}
