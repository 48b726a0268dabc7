/*
 * Shop detail model that declares nothing of its own, so it carries exactly Shop's fields.
 */
package com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.model;

/**
 * 商家详细信息
 */
public class ShopInfoModel extends Shop {

	public ShopInfoModel() {
	}
}
