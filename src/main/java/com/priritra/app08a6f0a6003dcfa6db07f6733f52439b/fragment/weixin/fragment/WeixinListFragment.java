/*
 * Shows a paged list of articles. On load it shows a progress dialog, requests page 1, registers
 * for back handling and enables pulling both ways. Pull down always reloads page 1, and pull up
 * requests the page given by the base class. Each response's data array is parsed into Weixin
 * models. Tapping a row wraps that item's URL in WebData and opens it in AMWebViewFragment.
 */
package com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.fragment.weixin.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.R;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.base.activity.BaseContentActivity;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.base.fragment.BaseRefreshListFragment;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.fragment.webview.AMWebViewFragment;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.fragment.weixin.adapter.WeixinListAdapter;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.manager.ActivitySceneManager;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.model.WebData;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.model.Weixin;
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
 * 微信文章列表, 支持下拉和上拉刷新, 点击条目在 AMWebViewFragment 中打开文章.
 */
public class WeixinListFragment extends BaseRefreshListFragment<Weixin> implements BaseContentActivity.IFragmentCanBackCallback {

    /**
     * Backing list for the adapter; onItemClick reads items from it by row id.
     */
    private List<Weixin> weixinList = new ArrayList<Weixin>();

    @Override
    public ListAdapter createAdapter() {
        return new WeixinListAdapter(getActivity(), weixinList, R.layout.model8_list_item_layout_2);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row id is the index into weixinList; the URL is passed with true for both of
        // WebData's flags.
        WebData webData = new WebData(weixinList.get((int) id).getWeiXinUrl(), true, true);
        getActivityContext().switchFragmentToAnimation(AMWebViewFragment.class,
                getActivityContext().getAppModelHelper().obtainSerializableBundle("web_data", webData),
                ActivitySceneManager.PopDirection.RIGHT_TO_LEFT, true);
    }

    @Override
    public String onCanBack() {
        return getClass().getName();
    }

    @Override
    public boolean onCanBackable() {
        return getActivityContext().getFragmentBackCache().isExist(getClass().getName());
    }

    @Override
    public void onLoadRefreshListFragment(View rootView, PullToRefreshListView listView, Weixin data) {
        FastDialogBuilder.showProgressDialog(getActivity(), R.string.list_refresh_pull_down_dialog);
        // Paging starts at 1, the same page that pull down reloads.
        AMRequester.requestWeixinList(getActivity(), 1, mBaseJsonHandler);
        getActivityContext().registerFragmentCanBack(this);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
    }

    @Override
    public void onPullDownRefresh(int page) {
        AMRequester.requestWeixinList(getActivity(), 1, mBaseJsonHandler);
    }

    @Override
    public void onPullUpToRefresh(int page) {
        // Uses the page number the base class passes in; pull down ignores it and asks for 1.
        AMRequester.requestWeixinList(getActivity(), page, mBaseJsonHandler);
    }

    @Override
    public Object onRequestSuccess(JSONObject jsonObject) throws JSONException {
        // A null data field yields null; otherwise the array is mapped to Weixin models.
        // getJSONArray throws JSONException if data is not an array.
        return jsonObject.isNull("data") ? null : ReflecterUtils.JSONReflecter.toModel(jsonObject.getJSONArray("data"), Weixin.class);
    }
}
