/*
 * Binds each BaseTypeMenuModel of a grid menu to a cell view. The model's image URL is loaded into
 * an ImageView through the shared image loader, and its name is set on a TextView. The default
 * drawable given at construction is passed to every load, and the image view is handed to the view
 * adapter manager after each bind.
 */
package com.priritra.view.menu.gridbar;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.app.Globals;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.base.adapter.BaseViewAdapter;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.manager.ViewAdapterManager;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.model.BaseTypeMenuModel;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.utils.ScalingUtils;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.utils.loader.ImageLoader;
import com.viewpagerindicator.R;

import java.util.List;

/**
 * 表格菜单适配器
 *
 */
public class GridMenuAdapter extends BaseViewAdapter<List<BaseTypeMenuModel>, BaseTypeMenuModel>{
	
	public static final String TAG = "GridMenuAdapter";

	/**
	 * 菜单图标
	 */
	private ImageView menuImg;
	
	/**
	 * 菜单内容
	 */
	private TextView menuText;
	
	/**
	 * 默认显示图
	 */
	private int defaultDrawable;
	
	
	
	public GridMenuAdapter(Context activityContext, List<BaseTypeMenuModel> entity, int layoutId, int defaultDrawable) {
		super(activityContext, entity, layoutId);
		this.defaultDrawable = defaultDrawable;
	}

	@Override
	public void onLoadInflaterData(View view, BaseTypeMenuModel model) {
		// These fields are reassigned on every bind, so they only refer to the views of the last
		// cell bound.
		menuImg = (ImageView) view.findViewById(R.id.menuImg);
		menuText = (TextView) view.findViewById(R.id.menuText);
		
		// The loader is set to use its cache, scale with FIT, draw the image as a circle and fade
		// it in. defaultDrawable is supplied for each load, including the placeholder models
		// GridMenuBar creates without setting an image.
		Globals.imageLoader.build(this.getActivityContext())
		.setUseCache(true)
		.setScale(ImageLoader.RelativeLogic.DEFAULT, ScalingUtils.ScalingLogic.FIT)
		.setDrawingCircle(true)
		.setLoadImageUrl(model.getTypeImg())
		.setAnimation(R.anim.fade_in)
		.setDefaultDrawable(this.defaultDrawable)
		.displayImage(menuImg);
		
		menuText.setText(model.getTypeName());
		
		// Runs after the image and text are set, passing factors of 1.0F for both arguments.
		ViewAdapterManager.newInstance(getActivityContext()).useViewTreeObserver(menuImg, 1.0F, 1.0F);
	}
	
}
