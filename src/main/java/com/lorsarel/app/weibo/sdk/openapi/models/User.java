/*
 * Reads the id, screen name, gender and large avatar of a Weibo user from a reply body, returning
 * null when the text is not valid JSON.
 */
package com.lorsarel.app.weibo.sdk.openapi.models;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微博用户
 */
public class User {

	public String id;
	public String screen_name;
	/** m：男，f：女 */
	public String gender;
	public String avatar_hd;

	public static User parse(String jsonString) {
		try {
			JSONObject json = new JSONObject(jsonString);
			User user = new User();
			// Prefers the string idstr and falls back to id read as text, then to an empty string,
			// so id is never left unset on a parsed user.
			user.id = json.optString("idstr", json.optString("id", ""));
			user.screen_name = json.optString("screen_name", "");
			user.gender = json.optString("gender", "");
			user.avatar_hd = json.optString("avatar_hd", "");
			return user;
		} catch (JSONException e) {
			return null;
		}
	}
}
