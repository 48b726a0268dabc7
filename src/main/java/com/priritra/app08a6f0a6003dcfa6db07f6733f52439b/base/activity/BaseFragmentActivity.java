/*
 * Base activity that sets up a full-screen content container and a swipe-right gesture that acts
 * like the back key. dispatchTouchEvent feeds every touch to a GestureDetector before normal
 * dispatch. A qualifying fling calls onBackPressed, which subclasses override.
 */
package com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.base.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.R;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.manager.DeviceDimensManager;

/**
 * 所有界面的基础：一个内容容器，向右滑动返回
 */
public class BaseFragmentActivity extends Activity {

	/**
	 * Minimum rightward travel for the back swipe, converted to pixels in onCreate.
	 */
	private static final float FLING_BACK_DISTANCE_DP = 120;

	private FrameLayout mContainer;

	private AppModelHelper mAppModelHelper;

	private final Handler mMainHandler = new Handler(Looper.getMainLooper());

	private GestureDetector mGestureDetector;

	private boolean mDetectTouch = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created before setContentView and kept for the activity's lifetime; subclasses reach it
		// through getAppModelHelper.
		mAppModelHelper = new AppModelHelper(this);
		setContentView(R.layout.base_fragment_activity);
		mContainer = (FrameLayout) findViewById(R.id.baseContainer);
		final float distance = DeviceDimensManager.newInstance(this).toPixel(FLING_BACK_DISTANCE_DP);
		mGestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// e1 can be null when the down event was not seen. Example at density 2: the
				// distance is 240px, so a fling from x=100 to x=400 with velocityX 1500 and
				// velocityY 200 goes back, while a leftward or mostly vertical fling does not.
				if (e1 != null && e2.getX() - e1.getX() > distance && Math.abs(velocityX) > Math.abs(velocityY)) {
					onBackPressed();
					return true;
				}
				return false;
			}
		});
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// An event the detector reports as handled is swallowed and never reaches child views;
		// setDetectTouch(false) turns the gesture off.
		if (mDetectTouch && mGestureDetector.onTouchEvent(ev)) {
			return true;
		}
		return super.dispatchTouchEvent(ev);
	}

	public FrameLayout getContainer() {
		return mContainer;
	}

	/**
	 * 设置内容容器的背景和大小
	 */
	public void setContainerParams(int backgroundRes, int width, int height) {
		// Reuses the container's existing params, so this works only after onCreate has set the
		// content view. Width and height accept pixel sizes or MATCH_PARENT/WRAP_CONTENT.
		ViewGroup.LayoutParams params = mContainer.getLayoutParams();
		params.width = width;
		params.height = height;
		mContainer.setLayoutParams(params);
		mContainer.setBackgroundResource(backgroundRes);
	}

	public void setDetectTouch(boolean detectTouch) {
		mDetectTouch = detectTouch;
	}

	public AppModelHelper getAppModelHelper() {
		return mAppModelHelper;
	}

	public Handler getMainHandler() {
		return mMainHandler;
	}
}
