/*
 * Shows a pull-to-refresh list of circles loaded from the server: either the circles for the
 * current user and circleType, or, when publicCircle is set, the hot-circle list with pulling
 * turned off. onAttach starts the first load, and each pull gesture starts another. loadCircles
 * picks the request by publicCircle, and its response merges the returned items into circleList,
 * which CircleAdapter reads directly. Every response, whether parsed, failed while parsing or
 * failed on the network, posts MESSAGE_DISMISS_REFRESH to mHandler, which ends the pull animation
 * and shows the empty view while circleList is still empty.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selvoza.edu.MyApplication;
import com.selvoza.edu.R;
import com.selvoza.edu.database.model.CircleHelper;
import com.selvoza.edu.database.model.CircleItem;
import com.selvoza.edu.http.HttpUtils;
import com.selvoza.edu.http.JsonParseUtils;
import com.selvoza.edu.http.model.GetCircleListPost;
import com.selvoza.edu.http.model.GetCircleListReturn;
import com.selvoza.edu.http.model.GetHotCircleListPost;
import com.selvoza.edu.http.model.GetHotCircleListReturn;
import com.selvoza.edu.pulllistview.PullToRefreshBase;
import com.selvoza.edu.pulllistview.PullToRefreshListView;
import com.selvoza.edu.utils.NetWorkUtils;
import com.selvoza.edu.utils.ToastUtils;
import com.selvoza.edu.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The two-argument constructor supplies circleType and publicCircle and keeps them in the
 * arguments, from which onAttach reads them back when the system recreates the fragment.
 */
@SuppressLint("ValidFragment")
public class CircleListFragment extends Fragment {

	/**
	 * Also passed as the request tag to HttpUtils.
	 */
	private String TAG = CircleListFragment.class.getSimpleName();

	private PullToRefreshListView mPullToRefreshListViewCircle;

	private ListView mListView;

	private TextView emptyTextView;

	private CircleAdapter mCircleAdapter;

	/**
	 * The only message code mHandler acts on.
	 */
	private final int MESSAGE_DISMISS_REFRESH = 1;

	private String circleType;
	/**
	 * When true, loadCircles sends the hot-circle request and onCreateView disables pull gestures.
	 */
	private boolean publicCircle;

	private final int GET_SIZE = 20;
	/**
	 * Set to circleList.size() after each successful response and reset to 0 on pull-down.
	 */
	private int start = 0;

	/**
	 * When true, the next successful response clears circleList before adding; every load path in
	 * this class sets it to true before calling loadCircles.
	 */
	private boolean isRefresh;

	/**
	 * The response listeners change this list inside synchronized blocks, and CircleAdapter and
	 * mHandler read it.
	 */
	private List<CircleItem> circleList = new ArrayList<CircleItem>();

	/**
	 * Leaves circleType null and publicCircle false until onAttach reads any arguments.
	 */
	public CircleListFragment() {
		super();
	}

	public CircleListFragment(String circleType, boolean publicCircle) {
		super();
		this.circleType = circleType;
		this.publicCircle = publicCircle;
		Bundle args = new Bundle();
		args.putString("circleType", circleType);
		args.putBoolean("publicCircle", publicCircle);
		setArguments(args);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Without arguments, the constructor values, or null and false, stay in place.
		if (getArguments() != null) {
			circleType = getArguments().getString("circleType");
			publicCircle = getArguments().getBoolean("publicCircle");
		}
		// Loading starts at attach, before onCreateView runs. When offline with nothing loaded,
		// only the empty view is set up, by onCreateView once the list exists.
		if (NetWorkUtils.isNetWorkConnect(getActivity())) {
			isRefresh = true;
			loadCircles();
		} else {
			if (circleList.size() == 0) {
				ViewUtils.setEmptyView(getActivity(), mListView);
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.circle_list_fragment, container,
				false);
		emptyTextView = (TextView) view.findViewById(R.id.textView_empty);
		mPullToRefreshListViewCircle = (PullToRefreshListView) view
				.findViewById(R.id.pullToRefreshListView_circle_list);
		mListView = mPullToRefreshListViewCircle.getRefreshableView();
		mCircleAdapter = new CircleAdapter(getActivity());
		// Hot circles are loaded once from onAttach, because with the mode disabled no pull
		// reaches loadCircles.
		if(publicCircle){
			mPullToRefreshListViewCircle.setMode(PullToRefreshBase.Mode.DISABLED);
		}
		mPullToRefreshListViewCircle.setAdapter(mCircleAdapter);
		mPullToRefreshListViewCircle
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						if (NetWorkUtils.isNetWorkConnect(getActivity())) {
							// Resetting start and setting isRefresh makes the response replace
							// circleList.
							start = 0;
							isRefresh = true;
							loadCircles();
						} else {
							ToastUtils.showToast(getActivity(), "网络不给力");
							// The one-second delay lets the pull indicator show briefly before
							// mHandler ends it.
							mHandler.sendEmptyMessageDelayed(
									MESSAGE_DISMISS_REFRESH, 1000);
						}
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						if (NetWorkUtils.isNetWorkConnect(getActivity())) {
							// isRefresh is set here too, so a pull-up response also replaces
							// circleList.
							isRefresh = true;
							loadCircles();
						} else {
							ToastUtils.showToast(getActivity(), "网络不给力");
							mHandler.sendEmptyMessageDelayed(
									MESSAGE_DISMISS_REFRESH, 1000);
						}
					}
				});
		// Repeats the offline empty-view check from onAttach, now that mListView exists.
		if (circleList.size() == 0 && !NetWorkUtils.isNetWorkConnect(getActivity())) {
			ViewUtils.setEmptyView(getActivity(), mListView);
		}
		return view;
	}

	/**
	 * Sends one of two requests: the circle list for the current login id and circleType, or the
	 * hot list with no post fields set. Both response listeners do the same thing: on status
	 * "true" with a non-null list, they clear circleList if isRefresh is set, append the list, set
	 * start to the new size and notify the adapter. A null list leaves circleList unchanged but
	 * still notifies.
	 */
	private void loadCircles() {
		if (!publicCircle) {
			GetCircleListPost mPost = new GetCircleListPost();
			// Concatenation turns the login id into its decimal string.
			mPost.setUid(MyApplication.currentLoginId + "");
			mPost.setType(circleType);
			HttpUtils.getCircleList(TAG, mPost,
					new Response.Listener<JSONObject>() {

						@Override
						public void onResponse(JSONObject response) {
							try {
								GetCircleListReturn mReturn = JsonParseUtils
										.parseGetCircleListReturn(response);
								// Any status other than the string "true", including null, leaves
								// circleList untouched, and the finally block still dismisses the
								// refresh.
								if (mReturn.getStatus() != null
										&& mReturn.getStatus().equals("true")) {
									synchronized (circleList) {
										List<CircleItem> list = mReturn
												.getList();
										if (list != null) {
											// Hides emptyTextView once a list arrives.
											emptyTextView
													.setVisibility(View.GONE);
											CircleHelper mHelper = new CircleHelper(
													getActivity());
											mHelper.close();
											if (isRefresh) {
												circleList.clear();
											}
											circleList.addAll(list);
										}
										// start follows the total count; with isRefresh set, 15
										// returned items leave circleList and start both at 15.
										start = circleList.size();
										mCircleAdapter.notifyDataSetChanged();
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							} finally {
								// Posting from finally dismisses the indicator after a successful
								// parse and after any exception alike; even with zero delay, the
								// message runs later as its own message.
								mHandler.sendEmptyMessageDelayed(
										MESSAGE_DISMISS_REFRESH, 0);
							}
						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							// Network or server errors only end the refresh; circleList keeps its
							// earlier items.
							mHandler.sendEmptyMessageDelayed(
									MESSAGE_DISMISS_REFRESH, 0);
						}
					});
		} else {
			GetHotCircleListPost mPost = new GetHotCircleListPost();
			HttpUtils.getHotCircleList(TAG, mPost,
					new Response.Listener<JSONObject>() {

						@Override
						public void onResponse(JSONObject response) {
							try {
								GetHotCircleListReturn mReturn = JsonParseUtils
										.parseGetHotCircleListReturn(response);
								if (mReturn.getStatus() != null
										&& mReturn.getStatus().equals("true")) {
									synchronized (circleList) {
										List<CircleItem> list = mReturn
												.getList();
										if (list != null) {
											CircleHelper mHelper = new CircleHelper(
													getActivity());
											mHelper.close();
											if (isRefresh) {
												circleList.clear();
											}
											circleList.addAll(list);
										}
										start = circleList.size();
										mCircleAdapter.notifyDataSetChanged();
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							} finally {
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
	}

	/**
	 * A Handler built without a looper argument binds to the looper of the thread that constructs
	 * the fragment; handleMessage runs there and touches views.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MESSAGE_DISMISS_REFRESH:
				mPullToRefreshListViewCircle.onRefreshComplete();
				// Shows the empty view after a load that produced nothing, or after an offline
				// pull.
				if (circleList.size() == 0) {
					ViewUtils.setEmptyView(getActivity(), mListView);
				}
				break;
			default:
				break;
			}
		}

	};

	/**
	 * Positions index straight into circleList, so every change to that list must be followed by
	 * notifyDataSetChanged.
	 */
	private class CircleAdapter extends BaseAdapter {
		private Context mContext;

		public CircleAdapter(Context context) {
			mContext = context;
		}

		@Override
		public int getCount() {
			return circleList.size();
		}

		@Override
		public Object getItem(int position) {
			return circleList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			final CircleItem circleItem = circleList.get(position);
			ViewHolder viewHolder;
			// A row is inflated only when no recycled view is offered; its child views are cached
			// in a ViewHolder stored as the view's tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.circle_list_item, null);
				viewHolder = new ViewHolder();
				viewHolder.leftImageView = (ImageView) convertView
						.findViewById(R.id.leftImageView);
				viewHolder.titleTextView = (TextView) convertView
						.findViewById(R.id.textView_title);
				viewHolder.textViewMemberNum = (TextView) convertView
						.findViewById(R.id.textView_member_num);
				viewHolder.textViewSummary = (TextView) convertView
						.findViewById(R.id.textView_summary);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// Only the title and member count are bound for each row.
			viewHolder.titleTextView.setText(circleItem.circle_name);
			// Concatenation with the empty string turns memberNum into a String for setText.
			viewHolder.textViewMemberNum.setText(circleItem.memberNum + "");
			// A new listener is set on every bind so that a recycled row opens the circle at its
			// current position; the item goes under the key "circle".
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(),
							CircleDescriptionActivity.class);
					intent.putExtra("circle", circleItem);
					startActivity(intent);
				}
			});

			return convertView;
		}
	};

	/**
	 * Caches a row's child views so recycled rows skip findViewById.
	 */
	static class ViewHolder {
		ImageView leftImageView;
		TextView titleTextView;
		TextView textViewSummary;
		TextView textViewMemberNum;
	}
}
