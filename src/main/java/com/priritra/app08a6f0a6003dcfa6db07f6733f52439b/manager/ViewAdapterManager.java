/*
 * Resizes views by rewriting their layout params in place. The size comes either from dimen
 * resources scaled with DeviceDimensManager's density or from the size a view has just before
 * drawing, multiplied by a scale. A single instance keeps the first context it was given and uses
 * it for resources and density.
 */
package com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.manager;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 根据屏幕密度调整视图的尺寸
 */
public class ViewAdapterManager {

	public static final String TAG = "AdapterManager";

	private Context mContext = null;

	/**
	 * Created by the first newInstance call; later calls return it and ignore their context.
	 */
	private static ViewAdapterManager adapterManager = null;

	private ViewAdapterManager(Context context) {
		mContext = context;
	}

	/**
	 * new一个实例
	 * 
	 * @param context
	 * @return
	 */
	public static ViewAdapterManager newInstance(Context context) {
		if (adapterManager == null) {
			adapterManager = new ViewAdapterManager(context);
		}
		return adapterManager;
	}

	/**
	 * 根据实际的ppi进行适配
	 * 
	 * @param view
	 *            要加载的视图
	 * @param width
	 *            宽度的dimen资源ID
	 * @param height
	 *            高度的dimen资源ID
	 */
	public void adapteToDensityDpi(View view, int width, int height) {
		DeviceDimensManager deviceDimensManager = DeviceDimensManager
				.newInstance(mContext);
		float density = deviceDimensManager.getDensity();
		// Dimen resources are read in pixels; width and height are resource IDs, not sizes.
		int baseWidth = mContext.getResources().getDimensionPixelSize(width);
		int baseHeight = mContext.getResources().getDimensionPixelSize(height);
		// Each side becomes toDp(pixels) * density, truncated to int.
		int adapteWidth = (int) (deviceDimensManager.toDp(baseWidth) * density);
		int adapteHeight = (int) (deviceDimensManager.toDp(baseHeight) * density);
		Log.i(TAG, "density:" + deviceDimensManager.getDensity()
				+ ",densityDpi:" + deviceDimensManager.getDensityDpi());
		resetView(view, adapteWidth, adapteHeight);
	}

	public void resetView(View view, int adapteWidth, int adapteHeight) {
		// The layout params must already exist, and they are changed without requestLayout, so the
		// new size shows on the next layout pass.
		view.getLayoutParams().width = adapteWidth;
		view.getLayoutParams().height = adapteHeight;
	}

	/**
	 * 界面在加载前进行判断，从而进行控件的大小更改
	 * 
	 * @param view
	 *            要更改的视图
	 * @param widthScale
	 *            宽度缩放比例
	 * @param heightScale
	 *            高度缩放比例
	 */
	public void useViewTreeObserver(final View view, final float widthScale,
			final float heightScale) {
		// Runs before the first draw only.
		view.getViewTreeObserver()
				.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

					@Override
					public boolean onPreDraw() {
						// The size laid out just before drawing; with 300x120 and scales 0.5 and
						// 1.0 the params become 150x120.
						int width = view.getWidth();
						int height = view.getHeight();
						// Removing the listener first keeps later pre-draw passes from scaling the
						// view again and again.
						view.getViewTreeObserver().removeOnPreDrawListener(this);
						view.getLayoutParams().width = (int) (width * widthScale);
						view.getLayoutParams().height = (int) (height * heightScale);
						// Returning true lets the current frame draw at the old size.
						return true;
					}
				});
	}
}
