/*
 * Wraps the Weibo users/show.json endpoint: the app key and access token go to the parent class,
 * and show sends an asynchronous GET for one uid whose reply reaches the listener.
 */
package com.lorsarel.app.weibo.sdk.openapi;

import android.content.Context;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.WeiboParameters;

/**
 * 微博用户接口
 */
public class UsersAPI extends AbsOpenAPI {

	public UsersAPI(Context context, String appKey, Oauth2AccessToken accessToken) {
		super(context, appKey, accessToken);
	}

	/** 按uid取用户信息 */
	public void show(long uid, RequestListener listener) {
		WeiboParameters params = new WeiboParameters(mAppKey);
		params.put("uid", uid);
		requestAsync(API_SERVER + "/users/show.json", params, "GET", listener);
	}
}
