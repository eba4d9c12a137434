/*
 * Shows a teacher profile. The TeacherItem passed as the "teacher" extra supplies only the id.
 * Each time the screen resumes, full info is fetched by that id. A successful reply replaces the
 * item and renders the avatar, name, office-case text and an HTML intro in a WebView.
 */
package com.selvoza.edu.course;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.selvoza.edu.BaseActivity;
import com.selvoza.edu.R;
import com.selvoza.edu.database.model.TeacherItem;
import com.selvoza.edu.http.HttpUtils;
import com.selvoza.edu.http.JsonParseUtils;
import com.selvoza.edu.http.model.GetTeacherInfoPost;
import com.selvoza.edu.http.model.GetTeacherInfoReturn;
import com.selvoza.edu.view.CircleImageView;

import org.json.JSONObject;

public class TeacherDetail extends BaseActivity implements View.OnClickListener {
	private final String TAG = TeacherDetail.class.getSimpleName();
	private TextView backTextView, titleTextView;
	private CircleImageView avatar;
	private TextView		teacherName, officeCase;
	private WebView			mWebView;
	/**
	 * Starting from an empty item keeps mTeacherItem non-null when no extra is passed; its default
	 * id is then what gets requested.
	 */
	private TeacherItem mTeacherItem = new TeacherItem();
	private DisplayImageOptions options;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teacher_detail);
		TeacherItem teacherItem = (TeacherItem)getIntent().getSerializableExtra("teacher");
		if(teacherItem!=null){
			mTeacherItem = teacherItem;
		}
		backTextView = (TextView) findViewById(R.id.top_textView_left);
		titleTextView = (TextView) findViewById(R.id.top_textview_title);
		avatar			= (CircleImageView) findViewById(R.id.imageView_avatar);
		teacherName		= (TextView) findViewById(R.id.textView_user_name);
		officeCase		= (TextView) findViewById(R.id.textView_office_case);
		mWebView			= (WebView) findViewById(R.id.webView_intro);
		
		backTextView.setOnClickListener(this);
		titleTextView.setText("导师简介");
		
		// JavaScript is on, with narrow-column layout. Setting a plain WebViewClient keeps link
		// navigation inside this WebView instead of handing it to another app.
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true); //设置是否支持JavaScript
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		mWebView.setWebViewClient(new WebViewClient());
		mWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY); 

		options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.default_avator)
		.showImageOnFail(R.drawable.default_avator).cacheInMemory(true)
		.cacheOnDisk(true).considerExifParams(true)
		.displayer(new SimpleBitmapDisplayer()).build();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Fetching in onResume reloads the profile each time the screen returns to the foreground.
		// The views stay empty until the first successful reply, because the intent's item is
		// never rendered directly.
		getTeacherInfo();
	}
	
	private void refreshViews (){
		ImageLoader.getInstance().displayImage(mTeacherItem.avatar,avatar, options, null);
		teacherName.setText(mTeacherItem.teacher_name);
		officeCase.setText(mTeacherItem.officeCase);
		// The intro is loaded as UTF-8 HTML with no base URL.
		mWebView.loadDataWithBaseURL(null, mTeacherItem.intro, "text/html", "utf-8", null);
	}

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
	
	private void getTeacherInfo() {
		GetTeacherInfoPost mPost = new GetTeacherInfoPost();
		mPost.setId(mTeacherItem.id+"");
		HttpUtils.getTeacherInfo(TAG, mPost, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				try {
					GetTeacherInfoReturn mReturn = JsonParseUtils.parseGetTeacherInfoReturn(response);
					// A non-"true" status, a missing item, a parse exception or a network error
					// all leave the screen unchanged, with no message to the user.
					if(mReturn.getStatus() != null && mReturn.getStatus().equals("true")) {
						TeacherItem teacherItem = mReturn.getTeacherItem();
						if(teacherItem != null) {
							mTeacherItem = teacherItem;
							refreshViews();
						}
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
