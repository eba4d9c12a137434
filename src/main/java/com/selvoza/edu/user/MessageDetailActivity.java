/*
 * Detail screen opened from the message list; it takes the MessageItem passed under the "message"
 * extra and wires the top-left view to close the screen.
 */
package com.selvoza.edu.user;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selvoza.edu.BaseActivity;
import com.selvoza.edu.R;
import com.selvoza.edu.database.model.MessageItem;

public class MessageDetailActivity extends BaseActivity implements View.OnClickListener{
	private TextView backTextView ;
	private TextView titleTextView;
	
	/**
	 * Starts as an empty item so the field is not null when the intent carries no "message" extra.
	 */
	private MessageItem messageItem = new MessageItem();
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_detail_activity);
		
		MessageItem item = (MessageItem)getIntent().getSerializableExtra("message");
		if(item != null){
			messageItem = item;
		}
		
		backTextView = (TextView)findViewById(R.id.top_textView_left);
		titleTextView = (TextView)findViewById(R.id.top_textview_title);
		backTextView.setOnClickListener(this);
		titleTextView.setText("消息详情");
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
