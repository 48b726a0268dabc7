/*
 * An immutable cart line: the constructor sets every field once and the getters read them. Prices
 * and postage are kept as text, and parsePrice turns such text into a number for arithmetic.
 */
package com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.model;

/**
 * One row of the shopping cart (or one goods line of an order); fields are the cart table's
 * columns.
 */
public class CartItem {
	private String shop_name;
	private int shop_id;
	private int goods_id;
	private String goods_logo;
	private String goods_name;
	/**
	 * Both prices are stored as unchecked text; read them through parsePrice when a number is
	 * needed.
	 */
	private String goods_offerPrice;
	private String goods_price;
	/**
	 * The quantity as given to the constructor; nothing here bounds it.
	 */
	private int number;
	private String goods_postage;

	public CartItem(String shop_name, int shop_id, int goods_id, String goods_logo, String goods_name,
			String goods_offerPrice, String goods_price, int number, String goods_postage) {
		this.shop_name = shop_name;
		this.shop_id = shop_id;
		this.goods_id = goods_id;
		this.goods_logo = goods_logo;
		this.goods_name = goods_name;
		this.goods_offerPrice = goods_offerPrice;
		this.goods_price = goods_price;
		this.number = number;
		this.goods_postage = goods_postage;
	}

	/**
	 * A price text such as "12.50"; empty or malformed text counts as 0.
	 */
	public static double parsePrice(String price) {
		// Null text also counts as 0.
		if (price == null) {
			return 0;
		}
		try {
			// Surrounding spaces are trimmed first, so " 12.50 " gives 12.5. Text such as "abc" or
			// "12,50" throws and falls through to 0.
			return Double.parseDouble(price.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public String getShop_name() {
		return shop_name;
	}

	public int getShop_id() {
		return shop_id;
	}

	public int getGoods_id() {
		return goods_id;
	}

	public String getGoods_logo() {
		return goods_logo;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public String getGoods_offerPrice() {
		return goods_offerPrice;
	}

	public String getGoods_price() {
		return goods_price;
	}

	public int getNumber() {
		return number;
	}

	public String getGoods_postage() {
		return goods_postage;
	}
}
