/*
 * Holds the logo, title and offer price views of one related-goods grid cell.
 */
package com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.fragment.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.R;

/**
 * 商品详情中相关商品的网格项
 */
public class GoodsDetailViewHolder {

	public ImageView goodsLogo;

	public TextView goodsTitle;

	public TextView goodsOfferPrice;

	/**
	 * Call this once per inflated cell, before binding; the fields stay null until then.
	 */
	public void findViewById(View v) {
		goodsLogo = (ImageView) v.findViewById(R.id.goodsLogo);
		goodsTitle = (TextView) v.findViewById(R.id.goodsTitle);
		goodsOfferPrice = (TextView) v.findViewById(R.id.goodsOfferPrice);
	}
}
