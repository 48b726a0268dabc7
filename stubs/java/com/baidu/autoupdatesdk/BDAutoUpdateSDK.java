/*
 * Stand-in for an app-store update service that no package registry serves.
 * No update service is reachable here, so every check completes with nothing to install.
 */
package com.baidu.autoupdatesdk;

import android.content.Context;

public class BDAutoUpdateSDK {

	public static void uiUpdateAction(Context context, UICheckUpdateCallback callback) {
		if (callback != null) {
			callback.onCheckComplete();
		}
	}
}
