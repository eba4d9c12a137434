/*
 * Shows three buttons in a window pinned to the bottom of the screen and stretched to the full
 * screen width, then closes itself and reports which button was tapped. Choosing a source returns
 * RESULT_OK with the int extra "changeicon" set to 1 or 2, while cancelling returns
 * RESULT_CANCELED. The window is sized in onCreate before the buttons are wired, and no state is
 * kept between taps.
 */
package com.selvoza.edu.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.selvoza.edu.R;

public class ChangeIconActivity extends Activity implements View.OnClickListener {

	private Button btnNative, btnCamera, btnCancel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_icon_activity);

		Window dialogWindow = this.getWindow();
		dialogWindow.setGravity(Gravity.BOTTOM);
		WindowManager m = getWindowManager();
		Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
		android.view.WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
		p.width = d.getWidth();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
		lp.width = d.getWidth(); // 宽度设置为屏幕宽度
		// Width changes on the attribute object take effect only once they are passed back through
		// setAttributes.
		dialogWindow.setAttributes(lp);
		initViews();
	}

	private void initViews() {
		btnNative = (Button) findViewById(R.id.change_icon_native);
		btnCamera = (Button) findViewById(R.id.change_icon_camera);
		btnCancel = (Button) findViewById(R.id.change_icon_cancel);

		btnNative.setOnClickListener(this);
		btnCamera.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Value 1 marks the button with id change_icon_native, and value 2 below marks
		// change_icon_camera; the caller can tell the two choices apart only by this number.
		case R.id.change_icon_native: {
			Intent data = new Intent();
			data.putExtra("changeicon", 1);
			setResult(RESULT_OK, data);
			finish();
		}
			break;
		case R.id.change_icon_camera: {
			Intent data = new Intent();
			data.putExtra("changeicon", 2);
			setResult(RESULT_OK, data);
			finish();
		}
			break;
		case R.id.change_icon_cancel: {
			// The caller sees no choice and gets no extras.
			setResult(RESULT_CANCELED);
			finish();
		}
			break;
		default:
			break;
		}

	}
}
