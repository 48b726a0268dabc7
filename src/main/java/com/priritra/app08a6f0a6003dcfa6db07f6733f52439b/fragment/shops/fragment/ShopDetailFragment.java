/*
 * Shows one shop. On load it reads the shop id stored for this class in Globals.fragmentBundle and
 * requests the shop detail once, with pull refresh turned off. onRequestSuccess splits the
 * response's data object into a ShopInfoModel kept on the fragment and a goods list returned to
 * the base class. onUpdate then builds the header from that model the first time it is available.
 * The header holds the logo, the name and a three-entry menu and sits above the goods list.
 * Tapping a goods row opens its detail fragment, tapping phone dials, and tapping introduction
 * opens the text in a web view fragment.
 */
package com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.fragment.shops.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.R;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.app.Globals;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.base.activity.BaseContentActivity;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.base.fragment.BaseRefreshListFragment;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.fragment.goods.adapter.GoodsListAdapter;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.fragment.goods.fragment.GoodsDetailFragment;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.fragment.webview.AMWebViewFragment;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.manager.ActivitySceneManager;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.model.Goods;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.model.ShopInfoModel;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.model.WebData;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.net.utils.AMRequester;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.utils.CommonUtils;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.utils.ReflecterUtils;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.utils.ScalingUtils;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.utils.loader.ImageLoader;
import com.priritra.view.menu.base.BaseMenuBar;
import com.priritra.view.menu.shops.detail.ShopDetailMenu;
import com.priritra.view.menu.shops.detail.ShopDetailMenuBar;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商家详情: 商家信息头部 (电话, 地址, 商家介绍) 和商家的商品列表.
 */
public class ShopDetailFragment extends BaseRefreshListFragment<Goods> implements BaseContentActivity.IFragmentCanBackCallback {

    /**
     * These positions follow the order in which initShopHeader adds the menu entries. Position 1,
     * the address, has no click action.
     */
    private static final int MENU_PHONE = 0;
    private static final int MENU_INTRODUCTION = 2;

    /**
     * Backing list handed to GoodsListAdapter; onItemClick reads goods from it by row id.
     */
    private List<Goods> goodsList = new ArrayList<Goods>();
    /**
     * Assigned only in onRequestSuccess, so it is null until a response with a data object
     * arrives.
     */
    private ShopInfoModel mShopInfoModel;
    /**
     * The header once built. Null means initShopHeader has not run for the current load, and this
     * keeps onUpdate from adding a second header.
     */
    private View mShopHeader;

    @Override
    public ListAdapter createAdapter() {
        return new GoodsListAdapter(getActivity(), goodsList, R.layout.model8_goods_list_item);
    }

    @Override
    public void onLoadRefreshListFragment(View rootView, PullToRefreshListView pullToRefreshListView, Goods data) {
        getActivityContext().registerFragmentCanBack(this);
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        // Reset so that the next onUpdate with shop info builds the header for this load.
        mShopHeader = null;
        // The caller must have stored an int under "shopID" for this class name. Bundle.getInt
        // gives 0 when the key is absent.
        int shopID = Globals.fragmentBundle.obtain(getClass().getName()).getInt("shopID");
        // A single request with no page number; the inherited mBaseJsonHandler handles the
        // response.
        AMRequester.requestShopDetail(getActivity(), shopID, mBaseJsonHandler);
    }

    /**
     * Left empty because the refresh mode is DISABLED and the detail request takes no page.
     */
    @Override
    public void onPullDownRefresh(int page) {

    }

    @Override
    public void onPullUpToRefresh(int page) {

    }

    @Override
    public Object onRequestSuccess(JSONObject jsonObject) throws JSONException {
        // Without a data object nothing is parsed, and mShopInfoModel keeps whatever value it had
        // before.
        if (jsonObject.isNull("data")) {
            return null;
        }
        JSONObject data = jsonObject.getJSONObject("data");
        // Stored on the fragment rather than returned, so onUpdate can read it after the base
        // class has handled the goods list.
        mShopInfoModel = ReflecterUtils.JSONReflecter.toModel(data.optJSONObject("shopInfo"), ShopInfoModel.class);
        // The array under "goodList" is what the base class receives as the list result.
        return ReflecterUtils.JSONReflecter.toModel(data.optJSONArray("goodList"), Goods.class);
    }

    @Override
    protected void onUpdate(List<Goods> goods) {
        super.onUpdate(goods);
        // Builds the header only when shop info was parsed and no header exists yet, which means
        // once per load.
        if (mShopInfoModel != null && mShopHeader == null) {
            initShopHeader();
        }
    }

    public void initShopHeader() {
        ListView listView = getPullToRefreshListView().getRefreshableView();
        // Inflated with the list view as parent and false passed; addHeaderView at the end of this
        // method attaches it.
        mShopHeader = getActivityContext().getAppModelHelper().inflateView(R.layout.shop_detail_header, listView, false);
        ImageView shopLogo = (ImageView) mShopHeader.findViewById(R.id.shopDetailLogo);
        TextView shopName = (TextView) mShopHeader.findViewById(R.id.shopDetailName);
        ShopDetailMenuBar menuBar = (ShopDetailMenuBar) mShopHeader.findViewById(R.id.shopDetailMenuBar);

        new ImageLoader().build(getActivityContext())
                .setUseCache(true)
                .setDrawingCorner(true)
                .setScale(ImageLoader.RelativeLogic.DEFAULT, ScalingUtils.ScalingLogic.FIT)
                .setDefaultDrawable(R.drawable.default_list_item_image)
                .setEmptySetDrawable(R.drawable.default_list_item_image)
                .setLoadImageUrl(mShopInfoModel.getShop_logo())
                .displayImage(shopLogo);
        shopName.setText(mShopInfoModel.getShop_name());
        // Also puts the shop name into the activity's top bar.
        getActivityContext().setTopBarTitle(mShopInfoModel.getShop_name(), -1, 20);

        // Menu order: MENU_PHONE, address, MENU_INTRODUCTION.
        List<ShopDetailMenu> menus = new ArrayList<ShopDetailMenu>();
        // The phone entry is shown even when the number is empty; the click handler checks for
        // that before dialing.
        menus.add(menuBar.createShopDetailMenus(R.drawable.ic_tel, mShopInfoModel.getShop_linkPhone(), false));
        menus.add(menuBar.createShopDetailMenus(R.drawable.ic_addr, mShopInfoModel.getShop_address(), false));
        menus.add(menuBar.createShopDetailMenus(R.drawable.ic_company_info, getString(R.string.shop_detail_introduction), false));
        menuBar.addShopDetailMenus(menus);
        menuBar.setOnTypeBarListener(new BaseMenuBar.OnTypeBarListener() {
            @Override
            public void onChildrenItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == MENU_PHONE) {
                    // With an empty phone number the tap does nothing.
                    if (!CommonUtils.isEmpty(mShopInfoModel.getShop_linkPhone())) {
                        CommonUtils.callTo(getActivityContext().getAppModelHelper(), mShopInfoModel.getShop_linkPhone());
                    }
                } else if (position == MENU_INTRODUCTION) {
                    // The introduction text itself, not a URL, becomes the web data shown by
                    // AMWebViewFragment.
                    WebData webData = new WebData(mShopInfoModel.getShop_introduction(), false, true);
                    getActivityContext().switchFragmentToAnimation(AMWebViewFragment.class,
                            getActivityContext().getAppModelHelper().obtainSerializableBundle("web_data", webData),
                            ActivitySceneManager.PopDirection.RIGHT_TO_LEFT, true);
                }
            }
        });

        // Added with no data and not selectable. ListView counts header views in click positions,
        // so onItemClick indexes goodsList by id rather than by position.
        listView.addHeaderView(mShopHeader, null, false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // The row id is used as the index into goodsList. The goods id is passed to
        // GoodsDetailFragment under "goods_id".
        bundle.putInt("goods_id", goodsList.get((int) id).getGoods_id());
        getActivityContext().switchFragmentToAnimation(GoodsDetailFragment.class, bundle, ActivitySceneManager.PopDirection.RIGHT_TO_LEFT, true);
    }

    @Override
    public String onCanBack() {
        // Returns the class name, the same key that onCanBackable looks up in the fragment back
        // cache.
        return getClass().getName();
    }

    @Override
    public boolean onCanBackable() {
        // True while the activity's fragment back cache holds an entry under this class name.
        return getActivityContext().getFragmentBackCache().isExist(getClass().getName());
    }
}
