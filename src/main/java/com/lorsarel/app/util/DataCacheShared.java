/*
 * Stores string pairs in one private preferences file. writeData saves a whole map in one commit,
 * readData returns one value, and ClearAllData empties the file.
 */
package com.lorsarel.app.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * 本地缓存（SharedPreferences），读不到的键返回""
 */
public class DataCacheShared {

	private static final String NAME = "tophot_cache";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public static String readData(Context context, String key) {
		return prefs(context).getString(key, "");
	}

	public static void writeData(Context context, Map<String, String> data) {
		SharedPreferences.Editor editor = prefs(context).edit();
		for (Map.Entry<String, String> entry : data.entrySet()) {
			editor.putString(entry.getKey(), entry.getValue());
		}
		// commit writes synchronously, so a readData right after this sees the new values.
		editor.commit();
	}

	public static void ClearAllData(Context context) {
		prefs(context).edit().clear().commit();
	}
}
