/*
 * Shows a pull-to-refresh grid of users whose rows come from a list that onCreate fills with 50
 * generated test entries. MemberAdapter reads the activity's userItems list directly, so the grid
 * shows whatever that list holds when it lays out. Pulling in either direction reloads nothing. It
 * only posts a delayed message, and mHandler handles that message by ending the refresh animation.
 */
package com.selvoza.edu.course;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvoza.edu.BaseActivity;
import com.selvoza.edu.R;
import com.selvoza.edu.database.model.UserItem;
import com.selvoza.edu.pulllistview.PullToRefreshBase;
import com.selvoza.edu.pulllistview.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程详情
 * 
 */
public class CourseApplyActivity extends BaseActivity implements View.OnClickListener {

	private final String TAG = CourseApplyActivity.class.getSimpleName();
	private TextView backTextView;
	private TextView rightTextView;
	private TextView titleTextView;

	private PullToRefreshGridView mPullToRefreshGridViewCourseApply;
	private GridView mGridView;
	private MemberAdapter memberAdapter;

	private final int MESSAGE_DISMISS_REFRESH = 0x1;

	/**
	 * Created on the thread that builds the activity, which is the main thread, so handleMessage
	 * may safely touch the pull-to-refresh view. MESSAGE_DISMISS_REFRESH is the only message it
	 * acts on.
	 */
	private Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MESSAGE_DISMISS_REFRESH:
				mPullToRefreshGridViewCourseApply.onRefreshComplete();
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Shared state: onCreate fills it, and MemberAdapter reads its size and entries on every call.
	 */
	private List<UserItem> userItems = new ArrayList<UserItem>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.course_apply_activity);

		backTextView = (TextView) findViewById(R.id.top_textView_left);
		titleTextView = (TextView) findViewById(R.id.top_textview_title);
		rightTextView = (TextView) findViewById(R.id.top_textView_right);

		backTextView.setVisibility(View.VISIBLE);
		rightTextView.setVisibility(View.GONE);

		backTextView.setOnClickListener(this);
		rightTextView.setOnClickListener(this);

		titleTextView.setText("课程详情");

		mPullToRefreshGridViewCourseApply = (PullToRefreshGridView) this
				.findViewById(R.id.PullToRefreshGridView_circle_member_list);
		mGridView = mPullToRefreshGridViewCourseApply.getRefreshableView();

		memberAdapter = new MemberAdapter(CourseApplyActivity.this);
		mGridView.setAdapter(memberAdapter);

		// Both pull directions behave the same way. The refresh indicator stays up for 1000 ms and
		// is then closed through mHandler, with userItems left unchanged.
		mPullToRefreshGridViewCourseApply
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<GridView> refreshView) {
						mHandler.sendEmptyMessageDelayed(
								MESSAGE_DISMISS_REFRESH, 1000);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<GridView> refreshView) {
						mHandler.sendEmptyMessageDelayed(
								MESSAGE_DISMISS_REFRESH, 1000);
					}
				});

		/** 测试数据 */
		for (int i = 0; i < 50; i++) {
			// Builds entries numbered 0 to 49, and entry 3, for example, gets the name and
			// signature prefixes with 3 appended. They are added after the adapter is attached,
			// but the first layout runs after onCreate returns, so the first getCount already sees
			// all 50.
			UserItem userItem = new UserItem();
			userItem.user_name = "测试用户100" + i;
			userItem.remarks = "个性签名200" + i;
			userItems.add(userItem);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_textView_left:

			break;

		case R.id.top_textView_right:

			break;

		default:
			break;
		}

	}

	/**
	 * Adapter over the activity's userItems. Each row's position is also its item id.
	 */
	private class MemberAdapter extends BaseAdapter {

		private Context mContext;

		public MemberAdapter(Context context) {
			mContext = context;
		}

		@Override
		public int getCount() {
			return userItems.size();
		}

		@Override
		public Object getItem(int position) {
			return userItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A row is inflated only when no recycled view is offered. Its child views are stored
			// in a ViewHolder tag, so reused rows skip the findViewById lookups.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.circle_member_ist_item, null);

				holder = new ViewHolder();
				holder.leftImageView = (ImageView) convertView
						.findViewById(R.id.leftImageView);
				holder.titleTextView = (TextView) convertView
						.findViewById(R.id.textView_title);
				holder.summaryTextView = (TextView) convertView
						.findViewById(R.id.textView_summary);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Concatenating with an empty string turns a null name or remark into the literal text
			// null.
			holder.titleTextView.setText(userItems.get(position).user_name
					+ "");
			holder.summaryTextView.setText(userItems.get(position).remarks + "");

			return convertView;
		}

	}

	/**
	 * Static nested class, so holders kept as view tags carry no reference to the activity.
	 */
	static class ViewHolder {
		ImageView leftImageView;
		TextView titleTextView;
		TextView summaryTextView;
	}

}
