/* Stand-in for Baidu location (the device and Baidu's service can't be had here). */
package com.baidu.location;

public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);
}
