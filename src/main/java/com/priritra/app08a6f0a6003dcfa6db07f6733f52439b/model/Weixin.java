/*
 * WeChat article model holding a title, a date, a title image address and an article address. The
 * date is a String rather than a long, so CommonUtils.dateFormat cannot take it directly.
 */
package com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.model;

/**
 * 微信文章
 */
public class Weixin {

	private String WeiXinTitle;

	private String WeiXinDate;

	private String WeiXinTitleImgUrl;

	private String WeiXinUrl;

	public Weixin() {
	}

	public String getWeiXinTitle() {
		return WeiXinTitle;
	}

	public String getWeiXinDate() {
		return WeiXinDate;
	}

	public String getWeiXinTitleImgUrl() {
		return WeiXinTitleImgUrl;
	}

	public String getWeiXinUrl() {
		return WeiXinUrl;
	}
}
