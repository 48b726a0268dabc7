/*
 * Binds one Weixin item to a list row using the same holder as the Weibo adapter. Unlike that
 * adapter, it loads the row image from the item's URL and shows the time string as given, with no
 * formatting.
 */
package com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.fragment.weixin.adapter;

import android.content.Context;
import android.view.View;

import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.R;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.base.adapter.BaseViewAdapter;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.fragment.holder.WeiXListHolder;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.manager.ViewAdapterManager;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.model.Weixin;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.utils.ScalingUtils;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.utils.loader.ImageLoader;

import java.util.List;

public class WeixinListAdapter extends BaseViewAdapter<List<Weixin>, Weixin> {

    public WeixinListAdapter(Context context, List<Weixin> dataBean, int layout) {
        super(context, dataBean, layout);
    }

    @Override
    public void onLoadInflaterData(View view, Weixin data) {

        WeiXListHolder holder = new WeiXListHolder();
        holder.findViewById(view);

        String listTitle = data.getWeiXinTitle();
        String listTime = data.getWeiXinDate();
        String imageUrl = data.getWeiXinTitleImgUrl();

        // The image is fitted to the view and cached, with a default drawable set alongside the
        // item's URL.
        getImageLoader().build(getActivityContext()).setUseCache(true)
                .setDrawingCorner(true)
                .setScale(ImageLoader.RelativeLogic.DEFAULT, ScalingUtils.ScalingLogic.FIT)
                .setDefaultDrawable(R.drawable.default_list_item_image)
                .setLoadImageUrl(imageUrl)
                .displayImage(holder.list2Image);

        ViewAdapterManager.newInstance(getActivityContext()).adapteToDensityDpi(holder.list2Image, R.dimen.default_list_item_width, R.dimen.default_list_item_height);
        holder.list2Title.setText(listTitle);
        // Every row shows the same fixed source label, since Weixin items carry no source code.
        holder.list2From.setText("微信");
        holder.list2Time.setText(listTime);
    }
}
