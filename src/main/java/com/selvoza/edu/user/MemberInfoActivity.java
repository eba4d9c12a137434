/*
 * Shows a read-only profile of a member that the caller passes as the Serializable extra "member",
 * holding a UserItem. The avatar is loaded through Universal Image Loader into a round image view.
 * The name, the text derived from the birthday, the sex, the area and the signature are copied
 * into text views once, in onCreate. The back label in the top bar closes the screen.
 */
package com.selvoza.edu.user;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.selvoza.edu.R;
import com.selvoza.edu.database.model.UserItem;
import com.selvoza.edu.utils.TimeUtils;
import com.selvoza.edu.view.CircleImageView;

public class MemberInfoActivity extends Activity implements View.OnClickListener {

	/**
	 * Starts as an empty UserItem so the screen can still fill its views when the extra is
	 * missing; in that case the fields keep whatever defaults UserItem gives them.
	 */
	private UserItem mUserItem = new UserItem();

	private TextView backTextView;
	private TextView titleTextView;

	private CircleImageView avatarView;
	private TextView textViewName;
	private TextView textViewAge;
	private TextView textViewSex;
	private TextView textViewArea;
	private TextView textViewSign;

	private DisplayImageOptions options;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.member_info_activity);

		UserItem item = (UserItem) getIntent().getSerializableExtra("member");
		if (item != null) {
			mUserItem = item;
		}

		backTextView = (TextView) findViewById(R.id.top_textView_left);
		titleTextView = (TextView) findViewById(R.id.top_textview_title);

		backTextView.setOnClickListener(this);
		titleTextView.setText("个人资料");

		avatarView = (CircleImageView) findViewById(R.id.imageView_avator);
		textViewName = (TextView) findViewById(R.id.textView_name);
		textViewAge = (TextView) findViewById(R.id.textView_age);
		textViewSex = (TextView) findViewById(R.id.textView_sex);
		textViewArea = (TextView) findViewById(R.id.textView_area);
		textViewSign = (TextView) findViewById(R.id.textView_sign);

		// The default avatar drawable is shown when the avatar URI is empty or the load fails.
		// Loaded images are cached in memory and on disk, and their EXIF orientation is taken into
		// account.
		options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.default_avator).showImageOnFail(R.drawable.default_avator)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).displayer(new SimpleBitmapDisplayer()).build();

		ImageLoader.getInstance().displayImage(mUserItem.avatar, avatarView, options, null);
		textViewName.setText(mUserItem.user_name);
		textViewAge.setText(TimeUtils.transformToDate(mUserItem.birthday));
		// Only the exact strings "man" and "woman" are mapped to 男 and 女; a null or any other
		// value leaves the sex view with its layout text.
		if(mUserItem.sex != null){
			if (mUserItem.sex.equals("man")) {
				textViewSex.setText("男");
			} else if (mUserItem.sex.equals("woman")) {
				textViewSex.setText("女");
			}
		}
		
		
		textViewArea.setText(mUserItem.area);
		textViewSign.setText(mUserItem.remarks);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_textView_left:
			MemberInfoActivity.this.finish();
			break;

		default:
			break;
		}

	}

}
