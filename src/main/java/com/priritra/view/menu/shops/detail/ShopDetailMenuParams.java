package com.priritra.view.menu.shops.detail;

import android.content.Context;

/**
 * 商家详情菜单参数
 *
 */
public class ShopDetailMenuParams {

	private String name;

	private int id;

	private Object tag;

	private int drawableId;

	/**
	 * 文本是否居中
	 */
	private boolean center;

	private ShopDetailMenuParams() {
	}

	public static ShopDetailMenuParams create(Context context) {
		return new ShopDetailMenuParams();
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public Object getTag() {
		return tag;
	}

	public void setTag(Object tag) {
		this.tag = tag;
	}

	public int getDrawableId() {
		return drawableId;
	}

	public void setDrawableId(int drawableId) {
		this.drawableId = drawableId;
	}

	public boolean isCenter() {
		return center;
	}

	public void setCenter(boolean center) {
		this.center = center;
	}

	@Override
	public String toString() {
		return "ShopDetailMenuParams [name=" + name + ", id=" + id + ", tag=" + tag
				+ ", drawableId=" + drawableId + ", center=" + center + "]";
	}
}
