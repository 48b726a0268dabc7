/*
 * Wraps a caller-built ShopDetailMenuParams in a menu item; create passes the same params object
 * through unchanged and getParams returns it.
 */
package com.priritra.view.menu.shops.detail;

/**
 * 商家详情菜单项
 *
 */
public class ShopDetailMenu {

	/**
	 * 菜单参数
	 */
	private ShopDetailMenuParams params;

	private ShopDetailMenu(ShopDetailMenuParams params) {
		this.params = params;
	}

	/**
	 * 根据参数创建菜单
	 * 
	 * @param params
	 * @return
	 */
	public static ShopDetailMenu create(ShopDetailMenuParams params) {
		return new ShopDetailMenu(params);
	}

	public ShopDetailMenuParams getParams() {
		return params;
	}
}
