/*
 * Logs any uncaught throwable, then passes it to the default handler captured when this object was
 * made.
 */
package com.lorsarel.app.exception;

import android.content.Context;
import android.util.Log;

/**
 * 全局未捕获异常处理：记下异常后交给系统默认处理
 */
public class AllException implements Thread.UncaughtExceptionHandler {

	/**
	 * Captured once at construction; later changes to the default handler are not seen here.
	 */
	private final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();

	public AllException(Context context) {
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Log.e("AllException", "uncaught", ex);
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}
}
