/*
 * Binds one AppRecommend to a recommendation row. A fresh holder finds the row's views, the shared
 * image loader shows the Logo URL in the logo view, and Name and Introduction fill the two text
 * views. The download button starts an ACTION_VIEW scene change with the item's AndUrl.
 */
package com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.fragment.recommend.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.R;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.base.adapter.BaseViewAdapter;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.fragment.holder.AppRecommendHolder;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.manager.ActivitySceneManager;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.model.AppRecommend;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.utils.CommonUtils;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.utils.ScalingUtils;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.utils.loader.ImageLoader;

import java.util.List;

public class AppRecommendListAdapter extends BaseViewAdapter<List<AppRecommend>, AppRecommend> {
    public AppRecommendListAdapter(Context activityContext, List<AppRecommend> adapterList, int resourceId) {
        super(activityContext, adapterList, resourceId);
    }

    @Override
    public void onLoadInflaterData(View itemView, final AppRecommend appRecommend) {
        // A new holder is built on every bind, so the view lookups are repeated each time.
        AppRecommendHolder appRecommendHolder = new AppRecommendHolder();
        appRecommendHolder.findViewById(itemView);
        // The logo is cached, drawn with rounded corners and fit-scaled, with the default drawable
        // configured. Unlike the news rows, no empty-image drawable is set here.
        getImageLoader().build(getActivityContext())
                        .setUseCache(true)
                        .setDrawingCorner(true)
                        .setDefaultDrawable(R.drawable.default_list_item_image)
                        .setScale(ImageLoader.RelativeLogic.DEFAULT, ScalingUtils.ScalingLogic.FIT)
                        .setLoadImageUrl(appRecommend.Logo)
                        .displayImage(appRecommendHolder.recLogo);
        // Writing "" explicitly when Name is empty clears any text the view already held, instead
        // of leaving it in place.
        if(!CommonUtils.isEmpty(appRecommend.Name)) {
            appRecommendHolder.recTitle.setText(appRecommend.Name);
        }else{
            appRecommendHolder.recTitle.setText("");
        }

        if(!CommonUtils.isEmpty(appRecommend.Introduction)){
            appRecommendHolder.recIntroduction.setText(appRecommend.Introduction);
        }else{
            appRecommendHolder.recIntroduction.setText("");
        }
        // The listener captures this appRecommend, which is why the parameter is final. Each bind
        // replaces the button's listener with one for the current item.
        appRecommendHolder.recDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivitySceneManager.sceneToAction(getActivityContext().getAppModelHelper(),
                        Intent.ACTION_VIEW, ActivitySceneManager.PopDirection.RIGHT_TO_LEFT, appRecommend.AndUrl);
            }
        });
    }
}
