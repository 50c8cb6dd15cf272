/* Part of the backend stand-in: sign-ups for events, their orders and the users' tickets. */
package standin.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.backend.BackendServer.RequestException;

class Events {

	private final BackendServer server;
	/** sign-ups, oldest first: aid, uid, status (1 under review, 2 accepted), orderno */
	final List<JSONObject> signups = new ArrayList<JSONObject>();
	/** orders by number: aid, uid, paytype, paid */
	final Map<String, JSONObject> orders = new LinkedHashMap<String, JSONObject>();
	private int nextOrder = 1;

	Events(BackendServer server) {
		this.server = server;
	}

	JSONObject signup(String aid, String uid) {
		for (JSONObject signup : signups) {
			if (signup.getString("aid").equals(aid) && signup.getString("uid").equals(uid)) {
				return signup;
			}
		}
		return null;
	}

	/** what 10034 adds to an event for the viewer: whether they joined (1 joined, 2 under review) and the first participants */
	void forViewer(JSONObject event, String uid) throws RequestException {
		JSONObject mine = uid == null ? null : signup(event.getString("id"), uid);
		event.put("isjoin", mine == null ? 0 : mine.getIntValue("status") == 2 ? 1 : 2);
		JSONArray joined = new JSONArray();
		for (JSONObject signup : participants(event.getString("id"))) {
			joined.add(server.accounts.view(server.accounts.user(signup.getString("uid"))));
		}
		event.put("joinUserlist", joined);
	}

	private List<JSONObject> participants(String aid) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject signup : signups) {
			if (signup.getString("aid").equals(aid)) {
				list.add(signup);
			}
		}
		return list;
	}

	/** 10079: an event's participants, paged */
	JSONArray participants(JSONObject request) throws RequestException {
		JSONArray rows = new JSONArray();
		for (JSONObject signup : Social.page(participants(request.getString("aid")), request)) {
			rows.add(server.accounts.view(server.accounts.user(signup.getString("uid"))));
		}
		return rows;
	}

	/**
	 * 10080: a sign-up. A free event is joined under review; a paid one makes an unpaid order and answers with
	 * what the payment app is handed: Alipay's order string, or WeChat Pay's fields (quoted with ').
	 */
	String signUp(JSONObject request) throws RequestException {
		String aid = request.getString("aid");
		String uid = request.getString("uid");
		JSONObject event = server.operator.event(aid);
		if (signup(aid, uid) != null) {
			throw new RequestException("您已经报名了");
		}
		if ("0".equals(event.getString("cost"))) {
			JSONObject signup = new JSONObject(new LinkedHashMap<String, Object>(request));
			signup.put("status", 1);
			signups.add(signup);
			return "";
		}
		String orderno = "T" + System.currentTimeMillis() + (nextOrder++);
		JSONObject order = new JSONObject(new LinkedHashMap<String, Object>(request));
		order.put("orderno", orderno);
		order.put("paid", false);
		orders.put(orderno, order);
		if ("2".equals(request.getString("paytype"))) {
			return "{'appId':'YOUR_WECHAT_APP_ID','partnerid':'STANDIN','prepayid':'" + orderno + "','nonceStr':'" + orderno
					+ "','timeStamp':'" + System.currentTimeMillis() / 1000 + "','package':'Sign=WXPay','sign':'STANDIN','out_trade_no':'"
					+ orderno + "'}";
		}
		return "partner=\"STANDIN\"&seller_id=\"STANDIN\"&out_trade_no=\"" + orderno + "\"&subject=\"" + event.getString("title")
				+ "\"&total_fee=\"" + event.getString("cost") + "\"";
	}

	/** 10081: the payment app reported the order paid; the sign-up is accepted */
	String confirm(JSONObject request) throws RequestException {
		JSONObject order = orders.get(request.getString("orderno"));
		if (order == null) {
			throw new RequestException("订单不存在");
		}
		if (!order.getBooleanValue("paid")) {
			order.put("paid", true);
			JSONObject signup = new JSONObject(new LinkedHashMap<String, Object>(order));
			signup.put("status", 2);
			signups.add(signup);
		}
		return "";
	}

	/** 10082 (events still to come) and 10083 (ended events): the user's tickets */
	JSONArray tickets(JSONObject request, boolean ended) throws RequestException {
		List<JSONObject> tickets = new ArrayList<JSONObject>();
		for (JSONObject signup : signups) {
			if (!signup.getString("uid").equals(request.getString("uid"))) {
				continue;
			}
			JSONObject event = server.operator.event(signup.getString("aid"));
			if ((event.getIntValue("state") == 1) != ended) {
				continue;
			}
			JSONObject ticket = new JSONObject();
			ticket.put("aid", event.getString("id"));
			ticket.put("atitle", event.getString("title"));
			ticket.put("aimgpath", event.getString("imgpath"));
			ticket.put("aprice", event.getString("cost"));
			ticket.put("starttime", event.getString("datestr"));
			ticket.put("status", signup.getIntValue("status"));
			tickets.add(ticket);
		}
		return new JSONArray(new ArrayList<Object>(Social.page(tickets, request)));
	}
}
