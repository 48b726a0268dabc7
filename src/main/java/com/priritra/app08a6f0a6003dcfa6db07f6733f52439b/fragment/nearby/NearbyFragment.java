/*
 * Shows a web map page in a WebView, with JavaScript, DOM storage and geolocation turned on.
 * onLoadData gives the start URL. onLoadFragmentChildren sets up two clients that share the
 * progress bar: the chrome client moves the bar and answers location prompts, and the view client
 * catches each navigation, rewrites the map app's direction scheme into the web direction address
 * and loads it in the same view.
 */
package com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.fragment.nearby;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.R;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.base.fragment.BaseFragment;

@SuppressLint("SetJavaScriptEnabled")
public class NearbyFragment extends BaseFragment<String> {

    private static final String BAIDU_MAP_URL = "http://map.baidu.com/";
    //ios跳转到百度地图的Action
    private static final String BAIDU_SERVICE_IOS = "baidumap://map/direction";
    //Web跳转到百度地图的Action
    private static final String BAIDU_SERVICE_WEBAPP = "http://api.map.baidu.com/direction";

    public NearbyFragment(){
        super(R.layout.model8_webview);
    }

    @Override
    public String onLoadData() {
        return BAIDU_MAP_URL;
    }

    @Override
    public void onLoadFragmentChildren(View rootView, LayoutInflater inflater, String response) {
        final ProgressBar webProgress = (ProgressBar) rootView.findViewById(R.id.web_progress);
        WebView webView = (WebView) rootView.findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        //开启定位
        webView.getSettings().setGeolocationEnabled(true);

        //判断如果进度为100的时候，Progress就可以隐藏的（因为页面已经抓取完成）
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                webProgress.setProgress(newProgress);
                // Only a value of exactly 100 hides the bar; lower values just update it. The bar
                // stays hidden until shouldOverrideUrlLoading shows it again on the next
                // navigation.
                if (newProgress == 100) {
                    webProgress.setVisibility(View.GONE);
                }
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Grants location to whatever origin asks, with no user prompt. retain=false means
                // the grant is not remembered, so the page is asked again next time.
                callback.invoke(origin, true, false);
            }
        });


        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //显示Web的Progress显示进度
                webProgress.setVisibility(View.VISIBLE);
                // For example, the app scheme constant followed by "?origin=a&destination=b" keeps
                // its query and only swaps the scheme part for the web direction address. replace
                // changes every occurrence, not only the prefix.
                if(url.startsWith(BAIDU_SERVICE_IOS)){
                    //把百度地图App的Scheme换成Web端地址
                    url = url.replace(BAIDU_SERVICE_IOS, BAIDU_SERVICE_WEBAPP);
                }
                view.loadUrl(url);
                // Returning true tells the WebView the load was handled here, so it does not also
                // navigate by itself. Every link, rewritten or not, goes through loadUrl in this
                // same view.
                return true;
            }
        });
        webView.loadUrl(response);

    }
}
