/*
 * Fills one shop row. For each shop the base adapter hands over, a fresh NewsListHolder finds the
 * row's views. The shop logo is then requested through the image loader with caching and rounded
 * corners, and the image view is sized for the screen density. The shop name and address are
 * written as text.
 */
package com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.fragment.shops.adapter;

import android.content.Context;
import android.view.View;

import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.R;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.base.adapter.BaseViewAdapter;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.fragment.holder.NewsListHolder;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.manager.ViewAdapterManager;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.model.Shop;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.utils.ScalingUtils;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.utils.loader.ImageLoader;

import java.util.List;

/**
 * Binds one shop to one list row: logo, name and address.
 */
public class ShopListAdapter extends BaseViewAdapter<List<Shop>, Shop> {

    public ShopListAdapter(Context context, List<Shop> shops, int layout) {
        super(context, shops, layout);
    }

    @Override
    public void onLoadInflaterData(View view, Shop shop) {
        // A new holder is made on every bind, so the view lookups run each time instead of being
        // kept on the row.
        NewsListHolder holder = new NewsListHolder();
        holder.findViewById(view);

        // The default and empty-set drawables are the same placeholder, so the row shows that
        // image in whichever case the loader uses it.
        getImageLoader().build(getActivityContext())
                .setUseCache(true)
                .setDrawingCorner(true)
                .setScale(ImageLoader.RelativeLogic.DEFAULT, ScalingUtils.ScalingLogic.FIT)
                .setDefaultDrawable(R.drawable.default_list_item_image)
                .setEmptySetDrawable(R.drawable.default_list_item_image)
                .setLoadImageUrl(shop.getShop_logo())
                .displayImage(holder.listImage);

        // Resizes the image view from the list item width and height dimensions for the screen's
        // density. This runs after the image load has been started.
        ViewAdapterManager.newInstance(getActivityContext()).adapteToDensityDpi(holder.listImage, R.dimen.default_list_item_width, R.dimen.default_list_item_height);
        holder.listTitle.setText(shop.getShop_name());
        holder.listContent.setText(shop.getShop_address());
    }
}
