/*
 * Lists videos in a pull-to-refresh list that can be pulled in both directions. On loading it
 * shows a progress dialog, requests page 1 and sets up the ad pager from Globals.VideoImageList.
 * Pulling down requests page 1 again, and pulling up requests the page number passed in by the
 * base class. onRequestSuccess parses each reply's "data" array into Video objects. Tapping a row
 * opens VideoDetailActivity with that video's Android URL.
 */
package com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.fragment.video.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.R;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.activity.detail.VideoDetailActivity;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.app.Globals;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.base.fragment.BaseRefreshListFragment;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.fragment.video.adapter.VideoListAdapter;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.manager.ActivitySceneManager;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.model.Video;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.net.utils.AMRequester;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.utils.ReflecterUtils;
import com.priritra.view.utils.FastDialogBuilder;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoListFragment extends BaseRefreshListFragment<Video> {
    /**
     * Backing list that createAdapter hands to the adapter and that onItemClick indexes.
     */
    private List<Video> videoList = new ArrayList<Video>();

    public VideoListFragment() {
    }

    @Override
    public ListAdapter createAdapter() {
        return new VideoListAdapter(getActivity(), videoList, R.layout.model8_list_item_layout_video);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Casts the row id to int and uses it as the index into videoList. That video's
        // video_androidUrl is put in a string bundle under "video_androidUrl", and
        // VideoDetailActivity opens right to left.
        ActivitySceneManager.sceneTo(getActivityContext().getAppModelHelper(), VideoDetailActivity.class, ActivitySceneManager.PopDirection.RIGHT_TO_LEFT,
                getActivityContext().getAppModelHelper().obtainStringBundle("video_androidUrl",videoList.get((int) id).getVideo_androidUrl()), false);
    }

    @Override
    public void onLoadRefreshListFragment(View context, PullToRefreshListView refreshableListView, Video t) {
        // Shows the progress dialog before the first request for page 1 is sent.
        FastDialogBuilder.showProgressDialog(getActivity(), R.string.list_refresh_pull_down_dialog);
        AMRequester.requestVideoList(getActivity(), 1, mBaseJsonHandler);
        // BOTH enables pull-down and pull-up, so both refresh callbacks below can fire.
        refreshableListView.setMode(PullToRefreshBase.Mode.BOTH);
        initAdPager(Globals.VideoImageList);
    }

    @Override
    public void onPullDownRefresh(int page) {
        AMRequester.requestVideoList(getActivity(), 1, mBaseJsonHandler);
    }

    @Override
    public void onPullUpToRefresh(int page) {
        AMRequester.requestVideoList(getActivity(), page, mBaseJsonHandler);
    }

    @Override
    public Object onRequestSuccess(JSONObject jsonData) throws JSONException {
        // Returns the "data" array as a list of Video, or null when the key is missing or JSON
        // null. getJSONArray throws JSONException if "data" is present but is not an array.
        return (!jsonData.isNull("data")) ? ReflecterUtils.JSONReflecter.toModel(jsonData.getJSONArray("data"), Video.class) : null;
    }
}
