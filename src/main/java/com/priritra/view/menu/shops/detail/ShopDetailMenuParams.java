/*
 * Extends the more-menu parameter holder with a text-centering flag. Instances come only from
 * create, and toString prints the inherited name, id, tag and drawable together with the flag.
 */
package com.priritra.view.menu.shops.detail;

import android.content.Context;

import com.priritra.view.menu.more.MoreMenu;

/**
 * 商家详情菜单参数，比更多菜单参数多了文本是否居中
 *
 */
public class ShopDetailMenuParams extends MoreMenu.MoreMenuParams {

	/**
	 * 文本是否居中
	 */
	private boolean center;

	/**
	 * Private, so outside code must go through create; center starts false.
	 */
	private ShopDetailMenuParams() {
	}

	public static ShopDetailMenuParams create(Context context) {
		return new ShopDetailMenuParams();
	}

	public boolean isCenter() {
		return center;
	}

	public void setCenter(boolean center) {
		this.center = center;
	}

	@Override
	public String toString() {
		return "ShopDetailMenuParams [name=" + getName() + ", id=" + getId() + ", tag=" + getTag()
				+ ", drawableId=" + getDrawableId() + ", center=" + center + "]";
	}
}
