/*
 * Shared static settings: a client id, third-party app keys and the WeChat URLs built from them.
 */
package com.lorsarel.app.common;

public class Constants {

	/** 个推客户端id，由PushDemoReceiver写入 */
	public static String CLIENT_ID = "";

	public static String WX_APPID = "YOUR_WX_APPID";

	public static String UMENG_APPKEY = "YOUR_UMENG_APPKEY";

	/** 用户协议页面 */
	public static String USERPROTOCOL_URL = "agreement.html";

	/** 微信开放接口地址，可由设置 tophot.wxapi 指定 */
	public static String WXAPI = System.getProperty("tophot.wxapi", "https://api.weixin.qq.com");

	/** 微信用code换取openid的地址 */
	public static String WXOPENIDURL = WXAPI
			+ "/sns/oauth2/access_token?appid=YOUR_WX_APPID&secret=YOUR_WX_SECRET&grant_type=authorization_code&code=";
}
