/*
 * Shows the members of one circle in a pull-to-refresh grid, fetched page by page from the server
 * by circle id. onAttach starts the first load when online. Pull-down reloads from index 0 and
 * replaces memberItems; pull-up requests the next page from start and appends it. Each response,
 * whatever its outcome, posts MESSAGE_DISMISS_REFRESH so mHandler ends the pull animation.
 * MemberAdapter renders memberItems directly and opens a member's info screen on tap.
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selvoza.edu.R;
import com.selvoza.edu.database.model.CircleItem;
import com.selvoza.edu.database.model.UserItem;
import com.selvoza.edu.http.HttpUtils;
import com.selvoza.edu.http.JsonParseUtils;
import com.selvoza.edu.http.model.GetCircleMemberListPost;
import com.selvoza.edu.http.model.GetCircleMemberListReturn;
import com.selvoza.edu.pulllistview.PullToRefreshBase;
import com.selvoza.edu.pulllistview.PullToRefreshGridView;
import com.selvoza.edu.user.MemberInfoActivity;
import com.selvoza.edu.utils.NetWorkUtils;
import com.selvoza.edu.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class CircleMemberListFragment extends Fragment {

	private String TAG = CircleMemberListFragment.class.getSimpleName();

	private PullToRefreshGridView mPullToRefreshGridViewCircleMember;

	private GridView mGridView;

	private MemberAdapter memberAdapter;

	private final int MESSAGE_DISMISS_REFRESH = 1;

	/**
	 * Circle whose id is sent with every member request.
	 */
	private CircleItem mCircleItem;

	/**
	 * Page size; together with start it gives the inclusive end index of each request.
	 */
	private final int GET_SIZE = 20;
	/**
	 * Index of the first member to request; it equals memberItems.size() after each successful
	 * response with a list.
	 */
	private int start = 0;

	/**
	 * Chooses between clearing memberItems (first load and pull-down) and appending to it
	 * (pull-up) when the next response arrives.
	 */
	private boolean isRefresh;

	private List<UserItem> memberItems = new ArrayList<UserItem>();

	public CircleMemberListFragment() {
		super();
	}

	/**
	 * Storing the circle in the arguments lets an instance recreated through the no-argument
	 * constructor recover it in onAttach.
	 */
	public CircleMemberListFragment(CircleItem mCircleItem) {
		super();
		this.mCircleItem = mCircleItem;
		Bundle args = new Bundle();
		args.putSerializable("circle", mCircleItem);
		setArguments(args);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (getArguments() != null) {
			mCircleItem = (CircleItem) getArguments().getSerializable("circle");
		}
		// When offline, nothing is loaded and no empty view is set; the grid stays empty until a
		// pull succeeds.
		if (NetWorkUtils.isNetWorkConnect(getActivity())) {
			isRefresh = true;
			getMemberList();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.circle_member_list_fragment,
				container, false);
		mPullToRefreshGridViewCircleMember = (PullToRefreshGridView) view
				.findViewById(R.id.PullToRefreshGridView_circle_member_list);
		mGridView = mPullToRefreshGridViewCircleMember.getRefreshableView();
		memberAdapter = new MemberAdapter(getActivity());
		mGridView.setAdapter(memberAdapter);
		mPullToRefreshGridViewCircleMember
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<GridView> refreshView) {
						if (NetWorkUtils.isNetWorkConnect(getActivity())) {
							start = 0;
							isRefresh = true;
							getMemberList();
						} else {
							ToastUtils.showToast(getActivity(), "网络不给力");
							mHandler.sendEmptyMessageDelayed(
									MESSAGE_DISMISS_REFRESH, 1000);
						}
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<GridView> refreshView) {
						if (NetWorkUtils.isNetWorkConnect(getActivity())) {
							// Leaving isRefresh false makes the response append after the existing
							// members.
							isRefresh = false;
							getMemberList();
						} else {
							ToastUtils.showToast(getActivity(), "网络不给力");
							// The one-second delay lets the pull indicator show briefly before
							// mHandler ends it.
							mHandler.sendEmptyMessageDelayed(
									MESSAGE_DISMISS_REFRESH, 1000);
						}
					}
				});
		return view;
	}

	/**
	 * Requests one page starting at start; for example, start 20 sends start "20" and end "39".
	 */
	private void getMemberList() {
		GetCircleMemberListPost mPost = new GetCircleMemberListPost();
		// mCircleItem comes from the one-argument constructor, or from the arguments it keeps.
		mPost.setCircleId(mCircleItem.id + "");
		mPost.setStart(start + "");
		// end index is inclusive
		mPost.setEnd(start + GET_SIZE - 1 + "");
		HttpUtils.getCircleMemberList(TAG, mPost,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						try {
							GetCircleMemberListReturn mReturn = JsonParseUtils
									.parseGetCircleMemberListReturn(response);
							if (mReturn.getStatus() != null
									&& mReturn.getStatus().equals("true")) {
								List<UserItem> list = mReturn.getList();
								// A null list leaves memberItems and start unchanged, so the next
								// pull-up asks for the same range.
								if (list != null) {
									// isRefresh is read when the response arrives, not when the
									// request was sent, so a pull in between changes how this
									// response is merged.
									if (isRefresh) {
										memberItems.clear();
									}
									memberItems.addAll(list);
									// For example, 20 members held plus 7 returned gives start 27,
									// so the next request asks for 27 to 46.
									start = memberItems.size();
									memberAdapter.notifyDataSetChanged();
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						} finally {
							// Runs after success and after any parse exception, so the indicator
							// is always dismissed.
							mHandler.sendEmptyMessageDelayed(
									MESSAGE_DISMISS_REFRESH, 0);
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						mHandler.sendEmptyMessageDelayed(
								MESSAGE_DISMISS_REFRESH, 0);
					}
				});
	}

	/**
	 * Only ends the pull animation; no empty view is shown for an empty member list.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MESSAGE_DISMISS_REFRESH:
				mPullToRefreshGridViewCircleMember.onRefreshComplete();

				break;
			default:
				break;
			}
		}

	};

	/**
	 * Positions index straight into memberItems; getMemberList notifies the adapter after each
	 * change.
	 */
	private class MemberAdapter extends BaseAdapter {
		private Context mContext;

		public MemberAdapter(Context context) {
			mContext = context;
		}

		@Override
		public int getCount() {
			return memberItems.size();
		}

		@Override
		public Object getItem(int position) {
			return memberItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			final UserItem memberItem = memberItems.get(position);
			ViewHolder viewHolder;
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.circle_member_ist_item, null);
				viewHolder = new ViewHolder();
				viewHolder.leftImageView = (ImageView) convertView
						.findViewById(R.id.leftImageView);
				viewHolder.titleTextView = (TextView) convertView
						.findViewById(R.id.textView_title);
				viewHolder.summaryTextView = (TextView) convertView
						.findViewById(R.id.textView_summary);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// Concatenation with the empty string shows a null user_name or remarks as the text
			// "null".
			viewHolder.titleTextView.setText(memberItems.get(position).user_name
					+ "");
			viewHolder.summaryTextView.setText(memberItems.get(position).remarks
					+ "");
			// Passes the row's UserItem to MemberInfoActivity as the "member" extra; the listener
			// is replaced on each bind so recycled cells open the right member.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(),
							MemberInfoActivity.class);
					intent.putExtra("member", memberItem);
					startActivity(intent);
				}
			});

			return convertView;
		}
	};

	static class ViewHolder {
		ImageView leftImageView;
		TextView titleTextView;
		TextView summaryTextView;
	}
}
