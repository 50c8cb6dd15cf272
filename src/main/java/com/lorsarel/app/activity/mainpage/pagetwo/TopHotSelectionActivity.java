/*
 * Shows a paged, pull-to-refresh list of users for the style whose ID arrives in the launching
 * Intent's "id" extra, plus a join bar whose visibility follows the current user's status.
 * GetTopHotSelectionThread loads one page through MessageAdapter.AdapterCode, using the page
 * counter kept on the adapter, and advances that counter after each non-null result. Pulling down
 * resets the counter to 1 and clears the rows; pulling up fetches the page the counter points to.
 * GetTopHotStrustDataThread runs only when a userid is stored and sets the join bar from the
 * returned status. Coming back from the login screen reloads page 1 and, if a userid is now
 * stored, checks the status again.
 */
package com.lorsarel.app.activity.mainpage.pagetwo;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lorsarel.app.R;
import com.lorsarel.app.activity.BaseActivity;
import com.lorsarel.app.activity.mainpage.pagetwo.adapter.TopHotSelectionAdapter;
import com.lorsarel.app.activity.mainpage.setting.ApplyTophotActivity;
import com.lorsarel.app.activity.userpage.LoginActivity;
import com.lorsarel.app.adapter.MessageAdapter;
import com.lorsarel.app.info.TophotInfoBean;
import com.lorsarel.app.info.UserInfoBean;
import com.lorsarel.app.pulltorefresh.PullToRefreshBase;
import com.lorsarel.app.pulltorefresh.PullToRefreshListView;
import com.lorsarel.app.util.DataCacheShared;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TopHotSelectionActivity extends BaseActivity {

	@ViewInject(R.id.pull_refresh_list)
	private PullToRefreshListView pull_refresh_list;

	/**
	 * The adapter holds the page counter that each fetch sends and advances; datas is the list it
	 * starts with.
	 */
	private TopHotSelectionAdapter adapter;
	private List<UserInfoBean> datas;

	@ViewInject(R.id.rl_join)
	private RelativeLayout rl_join;

	/** 风格ID */
	private String id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tophotselection);
		ViewUtils.inject(this);

		// The join bar is drawn at half opacity and starts hidden. With no stored userid no status
		// is fetched, so the bar is shown at once; otherwise only statuses 0 or 3 reveal it.
		rl_join.setAlpha(0.5f);
		rl_join.setVisibility(View.GONE);
		if (!DataCacheShared.readData(context, "userid").equals("")) {
			new GetTopHotStrustDataThread().execute();
		} else {
			rl_join.setVisibility(View.VISIBLE);
		}

		// Must be read before the first list fetch at the end of onCreate, which sends it as
		// styleid.
		id = getIntent().getStringExtra("id");

		datas = new ArrayList<UserInfoBean>();
		adapter = new TopHotSelectionAdapter(context, datas, R.layout.row_tophotselection_item);
		// Paging starts at page 1 with 10 rows per page. After the first successful load the
		// counter reads 2, so the next pull-up requests page 2, then page 3.
		adapter.setPage(1);
		adapter.setPagesize(10);
		pull_refresh_list.setAdapter(adapter);

		pull_refresh_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Builds the last-updated text from the current time, with date and time in
				// abbreviated form.
				String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

				// Update the LastUpdatedLabel
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

				// Resetting to page 1 and clearing the rows before the fetch makes a pull-down
				// reload from the first page instead of requesting the next one.
				adapter.setPage(1);
				adapter.clearDatas();
				pull_refresh_list.setRefreshing();
				new GetTopHotSelectionThread().execute();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-up keeps the counter, so it requests whatever page the last successful load
				// advanced to.
				pull_refresh_list.setRefreshing();
				new GetTopHotSelectionThread().execute();
			}
		});

		new GetTopHotSelectionThread().execute();
	}

	public void back(View v) {
		finish();
	}

	/**
	 * With a stored userid this opens the apply screen. Otherwise it opens login with request code
	 * 100, which onActivityResult matches to reload.
	 */
	@OnClick(R.id.rl_join)
	public void gotutophot(View v) {
		if (!DataCacheShared.readData(context, "userid").equals("")) {
			startActivity(new Intent(this, ApplyTophotActivity.class));
		} else {
			Intent intent = new Intent(context, LoginActivity.class);
			startActivityForResult(intent, 100);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The reload runs for any resultCode, so closing the login screen without signing in also
		// refetches page 1.
		if (requestCode == 100) {
			if (requestCode == 100) {
				adapter.setPage(1);
				adapter.clearDatas();
				new GetTopHotSelectionThread().execute();
				if (!DataCacheShared.readData(context, "userid").equals("")) {
					new GetTopHotStrustDataThread().execute();
				}
			}
		}
	}

	/**
	 * 获取风格专区数据
	 */
	public class GetTopHotSelectionThread extends AsyncTask<List<UserInfoBean>, List<UserInfoBean>, List<UserInfoBean>> {

		/**
		 * Set on the background thread from the exception message and read in onPostExecute. An
		 * exception with a null message leaves it null, and onPostExecute then takes the branch
		 * used for a successful call.
		 */
		private String errorStr = null;

		@SuppressWarnings("unchecked")
		@Override
		protected List<UserInfoBean> doInBackground(List<UserInfoBean>... params) {
			List<UserInfoBean> users = null;
			try {
				HashMap<String, Object> parameterMap = new HashMap<String, Object>();
				parameterMap.put("code", String.valueOf(10044));
				parameterMap.put("context", context);
				parameterMap.put("uid", DataCacheShared.readData(context, "userid"));
				parameterMap.put("styleid", id);
				// Page and pagesize are read from the adapter, so each request follows the counter
				// that onPostExecute advances.
				parameterMap.put("page", adapter.getPage());
				parameterMap.put("pagesize", adapter.getPagesize());
				Object object = MessageAdapter.AdapterCode(parameterMap);
				if (object != null)
					users = (List<UserInfoBean>) object;
			} catch (Exception ex) {
				errorStr = ex.getMessage();
			}
			return users;
		}

		@Override
		protected void onPostExecute(List<UserInfoBean> result) {
			// Ends the refresh indicator before any check, so it stops whether the load succeeded
			// or failed.
			pull_refresh_list.onRefreshComplete();
			if (errorStr == null || errorStr.equals("")) {
				if (result != null) {
					// Only a non-null result advances the page. On an error or a null result the
					// counter stays put, so the next pull-up asks for the same page again.
					adapter.setPage(adapter.getPage() + 1);
					adapter.setDatas(result);
				}
			} else {
				showToast(errorStr);
			}
		}

	}

	/**
	 * Fetches a TophotInfoBean for the stored userid; its status decides whether the join bar is
	 * shown.
	 */
	class GetTopHotStrustDataThread extends AsyncTask<TophotInfoBean, TophotInfoBean, TophotInfoBean> {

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
				if (object != null)
					tophotInfo = (TophotInfoBean) object;
			} catch (Exception ex) {
				errorStr = ex.getMessage();
			}
			return tophotInfo;
		}

		@Override
		protected void onPostExecute(TophotInfoBean result) {
			super.onPostExecute(result);
			// Statuses 0 and 3 show the join bar and 1 and 2 hide it; no answer or any other status
			// leaves it as it was.
			if (errorStr != null && !errorStr.equals("")) {
				// An error shows a toast and leaves the bar as it was.
				showToast(errorStr);
			} else if (result == null) {
				return;
			} else if (result.getStatus() == 0) {
				rl_join.setVisibility(View.VISIBLE);
			} else if (result.getStatus() == 1) {
				rl_join.setVisibility(View.GONE);
			} else if (result.getStatus() == 2) {
				rl_join.setVisibility(View.GONE);
			} else if (result.getStatus() == 3) {
				rl_join.setVisibility(View.VISIBLE);
			}
		}

	}
}
