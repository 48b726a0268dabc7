/*
 * A serializable goods record with ids, name, logo, text prices and an introduction. Every field
 * has a getter only, and none is assigned in this class.
 */
package com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.model;

import java.io.Serializable;

/**
 * 商品
 */
public class Goods implements Serializable {

	/**
	 * A fixed serial version keeps serialized goods readable as long as the field layout stays
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	private int goods_id;

	private int shop_id;

	private String goods_name;

	private String goods_logo;

	private String goods_price;

	private String goods_offerPrice;

	private String goods_introduction;

	public Goods() {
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

	public String getGoods_introduction() {
		return goods_introduction;
	}

	@Override
	public String toString() {
		// Shows only the id, name and offer price, for example "Goods [goods_id=7, goods_name=Tea,
		// goods_offerPrice=9.90]".
		return "Goods [goods_id=" + goods_id + ", goods_name=" + goods_name
				+ ", goods_offerPrice=" + goods_offerPrice + "]";
	}
}
