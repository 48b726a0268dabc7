/*
 * Holds the title, description, creation-date and image views of one video list row. findViewById
 * looks them up once on the inflated row, and the fields stay null until that call.
 */
package com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.fragment.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.R;

/**
 * 视频列表项
 */
public class VideoListHolder {

	public TextView videoTitle;

	public TextView videoDesc;

	public TextView videoCreateDate;

	public ImageView videoImage;

	/**
	 * Each lookup searches only the given row view, so a row from another layout leaves the
	 * unmatched fields null.
	 */
	public void findViewById(View v) {
		videoTitle = (TextView) v.findViewById(R.id.videoTitle);
		videoDesc = (TextView) v.findViewById(R.id.videoDesc);
		videoCreateDate = (TextView) v.findViewById(R.id.videoCreateDate);
		videoImage = (ImageView) v.findViewById(R.id.videoImage);
	}
}
