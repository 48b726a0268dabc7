/*
 * Sends requests through a single shared loopj AsyncHttpClient rather than the NetworkManager path
 * used by AMRequester. Its one request fetches the aboutUs path with BaseParamBuilder's
 * parameters.
 */
package com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.net.utils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.net.executor.params.BaseParamBuilder;

/**
 * 以 loopj 发出的请求
 */
public class AppModelHttpClient {

	private static final AsyncHttpClient CLIENT = new AsyncHttpClient();

	public static void getAppUserInfo(AsyncHttpResponseHandler handler) {
		CLIENT.get(AMRequester.SERVER_URL + "aboutUs", new BaseParamBuilder().buildParam(), handler);
	}
}
