package com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.model;

/**
 * 商家详细信息
 */
public class ShopInfoModel {

	private int shop_id;

	private String shop_name;

	private String shop_logo;

	private String shop_address;

	private String shop_linkPhone;

	private String shop_introduction;

	public ShopInfoModel() {
	}

	public int getShop_id() {
		return shop_id;
	}

	public String getShop_name() {
		return shop_name;
	}

	public String getShop_logo() {
		return shop_logo;
	}

	public String getShop_address() {
		return shop_address;
	}

	public String getShop_linkPhone() {
		return shop_linkPhone;
	}

	public String getShop_introduction() {
		return shop_introduction;
	}
}
