/*
 * Collects feedback text and posts it to the server, with the current login id as the creator.
 * onCreate wires the back label and the commit button. A commit tap builds a FeedbackPost and
 * hands it to HttpUtils.addFeedback with a success callback and an error callback. The screen
 * closes only when the parsed reply has status "true"; any other outcome shows a toast and leaves
 * the typed text in place for another try.
 */
package com.selvoza.edu.user;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selvoza.edu.BaseActivity;
import com.selvoza.edu.MyApplication;
import com.selvoza.edu.R;
import com.selvoza.edu.http.HttpUtils;
import com.selvoza.edu.http.JsonParseUtils;
import com.selvoza.edu.http.model.FeedbackPost;
import com.selvoza.edu.http.model.FeedbackReturn;
import com.selvoza.edu.utils.ToastUtils;

import org.json.JSONObject;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener {

	private final String TAG = FeedbackActivity.class.getSimpleName();
	
	private TextView backTextView;
	private TextView titleTextView;

	private EditText editfeedback;
	private Button feedback_btn_commit;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback_activity);

		backTextView = (TextView) findViewById(R.id.top_textView_left);
		titleTextView = (TextView) findViewById(R.id.top_textview_title);
		
		editfeedback = (EditText) findViewById(R.id.feedback_edit);

		feedback_btn_commit = (Button) findViewById(R.id.feedback_btn_commit);
		
		backTextView.setOnClickListener(this);
		titleTextView.setText("反馈");
		
		feedback_btn_commit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_textView_left:
			FeedbackActivity.this.finish();
			break;
		case R.id.feedback_btn_commit:
			addFeedback();
			break;

		default:
			break;
		}

	}

	private void addFeedback() {
		FeedbackPost mPost = new FeedbackPost();
		// The id becomes a string through concatenation, and the content is trimmed, so
		// whitespace-only input is sent as an empty string; nothing here stops an empty post.
		mPost.setCreator(MyApplication.currentLoginId+"");
		mPost.setContent(editfeedback.getText().toString().trim());
		
		HttpUtils.addFeedback(TAG, mPost, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				try {
					FeedbackReturn mReturn = JsonParseUtils.parseFeedbackReturn(response);
					// The status is compared as the text "true", so a null status or any other
					// value goes to the else branch, which shows the server's message.
					if (mReturn.getStatus() != null && mReturn.getStatus().equals("true")) {
						ToastUtils.showToast(getApplicationContext(), "反馈成功");
						finish();
					} else {
						ToastUtils.showToast(getApplicationContext(), mReturn.getMessage());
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

}
