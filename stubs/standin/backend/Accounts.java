/* Part of the backend stand-in: the user store, registration, login, SMS codes and profiles. */
package standin.backend;

import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

import standin.backend.BackendServer.RequestException;

class Accounts {

	private final BackendServer server;
	/** users by id, in the order they were made */
	final Map<String, JSONObject> users = new LinkedHashMap<String, JSONObject>();
	private final Map<String, String> passwords = new LinkedHashMap<String, String>();
	/** the SMS code last issued for each phone */
	final Map<String, String> smsCodes = new LinkedHashMap<String, String>();
	private final Random random = new Random();
	private int nextId = 1;

	Accounts(BackendServer server) {
		this.server = server;
	}

	JSONObject user(String id) throws RequestException {
		JSONObject user = users.get(id);
		if (user == null) {
			throw new RequestException("用户不存在");
		}
		return user;
	}

	private JSONObject byPhone(String mobile) {
		for (JSONObject user : users.values()) {
			if (mobile.equals(user.getString("mobile")) && passwords.containsKey(user.getString("id"))) {
				return user;
			}
		}
		return null;
	}

	private JSONObject newUser() {
		JSONObject user = new JSONObject();
		String id = String.valueOf(nextId++);
		for (String key : new String[] { "name", "gender", "mobile", "datebirth", "signature", "areacode", "areacodestr",
				"apptokenid", "imgpath", "hotbackgroup", "sinatokenid", "qqtokenid", "wechattokenid", "clientid" }) {
			user.put(key, "");
		}
		user.put("id", id);
		user.put("gender", "0");
		user.put("istophot", "0");
		user.put("usertype", "1");
		users.put(id, user);
		return user;
	}

	/** the user as the app reads it: a copy with the counts of the moment */
	JSONObject view(JSONObject user) {
		JSONObject view = new JSONObject(new LinkedHashMap<String, Object>(user));
		view.remove("clientid");
		view.remove("areacode");
		server.social.counts(user.getString("id"), view);
		return view;
	}

	private void sendCode(String mobile) {
		String code = String.format("%04d", random.nextInt(10000));
		smsCodes.put(mobile, code);
		System.out.println("backend stand-in: SMS code " + code + " for " + mobile);
	}

	private void checkCode(String mobile, String code) throws RequestException {
		if (code == null || !code.equals(smsCodes.get(mobile))) {
			throw new RequestException("验证码错误");
		}
		smsCodes.remove(mobile);
	}

	/** 10001: a registration starts with an SMS code to a phone that has no account yet */
	JSONObject registerCode(JSONObject request) throws RequestException {
		String mobile = request.getString("mobile");
		if (byPhone(mobile) != null) {
			throw new RequestException("该手机号已注册");
		}
		JSONObject user = null;
		for (JSONObject pending : users.values()) {
			if (mobile.equals(pending.getString("mobile")) && !passwords.containsKey(pending.getString("id"))) {
				user = pending;
			}
		}
		if (user == null) {
			user = newUser();
			user.put("mobile", mobile);
		}
		sendCode(mobile);
		JSONObject answer = new JSONObject();
		answer.put("id", user.getString("id"));
		return answer;
	}

	/** 10002: the code and a password finish the registration */
	JSONObject register(JSONObject request) throws RequestException {
		JSONObject user = user(request.getString("userid"));
		checkCode(user.getString("mobile"), request.getString("verificationcode"));
		passwords.put(user.getString("id"), request.getString("password"));
		return view(user);
	}

	/** 10004 */
	JSONObject login(JSONObject request) throws RequestException {
		JSONObject user = byPhone(request.getString("mobile"));
		if (user == null) {
			throw new RequestException("该手机号未注册");
		}
		if (!passwords.get(user.getString("id")).equals(request.getString("password"))) {
			throw new RequestException("密码错误");
		}
		user.put("clientid", request.getString("clientid"));
		return view(user);
	}

	/** 10005: a code to reset the password of a registered phone */
	JSONObject resetCode(JSONObject request) throws RequestException {
		JSONObject user = byPhone(request.getString("mobile"));
		if (user == null) {
			throw new RequestException("该手机号未注册");
		}
		sendCode(user.getString("mobile"));
		JSONObject answer = new JSONObject();
		answer.put("id", user.getString("id"));
		return answer;
	}

	/** 10006 */
	String resetPassword(JSONObject request) throws RequestException {
		JSONObject user = byPhone(request.getString("mobile"));
		if (user == null) {
			throw new RequestException("该手机号未注册");
		}
		checkCode(user.getString("mobile"), request.getString("verificationcode"));
		passwords.put(user.getString("id"), request.getString("password"));
		return "";
	}

	/** 10009: a code to the phone that a third-party account binds */
	JSONObject bindCode(JSONObject request) throws RequestException {
		JSONObject user = user(request.getString("userid"));
		sendCode(request.getString("mobile"));
		return view(user);
	}

	/** 10008: binds the phone to the third-party account */
	JSONObject bindPhone(JSONObject request) throws RequestException {
		JSONObject user = user(request.getString("userid"));
		String mobile = request.getString("mobile");
		checkCode(mobile, request.getString("verificationcode"));
		JSONObject owner = byPhone(mobile);
		if (owner != null && owner != user) {
			throw new RequestException("该手机号已被绑定");
		}
		user.put("mobile", mobile);
		user.put("clientid", request.getString("clientid"));
		if (!passwords.containsKey(user.getString("id"))) {
			passwords.put(user.getString("id"), "");
		}
		return view(user);
	}

	/** 10010: the fields that the request holds; an empty area code keeps the area */
	JSONObject updateProfile(JSONObject request) throws RequestException {
		JSONObject user = user(request.getString("userid"));
		for (String key : new String[] { "name", "gender", "signature", "imgpath" }) {
			if (request.containsKey(key)) {
				user.put(key, request.getString(key).trim());
			}
		}
		if (request.getString("areacode") != null && !request.getString("areacode").equals("")) {
			String code = request.getString("areacode");
			user.put("areacode", code);
			String name = server.operatorData.getJSONObject("areas").getString(code);
			user.put("areacodestr", name == null ? "" : name);
		}
		return view(user);
	}

	private static String tokenKey(String tokentype) throws RequestException {
		if ("1".equals(tokentype)) {
			return "sinatokenid";
		} else if ("2".equals(tokentype)) {
			return "qqtokenid";
		} else if ("3".equals(tokentype)) {
			return "wechattokenid";
		}
		throw new RequestException("不支持的账号类型");
	}

	/** 10074: finds the account of a Weibo, QQ or WeChat id, or makes it */
	JSONObject thirdPartyLogin(JSONObject request) throws RequestException {
		String key = tokenKey(request.getString("tokentype"));
		String tokenid = request.getString("tokenid");
		if (tokenid == null || tokenid.equals("")) {
			throw new RequestException("授权失败");
		}
		for (JSONObject user : users.values()) {
			if (tokenid.equals(user.getString(key))) {
				user.put("clientid", request.getString("clientid"));
				return view(user);
			}
		}
		JSONObject user = newUser();
		user.put(key, tokenid);
		user.put("name", request.getString("username"));
		user.put("gender", "1".equals(request.getString("gender")) ? "1" : "0");
		user.put("imgpath", request.getString("imgpath"));
		user.put("clientid", request.getString("clientid"));
		return view(user);
	}

	/** 10050: binds a Weibo, QQ or WeChat id to the account */
	JSONObject bindThirdParty(JSONObject request) throws RequestException {
		JSONObject user = user(request.getString("userid"));
		String key = tokenKey(request.getString("tokentype"));
		String tokenid = request.getString("tokenid");
		for (JSONObject other : users.values()) {
			if (other != user && tokenid.equals(other.getString(key))) {
				throw new RequestException("该账号已绑定其他用户");
			}
		}
		user.put(key, tokenid);
		return view(user);
	}

	/** tophot applications by user: status 1 under review, 2 approved, 3 refused, with the refusal's reason */
	final Map<String, JSONObject> applications = new LinkedHashMap<String, JSONObject>();

	/** 10052: an application, under review until the stand-in's review decides it */
	String applyTophot(JSONObject request) throws RequestException {
		JSONObject user = user(request.getString("uid"));
		JSONObject application = new JSONObject(new LinkedHashMap<String, Object>(request));
		application.put("status", 1);
		application.put("reason", "");
		applications.put(user.getString("id"), application);
		return "";
	}

	/**
	 * 10051: the user's tophot status. An application under review is decided here as the operator would, by
	 * the setting tophot.backend.review: "approve", or "refuse:" and the reason; unset, it stays under review.
	 */
	JSONObject tophotStatus(JSONObject request) throws RequestException {
		JSONObject user = user(request.getString("uid"));
		JSONObject application = applications.get(user.getString("id"));
		JSONObject status = new JSONObject();
		status.put("status", 0);
		status.put("reason", "");
		if (application == null) {
			return status;
		}
		String review = System.getProperty("tophot.backend.review", "");
		if (application.getIntValue("status") == 1 && review.equals("approve")) {
			application.put("status", 2);
			user.put("istophot", "1");
			server.social.record(user.getString("id"), 3, user.getString("id"), null, null);
		} else if (application.getIntValue("status") == 1 && review.startsWith("refuse:")) {
			application.put("status", 3);
			application.put("reason", review.substring("refuse:".length()));
		}
		status.put("status", application.getIntValue("status"));
		status.put("reason", application.getString("reason"));
		return status;
	}

	/** 10067 */
	String changePassword(JSONObject request) throws RequestException {
		JSONObject user = user(request.getString("uid"));
		if (!request.getString("password").equals(passwords.get(user.getString("id")))) {
			throw new RequestException("原密码错误");
		}
		passwords.put(user.getString("id"), request.getString("npassword"));
		return "";
	}
}
