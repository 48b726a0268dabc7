/*
 * Top-level category entry that adds only a read-only typeOneID to the fields of
 * BaseTypeMenuModel.
 */
package com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.model;

/**
 * 首页一级类别菜单
 */
public class IndexMenu extends BaseTypeMenuModel {

	private int typeOneID;

	public IndexMenu() {
	}

	public int getTypeOneID() {
		return typeOneID;
	}
}
