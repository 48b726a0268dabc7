/*
 * Shows one news item. onCreate binds the views, shows a progress dialog and requests the item by
 * the intent's NewsId, which is 0 when the extra is absent. The answer comes back to mNewsHandler,
 * whose onUpdateExecute dismisses the dialog and checks the status and data fields. It then maps
 * data onto a News by reflection, and showNews fills the views from it. Failures are posted to the
 * main handler, so the dialog and toast are handled on the main thread.
 */
package com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.activity.detail;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.R;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.app.Globals;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.base.activity.BaseContentActivity;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.net.base.HttpExecutor;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.net.interfaces.HttpJsonHandler;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.net.utils.AMRequester;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.model.News;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.utils.CommonUtils;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.utils.ReflecterUtils;
import com.priritra.view.utils.FastDialogBuilder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 资讯详情: 按 intent 的 "NewsId" 取一条资讯, 显示标题, 时间, 图片和正文.
 */
public class NewsDetailActivity extends BaseContentActivity {

	private TextView mTitle;
	private TextView mTime;
	private ImageView mImage;
	private TextView mContent;
	private WebView mDetail;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewToContainer(R.layout.news_detail);
		registerBackButton();
		setTopBarTitle(R.string.news_detail_title, -1, 22);

		View view = getExtraView();
		mTitle = (TextView) view.findViewById(R.id.newsDetailTitle);
		mTime = (TextView) view.findViewById(R.id.newsDetailTime);
		mImage = (ImageView) view.findViewById(R.id.newsDetailImage);
		mContent = (TextView) view.findViewById(R.id.newsDetailContent);
		mDetail = (WebView) view.findViewById(R.id.newsDetailWeb);

		FastDialogBuilder.showProgressDialog(this, R.string.list_refresh_pull_down_dialog);
		AMRequester.requestNewsDetail(this, getIntent().getIntExtra("NewsId", 0), mNewsHandler);
	}

	/**
	 * Shows the news; the html NewsDetail is preferred to the plain NewsContent.
	 */
	private void showNews(News news) {
		mTitle.setText(news.NewsTitle);
		// Minute precision with a 24-hour clock.
		mTime.setText(CommonUtils.dateFormat("yyyy-MM-dd HH:mm", news.getNewsAddTime()));

		String image = news.NewsImage;
		// GONE rather than an empty image, so no blank space is reserved when the item has no
		// picture.
		if (CommonUtils.isEmpty(image)) {
			mImage.setVisibility(View.GONE);
		} else {
			mImage.setVisibility(View.VISIBLE);
			Globals.extraImageLoader.displayImage(image, mImage);
		}

		String detail = news.getNewsDetail();
		// Exactly one of the two body views ends up visible: the WebView when html exists,
		// otherwise the plain text view.
		if (CommonUtils.isEmpty(detail)) {
			mDetail.setVisibility(View.GONE);
			mContent.setVisibility(View.VISIBLE);
			mContent.setText(news.NewsContent);
		} else {
			mContent.setVisibility(View.GONE);
			mDetail.setVisibility(View.VISIBLE);
			// With a null base URL the html is loaded straight from the string, with about:blank
			// as its base.
			mDetail.loadDataWithBaseURL(null, detail, "text/html", "utf-8", null);
		}
	}

	private HttpJsonHandler mNewsHandler = new HttpJsonHandler() {
		@Override
		public void onFailed(final HttpExecutor.OnNetworkReadListener.NetworkErrorType networkErrorType) {
			// Posted to the main handler so that dialog and toast work runs on the main thread,
			// whichever thread reports the failure.
			getMainHandler().post(new Runnable() {
				@Override
				public void run() {
					FastDialogBuilder.dismissProgressDialog();
					getAppModelHelper().showShortToast(networkErrorType.obtain());
				}
			});
		}

		@Override
		public Object onSuccess(JSONObject jsonObject) throws JSONException {
			// Hands the raw response through unchanged; all checks happen in onUpdateExecute.
			return jsonObject;
		}

		@Override
		public void onUpdateExecute(Object object) {
			FastDialogBuilder.dismissProgressDialog();
			JSONObject response = (JSONObject) object;
			// A null response just ends the call once the dialog is gone, with no message shown.
			if (response == null) {
				return;
			}
			JSONObject news = response.optJSONObject("data");
			// A missing status counts as -1, so only an explicit status 0 together with a data
			// object shows the item. Anything else toasts the server's message, which is the empty
			// string when absent.
			if (response.optInt("status", -1) != 0 || news == null) {
				getAppModelHelper().showShortToast(response.optString("message"));
			} else {
				showNews(ReflecterUtils.JSONReflecter.toModel(news, News.class));
			}
		}
	};
}
