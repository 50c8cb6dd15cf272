/*
 * Caches the screen width in pixels; getScreenW returns 0 until initScreen has run.
 */
package com.lorsarel.app.util;

import android.content.Context;

public class ScreenUtils {

	private static int screenW;

	public static void initScreen(Context context) {
		screenW = context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenW() {
		return screenW;
	}
}
