package com.lorsarel.app.common;

public class Constants {

	/** 个推客户端id，由PushDemoReceiver写入 */
	public static String CLIENT_ID = "";

	public static String WX_APPID = "YOUR_WX_APPID";

	public static String UMENG_APPKEY = "YOUR_UMENG_APPKEY";

	/** 用户协议页面 */
	public static String USERPROTOCOL_URL = "agreement.html";

	/** 微信用code换取openid的地址 */
	public static String WXOPENIDURL = System.getProperty("tophot.wxopenid.url",
			"https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_WX_APPID&secret=YOUR_WX_SECRET&grant_type=authorization_code&code=");
}
