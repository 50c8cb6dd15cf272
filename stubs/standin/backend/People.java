/* Part of the backend stand-in: fans and following, rankings, user and topic search, recommendations, style areas and the blacklist. */
package standin.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import standin.backend.BackendServer.RequestException;

class People {

	private final BackendServer server;
	/** whom each user has blocked */
	final Map<String, Set<String>> blacklists = new LinkedHashMap<String, Set<String>>();

	People(BackendServer server) {
		this.server = server;
	}

	Set<String> blocked(String uid) {
		Set<String> set = blacklists.get(uid);
		if (set == null) {
			set = new LinkedHashSet<String>();
			blacklists.put(uid, set);
		}
		return set;
	}

	/** a user as a fans or following row: "1" if they and the viewer follow each other, "0" if only the viewer follows them */
	private JSONObject fanRow(JSONObject user, String viewer) {
		JSONObject row = new JSONObject();
		String id = user.getString("id");
		row.put("uid", id);
		row.put("fans", id);
		row.put("username", user.getString("name"));
		row.put("imgpath", user.getString("imgpath"));
		row.put("gender", user.getString("gender"));
		row.put("istophot", user.getString("istophot"));
		row.put("signature", user.getString("signature"));
		boolean viewerFollows = viewer != null && server.social.following(viewer).contains(id);
		boolean followsViewer = viewer != null && server.social.following(id).contains(viewer);
		row.put("mutual", viewerFollows && followsViewer ? "1" : viewerFollows ? "0" : "2");
		return row;
	}

	/** 10028: a user's fans, newest first */
	JSONArray fans(JSONObject request) throws RequestException {
		String uid = request.getString("uid");
		List<JSONObject> fans = new ArrayList<JSONObject>();
		for (Map.Entry<String, Set<String>> entry : server.social.following.entrySet()) {
			if (entry.getValue().contains(uid)) {
				fans.add(server.accounts.user(entry.getKey()));
			}
		}
		JSONArray rows = new JSONArray();
		for (JSONObject fan : Social.page(fans, request)) {
			rows.add(fanRow(fan, request.getString("opuid")));
		}
		return rows;
	}

	/** 10029: whom a user follows, newest first */
	JSONArray following(JSONObject request) throws RequestException {
		List<JSONObject> followed = new ArrayList<JSONObject>();
		for (String id : server.social.following(request.getString("uid"))) {
			followed.add(server.accounts.user(id));
		}
		JSONArray rows = new JSONArray();
		for (JSONObject user : Social.page(followed, request)) {
			rows.add(fanRow(user, request.getString("opuid")));
		}
		return rows;
	}

	/** 10037: the ranking tabs */
	JSONArray rankingTabs() {
		return server.operatorData.getJSONArray("rankings");
	}

	/** 10038: a ranking by its type (1 fans, 2 praises, 3 blacks), highest first */
	JSONArray ranking(JSONObject request) throws RequestException {
		int type = 0;
		for (Object item : server.operatorData.getJSONArray("rankings")) {
			if (((JSONObject) item).getString("id").equals(request.getString("id"))) {
				type = ((JSONObject) item).getIntValue("type");
			}
		}
		final Map<String, Integer> counts = new LinkedHashMap<String, Integer>();
		for (JSONObject user : server.accounts.users.values()) {
			int count = 0;
			if (type == 1) {
				count = server.social.fansCount(user.getString("id"));
			} else {
				for (JSONObject post : server.social.posts.values()) {
					if (post.getString("uid").equals(user.getString("id"))) {
						count += post.getIntValue(type == 2 ? "praise" : "black");
					}
				}
			}
			counts.put(user.getString("id"), count);
		}
		List<JSONObject> ranked = new ArrayList<JSONObject>(server.accounts.users.values());
		ranked.sort((a, b) -> Integer.compare(counts.get(a.getString("id")), counts.get(b.getString("id"))));
		String viewer = request.getString("uid");
		JSONArray rows = new JSONArray();
		for (JSONObject user : Social.page(ranked, request)) {
			JSONObject row = new JSONObject();
			row.put("uid", user.getString("id"));
			row.put("username", user.getString("name"));
			row.put("imgpath", user.getString("imgpath"));
			row.put("gender", user.getString("gender"));
			row.put("istophot", user.getIntValue("istophot"));
			row.put("signature", user.getString("signature"));
			row.put("count", String.valueOf(counts.get(user.getString("id"))));
			row.put("isfans", viewer != null && server.social.following(viewer).contains(user.getString("id")) ? "1" : "0");
			rows.add(row);
		}
		return rows;
	}

	/** 10039: users whose name holds the words */
	JSONArray searchUsers(JSONObject request) {
		String words = request.getString("name") == null ? "" : request.getString("name").trim();
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject user : server.accounts.users.values()) {
			if (!words.equals("") && user.getString("name").contains(words)) {
				found.add(0, user);
			}
		}
		JSONArray rows = new JSONArray();
		for (JSONObject user : Social.page(found, request)) {
			rows.add(server.accounts.view(user));
		}
		return rows;
	}

	/** 10040: topics whose text holds the words, with their post counts */
	JSONArray searchTopics(JSONObject request) {
		String words = request.getString("name") == null ? "" : request.getString("name").trim();
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (Object item : server.operatorData.getJSONArray("labels")) {
			JSONObject topic = new JSONObject(new LinkedHashMap<String, Object>((JSONObject) item));
			if (!words.equals("") && topic.getString("content").contains(words)) {
				topic.put("count", String.valueOf(server.operator.topicPosts(topic.getString("content")).size()));
				found.add(0, topic);
			}
		}
		return new JSONArray(new ArrayList<Object>(Social.page(found, request)));
	}

	/** 10041: users the viewer does not follow yet, newest first */
	JSONArray recommended(JSONObject request) throws RequestException {
		String viewer = request.getString("uid");
		List<JSONObject> users = new ArrayList<JSONObject>();
		for (JSONObject user : server.accounts.users.values()) {
			String id = user.getString("id");
			if (!id.equals(viewer) && !server.social.following(viewer).contains(id)) {
				users.add(user);
			}
		}
		JSONArray rows = new JSONArray();
		for (JSONObject user : Social.page(users, JSONObject.parseObject("{\"page\":1,\"pagesize\":10}"))) {
			rows.add(server.social.userRow(user, viewer));
		}
		return rows;
	}

	/** 10044: the users of a style area, with their newest posts */
	JSONArray styleAreaUsers(JSONObject request) throws RequestException {
		JSONObject area = null;
		for (Object item : server.operatorData.getJSONArray("styleareas")) {
			if (((JSONObject) item).getString("id").equals(request.getString("styleid"))) {
				area = (JSONObject) item;
			}
		}
		if (area == null) {
			throw new RequestException("该专区不存在");
		}
		JSONArray rows = new JSONArray();
		for (JSONObject user : Social.page(server.operator.areaUsers(area), request)) {
			rows.add(server.social.userRow(user, request.getString("uid")));
		}
		return rows;
	}

	/** 10054: the user blocks another; the blocked user's posts leave the blocker's feed */
	String block(JSONObject request) throws RequestException {
		String uid = request.getString("uid");
		String other = request.getString("blackuid");
		server.accounts.user(other);
		if (uid.equals(other)) {
			throw new RequestException("不能把自己加入黑名单");
		}
		blocked(uid).add(other);
		return "";
	}

	/** 10055 */
	String unblock(JSONObject request) {
		blocked(request.getString("uid")).remove(request.getString("blackuid"));
		return "";
	}

	/** 10061: the users one has blocked */
	JSONArray blacklist(JSONObject request) throws RequestException {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (String id : blocked(request.getString("uid"))) {
			JSONObject user = server.accounts.user(id);
			JSONObject row = new JSONObject();
			row.put("blackuid", id);
			row.put("username", user.getString("name"));
			row.put("imgpath", user.getString("imgpath"));
			row.put("gender", user.getString("gender"));
			row.put("istophot", user.getString("istophot"));
			row.put("signature", user.getString("signature"));
			list.add(row);
		}
		return new JSONArray(new ArrayList<Object>(Social.page(list, request)));
	}
}
