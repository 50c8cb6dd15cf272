/*
 * Shows the user's blacklist as a paged pull-to-refresh list. The BlackListAdapter holds both the
 * rows and the current page number. GetBlackListDataThread reads that page, requests it from
 * MessageAdapter.AdapterCode with code 10061, hands the result to the adapter and then moves the
 * page forward by one. Pulling down resets to page 1 and clears the rows first. Pulling up simply
 * requests the page the last load left behind.
 */
package com.lorsarel.app.activity.mainpage.setting;

import android.content.Context;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ListView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lorsarel.app.R;
import com.lorsarel.app.activity.BaseActivity;
import com.lorsarel.app.activity.mainpage.setting.adapter.BlackListAdapter;
import com.lorsarel.app.activity.task.BaseAsyncTask;
import com.lorsarel.app.adapter.MessageAdapter;
import com.lorsarel.app.info.BlackBeanInfo;
import com.lorsarel.app.pulltorefresh.PullToRefreshBase;
import com.lorsarel.app.pulltorefresh.PullToRefreshListView;
import com.lorsarel.app.util.DataCacheShared;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 黑名单
 */
public class BlackListActivity extends BaseActivity {
	@ViewInject(R.id.pull_refresh_list)
	private PullToRefreshListView pull_refresh_list;
	/**
	 * Owns the list rows and the paging cursor that GetBlackListDataThread reads and advances.
	 */
	private BlackListAdapter adapter;
	private List<BlackBeanInfo> datas;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_blacklist);
		ViewUtils.inject(this);
		datas = new ArrayList<BlackBeanInfo>();
		adapter = new BlackListAdapter(this, datas, R.layout.row_blacklist_item);
		// Pages are counted from 1, with 10 rows per request.
		adapter.setPage(1);
		adapter.setPagesize(10);
		pull_refresh_list.setAdapter(adapter);
		pull_refresh_list
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						String label = DateUtils.formatDateTime(
								getApplicationContext(),
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);

						// Update the LastUpdatedLabel
						refreshView.getLoadingLayoutProxy()
								.setLastUpdatedLabel(label);
						// Resetting the page and clearing the rows before the request makes a
						// pull-down reload the list from its first page.
						adapter.setPage(1);
						adapter.clearDatas();
						pull_refresh_list.setRefreshing();
						GetBlackListDataThread task = new GetBlackListDataThread(
								true, context);
						task.execute();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// No page change here: the previous onEnd already advanced the page, so
						// this fetches the next one.
						pull_refresh_list.setRefreshing();
						GetBlackListDataThread task = new GetBlackListDataThread(
								true, context);
						task.execute();
					}

				});
		// First load on opening, for page 1.
		GetBlackListDataThread task = new GetBlackListDataThread(
				true, context);
		task.execute();
	}

	/*
	 * 返回
	 */
	public void back(View v) {
		finish();
	}
	/**
	 * 得到黑名单数据
	 * 
	 */
	public class GetBlackListDataThread extends BaseAsyncTask<List<BlackBeanInfo>> {

		protected GetBlackListDataThread(boolean isDialog, Context context) {
			super(isDialog, context);
		}

		@SuppressWarnings("unchecked")
		@Override
		protected List<BlackBeanInfo> doInBackground(List<BlackBeanInfo>... params) {
			List<BlackBeanInfo> blacklist = null;
			try {
				HashMap<String, Object> parameterMap = new HashMap<String, Object>();
				parameterMap.put("code", String.valueOf(10061));
				parameterMap.put("context", context);
				parameterMap.put("uid", DataCacheShared.readData(context,
						"userid"));
				// Page and page size are read from the adapter at request time, so whatever page
				// the last onEnd left is the one requested.
				parameterMap.put("page", adapter.getPage());
				parameterMap.put("pagesize", adapter.getPagesize());
				Object object = MessageAdapter.AdapterCode(parameterMap);
				if (object != null) {
					blacklist = (List<BlackBeanInfo>) object;
				}
			} catch (Exception ex) {
				errorStr = ex.getMessage();
			}
			return blacklist;
		}

		@Override
		protected void onEnd(List<BlackBeanInfo> t) {
			adapter.setDatas(t);
			// Trace: the first load asks for page 1 and leaves 2; a pull-up asks for 2 and leaves
			// 3; a pull-down sets 1 again before asking.
			adapter.setPage(adapter.getPage()+1);
			pull_refresh_list.onRefreshComplete();
		}

	}
}
