/* Stand-in for the Weibo SDK (Weibo can't be reached here). */
package com.sina.weibo.sdk.net.openapi;

import android.content.Context;

import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

public class RefreshTokenApi {

	public static RefreshTokenApi create(Context context) {
		return new RefreshTokenApi();
	}

	public void refreshToken(String appKey, String refreshToken, RequestListener listener) {
		listener.onWeiboException(new WeiboException("微博不可用"));
	}
}
