/*
 * An activity whose creation only calls the superclass; it sets no content view.
 */
package com.selvoza.edu.notice;

import android.app.Activity;
import android.os.Bundle;

public class NoticeDetailsActivity extends Activity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
