/*
 * Personal center screen that shows the logged-in user's profile from the local database and sends
 * taps to other screens, to membership upgrade requests or to a phone call. On each resume it
 * first renders the stored user, then fetches the user from the server. A successful reply is
 * saved through UserHelper and the screen renders again from the database, so the view always
 * reads the stored row. mUserItem holds the last rendered user and is also read by the call
 * dialog. Upgrade requests post the member id and requested type, then show a dialog on success or
 * a toast on failure.
 */
package com.selvoza.edu.user;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import com.selvoza.edu.database.model.UserHelper;
import com.selvoza.edu.database.model.UserItem;
import com.selvoza.edu.http.HttpUtils;
import com.selvoza.edu.http.JsonParseUtils;
import com.selvoza.edu.http.model.ApplyUpgradeMemberPost;
import com.selvoza.edu.http.model.ApplyUpgradeMemberReturn;
import com.selvoza.edu.http.model.GetUserInfoPost;
import com.selvoza.edu.http.model.GetUserInfoReturn;
import com.selvoza.edu.http.model.UpdatePasswordPost;
import com.selvoza.edu.http.model.UpdatePasswordReturn;
import com.selvoza.edu.utils.LogUtils;
import com.selvoza.edu.utils.ToastUtils;
import com.selvoza.edu.view.CircleImageView;

import org.json.JSONObject;

public class PersonalCenterActivity extends BaseActivity implements View.OnClickListener {
	
	/**
	 * getName gives the fully qualified class name, which every request here passes to HttpUtils
	 * as its tag.
	 */
	private final String TAG = PersonalCenterActivity.class.getName();
	
	private TextView backTextView ;
	private TextView titleTextView;
	
	private TextView myTripTextView;//我的行程
	private TextView myCircleTextView;//我的圈子
	private TextView myCourseTextView;//我的课程
	private TextView myPriseTextView;//我的赞赏
	private TextView myMessageCenterTextView;//消息中心
	private TextView mySettingsTextView;//设置
	private RelativeLayout myInfo;//个人信息
	
	
	private TextView textViewUserName;//用户昵称
	private TextView textViewMemberType;//会员类型
	private TextView textViewLoginName;//登陆帐号
	private TextView textViewIntegral;//积分
	private CircleImageView avatarView;//头像
	
	
	
	//升级成VIP或者商家用户
    private TextView upgradeVip;
    private TextView upgradeBusiness;
    
    private TextView mCallCherubTextView;
    
    private TextView mExpandTextView;//会员拓展
	
	
	private DisplayImageOptions options;
	
	/**
	 * Kept when the database has no row for the current id; refreshData calls member_type.equals
	 * on it, so that field must never be null.
	 */
	private UserItem mUserItem = new UserItem();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_center_activity);
		init();
		
		// Built after init but before onResume, so options is ready when refreshData first loads
		// the avatar. Empty or failed URIs fall back to the default avatar, and images are cached
		// in memory and on disk.
		options = new DisplayImageOptions.Builder()
    	.showImageForEmptyUri(R.drawable.default_avator)
    	.showImageOnFail(R.drawable.default_avator)
    	.cacheInMemory(true)
    	.cacheOnDisk(true)
    	.considerExifParams(true)
    	.displayer(new SimpleBitmapDisplayer())
    	.build();
	}


	private void init(){
		backTextView = (TextView)findViewById(R.id.top_textView_left);
		backTextView.setVisibility(View.VISIBLE);
		titleTextView = (TextView)findViewById(R.id.top_textview_title);
		titleTextView.setText("个人中心");
		
		myTripTextView = (TextView)findViewById(R.id.textView_my_trip);
		myCircleTextView = (TextView)findViewById(R.id.textView_my_circle);
		myCourseTextView = (TextView)findViewById(R.id.textView_my_course);
		myPriseTextView = (TextView)findViewById(R.id.textView_my_prise);
		myMessageCenterTextView = (TextView)findViewById(R.id.textView_my_message_center);
		mySettingsTextView = (TextView)findViewById(R.id.textView_my_settings);
		myInfo = (RelativeLayout)findViewById(R.id.personal_info);
		
		textViewUserName = (TextView)findViewById(R.id.textView_user_name);
		textViewMemberType = (TextView)findViewById(R.id.textView_member_type);
		textViewLoginName = (TextView)findViewById(R.id.textView_login_name);
		textViewIntegral = (TextView)findViewById(R.id.textView_integral);
		avatarView = (CircleImageView)findViewById(R.id.imageView_avatar);
		
		upgradeVip = (TextView)findViewById(R.id.textView_upgrade_to_vip);
		upgradeBusiness = (TextView)findViewById(R.id.textView_upgrade_to_business);
		
		
		mCallCherubTextView = (TextView)findViewById(R.id.textView_call_angle);
		mExpandTextView = (TextView)findViewById(R.id.textView_member_expand);
		
		// Every clickable view shares this activity as its listener; onClick dispatches by view
		// id.
		backTextView.setOnClickListener(this);
		myTripTextView.setOnClickListener(this);
		myCircleTextView.setOnClickListener(this);
		myCourseTextView.setOnClickListener(this);
		myPriseTextView.setOnClickListener(this);
		myMessageCenterTextView.setOnClickListener(this);
		mySettingsTextView.setOnClickListener(this);
		myInfo.setOnClickListener(this);
		mCallCherubTextView.setOnClickListener(this);
		mExpandTextView.setOnClickListener(this);
		
		upgradeVip.setOnClickListener(this);
		upgradeBusiness.setOnClickListener(this);
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to this screen, for example from PersonalInfoActivity, so edits
		// made elsewhere show at once from local data before the server copy arrives.
		refreshData();
		getUserInfoFromServer();
	}
	
	
	private void refreshData(){
		UserHelper mHelper = new UserHelper(this);
		// If no row exists for currentLoginId, the previous mUserItem is kept and rendered again.
		UserItem mItem = mHelper.getUser(MyApplication.currentLoginId);
		if(mItem != null){
			mUserItem = mItem;
		}
		mHelper.close();
		
		// common enables both upgrades, personal only the business one, and enterprise neither.
		// Any other member_type leaves the buttons in their layout state.
		if(mUserItem.member_type.equals("common")){
			upgradeVip.setEnabled(true);
			upgradeBusiness.setEnabled(true);
			upgradeVip.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ico_sj01), null, null, null);
			upgradeBusiness.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ico_sj02), null, null, null);
		}else if(mUserItem.member_type.equals("personal")){
			upgradeVip.setEnabled(false);
			upgradeBusiness.setEnabled(true);
			upgradeVip.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			upgradeBusiness.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ico_sj02), null, null, null);
		}else if(mUserItem.member_type.equals("enterprise")){
			upgradeVip.setEnabled(false);
			upgradeBusiness.setEnabled(false);
			upgradeVip.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			upgradeBusiness.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		}
		
		
		ImageLoader.getInstance().displayImage(mUserItem.avatar, avatarView, options, null);
		textViewUserName.setText(mUserItem.user_name);
		// Same three member types as above; an unknown type leaves the label text unchanged.
		if(mUserItem.member_type.equals("common")){
			textViewMemberType.setText("(普通会员)");
		}else if(mUserItem.member_type.equals("personal")){
			textViewMemberType.setText("(个人会员)");
		}else if(mUserItem.member_type.equals("enterprise")){
			textViewMemberType.setText("(企业会员)");
		}
		textViewLoginName.setText(mUserItem.login_name);
		textViewIntegral.setText("0");
	}
	
	
	
	

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.textView_upgrade_to_vip://升级为vip用户
			applyUpgradeMember(0);//0为vip用户
			break;
		case R.id.textView_upgrade_to_business:
			applyUpgradeMember(1);//1为商家用户
			break;
		case R.id.personal_info://个人信息详情
			intent = new Intent(this,PersonalInfoActivity.class);
			startActivity(intent);
			break;
		case R.id.top_textView_left:
			finish();
			break;
		case R.id.textView_my_trip://我的行程
			intent = new Intent(this,TripActivity.class);
			startActivity(intent);
			break;
			
		case R.id.textView_my_prise://我的赞赏
			intent = new Intent(this,PersonalPriseActivity.class);
			startActivity(intent);
			break;
		case R.id.textView_member_expand:
			intent = new Intent(this,MemberExpandActivity.class);
			startActivity(intent);
			break;
		case R.id.textView_my_circle://我的圈子
			intent = new Intent(this,PersonalCircleActivity.class);
			startActivity(intent);
			break;
		case R.id.textView_my_course://我的课程
			intent = new Intent(this,PersonalCourseActivity.class);
			startActivity(intent);
			break;
		case R.id.textView_my_message_center://消息中心
			intent = new Intent(this,MessageCenterActivity.class);
			startActivity(intent);
			break;
		case R.id.textView_call_angle://呼叫小天使
			// The dialog reads name and number from mUserItem at tap time, so it shows whatever
			// the last refreshData loaded.
			new AlertDialog.Builder(this)
			.setTitle("呼叫小天使")
			.setMessage(mUserItem.cherubName+"\n"+mUserItem.cherubMobile)
			.setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// ACTION_CALL dials straight away, which needs the CALL_PHONE permission; an
					// empty number only shows a toast.
					if(!TextUtils.isEmpty(mUserItem.cherubMobile)){
						Intent callIntent = new Intent(Intent.ACTION_CALL,
								Uri.parse("tel:"+ mUserItem.cherubMobile));
						startActivity(callIntent);
					}else{
						ToastUtils.showToast(getApplicationContext(), "小天使号码为空，无法呼叫");
					}
				}
			})
			.setNegativeButton("取消", null)
			.show();
			break;
		case R.id.textView_my_settings://设置
			intent = new Intent(this, SettingActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}
	}
	
	//获取个人信息
	private void getUserInfoFromServer(){
		GetUserInfoPost mPost = new GetUserInfoPost();
		mPost.setUid(MyApplication.currentLoginId + "");
		HttpUtils.getUserInfo(TAG, mPost,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						LogUtils.i(TAG, "onResponse:" + response.toString());
						try {
							GetUserInfoReturn mReturn = JsonParseUtils
									.parseGetUserInfoReturn(response);

							// This check has no null guard, so a null status throws into the catch
							// below and nothing is saved.
							if (mReturn.getStatus().equals("true")) {
							
								UserHelper mHelper = new UserHelper(
										PersonalCenterActivity.this);
								// The reply is saved first and the screen is then rebuilt from the
								// database, so what is shown always matches the stored row.
								mHelper.saveUser(mReturn.getUserItem());
								mHelper.close();
								refreshData();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Failures are only logged; the screen keeps showing the stored user.
						LogUtils.i(TAG, "onErrorResponse:" + error.toString());
					}
				});
	}
	
	
	//账户升级
	private void applyUpgradeMember(int type){
		ApplyUpgradeMemberPost mPost = new ApplyUpgradeMemberPost();
		mPost.setMemberId(MyApplication.currentLoginId + "");
		// type is sent as a string: "0" for the VIP request and "1" for the business request.
		mPost.setApplyType(type+"");
		HttpUtils.applyUpgradeMember(TAG, mPost, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				try {
					ApplyUpgradeMemberReturn mReturn = JsonParseUtils.parseApplyUpgradeMemberReturn(response);
					if(mReturn.getStatus() != null && mReturn.getStatus().equals("true")){
						final AlertDialog dialog = new AlertDialog.Builder(PersonalCenterActivity.this).create();
				    	// The custom layout is set after show(), because AlertDialog installs its
				    	// own content when shown and would replace a layout set earlier.
				    	dialog.show();
						dialog.getWindow().setContentView(R.layout.success_dialog);
						TextView successMessage = (TextView)dialog.getWindow().findViewById(R.id.textView_message);
						successMessage.setText("您的申请发送成功");
				    	dialog.getWindow().findViewById(R.id.success_button).setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								dialog.dismiss();
							}
						});
					}else{
						// The server's message is shown as-is when status is missing or not
						// "true".
						ToastUtils.showToast(PersonalCenterActivity.this, mReturn.getMessage());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// Any Volley error gets the same generic toast, and the upgrade buttons stay as
				// they were.
				ToastUtils.showToast(PersonalCenterActivity.this, "网络异常");
			}
		});
	}
	
	
	
	//更新用户密码
	private void updatePassword(){
		UpdatePasswordPost mPost = new UpdatePasswordPost();
		mPost.setMemberId(MyApplication.currentLoginId + "");
		mPost.setNewPassword("654321");
		HttpUtils.updatePassword(TAG, mPost, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				try {
					UpdatePasswordReturn mReturn = JsonParseUtils.parseUpdatePasswordReturn(response);
					if(mReturn.getStatus() != null && mReturn.getStatus().equals("true")){
						
					}else{
						ToastUtils.showToast(getApplicationContext(), mReturn.getMessage());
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
	
	
	
	
}
