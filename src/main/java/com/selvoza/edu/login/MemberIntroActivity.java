/*
 * Shows a page with a fixed title and a back control, loading HttpConfig.MEMBER_INTRO_URL into a
 * WebView; the back control only finishes the activity.
 */
package com.selvoza.edu.login;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.selvoza.edu.HttpConfig;
import com.selvoza.edu.R;

/**
 * 会员说明：显示服务器上的会员介绍页面
 */
public class MemberIntroActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.member_intro_activity);

		TextView backTextView = (TextView) findViewById(R.id.top_textView_left);
		TextView titleTextView = (TextView) findViewById(R.id.top_textview_title);
		backTextView.setOnClickListener(this);
		titleTextView.setText("会员说明");

		WebView webView = (WebView) findViewById(R.id.webView);
		// WebView settings are left at their defaults, so JavaScript stays disabled for this page.
		webView.loadUrl(HttpConfig.MEMBER_INTRO_URL);
	}

	@Override
	public void onClick(View v) {
		// Only the back text view is given this listener, so every other id falls through to the
		// empty default.
		switch (v.getId()) {
		case R.id.top_textView_left:
			finish();
			break;

		default:
			break;
		}
	}
}
