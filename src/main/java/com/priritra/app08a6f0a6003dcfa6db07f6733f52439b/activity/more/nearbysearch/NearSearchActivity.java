/*
 * Searches places by keyword on a map site, with the results shown in a WebView on this screen.
 * onCreate enables script, DOM storage and geolocation on the WebView, and onClick builds the
 * search URL from the trimmed keyword. The progress bar is shown before each load and hidden once
 * the chrome client reports 100. Links followed inside the page stay in this WebView, and the bar
 * shows again for each one.
 */
package com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.activity.more.nearbysearch;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.R;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.base.activity.BaseContentActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 附近查询: 用地图网站的地点搜索查找关键字, 结果在本页的 WebView 中显示.
 */
public class NearSearchActivity extends BaseContentActivity implements View.OnClickListener {

	/**
	 * The keyword is appended URL-encoded, so coffee shop becomes coffee+shop.
	 */
	private static final String MAP_SEARCH_URL = "http://map.baidu.com/m?word=";

	private EditText mKeyword;
	private WebView mWebView;
	private ProgressBar mProgress;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewToContainer(R.layout.near_search);
		registerBackButton();
		setTopBarTitle(R.string.near_search_title, -1, 22);

		View view = getExtraView();
		mKeyword = (EditText) view.findViewById(R.id.nearKeyword);
		view.findViewById(R.id.nearSearchButton).setOnClickListener(this);
		mProgress = (ProgressBar) view.findViewById(R.id.nearProgress);
		mWebView = (WebView) view.findViewById(R.id.nearWebView);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setDomStorageEnabled(true);
		mWebView.getSettings().setGeolocationEnabled(true);
		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				mProgress.setProgress(newProgress);
				// Progress runs from 0 to 100. The bar is hidden only at 100, so a load that never
				// completes leaves it showing.
				if (newProgress == 100) {
					mProgress.setVisibility(View.GONE);
				}
			}

			@Override
			public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
				callback.invoke(origin, true, false);
			}
		});
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				mProgress.setVisibility(View.VISIBLE);
				view.loadUrl(url);
				// Returning true after loadUrl keeps the navigation inside this WebView instead of
				// handing the URL to another app.
				return true;
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v.getId() != R.id.nearSearchButton) {
			return;
		}
		String keyword = mKeyword.getText().toString().trim();
		if (keyword.length() == 0) {
			getAppModelHelper().showShortToast(R.string.search_keyword_empty);
			return;
		}
		try {
			mProgress.setVisibility(View.VISIBLE);
			mWebView.loadUrl(MAP_SEARCH_URL + URLEncoder.encode(keyword, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			mProgress.setVisibility(View.GONE);
		}
	}
}
