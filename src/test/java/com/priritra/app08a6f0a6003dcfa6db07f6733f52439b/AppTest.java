/*
 * Shared Robolectric base: before each test it starts StubServer, points the requester at port
 * 8360 on this machine, clears cached singletons and the response cache, and reloads the data in
 * Globals. The helpers then drive the app as a user would. startMain passes through the loading
 * screen, await pumps the main looper while background work finishes, and the list helpers count
 * rows, click them and fire pull refreshes through the pull-to-refresh listener. Reflection
 * reaches the private fields the tests must reset or read.
 */
package com.priritra.app08a6f0a6003dcfa6db07f6733f52439b;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.activity.main.LoadingActivity;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.activity.main.MainActivity;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.app.Globals;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.base.activity.BaseContentActivity;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.base.fragment.BaseRefreshListFragment;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.cache.MemoryCache;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.manager.DeviceDimensManager;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.manager.NetworkManager;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.manager.ViewAdapterManager;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.model.AppIndexModel;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.net.utils.AMRequester;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Runs the app as it starts itself, against the server stand-in; a fresh app state for each test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTest {

	@Before
	public void resetApp() throws Exception {
		StubServer.start();
		AMRequester.SERVER_URL = "http://127.0.0.1:8360/";
		// Each singleton field is nulled so no instance from an earlier test is reused, and the
		// response cache gets a new empty MemoryCache so earlier responses cannot answer this
		// test's requests.
		setStatic(NetworkManager.class, "networkManager", null);
		setStatic(ViewAdapterManager.class, "adapterManager", null);
		setStatic(DeviceDimensManager.class, "deviceDimensManager", null);
		setStatic(AMRequester.class, "RESPONSE_CACHE", new MemoryCache<String>());
		Globals.appIndexModel = new AppIndexModel();
		Globals.loadShopList();
		Globals.loadGoodList();
		Globals.loadAds();
		Globals.loadUpdateInfo();
	}

	/**
	 * Writes a static field by name even when it is private; getDeclaredField finds only fields
	 * declared on type itself, not inherited ones.
	 */
	static void setStatic(Class<?> type, String name, Object value) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}

	static Object field(Object target, Class<?> type, String name) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(target);
	}

	/** Runs the main looper until the condition gives a value (true, or non-null) or 10 s pass. */
	static <T> T await(Callable<T> condition) throws Exception {
		// Each pass idles the main looper so posted callbacks run, then evaluates the condition
		// and sleeps 20 ms so background threads can progress. On timeout it returns the last
		// value, so callers get false or null rather than an exception.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			T value = condition.call();
			// A value is ready when it is non-null and not Boolean.FALSE, so a non-Boolean result
			// such as an Intent or View ends the wait as soon as it appears.
			if ((value != null && !Boolean.FALSE.equals(value)) || System.currentTimeMillis() > end) {
				return value;
			}
			Thread.sleep(20);
		}
	}

	static void idle(long millis) throws Exception {
		long end = System.currentTimeMillis() + millis;
		// Waits by wall clock while still running the looper; idle(100) makes about five 20 ms
		// passes.
		await(() -> System.currentTimeMillis() > end);
	}

	/** The loading screen reads the index, then opens the home screen, as on a device. */
	static MainActivity startMain() throws Exception {
		Activity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		// Robolectric only records the start, so the recorded intent is replayed into a real
		// MainActivity; getNextStartedActivity consumes the intent it returns.
		Intent main = await(() -> shadowOf(loading).getNextStartedActivity());
		assertNotNull("the loading screen opened nothing", main);
		return Robolectric.buildActivity(MainActivity.class, main).setup().get();
	}

	static <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static Intent nextActivity(Activity activity) throws Exception {
		return await(() -> shadowOf(activity).getNextStartedActivity());
	}

	static Fragment current(BaseContentActivity activity) {
		return activity.getFragmentManager().findFragmentById(R.id.fragmentContainer);
	}

	@SuppressWarnings("unchecked")
	static <F extends Fragment> F awaitFragment(BaseContentActivity activity, Class<F> type) throws Exception {
		// Waits until the container holds a fragment of that class whose view exists, so callers
		// can look up views at once.
		return (F) await(() -> type.isInstance(current(activity)) && current(activity).getView() != null
				? current(activity) : null);
	}

	static ListView list(Fragment fragment) {
		return ((BaseRefreshListFragment<?>) fragment).getPullToRefreshListView().getRefreshableView();
	}

	/** Rows of the fragment's own adapter, headers left out. */
	static int rows(Fragment fragment) {
		ListView list = list(fragment);
		// The list's adapter counts headers and footers, so they are subtracted: 12 items with one
		// header and one footer give 10 rows.
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	static int awaitRows(Fragment fragment, int count) throws Exception {
		await(() -> rows(fragment) == count);
		return rows(fragment);
	}

	static void clickRow(Fragment fragment, int row) {
		ListView list = list(fragment);
		// The row index is shifted past the headers to an absolute list position.
		int position = list.getHeaderViewsCount() + row;
		list.performItemClick(null, position, list.getAdapter().getItemId(position));
	}

	@SuppressWarnings("unchecked")
	static PullToRefreshBase.OnRefreshListener2<ListView> pull(PullToRefreshBase<ListView> view) throws Exception {
		// Reads the two-way refresh listener from the library's private field.
		return (PullToRefreshBase.OnRefreshListener2<ListView>) field(view, PullToRefreshBase.class, "mOnRefreshListener2");
	}

	static void pullUp(Fragment fragment) throws Exception {
		PullToRefreshBase<ListView> view = ((BaseRefreshListFragment<?>) fragment).getPullToRefreshListView();
		// Calls the listener directly, with no touch gesture and no refreshing state shown.
		pull(view).onPullUpToRefresh(view);
	}

	/** A pull-down as the list's touch release starts it: refreshing shown, then the listener called. */
	static void pullDown(Fragment fragment) throws Exception {
		PullToRefreshBase<ListView> view = ((BaseRefreshListFragment<?>) fragment).getPullToRefreshListView();
		// The false argument switches the header to refreshing without a smooth scroll.
		view.setRefreshing(false);
		pull(view).onPullDownToRefresh(view);
	}

	/** What the page's chrome client answers when the map page asks for the position. */
	static boolean allowsLocation(WebView web) {
		// A one-element array lets the callback lambda record the answer; it stays false if the
		// client never calls back.
		boolean[] allowed = new boolean[1];
		shadowOf(web).getWebChromeClient().onGeolocationPermissionsShowPrompt("http://map.baidu.com",
				(origin, allow, retain) -> allowed[0] = allow);
		return allowed[0];
	}

	/** The last prompt shown (progress dialogs left out). */
	static AlertDialog prompt() {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		// Searches newest first and skips ProgressDialog, which is itself an AlertDialog subclass.
		for (int i = shown.size() - 1; i >= 0; i--) {
			if (shown.get(i) instanceof AlertDialog && !(shown.get(i) instanceof ProgressDialog)) {
				return (AlertDialog) shown.get(i);
			}
		}
		return null;
	}
}
