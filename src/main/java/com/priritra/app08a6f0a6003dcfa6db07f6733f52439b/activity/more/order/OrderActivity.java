/*
 * Builds one order and submits it. onCreate picks the lines: a goods_info extra becomes a single
 * line of quantity 1, otherwise every cart row is loaded and mFromCart is set. showOrderGoods
 * computes the count, postage and total once and keeps the last two in fields that onClick sends,
 * so the sent amounts match what was shown. onClick validates the input, serializes the lines as a
 * JSON array and posts them. mSubmitHandler re-enables the button on any failure; on success it
 * shows the order number and empties the cart only for cart orders.
 */
package com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.activity.more.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.R;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.base.activity.BaseContentActivity;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.db.dao.ShoppingCartDao;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.model.CartItem;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.model.GoodsInfo;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.net.base.HttpExecutor;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.net.executor.params.HttpPostParams;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.net.interfaces.HttpJsonHandler;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.net.utils.AMRequester;
import com.priritra.view.utils.FastDialogBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单结算: intent 的 "goods_info" (一件商品), 没有时结算购物车中的商品.
 */
public class OrderActivity extends BaseContentActivity implements View.OnClickListener {

	private List<CartItem> mOrderItems = new ArrayList<CartItem>();
	/**
	 * True only when the lines came from the cart; it decides whether a successful order clears
	 * the cart.
	 */
	private boolean mFromCart;
	/**
	 * Set by showOrderGoods and reused for the submitted amounts; both fields start at 0.
	 */
	private double mPostage;
	private double mTotal;

	private EditText mReceiverName;
	private EditText mReceiverPhone;
	private EditText mReceiverAddress;
	private Button mSubmit;
	private TextView mOrderNumber;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewToContainer(R.layout.order_activity);
		registerBackButton();
		setTopBarTitle(R.string.order_title, -1, 22);

		GoodsInfo goodsInfo = (GoodsInfo) getIntent().getSerializableExtra("goods_info");
		if (goodsInfo != null) {
			// A direct purchase is always one unit, and the goods' own postage carries over.
			mOrderItems.add(new CartItem(null, goodsInfo.getShop_id(), goodsInfo.getGoods_id(), goodsInfo.getGoods_logo(),
					goodsInfo.getGoods_name(), goodsInfo.getGoods_offerPrice(), goodsInfo.getGoods_price(), 1, goodsInfo.getGoods_postage()));
		} else {
			mFromCart = true;
			mOrderItems.addAll(new ShoppingCartDao(this).findAll());
		}

		View view = getExtraView();
		mReceiverName = (EditText) view.findViewById(R.id.orderReceiverName);
		mReceiverPhone = (EditText) view.findViewById(R.id.orderReceiverPhone);
		mReceiverAddress = (EditText) view.findViewById(R.id.orderReceiverAddress);
		mOrderNumber = (TextView) view.findViewById(R.id.orderNumber);
		mSubmit = (Button) view.findViewById(R.id.orderSubmit);
		mSubmit.setOnClickListener(this);
		showOrderGoods(view);
	}

	/**
	 * Lists the goods lines; the total is the lines' sum plus the largest postage.
	 */
	private void showOrderGoods(View view) {
		StringBuilder lines = new StringBuilder();
		int count = 0;
		double sum = 0;
		for (CartItem item : mOrderItems) {
			if (lines.length() > 0) {
				lines.append('\n');
			}
			lines.append(getString(R.string.order_goods_line, item.getGoods_name(), item.getGoods_offerPrice(), item.getNumber()));
			count += item.getNumber();
			sum += CartItem.parsePrice(item.getGoods_offerPrice()) * item.getNumber();
			// mPostage only grows, so showOrderGoods must run once per activity, or an old maximum
			// would carry over.
			mPostage = Math.max(mPostage, CartItem.parsePrice(item.getGoods_postage()));
		}
		mTotal = sum + mPostage;
		((TextView) view.findViewById(R.id.orderGoods)).setText(lines);
		((TextView) view.findViewById(R.id.orderCount)).setText(getString(R.string.order_count, count));
		((TextView) view.findViewById(R.id.orderPostage)).setText(getString(R.string.order_postage, mPostage));
		((TextView) view.findViewById(R.id.orderTotal)).setText(getString(R.string.order_total, mTotal));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() != R.id.orderSubmit) {
			return;
		}
		String name = mReceiverName.getText().toString().trim();
		String phone = mReceiverPhone.getText().toString().trim();
		String address = mReceiverAddress.getText().toString().trim();
		// This is reached with no lines when the screen was opened from an empty cart.
		if (mOrderItems.isEmpty()) {
			getAppModelHelper().showShortToast(R.string.order_no_goods);
			return;
		}
		// The checks run on trimmed text, so fields holding only whitespace count as missing.
		if (TextUtils.isEmpty(name) || TextUtils.isEmpty(phone) || TextUtils.isEmpty(address)) {
			getAppModelHelper().showShortToast(R.string.order_info_incomplete);
			return;
		}

		JSONArray goods = new JSONArray();
		// A JSONException aborts the whole submit with a toast, before anything is sent.
		try {
			for (CartItem item : mOrderItems) {
				JSONObject line = new JSONObject();
				line.put("goods_id", item.getGoods_id());
				line.put("goods_name", item.getGoods_name());
				line.put("number", item.getNumber());
				line.put("goods_offerPrice", item.getGoods_offerPrice());
				goods.put(line);
			}
		} catch (JSONException e) {
			getAppModelHelper().showShortToast(R.string.json_error);
			return;
		}

		HttpPostParams params = new HttpPostParams();
		// goods is sent as a JSON array string. Locale.US formats the amounts with two decimals
		// and a dot, so 42.5 becomes 42.50 whatever the device locale.
		params.put("goods", goods.toString())
				.put("postage", String.format(Locale.US, "%.2f", mPostage))
				.put("total", String.format(Locale.US, "%.2f", mTotal))
				.put("receiver_name", name)
				.put("receiver_phone", phone)
				.put("receiver_address", address);
		// Disabled before the request so a second tap cannot submit twice. Every failure path
		// below turns it back on.
		mSubmit.setEnabled(false);
		FastDialogBuilder.showProgressDialog(this, R.string.order_submitting);
		AMRequester.requestSubmitOrder(this, params, mSubmitHandler);
	}

	private HttpJsonHandler mSubmitHandler = new HttpJsonHandler() {
		@Override
		public void onFailed(final HttpExecutor.OnNetworkReadListener.NetworkErrorType networkErrorType) {
			getMainHandler().post(new Runnable() {
				@Override
				public void run() {
					FastDialogBuilder.dismissProgressDialog();
					mSubmit.setEnabled(true);
					getAppModelHelper().showShortToast(networkErrorType.obtain());
				}
			});
		}

		@Override
		public Object onSuccess(JSONObject jsonObject) throws JSONException {
			// Returns the response unchanged; status and data are checked in onUpdateExecute.
			return jsonObject;
		}

		@Override
		public void onUpdateExecute(Object object) {
			FastDialogBuilder.dismissProgressDialog();
			JSONObject response = (JSONObject) object;
			if (response == null) {
				mSubmit.setEnabled(true);
				return;
			}
			JSONObject data = response.optJSONObject("data");
			if (response.optInt("status", -1) != 0 || data == null) {
				mSubmit.setEnabled(true);
				getAppModelHelper().showShortToast(response.optString("message"));
				return;
			}
			// On success the button stays disabled, so the same order cannot be sent again from
			// this screen.
			mOrderNumber.setText(getString(R.string.order_number, data.optString("order_no")));
			mOrderNumber.setVisibility(View.VISIBLE);
			getAppModelHelper().showShortToast(R.string.order_success);
			// Only a cart checkout clears the cart; a direct purchase leaves it as it was.
			if (mFromCart) {
				new ShoppingCartDao(OrderActivity.this).clear();
			}
		}
	};
}
