/*
 * Plain Activity subclass that adds no behaviour of its own.
 */
package com.selvoza.edu;

import android.app.Activity;

public class BaseActivity extends Activity {
		
}
