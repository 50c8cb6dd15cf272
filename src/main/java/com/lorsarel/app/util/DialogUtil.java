/*
 * Keeps at most one wait dialog alive. Showing a new one first dismisses the old one, and
 * disWaitDialog dismisses it and forgets it.
 */
package com.lorsarel.app.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 全局唯一的等待对话框
 */
public class DialogUtil {

	private static ProgressDialog waitDialog;

	public static void activtingWaitDialog(Context context, int resId) {
		disWaitDialog();
		waitDialog = new ProgressDialog(context);
		waitDialog.setMessage(context.getString(resId));
		waitDialog.setCancelable(true);
		waitDialog.show();
	}

	public static void disWaitDialog() {
		if (waitDialog != null) {
			try {
				waitDialog.dismiss();
			} catch (Exception e) {
				// the dialog's window is already gone
			}
			// Cleared even when dismiss fails, so the next call starts fresh.
			waitDialog = null;
		}
	}
}
