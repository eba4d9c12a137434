/*
 * Displays one news item in a WebView and lets the user like or share it. onCreate takes the
 * InformationItem from the intent extra "information", sets up the WebView, loads a page whose URL
 * ends with the item's id, and shows the like count. A like is sent to the server only when a
 * login id is set. On a successful reply the local count goes up by one and is shown again.
 * Sharing passes the whole item to WXEntryActivity.
 */
package com.selvoza.edu.info;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selvoza.edu.BaseActivity;
import com.selvoza.edu.Constants;
import com.selvoza.edu.MyApplication;
import com.selvoza.edu.R;
import com.selvoza.edu.database.model.InformationItem;
import com.selvoza.edu.http.HttpUtils;
import com.selvoza.edu.http.JsonParseUtils;
import com.selvoza.edu.http.model.GetInformationDetailPost;
import com.selvoza.edu.http.model.PraiseInformationPost;
import com.selvoza.edu.http.model.PraiseInformationReturn;
import com.selvoza.edu.login.LoginActivity;
import com.selvoza.edu.utils.LogUtils;
import com.selvoza.edu.utils.ToastUtils;
import com.selvoza.edu.wxapi.WXEntryActivity;

import org.json.JSONObject;

public class InformationDetail extends BaseActivity implements View.OnClickListener {

	private String TAG = InformationDetail.class.getSimpleName();

	private TextView backTextView;
	private TextView titleTextView;

	/**
	 * Starts as an empty item so the screen still has an object to read when the intent carries no
	 * "information" extra.
	 */
	private InformationItem mInformationItem = new InformationItem();
	private WebView mWebView;

	private TextView iconLike, iconShare;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.information_detail);

		InformationItem information = (InformationItem) getIntent()
				.getSerializableExtra("information");
		if (information != null) {
			mInformationItem = information;
		}
		// initViews has to run before the WebView and the like label are used below, because it is
		// what looks them up.
		initViews();

		WebSettings webSettings = mWebView.getSettings();

		webSettings.setJavaScriptEnabled(true);
		// From KITKAT on, pages are laid out at full viewport width, zoomed out to fit, with text
		// autosized and pinch zoom enabled. Older versions fall back to a single-column layout.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			webSettings.setUseWideViewPort(true);
			webSettings.setLoadWithOverviewMode(true);
			webSettings
					.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
			webSettings.setBuiltInZoomControls(true);
		} else {
			webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		}
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
			// Hides the on-screen zoom buttons. setDisplayZoomControls was added in API level 11,
			// so the version check keeps the call off older devices.
			webSettings.setDisplayZoomControls(false);
		}

		// A default WebViewClient keeps followed links loading inside this WebView instead of
		// opening an external browser.
		mWebView.setWebViewClient(new WebViewClient());
		mWebView.loadUrl(Constants.informationUrlPattern + mInformationItem.id);

		iconLike.setText(mInformationItem.like_num + "");
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void initViews() {
		backTextView = (TextView) findViewById(R.id.top_textView_left);
		titleTextView = (TextView) findViewById(R.id.top_textview_title);
		mWebView = (WebView) findViewById(R.id.webView1);
		iconLike = (TextView) findViewById(R.id.icon_like);
		iconShare = (TextView) findViewById(R.id.icon_share);

		titleTextView.setText("资讯详情");
		backTextView.setOnClickListener(this);
		iconLike.setOnClickListener(this);
		iconShare.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.icon_share:
			shareToWeixin();
			break;
		case R.id.icon_like:
			// A currentLoginId of 0 is treated as not logged in, so the user is sent to
			// LoginActivity and no like is sent.
			if (MyApplication.currentLoginId == 0) {
				// 跳转到登录界面
				Intent loginIntent = new Intent(this, LoginActivity.class);
				startActivity(loginIntent);
			} else {
				praiseInformation();
			}
			break;
		case R.id.top_textView_left:
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * Sends the item id as info_id and only logs the reply; nothing on screen changes.
	 */
	private void loadInformationFromServer() {
		GetInformationDetailPost mPost = new GetInformationDetailPost();
		mPost.setInfo_id(mInformationItem.id + "");
		HttpUtils.getInformationDetail(TAG, mPost,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						LogUtils.i(TAG, "onResponse:" + response.toString());
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
					}
				});
	}

	private void praiseInformation() {
		PraiseInformationPost mPost = new PraiseInformationPost();
		mPost.setInfoId(mInformationItem.id + "");
		mPost.setUserId(MyApplication.currentLoginId + "");

		HttpUtils.praiseInformation(TAG, mPost, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				LogUtils.i(TAG, "onResponse:" + response.toString());
				try {
					PraiseInformationReturn mReturn = JsonParseUtils
							.parsePraiseInformationReturn(response);
					// Only a status string exactly equal to "true" counts as success. A null
					// status throws here and ends in the catch below, which shows the network
					// error toast.
					if (mReturn.getStatus().equals("true")) {
						// The count is updated locally rather than reloaded; for example, 5 likes
						// become 6 on screen after one accepted like.
						mInformationItem.like_num += 1;
						iconLike.setText(mInformationItem.like_num + "");
						ToastUtils.showToast(getApplicationContext(), "点赞成功");
					} else {
						ToastUtils.showToast(getApplicationContext(),
								mReturn.getMessage());
					}
				} catch (Exception e) {
					e.printStackTrace();
					ToastUtils.showToast(getApplicationContext(), "网络异常");
				}
			}

		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				ToastUtils.showToast(getApplicationContext(), "网络异常");
			}
		});
	}

	private void shareToWeixin() {
		Intent shareIntent = new Intent(this, WXEntryActivity.class);
		shareIntent.putExtra("type", 1);
		// The whole InformationItem is passed as a serializable extra, along with type 1, for
		// WXEntryActivity to read.
		shareIntent.putExtra("data", mInformationItem);
		startActivity(shareIntent);
	}

}
