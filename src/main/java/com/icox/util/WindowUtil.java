/*
 * Keeps one progress dialog and one click time in static fields shared by the whole process.
 * Showing a progress dialog first dismisses the previous one, so at most one is tracked.
 */
package com.icox.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.SystemClock;

/**
 * 共用的进度框、提示框与连击判断
 */
public class WindowUtil {
	private static ProgressDialog progressDialog;
	private static long lastClickTime;

	public static void showProgressDialog(Context context, String message) {
		dismissProgressDialog();
		progressDialog = ProgressDialog.show(context, null, message, true, false);
	}

	public static void dismissProgressDialog() {
		if (progressDialog != null) {
			try {
				// dismiss can throw once the dialog's window is gone. The exception is dropped and
				// the field is cleared either way.
				progressDialog.dismiss();
			} catch (Exception e) {
			}
			progressDialog = null;
		}
	}

	/**
	 * @param flag "finish" 确定后关闭当前界面，"f" 只关闭提示框
	 */
	public static void showAlertDialog(final Context context, String title, String message, final String flag) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if ("finish".equals(flag) && context instanceof Activity) {
							((Activity) context).finish();
						}
					}
				}).show();
	}

	/**
	 * 两次点击间隔不足 500 毫秒时为连击
	 */
	public static boolean isRapidClick() {
		long now = SystemClock.uptimeMillis();
		// The time is stored even for a rapid click, so taps 300 ms apart stay rapid for the whole
		// run. uptimeMillis does not count deep sleep.
		boolean rapid = now - lastClickTime < 500;
		lastClickTime = now;
		return rapid;
	}
}
