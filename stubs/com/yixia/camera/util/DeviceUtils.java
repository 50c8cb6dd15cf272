/* Stand-in for Yixia's DeviceUtils (VCamera can't be had here): this host is no ZTE phone. */
package com.yixia.camera.util;

public class DeviceUtils {

	public static boolean isZte() {
		return false;
	}
}
