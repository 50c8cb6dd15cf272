/*
 * Writes info-level log lines under one fixed tag.
 */
package com.lorsarel.app.util;

import android.util.Log;

public class LoggerUtil {

	private static final String TAG = "tophot";

	public static void Logi(String msg) {
		Log.i(TAG, msg);
	}
}
