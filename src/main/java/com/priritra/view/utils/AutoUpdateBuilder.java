/*
 * Decides, each time start is called, whether to offer an update. It compares the version code
 * held in Globals with the installed package's versionCode. If the Globals value is higher and a
 * download URL is set, it shows a prompt through FastDialogBuilder whose confirm button opens that
 * URL with a view intent through ActivitySceneManager.
 */
package com.priritra.view.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.app.Globals;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.base.activity.AppModelHelper;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.manager.ActivitySceneManager;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.utils.CommonUtils;
import com.viewpagerindicator.R;

/**
 * 自动更新
 * <p>
 * 首页数据中的最新版本号大于已安装版本时提示更新,确定后打开下载地址
 *
 */
public class AutoUpdateBuilder {

	public static final String TAG = "AutoUpdateBuilder";

	private final AppModelHelper mHelper;

	private AutoUpdateBuilder(AppModelHelper helper) {
		this.mHelper = helper;
	}

	public static AutoUpdateBuilder build(AppModelHelper helper) {
		return new AutoUpdateBuilder(helper);
	}

	/**
	 * 开始检查更新
	 */
	public void start() {
		Activity activity = mHelper.getActivity();
		final String url = Globals.downloadUrl;
		// With no activity or an empty URL, the check ends without logging anything.
		if (activity == null || CommonUtils.isEmpty(url)) {
			return;
		}
		int installed;
		try {
			installed = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			Log.w(TAG, "package info not found", e);
			return;
		}
		// Equal versions count as current: installed 2 with Globals 2 shows nothing, while Globals
		// 3 shows the prompt.
		if (Globals.versionCode <= installed) {
			return;
		}
		// The cancel listener is null, so the cancel button only closes the dialog.
		FastDialogBuilder.showPromptDialog(activity, R.string.auto_update_message,
				R.string.auto_update_sure, R.string.auto_update_cancel,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						ActivitySceneManager.sceneToAction(mHelper, Intent.ACTION_VIEW,
								ActivitySceneManager.PopDirection.RIGHT_TO_LEFT, url);
					}
				}, null);
	}
}
