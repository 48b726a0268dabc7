/*
 * Shows one WebData item in a WebView. The item is read from a shared bundle when the fragment is
 * built and handed back through onLoadData. onLoadFragmentChildren then sets up the WebView, wires
 * the progress bar and the back key, and loads the content through checkData. onPause and onResume
 * pass the lifecycle on to the WebView. The WebView is only assigned in onLoadFragmentChildren, so
 * that method must run before checkData or either lifecycle callback.
 */
package com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.fragment.webview;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.R;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.app.Globals;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.base.fragment.BaseFragment;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.model.WebData;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.utils.CommonUtils;

/**
 * 显示 WebData 内容的 Fragment, 数据从 Globals.fragmentBundle 中以 "web_data" 为 key 取得.
 */
@SuppressWarnings("unused")
public class AMWebViewFragment extends BaseFragment<WebData> {

    public static final String TAG = "AMWebViewFragment";

    public AMWebViewFragment() {
        super(R.layout.model8_webview);
        // Field initializers run after super() returns and before this line, so webData has
        // already been read from the bundle here.
        Log.i(TAG, webData.toString());
    }

    /**
     * The lookup key is getClass().getName(), so a subclass reads the bundle stored under its own
     * class name, not this one.
     */
    private WebData webData = (WebData) Globals.fragmentBundle.obtain(getClass().getName()).getSerializable("web_data");

    private WebView webView;

    /**
     * http 地址直接加载, 否则当作 html 内容加载.
     */
    public void checkData(String url) {
        // A string that is not an http URL, such as "<p>Hi</p>", is rendered as inline HTML with a
        // null base URL. An http address is fetched instead.
        if (!CommonUtils.isHttpUrl(url)) webView.loadDataWithBaseURL(null, url, "text/html", "utf-8", null);
        else webView.loadUrl(url);
    }

    @Override
    public WebData onLoadData() {
        return webData;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onLoadFragmentChildren(View view, LayoutInflater inflater, final WebData data) {

        final ProgressBar webProgress = (ProgressBar) view.findViewById(R.id.web_progress);
        webView = (WebView) view.findViewById(R.id.webView);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setGeolocationEnabled(true);
        webView.getSettings().setBlockNetworkImage(false);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // Zoom controls follow the item's own flag, while the other settings are fixed for every
        // item.
        webView.getSettings().setBuiltInZoomControls(data.isBuiltInZoom);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (data.isUseProgress()) {
                    webProgress.setProgress(newProgress);
                    // The bar is hidden once loading reaches 100; it only shows again when a link
                    // is followed (see shouldOverrideUrlLoading).
                    if (newProgress == 100) {
                        webProgress.setVisibility(View.GONE);
                    }
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (data.isUseProgress()) webProgress.setVisibility(View.VISIBLE);
                // Loading the URL in this same view and returning true keeps link navigation
                // inside this WebView.
                view.loadUrl(url);
                return true;
            }
        });
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                boolean handled = false;
                // Acting only on ACTION_DOWN means one press goes back one page. When there is no
                // history, false is returned so the back key reaches the activity.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            if (webView.canGoBack()) {
                                webView.goBack();
                                handled = true;
                            }
                            break;
                    }
                }
                return handled;
            }
        });

        checkData(data.data);

    }

    @Override
    public void onPause() {
        webView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        webView.onResume();
        super.onResume();
    }


}
