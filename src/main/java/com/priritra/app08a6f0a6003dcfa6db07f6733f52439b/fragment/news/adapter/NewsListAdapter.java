/*
 * Binds one News item to a list row. A fresh holder finds the row's views, the shared image loader
 * shows NewsImage in the image view, the view is resized from the default list item dimensions,
 * and the title and content text are filled in.
 */
package com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.fragment.news.adapter;

import android.content.Context;
import android.view.View;

import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.R;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.base.adapter.BaseViewAdapter;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.fragment.holder.NewsListHolder;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.manager.ViewAdapterManager;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.model.News;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.utils.CommonUtils;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.utils.ScalingUtils;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.utils.loader.ImageLoader;

import java.util.List;

public class NewsListAdapter extends BaseViewAdapter<List<News>, News>{
    public static final String TAG = "NewsListAdapter";
    public NewsListAdapter(Context activityContext, List<News> adapterList, int resourceId) {
        super(activityContext, adapterList, resourceId);
    }

    @Override
    public void onLoadInflaterData(View itemView, News newsData) {
        // A new holder is built on every bind, so the views are looked up again each time rather
        // than kept on the row.
        NewsListHolder newsListHolder = new NewsListHolder();
        newsListHolder.findViewById(itemView);
        // The image is cached, drawn with rounded corners and fit-scaled. The default drawable is
        // set along with an empty-image drawable, whose id from getRandomDrawableId is worked out
        // again on every bind rather than stored per item.
        getImageLoader().build(getActivityContext())
                .setUseCache(true)
                .setDrawingCorner(true)
                .setScale(ImageLoader.RelativeLogic.DEFAULT, ScalingUtils.ScalingLogic.FIT)
                .setDefaultDrawable(R.drawable.default_list_item_image)
                .setLoadImageUrl(newsData.NewsImage)
                .setEmptySetDrawable(CommonUtils.getRandomDrawableId("news_",40))
                .displayImage(newsListHolder.listImage);

        // The image view's size comes from the width and height dimension resources, adapted to
        // the screen density.
        ViewAdapterManager.newInstance(getActivityContext()).adapteToDensityDpi(newsListHolder.listImage, R.dimen.default_list_item_width, R.dimen.default_list_item_height);
        newsListHolder.listTitle.setText(newsData.NewsTitle);
        newsListHolder.listContent.setText(newsData.NewsContent);
    }
}
