/*
 * Splash screen that decides where the user goes next. onCreate starts a background fetch of the
 * splash image, configures analytics and push, and launches a thread that waits four seconds and
 * then routes: with no saved userid to the intro pages, with a userid but no name or avatar to the
 * profile form, otherwise to MainActivity. The image task waits two seconds, asks MessageAdapter
 * for request code 10069 and shows the first item's image. When the profile form returns result
 * 100 for request 100, onActivityResult moves on to MainActivity.
 */
package com.lorsarel.app.activity.guidepage;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.igexin.sdk.PushManager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lorsarel.app.R;
import com.lorsarel.app.activity.BaseActivity;
import com.lorsarel.app.activity.mainpage.MainActivity;
import com.lorsarel.app.activity.userpage.RegistInfoActivity;
import com.lorsarel.app.adapter.MessageAdapter;
import com.lorsarel.app.common.Constants;
import com.lorsarel.app.info.LeaderInfoBean;
import com.lorsarel.app.util.DataCacheShared;
import com.lorsarel.app.util.ScreenUtils;
import com.umeng.analytics.AnalyticsConfig;

import java.util.HashMap;
import java.util.List;

public class StartPageActivity extends BaseActivity {

	@ViewInject(R.id.iv_startpage)
	private ImageView iv_startpage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_startpage);
		ViewUtils.inject(this);
		// The image task and the routing thread run independently; the fetched image shows only if
		// it arrives before the four-second jump.
		new GetStartPageImgThread().execute();
		AnalyticsConfig.setAppkey(Constants.UMENG_APPKEY);
		AnalyticsConfig.setChannel("default");//设置统计渠道
		
		PushManager.getInstance().initialize(this.getApplicationContext());
		ScreenUtils.initScreen(this);
		new Thread(new IntoMainActivityThread()).start();//启动引导页
	}

	public class GetStartPageImgThread extends
			AsyncTask<List<LeaderInfoBean>, List<LeaderInfoBean>, List<LeaderInfoBean>> {
		private String errorStr = null;

		@Override
		protected List<LeaderInfoBean> doInBackground(List<LeaderInfoBean>... params) {
			List<LeaderInfoBean> leaders = null;
			try {
				// The 2000 ms sleep means a fetched image can replace the default no sooner than
				// about two seconds in.
				Thread.sleep(2000);
				// 获取json数据
				HashMap<String, Object> parameterMap = new HashMap<String, Object>();
				parameterMap.put("code", String.valueOf(10069));
				parameterMap.put("context", context);
				Object object = MessageAdapter.AdapterCode(parameterMap);
				if (object != null) {
					// If AdapterCode returns something other than a List, the cast throws and the
					// catch below records the message in errorStr.
					leaders = (List<LeaderInfoBean>) object;
				}
			} catch (Exception ex) {
				errorStr = ex.getMessage();
			}
			return leaders;
		}

		@Override
		protected void onPostExecute(final List<LeaderInfoBean> result) {
			// Any exception with a non-empty message suppresses the image; an empty list or a null
			// result also leaves the default image.
			if (errorStr == null || errorStr.equals("")) {
				if (result != null && result.size() > 0) {
					Glide.with(getBaseContext())
					.load(result.get(0).getImgpath()).into(iv_startpage);
				}

			}
		}
	}

	class IntoMainActivityThread implements Runnable {

		@Override
		public void run() {
			try {
				Thread.sleep(4000);
				// Compared with equals, so readData must return a string for missing keys; an
				// exception here is caught and swallowed, leaving the user on the splash.
				if (DataCacheShared.readData(context, "userid").equals("")) {
					Intent intent = new Intent(StartPageActivity.this,LeaderActivity.class);
					startActivity(intent);
					finish();
				} else {
					if (DataCacheShared.readData(context, "name").equals("")
							|| DataCacheShared.readData(context, "uhead")
									.equals("")) {
						Intent intent = new Intent(context,RegistInfoActivity.class);
						// Not finished here, so this activity stays alive to receive the result in
						// onActivityResult.
						startActivityForResult(intent, 100);
					} else {
						Intent intent = new Intent(StartPageActivity.this,
								MainActivity.class);
						startActivity(intent);
						finish();
					}

				}
			} catch (Exception ex) {

			}

		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both the request and result codes must be 100; any other outcome leaves the splash open.
		if (requestCode == 100 && resultCode == 100) {
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
			finish();
		}
	}
}
