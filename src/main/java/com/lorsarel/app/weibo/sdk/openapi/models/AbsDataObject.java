/*
 * Base parser that turns a JSON string into a JSONObject and hands it to parse(JSONObject), which
 * returns null unless a subclass overrides it.
 */
package com.lorsarel.app.weibo.sdk.openapi.models;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AbsDataObject implements IParseable {

	@Override
	public Object parse(String jsonString) {
		Object object = null;
		// Null, empty or malformed input yields null; a parse error is printed, not thrown.
		if (!TextUtils.isEmpty(jsonString)) {
			try {
				JSONObject jsonObject = new JSONObject(jsonString);
				object = parse(jsonObject);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		return object;
	}

	@Override
	public Object parse(JSONObject jsonObject) {
		return null;
	}
}
