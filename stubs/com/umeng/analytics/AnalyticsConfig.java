/* Stand-in for Umeng analytics' AnalyticsConfig (Umeng can't be had here): keeps the settings, sends nothing. */
package com.umeng.analytics;

public class AnalyticsConfig {

	private static String appkey;
	private static String channel;

	public static void setAppkey(String key) {
		appkey = key;
	}

	public static void setChannel(String name) {
		channel = name;
	}
}
