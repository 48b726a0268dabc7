/*
 * Pages through Weibo posts. The first load shows a progress dialog and requests page 1, pulling
 * down reloads page 1, and pulling up asks for the page number the base class passes in. Every
 * response goes to mBaseJsonHandler, and onRequestSuccess turns its "data" array into Weibo
 * models. Rows are drawn by WeiboListAdapter over weiboList, and a tap opens WeiboDetailActivity
 * with that item's id and URL. The fragment also registers with the activity for back handling,
 * answering with its class name and whether that name is in the back cache.
 */
package com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.fragment.weibo.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.R;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.activity.detail.WeiboDetailActivity;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.app.Globals;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.base.activity.BaseContentActivity;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.base.fragment.BaseRefreshListFragment;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.fragment.weibo.adapter.WeiboListAdapter;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.manager.ActivitySceneManager;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.model.Weibo;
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
 * 微博列表, 支持下拉和上拉刷新, 点击条目打开 WeiboDetailActivity.
 * <p>
 * implement IFragmentCanBackCallback 即可实现 当前Fragment的退出循环
 */
@SuppressWarnings("unused")
public class WeiboListFragment extends BaseRefreshListFragment<Weibo> implements BaseContentActivity.IFragmentCanBackCallback {

    /**
     * The same instance backs the adapter and is read by onItemClick, so it must match the rows on
     * screen.
     */
    private List<Weibo> weiboList = new ArrayList<>();

    @Override
    public ListAdapter createAdapter() {
        return new WeiboListAdapter(getActivity(), weiboList, R.layout.model8_list_item_layout_2);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // Indexed by id rather than position, so this relies on the adapter's item id being the
        // row's index in weiboList.
        bundle.putInt("WeiBoId", weiboList.get((int) id).getWeiBoId());
        bundle.putString("weiBoUrl", weiboList.get((int) id).getWeiBoURL());
        ActivitySceneManager.sceneTo(getActivityContext().getAppModelHelper(), WeiboDetailActivity.class,
                ActivitySceneManager.PopDirection.RIGHT_TO_LEFT, bundle, false);
    }


    /**
     * 当前Fragment正常退出接口
     *
     * @return 当前Fragment的类名
     */
    @Override
    public String onCanBack() {
        return getClass().getName();
    }

    /**
     * @return 当前Fragment是否存在于退回缓存中
     */
    @Override
    public boolean onCanBackable() {
        // Looked up by class name, matching the name onCanBack returns.
        return getActivityContext().getFragmentBackCache().isExist(getClass().getName());
    }

    @Override
    public void onLoadRefreshListFragment(View bodyView, PullToRefreshListView listView, Weibo data) {
        FastDialogBuilder.showProgressDialog(getActivity(), R.string.list_refresh_pull_down_dialog);
        /*
        * 请求第一页数据, 结果交给 mBaseJsonHandler 处理
        * */
        AMRequester.requestWeiboList(getActivity(), 1, mBaseJsonHandler);
        // Registration comes after the first request is sent; the mode setting below enables both
        // pull directions.
        getActivityContext().registerFragmentCanBack(this);

        /*
         * 设置下拉和上拉刷新
         * */
        listView.setMode(PullToRefreshBase.Mode.BOTH);

        // The ad pager takes its images from the global Weibo image list, not from this response.
        initAdPager(Globals.WeiBoImageList);
    }

    @Override
    public void onPullDownRefresh(int page) {
        // The page argument is ignored, so a pull-down always reloads from the first page.
        AMRequester.requestWeiboList(getActivity(), 1, mBaseJsonHandler);
    }

    @Override
    public void onPullUpToRefresh(int page) {
        AMRequester.requestWeiboList(getActivity(), page, mBaseJsonHandler);
    }

    @Override
    public Object onRequestSuccess(JSONObject jsonObject) throws JSONException {
        // Returns null when "data" is missing or JSON null; otherwise each array element is mapped
        // to a Weibo.
        return jsonObject.isNull("data") ? null : ReflecterUtils.JSONReflecter.toModel(jsonObject.getJSONArray("data"), Weibo.class);
    }
}
