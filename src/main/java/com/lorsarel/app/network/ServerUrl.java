/*
 * Fixed endpoint strings the network code builds requests from; HttpUtil.sendHttpPost appends its
 * encrypted query to SERVERURL. The server, upload and web addresses are read once from JVM system
 * properties when the class initializes, falling back to the built-in defaults when a property is
 * unset.
 */
package com.lorsarel.app.network;

public class ServerUrl {

	/**
	 * A plain constant with no property override, unlike the address fields below.
	 */
	public static final String VERSION = "2.0";

	/********************************************************* 服务器地址 ***************************************************************/

	public static final String SERVERURL = System.getProperty("tophot.server", "https://app.newsapp.example:9090/");

	/********************************************************* 视频上传地址 ***************************************************************/

	public static final String FILEUPLOADURL_VIDEO = System.getProperty("tophot.upload.video", "https://www.newsapp.example/video");

	/*********************************************************
	 * 图片上传地址
	 ***************************************************************/

	public static final String FILEUPLOADURL_IMAGE = System.getProperty("tophot.upload.image", "https://www.newsapp.example/fileupload");

	/*********************************************************
	 * web服务器地址
	 ***************************************************************/
	public static final String WEBURL = System.getProperty("tophot.web", "http://app.newsapp.example/");

	/*********************************************************
	 * 程序下载地址
	 ***************************************************************/
	public static final String YINGYONGBAO_URL = "http://a.app.qq.com/o/simple.jsp?pkgname=com.lorsarel.app";

}
