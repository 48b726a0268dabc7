/*
 * Home and navigation checks for MainActivity. The start screen is built from the index with its
 * title, five tabs, list rows and menu grid, and a pull-down that cannot reach the server shows a
 * toast and stops refreshing. List images show a default until they load. Home links open
 * fragments with their bundle arguments and back returns, tabs swap fragment and title, the back
 * key asks before exiting, and a newer index version brings the update prompt. More-tab entries
 * open their screens, and the nearby map rewrites an app scheme into a web link.
 */
package com.priritra.app08a6f0a6003dcfa6db07f6733f52439b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.activity.main.MainActivity;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.activity.more.about.AboutUsActivity;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.activity.more.nearbysearch.NearSearchActivity;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.activity.more.order.OrderActivity;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.activity.detail.ShoppingCartActivity;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.app.Globals;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.fragment.goods.fragment.GoodsDetailFragment;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.fragment.main.fragment.MainFragment;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.fragment.more.fragment.MoreListFragment;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.fragment.nearby.NearbyFragment;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.fragment.news.fragment.NewsListFragment;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.fragment.recommend.fragment.AppRecommendFragment;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.fragment.shops.fragment.ShopDetailFragment;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.fragment.shops.fragment.ShopsListFragment;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.fragment.type.fragment.TypeTwoFragment;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.fragment.weibo.fragment.WeiboListFragment;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.fragment.weixin.fragment.WeixinListFragment;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.model.AppIndexModel;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.net.utils.AMRequester;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.utils.ReflecterUtils;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.utils.loader.ImageLoader;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class HomeTest extends AppTest {

	/**
	 * Clicks the bottom bar's child at that index; the start check expects five of them.
	 */
	static void tab(MainActivity main, int index) {
		((RadioGroup) main.findViewById(R.id.bottomMenuGroup)).getChildAt(index).performClick();
	}

	/**
	 * Clicks a menu grid item, using the position as its item id too.
	 */
	static void clickGrid(Fragment fragment, int position) {
		AdapterView<?> grid = (AdapterView<?>) fragment.getView().findViewById(R.id.menuGrid);
		grid.performItemClick(null, position, position);
	}

	@Test
	public void startShowsHomeFilledFromTheIndex() throws Exception {
		MainActivity main = startMain();
		MainFragment home = awaitFragment(main, MainFragment.class);
		assertEquals("逛街导购", main.getAppModelTopBar().getTitleView().getText().toString());
		assertEquals(View.VISIBLE, main.getAppModelTopBar().getSearchButton().getVisibility());
		RadioGroup tabs = (RadioGroup) main.findViewById(R.id.bottomMenuGroup);
		assertEquals(5, tabs.getChildCount());
		assertEquals("商家", ((android.widget.TextView) tabs.getChildAt(2)).getText().toString());
		// Nine rows after headers, built from the index data.
		assertEquals(9, rows(home));
		assertEquals(4, ((AdapterView<?>) home.getView().findViewById(R.id.menuGrid)).getCount());
		// Points the requester at the address RulesTest.deadServer gives; the following pull-down
		// must end in the connection-error toast with refreshing cleared, so a failed request
		// still resets the list.
		AMRequester.SERVER_URL = RulesTest.deadServer();
		pullDown(home);
		assertTrue(await(() -> "无法连接服务器".equals(ShadowToast.getTextOfLatestToast())));
		assertFalse(home.getPullToRefreshListView().isRefreshing());
	}

	@Test
	public void listImagesShowTheDefaultWhileLoadingThenTheServersImage() throws Exception {
		MainActivity main = startMain();
		ListView list = list(awaitFragment(main, MainFragment.class));
		((LruCache<?, ?>) field(null, ImageLoader.class, "CACHE")).evictAll();
		// The image cache was emptied just above, so this row's logo cannot come from memory: it
		// must show the default drawable until the download replaces it with a bitmap.
		View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		ImageView logo = (ImageView) row.findViewById(R.id.goodsLogo);
		assertEquals(R.drawable.default_list_item_image, shadowOf(logo.getDrawable()).getCreatedFromResId());
		assertTrue(await(() -> logo.getDrawable() instanceof BitmapDrawable));
	}

	@Test
	public void homeLinksOpenTheirScreensAndBackReturns() throws Exception {
		MainActivity main = startMain();
		MainFragment home = awaitFragment(main, MainFragment.class);
		LinearLayout shops = (LinearLayout) main.findViewById(R.id.infoLayout);
		// Each entry holds the view to click, the expected fragment, a bundle key or null, and an
		// expected int or null; shop child 1 must pass shopID 2.
		Object[][] links = { { shops.getChildAt(1), ShopDetailFragment.class, "shopID", 2 },
				{ main.findViewById(R.id.hot_more), ShopsListFragment.class, "search_all_shop", null },
				{ main.findViewById(R.id.newsBtnLayout), NewsListFragment.class, null, null },
				{ main.findViewById(R.id.weiboBtnLayout), WeiboListFragment.class, null, null },
				{ main.findViewById(R.id.weixinBtnLayout), WeixinListFragment.class, null, null } };
		for (Object[] link : links) {
			((View) link[0]).performClick();
			Fragment opened = awaitFragment(main, (Class<Fragment>) link[1]);
			if (link[2] != null) {
				// Arguments are read from Globals.fragmentBundle under the opened fragment's class
				// name.
				assertTrue(Globals.fragmentBundle.obtain(opened.getClass().getName()).containsKey((String) link[2]));
			}
			if (link[3] != null) {
				assertEquals(link[3], Globals.fragmentBundle.obtain(opened.getClass().getName()).getInt((String) link[2]));
			}
			// Every opened screen shows the back button; pressing it and waiting for home lets the
			// next link start from there.
			assertEquals(View.VISIBLE, main.getAppModelTopBar().getBackButton().getVisibility());
			main.getAppModelTopBar().getBackButton().performClick();
			home = awaitFragment(main, MainFragment.class);
		}
		assertEquals(View.GONE, main.getAppModelTopBar().getBackButton().getVisibility());
		// Row 1 opens goods id 2.
		clickRow(home, 1);
		GoodsDetailFragment goods = awaitFragment(main, GoodsDetailFragment.class);
		assertEquals(2, Globals.fragmentBundle.obtain(GoodsDetailFragment.class.getName()).getInt("goods_id"));
		((AdapterView<?>) await(() -> main.findViewById(R.id.goodsDetailGridView))).performItemClick(null, 0, 0);
		// A related item opens a second GoodsDetailFragment, so the wait compares identity, not
		// just class.
		await(() -> current(main) != goods && current(main) instanceof GoodsDetailFragment);
		main.getAppModelTopBar().getBackButton().performClick();
		// Back must return to the earlier goods instance and show its name again; each step is
		// checked because the view may not exist yet.
		assertEquals("鲜切毛肚", await(() -> current(main) == goods && goods.getView() != null
				&& goods.getView().findViewById(R.id.goodsName) != null ? ShopTest.text(goods.getView(), R.id.goodsName) : null));
		// A second back leaves goods for home and restores the home title.
		main.getAppModelTopBar().getBackButton().performClick();
		awaitFragment(main, MainFragment.class);
		assertEquals("逛街导购", main.getAppModelTopBar().getTitleView().getText().toString());
	}

	@Test
	public void categoryShowsItsMenusAndShopsAndOpensATypesShops() throws Exception {
		MainActivity main = startMain();
		// Grid item 1 opens a category with 3 rows and its own grid; item 0 there opens the shop
		// list filtered by type id 4, with 2 shops.
		clickGrid(awaitFragment(main, MainFragment.class), 1);
		TypeTwoFragment type = awaitFragment(main, TypeTwoFragment.class);
		assertEquals(3, awaitRows(type, 3));
		// The category's grid is awaited separately, since it may appear after the rows.
		await(() -> type.getView().findViewById(R.id.menuGrid));
		clickGrid(type, 0);
		ShopsListFragment shops = awaitFragment(main, ShopsListFragment.class);
		assertEquals(2, awaitRows(shops, 2));
		assertEquals(4, Globals.fragmentBundle.obtain(ShopsListFragment.class.getName()).getInt("typeTwoID"));
	}

	@Test
	public void tabsSwitchFragmentAndTitle() throws Exception {
		MainActivity main = startMain();
		// Parallel arrays of fragment, tab index and title; ending on tab 0 checks the way back
		// home.
		Class<?>[] fragments = { NearbyFragment.class, ShopsListFragment.class, MoreListFragment.class, MainFragment.class };
		int[] tabs = { 1, 2, 4, 0 };
		String[] titles = { "附近", "商家", "更多", "逛街导购" };
		for (int i = 0; i < tabs.length; i++) {
			tab(main, tabs[i]);
			awaitFragment(main, (Class<Fragment>) fragments[i]);
			assertEquals(titles[i], main.getAppModelTopBar().getTitleView().getText().toString());
		}
	}

	@Test
	public void backKeyAsksToExitAndSureExits() throws Exception {
		MainActivity main = startMain();
		// onKeyDown is called directly instead of dispatching a key event.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = prompt();
		assertEquals("确定要退出吗？", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// A short idle lets the work posted by the confirm button run before finishing is checked.
		idle(100);
		assertTrue(main.isFinishing());
	}

	@Test
	public void newerVersionInTheIndexBringsTheUpdatePrompt() throws Exception {
		// The index model is replaced before MainActivity is built without the loading screen, so
		// the prompt must be up as soon as setup returns.
		Globals.appIndexModel = ReflecterUtils.JSONReflecter.toModel(new JSONObject(
				"{\"versionCode\":2,\"downloadUrl\":\"http://127.0.0.1:8360/download/app.apk\"}"), AppIndexModel.class);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		AlertDialog prompt = prompt();
		assertEquals("发现新版本，是否更新？", shadowOf(prompt).getMessage().toString());
		// Confirming must fire a view intent for the index's download URL.
		prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Intent download = nextActivity(main);
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals("http://127.0.0.1:8360/download/app.apk", download.getDataString());
	}

	@Test
	public void moreTabEntriesOpenTheirScreens() throws Exception {
		MainActivity main = startMain();
		tab(main, 4);
		MoreListFragment more = awaitFragment(main, MoreListFragment.class);
		AdapterView<?> entries = (AdapterView<?>) more.getView().findViewById(R.id.moreMenuList);
		// Index 1 is null because that entry swaps in a fragment instead of starting an activity;
		// it is clicked last since it leaves the more list.
		Class<?>[] screens = { OrderActivity.class, null, NearSearchActivity.class, ShoppingCartActivity.class,
				AboutUsActivity.class };
		assertEquals(screens.length, entries.getCount());
		for (int i = 0; i < screens.length; i++) {
			if (screens[i] != null) {
				entries.performItemClick(null, i, i);
				// Each activity entry must start an explicit intent for the expected class.
				assertEquals(screens[i].getName(), nextActivity(main).getComponent().getClassName());
			}
		}
		entries.performItemClick(null, 1, 1);
		awaitFragment(main, AppRecommendFragment.class);
	}

	@Test
	public void nearbyTabShowsTheMapAndRewritesTheAppScheme() throws Exception {
		MainActivity main = startMain();
		tab(main, 1);
		NearbyFragment nearby = awaitFragment(main, NearbyFragment.class);
		WebView web = (WebView) nearby.getView().findViewById(R.id.webView);
		assertEquals("http://map.baidu.com/", shadowOf(web).getLastLoadedUrl());
		// The client is called directly with an app-scheme link; it must load the web equivalent
		// instead, keeping the path and query.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "baidumap://map/direction?origin=a&destination=b");
		assertEquals("http://api.map.baidu.com/direction?origin=a&destination=b", shadowOf(web).getLastLoadedUrl());
		// The map page must be allowed to ask for the position.
		assertTrue(allowsLocation(web));
	}
}
