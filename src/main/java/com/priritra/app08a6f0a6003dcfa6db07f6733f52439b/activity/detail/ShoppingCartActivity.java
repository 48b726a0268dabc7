/*
 * Lists the cart rows stored through ShoppingCartDao and shows their total. mCartItems is the one
 * list shared with CartAdapter. refreshCart refills it in place from the DAO on every onResume and
 * after each row's delete, so the rows and the total stay in step with storage. Checkout opens
 * OrderActivity only when the list is non-empty.
 */
package com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.activity.detail;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.R;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.activity.more.order.OrderActivity;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.base.activity.BaseContentActivity;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.base.adapter.BaseViewAdapter;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.db.dao.ShoppingCartDao;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.manager.ActivitySceneManager;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.model.CartItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车: 列出购物车中的商品, 可删除, 显示合计, 去结算进入 OrderActivity.
 */
public class ShoppingCartActivity extends BaseContentActivity implements View.OnClickListener {

	private ShoppingCartDao mCartDao;
	/**
	 * Handed to the adapter, so it is only ever cleared and refilled, never replaced.
	 */
	private List<CartItem> mCartItems = new ArrayList<CartItem>();
	private CartAdapter mAdapter;
	private TextView mTotal;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewToContainer(R.layout.shopping_cart);
		registerBackButton();
		setTopBarTitle(R.string.cart_title, -1, 22);

		mCartDao = new ShoppingCartDao(this);
		View view = getExtraView();
		ListView cartList = (ListView) view.findViewById(R.id.cartList);
		cartList.setEmptyView(view.findViewById(R.id.cartEmpty));
		mAdapter = new CartAdapter(this, mCartItems, R.layout.shopping_cart_item);
		cartList.setAdapter(mAdapter);
		mTotal = (TextView) view.findViewById(R.id.cartTotal);
		((Button) view.findViewById(R.id.cartCheckout)).setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading here also picks up changes made on other screens, such as the cart being
		// cleared after a cart order in OrderActivity.
		refreshCart();
	}

	/**
	 * Reloads the rows; the total is the goods' offer prices times their numbers plus the largest
	 * postage among them.
	 */
	private void refreshCart() {
		mCartItems.clear();
		mCartItems.addAll(mCartDao.findAll());
		mAdapter.notifyDataSetChanged();

		double total = 0;
		double postage = 0;
		for (CartItem item : mCartItems) {
			// Postage is charged once, at the highest rate. Example: 12.50 x 2 and 8.00 x 1 with
			// postages 5 and 10 give 33.00 + 10 = 43.00.
			total += CartItem.parsePrice(item.getGoods_offerPrice()) * item.getNumber();
			postage = Math.max(postage, CartItem.parsePrice(item.getGoods_postage()));
		}
		// An empty cart gives 0. The double is formatted by the cart_total string.
		mTotal.setText(getString(R.string.cart_total, total + postage));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.cartCheckout) {
			if (mCartItems.isEmpty()) {
				getAppModelHelper().showShortToast(R.string.cart_empty);
			} else {
				ActivitySceneManager.sceneTo(getAppModelHelper(), OrderActivity.class, ActivitySceneManager.PopDirection.RIGHT_TO_LEFT, false);
			}
		}
	}

	class CartAdapter extends BaseViewAdapter<List<CartItem>, CartItem> {

		public CartAdapter(Context context, List<CartItem> items, int layout) {
			super(context, items, layout);
		}

		@Override
		public void onLoadInflaterData(View view, final CartItem item) {
			((TextView) view.findViewById(R.id.cartItemName)).setText(item.getGoods_name());
			((TextView) view.findViewById(R.id.cartItemPrice)).setText(
					getString(R.string.cart_item_price, item.getGoods_offerPrice(), item.getNumber()));
			// The listener is set again whenever the adapter binds a row, so it always deletes the
			// item that row currently shows.
			view.findViewById(R.id.cartItemDelete).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The row is removed by goods id, then refreshCart reloads both the list and
					// the total from storage.
					mCartDao.delete(item.getGoods_id());
					refreshCart();
				}
			});
		}
	}
}
