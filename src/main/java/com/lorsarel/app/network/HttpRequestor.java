/*
 * Sends a blocking GET request and returns the whole response body decoded as UTF-8, or throws an
 * exception.
 */
package com.lorsarel.app.network;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpRequestor {

	/** GET请求，返回响应正文 */
	public static String doGet(String url) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		// Connect and read each get 30000 ms, so a host that does not answer fails after about 30
		// seconds per phase.
		conn.setConnectTimeout(30000);
		conn.setReadTimeout(30000);
		try {
			// Any status other than 200, including other 2xx codes, raises an exception.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new Exception("网络异常");
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			in.close();
			return out.toString("UTF-8");
		} finally {
			// disconnect runs whether the body was read or an exception was thrown.
			conn.disconnect();
		}
	}
}
