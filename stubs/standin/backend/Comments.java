/* Part of the backend stand-in: comments and replies on posts, and the reports and feedback that users send. */
package standin.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.backend.BackendServer.RequestException;

class Comments {

	private final BackendServer server;
	/** comments by id, oldest first */
	final Map<String, JSONObject> comments = new LinkedHashMap<String, JSONObject>();
	final List<JSONObject> reports = new ArrayList<JSONObject>();
	private int nextId = 1;

	Comments(BackendServer server) {
		this.server = server;
	}

	/** a post's comments, oldest first */
	List<JSONObject> of(String bid) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject comment : comments.values()) {
			if (comment.getString("bid").equals(bid)) {
				list.add(comment);
			}
		}
		return list;
	}

	private JSONObject view(JSONObject comment) throws RequestException {
		JSONObject view = new JSONObject(new LinkedHashMap<String, Object>(comment));
		JSONObject user = server.accounts.user(comment.getString("uid"));
		view.put("username", user.getString("name"));
		view.put("imgpath", user.getString("imgpath"));
		view.put("gender", user.getString("gender"));
		view.put("istophot", user.getString("istophot"));
		return view;
	}

	JSONArray views(List<JSONObject> list) throws RequestException {
		JSONArray array = new JSONArray();
		for (JSONObject comment : list) {
			array.add(view(comment));
		}
		return array;
	}

	/** 10022: a comment on a post, or a reply to a comment's author when its type is "3" */
	JSONObject add(JSONObject request) throws RequestException {
		String uid = request.getString("uid");
		JSONObject post = server.social.post(request.getString("bid"));
		if (post.getIntValue("commentisopen") == 0) {
			throw new RequestException("评论已关闭");
		}
		String content = request.getString("content") == null ? "" : request.getString("content").trim();
		if (content.equals("")) {
			throw new RequestException("请填写内容");
		}
		boolean reply = "3".equals(request.getString("type"));
		String opuid = request.getString("opuid");
		if (reply && uid.equals(opuid)) {
			throw new RequestException("不能回复自己");
		}
		JSONObject comment = new JSONObject();
		comment.put("id", String.valueOf(nextId++));
		comment.put("bid", post.getString("id"));
		comment.put("uid", uid);
		comment.put("type", reply ? "3" : "2");
		comment.put("content", content);
		comment.put("opusername", reply ? server.accounts.user(opuid).getString("name") : "");
		comment.put("created", Social.now());
		comments.put(comment.getString("id"), comment);
		post.put("commentnumber", post.getIntValue("commentnumber") + 1);
		server.social.record(uid, 2, post.getString("uid"), post, content);
		JSONObject answer = new JSONObject();
		answer.put("id", comment.getString("id"));
		return answer;
	}

	/** 10023: a post's comments, newest first, paged */
	JSONArray list(JSONObject request) throws RequestException {
		return views(Social.page(of(request.getString("bid")), request));
	}

	/** 10024: the user deletes their own comment */
	String delete(JSONObject request) throws RequestException {
		JSONObject comment = comments.get(request.getString("id"));
		if (comment == null) {
			throw new RequestException("该评论不存在");
		}
		if (!comment.getString("uid").equals(request.getString("operator"))) {
			throw new RequestException("只能删除自己的评论");
		}
		comments.remove(comment.getString("id"));
		JSONObject post = server.social.posts.get(comment.getString("bid"));
		if (post != null) {
			post.put("commentnumber", Math.max(0, post.getIntValue("commentnumber") - 1));
		}
		return "";
	}

	final List<JSONObject> feedback = new ArrayList<JSONObject>();

	/** 10056: feedback, kept for the operator */
	String feedback(JSONObject request) {
		feedback.add(request);
		System.out.println("backend stand-in: feedback: " + request.getString("content"));
		return "";
	}

	/** 10058: a report of a post, news item, event or user, kept for the operator */
	String report(JSONObject request) {
		reports.add(request);
		System.out.println("backend stand-in: report of " + request.getString("bid") + ": " + request.getString("content"));
		return "";
	}
}
