/* Stand-in for the WeChat SDK's BaseReq (WeChat can't be reached here): a request handed to IWXAPI.sendReq. */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
	public String transaction;

	public abstract int getType();
}
