/*
 * Likes articles through HttpUtils.praiseInformation for a fresh member, then reads
 * PersonalPriseActivity's tabs. One case checks the counts per type and that unliking a row
 * removes it. The other case recreates the screen and checks a tab still loads. tab() switches the
 * ViewPager and finds the page's list through its fragment tag.
 */
package com.selvoza.edu.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.selvoza.edu.MyApplication;
import com.selvoza.edu.R;
import com.selvoza.edu.StandIn;
import com.selvoza.edu.http.HttpUtils;
import com.selvoza.edu.http.model.PraiseInformationPost;
import com.selvoza.edu.pulllistview.PullToRefreshListView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** P10: the member's liked articles by type; unliking from the list removes the row. */
@RunWith(RobolectricTestRunner.class)
public class PersonalPriseActivityTest {

	/**
	 * FragmentPagerAdapter tags its fragments "android:switcher:" plus the pager id and position;
	 * the one-second idle lets the fragment be created and its view attached first.
	 */
	private static ListView tab(PersonalPriseActivity prise, int position) {
		ViewPager pager = (ViewPager) prise.findViewById(R.id.pager);
		pager.setCurrentItem(position);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		return ((PullToRefreshListView) prise.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.pager + ":" + position).getView()
				.findViewById(R.id.pullToRefreshListView_information)).getRefreshableView();
	}

	private static String title(ListView list, int row) {
		return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.textView_title)).getText().toString();
	}

	@Test
	public void likedArticlesShowByTypeAndUnlikingRemovesTheRow() throws Exception {
		StandIn.start();
		FreshMember.login("点赞会员", "");
		// Likes three articles; the test expects one under tab 3 and two under tab 0.
		for (int infoId : new int[] { 21, 22, 28 }) {
			PraiseInformationPost post = new PraiseInformationPost();
			post.setInfoId(infoId + "");
			post.setUserId(MyApplication.currentLoginId + "");
			StandIn.answer(l -> HttpUtils.praiseInformation("test", post, l, null));
		}

		PersonalPriseActivity prise = Robolectric.buildActivity(PersonalPriseActivity.class).setup().get();
		ListView pk = tab(prise, 3);
		StandIn.idleUntil(() -> pk.getAdapter().getCount() > 0);
		assertEquals(1, pk.getAdapter().getCount());
		ListView news = tab(prise, 0);
		StandIn.idleUntil(() -> news.getAdapter().getCount() > 0);
		assertEquals(2, news.getAdapter().getCount());

		// The second row's title is kept so that, after the first row goes, it must be the only
		// row left.
		String kept = title(news, 1);
		news.getAdapter().getView(0, null, news).findViewById(R.id.imageView_cancel_praise).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("确认取消点赞?", ((TextView) dialog.findViewById(R.id.textView_message)).getText().toString());
		dialog.findViewById(R.id.confirm_button).performClick();
		// The row disappears only after the server confirms the unlike.
		StandIn.idleUntil(() -> news.getAdapter().getCount() == 1);
		assertEquals("取消赞成功", ShadowToast.getTextOfLatestToast());
		assertEquals(kept, title(news, 0));
	}

	@Test
	public void aRecreatedScreenStillListsTheLikedArticlesOfEachTab() throws Exception {
		StandIn.start();
		FreshMember.login("点赞会员", "");
		PraiseInformationPost post = new PraiseInformationPost();
		post.setInfoId("23");
		post.setUserId(MyApplication.currentLoginId + "");
		StandIn.answer(l -> HttpUtils.praiseInformation("test", post, l, null));

		ActivityController<PersonalPriseActivity> controller = Robolectric.buildActivity(PersonalPriseActivity.class).setup();
		// Recreating before choosing the tab checks that the new instance's fragments still load
		// the liked article.
		ListView dynamics = tab(controller.recreate().get(), 1);
		StandIn.idleUntil(() -> dynamics.getAdapter().getCount() > 0);
		assertEquals(1, dynamics.getAdapter().getCount());
		assertEquals("中盟动态：春季招生", title(dynamics, 0));
	}
}
