/*
 * Stand-in for the QQ open SDK's Tencent (QQ can't be reached here). login() signs the local test account in
 * through QQ's web API (setting tophot.qq.api, which the runs point at the backend stand-in) and answers the
 * listener as QQ does; a share answers that it went through.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

import standin.sdk.ProviderCall;

public class Tencent {

	static final String API = System.getProperty("tophot.qq.api", "https://graph.qq.com");

	private final QQToken token;

	private Tencent(String appId) {
		token = new QQToken(appId);
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(appId);
	}

	public int login(Activity activity, String scope, final IUiListener listener) {
		ProviderCall.get(API + "/oauth2.0/authorize?scope=" + scope, new ProviderCall.Callback() {
			@Override
			public void onAnswer(JSONObject answer) {
				listener.onComplete(answer);
			}

			@Override
			public void onError(String message) {
				listener.onError(new UiError(-1, message, null));
			}
		});
		return 0;
	}

	public int loginServerSide(Activity activity, String scope, IUiListener listener) {
		return login(activity, scope, listener);
	}

	public void setAccessToken(String accessToken, String expiresIn) {
		token.setAccessToken(accessToken);
	}

	public void setOpenId(String openId) {
		token.setOpenId(openId);
	}

	public QQToken getQQToken() {
		return token;
	}

	/** QQ takes the share and answers that it went through. */
	public void shareToQQ(Activity activity, Bundle params, final IUiListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				try {
					listener.onComplete(new JSONObject().put("ret", 0));
				} catch (JSONException e) {
					throw new IllegalStateException(e);
				}
			}
		});
	}

	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}
}
