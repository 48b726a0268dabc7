/*
 * Lists shops page by page. On load it reads the options stored for this class in
 * Globals.fragmentBundle, chooses between the all-shops request and the per-category request, and
 * asks for page 1 behind a progress dialog. Pull down reloads page 1 and pull up asks for the page
 * the base class passes in. Both go through requestShops, so the choice made on load applies to
 * every request. Responses are parsed from the data array into Shop objects, and tapping a row
 * opens ShopDetailFragment with that shop's id.
 */
package com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.fragment.shops.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.R;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.app.Globals;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.base.activity.BaseContentActivity;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.base.fragment.BaseRefreshListFragment;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.fragment.shops.adapter.ShopListAdapter;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.manager.ActivitySceneManager;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.model.Shop;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.net.utils.AMRequester;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.utils.ReflecterUtils;
import com.priritra.view.utils.FastDialogBuilder;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商家列表: 全部商家 ("search_all_shop") 或某个二级类别的商家 ("typeTwoID").
 * "canback" 为 CANBACK_TAB 时作为底部标签页打开, 不注册返回.
 */
public class ShopsListFragment extends BaseRefreshListFragment<Shop> implements BaseContentActivity.IFragmentCanBackCallback {

    /**
     * A caller that opens the list as a tab passes this under "canback". Any other value registers
     * back handling, including an absent key, which reads as 0.
     */
    public static final int CANBACK_TAB = 3388;

    private List<Shop> shops = new ArrayList<Shop>();
    private boolean allShops;
    private int typeTwoID;

    @Override
    public ListAdapter createAdapter() {
        return new ShopListAdapter(getActivity(), shops, R.layout.model8_list_item_layout);
    }

    @Override
    public void onLoadRefreshListFragment(View rootView, PullToRefreshListView pullToRefreshListView, Shop data) {
        Bundle bundle = Globals.fragmentBundle.obtain(getClass().getName());
        // Missing options are treated as an empty bundle, which leads to the all-shops list.
        if (bundle == null) {
            bundle = new Bundle();
        }
        // Lists all shops when "search_all_shop" is present or no "typeTwoID" is given. For
        // example, a bundle holding only typeTwoID=5 lists category 5, while an empty bundle lists
        // all shops.
        allShops = bundle.containsKey("search_all_shop") || !bundle.containsKey("typeTwoID");
        // Reads 0 when the key is absent; the value is used only when allShops is false.
        typeTwoID = bundle.getInt("typeTwoID");
        if (bundle.getInt("canback") != CANBACK_TAB) {
            getActivityContext().registerFragmentCanBack(this);
        }
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        FastDialogBuilder.showProgressDialog(getActivity(), R.string.list_refresh_pull_down_dialog);
        requestShops(1);
    }

    private void requestShops(int page) {
        if (allShops) {
            AMRequester.requestAllShopList(getActivity(), page, mBaseJsonHandler);
        } else {
            AMRequester.requestShopList(getActivity(), typeTwoID, page, mBaseJsonHandler);
        }
    }

    @Override
    public void onPullDownRefresh(int page) {
        // Always page 1, whatever page the base class passes in.
        requestShops(1);
    }

    @Override
    public void onPullUpToRefresh(int page) {
        requestShops(page);
    }

    @Override
    public Object onRequestSuccess(JSONObject jsonObject) throws JSONException {
        // A null data field yields null; otherwise the array is mapped to Shop models.
        // getJSONArray throws JSONException if data is present but is not an array.
        return jsonObject.isNull("data") ? null : ReflecterUtils.JSONReflecter.toModel(jsonObject.getJSONArray("data"), Shop.class);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // The row id indexes the shops list. The shop's id goes under "shopID", the key
        // ShopDetailFragment reads.
        bundle.putInt("shopID", shops.get((int) id).getShop_id());
        getActivityContext().switchFragmentToAnimation(ShopDetailFragment.class, bundle, ActivitySceneManager.PopDirection.RIGHT_TO_LEFT, true);
    }

    @Override
    public String onCanBack() {
        return getClass().getName();
    }

    @Override
    public boolean onCanBackable() {
        return getActivityContext().getFragmentBackCache().isExist(getClass().getName());
    }
}
