/*
 * Splits the raw string on semicolons and keeps the text inside the braces for resultStatus and
 * result. Both stay empty if rawResult is null or a key is absent.
 */
package com.lorsarel.app.pay;

/**
 * 支付宝的结果串：resultStatus={...};memo={...};result={...}
 */
public class PayResult {

	private String resultStatus = "";
	private String result = "";

	public PayResult(String rawResult) {
		if (rawResult == null) {
			return;
		}
		for (String part : rawResult.split(";")) {
			// resultStatus is tested first because it also starts with "result"; in the other
			// order, its value would land in result.
			if (part.startsWith("resultStatus")) {
				resultStatus = value(part, "resultStatus");
			} else if (part.startsWith("result")) {
				result = value(part, "result");
			}
		}
	}

	/**
	 * Skips the key plus "={" and cuts at the last "}". For example, "resultStatus={42}" gives
	 * "42".
	 */
	private static String value(String part, String key) {
		String rest = part.substring((key + "={").length());
		return rest.substring(0, rest.lastIndexOf("}"));
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}

}
