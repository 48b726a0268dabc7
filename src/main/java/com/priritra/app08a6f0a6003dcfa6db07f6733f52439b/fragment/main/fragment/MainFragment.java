/*
 * Builds the home screen as a pull-to-refresh list whose rows are goods from Globals.nineGoodList,
 * topped by header views rebuilt from shared Globals data: a category grid menu, three shortcut
 * buttons, a recommended-shops row and a hot-goods banner. onLoadRefreshListFragment stores the
 * inner ListView and calls refresh, which re-inflates every header in that order. Each init method
 * first removes its previous header, so repeated refreshes replace headers instead of stacking
 * them. A pull-down requests the app index through jsonHandler; its onSuccess may replace
 * Globals.appIndexModel, and onUpdateExecute reloads ads and calls refresh again. Click handlers
 * open other fragments, passing ids in a Bundle.
 */
package com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.fragment.main.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.R;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.app.Globals;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.base.fragment.BaseRefreshListFragment;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.fragment.goods.adapter.GoodsListAdapter;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.fragment.goods.fragment.GoodsDetailFragment;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.fragment.news.fragment.NewsListFragment;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.fragment.shops.fragment.ShopDetailFragment;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.fragment.shops.fragment.ShopsListFragment;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.fragment.type.fragment.TypeTwoFragment;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.fragment.weibo.fragment.WeiboListFragment;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.fragment.weixin.fragment.WeixinListFragment;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.manager.ActivitySceneManager;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.manager.DeviceDimensManager;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.manager.NetworkManager;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.manager.ViewAdapterManager;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.model.AppIndexModel;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.model.BasicsModel;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.model.Goods;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.model.IndexMenu;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.net.base.HttpExecutor;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.net.interfaces.HttpJsonHandler;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.net.utils.AMRequester;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.utils.CommonUtils;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.utils.ReflecterUtils;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.utils.ScalingUtils;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.utils.loader.ImageLoader;
import com.priritra.view.menu.base.BaseMenuBar;
import com.priritra.view.menu.gridbar.GridMenuBar;
import com.priritra.view.utils.FastDialogBuilder;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MainFragment extends BaseRefreshListFragment<AppIndexModel> implements View.OnClickListener {
    public static final String TAG = "MainFragment";
    private GridMenuBar<IndexMenu> mGridMenuBar;
    /**
     * Inner ListView of the pull-to-refresh widget, assigned in onLoadRefreshListFragment; every
     * init method dereferences it, so they only work after that callback has run.
     */
    private ListView mRefreshableListView;
    /**
     * The header fields are kept so the next refresh can remove the exact view it added last time.
     */
    private View mTopBtnView;
    private View mShopRecommend;
    private View mHotGoodsHeader;
    private GoodsListAdapter mGoodsListAdapter;

    @Override
    public ListAdapter createAdapter() {
        // The adapter is backed directly by Globals.nineGoodList, the same list onItemClick
        // indexes into, so rows and click targets stay aligned.
        mGoodsListAdapter = new GoodsListAdapter(getActivity(), Globals.nineGoodList,R.layout.model8_goods_list_item2);
        return mGoodsListAdapter;
    }

    @SuppressLint("NewApi")
    public void initGridMenuBar(final List<IndexMenu> indexMenuList) {
        // Without this removal each refresh would add one more grid header above the list.
        if (!CommonUtils.isEmpty(mGridMenuBar)) {
            mRefreshableListView.removeHeaderView(mGridMenuBar);
        }
        // Inflating with the list as parent but not attaching gives the view list layout params;
        // the header added is the inner gridMenuBar view, not the layout root.
        mGridMenuBar = (GridMenuBar<IndexMenu>) getActivityContext().getAppModelHelper().inflateView(R.layout.model8_grid_menu_bar_layout, mRefreshableListView, false).findViewById(R.id.gridMenuBar);
        // Bottom padding comes from converting 5.0 through toPixel; the cast to int drops any
        // fraction.
        mGridMenuBar.setPaddingRelative(0, 0, 0, (int) DeviceDimensManager.newInstance(getActivity()).toPixel(5.0f));
        mGridMenuBar.setOnTypeBarListener(new BaseMenuBar.OnTypeBarListener() {
            @Override
            public void onChildrenItemClick(AdapterView<?> parent, View view, int position, long id) {
                // An empty menu list shows a toast instead of navigating; otherwise position
                // indexes indexMenuList directly, so grid order must match list order.
                if (CommonUtils.isEmpty(indexMenuList)) {
                    getActivityContext().getAppModelHelper().showShortToast(R.string.grid_menu_not_types);
                } else
                {
                    Bundle bundle=new Bundle();
                    // TypeTwoFragment receives the chosen menu's typeOneID under the key
                    // typeOneID.
                    bundle.putInt("typeOneID",indexMenuList.get(position).getTypeOneID());
                    getActivityContext().switchFragmentToAnimation(TypeTwoFragment.class,bundle, ActivitySceneManager.PopDirection.TOP_TO_BOTTOM, true);
                }
            }
        });
        mGridMenuBar.addGridMenus(indexMenuList, 4, R.drawable.default_type_one_menu_icon);
        mRefreshableListView.addHeaderView(mGridMenuBar);
    }

    public void initHotGoodsHeader()
    {

        if (!CommonUtils.isEmpty(mHotGoodsHeader))
        {
            mRefreshableListView.removeHeaderView(mHotGoodsHeader);
        }
        mHotGoodsHeader =getActivityContext().getAppModelHelper().inflateView(R.layout.hot_goods,mRefreshableListView,false);
        mRefreshableListView.addHeaderView(mHotGoodsHeader);
    }

    @SuppressLint("CutPasteId")
    public void initShopRecommend()
    {

        if (!CommonUtils.isEmpty(mShopRecommend))
        {
            mRefreshableListView.removeHeaderView(mShopRecommend);
        }
        mShopRecommend=getActivityContext().getAppModelHelper().inflateView(R.layout.shop_recommend_layout,mRefreshableListView,false);
        // Each shop view is added here with width 0 and weight 1, so the shops share the row
        // equally; for example three shops each take a third.
        LinearLayout hotShops_infoLayout = (LinearLayout) mShopRecommend.findViewById(R.id.infoLayout);
        ((TextView) mShopRecommend.findViewById(R.id.hot_more)).setOnClickListener(this);
        for (int i = 0; i < Globals.nineShopList.size(); i++) {
            // One item view is inflated per shop; the loop runs over the whole
            // Globals.nineShopList, so the row grows with that list.
            View RecommendView= getActivityContext().getAppModelHelper().inflateView(R.layout.recommend_main_item_layout,mRefreshableListView,false);
            ImageView imageView=(ImageView)RecommendView.findViewById(R.id.recommend_img);
            TextView textView=(TextView)RecommendView.findViewById(R.id.recommend_text);
            // the view id holds the shop's index in Globals.nineShopList
            RecommendView.setId(i);
            // The logo loads asynchronously into imageView, falling back to the default list image
            // until or unless the URL loads.
            new ImageLoader().build(getActivityContext()).setUseCache(true).setDefaultDrawable(R.drawable.default_list_item_image).setDrawingCorner(true).setScale(ImageLoader.RelativeLogic.DEFAULT, ScalingUtils.ScalingLogic.FIT).setLoadImageUrl(Globals.nineShopList.get(i).getShop_logo()).displayImage(imageView);
            textView.setText(Globals.nineShopList.get(i).getShop_name());
            ViewAdapterManager.newInstance(getActivityContext()).useViewTreeObserver(imageView,1.0f,1.0f);
            RecommendView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sceneToShopDetail(v.getId());
                }
            });
            hotShops_infoLayout.addView(RecommendView,new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
        }
        // Added with isSelectable false, so taps on this header never reach onItemClick; its child
        // views handle clicks themselves.
        mRefreshableListView.addHeaderView(mShopRecommend,null, false);
    }

    public void initTopButton() {
        if (!CommonUtils.isEmpty(mTopBtnView)) {
            mRefreshableListView.removeHeaderView(mTopBtnView);
        }
        mTopBtnView = getActivityContext().getAppModelHelper().inflateView(R.layout.model8_top3_btn_layout, mRefreshableListView, false);
        LinearLayout newsBtnLayout = (LinearLayout) mTopBtnView.findViewById(R.id.newsBtnLayout);
        LinearLayout weiboBtnLayout = (LinearLayout) mTopBtnView.findViewById(R.id.weiboBtnLayout);
        LinearLayout weixinBtnLayout = (LinearLayout) mTopBtnView.findViewById(R.id.weixinBtnLayout);
        TextView newStr = (TextView) mTopBtnView.findViewById(R.id.newStr);
        TextView weiboStr = (TextView) mTopBtnView.findViewById(R.id.weiboStr);
        TextView weixinStr = (TextView) mTopBtnView.findViewById(R.id.weixinStr);
        // Labels come from Globals.menus entries 5, 6 and 7, so that list must hold at least eight
        // entries or get throws IndexOutOfBoundsException.
        newStr.setText(Globals.menus.get(5).menuName);
        weiboStr.setText(Globals.menus.get(6).menuName);
        weixinStr.setText(Globals.menus.get(7).menuName);
        // The three layouts share this fragment as listener; onClick tells them apart by view id.
        newsBtnLayout.setOnClickListener(this);
        weiboBtnLayout.setOnClickListener(this);
        weixinBtnLayout.setOnClickListener(this);
        mRefreshableListView.addHeaderView(mTopBtnView, null, false);
    }

    @Override
    public void onClick(View v) {
        // Shop item views set their ids to list indices and carry their own listener, so only the
        // shortcut buttons and hot_more arrive here.
        switch (v.getId()) {
            case R.id.newsBtnLayout:
                getActivityContext().switchFragmentToAnimation(NewsListFragment.class, ActivitySceneManager.PopDirection.RIGHT_TO_LEFT, true);
                break;
            case R.id.weiboBtnLayout:
                getActivityContext().switchFragmentToAnimation(WeiboListFragment.class, ActivitySceneManager.PopDirection.RIGHT_TO_LEFT, true);
                break;
            case R.id.weixinBtnLayout:
                getActivityContext().switchFragmentToAnimation(WeixinListFragment.class, ActivitySceneManager.PopDirection.RIGHT_TO_LEFT, true);
                break;
            case R.id.hot_more:
                Bundle bundle=new Bundle();
                // ShopsListFragment is opened with the search_all_shop key set, mapped to a value
                // equal to the key.
                bundle.putString("search_all_shop","search_all_shop");
                getActivityContext().switchFragmentToAnimation(ShopsListFragment.class,bundle,ActivitySceneManager.PopDirection.RIGHT_TO_LEFT,true);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The search and nearby buttons registered in onLoadRefreshListFragment are unregistered
        // before leaving for goods detail.
        getActivityContext().unregisterSearchButton();
        getActivityContext().unregisterNearbyButton();
        Bundle bundle=new Bundle();
        // The row id, not position, is used as the index because position also counts the header
        // views added above the rows.
        bundle.putInt("goods_id",Globals.nineGoodList.get((int)id).getGoods_id());
        getActivityContext().switchFragmentToAnimation(GoodsDetailFragment.class,bundle, ActivitySceneManager.PopDirection.RIGHT_TO_LEFT, true);
    }

    @Override
    public AppIndexModel onLoadData() {
        // The first load uses the cached Globals.appIndexModel without a network request.
        return Globals.appIndexModel;
    }

    @Override
    public void onLoadRefreshListFragment(View view,final PullToRefreshListView pullToRefreshListView, AppIndexModel appIndexModel) {
        // Only the pull-down gesture is enabled, so the list does not trigger onPullUpToRefresh by
        // pulling from the end.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        getActivityContext().registerSearchButton();
        getActivityContext().registerNearbyButton();
        // The ListView must be stored before refresh, since every init method adds headers to it.
        mRefreshableListView = getPullToRefreshListView().getRefreshableView();
        refresh(appIndexModel);
    }

    @Override
    public void onPullDownRefresh(int page) {
        // The result goes to jsonHandler below, not to the base class handler, so a pull-down
        // rebuilds the headers rather than the rows.
        AMRequester.requestAppIndex(getActivity(), jsonHandler, NetworkManager.RequestType.REQUEST_TYPE_READ_NETWORK);
    }

    @Override
    public void onPullUpToRefresh(int page) {
        // Unlike pull-down, this request is routed through the base class handler
        // mBaseJsonHandler, passing an empty string and the page number.
        AMRequester.requestNewsList(getActivity(), "",page,mBaseJsonHandler);
    }

    @Override
    public Object onRequestSuccess(JSONObject jsonObject) throws JSONException {
        // Returns an empty list, never null, when data is missing or JSON null.
        List<Goods> goodsList = new ArrayList<Goods>();
        if (!jsonObject.isNull("data"))
        {
            goodsList = ReflecterUtils.JSONReflecter.toModel(jsonObject.getJSONArray("data"), Goods.class);
            Log.d(TAG,goodsList.toString());
        }
        return goodsList;
    }

    public void refresh(AppIndexModel appIndexModel) {

        // The progress dialog is shown and dismissed within this same synchronous call.
        FastDialogBuilder.showProgressDialog(getActivity(), R.string.list_refresh_pull_down_dialog);
        List<IndexMenu> indexMenuList = ReflecterUtils.JSONReflecter.toModel(appIndexModel.getIndexMenuList(), IndexMenu.class);
        initGridMenuBar(indexMenuList);
        initTopButton();
        // When a list is empty its init call is skipped, so a header added by an earlier refresh
        // stays in place.
        if (!CommonUtils.isEmpty(Globals.nineShopList))
        {
            initShopRecommend();
        }
        if (!CommonUtils.isEmpty(Globals.nineGoodList))
        {
            initHotGoodsHeader();
        }
        FastDialogBuilder.dismissProgressDialog();
        // Ends the pull animation whether refresh came from the first load or from a completed
        // pull-down.
        getPullToRefreshListView().onRefreshComplete();

    }
    public void sceneToShopDetail(int position)
    {
        Bundle bundle=new Bundle();
        // position is the index stored as the item view id in initShopRecommend, so it indexes the
        // same Globals.nineShopList.
        bundle.putInt("shopID",Globals.nineShopList.get(position).getShop_id());
        getActivityContext().switchFragmentToAnimation(ShopDetailFragment.class,bundle, ActivitySceneManager.PopDirection.RIGHT_TO_LEFT, true);
    }
    private HttpJsonHandler jsonHandler = new HttpJsonHandler() {
        @Override
        public void onFailed(final HttpExecutor.OnNetworkReadListener.NetworkErrorType networkErrorType) {
            Log.i(TAG, "MainFragment------------onFailed");
            // Posting to the main handler puts the toast and onRefreshComplete on the main thread,
            // which view changes require.
            getActivityContext().getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    // The toast text comes from networkErrorType.obtain(), so each error type
                    // yields its own message.
                    getActivityContext().getAppModelHelper().showShortToast(networkErrorType.obtain());
                    getPullToRefreshListView().onRefreshComplete();
                }
            });
        }

        @Override
        public Object onSuccess(JSONObject jsonObject) throws JSONException {
            // The whole response is first parsed into a BasicsModel and stored on the current
            // model, whatever its status.
            Globals.appIndexModel.setBasicsModel(ReflecterUtils.JSONReflecter.toModel(jsonObject, BasicsModel.class));
            // Only status 0 replaces Globals.appIndexModel with the parsed data; any other status
            // returns the old model carrying the new BasicsModel.
            if (Globals.appIndexModel.getBasicsModel().getStatus() == 0) {
                Globals.appIndexModel = ReflecterUtils.JSONReflecter.toModel(Globals.appIndexModel.getBasicsModel().getData(), AppIndexModel.class);
            }
            return Globals.appIndexModel;
        }

        @Override
        public void onUpdateExecute(Object object) {
            // Ads are reloaded first, then every header is rebuilt from the model returned by
            // onSuccess.
            Globals.loadAds();
            refresh((AppIndexModel) object);
        }
    };
}
