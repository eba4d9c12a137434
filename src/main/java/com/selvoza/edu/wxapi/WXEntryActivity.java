/*
 * When started with the int extra type set to 1, builds a webpage share from the InformationItem
 * in the extra data and sends it through the WeChat open SDK to a chat, then shows on screen which
 * way the send went. Any other type only sets the title; the left top text finishes the screen.
 */
package com.selvoza.edu.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selvoza.edu.Constants;
import com.selvoza.edu.R;
import com.selvoza.edu.database.model.InformationItem;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 分享到微信：type 1 时把资讯 data 的页面交给微信的 SDK 发送
 */
public class WXEntryActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wx_entry_activity);

		TextView backTextView = (TextView) findViewById(R.id.top_textView_left);
		TextView titleTextView = (TextView) findViewById(R.id.top_textview_title);
		TextView resultTextView = (TextView) findViewById(R.id.textView_share_result);
		backTextView.setOnClickListener(this);
		titleTextView.setText("分享到微信");

		// A missing type extra reads as 0, so nothing is sent.
		if (getIntent().getIntExtra("type", 0) == 1) {
			InformationItem item = (InformationItem) getIntent().getSerializableExtra("data");
			IWXAPI api = WXAPIFactory.createWXAPI(this, Constants.WX_APP_ID, true);
			api.registerApp(Constants.WX_APP_ID);

			WXWebpageObject webpage = new WXWebpageObject();
			// The page link is the information URL pattern followed by the item id.
			webpage.webpageUrl = Constants.informationUrlPattern + item.id;
			WXMediaMessage message = new WXMediaMessage(webpage);
			message.title = item.title;
			message.description = item.publish_content;
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			// The current time in milliseconds makes each request's transaction tag distinct.
			req.transaction = "webpage" + System.currentTimeMillis();
			req.message = message;
			req.scene = SendMessageToWX.Req.WXSceneSession;
			// The boolean from sendReq only decides which message is shown.
			if (api.sendReq(req)) {
				resultTextView.setText("已发送到微信：" + item.title);
			} else {
				resultTextView.setText("无法分享到微信，请确认已安装微信");
			}
		}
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
}
