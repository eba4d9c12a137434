package com.selvoza.edu.shadows;

import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric on SDK 35 throws inside LocalActivityManager.startActivity from this check; no
 * activity here is an SDK sandbox one, so it answers false and MainActivity can embed its tabs.
 */
@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
public class ShadowSdkSandboxActivityAuthority {

	@Implementation
	protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
		// Always false, so the real check never runs; under SDK 35 it throws and would stop the
		// embedded tab activities.
		return false;
	}
}
