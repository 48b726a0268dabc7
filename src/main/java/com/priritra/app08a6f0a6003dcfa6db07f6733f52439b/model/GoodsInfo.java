/*
 * Read-only goods detail model that adds postage, shop pay status, detail text and buy notes to
 * the fields inherited from Goods. There are no setters, so the values are written straight into
 * the fields, for example by the field-name reflection in ReflecterUtils.
 */
package com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.model;

/**
 * 商品详细信息, 立即购买时随 Bundle 传给订单页
 */
public class GoodsInfo extends Goods {

	/**
	 * Fixed serialization version; changing it stops previously serialized instances from
	 * deserializing.
	 */
	private static final long serialVersionUID = 1L;

	private String goods_postage;

	private int shop_paystatus;

	private String goods_detail;

	private String goods_buynotes;

	public GoodsInfo() {
	}

	public String getGoods_postage() {
		return goods_postage;
	}

	public int getShop_paystatus() {
		return shop_paystatus;
	}

	public String getGoods_detail() {
		return goods_detail;
	}

	public String getGoods_buynotes() {
		return goods_buynotes;
	}
}
