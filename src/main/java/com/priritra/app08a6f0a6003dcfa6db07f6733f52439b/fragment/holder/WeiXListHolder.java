/*
 * Holds the image, title, source and time views of one list row. findViewById fills them from the
 * inflated row; until then every field is null.
 */
package com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.fragment.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.R;

/**
 * 微博/微信列表项: 图片, 标题, 来源, 时间
 */
public class WeiXListHolder {

	public ImageView list2Image;

	public TextView list2Title;

	public TextView list2From;

	public TextView list2Time;

	/**
	 * The ids searched here are the list2 ones, so the row passed in must come from a layout that
	 * uses them.
	 */
	public void findViewById(View v) {
		list2Image = (ImageView) v.findViewById(R.id.list2Image);
		list2Title = (TextView) v.findViewById(R.id.list2Title);
		list2From = (TextView) v.findViewById(R.id.list2From);
		list2Time = (TextView) v.findViewById(R.id.list2Time);
	}
}
