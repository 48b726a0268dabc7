/*
 * Weibo post model holding an id, the content, a source code kept as a String, an add time as a
 * long and a link. Each field is private and has only a getter.
 */
package com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.model;

/**
 * 微博, WeiBoSource: "0" 新浪, "1" 腾讯, 其余为其他来源
 */
public class Weibo {

	private int WeiBoId;

	private String WeiBoContent;

	private String WeiBoSource;

	private long WeiBoAddTime;

	private String WeiBoURL;

	public Weibo() {
	}

	public int getWeiBoId() {
		return WeiBoId;
	}

	public String getWeiBoContent() {
		return WeiBoContent;
	}

	public String getWeiBoSource() {
		return WeiBoSource;
	}

	public long getWeiBoAddTime() {
		return WeiBoAddTime;
	}

	public String getWeiBoURL() {
		return WeiBoURL;
	}
}
