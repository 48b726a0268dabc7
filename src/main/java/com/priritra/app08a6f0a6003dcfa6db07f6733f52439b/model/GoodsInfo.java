package com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.model;

import java.io.Serializable;

/**
 * 商品详细信息, 立即购买时随 Bundle 传给订单页
 */
public class GoodsInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private int goods_id;

	private int shop_id;

	private String goods_name;

	private String goods_logo;

	private String goods_price;

	private String goods_offerPrice;

	private String goods_postage;

	private int shop_paystatus;

	private String goods_detail;

	private String goods_buynotes;

	public GoodsInfo() {
	}

	public int getGoods_id() {
		return goods_id;
	}

	public int getShop_id() {
		return shop_id;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public String getGoods_logo() {
		return goods_logo;
	}

	public String getGoods_price() {
		return goods_price;
	}

	public String getGoods_offerPrice() {
		return goods_offerPrice;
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
