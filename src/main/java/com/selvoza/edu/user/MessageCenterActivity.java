/*
 * Shows the logged-in user's messages as a paged pull-to-refresh list and opens a detail screen
 * when a row is tapped. Every load goes through loadMessages: the initial load and pull-up append
 * the next page, while pull-down resets the offset and replaces the list. Each response or error
 * schedules a delayed handler message that ends the refresh animation and shows the empty view if
 * nothing is loaded. messageItems is the state shared by the callbacks and the adapter, and after
 * each successful load start equals its size, so the next request continues where the list ends.
 */
package com.selvoza.edu.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selvoza.edu.BaseActivity;
import com.selvoza.edu.MyApplication;
import com.selvoza.edu.R;
import com.selvoza.edu.database.model.MessageItem;
import com.selvoza.edu.http.HttpUtils;
import com.selvoza.edu.http.JsonParseUtils;
import com.selvoza.edu.http.model.GetMessageListPost;
import com.selvoza.edu.http.model.GetMessageListReturn;
import com.selvoza.edu.pulllistview.PullToRefreshBase;
import com.selvoza.edu.pulllistview.PullToRefreshListView;
import com.selvoza.edu.utils.NetWorkUtils;
import com.selvoza.edu.utils.TimeUtils;
import com.selvoza.edu.utils.ToastUtils;
import com.selvoza.edu.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MessageCenterActivity extends BaseActivity implements View.OnClickListener{
	
	private final String TAG = MessageCenterActivity.class.getSimpleName();
	
	
	/**
	 * Handler code that ends the pull-to-refresh animation; each load outcome and each offline
	 * pull posts it with a 1000 ms delay.
	 */
	private final int MESSAGE_DISMISS_REFRESH = 1;
	
	private TextView backTextView ;
	private TextView titleTextView;
	private PullToRefreshListView mPullToRefreshListViewMessage;
	private ListView mListView;
	private TextView emptyTextView;
	
	
	private MessageAdapter messageAdapter;
	/**
	 * Backing list the adapter reads directly; Volley delivers listener callbacks on the main
	 * thread, so it is changed on the same thread that draws the list.
	 */
	private List<MessageItem> messageItems = new ArrayList<MessageItem>();
	
	//定义每次获取的数量
	private final int GET_SIZE = 10;
	//定义获取的起始数
	private int start = 0;
	/**
	 * Set before each pull-triggered load: true makes the response replace the list, false appends
	 * to it. The load from onCreate leaves it at its default false, which is the same as appending
	 * to an empty list.
	 */
	private boolean isRefresh;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_center_activity);
		backTextView = (TextView)findViewById(R.id.top_textView_left);
		titleTextView = (TextView)findViewById(R.id.top_textview_title);
		backTextView.setOnClickListener(this);
		titleTextView.setText("消息中心");
		
		mPullToRefreshListViewMessage = (PullToRefreshListView)findViewById(R.id.pullToRefreshListView_message_list);
		emptyTextView = (TextView)findViewById(R.id.textView_empty);
		
		
		mListView = mPullToRefreshListViewMessage.getRefreshableView();
		messageAdapter = new MessageAdapter(this);
		
		
		mListView.setAdapter(messageAdapter);
		mPullToRefreshListViewMessage.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				if(NetWorkUtils.isNetWorkConnect(getApplicationContext())){
					// Resetting the offset fetches the first page again; with 25 items loaded,
					// start goes from 25 to 0 and the reply of up to 10 items replaces all 25.
					start = 0;
					isRefresh = true;
					loadMessages();
				}else{
					ToastUtils.showToast(getApplicationContext(), "网络不给力");
					// No request runs offline, so the spinner would stay up unless the handler
					// dismisses it here.
					mHandler.sendEmptyMessageDelayed(MESSAGE_DISMISS_REFRESH, 1000);
				}
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				if(NetWorkUtils.isNetWorkConnect(getApplicationContext())){
					// start is left as it is, so this asks for the page that follows the last
					// loaded item.
					isRefresh = false;
					loadMessages();
				}else{
					ToastUtils.showToast(getApplicationContext(), "网络不给力");
					mHandler.sendEmptyMessageDelayed(MESSAGE_DISMISS_REFRESH, 1000);
				}
			}
		});
		
		if(NetWorkUtils.isNetWorkConnect(this)){
			loadMessages();
		}else{
			// The list is always empty this early in onCreate, so starting offline shows the empty
			// view.
			if(messageItems.size()==0){
				ViewUtils.setEmptyView(this, mListView);
			}
		}
	}

	/**
	 * Created during activity construction, so handleMessage runs on the main thread and may touch
	 * views.
	 */
	private Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MESSAGE_DISMISS_REFRESH:
				mPullToRefreshListViewMessage.onRefreshComplete();
				// Runs after every load attempt, so the empty view appears only when the list is
				// still empty once refreshing ends.
				if(messageItems.size()==0){
					ViewUtils.setEmptyView(MessageCenterActivity.this, mListView);
				}
				break;
			default:
				break;
			}
		};
	};
	
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_textView_left:
			finish();
			break;

		default:
			break;
		}
	}
	
	
	/**
	 * Requests the next GET_SIZE messages for the current login id, from start (end exclusive).
	 */
	private void loadMessages(){
		GetMessageListPost mPost = new GetMessageListPost();
		mPost.setReceivor(MyApplication.currentLoginId+"");
		mPost.setQueryType("all");
		// Offsets go out as strings; with start 10 the request carries start "10" and end "20".
		mPost.setStart(start+"");
		mPost.setEnd((start+GET_SIZE)+"");
		HttpUtils.getMessageList(TAG, mPost, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				
				try {
					GetMessageListReturn mReturn = JsonParseUtils.parseGetMessageListReturn(response);
					// Only the exact string "true" counts as success; a null status is treated as
					// failure.
					if(mReturn.getStatus()!=null && mReturn.getStatus().equals("true")){
						List<MessageItem> list = mReturn.getList();
						// A null list changes nothing, so start stays where it was.
						if(list != null){
							emptyTextView.setVisibility(View.GONE);
							if(isRefresh){
								messageItems.clear();
							}
							messageItems.addAll(list);
							// Keeps start equal to the loaded count: 10 items plus a page of 7
							// gives 17. An empty page leaves start unchanged, so the next pull-up
							// requests the same range.
							start = messageItems.size();
							messageAdapter.notifyDataSetChanged();
						}
					}else{
						// A failed refresh shows the empty text; a failed load-more only shows a
						// toast and keeps the rows already loaded.
						if(isRefresh){
							emptyTextView.setVisibility(View.VISIBLE);
						}
						ToastUtils.showToast(getApplicationContext(), mReturn.getMessage());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}finally{
					// Runs even when parsing throws, so the spinner is dismissed on every response
					// path.
					mHandler.sendEmptyMessageDelayed(MESSAGE_DISMISS_REFRESH, 1000);
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// A network error keeps both the current rows and start, so the next pull-up
				// retries the same range.
				mHandler.sendEmptyMessageDelayed(MESSAGE_DISMISS_REFRESH, 1000);
			}
		});
	}
	
	
	/**
	 * Reads messageItems directly, so any change to that list must be followed by
	 * notifyDataSetChanged.
	 */
	private class MessageAdapter extends BaseAdapter{
		private Context mContext ;

		public MessageAdapter(Context mContext) {
			this.mContext = mContext;
		}

		@Override
		public int getCount() {
			return messageItems.size();
		}

		@Override
		public Object getItem(int position) {
			return messageItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final MessageItem messageItem = messageItems.get(position);
			ViewHolder viewHolder ;
			// Inflates a row and caches its three TextViews in a tag only the first time; recycled
			// rows reuse the cached holder.
			if(convertView == null){
				convertView = LayoutInflater.from(mContext).inflate(R.layout.message_item, null);
				viewHolder = new ViewHolder();
				viewHolder.messageTitle = (TextView)convertView.findViewById(R.id.textView_message_title);
				viewHolder.messageTime = (TextView)convertView.findViewById(R.id.textView_message_time);
				viewHolder.messageDescription = (TextView)convertView.findViewById(R.id.textView_message_description);
				convertView.setTag(viewHolder);
			}else{
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.messageTitle.setText(messageItem.title);
			viewHolder.messageTime.setText(TimeUtils.transformToDate(messageItem.sendTime));
			viewHolder.messageDescription.setText(messageItem.content);
			
			// The listener is set again on every bind so that a recycled row opens the item now at
			// its position, not the one it showed before.
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(MessageCenterActivity.this,MessageDetailActivity.class);
					// MessageDetailActivity reads this back with getSerializableExtra under the
					// same "message" key.
					intent.putExtra("message", messageItem);
					startActivity(intent);
				}
			});
			
			return convertView;
		}
		
		
	}
	static class ViewHolder{
		TextView messageTitle;
		TextView messageTime;
		TextView messageDescription;
	}
	
}
