/*
 * Binds one Video to a list row. A holder finds the row's views, and the title, description and
 * creation time (formatted as yyyy-MM-dd HH:mm) are set on them. The picture is then loaded from
 * its URL into the image view, which is sized for the screen density.
 */
package com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.fragment.video.adapter;

import android.content.Context;
import android.view.View;

import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.R;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.base.adapter.BaseViewAdapter;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.fragment.holder.VideoListHolder;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.manager.ViewAdapterManager;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.model.Video;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.utils.CommonUtils;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.utils.ScalingUtils;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.utils.loader.ImageLoader;

import java.util.List;

public class VideoListAdapter extends BaseViewAdapter<List<Video>, Video> {
    public VideoListAdapter(Context context, List<Video> dataList, int inflaterLayoutId) {
        super(context, dataList, inflaterLayoutId);
    }

    @Override
    public void onLoadInflaterData(View item, Video video) {
        // Creates a new holder and looks up its views on every bind instead of reusing one kept on
        // the row view.
        VideoListHolder holder = new VideoListHolder();
        holder.findViewById(item);
        holder.videoTitle.setText(video.getVideo_name());
        holder.videoDesc.setText(video.getVideo_desc());
        holder.videoCreateDate.setText(CommonUtils.dateFormat("yyyy-MM-dd HH:mm", video.getVideo_createDate()));

        // Loads video_picture with caching, rounded corners and FIT scaling.
        // default_list_item_image serves as the default drawable and is also passed to
        // setEmptySetDrawable.
        getImageLoader().build(getActivityContext())
                .setUseCache(true)
                .setDrawingCorner(true)
                .setScale(ImageLoader.RelativeLogic.DEFAULT, ScalingUtils.ScalingLogic.FIT)
                .setDefaultDrawable(R.drawable.default_list_item_image)
                .setLoadImageUrl(video.getVideo_picture())
                .setEmptySetDrawable(CommonUtils.obtainDrawable(getActivityContext(), R.drawable.default_list_item_image))
                .displayImage(holder.videoImage);
        // Sizes the image view from the default list item width and height dimensions for the
        // device's density.
        ViewAdapterManager.newInstance(getActivityContext()).adapteToDensityDpi(holder.videoImage, R.dimen.default_list_item_width, R.dimen.default_list_item_height);
    }

}
