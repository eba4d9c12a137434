/*
 * Taps share on an article and checks that WXEntryActivity is started with it. Built from that
 * intent, WXEntryActivity must show that sharing to WeChat is not possible.
 */
package com.selvoza.edu.wxapi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.selvoza.edu.MyApplication;
import com.selvoza.edu.R;
import com.selvoza.edu.StandIn;
import com.selvoza.edu.database.model.InformationItem;
import com.selvoza.edu.info.InformationDetail;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** I4: the share button hands the article to WXEntryActivity, which says it can't share without WeChat. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

	@Before
	public void setUp() {
		StandIn.start();
		// No member is logged in for this case.
		MyApplication.currentLoginId = 0;
	}

	@Test
	public void shareHandsTheArticleOnAndSaysWeChatIsMissing() {
		InformationItem item = new InformationItem();
		item.id = 4;
		item.title = "会员服务升级公告";
		// The detail screen gets its article from the "information" extra.
		InformationDetail detail = Robolectric.buildActivity(InformationDetail.class,
				new Intent().putExtra("information", item)).setup().get();
		detail.findViewById(R.id.icon_share).performClick();
		Intent share = shadowOf(detail).getNextStartedActivity();
		assertEquals(WXEntryActivity.class.getName(), share.getComponent().getClassName());
		// The article reaches the share screen under the "data" extra, with its id intact.
		assertEquals(4, ((InformationItem) share.getSerializableExtra("data")).id);

		WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, share).setup().get();
		// WeChat is not installed under Robolectric, so the share screen shows this message.
		assertEquals("无法分享到微信，请确认已安装微信",
				((TextView) entry.findViewById(R.id.textView_share_result)).getText().toString());
	}
}
