/*
 * Sends a POST to the Weibo revokeoauth2 endpoint through requestAsync, which is inherited from
 * AbsOpenAPI, and passes the caller's listener along with it.
 */
package com.lorsarel.app.weibo.sdk.openapi;

import android.content.Context;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.WeiboParameters;

public class LogoutAPI extends AbsOpenAPI {

	public LogoutAPI(Context context, String appKey, Oauth2AccessToken accessToken) {
		super(context, appKey, accessToken);
		
	}

	private static final String REVOKE_OAUTH_URL = "https://api.weibo.com/oauth2/revokeoauth2";

	/**
	 * 注销
	 * @param listener 请求数据后的感应事件
	 */
	public void logout(RequestListener listener) {
		// Built from the app key alone; no other parameters are added before the request is sent.
		WeiboParameters params = new WeiboParameters(mAppKey);
		requestAsync(REVOKE_OAUTH_URL, params, "POST", listener);
	}
}
