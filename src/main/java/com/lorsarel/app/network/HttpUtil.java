/*
 * Static helpers that send HTTP requests and report network state for the app. Each Apache
 * HttpClient method builds its own client and posts a JSON, form or multipart body, or sends a
 * GET. Most of them return the response text on status 200 and null otherwise. The
 * HttpURLConnection methods open and connect a connection and stream a download with resume
 * support, reporting progress through a Handler. Some clients and connections are recorded in the
 * shared httpClients map. sendHttpPost adds device fields, encrypts the JSON into a query on
 * ServerUrl.SERVERURL and checks the reply's status field.
 */
package com.lorsarel.app.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lorsarel.app.R;
import com.lorsarel.app.info.DownloadBean;
import com.lorsarel.app.util.DES;
import com.lorsarel.app.util.DataCacheShared;
import com.lorsarel.app.util.FastJsonTools;
import com.lorsarel.app.util.FileDirProvider;
import com.lorsarel.app.util.LoggerUtil;
import com.lorsarel.app.util.StringUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class HttpUtil {

	/**
	 * Set by gprsEnable and read by the two reflective helpers, which rely on it being assigned
	 * first.
	 */
	private static ConnectivityManager mCM;
	/**
	 * Shared registry keyed by a caller-chosen string. The titleId overload stores its HttpClient
	 * here, and downloadFile stores its HttpURLConnection under the download URL, so values are of
	 * mixed types and must be cast by whoever reads them.
	 */
	public static HashMap<String, Object> httpClients = new HashMap<String, Object>();
	
	/**
	 * Becomes true once setGprsEnable has invoked the data switch without an exception; nothing in
	 * this class resets it.
	 */
	public static boolean  type = false;
	
	/**
	 * Posts the file as a multipart "file" part plus each map entry as a UTF-8 text part, with an
	 * 80 s connect and 100 s read timeout. Returns the body only for status 200; any other status
	 * or exception yields null.
	 */
	public static String uploadFile(String uri, HashMap<String, String> maps, File f, String cookie) {
		HttpParams httpParameters = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters, 80000);
		HttpConnectionParams.setSoTimeout(httpParameters, 100000);
		HttpClient httpclient = new DefaultHttpClient(httpParameters);
		try {
			HttpPost request2 = new HttpPost(uri);
			if (maps != null) {
				List<NameValuePair> valuePairs = new ArrayList<NameValuePair>();
				Set<String> keys = maps.keySet();
				for (String key : keys) {
					NameValuePair nameValuePair = new BasicNameValuePair(key,
							maps.get(key));
					valuePairs.add(nameValuePair);
				}
				HttpEntity httpentity = new UrlEncodedFormEntity(valuePairs, HTTP.UTF_8);
				request2.setEntity(httpentity);
			}
			MultipartEntity mpEntity = new MultipartEntity(); // 文件传输
			ContentBody cbFile = new FileBody(f, "multipart/form-data");
			mpEntity.addPart("file", cbFile); 
			if (maps != null) {
				for (String key : maps.keySet()) {
					mpEntity.addPart(key, new StringBody(maps.get(key), Charset.forName(HTTP.UTF_8)));
				}
			}
			// The cookie header is optional here; a null cookie sends none.
			if (cookie != null) {
				request2.setHeader("cookie", cookie);
			}
			request2.setEntity(mpEntity);
			HttpResponse resp = httpclient.execute(request2);
			if (resp.getStatusLine().getStatusCode() == 200) {
				HttpEntity he = resp.getEntity();
				String respStr = EntityUtils.toString(he, "UTF-8");
				LoggerUtil.Logi("result = " + respStr);
				return respStr;
			}
		} catch (HttpHostConnectException e) {
			e.printStackTrace();
		} catch (HttpResponseException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	
	/**
	 * Uses a client with default timeouts. On 200 the body is returned as UTF-8 text; on any other
	 * status the client is shut down and null returned, as on exception.
	 */
	public static String getJSONArrayByGet(String url, String cookie) {
		HttpClient httpclient = new DefaultHttpClient();
		HttpGet get = new HttpGet(url);
		get.setHeader("cookie", cookie);
		LoggerUtil.Logi("get-->url = " + url);
		try {
			HttpResponse rsp = httpclient.execute(get);
			if (rsp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				HttpEntity he = rsp.getEntity();
				String respStr = EntityUtils.toString(he, "UTF-8");
				LoggerUtil.Logi("result = " + respStr);
				return respStr;
				} else {
				LoggerUtil.Logi("result = "+ rsp.getStatusLine().getStatusCode());
				httpclient.getConnectionManager().shutdown();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Returns a two-entry map rather than a string, so callers can keep the session cookie. On
	 * 200, "result" holds the body and "cookie" the first Set-Cookie value or an empty string. On
	 * other statuses "result" holds the status code, e.g. 500 is passed as 500. Null only when
	 * execution throws.
	 */
	public static HashMap<String, String> getJSONArrayByPostToLogin(String uri,String JSONobject, String sessionId) {
		HttpParams httpParameters = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters, 60000);
		HttpConnectionParams.setSoTimeout(httpParameters, 60000);
		HttpClient httpclient = new DefaultHttpClient(httpParameters);
		HttpPost request2 = new HttpPost(uri);
		// A null or empty JSON string sends the POST with no body.
		if (JSONobject != null && !JSONobject.equals("")) {
			StringEntity entity;
			try {
				entity = new StringEntity(JSONobject, "utf-8");
				request2.setEntity(entity);
				LoggerUtil.Logi("url = " + uri);
				LoggerUtil.Logi("Entity = " + JSONobject);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (sessionId != null) {
			request2.setHeader("cookie", sessionId);
		}
		request2.setHeader("content-type", "application/json");
		try {
			HttpResponse resp = httpclient.execute(request2);
			String respStr = null;
			if (resp.getStatusLine().getStatusCode() == 200) {
				HttpEntity he = resp.getEntity();
				respStr = EntityUtils.toString(he, "UTF-8");
				// Only the first Set-Cookie header is kept; any later ones are dropped.
				String cookie=resp.containsHeader("Set-Cookie") ? resp.getFirstHeader("Set-Cookie").getValue() : "";
				LoggerUtil.Logi("result = " + respStr);
				LoggerUtil.Logi("cookie received");
				HashMap<String, String> maps=new HashMap<String, String>();
				maps.put("result", StringUtil.getString(respStr));
				maps.put("cookie", StringUtil.getString(cookie));
				return maps;
			} else {
				LoggerUtil.Logi("result = "+ resp.getStatusLine().getStatusCode());
				HashMap<String, String> maps=new HashMap<String, String>();
				maps.put("result", StringUtil.getString(resp.getStatusLine().getStatusCode()));
				maps.put("cookie", StringUtil.getString(""));
				return maps;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Same JSON post as the login variant but returns only the body. A 405 response is turned into
	 * a fixed JSON string so callers can parse it like a normal reply; other non-200 statuses shut
	 * down the client and return null.
	 */
	public static String getJSONArrayByPost(String uri,String JSONobject, String sessionId) {
		HttpParams httpParameters = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters, 60000);
		HttpConnectionParams.setSoTimeout(httpParameters, 60000);
		HttpClient httpclient = new DefaultHttpClient(httpParameters);
		HttpPost request2 = new HttpPost(uri);
		if (JSONobject != null && !JSONobject.equals("")) {
			StringEntity entity;
			try {
				entity = new StringEntity(JSONobject, "utf-8");
				request2.setEntity(entity);
				LoggerUtil.Logi("url = " + uri);
				LoggerUtil.Logi("Entity = " + JSONobject);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Unlike the login variant, an empty session id is skipped as well as a null one.
		if (sessionId != null && !sessionId.equals("")) {
			request2.setHeader("cookie", sessionId);
		}
		request2.setHeader("content-type", "application/json");
		try {
			HttpResponse resp = httpclient.execute(request2);
			
			if (resp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				HttpEntity he = resp.getEntity();
				String respStr = EntityUtils.toString(he, "UTF-8");
				LoggerUtil.Logi("result = " + respStr);
				return respStr;
			}else if (resp.getStatusLine().getStatusCode() == HttpStatus.SC_METHOD_NOT_ALLOWED) {
				LoggerUtil.Logi("result = "+ resp.getStatusLine().getStatusCode());
				return "{\"resul\":405}";
			} else {
				LoggerUtil.Logi("result = "+ resp.getStatusLine().getStatusCode());
				httpclient.getConnectionManager().shutdown();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
/**
 * Registers the client in httpClients under titleId before executing, so code holding that key can
 * reach the client while the request is in flight. A non-null but empty JSON string is still sent
 * as an empty body.
 */
public static String getJSONArrayByPost(String uri,String JSONobject, String sessionId,String titleId) {
		
		HttpParams httpParameters = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters, 60000);
		HttpConnectionParams.setSoTimeout(httpParameters, 60000);
		HttpClient httpclient = new DefaultHttpClient(httpParameters);
		HttpPost request2 = new HttpPost(uri);
		if (JSONobject != null) {
			
			StringEntity entity;
			try {
				entity = new StringEntity(JSONobject, "utf-8");
				request2.setEntity(entity);
				LoggerUtil.Logi("url = " + uri);
				LoggerUtil.Logi("Entity = " + JSONobject);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
		if (sessionId != null) {
			request2.setHeader("cookie", sessionId);
		}
		request2.setHeader("content-type", "application/json");
		try {
			httpClients.put(titleId, httpclient);
			HttpResponse resp = httpclient.execute(request2);
			
			if (resp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				HttpEntity he = resp.getEntity();
				String respStr = EntityUtils.toString(he, "UTF-8");
				LoggerUtil.Logi("result = " + respStr);
				return respStr;
			}else {
				LoggerUtil.Logi("result = "+ resp.getStatusLine().getStatusCode());
				httpclient.getConnectionManager().shutdown();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Posts the map as a UTF-8 url-encoded form with 80 s connect and 100 s read timeouts and
	 * returns the 200 body, else null.
	 */
	public static String getJSONArrayByPost(String uri,
			HashMap<String, String> maps, String cookie) {
		HttpParams httpParameters = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters, 80000);
		HttpConnectionParams.setSoTimeout(httpParameters, 100000);
		HttpClient httpclient = new DefaultHttpClient(httpParameters);
		HttpPost request2 = new HttpPost(uri);
		try {
			if (maps != null) {
				List<NameValuePair> valuePairs = new ArrayList<NameValuePair>();
				Set<String> keys = maps.keySet();
				for (String key : keys) {
					NameValuePair nameValuePair = new BasicNameValuePair(key,maps.get(key));
					valuePairs.add(nameValuePair);
				}
				HttpEntity httpentity = new UrlEncodedFormEntity(valuePairs, HTTP.UTF_8);
				request2.setEntity(httpentity);
			}
			if (cookie != null) {
				request2.setHeader("cookie", cookie);
			}
			HttpResponse rsp = httpclient.execute(request2);
			if (rsp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				HttpEntity he = rsp.getEntity();
				// The body is fully read into a String here, before the finally block shuts the
				// connection manager down.
				return EntityUtils.toString(he, "UTF-8");
			} else {
				// 中断链接
				httpclient.getConnectionManager().shutdown();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// 中断链接
			httpclient.getConnectionManager().shutdown();
		}
		return null;
	}

	// 网络链接时候得到的返回码  -1 链接异常，200 成功， 其它 失败
	public static int connect(HttpURLConnection httpConn) {
		// -1 signals either a null connection or an IOException during connect or while reading
		// the status.
		int responseCode = -1;
		if (httpConn != null) {
			try {
				httpConn.connect();
				responseCode = httpConn.getResponseCode();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return responseCode;
	}

	// 打开网络连接
	public static HttpURLConnection openUrl(Context context, String Url) {
		// Stays null when no network is active, after a short warning toast, or when parsing or
		// opening the URL throws.
		HttpURLConnection httpConn = null;
		try {
			URL urlURL = new URL(Url);
			ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeInfo = conn.getActiveNetworkInfo();
			if (activeInfo != null) {
				// On a mobile network the system default proxy, when one is set, is used as an
				// HTTP proxy; otherwise, and on every other network type, the connection goes
				// direct.
				if (activeInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
					String proxyHost = android.net.Proxy.getDefaultHost();
					int port = android.net.Proxy.getDefaultPort();
					if (proxyHost != null && port != -1) {
						InetSocketAddress address = new InetSocketAddress( proxyHost, port);
						java.net.Proxy.Type type = java.net.Proxy.Type.HTTP;
						java.net.Proxy proxy = new java.net.Proxy(type, address);
						httpConn = (HttpURLConnection) urlURL.openConnection( proxy);
					} else {
						httpConn = (HttpURLConnection) urlURL.openConnection();
					}
				} else {
					httpConn = (HttpURLConnection) urlURL.openConnection();
				}
				httpConn.setDoInput(true);
			} else {
				Toast.makeText(context, R.string.http_warn, Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return httpConn;
	}
	
	/**
	 * Saves to DOWNLOAD_PATH, or to APK_PATH when str is "main". A bean size of zero or less
	 * starts a fresh download; a known size resumes from getLoadedSize. Progress goes out as
	 * handler message 0 once the size is known and message 1 after each written chunk, while the
	 * caller reads the sizes from the bean. Failures are printed, and the finally block closes the
	 * streams and disconnects.
	 */
	public static void downloadFile(Context context,DownloadBean downloadBean,Handler handler,String str){
		HttpURLConnection httpConn = null;
		RandomAccessFile randomAccessFile = null;
		String path = FileDirProvider.DOWNLOAD_PATH + downloadBean.getName();
		if (str.equals("main")) {
			path = FileDirProvider.APK_PATH + downloadBean.getName();
		}
		File file = new File(path);
		byte[] buffer = new byte[8 * 1024];
		int len = 0;
		FileOutputStream fileOutputStream = null;
		InputStream inputStream = null;
		try {
			// Fresh mode: FileOutputStream truncates any existing file and the loaded count
			// restarts at 0.
			if (downloadBean.getSize() <= 0) {
				int responseCode = -1;
				downloadBean.setLoadedSize(0);
				if (!file.exists()) {
					file.createNewFile();
				}
				fileOutputStream = new FileOutputStream(file);
				httpConn = openUrl(context, downloadBean.getUrl());
				httpClients.put(downloadBean.getUrl(), httpConn);
				responseCode = connect(httpConn);
				// A null connection from openUrl gives -1 here, so the method returns early; the
				// finally block still closes the output stream.
				if (responseCode != HttpURLConnection.HTTP_OK) {
					return;
				}
				// getContentLength gives -1 when the server sends no length.
				downloadBean.setSize(httpConn.getContentLength());
				handler.sendEmptyMessage(0);
				// 得到file的输入流
				inputStream = httpConn.getInputStream();
				// 循环读取数据，发送handler
				while ((len = inputStream.read(buffer)) != -1) {
					fileOutputStream.write(buffer, 0, len);
					downloadBean.setLoadedSize(downloadBean.getLoadedSize()+ len);
					handler.sendEmptyMessage(1);
				}
			} else {
				int responseCode = -1;
				randomAccessFile = new RandomAccessFile(file, "rw");
				// The file is sized up front to its full length so chunks can be written at their
				// absolute offsets.
				randomAccessFile.setLength(downloadBean.getSize());
				httpConn = openUrl(context, downloadBean.getUrl());
				// 从已下载的位置续传剩余部分
				httpConn.setRequestProperty("Range","bytes="+ downloadBean.getLoadedSize() + "-"+ (downloadBean.getSize() - 1));

				// The Range header asks for the rest of the file, e.g. size 1000 with 400 loaded
				// gives bytes=400-999. Only a 206 Partial Content reply is written, so a 200 reply
				// writes nothing.
				responseCode = connect(httpConn);

				if (responseCode == HttpURLConnection.HTTP_PARTIAL) {
					inputStream = httpConn.getInputStream();
					while ((len = inputStream.read(buffer)) != -1) {
						// Seeking to the loaded count before each write keeps the file position
						// and the progress counter in step.
						randomAccessFile.seek(downloadBean.getLoadedSize());
						randomAccessFile.write(buffer, 0, len);
						downloadBean.setLoadedSize(downloadBean.getLoadedSize()+ len);
						handler.sendEmptyMessage(1);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				// 关闭所有的网络连接
				if (inputStream != null) {
					inputStream.close();
				}
				if (httpConn != null) {
					disconnect(httpConn);
				}
				if (fileOutputStream != null) {
					fileOutputStream.close();
				}
				if (randomAccessFile != null) {
					randomAccessFile.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	// 断开网络链接
	public static void disconnect(HttpURLConnection httpConn) {
		if (httpConn != null) {
			httpConn.disconnect();
		}
	}
	
	// 判断网络是否连接
	public static boolean isHasNetWork(Context context) {
		// True as soon as any network reported by the system is in the CONNECTED state; false when
		// the service or its list is unavailable.
		ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (null != conn) {
			NetworkInfo[] allNetworkInfo = conn.getAllNetworkInfo();
			if (null != allNetworkInfo) {
				for (int j = 0; j < allNetworkInfo.length; j++) {
					if (allNetworkInfo[j].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Reads the mobile data switch through reflection and, when it is off, tries to turn it on.
	 * Returns the state read before the attempt, so false means a switch was attempted, not that
	 * it failed.
	 */
	public static boolean gprsEnable(Context context) {
		mCM = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		boolean netDataSwitch = gprsIsOpenMethod("getMobileDataEnabled");
		if(!netDataSwitch){
			setGprsEnable("setMobileDataEnabled");
		}
		return netDataSwitch;
	}

	/**
	 * Looks up a public no-argument method by name on the ConnectivityManager's class; any lookup
	 * or invocation failure is printed and reported as false.
	 */
	private static boolean gprsIsOpenMethod(String methodName) {
		Class cmClass = mCM.getClass();
		Class[] argClasses = null;
		Object[] argObject = null;
		Boolean isOpen = false;
		try {
			Method method = cmClass.getMethod(methodName, argClasses);
			isOpen = (Boolean) method.invoke(mCM, argObject);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isOpen;
	}

	/**
	 * Invokes the named one-boolean method with true; type is set only if no exception occurs.
	 */
	private static void setGprsEnable(String methodName) {
		Class cmClass = mCM.getClass();
		Class[] argClasses = new Class[1];
		argClasses[0] = boolean.class;
		try {
			Method method = cmClass.getMethod(methodName, argClasses);
			method.invoke(mCM, true);
			type = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * When the map carries a "context", adds operator, deviceid, mac, phonetype and a random UUID
	 * under "time", then removes the Context so it is not serialized. Sends the JSON as an
	 * encrypted GET query. Returns the parsed reply when its status is "0", throws with the
	 * reply's msg for any other status, and throws a network error when parsing gives null.
	 */
	public static JSONObject sendHttpPost(Map parameterMap) throws Exception {
		Context context = (Context) parameterMap.get("context");
		if(context!=null){
			String userid = DataCacheShared.readData(context, "userid");
			parameterMap.put("operator", userid);
			
			// Checked before any request is built, so callers get this exception instead of a
			// failed request when no network is connected.
			if (!isHasNetWork(context)) {
				throw new Exception("网络不可用，如果继续，请先设置网络！");
			}
			// deviceid and mac both come from getDeviceId, so they hold the same Wi-Fi MAC value.
			parameterMap.put("deviceid",getDeviceId(context));
			parameterMap.put("time", UUID.randomUUID());
			parameterMap.put("mac", getDeviceId(context));
			parameterMap.put("phonetype", Build.BRAND+" "+Build.MODEL);
			parameterMap.remove("context");
		}
		String key = "CHANGEME";
		String reqData = JSON.toJSONString(parameterMap);
		HashMap<String, String> maps = new HashMap<String, String>();
		String desreq="";
		try {
			// The JSON is URL-encoded, DES-encrypted with key, then URL-encoded again so the
			// cipher text can sit in a query string. If any step throws, desreq stays empty and
			// the request is sent with an empty data parameter.
			desreq = URLEncoder.encode(DES.encryptDES(URLEncoder.encode(reqData, "UTF-8"), key), "UTF-8");
			maps.put("data", desreq);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// The request goes out as a GET through HttpRequestor with the payload appended after
		// "?data=".
		String url = ServerUrl.SERVERURL + "?data=" + desreq;
		String result = HttpRequestor.doGet(url);

		JSONObject jsobj = FastJsonTools.jsonToObject(result);

		if (jsobj != null) {
			String status = jsobj.getString("status");
			if (status != null && status.equals("0")) {
				return jsobj;
			} else {
				
				throw new Exception(jsobj.getString("msg"));
			}
		} else {
			throw new Exception("网络异常");
		}
		
	}
	/**
	 * 获取设备唯一id
	 */
	public static String getDeviceId(Context context) {
		// Returns the Wi-Fi MAC from WifiInfo, or an empty string if obtaining it throws.
		String deviceUUID = "";
		try {
			WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);  
			WifiInfo info = wifi.getConnectionInfo();  
			  //获取MAC地址  
			deviceUUID = info.getMacAddress();  
		} catch (Exception e) {
			e.printStackTrace();
		}
		return deviceUUID;
	}

}
