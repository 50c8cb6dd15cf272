/*
 * Part of the backend stand-in: the web APIs of Weibo, QQ and WeChat that the app and the sign-in stand-ins
 * call (sign-in, users/show, get_user_info; WeChat's code exchange and userinfo), answering as the provider
 * would for the one local test account in data.json.
 */
package standin.backend;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import standin.backend.BackendServer.RequestException;

class Providers {

	private final BackendServer server;

	Providers(BackendServer server) {
		this.server = server;
	}

	private JSONObject account(String provider) {
		return server.operatorData.getJSONObject("testaccount").getJSONObject(provider);
	}

	/** GET weibo/oauth2/authorize: the test account signs in */
	JSONObject weiboAuthorize() {
		JSONObject token = new JSONObject();
		token.put("uid", account("weibo").getString("uid"));
		token.put("access_token", "WBTOKEN-" + System.nanoTime());
		token.put("refresh_token", "WBREFRESH-" + System.nanoTime());
		token.put("expires_in", "157679999");
		return token;
	}

	/** GET qq/oauth2.0/authorize: the test account signs in */
	JSONObject qqAuthorize() {
		JSONObject token = new JSONObject();
		token.put("ret", 0);
		token.put("openid", account("qq").getString("openid"));
		token.put("access_token", "QQTOKEN-" + System.nanoTime());
		token.put("expires_in", "7776000");
		return token;
	}

	/** GET qq/user/get_user_info?openid=&access_token= */
	JSONObject qqUser(Map<String, String> query) throws RequestException {
		JSONObject account = account("qq");
		if (!account.getString("openid").equals(query.get("openid")) || empty(query.get("access_token"))) {
			throw new RequestException("invalid openid");
		}
		JSONObject user = new JSONObject();
		user.put("ret", 0);
		user.put("nickname", account.getString("nickname"));
		user.put("gender", account.getString("gender"));
		user.put("figureurl_qq_2", server.baseUrl + "files/" + account.getString("figureurl_qq_2"));
		return user;
	}

	/** GET weibo/users/show.json?uid=&access_token= */
	JSONObject weiboUser(Map<String, String> query) throws RequestException {
		JSONObject account = account("weibo");
		if (!account.getString("uid").equals(query.get("uid")) || empty(query.get("access_token"))) {
			throw new RequestException("invalid_access_token");
		}
		JSONObject user = new JSONObject();
		user.put("id", Long.parseLong(account.getString("uid")));
		user.put("idstr", account.getString("uid"));
		user.put("screen_name", account.getString("screen_name"));
		user.put("gender", account.getString("gender"));
		user.put("avatar_hd", server.baseUrl + "files/" + account.getString("avatar_hd"));
		return user;
	}

	/** GET weixin/sns/oauth2/access_token?...&code= : any code that WeChat issued is the test account's */
	JSONObject weixinToken(Map<String, String> query) throws RequestException {
		if (empty(query.get("code"))) {
			throw new RequestException("invalid code");
		}
		JSONObject token = new JSONObject();
		token.put("openid", account("weixin").getString("openid"));
		token.put("access_token", "WXTOKEN-" + query.get("code"));
		token.put("expires_in", 7200);
		return token;
	}

	/** GET weixin/sns/userinfo?access_token=&openid= */
	JSONObject weixinUser(Map<String, String> query) throws RequestException {
		JSONObject account = account("weixin");
		if (!account.getString("openid").equals(query.get("openid")) || empty(query.get("access_token"))) {
			throw new RequestException("invalid openid");
		}
		JSONObject user = new JSONObject();
		user.put("openid", account.getString("openid"));
		user.put("nickname", account.getString("nickname"));
		user.put("sex", account.getIntValue("sex"));
		user.put("headimgurl", server.baseUrl + "files/" + account.getString("headimgurl"));
		return user;
	}

	private static boolean empty(String value) {
		return value == null || value.equals("");
	}
}
