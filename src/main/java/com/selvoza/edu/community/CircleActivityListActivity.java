/*
 * Hosts the activity list of one circle, taken from the "circle" extra. It shows the "发起召集" header
 * button only when the logged-in id is nonzero and equals the circle's manager id. It adds a
 * CircleActivityListFragment built with that circle. Tapping the button opens
 * CircleActivityConveneActivity with the same circle.
 */
package com.selvoza.edu.community;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.selvoza.edu.MyApplication;
import com.selvoza.edu.R;
import com.selvoza.edu.database.model.CircleItem;

/*******圈内活动列表界面  包括发起活动*******/
public class CircleActivityListActivity extends FragmentActivity implements View.OnClickListener{
	private final String TAG = CircleActivityListActivity.class.getSimpleName();

	//头部导航
	private TextView backTextView;//左按钮
	private TextView titleTextView;//标题
	private TextView rightTextView;//右按钮展示创建活动
	
	/**
	 * Stays as an empty item when the "circle" extra is missing, so the manager check and the
	 * fragment still get a non-null circle.
	 */
	private CircleItem mCircleItem = new CircleItem();
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.circle_activity_list_activity);
		CircleItem item = (CircleItem)getIntent().getSerializableExtra("circle");
		if (item != null) {
			mCircleItem=item;
		}
		// 初始化控件
		backTextView = (TextView) findViewById(R.id.top_textView_left);
		titleTextView = (TextView) findViewById(R.id.top_textview_title);
		rightTextView = (TextView) findViewById(R.id.top_textView_right);
		
		backTextView.setVisibility(View.VISIBLE);
		// This visibility is overridden just below by the manager check.
		rightTextView.setVisibility(View.VISIBLE);

		backTextView.setOnClickListener(this);
		rightTextView.setOnClickListener(this);
		
		titleTextView.setText("圈子活动");
		rightTextView.setText("发起召集");
		
		// 如果是当前登录用户是圈主 可以发起邀请
		if (MyApplication.currentLoginId != 0
				&& mCircleItem.circleManager == MyApplication.currentLoginId) {
			rightTextView.setVisibility(View.VISIBLE);
		} else {
			rightTextView.setVisibility(View.GONE);

		} 

		// Adds the fragment only on first creation, so a recreated activity keeps the restored
		// fragment instead of stacking a duplicate.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.container, new CircleActivityListFragment(mCircleItem)).commit();
		}
		
		
	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_textView_left:
			finish();
			break;
		case R.id.top_textView_right:
			//跳转发起页面
			Intent intent=new Intent(CircleActivityListActivity.this, CircleActivityConveneActivity.class);
			// Forwards the same circle item the fragment was built with, which may be the empty
			// default.
			intent.putExtra("circle", mCircleItem);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

}
