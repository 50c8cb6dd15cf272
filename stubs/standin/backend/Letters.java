/* Part of the backend stand-in: private letters, the inbox, notices, and the news items with their pages and comments. */
package standin.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.backend.BackendServer.RequestException;

class Letters {

	private final BackendServer server;
	/** every letter, oldest first */
	final List<JSONObject> letters = new ArrayList<JSONObject>();
	/** comments on news items, oldest first */
	final List<JSONObject> newsComments = new ArrayList<JSONObject>();

	Letters(BackendServer server) {
		this.server = server;
	}

	/** 10049: a letter, unread until its receiver opens the conversation */
	String send(JSONObject request) throws RequestException {
		server.accounts.user(request.getString("uid2"));
		JSONObject letter = new JSONObject();
		letter.put("uid", request.getString("uid"));
		letter.put("to", request.getString("uid2"));
		letter.put("content", request.getString("content"));
		letter.put("created", Social.now());
		letter.put("read", false);
		letters.add(letter);
		return "";
	}

	private List<JSONObject> between(String a, String b) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject letter : letters) {
			if ((letter.getString("uid").equals(a) && letter.getString("to").equals(b))
					|| (letter.getString("uid").equals(b) && letter.getString("to").equals(a))) {
				list.add(letter);
			}
		}
		return list;
	}

	/** 10057: a conversation, one page at a time from the newest back, each page oldest first; reading marks it read */
	JSONArray conversation(JSONObject request) throws RequestException {
		String uid = request.getString("uid");
		List<JSONObject> list = between(uid, request.getString("uid2"));
		for (JSONObject letter : list) {
			if (letter.getString("to").equals(uid)) {
				letter.put("read", true);
			}
		}
		List<JSONObject> page = Social.page(list, request);
		JSONArray rows = new JSONArray();
		for (int i = page.size() - 1; i >= 0; i--) {
			JSONObject letter = page.get(i);
			JSONObject row = new JSONObject();
			row.put("uid", letter.getString("uid"));
			row.put("content", letter.getString("content"));
			row.put("imgpath", server.accounts.user(letter.getString("uid")).getString("imgpath"));
			rows.add(row);
		}
		return rows;
	}

	int unread(String uid) {
		int count = 0;
		for (JSONObject letter : letters) {
			count += letter.getString("to").equals(uid) && !letter.getBooleanValue("read") ? 1 : 0;
		}
		return count;
	}

	/** 10059: one row per partner, with the last letter and how many of theirs are unread; newest first */
	JSONArray inbox(JSONObject request) throws RequestException {
		String uid = request.getString("uid");
		Map<String, JSONObject> rows = new LinkedHashMap<String, JSONObject>();
		for (JSONObject letter : letters) {
			boolean mine = letter.getString("uid").equals(uid);
			if (!mine && !letter.getString("to").equals(uid)) {
				continue;
			}
			String partner = mine ? letter.getString("to") : letter.getString("uid");
			JSONObject row = rows.remove(partner);
			if (row == null) {
				JSONObject user = server.accounts.user(partner);
				row = new JSONObject();
				row.put("fid", partner);
				row.put("fusername", user.getString("name"));
				row.put("fimgpath", user.getString("imgpath"));
				row.put("fgender", user.getString("gender"));
				row.put("fistophot", user.getString("istophot"));
				row.put("readcount", 0);
			}
			row.put("content", letter.getString("content"));
			row.put("created", letter.getString("created"));
			if (!mine && !letter.getBooleanValue("read")) {
				row.put("readcount", row.getIntValue("readcount") + 1);
			}
			rows.put(partner, row);
		}
		return new JSONArray(new ArrayList<Object>(Social.page(new ArrayList<JSONObject>(rows.values()), request)));
	}

	/** 10060: what others did to my posts and me, newest first; they count as read once shown */
	JSONArray notices(JSONObject request) throws RequestException {
		String uid = request.getString("uid");
		List<JSONObject> all = server.social.notices.get(uid) == null ? new ArrayList<JSONObject>() : server.social.notices.get(uid);
		JSONArray rows = new JSONArray();
		for (JSONObject notice : Social.page(all, request)) {
			notice.put("isread", 1);
			JSONObject who = server.accounts.user(notice.getString("uid"));
			JSONObject row = new JSONObject();
			row.put("uid", notice.getString("uid"));
			row.put("username", who.getString("name"));
			row.put("imgpath", who.getString("imgpath"));
			row.put("gender", who.getString("gender"));
			row.put("istophot", who.getString("istophot"));
			row.put("type", String.valueOf(notice.getIntValue("type")));
			row.put("content", notice.getString("content"));
			row.put("created", notice.getString("datestr"));
			row.put("bid", notice.getString("bid"));
			row.put("bimgpath", notice.getString("pictureurl") == null ? "" : notice.getString("pictureurl"));
			row.put("isfans", server.social.following(uid).contains(notice.getString("uid")) ? "1" : "0");
			rows.add(row);
		}
		return rows;
	}

	/** the news items, as the home feed shows them */
	JSONArray newsItems() {
		JSONArray items = new JSONArray();
		for (Object item : server.operatorData.getJSONArray("news")) {
			JSONObject news = (JSONObject) item;
			JSONObject row = new JSONObject();
			row.put("id", news.getString("id"));
			row.put("title", news.getString("title"));
			row.put("content", news.getString("content"));
			row.put("imgpath", server.baseUrl + "files/" + news.getString("imgpath"));
			row.put("url", server.baseUrl + "news?id=" + news.getString("id"));
			int count = 0;
			for (JSONObject comment : newsComments) {
				count += comment.getString("nid").equals(news.getString("id")) ? 1 : 0;
			}
			row.put("commentnumber", String.valueOf(count));
			items.add(row);
		}
		return items;
	}

	/** 10063: a comment on a news item */
	String commentNews(JSONObject request) throws RequestException {
		String content = request.getString("content") == null ? "" : request.getString("content").trim();
		if (content.equals("")) {
			throw new RequestException("请输入内容");
		}
		server.accounts.user(request.getString("uid"));
		newsComments.add(request);
		return "";
	}

	/** GET /news?id=: the news item's page with its comments */
	String newsPage(String id) throws RequestException {
		for (Object item : server.operatorData.getJSONArray("news")) {
			JSONObject news = (JSONObject) item;
			if (news.getString("id").equals(id)) {
				StringBuilder page = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>").append(news.getString("title"))
						.append("</title></head><body><h1>").append(news.getString("title")).append("</h1>").append(news.getString("body"));
				for (JSONObject comment : newsComments) {
					if (comment.getString("nid").equals(id)) {
						page.append("<p class=\"comment\">").append(server.accounts.user(comment.getString("uid")).getString("name"))
								.append("：").append(comment.getString("content").replace("<", "&lt;")).append("</p>");
					}
				}
				return page.append("</body></html>").toString();
			}
		}
		throw new RequestException("该新闻不存在");
	}
}
