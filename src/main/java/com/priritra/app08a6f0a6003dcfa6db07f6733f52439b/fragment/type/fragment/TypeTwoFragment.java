/*
 * Shows a second-level category screen with a grid of category menus as the list header and a list
 * of shops below it. onLoadRefreshListFragment registers the fragment for back handling, caches
 * the inner ListView, turns pulling off and sets up the ad pager. onLoadData requests the menus
 * for the typeOneID stored in Globals.fragmentBundle under this class name. onRequestSuccess
 * parses the reply into the global type-two model and typeMenuList and returns the shops, and
 * onUpdate builds the grid header from typeMenuList. Tapping a grid item opens ShopsListFragment
 * with its typeTwoID, and tapping a shop row opens ShopDetailFragment with its shop_id.
 */
package com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.fragment.type.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.R;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.app.Globals;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.base.activity.BaseContentActivity;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.base.fragment.BaseRefreshListFragment;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.fragment.shops.adapter.ShopListAdapter;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.fragment.shops.fragment.ShopDetailFragment;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.fragment.shops.fragment.ShopsListFragment;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.manager.ActivitySceneManager;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.manager.DeviceDimensManager;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.model.AppTypeTwoModel;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.model.BasicsModel;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.model.Shop;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.model.TypeTwoMenu;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.net.utils.AMRequester;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.utils.CommonUtils;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.utils.ReflecterUtils;
import com.priritra.view.menu.base.BaseMenuBar;
import com.priritra.view.menu.gridbar.GridMenuBar;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 这是第二个类别界面
 *
 */
public class TypeTwoFragment extends BaseRefreshListFragment<Shop> implements BaseContentActivity.IFragmentCanBackCallback {
    /**
     * 类别数据集合
     */
    private List<TypeTwoMenu> typeMenuList = new ArrayList<TypeTwoMenu>();

    /**
     * 商铺数据集合
     */
    private List<Shop> shops = new ArrayList<Shop>();
    /**
     * 这是一个list view，它是盛放GridMenuBar的容器
     */
    private ListView mRefreshableListView;
    /**
     * 这是一个第三方定义的GridMenuBar Android的GridView的
     */
    private GridMenuBar<TypeTwoMenu> mGridMenuBar;
    /**
     * Assigned in createAdapter, which builds it over the shops field.
     */
    private ShopListAdapter mShopListAdapter;
    public static final String TAG = "TypeTwoFragment";

    public TypeTwoFragment() {
    }

    /**
     * 只要继承BaseRefreshListFragment，那么必须覆写次方法，创建list view item的适配器
     */
    @Override
    public ListAdapter createAdapter() {
        // The adapter gets the shops field itself, so the list that onItemClick indexes is the
        // same object the adapter was created with.
        mShopListAdapter = new ShopListAdapter(getActivity(),
                shops, R.layout.model8_list_item_layout);
        return mShopListAdapter;
    }

    /**
     * 初始化grid menu bar, this is inner list view' header
     */
    @SuppressLint("NewApi")
    public void initGridMenuBar(final List<TypeTwoMenu> typeTwoMenus) {
        // Inflates the header with mRefreshableListView as its layout parent but does not attach
        // it. mRefreshableListView must already be set by onLoadRefreshListFragment, because
        // addHeaderView at the end of this method also uses it.
        View headerView = getActivityContext().getAppModelHelper().inflateView(R.layout.model8_grid_menu_bar_layout, mRefreshableListView, false);

        // Looks up the grid inside the inflated header, then sets its bottom padding to 5 after
        // converting that value with DeviceDimensManager.toPixel.
        mGridMenuBar = (GridMenuBar<TypeTwoMenu>) headerView.findViewById(R.id.gridMenuBar);
        //设置之间的间隙
        mGridMenuBar.setPaddingRelative(0, 0, 0, (int) DeviceDimensManager.newInstance(getActivity()).toPixel(5));
        //设置点击事件
        mGridMenuBar.setOnTypeBarListener(new BaseMenuBar.OnTypeBarListener() {
            @Override
            public void onChildrenItemClick(AdapterView<?> parent, View view, int position, long id) {
                // If CommonUtils.isEmpty reports typeTwoMenus empty, only the "no types" toast is
                // shown. Otherwise the tapped position picks an entry from typeMenuList, and that
                // entry's typeTwoID is put in the bundle.
                if (CommonUtils.isEmpty(typeTwoMenus)) {
                    getActivityContext().getAppModelHelper().showShortToast(R.string.grid_menu_not_types);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("typeTwoID", typeMenuList.get(position).getTypeTwoID());
                    Log.i(TAG, "TypeTwoID:" + typeMenuList.get(position).getTypeTwoID());
                    // Opens ShopsListFragment with the bundle holding typeTwoID, using the
                    // top-to-bottom animation.
                    getActivityContext().switchFragmentToAnimation(ShopsListFragment.class, bundle, ActivitySceneManager.PopDirection.TOP_TO_BOTTOM, true);
                }
            }
        });
        //加载item的icon 和  item 的 名字
        mGridMenuBar.addGridMenus(typeTwoMenus, 3, R.drawable.default_type_two_menu_icon);
        //加入Listview
        mRefreshableListView.addHeaderView(headerView);
    }

    /**
     * Returns the fully qualified class name, the same key used for Globals.fragmentBundle in
     * onLoadData and for the back cache in onCanBackable.
     */
    @Override
    public String onCanBack() {
        return this.getClass().getName();
    }

    @Override
    public boolean onCanBackable() {
        // Reports back handling as available only while the activity's fragment back cache holds
        // this class name.
        return getActivityContext().getFragmentBackCache().isExist(this.getClass().getName());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //处理listview的行点击
        Bundle bundle = new Bundle();
        // Casts the row id to int and uses it as the index into shops. The chosen shop's shop_id
        // is sent to ShopDetailFragment, which opens right to left.
        bundle.putInt("shopID", shops.get((int) id).getShop_id());
        getActivityContext().switchFragmentToAnimation(ShopDetailFragment.class, bundle, ActivitySceneManager.PopDirection.RIGHT_TO_LEFT, true);
    }

    /**
     * 加载数据
     */
    @Override
    public Shop onLoadData() {
        // Reads typeOneID from the bundle stored under this class name and requests the menus for
        // it, passing mBaseJsonHandler as the reply handler. The null return supplies no Shop, and
        // onLoadRefreshListFragment does not use its t argument.
        AMRequester.requestQueryTypeTwoMenu(getActivity(), Globals.fragmentBundle.obtain(this.getClass().getName()).getInt("typeOneID"), mBaseJsonHandler);
        return null;
    }

    /**
     * 加载列表Fragment
     */
    @Override
    public void onLoadRefreshListFragment(View context, PullToRefreshListView refreshableListView, Shop t) {
        Log.i(TAG, "TypeTwoFragment----------onLoadRefreshListFragment");

        // Registers this fragment with the activity as its back-handling callback.
        getActivityContext().registerFragmentCanBack(this);

        // Caches the inner ListView that initGridMenuBar later uses both as the inflation parent
        // and as the list to add the header to.
        mRefreshableListView = getPullToRefreshListView().getRefreshableView();
        //设置上下拉刷新的模式
        refreshableListView.setMode(PullToRefreshBase.Mode.DISABLED);
        //加载广告
        initAdPager(Globals.ProductAdList);
    }

    /**
     * Only logs the page number. Because onLoadRefreshListFragment sets the mode to DISABLED,
     * neither this method nor onPullUpToRefresh sends a request.
     */
    @Override
    public void onPullDownRefresh(int page) {
        Log.i(TAG, "page:" + page);

    }

    @Override
    public void onPullUpToRefresh(int page) {
        Log.i(TAG, "page:" + page);

    }

    /**
     * First parses the whole reply as a BasicsModel and stores it on the current
     * Globals.appTypeTwoModel. Only when that model's status is 0 is the global model replaced by
     * its data parsed as AppTypeTwoModel, and typeMenuList refilled from that model's menu list.
     * Any other status leaves both unchanged.
     */
    @Override
    public Object onRequestSuccess(JSONObject jsonData) {
        //数据模型解析
        Globals.appTypeTwoModel.setBasicsModel(ReflecterUtils.JSONReflecter.toModel(jsonData, BasicsModel.class));
        Log.i(TAG, "TypeTwoFragment----------onRequestSuccess   json:" + jsonData.toString());
        if (Globals.appTypeTwoModel.getBasicsModel().getStatus() == 0) {
            //类别页面模型数据
            Globals.appTypeTwoModel = ReflecterUtils.JSONReflecter.toModel(Globals.appTypeTwoModel.getBasicsModel().getData(), AppTypeTwoModel.class);
            //类别集合数据
            typeMenuList = ReflecterUtils.JSONReflecter.toModel(Globals.appTypeTwoModel.getTypeTwoMenuList(), TypeTwoMenu.class);
        }
        // When the reply's "data" key is present and not JSON null, the shop list of
        // Globals.appTypeTwoModel is parsed into Shop objects and returned; otherwise the method
        // returns null.
        return (!jsonData.isNull("data")) ? ReflecterUtils.JSONReflecter.toModel(Globals.appTypeTwoModel.getShopList(), Shop.class) : null;
    }

    @Override
    protected void onUpdate(List<Shop> shopList) {
        // Runs the base update with the shops first, then builds the grid header from typeMenuList
        // as last set by onRequestSuccess.
        super.onUpdate(shopList);
        initGridMenuBar(typeMenuList);
    }
}
