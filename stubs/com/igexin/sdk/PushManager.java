/*
 * Stand-in for Getui's PushManager (Getui push can't be had here). initialize() gives the app a client id as
 * Getui's service does: a broadcast with action 10002 to the receiver that the manifest registers for
 * "com.igexin.sdk.action." and the PUSH_APPID meta-data. A push reaches that receiver the same way, with action
 * 10001 and its payload.
 */
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.UUID;

public class PushManager {

	private static final PushManager INSTANCE = new PushManager();
	private String clientId;

	public static PushManager getInstance() {
		return INSTANCE;
	}

	public void initialize(Context context) {
		if (clientId == null) {
			clientId = UUID.randomUUID().toString().replace("-", "");
		}
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			Intent intent = new Intent("com.igexin.sdk.action." + info.metaData.getString("PUSH_APPID"));
			intent.setPackage(context.getPackageName());
			intent.putExtra("action", 10002);
			intent.putExtra("clientid", clientId);
			context.sendBroadcast(intent);
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	public boolean sendFeedbackMessage(Context context, String taskid, String messageid, int actionid) {
		return true;
	}
}
