/*
 * Holds the name and image text shared by type menus. Only the name has a setter, so no code in
 * this class changes typeImg.
 */
package com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.model;

/**
 * 类别菜单的公共部分: 名称和图标
 */
public class BaseTypeMenuModel {

	private String typeName;

	private String typeImg;

	public BaseTypeMenuModel() {
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public String getTypeImg() {
		return typeImg;
	}
}
