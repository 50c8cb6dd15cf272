/*
 * Stand-in for the app's backend, which can't be had here. It takes the requests that HttpUtil.sendHttpPost
 * makes (GET ?data= with the DES-encrypted JSON), answers {"status","msg","data"} as HttpUtil and BaseService
 * read it, computes each answer from its own store, takes uploads at /upload and serves files under /files/
 * (the operator's) and /uploads/. It also answers the Weibo, QQ and WeChat web APIs (Providers).
 * Operator data (start images, areas, the providers' test account) comes from stubs/standin/data.json.
 */
package standin.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lorsarel.app.util.DES;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class BackendServer {

	/** the key that HttpUtil encrypts each request with */
	static final String KEY = "CHANGEME";

	private static BackendServer running;

	final File home;
	final String baseUrl;
	final JSONObject operatorData;
	final Accounts accounts = new Accounts(this);
	final Social social = new Social(this);
	final Comments comments = new Comments(this);
	final Operator operator = new Operator(this);
	final People people = new People(this);
	final Letters letters = new Letters(this);
	final Events events = new Events(this);
	private final Providers providers = new Providers(this);
	private final Uploads uploads = new Uploads();
	private final HttpServer server;

	private BackendServer(File home, int port) throws IOException {
		this.home = home;
		this.operatorData = JSON.parseObject(new String(Files.readAllBytes(new File(home, "data.json").toPath()), "UTF-8"));
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				serve(exchange);
			}
		});
		server.start();
	}

	/**
	 * Starts the stand-in once per JVM, on the port that tophot.backend.port gives (0: any free one), and points
	 * the app's settings (server, uploads, web pages, the user agreement, Weibo, QQ and WeChat APIs) at it unless
	 * tophot.server was given.
	 * Returns its base address.
	 */
	public static synchronized String ensureStarted() throws IOException {
		String given = System.getProperty("tophot.server");
		if (given != null) {
			return given;
		}
		if (running == null) {
			File home = new File(System.getProperty("tophot.backend.home", "stubs/standin"));
			running = new BackendServer(home, Integer.getInteger("tophot.backend.port", 0));
			System.out.println("backend stand-in at " + running.baseUrl);
		}
		System.setProperty("tophot.upload.image", running.baseUrl + "upload");
		System.setProperty("tophot.upload.video", running.baseUrl + "upload");
		System.setProperty("tophot.web", running.baseUrl);
		System.setProperty("tophot.agreement", running.baseUrl + "files/");
		System.setProperty("tophot.weibo.api", running.baseUrl + "weibo");
		System.setProperty("tophot.wxapi", running.baseUrl + "weixin");
		System.setProperty("tophot.qq.api", running.baseUrl + "qq");
		System.setProperty("tophot.server", running.baseUrl);
		return running.baseUrl;
	}

	/** The SMS code that the stand-in last texted to a phone (its log shows it too). */
	public static synchronized String smsCode(String mobile) {
		return running.accounts.smsCodes.get(mobile);
	}

	private void serve(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		if (path.startsWith("/files/") || path.startsWith("/uploads/")) {
			File dir = path.startsWith("/files/") ? new File(home, "files") : uploads.dir;
			File file = new File(dir, path.substring(path.indexOf('/', 1) + 1));
			if (file.isFile() && !path.contains("..")) {
				reply(exchange, 200, Files.readAllBytes(file.toPath()));
			} else {
				reply(exchange, 404, new byte[0]);
			}
			return;
		}
		if (path.equals("/news")) {
			String query = exchange.getRequestURI().getQuery();
			String id = query == null ? "" : query.replaceAll(".*\\bid=([^&]*).*", "$1");
			try {
				exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
				reply(exchange, 200, letters.newsPage(id).getBytes("UTF-8"));
			} catch (RequestException e) {
				reply(exchange, 404, new byte[0]);
			}
			return;
		}
		if (path.startsWith("/weibo/") || path.startsWith("/weixin/") || path.startsWith("/qq/")) {
			serveProvider(exchange, path);
			return;
		}
		JSONObject answer = new JSONObject();
		try {
			if (path.equals("/upload")) {
				String name = uploads.store(exchange.getRequestHeaders().getFirst("Content-Type"), exchange.getRequestBody());
				answer.put("data", baseUrl + "uploads/" + name);
			} else {
				String query = exchange.getRequestURI().getRawQuery();
				if (query == null || !query.startsWith("data=")) {
					throw new RequestException("缺少请求数据");
				}
				String cipher = URLDecoder.decode(query.substring("data=".length()), "UTF-8");
				JSONObject request = JSON.parseObject(URLDecoder.decode(DES.decryptDES(cipher, KEY), "UTF-8"));
				System.out.println("backend stand-in: code " + request.getString("code"));
				answer.put("data", handle(request));
			}
			answer.put("status", "0");
			answer.put("msg", "");
		} catch (RequestException e) {
			answer.put("status", "1");
			answer.put("msg", e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			answer.put("status", "1");
			answer.put("msg", "服务器异常");
		}
		reply(exchange, 200, answer.toJSONString().getBytes("UTF-8"));
	}

	private Object handle(JSONObject request) throws RequestException {
		String code = request.getString("code");
		switch (code) {
		case "10001":
			return accounts.registerCode(request);
		case "10002":
			return accounts.register(request);
		case "10004":
			return accounts.login(request);
		case "10005":
			return accounts.resetCode(request);
		case "10006":
			return accounts.resetPassword(request);
		case "10008":
			return accounts.bindPhone(request);
		case "10009":
			return accounts.bindCode(request);
		case "10010":
			return accounts.updateProfile(request);
		case "10049":
			return letters.send(request);
		case "10050":
			return accounts.bindThirdParty(request);
		case "10011":
			return social.usersNamed(request);
		case "10012":
			return operator.placesNear(request);
		case "10015":
			return social.publish(request);
		case "10016":
			return social.homeFeed(request);
		case "10017":
			return social.suggestions(request);
		case "10019":
			return social.follow(request, true);
		case "10020":
			return social.praiseOrBlack(request, true);
		case "10021":
			return social.praiseOrBlack(request, false);
		case "10022":
			return comments.add(request);
		case "10023":
			return comments.list(request);
		case "10024":
			return comments.delete(request);
		case "10025":
			return social.detail(request);
		case "10026":
			return social.delete(request);
		case "10027":
			return social.userPosts(request);
		case "10028":
			return people.fans(request);
		case "10029":
			return people.following(request);
		case "10030":
			return social.userInfo(request);
		case "10031":
			return social.praisedPosts(request);
		case "10032":
			return social.setBackground(request);
		case "10033":
			return operator.events(request);
		case "10034":
			return operator.eventDetail(request);
		case "10035":
			return social.follow(request, false);
		case "10036":
			return social.footmarks(request);
		case "10037":
			return people.rankingTabs();
		case "10038":
			return people.ranking(request);
		case "10039":
			return people.searchUsers(request);
		case "10040":
			return people.searchTopics(request);
		case "10041":
			return people.recommended(request);
		case "10043":
			return operator.styleAreas(request);
		case "10044":
			return people.styleAreaUsers(request);
		case "10045":
		case "10046":
			return operator.topicPage(request);
		case "10047":
			return operator.topic(request);
		case "10051":
			return accounts.tophotStatus(request);
		case "10052":
			return accounts.applyTophot(request);
		case "10054":
			return people.block(request);
		case "10055":
			return people.unblock(request);
		case "10056":
			return comments.feedback(request);
		case "10057":
			return letters.conversation(request);
		case "10058":
			return comments.report(request);
		case "10059":
			return letters.inbox(request);
		case "10060":
			return letters.notices(request);
		case "10061":
			return people.blacklist(request);
		case "10062":
			return operator.version(request);
		case "10063":
			return letters.commentNews(request);
		case "10064":
		case "10068":
			return operator.shareContent(request);
		case "10067":
			return accounts.changePassword(request);
		case "10069":
			return operator.startImages();
		case "10073":
			return operator.eventHotPosts(request);
		case "10079":
			return events.participants(request);
		case "10080":
			return events.signUp(request);
		case "10081":
			return events.confirm(request);
		case "10082":
			return events.tickets(request, false);
		case "10083":
			return events.tickets(request, true);
		case "10074":
			return accounts.thirdPartyLogin(request);
		case "10076":
			return operator.hotTopics(request);
		case "10077":
			return social.allPosts(request);
		case "10078":
			return social.unreadCount(request);
		default:
			throw new RequestException("未知的请求：" + code);
		}
	}

	private void serveProvider(HttpExchange exchange, String path) throws IOException {
		Map<String, String> query = new HashMap<String, String>();
		String raw = exchange.getRequestURI().getRawQuery();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
			}
		}
		try {
			JSONObject answer;
			if (path.equals("/weibo/oauth2/authorize")) {
				answer = providers.weiboAuthorize();
			} else if (path.equals("/qq/oauth2.0/authorize")) {
				answer = providers.qqAuthorize();
			} else if (path.equals("/qq/user/get_user_info")) {
				answer = providers.qqUser(query);
			} else if (path.equals("/weibo/users/show.json")) {
				answer = providers.weiboUser(query);
			} else if (path.equals("/weixin/sns/oauth2/access_token")) {
				answer = providers.weixinToken(query);
			} else if (path.equals("/weixin/sns/userinfo")) {
				answer = providers.weixinUser(query);
			} else {
				reply(exchange, 404, new byte[0]);
				return;
			}
			reply(exchange, 200, answer.toJSONString().getBytes("UTF-8"));
		} catch (RequestException e) {
			JSONObject error = new JSONObject();
			error.put("error", e.getMessage());
			error.put("error_code", 21332);
			reply(exchange, 400, error.toJSONString().getBytes("UTF-8"));
		}
	}

	private static void reply(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	/** A refusal that the app shows to the user as the reply's msg. */
	static class RequestException extends Exception {
		RequestException(String msg) {
			super(msg);
		}
	}
}
