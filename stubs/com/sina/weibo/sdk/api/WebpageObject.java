/* Stand-in for the Weibo SDK (Weibo can't be reached here). */
package com.sina.weibo.sdk.api;

public class WebpageObject extends BaseMediaObject {
}
