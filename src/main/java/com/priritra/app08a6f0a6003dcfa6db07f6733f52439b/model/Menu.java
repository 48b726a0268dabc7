/*
 * Holds one menu label; AppModelBottomBar reads menuName directly as a button's text.
 */
package com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.model;

/**
 * 菜单名称
 */
public class Menu {

	public String menuName;

	public Menu() {
	}

	public void setMenuName(String menuName) {
		this.menuName = menuName;
	}
}
