/*
 * Opens InformationDetail directly with an InformationItem built from the server's info table, as
 * the list would pass it. It checks the web page the screen loads, the like count it shows and the
 * like flow. Liking while currentLoginId is 0 sends the user to LoginActivity. After a fresh
 * member is registered, the first like raises the count on screen and in the table, a second like
 * is refused, and the liked article then appears in PersonalPriseActivity's first tab.
 */
package com.selvoza.edu.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.selvoza.edu.Constants;
import com.selvoza.edu.MyApplication;
import com.selvoza.edu.R;
import com.selvoza.edu.StandIn;
import com.selvoza.edu.database.model.InformationItem;
import com.selvoza.edu.login.LoginActivity;
import com.selvoza.edu.login.Members;
import com.selvoza.edu.pulllistview.PullToRefreshListView;
import com.selvoza.edu.user.PersonalPriseActivity;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** I2: the article page and its like count; I3: liking it, logged out and in, and the like in "my likes". */
@RunWith(RobolectricTestRunner.class)
public class InformationDetailTest {

	@Before
	public void setUp() {
		StandIn.start();
		MyApplication.currentLoginId = 0;
	}

	private static Map<String, Object> row(int id) {
		// Finds the info row with this id; get() throws if no row has it.
		return StandIn.start().table("info").stream().filter(r -> ((Number) r.get("id")).intValue() == id).findFirst().get();
	}

	/** The article as the list hands it to InformationDetail. */
	private static InformationItem article(int id) {
		InformationItem item = new InformationItem();
		item.id = id;
		item.title = (String) row(id).get("title");
		item.like_num = ((Number) row(id).get("like_num")).intValue();
		return item;
	}

	private static InformationDetail open(InformationItem item) {
		// The item travels as a Serializable extra under "information", the same key the list uses
		// when a row is clicked.
		return Robolectric.buildActivity(InformationDetail.class, new Intent().putExtra("information", item)).setup().get();
	}

	@Test
	public void showsTheArticlePageAndItsLikeCount() throws Exception {
		InformationItem item = article(3);
		InformationDetail detail = open(item);
		String url = shadowOf((WebView) detail.findViewById(R.id.webView1)).getLastLoadedUrl();
		// The page URL is the pattern with the id appended, here 3.
		assertEquals(Constants.informationUrlPattern + 3, url);
		assertEquals(item.like_num + "", ((TextView) detail.findViewById(R.id.icon_like)).getText().toString());
		// Fetches the same URL outside the WebView to check that the served page carries the
		// article's title.
		try (InputStream in = new URL(url).openStream()) {
			assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<title>" + item.title + "</title>"));
		}
	}

	@Test
	public void likeAsksForLoginThenCountsOnceAndShowsInMyLikes() throws Exception {
		int before = article(21).like_num;
		InformationDetail detail = open(article(21));
		TextView like = (TextView) detail.findViewById(R.id.icon_like);
		// setUp left no one logged in, so the click opens LoginActivity instead of liking.
		like.performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

		// Setting the id directly logs the new member in without the login screen; a fresh member
		// has no likes yet.
		MyApplication.currentLoginId = Members.register(Members.freshPhone(), "secret1");
		like.performClick();
		StandIn.idleUntil(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(before + 1 + "", like.getText().toString());
		// The table holds the count as a Long, so the expected value is widened with 1L; an int
		// would box to Integer and not be equal.
		assertEquals(before + 1L, row(21).get("like_num"));

		// A second like by the same member is refused, and neither the label nor the table
		// changes.
		like.performClick();
		StandIn.idleUntil(() -> "您已经赞过了".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(before + 1 + "", like.getText().toString());
		assertEquals(before + 1L, row(21).get("like_num"));

		PersonalPriseActivity mine = Robolectric.buildActivity(PersonalPriseActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		FragmentPagerAdapter tabs = (FragmentPagerAdapter) ((ViewPager) mine.findViewById(R.id.pager)).getAdapter();
		ListView liked = ((PullToRefreshListView) tabs.getItem(0).getView()
				.findViewById(R.id.pullToRefreshListView_information)).getRefreshableView();
		// This member liked only article 21, so the list settles at one row.
		StandIn.idleUntil(() -> liked.getCount() == 1);
		assertEquals(21, ((InformationItem) liked.getAdapter().getItem(0)).id);
	}
}
