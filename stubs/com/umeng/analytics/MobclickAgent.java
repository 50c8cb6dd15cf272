/* Stand-in for Umeng analytics' MobclickAgent (Umeng can't be had here): sends nothing. */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	public static void onKillProcess(Context context) {
	}
}
