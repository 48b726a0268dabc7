package com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.activity.detail;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.R;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.base.activity.BaseContentActivity;

/**
 * 微博详情: 在 WebView 中打开 intent 的 "weiBoUrl", 链接都留在本页中打开.
 */
public class WeiboDetailActivity extends BaseContentActivity {

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewToContainer(R.layout.model8_webview);
		registerBackButton();
		setTopBarTitle(R.string.weibo_detail_title, -1, 22);

		final ProgressBar webProgress = (ProgressBar) getExtraView().findViewById(R.id.web_progress);
		WebView webView = (WebView) getExtraView().findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				webProgress.setProgress(newProgress);
				if (newProgress == 100) {
					webProgress.setVisibility(View.GONE);
				}
			}
		});
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				webProgress.setVisibility(View.VISIBLE);
				view.loadUrl(url);
				return true;
			}
		});

		String url = getIntent().getStringExtra("weiBoUrl");
		if (url != null) {
			webView.loadUrl(url);
		}
	}
}
