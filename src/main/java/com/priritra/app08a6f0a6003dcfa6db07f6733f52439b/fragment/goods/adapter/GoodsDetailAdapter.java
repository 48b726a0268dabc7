/*
 * Binds one Goods item into a related-goods grid cell. A fresh GoodsDetailViewHolder looks up the
 * cell's views. The goods logo is then loaded through the base adapter's image loader, with
 * caching, rounded corners and a placeholder drawable. The image view is sized from the model8
 * logo dimension resources, and the name and the "￥"-prefixed offer price are written as text.
 */
package com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.fragment.goods.adapter;

import android.content.Context;
import android.view.View;

import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.R;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.base.adapter.BaseViewAdapter;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.fragment.holder.GoodsDetailViewHolder;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.manager.ViewAdapterManager;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.model.Goods;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.utils.ScalingUtils;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.utils.loader.ImageLoader;

import java.util.List;

public class GoodsDetailAdapter extends BaseViewAdapter<List<Goods>, Goods> {

	public GoodsDetailAdapter(Context context, List<Goods> lists, int resource) {
		super(context, lists, resource);
	}

	@Override
	public void onLoadInflaterData(View v, Goods t) {

		// A new holder is made on every call, so no view lookups carry over between calls.
		GoodsDetailViewHolder holder = new GoodsDetailViewHolder();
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
						R.dimen.model8_goods_logo_width,
						R.dimen.model8_goods_logo_height);

		holder.goodsTitle.setText(t.getGoods_name());
		holder.goodsOfferPrice.setText("￥" + t.getGoods_offerPrice());

	}
}
