/*
 * Opens each terms screen the way RegActivity does, by clicking its link and starting the intent
 * that the click fires, then waits for the text view to fill. The service terms and the legal
 * statement must each begin with their own title and contain a first section, with no <p> left in
 * either.
 */
package com.selvoza.edu.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.selvoza.edu.R;
import com.selvoza.edu.StandIn;
import com.selvoza.edu.user.Protocol1Activity;
import com.selvoza.edu.user.ProtocolActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A4: the two terms screens, opened from RegActivity, show their raw texts rendered from HTML. */
@RunWith(RobolectricTestRunner.class)
public class ProtocolActivityTest {

	/**
	 * Checks that the link started the expected screen, then runs that screen with the same
	 * intent.
	 */
	private String shown(int link, Class<? extends Activity> screen) {
		RegActivity reg = Robolectric.buildActivity(RegActivity.class).setup().get();
		reg.findViewById(link).performClick();
		Intent intent = shadowOf(reg).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
		TextView text = (TextView) activity.findViewById(R.id.protocol_tv);
		// The text is not there straight after setup, so the wait ends once the view is non-empty.
		StandIn.idleUntil(() -> text.length() > 0);
		return text.getText().toString();
	}

	@Test
	public void eachShowsItsRawText() {
		String service = shown(R.id.reg_protocol_content, ProtocolActivity.class);
		assertTrue(service.startsWith("示例科技服务协议"));
		assertTrue(service.contains("一、帐号"));
		String law = shown(R.id.reg_protocol_content1, Protocol1Activity.class);
		assertTrue(law.startsWith("示例科技法律声明"));
		assertTrue(law.contains("一、权利归属"));
		// No <p> tag survives, which shows the text was rendered from HTML rather than shown raw.
		assertFalse((service + law).contains("<p>"));
	}
}
