/*
 * Shows the legal-notice text stored in the raw resource lawprotocol. onCreate starts a background
 * thread that reads the resource with getProtocolContent and posts the text to mHandler. mHandler
 * runs on the main thread and renders the text as HTML in the protocol view. The back button
 * finishes the activity.
 */
package com.selvoza.edu.user;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.selvoza.edu.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * 法律协议
 */
public class Protocol1Activity extends Activity implements View.OnClickListener {

	private final String TAG = Protocol1Activity.class.getSimpleName();

	private TextView backTextView;
	private TextView titleTextView;
	private TextView rightTextView;
	private TextView mTextViewProtocol;

	/**
	 * Created on the main thread when the activity is constructed, so handleMessage runs there and
	 * may touch views. A new Message has a what of 0, the only case handled.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				String text = (String) msg.obj;
				mTextViewProtocol.setText(Html.fromHtml(text));
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.protocol_activity);

		backTextView = (TextView) findViewById(R.id.top_textView_left);
		titleTextView = (TextView) findViewById(R.id.top_textview_title);
		rightTextView = (TextView) findViewById(R.id.top_textView_right);

		backTextView.setVisibility(View.VISIBLE);
		rightTextView.setVisibility(View.GONE);

		backTextView.setOnClickListener(this);
		titleTextView.setText("示例科技法律声明");
		
		mTextViewProtocol = (TextView) findViewById(R.id.protocol_tv);
		// Reading the resource off the main thread keeps onCreate from blocking; the view is
		// changed only through mHandler.
		new Thread() {
			public void run() {
				super.run();
				String text = getProtocolContent();
				Message msg = new Message();
				msg.obj = text;
				mHandler.sendMessage(msg);
			}
		}.start();
	}

	/**
	 * Reads the resource line by line, adding a newline after each line. If reading fails, the
	 * stack trace is printed and the literal "error read" is shown instead. Html.fromHtml treats
	 * those newlines as plain whitespace, so line breaks must come from HTML tags in the file.
	 */
	private String getProtocolContent() {
		try (BufferedReader mBuffered = new BufferedReader(
				new InputStreamReader(getBaseContext().getResources().openRawResource(R.raw.lawprotocol)))) {
			String mProtocolString = "";
			String temp;
			while ((temp = mBuffered.readLine()) != null) {
				mProtocolString += temp + "\n";
			}
			return mProtocolString;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return "error read";
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_textView_left:
			this.finish();
			break;
		}
	}
}
