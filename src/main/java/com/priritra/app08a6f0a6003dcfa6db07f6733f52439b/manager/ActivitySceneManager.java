/*
 * Starts activities with a paired slide animation. Every sceneTo overload passes its arguments on
 * to the full one. That overload builds an explicit intent for the target class, adds an optional
 * data URI and extras, starts it, and applies the chosen PopDirection's enter and exit animations.
 * If asked, it then finishes the calling activity. sceneToAction does the same for an implicit
 * intent built from an action and a URI string.
 */
package com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.manager;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.R;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.base.activity.AppModelHelper;

/**
 * 界面跳转
 */
public class ActivitySceneManager {

	/**
	 * 跳转方向，带进入和退出动画
	 */
	public enum PopDirection {
		/**
		 * Each constant pairs the animation for the incoming screen with the one for the outgoing
		 * screen.
		 */
		RIGHT_TO_LEFT(R.anim.slide_in_from_right, R.anim.slide_out_to_left),
		LEFT_TO_RIGHT(R.anim.slide_in_from_left, R.anim.slide_out_to_right),
		TOP_TO_BOTTOM(R.anim.slide_in_from_top, R.anim.slide_out_to_bottom),
		BOTTOM_TO_TOP(R.anim.slide_in_from_bottom, R.anim.slide_out_to_top);

		private final int enterAnim;

		private final int exitAnim;

		PopDirection(int enterAnim, int exitAnim) {
			this.enterAnim = enterAnim;
			this.exitAnim = exitAnim;
		}

		public int obtainEnterAnim() {
			return enterAnim;
		}

		public int obtainExitAnim() {
			return exitAnim;
		}
	}

	public static void sceneTo(AppModelHelper helper, Class<?> activityClass, PopDirection direction,
			boolean finish) {
		sceneTo(helper, activityClass, direction, null, null, finish);
	}

	public static void sceneTo(AppModelHelper helper, Class<?> activityClass, PopDirection direction,
			Bundle bundle, boolean finish) {
		sceneTo(helper, activityClass, direction, null, bundle, finish);
	}

	public static void sceneTo(AppModelHelper helper, Class<?> activityClass, PopDirection direction,
			Uri data, Bundle bundle, boolean finish) {
		Activity activity = helper.getActivity();
		Intent intent = new Intent(activity, activityClass);
		if (data != null) {
			intent.setData(data);
		}
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		start(activity, intent, direction);
		// The caller is finished only after the start and the transition override, so it leaves
		// the back stack once the new screen is on its way.
		if (finish) {
			activity.finish();
		}
	}

	public static void sceneToAction(AppModelHelper helper, String action, PopDirection direction, String uri) {
		// Uri.parse does no validation. An intent that no installed app handles makes
		// startActivity throw ActivityNotFoundException.
		start(helper.getActivity(), new Intent(action, Uri.parse(uri)), direction);
	}

	private static void start(Activity activity, Intent intent, PopDirection direction) {
		activity.startActivity(intent);
		// overridePendingTransition has to follow startActivity directly to replace the system's
		// default transition.
		activity.overridePendingTransition(direction.obtainEnterAnim(), direction.obtainExitAnim());
	}
}
