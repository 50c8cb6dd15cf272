/*
 * Main tabbed screen; the pager, tab buttons, adapters and list views it uses are inherited from
 * MainBasePullToRefreshActivity. onCreate locks the pager, shows page 0, starts a version check
 * and, when a userid is saved, a message-count fetch that fills the badge. changeBottomImage maps
 * a tab to a page: it swaps the four button icons, moves the pager and resets and reloads that
 * page's data. The centre button is not a page; it opens the release flow, or login when no userid
 * is saved. Back must be pressed twice within two seconds to end the process.
 */
package com.lorsarel.app.activity.mainpage;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.lorsarel.app.R;
import com.lorsarel.app.activity.mainpage.pageone.RedListActivity;
import com.lorsarel.app.activity.mainpage.setting.SettingActivity;
import com.lorsarel.app.activity.release.ReleaseOneStepActivity;
import com.lorsarel.app.activity.userpage.LoginActivity;
import com.lorsarel.app.activity.utilpage.OutputMessageOnlyActivity;
import com.lorsarel.app.adapter.MessageAdapter;
import com.lorsarel.app.info.CountMessage;
import com.lorsarel.app.info.VersionInfo;
import com.lorsarel.app.util.DataCacheShared;
import com.lorsarel.app.util.ScreenUtils;
import com.lorsarel.app.views.MyViewPager;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class MainActivity extends MainBasePullToRefreshActivity{
	/**
	 * Time of the last Back press that showed the toast; it starts at 0, so the first press always
	 * shows the toast.
	 */
	private long exitTime;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		ScreenUtils.initScreen(this);
		mInflater = LayoutInflater.from(this);
		mPager = (MyViewPager) findViewById(R.id.vPager);
		mPager.setLocked(true);
		initButton();
		initView();
		currIndex = 0;
		mPager.setCurrentItem(currIndex);
		new CheckVersionThread().execute();
		// Checks both null and empty before asking for the unread count.
		if (DataCacheShared.readData(this, "userid") != null
				&& !DataCacheShared.readData(this, "userid").equals("")) {
			new CheckCountMessageThread().execute();
		}
	}
	
	public class CheckCountMessageThread extends
	AsyncTask<CountMessage, CountMessage, CountMessage> {
		private String errorStr = null;

		@Override
		protected CountMessage doInBackground(CountMessage... params) {
			CountMessage countMessage = null;
			try {
				// 获取json数据
				HashMap<String, Object> parameterMap = new HashMap<String, Object>();
				parameterMap.put("code",
						String.valueOf(10078));
				parameterMap.put("context", context);
				parameterMap.put("userid", DataCacheShared.readData(
						MainActivity.this, "userid"));
				Object object = MessageAdapter.AdapterCode(parameterMap);
				if (object != null) {
					countMessage = (CountMessage) object;
				}
			} catch (Exception ex) {
				errorStr = ex.getMessage();
			}
			return countMessage;
		}

		@Override
		protected void onPostExecute(CountMessage result) {
			if (errorStr == null || errorStr.equals("")) {
				if (result != null) {
					// Badge rule: 1 to 99 shows the number, 100 or more shows "99+", and 0 or less
					// hides it; for example 150 shows "99+".
					if (result.getTotalMessage() > 0&& result.getTotalMessage() < 100) {
						tv_sixinnumber.setText("" + result.getTotalMessage());
						rl_numberlayout.setVisibility(View.VISIBLE);
					} else if (result.getTotalMessage() >= 100) {
						tv_sixinnumber.setText("99+");
						rl_numberlayout.setVisibility(View.VISIBLE);
					} else {
						rl_numberlayout.setVisibility(View.INVISIBLE);
					}

				}
			}
		}

	}
	
	/**
	 * 点击一级页面底部按钮响应
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.t1btn:
			changeBottomImage(0);
			break;
		case R.id.t2btn:
			changeBottomImage(1);
			break;
		case R.id.t3btn:

			// The centre button opens an activity instead of a page; both branches use request
			// code 100.
			if (!DataCacheShared.readData(context, "userid").equals("")) {
				Intent intnet = new Intent(context,ReleaseOneStepActivity.class);
				startActivityForResult(intnet, 100);
			} else {
				Intent intent = new Intent(context, LoginActivity.class);
				startActivityForResult(intent, 100);
			}

			break;
		case R.id.t4btn:
			changeBottomImage(2);
			break;
		case R.id.t5btn:
			changeBottomImage(3);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag;
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// Example: a press at time t shows the toast and sets exitTime to t; a press at t+1500
			// exits, while one at t+2500 shows the toast again and resets the timer.
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				Toast.makeText(getApplicationContext(), "再按一次退出程序",
						Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			} else {
				// Analytics is told before System.exit(0), which ends the whole process rather
				// than only this activity.
				MobclickAgent.onKillProcess(this);
				finish();
				System.runFinalizersOnExit(true);
				System.exit(0);
			}
			// Back is always consumed here, so the default finish never runs.
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	/**
	 * The argument is a page index from 0 to 3: t1btn maps to 0, t2btn to 1, t4btn to 2 and t5btn
	 * to 3.
	 */
	public void changeBottomImage(int intent) {
		switch (intent) {
		case 0:
			t1btn.setImageResource(R.drawable.home);
			t2btn.setImageResource(R.drawable.found1);
			t4btn.setImageResource(R.drawable.action1);
			t5btn.setImageResource(R.drawable.me1);
			currIndex = 0;
			mPager.setCurrentItem(currIndex);
			// Resetting to page 1 and clearing before the reload stops new results being appended
			// to old ones.
			homeadapter.setPage(1);
			homeadapter.clearDatas();
			// With no saved userid, the home list is hidden and the not_login view shown instead
			// of fetching.
			if (DataCacheShared.readData(context, "userid").equals("")) {// 判断用户是否已经登录 首页数据是否显示
																			
				homelistview.setVisibility(View.GONE);
				not_login.setVisibility(View.VISIBLE);

			} else {
				new GetHomeDataThread(true, context).execute();
			}
			break;
		case 1:
			t1btn.setImageResource(R.drawable.home1);
			t2btn.setImageResource(R.drawable.found);
			t4btn.setImageResource(R.drawable.action1);
			t5btn.setImageResource(R.drawable.me1);
			currIndex = 1;
			mPager.setCurrentItem(currIndex);
			findadapter.setPage(1);
			findadapter.clearDatas();
			findadapter.refdata();
			break;

		case 2:
			t1btn.setImageResource(R.drawable.home1);
			t2btn.setImageResource(R.drawable.found1);
			t4btn.setImageResource(R.drawable.action);
			t5btn.setImageResource(R.drawable.me1);
			currIndex = 2;
			mPager.setCurrentItem(currIndex);
			actionadapter.setPage(1);
			actionadapter.clearDatas();
			new GetActionDataThread(true, context).execute();
			break;

		case 3:
			t1btn.setImageResource(R.drawable.home1);
			t2btn.setImageResource(R.drawable.found1);
			t4btn.setImageResource(R.drawable.action1);
			t5btn.setImageResource(R.drawable.me);
			currIndex = 3;
			mPager.setCurrentItem(currIndex);
			// Opening page 3 hides the message badge.
			rl_numberlayout.setVisibility(View.INVISIBLE);

			// Both branches adjust the list height; only a logged-in user triggers
			// manadapter.playThread.
			if (!DataCacheShared.readData(context, "userid").equals("")) {

				changeFourPage_ListView_Height();

				manadapter.playThread();
			} else {
				changeFourPage_ListView_Height();
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Sends a fixed version "2.0" and platform "android" with request code 10062; when isupdate is
	 * "1" it opens OutputMessageOnlyActivity, so isupdate must not be null for a non-null result.
	 */
	public class CheckVersionThread extends
			AsyncTask<VersionInfo, VersionInfo, VersionInfo> {
		private String errorStr = null;

		@Override
		protected VersionInfo doInBackground(VersionInfo... params) {
			VersionInfo versionInfo = null;
			try {
				// 获取json数据
				HashMap<String, Object> parameterMap = new HashMap<String, Object>();
				parameterMap
						.put("code", String.valueOf(10062));
				parameterMap.put("context", context);
				parameterMap.put("version", "2.0");
				parameterMap.put("platform", "android");
				Object object = MessageAdapter.AdapterCode(parameterMap);
				if (object != null) {
					versionInfo = (VersionInfo) object;
				}
			} catch (Exception ex) {
				errorStr = ex.getMessage();
			}
			return versionInfo;
		}

		@Override
		protected void onPostExecute(VersionInfo result) {
			if (errorStr == null || errorStr.equals("")) {
				if (result != null && result.getIsupdate().equals("1")) {
					Intent intent = new Intent(MainActivity.this,OutputMessageOnlyActivity.class);
					startActivity(intent);
				}

			}
		}

	}
	
	/**
	 * 进入点赞列表
	 * 
	 * @param v
	 */
	public void redlist(View v) {
		startActivity(new Intent(context, RedListActivity.class));
	}
	
	
	/**
	 * 进入设置页面
	 * 
	 * @param v
	 */
	public void settingactivity(View v) {
		// Settings uses request code 400 and login uses 100.
		if (!DataCacheShared.readData(context, "userid").equals("")) {
			Intent intent = new Intent(context, SettingActivity.class);
			startActivityForResult(intent, 400);
		} else {
			Intent intent = new Intent(MainActivity.this, LoginActivity.class);
			startActivityForResult(intent, 100);
		}

	}
	
	/**
	 * Only delegates to the superclass; results for request codes 100 and 400 get no handling
	 * here.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	
	
	
}
