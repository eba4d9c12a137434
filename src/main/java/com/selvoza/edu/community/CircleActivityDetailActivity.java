/*
 * Shows the details of one circle activity. onCreate binds the header and body views, reads the
 * "activityId" extra and requests the activity detail. When that response succeeds with a non-null
 * item, the item is stored in mActivityItem and displayed. Only then is the member list requested,
 * because that request takes its id from mActivityItem. The member response fills up to five
 * avatar and name slots. Tapping the member count hands mActivityItem to MemberListActivity, and
 * tapping the toggle expands or collapses the description.
 */
package com.selvoza.edu.community;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.selvoza.edu.database.model.UserItem;
import com.selvoza.edu.http.HttpUtils;
import com.selvoza.edu.http.JsonParseUtils;
import com.selvoza.edu.http.model.GetActivityDetailPost;
import com.selvoza.edu.http.model.GetActivityDetailReturn;
import com.selvoza.edu.http.model.GetActivityMemberListPost;
import com.selvoza.edu.http.model.GetActivityMemberListReturn;
import com.selvoza.edu.utils.ToastUtils;

import java.util.List;

import org.json.JSONObject;

/****************活动详情页面****************/
public class CircleActivityDetailActivity extends BaseActivity implements View.OnClickListener{
	
	private final String TAG = CircleActivityDetailActivity.class.getSimpleName();

	//头部导航
	private TextView backTextView;//左按钮
	private TextView titleTextView;//标题
	private TextView rightTextView;//右按钮
	
	//主体布局
	private TextView activityName;//活动名称
	private TextView activityDescription;//活动描述
	private TextView showAllDescription;//查看全文
	private TextView activityMemberNum;//活动人数
	//头像列表
	private ImageView memberAvatar1;
	private ImageView memberAvatar2;
	private ImageView memberAvatar3;
	private ImageView memberAvatar4;
	private ImageView memberAvatar5;
	//头像对应的名字列表
	private TextView memberName1;
	private TextView memberName2;
	private TextView memberName3;
	private TextView memberName4;
	private TextView memberName5;
	
	//图片加载类配置
	private DisplayImageOptions options;
	
	/**
	 * Starts as an empty item and is replaced only by a non-null item from a successful detail
	 * response, so the member-count click never passes null.
	 */
	private CircleActivityItem mActivityItem=new CircleActivityItem();

		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.circle_activity_detail_activity);
		backTextView = (TextView)findViewById(R.id.top_textView_left);
		titleTextView=(TextView)findViewById(R.id.top_textview_title);
		rightTextView=(TextView)findViewById(R.id.top_textView_right);
		
		backTextView.setVisibility(View.VISIBLE);
		// The right button is hidden, and onClick has no case for its id, so its click listener
		// falls through to default.
		rightTextView.setVisibility(View.GONE);
		
		backTextView.setOnClickListener(this);
		rightTextView.setOnClickListener(this);
		
		titleTextView.setText("活动详情");
		
		//初始化控件
		activityName=(TextView)findViewById(R.id.textView_activity_name);
		activityDescription=(TextView)findViewById(R.id.textView_activity_description);
		showAllDescription=(TextView)findViewById(R.id.textView_show_all_description);
		activityMemberNum=(TextView)findViewById(R.id.textView_activity_member_num);
		memberAvatar1=(ImageView)findViewById(R.id.circle_member_avator1);
		memberAvatar2=(ImageView)findViewById(R.id.circle_member_avator2);
		memberAvatar3=(ImageView)findViewById(R.id.circle_member_avator3);
		memberAvatar4=(ImageView)findViewById(R.id.circle_member_avator4);
		memberAvatar5=(ImageView)findViewById(R.id.circle_member_avator5);
		memberName1=(TextView)findViewById(R.id.circle_member_name1);
		memberName2=(TextView)findViewById(R.id.circle_member_name2);
		memberName3=(TextView)findViewById(R.id.circle_member_name3);
		memberName4=(TextView)findViewById(R.id.circle_member_name4);
		memberName5=(TextView)findViewById(R.id.circle_member_name5);
		
		showAllDescription.setOnClickListener(this);
		activityMemberNum.setOnClickListener(this);
		
		//图片加载类配置
		options=new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.default_avator)
		.showImageOnFail(R.drawable.default_avator)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.displayer(new SimpleBitmapDisplayer())
		.build();
		
		// A missing extra gives 0, and 0 is still sent as the activity id "0".
		int activityId=getIntent().getIntExtra("activityId", 0);
		getActivityDetail(activityId);
		
	}

	/**
	 *  功能描述:Button点击事件
	 *  参数说明:被点击的View
	 *  返回类型:void
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_textView_left:
			finish();
			break;
		case R.id.textView_show_all_description:
			// The expanded or collapsed state is read from the view's ellipsize rather than a
			// separate flag, so the first tap depends on how the layout sets ellipsize. Expanding
			// clears it and lifts the line limit; collapsing restores END truncation at 5 lines
			// and the "全文" label.
			if (activityDescription.getEllipsize()!=null) {
				activityDescription.setEllipsize(null);
				activityDescription.setMaxLines(Integer.MAX_VALUE);//它使内容全部显示。
				showAllDescription.setText("收起");
			}else {
				activityDescription.setEllipsize(TextUtils.TruncateAt.END);
				activityDescription.setLines(5);
				showAllDescription.setText("全文");
			}
			break;
		case R.id.textView_activity_member_num:
			Intent intent=new Intent(CircleActivityDetailActivity.this, MemberListActivity.class);
			// Passes whatever mActivityItem holds at tap time; before the detail response arrives,
			// that is the empty default item.
			intent.putExtra("activity", mActivityItem);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	
	/**
	 *  功能描述:获取活动详情
	 *  参数说明:活动id  
	 *  返回类型:void
	 */
	private void getActivityDetail(final int activityId){
		GetActivityDetailPost mPost = new GetActivityDetailPost();
		// The id goes out as a string, so 42 becomes "42".
		mPost.setActivityId(activityId+"");
		HttpUtils.getActivityDetail(TAG, mPost, new Response.Listener<JSONObject>() {
			
			@Override
			public void onResponse(JSONObject response) {
				try {
					GetActivityDetailReturn mReturn = JsonParseUtils
							.parseGetActivityDetailReturn(response);
					// Only the exact string "true" counts as success; any other status, including
					// null, shows the server message as a toast.
					if (mReturn.getStatus() != null
							&& mReturn.getStatus().equals("true")) {
						CircleActivityItem item= mReturn.getActivityItem();
						// A successful status with a null item leaves the screen unchanged and
						// skips the member request.
						if(item != null) {
							mActivityItem=item;
							activityName.setText(mActivityItem.activity_name);
							activityDescription.setText(mActivityItem.activity_content);
							// Concatenating with "" makes setText take a string, so the count is
							// shown as text rather than looked up as a resource id.
							activityMemberNum.setText(mActivityItem.member_sum+"");
							//请求参加活动的人员头像列表
							getActivityMemberList();
						}
						
					} else {
						ToastUtils.showToast(getApplicationContext(),
								mReturn.getMessage());
					}
				} catch (Exception e) {
					// Parse or view errors are only printed, and the screen keeps whatever it
					// already showed.
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {
			
			// Network failures are ignored, so nothing on screen reports them.
			@Override
			public void onErrorResponse(VolleyError error) {
				
			}
		});
	}
	
	
	/**
	 *  功能描述:获取参加活动的人员头像列表  默认只取5个头像
	 *  参数说明:void  
	 *  返回类型:void
	 */
	private void getActivityMemberList(){
		GetActivityMemberListPost mPost = new GetActivityMemberListPost();
		// Reads the id from mActivityItem, so this request is correct only after the detail
		// response has stored the item; it is called from there for that reason.
		mPost.setActivityId(mActivityItem.id+"");
		mPost.setBegin("0");
		// With begin "0" and end "4", the handling below fills at most five slots and ignores any
		// entries past index 4.
		mPost.setEnd("4");
		HttpUtils.getActivityMemberList(TAG, mPost, new Response.Listener<JSONObject>() {
			
			@Override
			public void onResponse(JSONObject response) {
				try {
					GetActivityMemberListReturn mReturn = JsonParseUtils
							.parseGetActivityMemberListReturn(response);
					if (mReturn.getStatus() != null
							&& mReturn.getStatus().equals("true")) {
						List<UserItem> list= mReturn.getList();
						if(list != null) {
							// Slot i+1 is shown only when list.size() > i. For example, three
							// members show slots 1 to 3 and leave slots 4 and 5 at their layout
							// visibility.
							if (list.size()>0) {
								memberAvatar1.setVisibility(View.VISIBLE);
								memberName1.setVisibility(View.VISIBLE);
								memberName1.setText(list.get(0).user_name);
								// An empty or failing avatar URL falls back to default_avator
								// through options, which also caches the image in memory and on
								// disk.
								ImageLoader.getInstance().displayImage(list.get(0).avatar, memberAvatar1, options, null);
							}
							if (list.size()>1) {
								memberAvatar2.setVisibility(View.VISIBLE);
								memberName2.setVisibility(View.VISIBLE);
								memberName2.setText(list.get(1).user_name);
								ImageLoader.getInstance().displayImage(list.get(1).avatar, memberAvatar2, options, null);
							}
							if (list.size()>2) {
								memberAvatar3.setVisibility(View.VISIBLE);
								memberName3.setVisibility(View.VISIBLE);
								memberName3.setText(list.get(2).user_name);
								ImageLoader.getInstance().displayImage(list.get(2).avatar, memberAvatar3, options, null);
							}
							if (list.size()>3) {
								memberAvatar4.setVisibility(View.VISIBLE);
								memberName4.setVisibility(View.VISIBLE);
								memberName4.setText(list.get(3).user_name);
								ImageLoader.getInstance().displayImage(list.get(3).avatar, memberAvatar4, options, null);
							}
							if (list.size()>4) {
								memberAvatar5.setVisibility(View.VISIBLE);
								memberName5.setVisibility(View.VISIBLE);
								memberName5.setText(list.get(4).user_name);
								ImageLoader.getInstance().displayImage(list.get(4).avatar, memberAvatar5, options, null);
							}
						}
						
					}
				} catch (Exception e) {
					// Parse or view errors here are only printed, so the slots stay as they were.
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {
			
			// Network failures for the member list are ignored silently.
			@Override
			public void onErrorResponse(VolleyError error) {
				
			}
		});
	}
	
	
	

}
