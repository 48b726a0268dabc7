/*
 * Builds every request sent to the app server. Each public method maps one screen's data need to a
 * path under SERVER_URL plus GET parameters, and all of them go through the private get overloads.
 * Those overloads create an HttpGetExecutor, attach the single static response cache and hand the
 * executor to a NetworkManager obtained from the caller's context. Results arrive asynchronously
 * through the caller's HttpJsonHandler, which parses the body as JSON. requestSubmitOrder is the
 * exception: it posts caller-built parameters and gets no cache.
 */
package com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.net.utils;

import android.content.Context;

import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.cache.ICache;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.cache.MemoryCache;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.manager.NetworkManager;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.manager.NetworkManager.RequestType;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.net.executor.HttpGetExecutor;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.net.executor.HttpPostExecutor;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.net.executor.params.HttpGetParams;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.net.executor.params.HttpPostParams;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.net.interfaces.HttpJsonHandler;

/**
 * 应用服务器的全部请求
 */
public class AMRequester {

	/**
	 * 服务器地址
	 */
	public static String SERVER_URL = "http://127.0.0.1:8360/";

	/**
	 * GET 请求共用的响应缓存，以完整 url 为 key
	 */
	private static ICache<String> RESPONSE_CACHE = new MemoryCache<String>();

	/**
	 * This is the only public request that lets the caller pick the RequestType. Every other GET
	 * is fixed to REQUEST_TYPE_READ_NETWORK by the four-argument get.
	 */
	public static void requestAppIndex(Context context, HttpJsonHandler handler, RequestType requestType) {
		get(context, "index", new HttpGetParams(), handler, requestType);
	}

	/**
	 * Sends page and keyword together. The keyword is put exactly as given, so a null or empty
	 * keyword reaches HttpGetParams unchanged.
	 */
	public static void requestNewsList(Context context, String keyword, int page, HttpJsonHandler handler) {
		get(context, "newsList", pageParams(page).put("keyword", keyword), handler);
	}

	public static void requestNewsDetail(Context context, int newsId, HttpJsonHandler handler) {
		get(context, "newsDetail", new HttpGetParams().put("NewsId", String.valueOf(newsId)), handler);
	}

	public static void requestRecList(Context context, HttpJsonHandler handler) {
		get(context, "recList", new HttpGetParams(), handler);
	}

	public static void requestQueryGoodsDetail(Context context, int goodsId, HttpJsonHandler handler) {
		get(context, "goodsDetail", new HttpGetParams().put("goods_id", String.valueOf(goodsId)), handler);
	}

	public static void requestQueryTypeTwoMenu(Context context, int typeOneID, HttpJsonHandler handler) {
		get(context, "typeTwoMenu", new HttpGetParams().put("typeOneID", String.valueOf(typeOneID)), handler);
	}

	public static void requestVideoList(Context context, int page, HttpJsonHandler handler) {
		get(context, "videoList", pageParams(page), handler);
	}

	public static void requestWeiboList(Context context, int page, HttpJsonHandler handler) {
		get(context, "weiboList", pageParams(page), handler);
	}

	public static void requestWeixinList(Context context, int page, HttpJsonHandler handler) {
		get(context, "weixinList", pageParams(page), handler);
	}

	/**
	 * requestAllShopList, requestShopList and requestSearchShopList all use the same shopList
	 * path. They differ only in whether typeTwoID, keyword or nothing is added to the page
	 * parameter.
	 */
	public static void requestAllShopList(Context context, int page, HttpJsonHandler handler) {
		get(context, "shopList", pageParams(page), handler);
	}

	public static void requestShopList(Context context, int typeTwoID, int page, HttpJsonHandler handler) {
		get(context, "shopList", pageParams(page).put("typeTwoID", String.valueOf(typeTwoID)), handler);
	}

	public static void requestSearchShopList(Context context, String keyword, int page, HttpJsonHandler handler) {
		get(context, "shopList", pageParams(page).put("keyword", keyword), handler);
	}

	public static void requestShopDetail(Context context, int shopID, HttpJsonHandler handler) {
		get(context, "shopDetail", new HttpGetParams().put("shopID", String.valueOf(shopID)), handler);
	}

	/**
	 * Goes straight to NetworkManager instead of through get, so no response cache is attached and
	 * the request type is always REQUEST_TYPE_READ_NETWORK. The caller builds every posted
	 * parameter.
	 */
	public static void requestSubmitOrder(Context context, HttpPostParams params, HttpJsonHandler handler) {
		NetworkManager.newInstance(context).execute(new HttpPostExecutor(SERVER_URL + "submitOrder", params,
				handler, RequestType.REQUEST_TYPE_READ_NETWORK));
	}

	/**
	 * Starts the parameter set shared by all paged lists. Callers chain more put calls on the
	 * returned object; for example, page 2 with a keyword yields page and keyword entries.
	 */
	private static HttpGetParams pageParams(int page) {
		return new HttpGetParams().put("page", String.valueOf(page));
	}

	/**
	 * Default overload: every GET that is not given an explicit RequestType uses
	 * REQUEST_TYPE_READ_NETWORK.
	 */
	private static void get(Context context, String path, HttpGetParams params, HttpJsonHandler handler) {
		get(context, path, params, handler, RequestType.REQUEST_TYPE_READ_NETWORK);
	}

	private static void get(Context context, String path, HttpGetParams params, HttpJsonHandler handler,
			RequestType requestType) {
		// The URL is SERVER_URL as read at call time plus the path, e.g. SERVER_URL + "videoList".
		// SERVER_URL is a public non-final static, so reassigning it redirects every later request
		// here and in AppModelHttpClient.
		HttpGetExecutor executor = new HttpGetExecutor(SERVER_URL + path, params, handler, requestType);
		// Attached before execute, so the executor already has the cache when NetworkManager runs
		// it. Every GET executor shares this one static MemoryCache.
		executor.setCache(RESPONSE_CACHE);
		NetworkManager.newInstance(context).execute(executor);
	}
}
