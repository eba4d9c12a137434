/*
 * Lets the logged-in member apply for a higher membership level. onCreate reads the member's
 * record through UserHelper, shows only the upgrade options allowed for its member_type, and then
 * closes the helper. A tap on an option sends an ApplyUpgradeMemberPost through
 * HttpUtils.applyUpgradeMember. A reply whose status is "true" shows a confirmation and closes the
 * screen; any other reply, a parse failure or a network error shows a toast and keeps the screen
 * open.
 */
package com.selvoza.edu.user;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selvoza.edu.BaseActivity;
import com.selvoza.edu.MyApplication;
import com.selvoza.edu.R;
import com.selvoza.edu.database.model.UserHelper;
import com.selvoza.edu.database.model.UserItem;
import com.selvoza.edu.http.HttpUtils;
import com.selvoza.edu.http.JsonParseUtils;
import com.selvoza.edu.http.model.ApplyUpgradeMemberPost;
import com.selvoza.edu.http.model.ApplyUpgradeMemberReturn;
import com.selvoza.edu.utils.ToastUtils;

import org.json.JSONObject;

public class MemberUpgradeActivity extends BaseActivity implements View.OnClickListener {

	private final String TAG = MemberUpgradeActivity.class.getSimpleName();

	private TextView backTextView;
	private TextView titleTextView;

	private TextView upgradeVip;
	private TextView upgradeBusiness;
	/**
	 * Shown in place of both options for an enterprise member, and it has no click listener.
	 */
	private TextView noNeedUpgrade;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.member_upgrade_activity);

		backTextView = (TextView) findViewById(R.id.top_textView_left);
		titleTextView = (TextView) findViewById(R.id.top_textview_title);

		upgradeVip = (TextView) findViewById(R.id.textView_upgrade_to_vip);
		upgradeBusiness = (TextView) findViewById(R.id.textView_upgrade_to_business);
		noNeedUpgrade = (TextView) findViewById(R.id.textView_no_need_upgrade);

		backTextView.setOnClickListener(this);
		titleTextView.setText("会员升级");

		upgradeVip.setOnClickListener(this);
		upgradeBusiness.setOnClickListener(this);

		// The helper is needed only for this one lookup and is closed right after it, whether or
		// not a record was found.
		UserHelper mHelper = new UserHelper(this);
		UserItem mItem = mHelper.getUser(MyApplication.currentLoginId);
		// With no stored record, or with a member_type outside the three handled values, the
		// visibility set in the layout is left unchanged.
		if (mItem != null) {
			if (mItem.member_type.equals("common")) { // 普通会员--可以升级为vip，也可以升级为商家
				upgradeVip.setVisibility(View.VISIBLE);
				upgradeBusiness.setVisibility(View.VISIBLE);
				noNeedUpgrade.setVisibility(View.GONE);
			} else if (mItem.member_type.equals("personal")) { // vip--升级为商家
				upgradeVip.setVisibility(View.GONE);
				upgradeBusiness.setVisibility(View.VISIBLE);
				noNeedUpgrade.setVisibility(View.GONE);
			} else if (mItem.member_type.equals("enterprise")) { // 商家--任何升级都不可以
				upgradeVip.setVisibility(View.GONE);
				upgradeBusiness.setVisibility(View.GONE);
				noNeedUpgrade.setVisibility(View.VISIBLE);
			}
		}
		mHelper.close();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_textView_left:
			MemberUpgradeActivity.this.finish();
			break;
		case R.id.textView_upgrade_to_vip:
			// The apply type is 0 for the VIP option and 1 for the business option;
			// applyUpgradeMember sends it as the string "0" or "1".
			applyUpgradeMember(0);
			break;
		case R.id.textView_upgrade_to_business:
			applyUpgradeMember(1);
			break;

		default:
			break;
		}
	}

	private void applyUpgradeMember(int type) {
		ApplyUpgradeMemberPost mPost = new ApplyUpgradeMemberPost();
		mPost.setMemberId(MyApplication.currentLoginId + "");
		mPost.setApplyType(type + "");

		HttpUtils.applyUpgradeMember(TAG, mPost, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				try {
					ApplyUpgradeMemberReturn mReturn = JsonParseUtils.parseApplyUpgradeMemberReturn(response);
					// Success is signalled only by the status text "true". Otherwise the server's
					// message is shown, and the user can tap an option again.
					if (mReturn.getStatus() != null && mReturn.getStatus().equals("true")) {
						ToastUtils.showToast(MemberUpgradeActivity.this, "您的申请已经发送成功");
						finish();
					} else {
						ToastUtils.showToast(MemberUpgradeActivity.this, mReturn.getMessage());
					}
				} catch (Exception e) {
					e.printStackTrace();
					ToastUtils.showToast(MemberUpgradeActivity.this, "网络异常");
				}

			}

		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				ToastUtils.showToast(MemberUpgradeActivity.this, "网络异常");

			}
		});
	}

}
