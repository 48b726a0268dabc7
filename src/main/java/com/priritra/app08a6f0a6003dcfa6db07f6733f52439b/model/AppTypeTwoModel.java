/*
 * Holds a second-level category page: the base response plus raw JSON arrays of sub-menus and
 * shops. Only basicsModel can be set through this class; the arrays have getters only.
 */
package com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.model;

import org.json.JSONArray;

/**
 * 二级类别页面数据模型
 */
public class AppTypeTwoModel {

	private BasicsModel basicsModel;

	private JSONArray typeTwoMenuList;

	private JSONArray shopList;

	public AppTypeTwoModel() {
	}

	public BasicsModel getBasicsModel() {
		return basicsModel;
	}

	public void setBasicsModel(BasicsModel basicsModel) {
		this.basicsModel = basicsModel;
	}

	public JSONArray getTypeTwoMenuList() {
		return typeTwoMenuList;
	}

	public JSONArray getShopList() {
		return shopList;
	}
}
