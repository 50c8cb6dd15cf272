/* Stand-in for Yixia's VCamera (its camera and ffmpeg libraries can't be had here): keeps its settings, records nothing. */
package com.yixia.camera;

import android.content.Context;

public class VCamera {

	private static String videoCachePath;
	private static boolean debugMode;

	public static void setVideoCachePath(String path) {
		videoCachePath = path;
	}

	public static void setDebugMode(boolean debug) {
		debugMode = debug;
	}

	public static void initialize(Context context) {
	}
}
