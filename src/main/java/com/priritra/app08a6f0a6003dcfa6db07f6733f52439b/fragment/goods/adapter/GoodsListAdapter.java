/*
 * Binds a Goods item into one of two row layouts, chosen by the layout resource given to the
 * constructor. Both branches load the goods logo with the same caching, rounded-corner and
 * placeholder settings, and size it from the default list-item dimensions. The first layout then
 * shows the name, the "￥" offer price and the introduction. The second shows the name, a styled
 * offer price appended after a label, and the regular price formatted into a string resource. Any
 * other layout resource leaves the row unbound.
 */
package com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.fragment.goods.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.View;

import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.R;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.base.adapter.BaseViewAdapter;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.fragment.holder.GoodsListHolder;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.fragment.holder.GoodsListHolderII;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.manager.ViewAdapterManager;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.model.Goods;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.utils.ScalingUtils;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.utils.loader.ImageLoader;

import java.util.List;

public class GoodsListAdapter extends BaseViewAdapter<List<Goods>, Goods> {

	/**
	 * Held so onLoadInflaterData can tell which of the two row layouts is in use; it is fixed at
	 * construction.
	 */
	private int resource;

	public GoodsListAdapter(Context context, List<Goods> lists, int resource) {
		super(context, lists, resource);
		this.resource = resource;
	}

	@Override
	public void onLoadInflaterData(View v, Goods t) {

		// Both holders are created on every call, but findViewById runs only on the one that
		// matches resource.
		GoodsListHolder holder = new GoodsListHolder();
		GoodsListHolderII holderII = new GoodsListHolderII();

		if (resource == R.layout.model8_goods_list_item) {

			holder.findViewById(v);
			getImageLoader()
					.build(getActivityContext())
					.setUseCache(true)
					.setDrawingCorner(true)
					.setDefaultDrawable(R.drawable.default_list_item_image)
					.setLoadImageUrl(t.getGoods_logo())
					// 设置图片显示的规则
					.setScale(ImageLoader.RelativeLogic.DEFAULT,
							ScalingUtils.ScalingLogic.FIT)
					.displayImage(holder.goodsLogo);
			ViewAdapterManager
					.newInstance(getActivityContext())
					.adapteToDensityDpi(holder.goodsLogo,
							R.dimen.default_list_item_width,
							R.dimen.default_list_item_height);

			holder.goodsTitle.setText(t.getGoods_name());

			holder.goodsOfferPrice.setText("￥" + t.getGoods_offerPrice());

			holder.goodsIntroduction.setText(t.getGoods_introduction());
		} else if (resource == R.layout.model8_goods_list_item2) {
			holderII.findViewById(v);
			getImageLoader()
					.build(getActivityContext())
					.setUseCache(true)
					.setDrawingCorner(true)
					.setDefaultDrawable(R.drawable.default_list_item_image)
					.setLoadImageUrl(t.getGoods_logo())
					// 设置图片显示的规则
					.setScale(ImageLoader.RelativeLogic.DEFAULT,
							ScalingUtils.ScalingLogic.FIT)
					.displayImage(holderII.goodsLogo);
			ViewAdapterManager
					.newInstance(getActivityContext())
					.adapteToDensityDpi(holderII.goodsLogo,
							R.dimen.default_list_item_width,
							R.dimen.default_list_item_height);

			String offerPrice = "￥" + t.getGoods_offerPrice();
			String price = "￥" + t.getGoods_price();
			Log.e("data", t.getGoods_logo() + "::" + t.getGoods_id() + "::"
					+ t.getGoods_name() + "::" + t.getGoods_offerPrice());
			// The style span covers the whole price string: "￥12.5" gets the span over indexes 0
			// to 5. Appending it after the plain label keeps the label unstyled.
			SpannableString msp = new SpannableString(offerPrice);
			TextAppearanceSpan aspan = new TextAppearanceSpan(
					getActivityContext(), R.style.TextStyle_GoodsPriceTextStyle);
			msp.setSpan(aspan, 0, offerPrice.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

			holderII.goodsTitle.setText(t.getGoods_name());
			holderII.goodsOfferPrice.setText(getActivityContext().getString(
					R.string.goods_offer_price_txt));
			holderII.goodsOfferPrice.append(msp);

			// The price string, already prefixed with "￥", is the format argument of
			// goods_price_txt.
			holderII.goodsPrice.setText(getActivityContext().getString(
					R.string.goods_price_txt, price));
		}

	}
}
