/*
 * Searches shops by name and opens the chosen shop on the same screen. onClick sends the trimmed
 * keyword as page 1 of the shop search. mSearchHandler's onSuccess maps the data array to Shop
 * objects, and onUpdateExecute replaces the contents of mShops, shows the result and toasts when
 * nothing matched. onItemClick hides the search views and stacks ShopDetailFragment with the
 * shop's id. The back-stack listener registered in onCreate shows those views again and restores
 * the title once the stack is empty.
 */
package com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.activity.more.search;

import android.app.FragmentManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.R;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.base.activity.BaseContentActivity;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.fragment.shops.adapter.ShopListAdapter;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.fragment.shops.fragment.ShopDetailFragment;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.manager.ActivitySceneManager;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.model.Shop;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.net.base.HttpExecutor;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.net.interfaces.HttpJsonHandler;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.net.utils.AMRequester;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.utils.ReflecterUtils;
import com.priritra.view.utils.FastDialogBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索商家: 按名称关键字查找商家, 点击结果在本页的 Fragment 容器中打开商家详情.
 */
public class SearchListActivity extends BaseContentActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private EditText mKeyword;
	/**
	 * Shared with ShopListAdapter and only cleared and refilled, so the positions in onItemClick
	 * index the rows on screen.
	 */
	private List<Shop> mShops = new ArrayList<Shop>();
	private ShopListAdapter mAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewToContainer(R.layout.search_list);
		registerBackButton();
		setTopBarTitle(R.string.search_title, -1, 22);

		View view = getExtraView();
		mKeyword = (EditText) view.findViewById(R.id.searchKeyword);
		view.findViewById(R.id.searchButton).setOnClickListener(this);
		ListView resultList = (ListView) view.findViewById(R.id.searchResultList);
		mAdapter = new ShopListAdapter(this, mShops, R.layout.model8_list_item_layout);
		resultList.setAdapter(mAdapter);
		resultList.setOnItemClickListener(this);

		// The search views share the container with the shop detail fragment: they are hidden
		// while a fragment is on the back stack and shown again when it is popped.
		getFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
			@Override
			public void onBackStackChanged() {
				// Tests for zero, not for a decrease, so the views come back only after the last
				// detail fragment has been popped.
				if (getFragmentManager().getBackStackEntryCount() == 0) {
					getExtraView().findViewById(R.id.searchContent).setVisibility(View.VISIBLE);
					setTopBarTitle(R.string.search_title, -1, 22);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v.getId() != R.id.searchButton) {
			return;
		}
		String keyword = mKeyword.getText().toString().trim();
		if (keyword.length() == 0) {
			getAppModelHelper().showShortToast(R.string.search_keyword_empty);
			return;
		}
		FastDialogBuilder.showProgressDialog(this, R.string.list_refresh_pull_down_dialog);
		// Always page 1: each search replaces the list, and no later pages are requested here.
		AMRequester.requestSearchShopList(this, keyword, 1, mSearchHandler);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Bundle bundle = new Bundle();
		// The id is read from mShops at the clicked position, which matches the adapter's row
		// because both use one list.
		bundle.putInt("shopID", mShops.get(position).getShop_id());
		// Hidden before the switch so the fragment does not appear over the search views; the
		// back-stack listener undoes this.
		getExtraView().findViewById(R.id.searchContent).setVisibility(View.GONE);
		switchFragmentToAnimation(ShopDetailFragment.class, bundle, ActivitySceneManager.PopDirection.RIGHT_TO_LEFT, true);
	}

	private HttpJsonHandler mSearchHandler = new HttpJsonHandler() {
		@Override
		public void onFailed(final HttpExecutor.OnNetworkReadListener.NetworkErrorType networkErrorType) {
			// A network failure leaves the previous results on screen; only the dialog closes and
			// a toast appears.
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
			// isNull is true both for a missing field and for JSON null. Either way the result is
			// null, which onUpdateExecute treats as no results.
			return jsonObject.isNull("data") ? null : ReflecterUtils.JSONReflecter.toModel(jsonObject.getJSONArray("data"), Shop.class);
		}

		@SuppressWarnings("unchecked")
		@Override
		public void onUpdateExecute(Object object) {
			FastDialogBuilder.dismissProgressDialog();
			// Cleared first, so a response without data also removes the previous results.
			mShops.clear();
			if (object != null) {
				mShops.addAll((List<Shop>) object);
			}
			mAdapter.notifyDataSetChanged();
			if (mShops.isEmpty()) {
				getAppModelHelper().showShortToast(R.string.search_no_result);
			}
		}
	};
}
