/* Stand-in for the Weibo SDK (Weibo can't be reached here). */
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {
	public WeiboException() {
	}

	public WeiboException(String message) {
		super(message);
	}
}
