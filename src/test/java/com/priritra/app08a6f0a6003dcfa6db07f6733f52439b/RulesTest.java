/*
 * Robolectric tests for the networking layer, request parameters, JSON-to-model reflection, list
 * header clicks and view helpers. Network tests send a request through AMRequester or
 * NetworkManager with a Recorder callback, block until it reports either a failure type or a JSON
 * result, then assert on whichever arrived. AMRequester.SERVER_URL is a static that some tests
 * overwrite with a closed local port, so every later request in that test fails to connect.
 * Connectivity is removed only at the end of a test, after the steps that need the server.
 */
package com.priritra.app08a6f0a6003dcfa6db07f6733f52439b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.activity.main.LoadingActivity;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.activity.main.MainActivity;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.base.activity.BaseFragmentActivity;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.fragment.main.fragment.MainFragment;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.manager.NetworkManager;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.manager.ViewAdapterManager;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.manager.NetworkManager.RequestType;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.model.BaseTypeMenuModel;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.model.BasicsModel;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.model.Goods;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.net.base.HttpExecutor.OnNetworkReadListener.NetworkErrorType;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.net.executor.HttpGetExecutor;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.net.executor.params.HttpGetParams;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.net.executor.params.HttpPostParams;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.net.interfaces.HttpJsonHandler;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.net.utils.AMRequester;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.utils.ReflecterUtils.JSONReflecter;
import com.priritra.view.menu.gridbar.GridMenuBar;
import com.priritra.view.menu.shops.detail.ShopDetailMenuBar;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class RulesTest extends AppTest {

	/** Keeps what a request reported. */
	static class Recorder extends HttpJsonHandler {
		/**
		 * Both fields are volatile so the polling in await sees values written by whichever thread
		 * runs the callbacks.
		 */
		volatile NetworkErrorType error;
		volatile JSONObject result;

		@Override
		public void onFailed(NetworkErrorType type) {
			error = type;
		}

		/**
		 * Returns the parsed object unchanged; onUpdateExecute casts its argument back to
		 * JSONObject, so the two methods must agree on that type.
		 */
		@Override
		public Object onSuccess(JSONObject json) {
			return json;
		}

		@Override
		public void onUpdateExecute(Object object) {
			result = (JSONObject) object;
		}

		/**
		 * The supplier yields the failure type once set and the result otherwise, so the wait ends
		 * on whichever outcome the request reports first; a failure wins if both are set.
		 */
		Object await() throws Exception {
			return AppTest.await(() -> error != null ? error : result);
		}
	}

	/**
	 * Runs the app index request with the given RequestType and blocks until it reports, so
	 * callers can read error or result straight away.
	 */
	static Recorder index(Activity context, RequestType type) throws Exception {
		Recorder recorder = new Recorder();
		AMRequester.requestAppIndex(context, recorder, type);
		recorder.await();
		return recorder;
	}

	/**
	 * Issues a plain GET with empty parameters, always reading from the network, and blocks until
	 * the callback fires.
	 */
	static Recorder get(Activity context, String url) throws Exception {
		Recorder recorder = new Recorder();
		NetworkManager.newInstance(context).execute(new HttpGetExecutor(url, new HttpGetParams(), recorder,
				RequestType.REQUEST_TYPE_READ_NETWORK));
		recorder.await();
		return recorder;
	}

	static String deadServer() throws Exception {
		try (ServerSocket socket = new ServerSocket(0)) {
			return "http://127.0.0.1:" + socket.getLocalPort() + "/";
		}
	}

	/**
	 * Order matters here: the first cache read must come before any network read to get
	 * CACHE_NOT_EXIST. The network read then fills the cache, so READ_CACHE and CHECK_CACHE both
	 * return the same JSON. Once the server is unreachable, CHECK_CACHE reports a connection error
	 * instead of the cached copy.
	 */
	@Test
	public void requestTypesReadCacheOrNetwork() throws Exception {
		Activity context = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
		assertEquals(NetworkErrorType.CACHE_NOT_EXIST, index(context, RequestType.REQUEST_TYPE_READ_CACHE).error);
		Recorder network = index(context, RequestType.REQUEST_TYPE_READ_NETWORK);
		assertEquals(0, network.result.getInt("status"));
		Recorder cached = index(context, RequestType.REQUEST_TYPE_READ_CACHE);
		assertEquals(network.result.toString(), cached.result.toString());
		assertEquals(network.result.toString(), index(context, RequestType.REQUEST_TYPE_CHECK_CACHE).result.toString());
		AMRequester.SERVER_URL = deadServer();
		assertEquals(NetworkErrorType.NETWORK_CLIENT_NO_CONNECTE, index(context, RequestType.REQUEST_TYPE_CHECK_CACHE).error);
	}

	/**
	 * A body that is not JSON (a PNG) maps to JSON_ERROR, and an unknown path maps to
	 * NETWORK_SERVER_NO_RESPONSE. The raw doGet and doPost calls return "" for an empty URL, a
	 * missing path and null post parameters.
	 */
	@Test
	public void errorTypesForBadAnswersAndNoNetwork() throws Exception {
		Activity context = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
		assertEquals(NetworkErrorType.JSON_ERROR, get(context, AMRequester.SERVER_URL + "images/shop.png").error);
		assertEquals(NetworkErrorType.NETWORK_SERVER_NO_RESPONSE, get(context, AMRequester.SERVER_URL + "nothing").error);
		NetworkManager manager = NetworkManager.newInstance(context);
		assertEquals("", manager.doGet(""));
		assertEquals("", manager.doGet(AMRequester.SERVER_URL + "nothing"));
		assertEquals("", manager.doPost(AMRequester.SERVER_URL + "submitOrder", null));
		// The stream yields a partial JSON line and then throws, simulating a connection reset
		// partway through the body.
		InputStream cut = new SequenceInputStream(new ByteArrayInputStream("{\"status\":0,\n".getBytes()), new InputStream() {
			@Override
			public int read() throws IOException {
				throw new IOException("connection reset");
			}
		});
		// readBufferedToResponse must propagate the IOException rather than return the partial
		// text.
		assertThrows(IOException.class, () -> manager.readBufferedToResponse(cut));
		// Clearing the active network makes the next request fail with NETWORK_NOT_AVAILABLE
		// before any connection is tried, and also raises the toast checked below.
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertEquals(NetworkErrorType.NETWORK_NOT_AVAILABLE, index(context, RequestType.REQUEST_TYPE_READ_NETWORK).error);
		assertEquals("网络不可用，请检查网络设置", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * With the server down, LoadingActivity still starts MainActivity, shows a connection-failure
	 * toast and finishes itself.
	 */
	@Test
	public void serverDownStillOpensTheHomeScreen() throws Exception {
		AMRequester.SERVER_URL = deadServer();
		Activity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		assertEquals(MainActivity.class.getName(), nextActivity(loading).getComponent().getClassName());
		assertEquals("无法连接服务器", ShadowToast.getTextOfLatestToast());
		assertTrue(loading.isFinishing());
	}

	/**
	 * The query string starts with "?", has no trailing "&", and always carries type=1 and
	 * AppUserID besides the caller's pairs. Values are form-encoded: space becomes "+", "&" and
	 * "=" are percent-escaped, and a non-ASCII character becomes its UTF-8 bytes. After clear,
	 * convert yields "".
	 */
	@Test
	public void requestParamsCarryTheAppUserAndType() {
		HttpGetParams get = new HttpGetParams().put("page", "2");
		String query = get.convert();
		assertTrue(query, query.startsWith("?") && !query.endsWith("&"));
		assertTrue(query, query.contains("page=2") && query.contains("type=1") && query.contains("AppUserID="));
		assertTrue(new HttpGetParams().put("keyword", "a b&c=火").convert().contains("keyword=a+b%26c%3D%E7%81%AB"));
		get.clear();
		assertEquals("", get.convert());
		HttpPostParams post = new HttpPostParams().put("type", "2");
		// Putting "type" leaves three pairs, with AppUserID first and the caller's value "2" at
		// index 2.
		assertEquals(3, post.get().size());
		assertEquals("AppUserID", post.get().get(0).getName());
		assertEquals("2", post.get().get(2).getValue());
	}

	/**
	 * The string "3" is coerced into the int id, JSON null stays null, and the number 12.5 becomes
	 * the string "12.5". An array under a non-list field leaves that field null. A null object
	 * gives null, a null array gives an empty list, and an empty element still yields a model, so
	 * two elements give two models.
	 */
	@Test
	public void reflecterSkipsMissingNullAndMistypedKeys() throws Exception {
		Goods goods = JSONReflecter.toModel(new JSONObject("{\"goods_id\":\"3\",\"goods_name\":null,\"goods_price\":12.5}"),
				Goods.class);
		assertEquals(3, goods.getGoods_id());
		assertNull(goods.getGoods_name());
		assertEquals("12.5", goods.getGoods_price());
		BasicsModel basics = JSONReflecter.toModel(new JSONObject("{\"status\":1,\"data\":[1]}"), BasicsModel.class);
		assertEquals(1, basics.getStatus());
		assertNull(basics.getData());
		assertNull(JSONReflecter.toModel((JSONObject) null, Goods.class));
		assertTrue(JSONReflecter.toModel((JSONArray) null, Goods.class).isEmpty());
		assertEquals(2, JSONReflecter.toModel(new JSONArray("[{\"goods_id\":1},{}]"), Goods.class).size());
	}

	/**
	 * Clicking every header position must leave the home fragment current and the search button
	 * visible, meaning no header click is handed on as an item click.
	 */
	@Test
	public void headerRowsDoNotReachOnItemClick() throws Exception {
		MainActivity main = startMain();
		MainFragment home = awaitFragment(main, MainFragment.class);
		ListView list = list(home);
		for (int position = 0; position < list.getHeaderViewsCount(); position++) {
			list.performItemClick(null, position, list.getAdapter().getItemId(position));
		}
		idle(100);
		assertSame(home, current(main));
		assertEquals(android.view.View.VISIBLE, main.getAppModelTopBar().getSearchButton().getVisibility());
	}

	/**
	 * Adding the same menu list twice must not grow the caller's list. A detail menu created with
	 * the flag true reports centred params.
	 */
	@Test
	public void viewHelpersKeepTheCallersListAndSettingsAndScaleOnce() throws Exception {
		Activity activity = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
		List<BaseTypeMenuModel> menus = new ArrayList<BaseTypeMenuModel>(Arrays.asList(new BaseTypeMenuModel()));
		GridMenuBar<BaseTypeMenuModel> grid = new GridMenuBar<BaseTypeMenuModel>(activity);
		grid.addGridMenus(menus, 4, 0);
		grid.addGridMenus(menus, 4, 0);
		assertEquals(1, menus.size());
		assertTrue(new ShopDetailMenuBar(activity).createShopDetailMenus(0, "电话", true).getParams().isCenter());
		FrameLayout root = new FrameLayout(activity);
		View view = new View(activity);
		root.addView(view, new FrameLayout.LayoutParams(100, 50));
		activity.setContentView(root);
		// With a scale of 2, three layout and pre-draw passes must give a width of 200 (100 × 2),
		// not 800 (100 × 2 × 2 × 2), which shows the scaling runs only once.
		ViewAdapterManager.newInstance(activity).useViewTreeObserver(view, 2f, 2f);
		for (int i = 0; i < 3; i++) {
			view.requestLayout();
			// An exact measure and layout followed by dispatchOnPreDraw reproduces a frame, firing
			// the pre-draw listener that useViewTreeObserver registered.
			root.measure(MeasureSpec.makeMeasureSpec(360, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(640, MeasureSpec.EXACTLY));
			root.layout(0, 0, 360, 640);
			view.getViewTreeObserver().dispatchOnPreDraw();
		}
		assertEquals(200, view.getLayoutParams().width);
	}
}
