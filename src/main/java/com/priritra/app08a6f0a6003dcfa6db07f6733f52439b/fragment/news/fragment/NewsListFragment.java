/*
 * Pull-to-refresh news list. When the list view is set up, it shows a progress dialog, requests
 * page 1 with an empty string argument, registers itself with the activity for back handling,
 * enables both pull directions and starts the ad pager with Globals.NewsAdList. A pull down asks
 * for page 1 again and a pull up asks for the page it is given, with every request reporting to
 * mBaseJsonHandler. onRequestSuccess turns a response's data array into News models, and a row tap
 * opens NewsDetailActivity with that item's NewsId.
 */
package com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.fragment.news.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.R;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.activity.detail.NewsDetailActivity;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.app.Globals;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.base.activity.BaseContentActivity;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.base.fragment.BaseRefreshListFragment;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.fragment.news.adapter.NewsListAdapter;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.manager.ActivitySceneManager;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.model.News;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.net.utils.AMRequester;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.utils.ReflecterUtils;
import com.priritra.view.utils.FastDialogBuilder;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsListFragment extends BaseRefreshListFragment<News> implements BaseContentActivity.IFragmentCanBackCallback{
    /**
     * This is the backing list given to the adapter in createAdapter; onItemClick reads NewsId
     * from it by row id.
     */
    private List<News> newsList = new ArrayList<News>();

    @Override
    public ListAdapter createAdapter() {
        return new NewsListAdapter(getActivity(), newsList, R.layout.model8_list_item_layout);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public News onLoadData() {
        // No data is produced here; the list content comes from the requests made below.
        return null;
    }

    @Override
    public void onLoadRefreshListFragment(View rootView, PullToRefreshListView pullToRefreshListView, News response) {
        //显示对话框
        FastDialogBuilder.showProgressDialog(getActivity(), R.string.list_refresh_pull_down_dialog);
        AMRequester.requestNewsList(getActivity(),"",1,mBaseJsonHandler);
        // Registers this fragment with the activity. onCanBack and onCanBackable below answer its
        // back queries by class name.
        getActivityContext().registerFragmentCanBack(this);
        // BOTH enables pull-down (reload of page 1) and pull-up (the given page), routed to the
        // two methods below.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        initAdPager(Globals.NewsAdList);
    }

    @Override
    public void onPullDownRefresh(int page) {
        AMRequester.requestNewsList(getActivity(),"",1,mBaseJsonHandler);
    }

    @Override
    public void onPullUpToRefresh(int page) {
        AMRequester.requestNewsList(getActivity(),"",page,mBaseJsonHandler);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Log.i("BaseRefreshListFragment", "position:"+position+",id:"+id);
        Bundle data = new Bundle();
        // The long row id is cast to int and used as the index into newsList, so it must lie in
        // 0..size-1 or get throws.
        data.putInt("NewsId",newsList.get((int) id).getNewsId());
        // Opens the detail screen sliding right to left, with only NewsId in the bundle.
        ActivitySceneManager.sceneTo(getActivityContext().getAppModelHelper(),
                NewsDetailActivity.class, ActivitySceneManager.PopDirection.RIGHT_TO_LEFT,null,data,false);

    }

    @Override
    public String onCanBack() {
        // The fully qualified class name is the key for back tracking; onCanBackable checks the
        // same key in the activity's back cache.
        return this.getClass().getName();
    }

    @Override
    public boolean onCanBackable() {
        return getActivityContext().getFragmentBackCache().isExist(this.getClass().getName());
    }

    @Override
    public Object onRequestSuccess(JSONObject response) throws JSONException {
        // A missing or JSON-null data field gives null instead of an exception. Otherwise data
        // must be an array, or getJSONArray throws JSONException.
        if(!response.isNull("data")){
            JSONArray jsonArray = response.getJSONArray("data");
            return ReflecterUtils.JSONReflecter.toModel(jsonArray,News.class);
        }
        return null;

    }
}
