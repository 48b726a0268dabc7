/*
 * Caches the image, title and content views of one list row so an adapter can fill them;
 * findViewById must run on the inflated row before any field is read, as each field is null until
 * then.
 */
package com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.fragment.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.R;

/**
 * 图片, 标题, 内容的列表项
 */
public class NewsListHolder {

	public ImageView listImage;

	public TextView listTitle;

	public TextView listContent;

	public void findViewById(View v) {
		listImage = (ImageView) v.findViewById(R.id.listImage);
		listTitle = (TextView) v.findViewById(R.id.listTitle);
		listContent = (TextView) v.findViewById(R.id.listContent);
	}
}
