/*
 * Shows the home screen: a carousel of three banner images handed to ImageScroll, and four tiles
 * that each open MainActivity with a "position" extra from 0 to 3. onCreate builds the carousel
 * views, passes them to ImageScroll together with the dot indicator resources, and routes all four
 * tile clicks to onClick. The member tile first checks MyApplication.currentLoginId. When that is
 * zero it opens LoginActivity for a result, and onActivityResult opens the member tile's screen
 * only after a reported successful login. onStop and onRestart stop and restart the carousel timer
 * while the activity is hidden.
 */
package com.selvoza.edu.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selvoza.edu.MainActivity;
import com.selvoza.edu.MyApplication;
import com.selvoza.edu.R;
import com.selvoza.edu.login.LoginActivity;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener{

    ImageScroll myPager;
    LinearLayout ovalLayout;
    private List<View> listViews;// 轮播页面列表
    public ArrayList<String> mImageTxt;
    public ArrayList<Integer> mImageIds;

    public LinearLayout infoLayout;
    public LinearLayout courseLayout;
    public LinearLayout circleLayout;
    public LinearLayout memberLayout;

    /**
     * Tags the login round trip so onActivityResult can tell that result apart from any other.
     */
    private final int REQUEST_CODE_LOGIN = 1;

    @Override
    public void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);
        setContentView(R.layout.home_activity);

        myPager = (ImageScroll) findViewById(R.id.myvp);
        ovalLayout = (LinearLayout) findViewById(R.id.vb);
        // listViews stays null until initViewPager fills it, so this call has to come before
        // myPager.start.
        initViewPager();
        myPager.start(this, listViews, 4000, ovalLayout, R.layout.ad_bottom_item, R.id.ad_item_v, R.drawable.dot_focused,
                R.drawable.dot_normal);

        infoLayout = (LinearLayout) findViewById(R.id.home_info);
        courseLayout = (LinearLayout) findViewById(R.id.home_course);
        circleLayout = (LinearLayout) findViewById(R.id.home_circle);
        memberLayout = (LinearLayout) findViewById(R.id.home_member);

        infoLayout.setOnClickListener(this);
        courseLayout.setOnClickListener(this);
        circleLayout.setOnClickListener(this);
        memberLayout.setOnClickListener(this);

        MyApplication.addActivity(this);

    }
    
    
	@Override
	public void onClick(View v) {
		// The first three tiles open MainActivity unconditionally with positions 0, 1 and 2. Only
		// the member tile, position 3, is gated on login.
		switch (v.getId()) {
		case R.id.home_info:
			Intent infoIntent = new Intent(HomeActivity.this, MainActivity.class);
            infoIntent.putExtra("position", 0);
            HomeActivity.this.startActivity(infoIntent);
			break;

		case R.id.home_course:
			Intent courseIntent = new Intent(HomeActivity.this, MainActivity.class);
            courseIntent.putExtra("position", 1);
            HomeActivity.this.startActivity(courseIntent);
			break;

		case R.id.home_circle:
			Intent circleIntent = new Intent(HomeActivity.this, MainActivity.class);
            circleIntent.putExtra("position", 2);
            HomeActivity.this.startActivity(circleIntent);
			break;

		case R.id.home_member:
			// A nonzero login id counts as logged in, so position 3 opens directly. With id 0 the
			// user goes through LoginActivity first.
			if(MyApplication.currentLoginId != 0)
			{
				Intent memberIntent = new Intent(HomeActivity.this, MainActivity.class);
	            memberIntent.putExtra("position", 3);
	            HomeActivity.this.startActivity(memberIntent);
			}
			else
			{
				Intent intent = new Intent(HomeActivity.this, LoginActivity.class);
				startActivityForResult(intent, REQUEST_CODE_LOGIN);
			}
			break;

		default:
			break;
		}
	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every condition must hold. A cancelled login, another request code or a missing Intent
        // all do nothing.
        if (resultCode == RESULT_OK &&  requestCode == REQUEST_CODE_LOGIN && data != null) {
            // A missing "loginResult" extra reads as 0, so only an explicit 1 opens the member
            // screen with position 3.
            int loginResult = data.getIntExtra("loginResult", 0);

            if (loginResult == 1) {
                Intent intent = new Intent(HomeActivity.this, MainActivity.class);
	            intent.putExtra("position", 3);
	            HomeActivity.this.startActivity(intent);

            }
        }
    }

    /**
     * Builds one ImageView per entry in imageResId, in array order. Each image uses CENTER_CROP so
     * it fills its page and any overflow is trimmed.
     */
    private void initViewPager() {
        listViews = new ArrayList<View>();
        // 导入ViewPager的相关图片
        int[] imageResId = new int[] { R.drawable.ban_01,
                R.drawable.ban_02, R.drawable.ban_03 };

        for (int i = 0; i < imageResId.length; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            imageView.setImageResource(imageResId[i]);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            listViews.add(imageView);
        }
    }

    @Override
    protected void onRestart() {
        // onRestart runs only after onStop, so it never runs on first creation. This restart pairs
        // with the stopTimer call in onStop.
        myPager.startTimer();
        super.onRestart();
    }

    @Override
    protected void onStop() {
        myPager.stopTimer();
        super.onStop();
    }

    /**
     * Its single View parameter matches the signature Android requires for a handler named in a
     * layout's onClick attribute.
     */
    public void stop(View v) {
        myPager.stopTimer();
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
	}


}
