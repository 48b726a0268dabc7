/*
 * Recommendation list with no paging. onCreate sends the request at once, and onRequestSuccess
 * parses the data array of a status-0 response into AppRecommend models. onLoadRefreshListFragment
 * turns off pull gestures, so both refresh callbacks stay empty. A row tap opens downloadUrl,
 * which is taken from the response passed to onLoadRefreshListFragment.
 */
package com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.fragment.recommend.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.R;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.base.fragment.BaseRefreshListFragment;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.fragment.recommend.adapter.AppRecommendListAdapter;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.manager.ActivitySceneManager;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.model.AppRecommend;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.net.utils.AMRequester;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.utils.CommonUtils;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.utils.ReflecterUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppRecommendFragment extends BaseRefreshListFragment<AppRecommend> {
    /**
     * This list is handed to AppRecommendListAdapter when the adapter is created.
     */
    private List<AppRecommend> recommends = new ArrayList<>();
    /**
     * Set only from a non-empty response in onLoadRefreshListFragment; while it stays null or
     * empty, onItemClick does nothing.
     */
    private String downloadUrl;
    @Override
    public ListAdapter createAdapter() {
        return new AppRecommendListAdapter(getActivityContext(),recommends,R.layout.model8_app_recommend_item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The request starts in onCreate, before the list view is set up, and mBaseJsonHandler
        // receives the reply.
        AMRequester.requestRecList(getActivityContext(),mBaseJsonHandler);
    }



    @Override
    public void onLoadRefreshListFragment(View rootView, PullToRefreshListView pullToRefreshListView,
                                          AppRecommend response) {
        // DISABLED removes both pull directions, so onPullDownRefresh and onPullUpToRefresh are
        // never needed.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        if(!CommonUtils.isEmpty(response)){
            downloadUrl = response.AndUrl;
        }
    }

    @Override
    public void onPullDownRefresh(int page) {

    }

    @Override
    public void onPullUpToRefresh(int page) {

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Every row opens the same downloadUrl; the clicked position and id are not used.
        if (!CommonUtils.isEmpty(downloadUrl)) {
            ActivitySceneManager.sceneToAction(getActivityContext().getAppModelHelper(),
                    Intent.ACTION_VIEW, ActivitySceneManager.PopDirection.RIGHT_TO_LEFT, downloadUrl);
        }
    }

    @Override
    public Object onRequestSuccess(JSONObject response) throws JSONException {
        // Both checks must pass: data is present and non-null, and status is exactly 0. Otherwise
        // the current recommends list is returned unchanged. If status is missing while data is
        // present, getInt throws JSONException.
        if(!response.isNull("data")){
            if(response.getInt("status") == 0){
                JSONArray jsonArray = response.getJSONArray("data");
                recommends = ReflecterUtils.JSONReflecter.toModel(jsonArray,AppRecommend.class);
            }
        }
        return recommends;
    }
}
