/*
 * Stand-in for an app-store update service that no package registry serves.
 * Compiled with the app for local runs and tests.
 */
package com.baidu.autoupdatesdk;

public interface UICheckUpdateCallback {
	void onCheckComplete();
}
