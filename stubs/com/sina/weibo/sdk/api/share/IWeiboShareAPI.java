/* Stand-in for the Weibo SDK's IWeiboShareAPI (Weibo can't be reached here). */
package com.sina.weibo.sdk.api.share;

public interface IWeiboShareAPI {
	boolean registerApp();
}
