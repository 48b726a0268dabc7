/*
 * Binds one Weibo to a list row. It maps the numeric source code to a placeholder image and a
 * label, formats the add time, and fills the shared row holder's views.
 */
package com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.fragment.weibo.adapter;

import android.content.Context;
import android.view.View;

import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.R;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.base.adapter.BaseViewAdapter;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.fragment.holder.WeiXListHolder;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.manager.ViewAdapterManager;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.model.Weibo;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.utils.CommonUtils;

import java.util.List;

public class WeiboListAdapter extends BaseViewAdapter<List<Weibo>, Weibo> {

    public WeiboListAdapter(Context context, List<Weibo> dataBean, int layout) {
        super(context, dataBean, layout);
    }

    @Override
    public void onLoadInflaterData(View view, Weibo data) {

        WeiXListHolder holder = new WeiXListHolder();
        holder.findViewById(view);

        String from;
        int localImage;
        // The source arrives as a string and is parsed here; a non-numeric value makes
        // Integer.valueOf throw NumberFormatException.
        int source = Integer.valueOf(data.getWeiBoSource());
        String listTitle = data.getWeiBoContent();
        // Formatted to minute precision; seconds are dropped.
        String listTime = CommonUtils.dateFormat("yyyy-MM-dd HH:mm", data.getWeiBoAddTime());

        // 0 = 新浪, 1 = 腾讯, 其余为其他来源
        switch (source) {
            case 0:
                localImage = R.drawable.default_weibo_sina;
                from = "新浪微博";
                break;
            case 1:
                localImage = R.drawable.default_weibo_tencent;
                from = "腾讯微博";
                break;
            // Any other code, for example 2 or -1, gets the generic image and the label "其他".
            default:
                localImage = R.drawable.default_weibo_other;
                from = "其他";
        }

        // Only a default drawable chosen from the source is given, and no image URL is set, so the
        // row image reflects where the post came from.
        getImageLoader().build(getActivityContext()).setUseCache(true)
                .setDrawingCorner(true)
                .setDefaultDrawable(CommonUtils.obtainDrawable(getActivityContext(), localImage))
                .displayImage(holder.list2Image);
        // Resizes the image view to the list item dimensions for the device density, so every row
        // uses the same image size.
        ViewAdapterManager.newInstance(getActivityContext()).adapteToDensityDpi(holder.list2Image, R.dimen.default_list_item_width, R.dimen.default_list_item_height);
        holder.list2Title.setText(listTitle);
        holder.list2From.setText(from);
        holder.list2Time.setText(listTime);
    }
}
