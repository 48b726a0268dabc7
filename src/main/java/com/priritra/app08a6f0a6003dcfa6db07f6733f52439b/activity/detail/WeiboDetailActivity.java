/*
 * Opens the intent's weiBoUrl in AMWebViewFragment. The URL is wrapped in a WebData with both
 * flags true and placed under the key web_data in a serializable bundle. The fragment is then
 * switched in with a right-to-left animation.
 */
package com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.activity.detail;

import android.os.Bundle;

import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.R;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.base.activity.BaseContentActivity;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.fragment.webview.AMWebViewFragment;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.manager.ActivitySceneManager;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.model.WebData;

/**
 * 微博详情: 以 AMWebViewFragment 打开 intent 的 "weiBoUrl".
 */
public class WeiboDetailActivity extends BaseContentActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		registerBackButton();
		setTopBarTitle(R.string.weibo_detail_title, -1, 22);
		WebData webData = new WebData(getIntent().getStringExtra("weiBoUrl"), true, true);
		switchFragmentToAnimation(AMWebViewFragment.class, getAppModelHelper().obtainSerializableBundle("web_data", webData),
				ActivitySceneManager.PopDirection.RIGHT_TO_LEFT, false);
	}
}
