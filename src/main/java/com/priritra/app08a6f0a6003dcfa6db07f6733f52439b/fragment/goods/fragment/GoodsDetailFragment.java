/*
 * Shows one goods item's detail page inside a pull-to-refresh list with refreshing turned off.
 * Setup reads goods_id, adds a hidden purchase bar over the root RelativeLayout and requests the
 * detail. onRequestSuccess parses shop info, goods info, image URLs and related goods into fields.
 * onUpdate then adds header views for images, details, a related-goods grid and a spacer, and
 * initBuyButton decides whether purchase controls appear. One click handler serves the top-bar
 * cart button and both bar buttons. Tapping a related item opens this fragment again for that
 * item.
 */
package com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.fragment.goods.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.R;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.activity.detail.ShoppingCartActivity;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.activity.more.order.OrderActivity;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.app.Globals;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.base.activity.BaseContentActivity;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.base.fragment.BaseRefreshListFragment;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.db.dao.ShoppingCartDao;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.fragment.goods.adapter.GoodsDetailAdapter;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.fragment.holder.GoodsDetailHolder;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.manager.ActivitySceneManager;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.manager.DeviceDimensManager;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.manager.ViewAdapterManager;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.model.Ad;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.model.Goods;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.model.GoodsInfo;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.model.ShopInfoModel;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.net.utils.AMRequester;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.utils.CommonUtils;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.utils.ReflecterUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品详情
 * 
 */
@SuppressLint("SetJavaScriptEnabled")
public class GoodsDetailFragment extends
		BaseRefreshListFragment<Goods> implements
		BaseContentActivity.IFragmentCanBackCallback ,View.OnClickListener{

	/**
	 * mShopInfoModel and mGoodsInfo stay null until onRequestSuccess parses a response with data.
	 * The header builder, initBuyButton and onClick all read them, so they must run only after
	 * that.
	 */
	private ShopInfoModel mShopInfoModel;
	private GoodsInfo mGoodsInfo;
	private GoodsDetailAdapter mGoodsDetailAdapter;
	/**
	 * onRequestSuccess replaces this list rather than filling it. The grid adapter is built from
	 * whatever it holds when initGridGoodsLayout runs, and onItemClick indexes into it.
	 */
	private List<Goods> goodsList = new ArrayList<Goods>();
	private List<Ad> goodsImages = new ArrayList<Ad>();
	/**
	 * Total grid width in pixels: one third of the screen width for each related item.
	 */
	private int allWidth = 0;
	private int goods_id;
	/**
	 * An invisible copy of the bottom bar, added as the last list header. It is created in
	 * initGridGoodsLayout, so initBuyButton must run after that method.
	 */
	private View bottomSpacer;
	/**
	 * Overlay bar pinned to the bottom of the root layout. It starts invisible, and initBuyButton
	 * shows it or sets it GONE.
	 */
	private View bottomBar;
	private Button buyNow,addShoppingCart;

	/**
	 * No list adapter is supplied; all content on this page is added as list header views in
	 * onUpdate.
	 */
	@Override
	public ListAdapter createAdapter() {
		return null;
	}

	@Override
	public void onLoadRefreshListFragment(View v,
			PullToRefreshListView plv, Goods t) {
		// Registers this fragment with the host activity as its IFragmentCanBackCallback, whose
		// two methods are implemented below.
		getActivityContext().registerFragmentCanBack(this);
		getActivityContext().setTopBarTitle("商品详情",
				-1, 20);
		// Refresh gestures are disabled, which is why onPullDownRefresh and onPullUpToRefresh are
		// empty.
		plv.setMode(PullToRefreshBase.Mode.DISABLED);

		// The id comes from the bundle stored under this class's full name.
		goods_id = Globals.fragmentBundle.obtain(getClass().getName())
				.getInt("goods_id");
		
		RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		
		
		// Aligning to the parent's bottom fixes the bar over the list. This relies on v being a
		// RelativeLayout, as the cast below requires.
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
				RelativeLayout.TRUE);
		bottomBar=View.inflate(getActivityContext(), R.layout.shopping_cart_buttom, null);
		bottomBar.setVisibility(View.INVISIBLE);
		buyNow=(Button) bottomBar.findViewById(R.id.buy_now_goodsdetail);
		addShoppingCart=(Button) bottomBar.findViewById(R.id.add_shoppingcart_goodsdetail);
		
		((RelativeLayout) v).addView(bottomBar,params);
		
		buyNow.setOnClickListener(this);
		addShoppingCart.setOnClickListener(this);
		
		

		// mBaseJsonHandler is inherited from the base fragment; the parsed result arrives in
		// onRequestSuccess and is shown in onUpdate.
		AMRequester.requestQueryGoodsDetail(getActivity(), goods_id,
				mBaseJsonHandler);
	}

	@Override
	public void onClick(View v) {
		// buyButton is the top-bar button whose listener is set in initBuyButton; the other two
		// ids belong to the bottom bar.
		switch (v.getId()) {
		case R.id.buyButton://右上角的(购物车)
			ActivitySceneManager.sceneTo(getActivityContext().getAppModelHelper(), ShoppingCartActivity.class,
					ActivitySceneManager.PopDirection.RIGHT_TO_LEFT, null, false);
			break;
		case R.id.add_shoppingcart_goodsdetail://加入购物车

			ShoppingCartDao cartDao = new ShoppingCartDao(getActivity());
			//之前没加入过则新增一条，加入过就将number + 1
			int num = 1 + cartDao.findNumber(mGoodsInfo.getGoods_id());
			boolean flag;
			if(num != 1) {
				flag = cartDao.updataNumber(mGoodsInfo.getGoods_id(), num);
			} else {
				flag = cartDao.add(mShopInfoModel.getShop_name(), mGoodsInfo.getShop_id(), mGoodsInfo.getGoods_id(), mGoodsInfo.getGoods_logo(),
						mGoodsInfo.getGoods_name(), mGoodsInfo.getGoods_offerPrice(), mGoodsInfo.getGoods_price(), num, mGoodsInfo.getGoods_postage());
			}
			
			// Either DAO result picks the success or failure toast.
			if(flag) {
				getActivityContext().getAppModelHelper().showHandlerToast(R.string.add_shop_success, Toast.LENGTH_SHORT);
			} else {
				getActivityContext().getAppModelHelper().showHandlerToast(R.string.add_shop_faild, Toast.LENGTH_SHORT);
			}
			
			break;
		case R.id.buy_now_goodsdetail://直接购买
			// Passes the whole mGoodsInfo to OrderActivity as the serializable "goods_info" extra,
			// without touching the cart.
			ActivitySceneManager.sceneTo(getActivityContext().getAppModelHelper(), OrderActivity.class, ActivitySceneManager.PopDirection.RIGHT_TO_LEFT, getActivityContext().getAppModelHelper().obtainSerializableBundle("goods_info", mGoodsInfo), false);
			break;

		default:
			break;
		}
	}
	
	@Override
	public void onPullDownRefresh(int requestCode) {

	}

	@Override
	public void onPullUpToRefresh(int requestCode) {

	}

	@Override
	public Object onRequestSuccess(JSONObject obj) throws JSONException {

		// mTemp stays null when "data" is null or missing, and onUpdate then builds nothing.
		List<Goods> mTemp = null;
		if (!obj.isNull("data")) {
			JSONObject jo = obj.getJSONObject("data");
			mShopInfoModel = ReflecterUtils.JSONReflecter.toModel(jo.getJSONObject("shopInfo"),
					ShopInfoModel.class);
			mGoodsInfo = ReflecterUtils.JSONReflecter.toModel(jo.getJSONObject("goodsInfo"),
					GoodsInfo.class);
			// The goods_img array is read from the same goodsInfo object as a list of image URL
			// strings.
			List<String> goods_images = ReflecterUtils.JSONReflecter.toModel2(jo.getJSONObject("goodsInfo").getJSONArray("goods_img"));
			
			// Cleared before refilling, so a repeated response does not stack image entries. Each
			// URL becomes an Ad with a null second argument.
			goodsImages.clear();

			for (String str : goods_images) {
				goodsImages.add(new Ad(str, null));
			}
			
			mTemp = ReflecterUtils.JSONReflecter.toModel(jo.getJSONArray("goodList"),
					Goods.class);
			this.goodsList = mTemp;
		}
		return mTemp;
	}

	@Override
	protected void onUpdate(List<Goods> t) {
		super.onUpdate(t);
		if (t != null) {
			// initGridGoodsLayout creates bottomSpacer, which initBuyButton uses, so it must run
			// first. Headers appear in the order they are added.
			initAdPager(goodsImages);
			initGoodsDetailHeader();
			initGridGoodsLayout();

			initBuyButton();
		}
	}

	@Override
	public boolean onCanBackable() {
		// Back is handled here only if the activity's fragment back cache holds this class's name;
		// onCanBack returns that same name.
		return getActivityContext().getFragmentBackCache().isExist(
				getClass().getName());
	}

	@Override
	public String onCanBack() {
		return getClass().getName();
	}

	@Override
	public void onDestroyView() {
		// Undoes the top-bar changes made in initBuyButton: the cart button is unregistered and
		// the search and nearby buttons are restored. This runs whatever the pay status was.
		getActivityContext().unregisterBuyButton();

		getActivityContext().registerSearchButton();
		getActivityContext().registerNearbyButton();


		super.onDestroyView();
	}

	/**
	 * 初始化购买按钮
	 */
	public void initBuyButton() {
		Button buyButton = getActivityContext().getAppModelTopBar()
				.getBuyButton();
		// A pay status of 0 enables purchase. Any other value sets the top-bar cart button, the
		// bottom bar and the spacer GONE, so none of them takes space.
		if (mGoodsInfo.getShop_paystatus() == 0) {
			bottomBar.setVisibility(View.VISIBLE);
			bottomSpacer.setVisibility(View.VISIBLE);
			buyButton.setVisibility(View.VISIBLE);
			buyButton.setBackgroundResource(R.drawable.ic_buy);
			getActivityContext().registerBuyButton();
			// 隐藏搜索按钮
			getActivityContext().unregisterSearchButton();

			getActivityContext().unregisterNearbyButton();
			

			// New layout params replace the top-bar button's. Margins of 12 and 5 are converted
			// with toPixel before ViewAdapterManager resizes the button to the model8 buy
			// dimensions.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.topMargin = (int) DeviceDimensManager.newInstance(
					getActivity()).toPixel(12);
			params.rightMargin = (int) DeviceDimensManager.newInstance(
					getActivity()).toPixel(5);
			getActivityContext().getAppModelTopBar().getBuyButton()
					.setLayoutParams(params);
			ViewAdapterManager
					.newInstance(getActivityContext())
					.adapteToDensityDpi(
							getActivityContext().getAppModelTopBar()
									.getBuyButton(),
							R.dimen.model8_goods_buy_width,
							R.dimen.model8_goods_buy_height);
			// The button shares onClick with the two bottom-bar buttons.
			buyButton.setOnClickListener(this);
		} else {
			buyButton.setVisibility(View.GONE);
			bottomBar.setVisibility(View.GONE);
			bottomSpacer.setVisibility(View.GONE);
		}
	}

	public void initGoodsDetailHeader() {

		View goodsDetailHeader = getActivityContext()
				.getAppModelHelper()
				.inflateView(R.layout.model8_goods_detail_header,
						getPullToRefreshListView().getRefreshableView(), false);

		GoodsDetailHolder holder = new GoodsDetailHolder();
		holder.findViewById(goodsDetailHeader);

		holder.goodsName.setText(mGoodsInfo.getGoods_name());

		holder.goodsPrices.setText("￥" + mGoodsInfo.getGoods_price());
		holder.goodsOfferPrices.setText("￥" + mGoodsInfo.getGoods_offerPrice());

		// 设置商家LOGO
		Globals.extraImageLoader.displayImage(mShopInfoModel.getShop_logo(),
				holder.shopLogo);
		ViewAdapterManager
				.newInstance(getActivity())
				.adapteToDensityDpi(holder.shopLogo,
						R.dimen.model8_shop_logo_width,
						R.dimen.model8_shop_logo_height);

		// 用 ClickableSpan 让电话号码文字支持点击拨号
		holder.shopName.setText(mShopInfoModel.getShop_name());
		// The ClickableSpan covers the full phone text. A tap dials through CommonUtils.callTo,
		// using the number read from mShopInfoModel at the moment of the click.
		final String item_phone = mShopInfoModel.getShop_linkPhone();
		SpannableString shop_baseInfo_SS = new SpannableString(
				mShopInfoModel.getShop_linkPhone());
		shop_baseInfo_SS.setSpan(new ClickableSpan() {

			@Override
			public void onClick(View v) {
				CommonUtils.callTo(getActivityContext().getAppModelHelper(),
						mShopInfoModel.getShop_linkPhone());
			}

		}, 0, item_phone.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		holder.shopPhoneCall.setText(shop_baseInfo_SS);

		// Both web views load network images and allow JavaScript, DOM storage and geolocation.
		// Only the buy-note view also gets zoom and overview mode, and only the detail view gets
		// the narrow-columns layout.
		holder.goodsDetail.getSettings().setBlockNetworkImage(false);
		holder.goodsDetail.getSettings().setJavaScriptEnabled(true);
		holder.goodsDetail.getSettings().setDomStorageEnabled(true);
		holder.goodsDetail.getSettings().setGeolocationEnabled(true);
		holder.goodsBuyNote.getSettings().setBlockNetworkImage(false);
		holder.goodsBuyNote.getSettings().setJavaScriptEnabled(true);
		holder.goodsBuyNote.getSettings().setDomStorageEnabled(true);
		holder.goodsBuyNote.getSettings().setGeolocationEnabled(true);

		// 等比例缩放
		holder.goodsBuyNote.getSettings().setSupportZoom(true);
		holder.goodsBuyNote.getSettings().setLoadWithOverviewMode(true);

		holder.goodsDetail
				.getSettings()
				.setLayoutAlgorithm(
						WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		// The HTML strings are loaded with a base URL, so relative links and image paths inside
		// them resolve against that address.
		holder.goodsDetail.loadDataWithBaseURL("http://www.base.example/",
				mGoodsInfo.getGoods_detail(), "text/html", "utf-8", null);
		holder.goodsBuyNote.loadDataWithBaseURL("http://www.base.example/",
				mGoodsInfo.getGoods_buynotes(), "text/html", "utf-8", null);
		Log.e("BaseRefreshListFragment", mGoodsInfo.getGoods_buynotes());

		getPullToRefreshListView().getRefreshableView().addHeaderView(
				goodsDetailHeader);
	}

	/**
	 * 描述：初始化相关商品的横向网格
	 */
	public void initGridGoodsLayout() {
		View model8GoodsDetailGridLayout = getActivityContext()
				.getAppModelHelper().inflateView(
						R.layout.model8_goods_detail_grid_layout,
						getPullToRefreshListView().getRefreshableView(), false);

		// Grid item clicks go to onItemClick below.
		GridView goodsDetailGridView = (GridView) model8GoodsDetailGridLayout
				.findViewById(R.id.goodsDetailGridView);
		goodsDetailGridView.setOnItemClickListener(this);
		mGoodsDetailAdapter = new GoodsDetailAdapter(getActivity(), goodsList,
				R.layout.model8_goods_detail_grid_item);
		/**
		 * 设置GirdView布局：所有商品排成一行，一屏显示3个商品，
		 * GridView宽度 = 屏幕宽度 / 3 * size()，每列宽度 = 屏幕宽度 / 3
		 * */
		goodsDetailGridView.setNumColumns(goodsList.size());
		allWidth = DeviceDimensManager.newInstance(getActivity())
				.getScreenWidth()
				/ 3 * goodsList.size();
		int columnWidth = allWidth == 0 || goodsList.size() == 0 ? 0
				: allWidth / goodsList.size();
		goodsDetailGridView.setLayoutParams(new LinearLayout.LayoutParams(
				allWidth, LinearLayout.LayoutParams.MATCH_PARENT));
		goodsDetailGridView.setColumnWidth(columnWidth); 
		goodsDetailGridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		goodsDetailGridView.setAdapter(mGoodsDetailAdapter);
		// The grid header is added only when related goods exist; the spacer below is always
		// added.
		if (!CommonUtils.isEmpty(goodsList)) {
			getPullToRefreshListView().getRefreshableView().addHeaderView(
					model8GoodsDetailGridLayout);
		}

		// 兼容购买按钮布局
		bottomSpacer = View.inflate(getActivityContext(),
				R.layout.shopping_cart_buttom, null);
		// The spacer uses the same layout as the bottom bar, so its height matches. It stays
		// invisible, or becomes GONE when purchase is unavailable.
		bottomSpacer.setVisibility(View.INVISIBLE);
		getPullToRefreshListView().getRefreshableView().addHeaderView(bottomSpacer);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Bundle data = new Bundle();
		// The item id is used as the index into goodsList. The new detail fragment opens
		// bottom-to-top with that goods id in its bundle.
		data.putInt("goods_id", goodsList.get((int) id)
				.getGoods_id());
		this.getActivityContext().switchFragmentToAnimation(
				GoodsDetailFragment.class, data,
				ActivitySceneManager.PopDirection.BOTTOM_TO_TOP, true);
	}

}
