/*
 * Second-level category entry that adds only a read-only typeTwoID to the fields of
 * BaseTypeMenuModel.
 */
package com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.model;

/**
 * 二级类别菜单
 */
public class TypeTwoMenu extends BaseTypeMenuModel {

	private int typeTwoID;

	public TypeTwoMenu() {
	}

	public int getTypeTwoID() {
		return typeTwoID;
	}
}
