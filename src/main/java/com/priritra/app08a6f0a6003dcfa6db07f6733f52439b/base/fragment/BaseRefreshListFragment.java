/*
 * List fragment with pull-down refresh and pull-up paging on a PullToRefreshListView. The pull
 * gestures set the requested page and call onPullDownRefresh or onPullUpToRefresh, where
 * subclasses start a request, typically with mBaseJsonHandler. onRequestSuccess parses the JSON
 * into rows, and onUpdate merges them into the adapter's list. finishLoading ends the spinner and
 * the progress dialog on both success and failure. mPage advances only when a page actually
 * returns rows.
 */
package com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.base.fragment;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.R;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.base.adapter.BaseViewAdapter;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.manager.ActivitySceneManager;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.manager.DeviceDimensManager;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.model.Ad;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.net.base.HttpExecutor;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.net.interfaces.HttpJsonHandler;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.utils.CommonUtils;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.utils.ScalingUtils;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.utils.loader.ImageLoader;
import com.priritra.view.utils.FastDialogBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 下拉刷新、上拉分页的列表 Fragment，根布局为 RelativeLayout
 */
public abstract class BaseRefreshListFragment<T> extends BaseFragment<T> implements AdapterView.OnItemClickListener {

	/**
	 * Shared by all instances to bring failure callbacks onto the main thread.
	 */
	private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

	private PullToRefreshListView mPullToRefreshListView;

	private ListAdapter mAdapter;

	/**
	 * 已加载到的页和正在请求的页
	 */
	private int mPage = 1;

	/**
	 * Set by the gesture listeners before each request and read by onUpdate; it becomes mPage only
	 * when rows come back. Example: with mPage 3, a pull up asks for 4; an empty answer leaves
	 * mPage at 3, so the next pull up asks for 4 again.
	 */
	private int mRequestPage = 1;

	protected HttpJsonHandler mBaseJsonHandler = new HttpJsonHandler() {

		@Override
		public void onFailed(final HttpExecutor.OnNetworkReadListener.NetworkErrorType type) {
			// Posted to the main thread so the toast and the refresh-complete calls run there.
			MAIN_HANDLER.post(new Runnable() {
				@Override
				public void run() {
					// Skips the UI work when the fragment has been detached in the meantime.
					if (getActivity() == null) {
						return;
					}
					getActivityContext().getAppModelHelper().showShortToast(type.obtain());
					finishLoading();
				}
			});
		}

		@Override
		public Object onSuccess(JSONObject json) throws JSONException {
			// Its return value is what onUpdateExecute receives, so it must be a List<T> or null.
			return onRequestSuccess(json);
		}

		@SuppressWarnings("unchecked")
		@Override
		public void onUpdateExecute(Object result) {
			if (getActivity() == null) {
				return;
			}
			onUpdate((List<T>) result);
			finishLoading();
		}
	};

	public BaseRefreshListFragment() {
		super(R.layout.base_refresh_list_fragment);
	}

	public abstract ListAdapter createAdapter();

	public abstract void onLoadRefreshListFragment(View rootView, PullToRefreshListView pullToRefreshListView, T data);

	public abstract void onPullDownRefresh(int page);

	public abstract void onPullUpToRefresh(int page);

	public abstract Object onRequestSuccess(JSONObject json) throws JSONException;

	@Override
	public T onLoadData() {
		// The default data is null; this value is what reaches onLoadRefreshListFragment.
		return null;
	}

	@Override
	public void onLoadFragmentChildren(View rootView, LayoutInflater inflater, T data) {
		mPullToRefreshListView = (PullToRefreshListView) rootView.findViewById(R.id.pullToRefreshListView);
		mAdapter = createAdapter();
		if (mAdapter == null) {
			// Without an adapter, an empty ArrayAdapter is used, so the list shows no rows.
			mAdapter = new ArrayAdapter<Object>(getActivity(), 0);
		}
		mPullToRefreshListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Header views, such as the ad pager, report id -1 through the list's header
				// wrapper and are filtered out. The position is passed on unchanged, with header
				// rows counted.
				if (id >= 0) {
					BaseRefreshListFragment.this.onItemClick(parent, view, position, id);
				}
			}
		});
		mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-down always restarts at page 1.
				mRequestPage = 1;
				onPullDownRefresh(mRequestPage);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-up asks for the page after the last one that returned rows.
				mRequestPage = mPage + 1;
				BaseRefreshListFragment.this.onPullUpToRefresh(mRequestPage);
			}
		});
		onLoadRefreshListFragment(rootView, mPullToRefreshListView, data);
		// Attached after onLoadRefreshListFragment so that header views it adds, for example
		// through initAdPager, are in place first.
		mPullToRefreshListView.setAdapter(mAdapter);
	}

	/**
	 * 第一页替换适配器列表的内容，之后的页追加；列表对象本身不换
	 */
	@SuppressWarnings("unchecked")
	protected void onUpdate(List<T> rows) {
		// Only a BaseViewAdapter's list is updated; with other adapters only mPage changes.
		if (mAdapter instanceof BaseViewAdapter) {
			List<T> list = ((BaseViewAdapter<List<T>, T>) mAdapter).getList();
			// Rows that are the adapter's own list are not merged, since clearing would empty
			// them.
			if (list != null && rows != list) {
				// Copied before the clear. Null rows count as an empty page, so a null first page
				// empties the list.
				List<T> loaded = rows == null ? new ArrayList<T>() : new ArrayList<T>(rows);
				// Example: page 1 with 20 rows replaces the list with those 20; page 2 with 20
				// more appends them for 40 in total.
				if (mRequestPage <= 1) {
					list.clear();
				}
				list.addAll(loaded);
			}
			((BaseViewAdapter<?, ?>) mAdapter).notifyDataSetChanged();
		}
		if (rows != null && !rows.isEmpty()) {
			mPage = mRequestPage;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	public PullToRefreshListView getPullToRefreshListView() {
		return mPullToRefreshListView;
	}

	/**
	 * 列表头部横向排列的广告图，有链接的广告点击后打开链接
	 */
	public void initAdPager(List<Ad> ads) {
		// A null or empty ad list adds no header.
		if (CommonUtils.isEmpty(ads)) {
			return;
		}
		// Requires onLoadFragmentChildren to have run, since the list view is found there.
		ListView listView = mPullToRefreshListView.getRefreshableView();
		View pager = getActivityContext().getAppModelHelper().inflateView(R.layout.ad_pager_layout, listView, false);
		LinearLayout container = (LinearLayout) pager.findViewById(R.id.adContainer);
		DeviceDimensManager dimens = DeviceDimensManager.newInstance(getActivity());
		for (final Ad ad : ads) {
			ImageView image = new ImageView(getActivity());
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// Each image is one screen wide and 160dp high inside the horizontal container.
			container.addView(image, new LinearLayout.LayoutParams(dimens.getScreenWidth(), (int) dimens.toPixel(160)));
			// Uses a separate loader per ad, with caching on and a default image shown until the
			// URL loads.
			new ImageLoader().build(getActivity()).setUseCache(true)
					.setDefaultDrawable(R.drawable.default_list_item_image)
					.setScale(ImageLoader.RelativeLogic.DEFAULT, ScalingUtils.ScalingLogic.CROP)
					.setLoadImageUrl(ad.getImage()).displayImage(image);
			// Ads without a link get no click handler.
			if (!CommonUtils.isEmpty(ad.getLink())) {
				image.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ActivitySceneManager.sceneToAction(getActivityContext().getAppModelHelper(),
								android.content.Intent.ACTION_VIEW, ActivitySceneManager.PopDirection.RIGHT_TO_LEFT,
								ad.getLink());
					}
				});
			}
		}
		// Added as a non-selectable header with no data.
		listView.addHeaderView(pager, null, false);
	}

	private void finishLoading() {
		FastDialogBuilder.dismissProgressDialog();
		// Null until onLoadFragmentChildren has run.
		if (mPullToRefreshListView != null) {
			mPullToRefreshListView.onRefreshComplete();
		}
	}
}
