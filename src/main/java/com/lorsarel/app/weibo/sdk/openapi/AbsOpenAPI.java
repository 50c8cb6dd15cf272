/*
 * Base for Weibo API calls. requestAsync adds the access token to the parameters, fetches the URL
 * with the encoded query on a new thread, and posts either the response or a wrapped exception to
 * the listener on the main thread. API_SERVER is read once, when the class loads.
 */
package com.lorsarel.app.weibo.sdk.openapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lorsarel.app.network.HttpRequestor;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.WeiboParameters;

/**
 * 微博开放接口的基类：在后台线程请求，在主线程回调
 */
public abstract class AbsOpenAPI {

	/** 微博开放接口地址，可由设置 tophot.weibo.api 指定 */
	protected static final String API_SERVER = System.getProperty("tophot.weibo.api", "https://api.weibo.com/2");

	protected Context mContext;
	protected String mAppKey;
	protected Oauth2AccessToken mAccessToken;

	public AbsOpenAPI(Context context, String appKey, Oauth2AccessToken accessToken) {
		mContext = context;
		mAppKey = appKey;
		mAccessToken = accessToken;
	}

	protected void requestAsync(final String url, final WeiboParameters params, String httpMethod,
			final RequestListener listener) {
		// Changes the caller's params object; mAccessToken must be non-null.
		params.put("access_token", mAccessToken.getToken());
		// Bound to the main looper, so callbacks land on the main thread whichever thread calls
		// this method.
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					final String response = HttpRequestor.doGet(url + "?" + params.encode());
					handler.post(new Runnable() {
						@Override
						public void run() {
							listener.onComplete(response);
						}
					});
				} catch (final Exception e) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							listener.onWeiboException(new WeiboException(e.getMessage()));
						}
					});
				}
			}
		}).start();
	}
}
