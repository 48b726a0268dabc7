/*
 * Serializable carrier for web content holding the data plus two flags, built-in zoom and progress
 * display. data and isBuiltInZoom are public fields, while useProgress is read through
 * isUseProgress. The three-argument constructor sets all three; the no-argument one leaves data
 * null and both flags false.
 */
package com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.model;

import java.io.Serializable;

/**
 * 网页内容: data 为 http 地址或 html 文本
 */
public class WebData implements Serializable {

	private static final long serialVersionUID = 1L;

	public String data;

	public boolean isBuiltInZoom;

	private boolean useProgress;

	public WebData() {
	}

	public WebData(String data, boolean isBuiltInZoom, boolean useProgress) {
		this.data = data;
		this.isBuiltInZoom = isBuiltInZoom;
		this.useProgress = useProgress;
	}

	public boolean isUseProgress() {
		return useProgress;
	}

	@Override
	public String toString() {
		return "WebData [data=" + data + ", isBuiltInZoom=" + isBuiltInZoom
				+ ", useProgress=" + useProgress + "]";
	}
}
