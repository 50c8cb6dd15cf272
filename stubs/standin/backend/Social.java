/*
 * Part of the backend stand-in: posts, praises and blacks, follows, footmarks and notices, computed from its
 * store; events, topics, style areas and the app version come from the operator's data file.
 */
package standin.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import standin.backend.BackendServer.RequestException;

class Social {

	private final BackendServer server;
	/** posts by id, oldest first */
	final Map<String, JSONObject> posts = new LinkedHashMap<String, JSONObject>();
	/** who each user follows */
	final Map<String, Set<String>> following = new LinkedHashMap<String, Set<String>>();
	/** each user's footmarks and the notices about them, oldest first */
	final Map<String, List<JSONObject>> footmarks = new LinkedHashMap<String, List<JSONObject>>();
	final Map<String, List<JSONObject>> notices = new LinkedHashMap<String, List<JSONObject>>();
	/** who praised each post */
	private final Map<String, Set<String>> praisers = new LinkedHashMap<String, Set<String>>();
	private int nextPost = 1;
	private int nextMark = 100001;// footmarks number apart from posts

	Social(BackendServer server) {
		this.server = server;
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}

	/** One page of a list, newest first; page counts from 1. */
	static <T> List<T> page(List<T> oldestFirst, JSONObject request) {
		List<T> list = new ArrayList<T>(oldestFirst);
		Collections.reverse(list);
		int pagesize = request.containsKey("pagesize") ? request.getIntValue("pagesize") : 10;
		int from = (Math.max(1, request.getIntValue("page")) - 1) * pagesize;
		return from >= list.size() ? new ArrayList<T>() : list.subList(from, Math.min(list.size(), from + pagesize));
	}

	Set<String> following(String uid) {
		Set<String> set = following.get(uid);
		if (set == null) {
			set = new LinkedHashSet<String>();
			following.put(uid, set);
		}
		return set;
	}

	int fansCount(String uid) {
		int count = 0;
		for (Set<String> set : following.values()) {
			count += set.contains(uid) ? 1 : 0;
		}
		return count;
	}

	JSONObject post(String id) throws RequestException {
		JSONObject post = posts.get(id);
		if (post == null) {
			throw new RequestException("该条记录不存在");
		}
		return post;
	}

	/** the post as the app reads it, with its author as they are now */
	JSONObject view(JSONObject post) throws RequestException {
		JSONObject view = new JSONObject(new LinkedHashMap<String, Object>(post));
		JSONObject author = server.accounts.user(post.getString("uid"));
		view.put("uname", author.getString("name"));
		view.put("uhead", author.getString("imgpath"));
		view.put("gender", author.getString("gender"));
		view.put("istophot", author.getIntValue("istophot"));
		view.put("usertype", author.getString("usertype"));
		return view;
	}

	private JSONArray views(List<JSONObject> list) throws RequestException {
		JSONArray array = new JSONArray();
		for (JSONObject post : list) {
			array.add(view(post));
		}
		return array;
	}

	private static List<JSONObject> list(Map<String, List<JSONObject>> lists, String uid) {
		List<JSONObject> list = lists.get(uid);
		if (list == null) {
			list = new ArrayList<JSONObject>();
			lists.put(uid, list);
		}
		return list;
	}

	/**
	 * Records what a user did (a footmark of the given type: 1 praise, 2 comment, 3 tophot, 4 follow, 5 图咚,
	 * 6 black, 7 share) and tells the one it was done to (a notice), unless they are the same.
	 */
	JSONObject record(String uid, int type, String opuid, JSONObject post, String content) throws RequestException {
		JSONObject user = server.accounts.user(uid);
		JSONObject op = server.accounts.user(opuid);
		JSONObject mark = new JSONObject();
		mark.put("id", String.valueOf(nextMark++));
		mark.put("type", type);
		mark.put("uid", uid);
		mark.put("imgpath", user.getString("imgpath"));
		mark.put("istophot", user.getIntValue("istophot"));
		mark.put("opuid", opuid);
		mark.put("opusername", op.getString("name"));
		mark.put("opimgpath", op.getString("imgpath"));
		mark.put("opgender", op.getString("gender"));
		mark.put("opistophot", op.getIntValue("istophot"));
		mark.put("content", content == null ? "" : content);
		mark.put("datestr", now());
		mark.put("bid", "");
		if (post != null) {
			for (String key : new String[] { "pictureurl", "videourl", "subimg", "pwidth", "pheight", "blogCirclepeoplelist" }) {
				mark.put(key, post.get(key));
			}
			mark.put("bid", post.getString("id"));
			mark.put("blogcontent", post.getString("content"));
			mark.put("blogtype", post.getIntValue("blogtype"));
			mark.put("praise", post.getIntValue("praise"));
			mark.put("black", post.getIntValue("black"));
			mark.put("commentnumber", post.getString("commentnumber"));
			mark.put("commentisopen", post.getString("commentisopen"));
		}
		list(footmarks, uid).add(mark);
		if (!uid.equals(opuid)) {
			JSONObject notice = new JSONObject(new LinkedHashMap<String, Object>(mark));
			notice.put("isread", 0);
			list(notices, opuid).add(notice);
		}
		return mark;
	}

	/** 10015: a post with its picture or video, tagged people, place and topic */
	JSONObject publish(JSONObject request) throws RequestException {
		String uid = request.getString("uid");
		server.accounts.user(uid);
		JSONObject post = new JSONObject();
		String id = String.valueOf(nextPost++);
		post.put("id", id);
		post.put("uid", uid);
		post.put("type", "4");
		for (String key : new String[] { "content", "pictureurl", "videourl", "address", "longitude", "latitude", "pwidth", "pheight" }) {
			post.put(key, request.getString(key) == null ? "" : request.getString(key));
		}
		post.put("blogtype", request.getIntValue("blogtype"));
		post.put("commentisopen", "0".equals(request.getString("commentisopen")) ? 0 : 1);
		post.put("commentnumber", 0);
		post.put("praise", 0);
		post.put("black", 0);
		post.put("urltype", 0);
		post.put("title", "");
		post.put("url", "");
		post.put("datestr", now());
		post.put("updated", now());
		JSONArray people = request.getJSONArray("circlepeople");
		post.put("blogCirclepeoplelist", people == null ? new JSONArray() : people);
		String subid = request.getString("subid");
		post.put("subid", subid == null ? "" : subid);
		post.put("subimg", "");
		for (String key : new String[] { "activitylist", "adbloglist", "newslist", "blogcommentresplist" }) {
			post.put(key, new JSONArray());
		}
		if (subid != null && !subid.equals("")) {
			JSONObject linked = post(subid);
			post.put("subimg", linked.getString("pictureurl"));
			record(uid, 5, linked.getString("uid"), linked, "图咚了你的帖子");
		}
		posts.put(id, post);
		JSONObject answer = new JSONObject();
		answer.put("id", id);
		return answer;
	}

	/** 10025: the post with its first comments; nothing when it is gone */
	JSONObject detail(JSONObject request) throws RequestException {
		JSONObject post = posts.get(request.getString("bid"));
		if (post == null) {
			return new JSONObject();
		}
		JSONObject view = view(post);
		view.put("blogcommentresplist", server.comments.views(page(server.comments.of(post.getString("id")), request)));
		return view;
	}

	/** 10026: the author deletes their post */
	String delete(JSONObject request) throws RequestException {
		JSONObject post = post(request.getString("id"));
		if (!post.getString("uid").equals(request.getString("operator"))) {
			throw new RequestException("只能删除自己的日志");
		}
		posts.remove(post.getString("id"));
		return "";
	}

	/** 10016: the posts of the users one follows and has not blocked, newest first; the news items follow the first page */
	JSONArray homeFeed(JSONObject request) throws RequestException {
		Set<String> followed = following(request.getString("uid"));
		Set<String> blocked = server.people.blocked(request.getString("uid"));
		List<JSONObject> feed = new ArrayList<JSONObject>();
		for (JSONObject post : posts.values()) {
			if (followed.contains(post.getString("uid")) && !blocked.contains(post.getString("uid"))) {
				feed.add(post);
			}
		}
		JSONArray page = views(page(feed, request));
		if (request.getIntValue("page") <= 1 && !page.isEmpty()) {
			JSONObject news = new JSONObject();
			for (String key : new String[] { "content", "pictureurl", "videourl", "address", "subid", "subimg", "pwidth", "pheight", "uid", "title", "url" }) {
				news.put(key, "");
			}
			for (String key : new String[] { "activitylist", "adbloglist", "blogCirclepeoplelist", "blogcommentresplist" }) {
				news.put(key, new JSONArray());
			}
			news.put("id", "news");
			news.put("type", "1");
			news.put("uname", "图火");
			news.put("uhead", server.baseUrl + "files/logo.png");
			news.put("gender", "0");
			news.put("usertype", "2");
			news.put("datestr", now());
			news.put("updated", now());
			news.put("newslist", server.letters.newsItems());
			page.add(news);
		}
		return page;
	}

	/** 10027: a user's posts */
	JSONArray userPosts(JSONObject request) throws RequestException {
		List<JSONObject> mine = new ArrayList<JSONObject>();
		for (JSONObject post : posts.values()) {
			if (post.getString("uid").equals(request.getString("uid"))) {
				mine.add(post);
			}
		}
		return views(page(mine, request));
	}

	/** 10031: the posts a user praised */
	JSONArray praisedPosts(JSONObject request) throws RequestException {
		List<JSONObject> praised = new ArrayList<JSONObject>();
		for (JSONObject post : posts.values()) {
			Set<String> set = praisers.get(post.getString("id"));
			if (set != null && set.contains(request.getString("uid"))) {
				praised.add(post);
			}
		}
		return views(page(praised, request));
	}

	/** 10077: every post, newest first (Discover's grid) */
	JSONArray allPosts(JSONObject request) throws RequestException {
		return views(page(new ArrayList<JSONObject>(posts.values()), request));
	}

	/** 10020 and 10021: a praise or a black adds to the post's count and to the user's footmarks */
	JSONArray praiseOrBlack(JSONObject request, boolean praise) throws RequestException {
		String uid = request.getString("uid");
		JSONObject post = post(request.getString("bid"));
		String key = praise ? "praise" : "black";
		post.put(key, post.getIntValue(key) + Math.max(1, request.getIntValue("count")));
		if (praise) {
			Set<String> set = praisers.get(post.getString("id"));
			if (set == null) {
				set = new LinkedHashSet<String>();
				praisers.put(post.getString("id"), set);
			}
			set.add(uid);
		}
		record(uid, praise ? 1 : 6, post.getString("uid"), post, praise ? "点赞了你的帖子" : "黑了你的帖子");
		return new JSONArray();
	}

	/** 10019 and 10035: follow or unfollow one user or several ("id##id##") */
	String follow(JSONObject request, boolean follow) throws RequestException {
		String fan = request.getString("fans");
		server.accounts.user(fan);
		for (String uid : request.getString("uid").split("##")) {
			if (uid.equals("")) {
				continue;
			}
			server.accounts.user(uid);
			if (uid.equals(fan)) {
				throw new RequestException("自己不能关注自己");
			}
			if (follow && following(fan).add(uid)) {
				record(fan, 4, uid, null, "关注了你");
			} else if (!follow) {
				following(fan).remove(uid);
			}
		}
		return "";
	}

	/** a user as a row of a list: the profile, whether the viewer follows them, and their newest three posts */
	JSONObject userRow(JSONObject user, String viewer) throws RequestException {
		JSONObject row = server.accounts.view(user);
		row.put("isfans", viewer != null && following(viewer).contains(user.getString("id")) ? "1" : "0");
		List<JSONObject> theirs = new ArrayList<JSONObject>();
		for (JSONObject post : posts.values()) {
			if (post.getString("uid").equals(user.getString("id"))) {
				theirs.add(post);
			}
		}
		row.put("bloglist", views(page(theirs, JSONObject.parseObject("{\"page\":1,\"pagesize\":3}"))));
		return row;
	}

	/** 10017: users to suggest to the viewer (the request's operator): the others, newest first */
	JSONArray suggestions(JSONObject request) throws RequestException {
		String viewer = request.getString("operator");
		List<JSONObject> users = new ArrayList<JSONObject>();
		for (JSONObject user : server.accounts.users.values()) {
			if (!user.getString("id").equals(viewer) && !user.getString("name").equals("")) {
				users.add(user);
			}
		}
		JSONArray rows = new JSONArray();
		for (JSONObject user : page(users, request)) {
			rows.add(userRow(user, viewer));
		}
		return rows;
	}

	/** 10011: the users whose name holds the words, the searcher aside */
	JSONArray usersNamed(JSONObject request) throws RequestException {
		String words = request.getString("username") == null ? "" : request.getString("username").trim();
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject user : server.accounts.users.values()) {
			if (!words.equals("") && user.getString("name").contains(words) && !user.getString("id").equals(request.getString("userid"))) {
				found.add(0, user);
			}
		}
		JSONArray users = new JSONArray();
		for (JSONObject user : page(found, request)) {
			users.add(server.accounts.view(user));
		}
		return users;
	}

	/** 10030: a user's profile with counts, whether the viewer (fanid) follows them, and unread notices */
	JSONObject userInfo(JSONObject request) throws RequestException {
		String uid = request.getString("userid");
		JSONObject view = server.accounts.view(server.accounts.user(uid));
		String fan = request.getString("fanid");
		view.put("isfans", fan != null && following(fan).contains(uid) ? "1" : "0");
		int unread = 0;
		for (JSONObject notice : list(notices, uid)) {
			unread += notice.getIntValue("isread") == 0 ? 1 : 0;
		}
		view.put("isread", unread > 0 ? 1 : 0);
		return view;
	}

	/** the counts that a user's profile shows */
	void counts(String uid, JSONObject view) {
		int blogs = 0;
		for (JSONObject post : posts.values()) {
			blogs += post.getString("uid").equals(uid) ? 1 : 0;
		}
		view.put("blogcount", String.valueOf(blogs));
		view.put("concerncount", String.valueOf(following(uid).size()));
		view.put("fanscount", String.valueOf(fansCount(uid)));
	}

	/** 10032: the header background of a tophot user */
	String setBackground(JSONObject request) throws RequestException {
		server.accounts.user(request.getString("uid")).put("hotbackgroup", request.getString("backgroup"));
		return "";
	}

	/** 10036 */
	JSONArray footmarks(JSONObject request) {
		return new JSONArray(new ArrayList<Object>(page(list(footmarks, request.getString("uid")), request)));
	}

	/** 10078: unread notices and letters */
	JSONObject unreadCount(JSONObject request) {
		int unread = server.letters.unread(request.getString("userid"));
		for (JSONObject notice : list(notices, request.getString("userid"))) {
			unread += notice.getIntValue("isread") == 0 ? 1 : 0;
		}
		JSONObject count = new JSONObject();
		count.put("totalMessage", unread);
		return count;
	}
}
