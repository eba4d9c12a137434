/*
 * Shows one circle's detail page: its name, description, member and activity counts, up to five
 * member avatars with names, and the newest activity's name. The circle passed in the "circle"
 * extra seeds circleItem. Each onResume sends three requests keyed by circleItem.id. Every success
 * or error callback ends in refreshViews, so the header shows whatever circleItem holds at that
 * moment. Only the detail request replaces circleItem, and the member-count and activity-count
 * taps forward that current copy to the next screens.
 */
package com.selvoza.edu.community;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.selvoza.edu.BaseActivity;
import com.selvoza.edu.R;
import com.selvoza.edu.database.model.CircleActivityItem;
import com.selvoza.edu.database.model.CircleItem;
import com.selvoza.edu.database.model.UserItem;
import com.selvoza.edu.http.HttpUtils;
import com.selvoza.edu.http.JsonParseUtils;
import com.selvoza.edu.http.model.GetCircleActivityListPost;
import com.selvoza.edu.http.model.GetCircleActivityListReturn;
import com.selvoza.edu.http.model.GetCircleDetailPost;
import com.selvoza.edu.http.model.GetCircleDetailReturn;
import com.selvoza.edu.http.model.GetCircleMemberListPost;
import com.selvoza.edu.http.model.GetCircleMemberListReturn;

import java.util.List;

import org.json.JSONObject;

/**
 * 社区-发现-圈子类别列表-具体圈子详情
 */
public class CircleDescriptionActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Used for the error-level resume log and passed as the first argument to each HttpUtils
	 * request.
	 */
	private final String TAG = CircleDescriptionActivity.class.getName();
	private TextView circleName;
	private TextView circleDescription;
	private TextView showAllDescription;
	private TextView circleMemberNum;
	private TextView circleActivityNum;
	private TextView backTextView;
	private TextView titleTextView;
	private ImageView circleLogo;
	private ImageView memberAvatar1;
	private ImageView memberAvatar2;
	private ImageView memberAvatar3;
	private ImageView memberAvatar4;
	private ImageView memberAvatar5;
	private TextView memberName1;
	private TextView memberName2;
	private TextView memberName3;
	private TextView memberName4;
	private TextView memberName5;
	private TextView newestActivityName;
	private DisplayImageOptions options;
	/**
	 * Starts as an empty CircleItem so the field reads in onCreate and the request builders have
	 * an object even when no extra is supplied; it is replaced by the extra and later by the
	 * detail response.
	 */
	private CircleItem circleItem = new CircleItem();
	/**
	 * Set only from the first item of the newest-activity response; null until that response
	 * arrives with a non-empty list.
	 */
	private CircleActivityItem mActivityItem;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.circle_description_activity);
		// A missing or null extra keeps the empty default item.
		CircleItem item = (CircleItem) getIntent().getSerializableExtra(
				"circle");
		if (item != null) {
			circleItem = item;
		}
		backTextView = (TextView) findViewById(R.id.top_textView_left);
		titleTextView = (TextView) findViewById(R.id.top_textview_title);
		backTextView.setOnClickListener(this);
		// The title is set only here from the intent copy; refreshViews updates circleName but not
		// the title.
		titleTextView.setText(circleItem.circle_name);

		circleLogo = (ImageView) findViewById(R.id.imageView_circle_logo);
		circleName = (TextView) findViewById(R.id.textView_circle_name);
		circleDescription = (TextView) findViewById(R.id.textView_circle_description);
		showAllDescription = (TextView) findViewById(R.id.textView_show_all_description);
		circleMemberNum = (TextView) findViewById(R.id.textView_circle_member_num);
		circleActivityNum = (TextView) findViewById(R.id.textView_circle_acivity_num);
		newestActivityName = (TextView) findViewById(R.id.textView_newest_activity);

		memberAvatar1 = (ImageView) findViewById(R.id.circle_member_avator1);
		memberAvatar2 = (ImageView) findViewById(R.id.circle_member_avator2);
		memberAvatar3 = (ImageView) findViewById(R.id.circle_member_avator3);
		memberAvatar4 = (ImageView) findViewById(R.id.circle_member_avator4);
		memberAvatar5 = (ImageView) findViewById(R.id.circle_member_avator5);

		memberName1 = (TextView) findViewById(R.id.circle_member_name1);
		memberName2 = (TextView) findViewById(R.id.circle_member_name2);
		memberName3 = (TextView) findViewById(R.id.circle_member_name3);
		memberName4 = (TextView) findViewById(R.id.circle_member_name4);
		memberName5 = (TextView) findViewById(R.id.circle_member_name5);

		// These three text views act as buttons and are dispatched by id in onClick.
		circleMemberNum.setOnClickListener(this);
		circleActivityNum.setOnClickListener(this);
		showAllDescription.setOnClickListener(this);

		// Shared by all five avatar loads: the default avatar is shown for an empty URI or a
		// failed load, images are cached in memory and on disk, and EXIF orientation is applied.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.default_avator)
				.showImageOnFail(R.drawable.default_avator).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.displayer(new SimpleBitmapDisplayer()).build();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.e(TAG, "onResume");
		// Runs on every resume, so coming back from the member or activity list refetches
		// everything; with three callbacks each calling refreshViews, the header is redrawn up to
		// three times per resume.
		getCircleDetail();
		getCircleMemberList();
		getNewestActivity();
	}

	/**
	 * Counts go through String.valueOf so TextView receives text; passing a raw int to setText
	 * would be read as a string resource id.
	 */
	private void refreshViews() {
		circleName.setText(circleItem.circle_name);
		circleDescription.setText(circleItem.remark);
		circleMemberNum.setText(String.valueOf(circleItem.memberNum));
		circleActivityNum.setText(String.valueOf(circleItem.activitiesNum));
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.top_textView_left:
			finish();
			break;
		case R.id.textView_show_all_description:
			// A non-null ellipsize marks the collapsed state. Expanding clears it and lifts the
			// line limit; collapsing restores an end ellipsis and a fixed 5 lines. The layout's
			// initial ellipsize decides which branch the first tap takes.
			if (circleDescription.getEllipsize() != null) {
				circleDescription.setEllipsize(null);
				circleDescription.setMaxLines(Integer.MAX_VALUE);
				showAllDescription.setText("收起");
			} else {
				circleDescription.setEllipsize(TextUtils.TruncateAt.END);
				circleDescription.setLines(5);
				showAllDescription.setText("全文");
			}
			break;
		case R.id.textView_circle_member_num:
			intent = new Intent(this, MemberListActivity.class);
			// Sends the current circleItem, which may already be the server's copy from
			// getCircleDetail.
			intent.putExtra("circle", circleItem);
			startActivity(intent);
			break;
		case R.id.textView_circle_acivity_num:
			intent = new Intent(this, CircleActivityListActivity.class);
			intent.putExtra("circle", circleItem);
			startActivity(intent);
			break;
		}
	}

	/**
	 * Asks for the circle's details by id and, on a "true" status with a non-null item, swaps in
	 * the server copy. A parse exception is printed and the finally block still redraws the
	 * header. The error listener redraws too, so on any failure the previous circleItem stays on
	 * screen.
	 */
	private void getCircleDetail() {
		GetCircleDetailPost mPost = new GetCircleDetailPost();
		mPost.setCircleId(String.valueOf(circleItem.id));
		HttpUtils.getCircleDetail(TAG, mPost, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				try {
					GetCircleDetailReturn mReturn = JsonParseUtils
							.parseGetCircleDetailReturn(response);
					// Status is compared as the string "true"; null or any other value leaves
					// circleItem unchanged.
					if (mReturn.getStatus() != null
							&& mReturn.getStatus().equals("true")) {
						CircleItem item = mReturn.getCircleItem();
						if (item != null) {
							circleItem = item;
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					refreshViews();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				refreshViews();
			}
		});
	}

	/**
	 * Requests members from start "0" to end "5", matching the five avatar and name slots on the
	 * page.
	 */
	private void getCircleMemberList() {
		GetCircleMemberListPost mPost = new GetCircleMemberListPost();
		mPost.setCircleId(String.valueOf(circleItem.id));
		mPost.setStart("0");
		mPost.setEnd("5");
		HttpUtils.getCircleMemberList(TAG, mPost, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				try {
					GetCircleMemberListReturn mReturn = JsonParseUtils
							.parseGetCircleMemberListReturn(response);
					if (mReturn.getStatus() != null
							&& mReturn.getStatus().equals("true")) {
						List<UserItem> list = mReturn.getList();
						if (list != null) {
							// Each slot is filled only if the list is long enough. For example, a
							// list of 3 fills slots 1 to 3 and leaves slots 4 and 5 as they were.
							// Slots are never hidden again here, so a later resume that returns
							// fewer members keeps the earlier ones visible.
							if (list.size() > 0) {
								// The null last argument means no loading listener; the shared
								// options supply the fallback image.
								ImageLoader.getInstance().displayImage(
										list.get(0).avatar, memberAvatar1,
										options, null);
								memberName1.setText(list.get(0).user_name);
								memberAvatar1.setVisibility(View.VISIBLE);
								memberName1.setVisibility(View.VISIBLE);
							}
							if (list.size() > 1) {
								ImageLoader.getInstance().displayImage(
										list.get(1).avatar, memberAvatar2,
										options, null);
								memberName2.setText(list.get(1).user_name);
								memberAvatar2.setVisibility(View.VISIBLE);
								memberName2.setVisibility(View.VISIBLE);
							}
							if (list.size() > 2) {
								ImageLoader.getInstance().displayImage(
										list.get(2).avatar, memberAvatar3,
										options, null);
								memberName3.setText(list.get(2).user_name);
								memberAvatar3.setVisibility(View.VISIBLE);
								memberName3.setVisibility(View.VISIBLE);
							}
							if (list.size() > 3) {
								ImageLoader.getInstance().displayImage(
										list.get(3).avatar, memberAvatar4,
										options, null);
								memberName4.setText(list.get(3).user_name);
								memberAvatar4.setVisibility(View.VISIBLE);
								memberName4.setVisibility(View.VISIBLE);
							}
							if (list.size() > 4) {
								ImageLoader.getInstance().displayImage(
										list.get(4).avatar, memberAvatar5,
										options, null);
								memberName5.setText(list.get(4).user_name);
								memberAvatar5.setVisibility(View.VISIBLE);
								memberName5.setVisibility(View.VISIBLE);
							}
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// This redraw touches only the header fields from circleItem; the member slots
					// were already set above.
					refreshViews();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				refreshViews();
			}
		});
	}

	/**
	 * Requests the range "0" to "1", so at most one activity comes back, and its first item is
	 * treated as the newest.
	 */
	private void getNewestActivity() {
		GetCircleActivityListPost mPost = new GetCircleActivityListPost();
		mPost.setCircleId(String.valueOf(circleItem.id));
		mPost.setStart("0");
		mPost.setEnd("1");
		HttpUtils.getCircleActivityList(TAG, mPost,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						try {
							GetCircleActivityListReturn mReturn = JsonParseUtils
									.parseGetCircleActivityListReturn(response);
							if (mReturn.getStatus() != null
									&& mReturn.getStatus().equals("true")) {
								List<CircleActivityItem> list = mReturn
										.getList();
								// An empty or null list leaves mActivityItem and the shown
								// activity name unchanged.
								if (list != null && list.size() > 0) {
									mActivityItem = list.get(0);
									refreshNewestActivity();
								}
							}

						} catch (Exception e) {
							e.printStackTrace();
						} finally {
							refreshViews();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						refreshViews();
					}
				});
	}

	/**
	 * Does nothing until an activity has been stored.
	 */
	private void refreshNewestActivity() {
		if (mActivityItem != null) {
			newestActivityName.setText(mActivityItem.activity_name);
		}
	}
}
