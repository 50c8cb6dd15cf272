/*
 * Builds a GroupTag from JSON; null input returns null, and any other input returns a new
 * instance.
 */
package com.lorsarel.app.weibo.sdk.openapi.models;

import org.json.JSONObject;

public class GroupTag {

	public String tag;

	public static GroupTag parse(JSONObject jsonObject) {

		if (jsonObject == null) {
			return null;
		}

		GroupTag groupTag = new GroupTag();

		return groupTag;

	}

}
