/*
 * Keeps at most one prompt and one progress dialog at a time in two static slots. Each show call
 * first dismisses whatever its slot holds. It then skips the show if the context is null or its
 * activity is finishing or destroyed; otherwise it stores the new dialog and shows it. A dismiss
 * listener clears the slot only if the slot still holds that same dialog. Failures to show or
 * dismiss are logged instead of thrown.
 */
package com.priritra.view.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

/**
 * 快速构建提示框与进度框
 * <p>
 * 同一时间只保留一个提示框与一个进度框
 *
 */
public final class FastDialogBuilder {

	public static final String TAG = "FastDialogBuilder";

	private static AlertDialog mPromptDialog;

	private static ProgressDialog mProgressDialog;

	private FastDialogBuilder() {
	}

	/**
	 * 显示提示框
	 * 
	 * @param context
	 * @param msgRes
	 *            提示内容
	 * @param okRes
	 *            确定按钮文本
	 * @param cancelRes
	 *            取消按钮文本
	 * @param ok
	 * @param cancel
	 */
	public static void showPromptDialog(Context context, int msgRes, int okRes, int cancelRes,
			DialogInterface.OnClickListener ok, DialogInterface.OnClickListener cancel) {
		// The old prompt is dismissed even when the new one will not be shown, so an unusable
		// context still clears it.
		dismissPromptDialog();
		if (!isWindowAvailable(context)) {
			return;
		}
		final AlertDialog dialog = new AlertDialog.Builder(context)
				.setMessage(msgRes)
				.setPositiveButton(okRes, ok)
				.setNegativeButton(cancelRes, cancel)
				.create();
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				// The identity check keeps the slot correct: if dialog B replaced A and A closes
				// late, B stays in the slot.
				if (mPromptDialog == dialog) {
					mPromptDialog = null;
				}
			}
		});
		mPromptDialog = dialog;
		show(dialog);
	}

	/**
	 * 关闭提示框
	 */
	public static void dismissPromptDialog() {
		Dialog dialog = mPromptDialog;
		// The slot is emptied before dismissing, so the dismiss listener's identity check finds
		// nothing left to clear.
		mPromptDialog = null;
		dismiss(dialog);
	}

	/**
	 * 显示进度框,已显示的进度框将被替换
	 * 
	 * @param context
	 * @param msgRes
	 *            提示内容
	 */
	public static void showProgressDialog(Context context, int msgRes) {
		dismissProgressDialog();
		if (!isWindowAvailable(context)) {
			return;
		}
		final ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage(context.getString(msgRes));
		dialog.setIndeterminate(true);
		// An indeterminate spinner that outside touches do not cancel; setCancelable is left at
		// its default.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				if (mProgressDialog == dialog) {
					mProgressDialog = null;
				}
			}
		});
		mProgressDialog = dialog;
		show(dialog);
	}

	/**
	 * 关闭进度框
	 */
	public static void dismissProgressDialog() {
		Dialog dialog = mProgressDialog;
		mProgressDialog = null;
		dismiss(dialog);
	}

	private static boolean isWindowAvailable(Context context) {
		if (context == null) {
			return false;
		}
		if (context instanceof Activity) {
			Activity activity = (Activity) context;
			// Activity.isDestroyed needs API 17 or later; any context that is not an Activity
			// counts as usable.
			return !activity.isFinishing() && !activity.isDestroyed();
		}
		return true;
	}

	private static void show(Dialog dialog) {
		try {
			dialog.show();
		} catch (RuntimeException e) {
			Log.w(TAG, "show dialog failed", e);
		}
	}

	private static void dismiss(Dialog dialog) {
		if (dialog == null) {
			return;
		}
		try {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
		} catch (RuntimeException e) {
			Log.w(TAG, "dismiss dialog failed", e);
		}
	}
}
