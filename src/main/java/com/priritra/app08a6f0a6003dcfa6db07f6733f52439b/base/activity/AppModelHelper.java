/*
 * Holds one Activity as the context for toasts, layout inflation, shutting down the app and
 * one-entry bundles. A Handler bound to the main looper at construction lets showHandlerToast hand
 * the toast over to the main thread.
 */
package com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.base.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.Serializable;

/**
 * 界面常用操作：提示、加载布局、退出程序、组装 Bundle
 */
public class AppModelHelper {

	private final Activity mActivity;

	private final Handler mHandler = new Handler(Looper.getMainLooper());

	public AppModelHelper(Activity activity) {
		mActivity = activity;
	}

	public Activity getActivity() {
		return mActivity;
	}

	public void showShortToast(int resId) {
		// showShortToast and showLongToast call Toast directly, so they belong on the main thread;
		// from other threads use showHandlerToast.
		Toast.makeText(mActivity, resId, Toast.LENGTH_SHORT).show();
	}

	public void showShortToast(String text) {
		Toast.makeText(mActivity, text, Toast.LENGTH_SHORT).show();
	}

	public void showLongToast(int resId) {
		Toast.makeText(mActivity, resId, Toast.LENGTH_LONG).show();
	}

	/**
	 * 任意线程中都可调用
	 */
	public void showHandlerToast(final int resId, final int duration) {
		// duration goes straight to Toast, so it is expected to be Toast.LENGTH_SHORT or
		// Toast.LENGTH_LONG.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(mActivity, resId, duration).show();
			}
		});
	}

	public View inflateView(int layout, ViewGroup parent, boolean attachToRoot) {
		return LayoutInflater.from(mActivity).inflate(layout, parent, attachToRoot);
	}

	public void exitProcess() {
		// Finishes this activity and those below it in its task, then kills the app's own process.
		mActivity.finishAffinity();
		Process.killProcess(Process.myPid());
	}

	public Bundle obtainSerializableBundle(String key, Serializable value) {
		Bundle bundle = new Bundle();
		bundle.putSerializable(key, value);
		return bundle;
	}

	public Bundle obtainStringBundle(String key, String value) {
		Bundle bundle = new Bundle();
		bundle.putString(key, value);
		return bundle;
	}
}
