/*
 * Carries the home screen data: the app name, a version code, a download address, and raw JSON
 * arrays for menus, nine-grid shops and goods, ads and image lists. The arrays are kept unparsed
 * for whoever reads them. Only basicsModel has a setter; every other field has a getter only and
 * is not assigned in this class.
 */
package com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.model;

import org.json.JSONArray;

/**
 * 首页数据模型
 */
public class AppIndexModel {

	/**
	 * The only field with a setter, so the base status and data can be attached after
	 * construction.
	 */
	private BasicsModel basicsModel;

	private String appName;

	private JSONArray menuList;

	private JSONArray indexMenuList;

	private JSONArray nineShopList;

	private JSONArray nineGoodList;

	private JSONArray newsAdList;

	private JSONArray productAdList;

	private JSONArray videoImageList;

	private JSONArray weiBoImageList;

	private int versionCode;

	private String downloadUrl;

	public AppIndexModel() {
	}

	public BasicsModel getBasicsModel() {
		return basicsModel;
	}

	public void setBasicsModel(BasicsModel basicsModel) {
		this.basicsModel = basicsModel;
	}

	public String getAppName() {
		return appName;
	}

	public JSONArray getMenuList() {
		return menuList;
	}

	public JSONArray getIndexMenuList() {
		return indexMenuList;
	}

	public JSONArray getNineShopList() {
		return nineShopList;
	}

	public JSONArray getNineGoodList() {
		return nineGoodList;
	}

	public JSONArray getNewsAdList() {
		return newsAdList;
	}

	public JSONArray getProductAdList() {
		return productAdList;
	}

	public JSONArray getVideoImageList() {
		return videoImageList;
	}

	public JSONArray getWeiBoImageList() {
		return weiBoImageList;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}
}
