/* Stand-in for Baidu location (the device and Baidu's service can't be had here). */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * After start(), unless stop() comes first, delivers one fix on the main thread to each registered listener, at the place that the
 * settings tophot.location.latitude and tophot.location.longitude give.
 */
public class LocationClient {

	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private boolean started;

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
	}

	public void start() {
		started = true;
		final BDLocation location = new BDLocation();
		location.setLatitude(Double.parseDouble(System.getProperty("tophot.location.latitude", "39.9087")));
		location.setLongitude(Double.parseDouble(System.getProperty("tophot.location.longitude", "116.3975")));
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (!started) {
					return;
				}
				for (BDLocationListener listener : listeners) {
					listener.onReceiveLocation(location);
				}
			}
		});
	}

	public void stop() {
		started = false;
	}
}
