/* Part of the backend stand-in: answers built from the operator's data file (data.json) and the store. */
package standin.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import standin.backend.BackendServer.RequestException;

class Operator {

	private final BackendServer server;

	Operator(BackendServer server) {
		this.server = server;
	}

	private String file(String name) {
		return name == null || name.equals("") ? "" : server.baseUrl + "files/" + name;
	}

	/** 10069: the splash images, each served from the stand-in's files */
	JSONArray startImages() {
		JSONArray list = new JSONArray();
		for (Object name : server.operatorData.getJSONArray("startimages")) {
			JSONObject image = new JSONObject();
			image.put("imgpath", file((String) name));
			list.add(image);
		}
		return list;
	}

	/**
	 * 10062: "1" when a newer version must be installed, "2" when one may be, "3" otherwise. The operator's
	 * latest version may be changed while the stand-in runs, by the setting tophot.backend.latest.
	 */
	JSONObject version(JSONObject request) {
		JSONObject version = server.operatorData.getJSONObject("version");
		JSONObject answer = new JSONObject();
		String latest = System.getProperty("tophot.backend.latest", version.getString("latest"));
		answer.put("isupdate", !older(request.getString("version"), latest) ? "3" : version.getBooleanValue("force") ? "1" : "2");
		return answer;
	}

	/** whether version a comes before b, their parts compared as numbers ("2.9" before "2.10") */
	private static boolean older(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int p = i < x.length ? Integer.parseInt(x[i]) : 0, q = i < y.length ? Integer.parseInt(y[i]) : 0;
			if (p != q) {
				return p < q;
			}
		}
		return false;
	}

	JSONObject event(String id) throws RequestException {
		for (Object item : server.operatorData.getJSONArray("events")) {
			JSONObject event = (JSONObject) item;
			if (event.getString("id").equals(id)) {
				JSONObject view = new JSONObject(new LinkedHashMap<String, Object>(event));
				for (String key : new String[] { "imgpath", "logo", "content" }) {
					view.put(key, file(event.getString(key)));
				}
				return view;
			}
		}
		throw new RequestException("该活动不存在");
	}

	/** the key that the app decrypts an event's detail with */
	static final String DETAIL_KEY = "DES_KEY_PLACEHOLDER";

	/** the posts into an event: those whose text holds its #keyword# */
	List<JSONObject> eventPosts(JSONObject event) {
		return topicPosts("#" + event.getString("keyword") + "#");
	}

	/**
	 * 10034: an event with its detail (stored DES-encrypted, as the app expects), whether the viewer joined,
	 * its first participants, and its newest posts, paged.
	 */
	JSONObject eventDetail(JSONObject request) throws RequestException {
		JSONObject event = event(request.getString("id"));
		try {
			event.put("editdetail", com.lorsarel.app.util.DES.encryptDES(event.getString("editdetail"), DETAIL_KEY));
		} catch (Exception e) {
			throw new RequestException("服务器异常");
		}
		List<JSONObject> posts = eventPosts(event);
		event.put("blogcount", posts.size());
		JSONArray list = new JSONArray();
		for (JSONObject post : Social.page(posts, request)) {
			list.add(server.social.view(post));
		}
		event.put("bloglist", list);
		server.events.forViewer(event, request.getString("uid"));
		return event;
	}

	/** 10073: an online event's posts, most praised first, paged */
	JSONArray eventHotPosts(JSONObject request) throws RequestException {
		List<JSONObject> posts = eventPosts(event(request.getString("id")));
		posts.sort((a, b) -> Integer.compare(a.getIntValue("praise"), b.getIntValue("praise")));
		JSONArray list = new JSONArray();
		for (JSONObject post : Social.page(posts, request)) {
			list.add(server.social.view(post));
		}
		return list;
	}

	/** 10033: the events, paged */
	JSONArray events(JSONObject request) throws RequestException {
		List<JSONObject> events = new ArrayList<JSONObject>();
		for (Object item : server.operatorData.getJSONArray("events")) {
			events.add(0, event(((JSONObject) item).getString("id")));
		}
		return new JSONArray(new ArrayList<Object>(Social.page(events, request)));
	}

	/** the posts whose text names the topic, newest first */
	List<JSONObject> topicPosts(String topic) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject post : server.social.posts.values()) {
			if (post.getString("content").contains(topic)) {
				list.add(post);
			}
		}
		return list;
	}

	/** 10047: the topic that a #topic# in a post's text names, or nothing */
	JSONObject topic(JSONObject request) {
		for (Object item : server.operatorData.getJSONArray("labels")) {
			if (((JSONObject) item).getString("content").equals(request.getString("name"))) {
				return (JSONObject) item;
			}
		}
		return new JSONObject();
	}

	/** 10045 (by name) and 10046 (by id): a topic's posts, newest first and paged, and its three most praised */
	JSONObject topicPage(JSONObject request) throws RequestException {
		String name = request.getString("labelname");
		JSONObject topic = null;
		for (Object item : server.operatorData.getJSONArray("labels")) {
			JSONObject label = (JSONObject) item;
			if (label.getString("id").equals(request.getString("labelid")) || label.getString("content").equals(name)) {
				topic = label;
			}
		}
		JSONObject page = new JSONObject();
		page.put("isactivity", topic == null ? 0 : topic.getIntValue("isactivity"));
		page.put("activityid", topic == null ? "" : topic.getString("activityid"));
		List<JSONObject> posts = topicPosts(topic != null ? topic.getString("content") : name == null ? "\0" : name);
		JSONArray top = new JSONArray();
		for (JSONObject post : Social.page(posts, request)) {
			top.add(server.social.view(post));
		}
		page.put("blogtoplist", top);
		List<JSONObject> hottest = new ArrayList<JSONObject>(posts);
		hottest.sort((a, b) -> Integer.compare(a.getIntValue("praise"), b.getIntValue("praise")));
		JSONArray hot = new JSONArray();
		for (JSONObject post : Social.page(hottest, JSON_PAGE_OF_3)) {
			hot.add(server.social.view(post));
		}
		page.put("bloghotlist", hot);
		return page;
	}

	/**
	 * 10064 and 10068: what the app shares for a post (type 1), news item (2), event (3 and 6) or user (5), or
	 * for an invitation: title, description, the page's address and a small picture that the stand-in serves.
	 */
	JSONObject shareContent(JSONObject request) throws RequestException {
		String type = request.getString("type") == null ? "0" : request.getString("type");
		String id = request.getString("tid");
		JSONObject share = new JSONObject();
		share.put("url", System.getProperty("tophot.web", server.baseUrl) + "share?type=" + type + "&id=" + id);
		share.put("minipic", file("logo.png"));
		share.put("pictureurl", file("logo.png"));
		if (type.equals("1")) {
			JSONObject post = server.social.view(server.social.post(id));
			share.put("title", post.getString("uname") + "的图火");
			share.put("description", post.getString("content"));
			share.put("pictureurl", post.getString("pictureurl"));
		} else if (type.equals("3") || type.equals("6")) {
			JSONObject event = event(id);
			share.put("title", event.getString("title"));
			share.put("description", event.getString("description"));
		} else if (type.equals("5")) {
			JSONObject user = server.accounts.user(id);
			share.put("title", user.getString("name") + "的主页");
			share.put("description", user.getString("signature"));
		} else {
			share.put("title", "图火");
			share.put("description", "一起来图火分享照片");
		}
		return share;
	}

	/** 10076: the hot topics with their newest posts */
	JSONArray hotTopics(JSONObject request) throws RequestException {
		List<JSONObject> topics = new ArrayList<JSONObject>();
		for (Object item : server.operatorData.getJSONArray("labels")) {
			JSONObject topic = new JSONObject(new LinkedHashMap<String, Object>((JSONObject) item));
			List<JSONObject> posts = topicPosts(topic.getString("content"));
			topic.put("count", String.valueOf(posts.size()));
			JSONArray top = new JSONArray();
			for (JSONObject post : Social.page(posts, new JSONObject())) {
				top.add(server.social.view(post));
			}
			topic.put("blogIstopList", top);
			topics.add(0, topic);
		}
		return new JSONArray(new ArrayList<Object>(Social.page(topics, request)));
	}

	/**
	 * 10012: the operator's places within 5 km of the point ("lat", "lng"), nearest first.
	 */
	JSONArray placesNear(JSONObject request) {
		final double latitude = request.getDoubleValue("lat");
		final double longitude = request.getDoubleValue("lng");
		List<JSONObject> near = new ArrayList<JSONObject>();
		for (Object item : server.operatorData.getJSONArray("places")) {
			JSONObject place = (JSONObject) item;
			if (distanceKm(latitude, longitude, place) <= 5) {
				near.add(place);
			}
		}
		near.sort((a, b) -> Double.compare(distanceKm(latitude, longitude, a), distanceKm(latitude, longitude, b)));
		return new JSONArray(new ArrayList<Object>(near));
	}

	private static double distanceKm(double latitude, double longitude, JSONObject place) {
		double dLat = Math.toRadians(place.getDoubleValue("latitude") - latitude);
		double dLng = Math.toRadians(place.getDoubleValue("longitude") - longitude);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(latitude))
				* Math.cos(Math.toRadians(place.getDoubleValue("latitude"))) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	/** the users of a style area by its rule: tophot users, or the newest users */
	List<JSONObject> areaUsers(JSONObject area) {
		List<JSONObject> users = new ArrayList<JSONObject>();
		for (JSONObject user : server.accounts.users.values()) {
			if (!user.getString("name").equals("") && ("new".equals(area.getString("rule")) || "1".equals(user.getString("istophot")))) {
				users.add(user);
			}
		}
		return users;
	}

	/** 10043: the style areas, each with its first users */
	JSONArray styleAreas(JSONObject request) {
		JSONArray areas = new JSONArray();
		for (Object item : server.operatorData.getJSONArray("styleareas")) {
			JSONObject area = new JSONObject(new LinkedHashMap<String, Object>((JSONObject) item));
			JSONArray users = new JSONArray();
			for (JSONObject user : Social.page(areaUsers(area), JSON_PAGE_OF_3)) {
				users.add(server.accounts.view(user));
			}
			area.put("userlist", users);
			areas.add(area);
		}
		return areas;
	}

	private static final JSONObject JSON_PAGE_OF_3 = JSONObject.parseObject("{\"page\":1,\"pagesize\":3}");
}
