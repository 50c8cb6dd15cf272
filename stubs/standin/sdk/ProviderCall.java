/*
 * Part of the sign-in stand-ins (QQ, Weibo): a GET to the provider's web API, which the runs point at the
 * backend stand-in, answered on the main thread as the SDKs answer their listeners.
 */
package standin.sdk;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ProviderCall {

	public interface Callback {
		void onAnswer(JSONObject answer);

		void onError(String message);
	}

	public static void get(final String url, final Callback callback) {
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					InputStream in = conn.getResponseCode() == 200 ? conn.getInputStream() : conn.getErrorStream();
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					byte[] buffer = new byte[4096];
					for (int len; (len = in.read(buffer)) != -1;) {
						out.write(buffer, 0, len);
					}
					final JSONObject answer = new JSONObject(out.toString("UTF-8"));
					final boolean ok = conn.getResponseCode() == 200;
					main.post(new Runnable() {
						@Override
						public void run() {
							if (ok) {
								callback.onAnswer(answer);
							} else {
								callback.onError(answer.optString("error"));
							}
						}
					});
				} catch (final Exception e) {
					main.post(new Runnable() {
						@Override
						public void run() {
							callback.onError(String.valueOf(e.getMessage()));
						}
					});
				}
			}
		}).start();
	}
}
