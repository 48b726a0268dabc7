/*
 * Holds an ad's image address and link. The empty constructor leaves both null, and only the
 * two-argument constructor sets them.
 */
package com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.model;

/**
 * 广告: 图片地址和点击链接
 */
public class Ad {

	private String image;

	private String link;

	public Ad() {
	}

	public Ad(String image, String link) {
		this.image = image;
		this.link = link;
	}

	public String getImage() {
		return image;
	}

	public String getLink() {
		return link;
	}
}
