package com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.model;

/**
 * 推荐应用
 */
public class AppRecommend {

	/**
	 * The fields are public and have no accessors; they are read and written directly.
	 */
	public String Logo;

	public String Name;

	public String Introduction;

	public String AndUrl;

	public AppRecommend() {
	}
}
