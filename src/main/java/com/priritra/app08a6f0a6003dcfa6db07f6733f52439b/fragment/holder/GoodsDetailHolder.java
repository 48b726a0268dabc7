/*
 * Holds the views of the goods detail header, including the two WebViews for the description and
 * the purchase notes.
 */
package com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.fragment.holder;

import android.graphics.Paint;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.R;

/**
 * 商品详情头部
 */
public class GoodsDetailHolder {

	public TextView goodsName;

	public TextView goodsPrices;

	public TextView goodsOfferPrices;

	public ImageView shopLogo;

	public TextView shopName;

	public TextView shopPhoneCall;

	public WebView goodsDetail;

	public WebView goodsBuyNote;

	/**
	 * Must run before any field is used. Besides finding the views, it sets up the price and phone
	 * views once, so binding code only has to supply content.
	 */
	public void findViewById(View v) {
		goodsName = (TextView) v.findViewById(R.id.goodsName);
		goodsPrices = (TextView) v.findViewById(R.id.goodsPrices);
		goodsOfferPrices = (TextView) v.findViewById(R.id.goodsOfferPrices);
		shopLogo = (ImageView) v.findViewById(R.id.shopLogo);
		shopName = (TextView) v.findViewById(R.id.shopName);
		shopPhoneCall = (TextView) v.findViewById(R.id.shopPhoneCall);
		goodsDetail = (WebView) v.findViewById(R.id.goodsDetail);
		goodsBuyNote = (WebView) v.findViewById(R.id.goodsBuyNote);
		// 原价加删除线; 电话号码上的 ClickableSpan 需要 LinkMovementMethod 才能点击
		goodsPrices.setPaintFlags(goodsPrices.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		shopPhoneCall.setMovementMethod(LinkMovementMethod.getInstance());
	}
}
