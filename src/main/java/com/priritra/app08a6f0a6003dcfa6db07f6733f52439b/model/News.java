/*
 * News item model in which title, content and image are public fields and id, add time and detail
 * are read through getters. The field names, capitals included, are the keys ReflecterUtils
 * matches when it fills the model.
 */
package com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.model;

/**
 * 资讯
 */
public class News {

	private int NewsId;

	public String NewsTitle;

	public String NewsContent;

	public String NewsImage;

	private long NewsAddTime;

	private String NewsDetail;

	public News() {
	}

	public int getNewsId() {
		return NewsId;
	}

	public long getNewsAddTime() {
		return NewsAddTime;
	}

	public String getNewsDetail() {
		return NewsDetail;
	}
}
