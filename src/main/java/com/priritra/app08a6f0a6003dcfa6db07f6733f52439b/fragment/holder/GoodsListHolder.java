/*
 * Holds the image, title, offer price and introduction views of one goods list row.
 */
package com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.fragment.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.R;

/**
 * 商品列表项: 图片, 名称, 现价, 简介
 */
public class GoodsListHolder {

	public ImageView goodsLogo;

	public TextView goodsTitle;

	public TextView goodsOfferPrice;

	public TextView goodsIntroduction;

	/**
	 * The fields stay null until this runs on the inflated row.
	 */
	public void findViewById(View v) {
		goodsLogo = (ImageView) v.findViewById(R.id.goodsLogo);
		goodsTitle = (TextView) v.findViewById(R.id.goodsTitle);
		goodsOfferPrice = (TextView) v.findViewById(R.id.goodsOfferPrice);
		goodsIntroduction = (TextView) v.findViewById(R.id.goodsIntroduction);
	}
}
