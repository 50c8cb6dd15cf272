/* Stand-in for the QQ open SDK's UserInfo (QQ can't be reached here): asks QQ's web API (tophot.qq.api) for the account. */
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

import standin.sdk.ProviderCall;

public class UserInfo {

	private final QQToken token;

	public UserInfo(Context context, QQToken token) {
		this.token = token;
	}

	public void getUserInfo(final IUiListener listener) {
		String api = System.getProperty("tophot.qq.api", "https://graph.qq.com");
		ProviderCall.get(api + "/user/get_user_info?openid=" + token.getOpenId() + "&access_token=" + token.getAccessToken(),
				new ProviderCall.Callback() {
					@Override
					public void onAnswer(JSONObject answer) {
						listener.onComplete(answer);
					}

					@Override
					public void onError(String message) {
						listener.onError(new UiError(-1, message, null));
					}
				});
	}
}
