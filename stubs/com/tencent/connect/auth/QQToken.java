/* Stand-in for the QQ open SDK (QQ can't be reached here): the signed-in account's token. */
package com.tencent.connect.auth;

public class QQToken {
	private final String appId;
	String accessToken;
	String openId;

	public QQToken(String appId) {
		this.appId = appId;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public String getOpenId() {
		return openId;
	}
}
