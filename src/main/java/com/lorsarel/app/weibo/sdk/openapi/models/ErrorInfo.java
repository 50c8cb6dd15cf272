/*
 * Turns an error reply body into its error and error_code strings, which toString joins into one
 * line for display.
 */
package com.lorsarel.app.weibo.sdk.openapi.models;

import org.json.JSONObject;

/**
 * 微博接口的错误信息
 */
public class ErrorInfo {

	public String error = "";
	public String error_code = "";

	public static ErrorInfo parse(String jsonString) {
		ErrorInfo info = new ErrorInfo();
		try {
			JSONObject json = new JSONObject(jsonString);
			info.error = json.optString("error", "");
			info.error_code = json.optString("error_code", "");
		} catch (Exception e) {
			// If the text fails to parse, the raw text is kept as the error message so the caller
			// still sees what came back, and error_code stays empty.
			info.error = String.valueOf(jsonString);
		}
		return info;
	}

	@Override
	public String toString() {
		return "error: " + error + ", error_code: " + error_code;
	}
}
