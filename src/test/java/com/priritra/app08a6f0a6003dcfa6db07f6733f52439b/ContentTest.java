/*
 * Content-screen checks. The news, weibo and video lists page by pulling up, and their rows open
 * detail screens whose fetched data or URLs are compared. A weixin row opens its article inside
 * the main activity, and a recommend row's download button fires a view intent. The about page
 * dials a number and has a row that starts nothing, and nearby search requires a keyword before
 * loading a map search. Each method waits on the main looper for rows that arrive over the
 * network.
 */
package com.priritra.app08a6f0a6003dcfa6db07f6733f52439b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.VideoView;

import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.activity.detail.NewsDetailActivity;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.activity.detail.VideoDetailActivity;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.activity.detail.WeiboDetailActivity;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.activity.main.MainActivity;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.activity.more.about.AboutUsActivity;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.activity.more.nearbysearch.NearSearchActivity;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.fragment.main.fragment.MainFragment;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.fragment.more.fragment.MoreListFragment;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.fragment.news.fragment.NewsListFragment;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.fragment.recommend.fragment.AppRecommendFragment;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.fragment.video.fragment.VideoListFragment;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.fragment.webview.AMWebViewFragment;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.fragment.weibo.fragment.WeiboListFragment;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.fragment.weixin.fragment.WeixinListFragment;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.utils.CommonUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ContentTest extends AppTest {

	/**
	 * Waits for the home fragment so the button exists, then clicks the entry; callers wait for
	 * the opened fragment themselves.
	 */
	static MainActivity openFromHome(int button) throws Exception {
		MainActivity main = startMain();
		awaitFragment(main, MainFragment.class);
		main.findViewById(button).performClick();
		return main;
	}

	@Test
	public void newsListPagesAndOpensNewsFetchedById() throws Exception {
		MainActivity main = openFromHome(R.id.newsBtnLayout);
		NewsListFragment news = awaitFragment(main, NewsListFragment.class);
		// The first page gives 10 rows and a pull-up appends a second page of 10.
		assertEquals(10, awaitRows(news, 10));
		pullUp(news);
		assertEquals(20, awaitRows(news, 20));
		// Row index 12 is the thirteenth item, matching the expected NewsId of 13.
		clickRow(news, 12);
		Intent detail = nextActivity(main);
		assertEquals(13, detail.getIntExtra("NewsId", 0));
		NewsDetailActivity activity = start(NewsDetailActivity.class, detail);
		// The title view starts empty and fills once the detail is fetched by id, so empty text
		// counts as not ready.
		String title = await(() -> ShopTest.text(activity.getExtraView(), R.id.newsDetailTitle).isEmpty() ? null
				: ShopTest.text(activity.getExtraView(), R.id.newsDetailTitle));
		// The detail title is compared with the clicked item's own title, so the detail screen
		// must show the matching news.
		assertEquals(((com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.model.News) list(news).getItemAtPosition(
				list(news).getHeaderViewsCount() + 12)).NewsTitle, title);
	}

	/** Times of the first rows show on the 24-hour clock. */
	static void assertTimes(android.app.Fragment fragment, int id, long... times) {
		// getView builds each row fresh with no recycled view, so rows need not be on screen; the
		// expected text uses the same pattern on the given millisecond values.
		ListView list = list(fragment);
		for (int i = 0; i < times.length; i++) {
			View row = list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
			assertEquals(CommonUtils.dateFormat("yyyy-MM-dd HH:mm", times[i]), ShopTest.text(row, id));
		}
	}

	@Test
	public void weiboListPagesAndOpensTheWeiboPage() throws Exception {
		MainActivity main = openFromHome(R.id.weiboBtnLayout);
		WeiboListFragment weibo = awaitFragment(main, WeiboListFragment.class);
		assertEquals(10, awaitRows(weibo, 10));
		assertTimes(weibo, R.id.list2Time, 1704067200000L, 1704024000000L);
		pullUp(weibo);
		// The second page adds only 2 rows, giving 12, so row 11 is the last.
		assertEquals(12, awaitRows(weibo, 12));
		clickRow(weibo, 11);
		Intent detail = nextActivity(main);
		WeiboDetailActivity activity = start(WeiboDetailActivity.class, detail);
		// The detail activity hosts a web fragment that must load the intent's URL unchanged.
		WebView web = (WebView) awaitFragment(activity, AMWebViewFragment.class).getView().findViewById(R.id.webView);
		assertEquals(detail.getStringExtra("weiBoUrl"), shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void weixinRowOpensItsArticle() throws Exception {
		MainActivity main = openFromHome(R.id.weixinBtnLayout);
		WeixinListFragment weixin = awaitFragment(main, WeixinListFragment.class);
		assertEquals(10, awaitRows(weixin, 10));
		clickRow(weixin, 2);
		AMWebViewFragment article = awaitFragment(main, AMWebViewFragment.class);
		WebView web = (WebView) article.getView().findViewById(R.id.webView);
		// Row 2 maps to article 3, which opens as a fragment in the main activity rather than as a
		// new activity.
		assertEquals("http://127.0.0.1:8360/weixin/3.html", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void videoListPagesAndPlaysTheVideo() throws Exception {
		MainActivity main = startMain();
		// Bottom-bar index 3 is the video list.
		HomeTest.tab(main, 3);
		VideoListFragment videos = awaitFragment(main, VideoListFragment.class);
		assertEquals(10, awaitRows(videos, 10));
		assertTimes(videos, R.id.videoCreateDate, 1704067200000L, 1703980800000L);
		pullUp(videos);
		assertEquals(12, awaitRows(videos, 12));
		clickRow(videos, 4);
		Intent detail = nextActivity(main);
		VideoDetailActivity activity = start(VideoDetailActivity.class, detail);
		VideoView video = (VideoView) activity.getExtraView().findViewById(R.id.videoDetailView);
		// Row 4 plays video 5, and the view is told to start at once.
		assertEquals("http://127.0.0.1:8360/videos/5.mp4", shadowOf(video).getVideoURIString());
		assertEquals(org.robolectric.shadows.ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
	}

	@Test
	public void appRecommendListsAppsWithWorkingDownloads() throws Exception {
		MainActivity main = startMain();
		HomeTest.tab(main, 4);
		MoreListFragment more = awaitFragment(main, MoreListFragment.class);
		((AdapterView<?>) more.getView().findViewById(R.id.moreMenuList)).performItemClick(null, 1, 1);
		// More-menu item 1, clicked above, swaps in the recommend fragment instead of starting an
		// activity.
		AppRecommendFragment apps = awaitFragment(main, AppRecommendFragment.class);
		assertEquals(3, awaitRows(apps, 3));
		ListView list = list(apps);
		// Child views exist only after layout, so the wait idles until the second row is laid out;
		// getChildAt counts headers, hence the offset.
		View row = await(() -> list.getChildAt(list.getHeaderViewsCount() + 1));
		row.findViewById(R.id.recDownload).performClick();
		Intent download = nextActivity(main);
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals("http://127.0.0.1:8360/download/rec2.apk", download.getDataString());
	}

	@Test
	public void aboutUsFillsItsRowsThroughTheHttpClient() throws Exception {
		AboutUsActivity about = start(AboutUsActivity.class, new Intent());
		ListView rows = (ListView) about.getExtraView().findViewById(android.R.id.list);
		// The rows fill asynchronously; 8 are expected once the response arrives.
		await(() -> rows.getCount() == 8);
		assertEquals(8, rows.getCount());
		View phone = await(() -> rows.getChildAt(2));
		// The third row must start a dial intent for its number, not place a call.
		phone.performClick();
		Intent dial = nextActivity(about);
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:057188001234", dial.getDataString());
		// With checkActivities on, a start that nothing resolves throws, so the null below shows
		// the sixth row starts no activity at all.
		shadowOf(about.getApplication()).checkActivities(true);
		View web = await(() -> rows.getChildAt(5));
		web.performClick();
		assertNull(shadowOf(about).getNextStartedActivity());
		// That row hides its arrow, marking it as not clickable.
		assertEquals(View.INVISIBLE, web.findViewById(R.id.right_arrow).getVisibility());
	}

	@Test
	public void nearbySearchLoadsTheMapSearchForTheKeyword() throws Exception {
		NearSearchActivity near = start(NearSearchActivity.class, new Intent());
		View button = near.getExtraView().findViewById(R.id.nearSearchButton);
		// An empty keyword shows a toast and loads nothing.
		button.performClick();
		assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
		((EditText) near.getExtraView().findViewById(R.id.nearKeyword)).setText("火锅");
		button.performClick();
		WebView web = (WebView) near.getExtraView().findViewById(R.id.nearWebView);
		// The keyword goes into the query string, UTF-8 percent-encoded.
		assertEquals("http://map.baidu.com/m?word=%E7%81%AB%E9%94%85", shadowOf(web).getLastLoadedUrl());
		// The page's chrome client must also grant geolocation for the map.
		assertTrue(allowsLocation(web));
	}
}
