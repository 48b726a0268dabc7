/*
 * A process-wide, lazily created singleton. It reads the display metrics on each call to convert
 * between dp and pixels and to report density and screen width.
 */
package com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.manager;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸与 dp/px 换算
 */
public class DeviceDimensManager {

	private static DeviceDimensManager deviceDimensManager = null;

	private final Context mContext;

	private DeviceDimensManager(Context context) {
		// Keeps only the application context, so the static instance does not hold the first
		// caller's activity.
		mContext = context.getApplicationContext();
	}

	public static DeviceDimensManager newInstance(Context context) {
		if (deviceDimensManager == null) {
			deviceDimensManager = new DeviceDimensManager(context);
		}
		return deviceDimensManager;
	}

	private DisplayMetrics getMetrics() {
		return mContext.getResources().getDisplayMetrics();
	}

	public float toPixel(float dp) {
		// At density 2.0, 16 dp gives 32 px; toDp divides by the same factor, so 32 px gives 16
		// dp.
		return dp * getDensity();
	}

	public float toDp(int px) {
		return px / getDensity();
	}

	public float getDensity() {
		return getMetrics().density;
	}

	public int getDensityDpi() {
		return getMetrics().densityDpi;
	}

	public int getScreenWidth() {
		return getMetrics().widthPixels;
	}
}
