/*
 * Settings screen whose buttons open further pages, some plainly and some for a result.
 * onActivityResult handles those results by request code: 100 for the profile edit, 101 for logout
 * confirmation, 300 for the application page and 400 for cache-clear confirmation. On create it
 * either uses the cached "istophot" flag or fetches the status through GetTopHotStrustDataThread.
 * That task sets the status views, the bo flag that gates applyadd and the rejection reason, and
 * writes the flag back to the cache.
 */
package com.lorsarel.app.activity.mainpage.setting;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lorsarel.app.R;
import com.lorsarel.app.activity.BaseActivity;
import com.lorsarel.app.activity.mainpage.notpage.TheSaveActivity;
import com.lorsarel.app.activity.mainpage.otherpage.ChangeUserInfoActivity;
import com.lorsarel.app.activity.utilpage.YesOrNoPageActivity;
import com.lorsarel.app.adapter.MessageAdapter;
import com.lorsarel.app.info.TophotInfoBean;
import com.lorsarel.app.util.DataCacheShared;
import com.lorsarel.app.util.Utils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class SettingActivity extends BaseActivity {

	@ViewInject(R.id.iv_intophot)
	private ImageView iv_intophot;

	@ViewInject(R.id.iv_go_on)
	private ImageView iv_go_on;

	@ViewInject(R.id.tv_struts)
	private TextView tv_struts;

	@ViewInject(R.id.tv_cache)
	private TextView tv_cache;
	/**
	 * Rejection reason from the last status-3 result, passed to ApplyTophotActivity; null until
	 * such a result arrives.
	 */
	private String reason;
	/**
	 * lb : 成功修改用户信息表示标识
	 */
	private int lb = -1;
	/**
	 * Gates applyadd: set true only for a status result of 0 or 3, and cleared for 1, 2 and while
	 * the re-fetch after request 300 is pending.
	 */
	private boolean bo = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		ViewUtils.inject(this);
		tv_struts.setVisibility(View.GONE);
		iv_intophot.setVisibility(View.GONE);
		// A cached "1" (written for status 2) skips the network fetch and shows the icon directly;
		// any other cached value triggers a fetch.
		if (!DataCacheShared.readData(SettingActivity.this, "istophot").equals("1")) {
			new GetTopHotStrustDataThread().execute();
		} else {
			bo = false;
			iv_go_on.setVisibility(View.GONE);
			iv_intophot.setVisibility(View.VISIBLE);
		}
	}

	public void back(View v) {
		// lb is 1 only after ChangeUserInfoActivity returned result code 100, and only then does
		// the caller get result 100 with "lb"="1".
		if (lb == 1) {
			Intent it = new Intent();
			it.putExtra("lb", "1");
			setResult(100, it);
		}
		finish();
	}

	/**
	 * 进入MyTicket页
	 * 
	 * @param v
	 */
	public void openticket(View v) {
		Intent intent = new Intent(context, MyTicketActivity.class);
		startActivity(intent);
	}

	/**
	 * 进入我的收入页面
	 * 
	 * @param v
	 */
	public void openrevenue(View v) {
		Intent intent = new Intent(context, MyRevenueActivity.class);
		startActivity(intent);
	}

	/**
	 * 进入Level页面
	 * 
	 * @param v
	 */
	public void openlevel(View v) {
		Intent intent = new Intent(context, MyLevelActivity.class);
		startActivity(intent);
	}

	/**
	 * 申请加V页面
	 * 
	 * @param v
	 */
	public void applyadd(View v) {
		// Does nothing until a fetched status has set bo.
		if (bo) {
			Intent intent = new Intent(context, ApplyTophotActivity.class);
			intent.putExtra("reason", reason);
			startActivityForResult(intent, 300);
		}

	}

	/**
	 * 意见反馈
	 * 
	 * @param v
	 */
	public void feedback(View v) {
		startActivity(new Intent(context, FeedBackActivity.class));
	}

	/**
	 * 邀请朋友
	 * 
	 * @param v
	 */
	public void invitefriends(View v) {
		startActivity(new Intent(context, InviteFriendsActivity.class));
	}

	/**
	 * 修改密码
	 * 
	 * @param v
	 */
	public void thesave(View v) {
		startActivity(new Intent(context, TheSaveActivity.class));
	}

	/**
	 * 修改个人信息
	 * 
	 * @param v
	 */
	public void changeuserinfo(View v) {
		Intent intent = new Intent(context, ChangeUserInfoActivity.class);
		startActivityForResult(intent, 100);

	}

	/**
	 * 进入黑名单页面
	 * 
	 * @param v
	 */
	public void blacklist(View v) {
		startActivity(new Intent(context, BlackListActivity.class));
	}

	/**
	 * 关于我
	 * 
	 * @param v
	 */
	public void aboutme(View v) {
		startActivity(new Intent(context, AboutMeActivity.class));
	}

	/**
	 * 清除缓存
	 * 
	 * @param v
	 */
	public void clearcache(View v) {
		Intent intent = new Intent(this, YesOrNoPageActivity.class);
		intent.putExtra("title", "是否清除缓存？");
		startActivityForResult(intent, 400);
	}

	/**
	 * 处理注销登录
	 * 
	 * @param v
	 */
	public void logout(View v) {
		Intent intent = new Intent(this, YesOrNoPageActivity.class);
		intent.putExtra("title", "是否确认退出？");
		startActivityForResult(intent, 101);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The confirmation pages answer with result 100 and a "yesORno" extra; only "1" leads to
		// any action.
		if (requestCode == 100 && resultCode == 100) {
			lb = 1;
		} else if (requestCode == 101 && resultCode == 100) {
			if ("1".equals(data.getStringExtra("yesORno"))) {
				// Logout clears every cached value, then returns result 100 with "exit"="1" and
				// closes.
				DataCacheShared.ClearAllData(this);
				Intent intent = new Intent();
				intent.putExtra("exit", "1");
				setResult(100, intent);
				finish();
			}
		} else if (requestCode == 300 && resultCode == 300) {
			// bo is cleared before the re-fetch so applyadd does nothing until the new status
			// arrives.
			bo = false;
			new GetTopHotStrustDataThread().execute();
		}

		else if (requestCode == 400 && resultCode == 100) {
			if ("1".equals(data.getStringExtra("yesORno"))) {
				// Clears the internal cache, then deletes three folders under external storage.
				Utils.cleanInternalCache(context);
				File sd = Environment.getExternalStorageDirectory();
				String path = sd.getPath() + "/tophotCache/Camera/";
				Utils.DeleteFile(new File(path));
				String path1 = sd.getPath() + "/LorsaRelApp/";
				Utils.DeleteFile(new File(path1));
				String path2 = sd.getPath() + "/tophotCache/Camera_huancun/";
				Utils.DeleteFile(new File(path2));
			}
		}
	}

	class GetTopHotStrustDataThread extends AsyncTask<TophotInfoBean, TophotInfoBean, TophotInfoBean> {

		/**
		 * Set only when the request throws; onPostExecute checks it before the result.
		 */
		private String errorStr = null;

		@Override
		protected TophotInfoBean doInBackground(TophotInfoBean... params) {
			TophotInfoBean tophotInfo = null;
			try {
				HashMap<String, Object> parameterMap = new HashMap<String, Object>();
				parameterMap.put("code", String.valueOf(10051));
				parameterMap.put("context", context);
				parameterMap.put("uid", DataCacheShared.readData(context, "userid"));
				Object object = MessageAdapter.AdapterCode(parameterMap);
				if (object != null) {
					tophotInfo = (TophotInfoBean) object;
				}
			} catch (Exception ex) {
				errorStr = ex.getMessage();
			}
			return tophotInfo;
		}

		@Override
		protected void onPostExecute(TophotInfoBean result) {
			super.onPostExecute(result);
			// An error message takes precedence: the toast is shown and the views and cache stay
			// unchanged, and a null result without an error also changes nothing.
			if (errorStr != null && !errorStr.equals("")) {
				showToast(errorStr);
			} else if (result != null) {
				// Each status sets views and a cached flag: 0 stores "0"; 1 shows the pending text
				// and stores "2"; 2 shows the icon and stores "1"; 3 shows the rejected text,
				// keeps the reason and stores "0"; any other value changes nothing.
				if (result.getStatus() == 0) {
					bo = true;
					tv_struts.setVisibility(View.GONE);
					Map<String, String> dataMap = new HashMap<String, String>();
					dataMap.put("istophot", "0");
					DataCacheShared.writeData(context, dataMap);

				} else if (result.getStatus() == 1) {
					bo = false;
					iv_go_on.setVisibility(View.GONE);
					tv_struts.setText("审核中");
					tv_struts.setVisibility(View.VISIBLE);
					iv_intophot.setVisibility(View.GONE);
					Map<String, String> dataMap = new HashMap<String, String>();
					dataMap.put("istophot", "2");
					DataCacheShared.writeData(context, dataMap);
				} else if (result.getStatus() == 2) {
					bo = false;
					iv_go_on.setVisibility(View.GONE);
					iv_intophot.setVisibility(View.VISIBLE);
					Map<String, String> dataMap = new HashMap<String, String>();
					// Storing "1" makes the next onCreate skip the fetch.
					dataMap.put("istophot", "1");
					DataCacheShared.writeData(context, dataMap);
				} else if (result.getStatus() == 3) {

					tv_struts.setText("已拒绝");
					tv_struts.setVisibility(View.VISIBLE);
					iv_go_on.setVisibility(View.VISIBLE);
					iv_intophot.setVisibility(View.GONE);
					reason = result.getReason();
					Map<String, String> dataMap = new HashMap<String, String>();
					dataMap.put("istophot", "0");
					DataCacheShared.writeData(context, dataMap);
					bo = true;
				}

			}

		}

	}

}
