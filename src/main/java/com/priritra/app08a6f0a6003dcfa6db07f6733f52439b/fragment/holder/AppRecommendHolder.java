/*
 * Holds the logo, title, introduction and download button of one recommended-app row.
 */
package com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.fragment.holder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.R;

/**
 * 推荐应用列表项
 */
public class AppRecommendHolder {

	public ImageView recLogo;

	public TextView recTitle;

	public TextView recIntroduction;

	public Button recDownload;

	/**
	 * Must be called once on the inflated row before the fields are used; they stay null until
	 * then.
	 */
	public void findViewById(View v) {
		recLogo = (ImageView) v.findViewById(R.id.recLogo);
		recTitle = (TextView) v.findViewById(R.id.recTitle);
		recIntroduction = (TextView) v.findViewById(R.id.recIntroduction);
		recDownload = (Button) v.findViewById(R.id.recDownload);
	}
}
