/*
 * Stand-in for the Weibo SDK's SsoHandler (Weibo can't be reached here): authorize() signs the local test
 * account in through Weibo's web API (setting tophot.weibo.api, pointed at the backend stand-in) and hands the
 * token to the listener as Weibo does.
 */
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

import org.json.JSONObject;

import standin.sdk.ProviderCall;

public class SsoHandler {

	public SsoHandler(Activity activity, AuthInfo authInfo) {
	}

	public void authorize(final WeiboAuthListener listener) {
		String api = System.getProperty("tophot.weibo.api", "https://api.weibo.com/2");
		ProviderCall.get(api + "/oauth2/authorize", new ProviderCall.Callback() {
			@Override
			public void onAnswer(JSONObject answer) {
				Bundle values = new Bundle();
				for (String key : new String[] { "uid", "access_token", "refresh_token", "expires_in" }) {
					values.putString(key, answer.optString(key));
				}
				listener.onComplete(values);
			}

			@Override
			public void onError(String message) {
				listener.onWeiboException(new WeiboException(message));
			}
		});
	}

	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
