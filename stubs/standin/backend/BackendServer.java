/*
 * Stand-in for the app's backend, which can't be had here. It takes the requests that HttpUtil.sendHttpPost
 * makes (GET ?data= with the DES-encrypted JSON), answers {"status","msg","data"} as HttpUtil and BaseService
 * read it, computes each answer from its own store, and serves its files under /files/.
 * Operator data (start images and the like) comes from stubs/standin/data.json.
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

public class BackendServer {

	/** the key that HttpUtil encrypts each request with */
	static final String KEY = "CHANGEME";

	private static BackendServer running;

	final File home;
	final String baseUrl;
	final JSONObject operatorData;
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
	 * the app's server setting (tophot.server) at it unless that setting was given. Returns its base address.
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
		System.setProperty("tophot.server", running.baseUrl);
		return running.baseUrl;
	}

	private void serve(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		if (path.startsWith("/files/")) {
			File file = new File(new File(home, "files"), path.substring("/files/".length()));
			if (file.isFile() && !path.contains("..")) {
				reply(exchange, 200, Files.readAllBytes(file.toPath()));
			} else {
				reply(exchange, 404, new byte[0]);
			}
			return;
		}
		JSONObject answer = new JSONObject();
		try {
			String query = exchange.getRequestURI().getRawQuery();
			if (query == null || !query.startsWith("data=")) {
				throw new RequestException("缺少请求数据");
			}
			String cipher = URLDecoder.decode(query.substring("data=".length()), "UTF-8");
			JSONObject request = JSON.parseObject(URLDecoder.decode(DES.decryptDES(cipher, KEY), "UTF-8"));
			System.out.println("backend stand-in: code " + request.getString("code"));
			answer.put("data", handle(request));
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
		case "10069":
			return Operator.startImages(this);
		default:
			throw new RequestException("未知的请求：" + code);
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

	public static void main(String[] args) throws Exception {
		ensureStarted();
	}
}
