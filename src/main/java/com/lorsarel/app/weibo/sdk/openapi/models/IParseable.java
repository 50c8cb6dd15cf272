/*
 * Two parse entry points, one taking a JSON string and one taking an already parsed JSONObject.
 */
package com.lorsarel.app.weibo.sdk.openapi.models;

import org.json.JSONObject;

public interface IParseable {

	public Object parse(String jsonString);

	public Object parse(JSONObject jsonObject);
}
