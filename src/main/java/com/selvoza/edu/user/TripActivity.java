/*
 * Shows the logged-in member's routes as a timeline. onCreate wires the title bar and a
 * pull-to-refresh list whose pulling is disabled, then loadRoutes requests the route list once.
 * The response callback flattens the routes into mRouteItems, putting a year header row before
 * each change of year, and notifies RouteAdapter. The adapter inflates one of two row layouts per
 * ListItem type; content rows record their month-day time in timeList so a row whose time matches
 * the previously recorded one hides its time label and marker. Tapping a row opens an activity or
 * course detail screen chosen by the route's type.
 */
package com.selvoza.edu.user;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selvoza.edu.BaseActivity;
import com.selvoza.edu.MyApplication;
import com.selvoza.edu.R;
import com.selvoza.edu.community.CircleActivityDetailActivity;
import com.selvoza.edu.course.CourseDetailActivity;
import com.selvoza.edu.database.model.RouteItem;
import com.selvoza.edu.http.HttpUtils;
import com.selvoza.edu.http.JsonParseUtils;
import com.selvoza.edu.http.model.GetRouteListPost;
import com.selvoza.edu.http.model.GetRouteListReturn;
import com.selvoza.edu.pulllistview.PullToRefreshBase;
import com.selvoza.edu.pulllistview.PullToRefreshListView;
import com.selvoza.edu.utils.LogUtils;
import com.selvoza.edu.utils.TimeUtils;
import com.selvoza.edu.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class TripActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
	/**
	 * Used both as the log tag and as the request tag passed to HttpUtils.getRouteList.
	 */
	private final String TAG = TripActivity.class.getSimpleName();

	private TextView backTextView;
	private TextView titleTextView;

	/**
	 * The only message value the handler acts on; it ends the refresh indicator.
	 */
	private final int MESSAGE_DISMISS_REFRESH = 1;

	private PullToRefreshListView mPullToRefreshListViewTrip;
	private RouteAdapter mRouteAdapter;
	private TextView emptyTextView;
	
	/**
	 * Header and content rows interleaved in display order; the adapter reads positions straight
	 * from this list.
	 */
	private List<ListItem> mRouteItems = new ArrayList<ListItem>();
	
	/**
	 * Year string of the first route in the response, set only while still empty; the header
	 * showing this year hides its upper line so the timeline starts there.
	 */
	private String newestYear = "";
	
	// Times of content rows in render order, used to hide repeated times
	private List<String> timeList = new ArrayList<String>();
	/**
	 * Maps a content row's adapter position to its slot in timeList, so re-binding the same
	 * position overwrites its slot instead of appending. Slots follow first-bind order, e.g. rows
	 * at positions 1, 2, 3 bound first get slots 0, 1, 2; header positions get none.
	 */
	private Map<Integer, Integer> posTimeMap = new HashMap<Integer, Integer>();

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MESSAGE_DISMISS_REFRESH:
				mPullToRefreshListViewTrip.onRefreshComplete();
				break;
			default:
				break;
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.trip_activity);
		backTextView = (TextView) findViewById(R.id.top_textView_left);
		titleTextView = (TextView) findViewById(R.id.top_textview_title);
		backTextView.setOnClickListener(this);
		titleTextView.setText("我的行程");
		mPullToRefreshListViewTrip = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView_trip_list);
		emptyTextView = (TextView) findViewById(R.id.textView_empty);
		mRouteAdapter = new RouteAdapter(this);
		// Pull gestures are off, and the listener below only ends the indicator after one second
		// without reloading anything.
		mPullToRefreshListViewTrip.setMode(PullToRefreshBase.Mode.DISABLED);
		mPullToRefreshListViewTrip.setAdapter(mRouteAdapter);
		mPullToRefreshListViewTrip.setOnItemClickListener(this);
		mPullToRefreshListViewTrip.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				mHandler.sendEmptyMessageDelayed(MESSAGE_DISMISS_REFRESH, 1000);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				mHandler.sendEmptyMessageDelayed(MESSAGE_DISMISS_REFRESH, 1000);
			}

		});
		// Results are appended to mRouteItems, so this runs once per creation of the screen.
		loadRoutes();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_textView_left:
			this.finish();
			break;
		default:
			break;
		}
	}

	/**
	 * getViewTypeCount returns 2 because ITEM_HEAD and ITEM_CONTENT are 0 and 1, and a ListView
	 * needs every view type below that count.
	 */
	private class RouteAdapter extends BaseAdapter {
		private Context mContext;
		
		public static final int ITEM_HEAD = 0;
		public static final int ITEM_CONTENT = 1;
		
		public RouteAdapter(Context context) {
			mContext = context;
		}

		@Override
		public int getCount() {
			return mRouteItems.size();
		}

		@Override
		public Object getItem(int position) {
			return mRouteItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final ListItem listItem = mRouteItems.get(position);
			int type = getItemViewType(position);
			LogUtils.d(TAG, "type = " + type);
			HeadViewHolder headHolder = null;
			ContentViewHolder contentHolder = null;
			// Since getItemViewType is overridden, a recycled convertView comes from a row of the
			// same type, so the tag cast matches the layout.
			if (convertView == null) {
				switch (type) {
				case ITEM_HEAD:
					headHolder = new HeadViewHolder();
					convertView = LayoutInflater.from(mContext).inflate(R.layout.trip_list_header, null);
					headHolder.lineUp = convertView.findViewById(R.id.line_up);
					headHolder.lineDown = convertView.findViewById(R.id.line_down);
					headHolder.imageView = (ImageView) convertView.findViewById(R.id.imageView1);
					headHolder.timeTextView = (TextView) convertView.findViewById(R.id.textView1);
					convertView.setTag(headHolder);
					break;
				case ITEM_CONTENT:
					contentHolder = new ContentViewHolder();
					convertView = LayoutInflater.from(mContext).inflate(R.layout.trip_list_item, null);
					contentHolder.lineUp = convertView.findViewById(R.id.line_up);
					contentHolder.lineDown = convertView.findViewById(R.id.line_down);
					contentHolder.imageView1 = (ImageView) convertView.findViewById(R.id.imageView1);
					contentHolder.imageView2 = (ImageView) convertView.findViewById(R.id.imageView2);
					contentHolder.timeTextView = (TextView) convertView.findViewById(R.id.textView_time);
					contentHolder.titleTextView = (TextView) convertView.findViewById(R.id.textView_title);
					contentHolder.summaryTextView = (TextView) convertView.findViewById(R.id.textView_summary);
					convertView.setTag(contentHolder);
					break;
				default:
					break;
				}
			} else {
				switch (type) {
				case ITEM_HEAD:
					headHolder = (HeadViewHolder) convertView.getTag();
					break;
				case ITEM_CONTENT:
					contentHolder = (ContentViewHolder) convertView.getTag();
					break;
				default:
					break;
				}
			}
			switch (type) {
			case ITEM_HEAD:
				if (headHolder != null) {
					// A header carries the first route of its year, so its date gives the year
					// text.
					String date = TimeUtils.transformToYear(listItem.data.date);
					if (date.equals(newestYear)) {
						headHolder.lineUp.setVisibility(View.INVISIBLE);
					} else {
						headHolder.lineUp.setVisibility(View.VISIBLE);
					}
					headHolder.timeTextView.setText(date);
				}
				break;
			case ITEM_CONTENT:
				if (contentHolder != null) {
					contentHolder.titleTextView.setText(listItem.data.incident_name);
					String time = TimeUtils.transformToMonthDay(listItem.data.date);
					// First bind of a position appends its time and records the slot; later binds
					// overwrite that slot.
					if (posTimeMap.containsKey(position)) {
						timeList.set(posTimeMap.get(position), time);
					} else {
						timeList.add(time);
						posTimeMap.put(position, timeList.size() - 1);
					}
					int index = posTimeMap.get(position);
					// Slot 0 always shows its time; other slots compare with the slot before, e.g.
					// times 05-12, 05-12, 06-01 leave the second row's label blank and its marker
					// gone.
					if (index == 0) {
						contentHolder.timeTextView.setText(time);
						contentHolder.imageView1.setVisibility(View.VISIBLE);
					} else {
						if (time.equals(timeList.get(index - 1))) {
							contentHolder.timeTextView.setText("");
							contentHolder.imageView1.setVisibility(View.GONE);
						} else {
							contentHolder.timeTextView.setText(time);
							contentHolder.imageView1.setVisibility(View.VISIBLE);
						}
					}
					contentHolder.summaryTextView.setText(listItem.data.description);
					// Types other than 1 and 2 set no icon, so a recycled row keeps its previous
					// one.
					if (listItem.data.type == 1) {
						contentHolder.imageView2.setImageResource(R.drawable.route_item_icon_2);
					} else if (listItem.data.type == 2) {
						contentHolder.imageView2.setImageResource(R.drawable.route_item_icon_1);
					}
				}
				break;
			default:
				break;
			}
			
			// A new listener is attached on each bind so a recycled view opens the item now at
			// this position; header rows hold their year's first route and open it too.
			convertView.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					// Type 1 opens the activity detail with activityId, type 2 the course detail
					// with courseId; any other type does nothing.
					switch (listItem.data.type) {
					case 1:
						Intent activityIntent = new Intent(TripActivity.this, CircleActivityDetailActivity.class);
						activityIntent.putExtra("activityId", listItem.data.source_id);
						startActivity(activityIntent);
						break;
					case 2:
						Intent courseIntent = new Intent(TripActivity.this, CourseDetailActivity.class);
						courseIntent.putExtra("courseId", listItem.data.source_id);
						startActivity(courseIntent);
						break;
					default:
						break;
					}
				}
			});
			return convertView;
		}
		
		@Override
		public int getItemViewType(int position) {
			// The type was fixed on each ListItem when loadRoutes built the list.
			ListItem listItem = mRouteItems.get(position);
			return listItem.type;
		}
		
		@Override
		public int getViewTypeCount() {
			return 2;
		}
	}
	
	static class HeadViewHolder {
		View lineUp;
		View lineDown;
		ImageView imageView;
		TextView timeTextView;
	}
	
	static class ContentViewHolder {
		View lineUp;
		View lineDown;
		ImageView imageView1;
		ImageView imageView2;
		TextView timeTextView;
		TextView titleTextView;
		TextView summaryTextView;
	}
	
	private void loadRoutes() {
		GetRouteListPost mPost = new GetRouteListPost();
		// The member id is sent as a string by concatenating with an empty string.
		mPost.setMemberId(MyApplication.currentLoginId + "");
		HttpUtils.getRouteList(TAG, mPost,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						try {
							GetRouteListReturn mReturn = JsonParseUtils
									.parseGetRouteListReturn(response);
							// Success is the literal string "true"; a null status falls through to
							// the message toast.
							if (mReturn.getStatus() != null
									&& mReturn.getStatus().equals("true")) {
								List<RouteItem> list = mReturn.getList();
								// A null list shows the empty view; an empty but non-null list
								// hides it and adds no rows.
								if (list != null) {
									emptyTextView.setVisibility(View.GONE);
									String year = "";
									for (int i = 0; i < list.size(); i++) {
										RouteItem routeItem = list.get(i);
										ListItem listItem = new ListItem();
										listItem.data = routeItem;
										// Insert a year header before the first item of each year
										if (!TimeUtils.transformToYear(routeItem.date).equals(year)) {
											year = TimeUtils.transformToYear(routeItem.date);
											if (TextUtils.isEmpty(newestYear)) {
												newestYear = year;
											}
											ListItem listHeadItem = new ListItem();
											listHeadItem.type = RouteAdapter.ITEM_HEAD;
											listHeadItem.data = routeItem;
											mRouteItems.add(listHeadItem);
											LogUtils.d(TAG, "add head ");
										}
										listItem.type = RouteAdapter.ITEM_CONTENT;
										LogUtils.d(TAG, "add content ");
										mRouteItems.add(listItem);
									}
									mRouteAdapter.notifyDataSetChanged();
								} else {
									emptyTextView.setVisibility(View.VISIBLE);
								}
							} else {
								ToastUtils.showToast(
										getApplicationContext(),
										mReturn.getMessage());
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Network or server failures only raise this toast; the list stays as it
						// was.
						ToastUtils.showToast(getApplicationContext(),
								"网络异常");
					}
				});

	}
	
	/**
	 * type is ITEM_HEAD or ITEM_CONTENT; a header shares its RouteItem with the first content row
	 * of its year.
	 */
	private class ListItem {
		int type;
		RouteItem data;
	}

}
