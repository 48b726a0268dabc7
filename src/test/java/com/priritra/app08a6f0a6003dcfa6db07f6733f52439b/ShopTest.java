/*
 * Robolectric UI tests for the shops tab, shop detail, goods detail, cart, order and search
 * screens. Each test drives the screens by clicks, then checks the current fragment, the intents
 * started, the toasts, the arguments stored in Globals.fragmentBundle and the rows in
 * ShoppingCartDao. The expected names, row counts and ids assume fixed backend data. Cart and
 * order tests seed the database with filledCart before starting the activity, because those
 * screens read the cart when they are created.
 */
package com.priritra.app08a6f0a6003dcfa6db07f6733f52439b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.activity.detail.ShoppingCartActivity;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.activity.main.MainActivity;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.activity.more.order.OrderActivity;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.activity.more.search.SearchListActivity;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.app.Globals;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.db.dao.ShoppingCartDao;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.fragment.goods.fragment.GoodsDetailFragment;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.fragment.main.fragment.MainFragment;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.fragment.shops.fragment.ShopDetailFragment;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.fragment.shops.fragment.ShopsListFragment;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.fragment.webview.AMWebViewFragment;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.model.GoodsInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class ShopTest extends AppTest {

	/**
	 * The view found under id must be a TextView or a subclass of it, otherwise the cast throws.
	 */
	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/**
	 * The first page shows 10 rows and pulling up appends the next page for 12. Calling the
	 * pull-down listener directly, read by reflection from PullToRefreshBase's private field and
	 * given a null view, reloads back to 10 rows.
	 */
	@Test
	public void shopsTabListsAllShopsAndPages() throws Exception {
		MainActivity main = startMain();
		HomeTest.tab(main, 2);
		ShopsListFragment shops = awaitFragment(main, ShopsListFragment.class);
		assertEquals(10, awaitRows(shops, 10));
		assertEquals(View.GONE, main.getAppModelTopBar().getBackButton().getVisibility());
		pullUp(shops);
		assertEquals(12, awaitRows(shops, 12));
		((com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2<?>) field(shops.getPullToRefreshListView(),
				com.handmark.pulltorefresh.library.PullToRefreshBase.class, "mOnRefreshListener2")).onPullDownToRefresh(null);
		assertEquals(10, awaitRows(shops, 10));
		clickRow(shops, 3);
		awaitFragment(main, ShopDetailFragment.class);
		// Clicking row 3 stores shopID 4 in the bundle for the detail fragment, one more than the
		// row index.
		assertEquals(4, Globals.fragmentBundle.obtain(ShopDetailFragment.class.getName()).getInt("shopID"));
	}

	/**
	 * The shop detail shows three goods rows and a three-item menu whose first item starts a dial
	 * intent with the shop's number. Goods row 2 opens goods_id 3, and after going back the third
	 * menu item opens the web view fragment.
	 */
	@Test
	public void shopDetailShowsShopMenuAndGoods() throws Exception {
		MainActivity main = startMain();
		HomeTest.tab(main, 2);
		clickRow(awaitFragment(main, ShopsListFragment.class), 0);
		ShopDetailFragment shop = awaitFragment(main, ShopDetailFragment.class);
		assertEquals(3, awaitRows(shop, 3));
		assertEquals("老街火锅", text(shop.getView(), R.id.shopDetailName));
		AdapterView<?> menu = (AdapterView<?>) shop.getView().findViewById(R.id.shopDetailMenuList);
		assertEquals(3, menu.getCount());
		menu.performItemClick(null, 0, 0);
		Intent dial = nextActivity(main);
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:05718800001", dial.getDataString());
		clickRow(shop, 2);
		awaitFragment(main, GoodsDetailFragment.class);
		assertEquals(3, Globals.fragmentBundle.obtain(GoodsDetailFragment.class.getName()).getInt("goods_id"));
		main.onBackPressed();
		shop = awaitFragment(main, ShopDetailFragment.class);
		// Going back rebuilds the detail view, so the menu list is looked up again from the
		// current fragment instead of reusing the old reference.
		AdapterView<?> menuAgain = await(() -> (AdapterView<?>) current(main).getView().findViewById(R.id.shopDetailMenuList));
		menuAgain.performItemClick(null, 2, 2);
		awaitFragment(main, AMWebViewFragment.class);
	}

	@Test
	public void goodsDetailShowsGoodsAndAddsBuysAndOpensCart() throws Exception {
		MainActivity main = startMain();
		clickRow(awaitFragment(main, MainFragment.class), 0);
		GoodsDetailFragment goods = awaitFragment(main, GoodsDetailFragment.class);
		ViewGroup root = (ViewGroup) goods.getView();
		// The bottom bar is the root's last child and becomes visible only once data has loaded,
		// so the test waits for that before clicking its buttons.
		View bottom = await(() -> root.getChildAt(root.getChildCount() - 1).getVisibility() == View.VISIBLE
				? root.getChildAt(root.getChildCount() - 1) : null);
		assertEquals("招牌牛油锅底", text(main.findViewById(android.R.id.content), R.id.goodsName));
		AdapterView<?> related = (AdapterView<?>) main.findViewById(R.id.goodsDetailGridView);
		assertEquals(3, related.getCount());
		bottom.findViewById(R.id.add_shoppingcart_goodsdetail).performClick();
		bottom.findViewById(R.id.add_shoppingcart_goodsdetail).performClick();
		ShoppingCartDao cart = new ShoppingCartDao(main);
		// Two taps on add-to-cart give one cart row holding quantity 2, not two rows.
		assertEquals(2, cart.findNumber(1));
		assertEquals(1, cart.findAll().size());
		bottom.findViewById(R.id.buy_now_goodsdetail).performClick();
		// Buy-now starts OrderActivity with the goods as a serialized goods_info extra. The cart
		// checkout below sends no such extra.
		Intent order = nextActivity(main);
		assertEquals(OrderActivity.class.getName(), order.getComponent().getClassName());
		assertEquals(1, ((GoodsInfo) order.getSerializableExtra("goods_info")).getGoods_id());
		main.getAppModelTopBar().getBuyButton().performClick();
		assertEquals(ShoppingCartActivity.class.getName(), nextActivity(main).getComponent().getClassName());
		related.performItemClick(null, 1, 1);
		// The wait ends only when a different GoodsDetailFragment instance is current, so the old
		// fragment still being shown does not count.
		await(() -> current(main) != goods && current(main) instanceof GoodsDetailFragment);
		assertEquals(2, Globals.fragmentBundle.obtain(GoodsDetailFragment.class.getName()).getInt("goods_id"));
	}

	/**
	 * Seeds two cart rows for the same shop. The 153.00 the tests expect equals 2 × 58.00 + 1 ×
	 * 32.00 + 5.00, using the numbers passed here.
	 */
	static ShoppingCartDao filledCart() {
		ShoppingCartDao cart = new ShoppingCartDao(RuntimeEnvironment.getApplication());
		cart.add("老街火锅", 1, 1, "", "招牌牛油锅底", "58.00", "68.00", 2, "0.00");
		cart.add("老街火锅", 1, 2, "", "鲜切毛肚", "32.00", "38.00", 1, "5.00");
		return cart;
	}

	@Test
	public void cartShowsRowsAndTotalRemovesAndChecksOut() throws Exception {
		ShoppingCartDao cart = filledCart();
		ShoppingCartActivity activity = start(ShoppingCartActivity.class, new Intent());
		AdapterView<?> rows = (AdapterView<?>) activity.findViewById(R.id.cartList);
		assertEquals(2, rows.getCount());
		assertEquals("合计：￥153.00", text(activity.getExtraView(), R.id.cartTotal));
		// Deleting the first row removes goods 1 from the database, and idle lets the list refresh
		// before its count is checked.
		await(() -> rows.getChildAt(0)).findViewById(R.id.cartItemDelete).performClick();
		idle(50);
		assertEquals(1, rows.getCount());
		assertEquals(0, cart.findNumber(1));
		activity.findViewById(R.id.cartCheckout).performClick();
		Intent order = nextActivity(activity);
		assertEquals(OrderActivity.class.getName(), order.getComponent().getClassName());
		assertFalse(order.hasExtra("goods_info"));
	}

	@Test
	public void orderRefusesAnEmptyReceiverAndSubmitsAFilledOne() throws Exception {
		ShoppingCartDao cart = filledCart();
		OrderActivity order = start(OrderActivity.class, new Intent());
		assertEquals("合计：￥153.00", text(order.getExtraView(), R.id.orderTotal));
		((EditText) order.findViewById(R.id.orderReceiverName)).setText("张三");
		((EditText) order.findViewById(R.id.orderReceiverPhone)).setText("13800000000");
		order.findViewById(R.id.orderSubmit).performClick();
		assertEquals("请填写完整的收货信息", ShadowToast.getTextOfLatestToast());
		// The idle gives any submit work time to finish, so the empty order-number check shows
		// that nothing was submitted.
		idle(300);
		assertEquals("", text(order.getExtraView(), R.id.orderNumber));
		((EditText) order.findViewById(R.id.orderReceiverAddress)).setText("人民路1号");
		order.findViewById(R.id.orderSubmit).performClick();
		// Waits until the order-number text begins with its prefix and "1", then checks that
		// exactly five more digits follow and that submitting emptied the cart.
		String number = await(() -> text(order.getExtraView(), R.id.orderNumber).startsWith("订单号：1")
				? text(order.getExtraView(), R.id.orderNumber) : null);
		assertTrue(number, number.matches("订单号：1\\d{5}"));
		assertTrue(cart.findAll().isEmpty());
	}

	/**
	 * An empty keyword only raises a toast. A keyword matching two shop names lists two results,
	 * and clicking index 1 opens the shop detail with shopID 2.
	 */
	@Test
	public void searchListsShopsWhoseNameHoldsTheKeyword() throws Exception {
		SearchListActivity search = start(SearchListActivity.class, new Intent());
		View button = search.getExtraView().findViewById(R.id.searchButton);
		button.performClick();
		assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
		((EditText) search.findViewById(R.id.searchKeyword)).setText("火锅");
		button.performClick();
		AdapterView<?> results = (AdapterView<?>) search.findViewById(R.id.searchResultList);
		await(() -> results.getCount() == 2);
		assertEquals(2, results.getCount());
		results.performItemClick(null, 1, 1);
		awaitFragment(search, ShopDetailFragment.class);
		assertEquals(2, Globals.fragmentBundle.obtain(ShopDetailFragment.class.getName()).getInt("shopID"));
	}
}
