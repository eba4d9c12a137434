/*
 * Shows a fixed help layout under the title "帮助中心". The only interaction is the back label in the
 * top bar, which closes the screen.
 */
package com.selvoza.edu.user;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selvoza.edu.R;

public class HelpCenterActivity extends Activity implements View.OnClickListener {

	private TextView backTextView;
	private TextView titleTextView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.helpcenter_activity);

		backTextView = (TextView) findViewById(R.id.top_textView_left);
		titleTextView = (TextView) findViewById(R.id.top_textview_title);

		backTextView.setOnClickListener(this);
		titleTextView.setText("帮助中心");
	}

	@Override
	public void onClick(View v) {
		// A click on any view other than the back label is ignored.
		switch (v.getId()) {
		case R.id.top_textView_left:
			HelpCenterActivity.this.finish();
			break;

		default:
			break;
		}

	}
}
