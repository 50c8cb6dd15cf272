/*
 * Lists the fans of the user named by the "uid" extra, twenty per page, through request code
 * 10028, and also sends the signed-in user's id as "opuid". Pull-down empties the list and starts
 * again from page 1, while pull-up asks for the next page. The adapter holds the page number,
 * which GetFansDataThread advances only after a load that returns a list.
 */
package com.lorsarel.app.activity.mainpage.otherpage;

import android.content.Context;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ListView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lorsarel.app.R;
import com.lorsarel.app.activity.BaseActivity;
import com.lorsarel.app.activity.mainpage.otherpage.adapter.FansAdapter;
import com.lorsarel.app.activity.task.BaseAsyncTask;
import com.lorsarel.app.adapter.MessageAdapter;
import com.lorsarel.app.info.FansInfoBean;
import com.lorsarel.app.pulltorefresh.PullToRefreshBase;
import com.lorsarel.app.pulltorefresh.PullToRefreshListView;
import com.lorsarel.app.util.DataCacheShared;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FansActivity extends BaseActivity {
	@ViewInject(R.id.pull_refresh_list)
	private PullToRefreshListView listview;
	private FansAdapter adapter;
	private List<FansInfoBean> datas;
	private String  uid ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fans);
		ViewUtils.inject(this);	
		uid = getIntent().getStringExtra("uid");
		datas = new ArrayList<FansInfoBean>();
		adapter = new FansAdapter(context,datas, R.layout.row_fans_item);
		adapter.setPage(1);
		adapter.setPagesize(20);
		listview.setAdapter(adapter);
		listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				// Update the LastUpdatedLabel
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// The page is reset and the list emptied before the request, so the reload starts
				// from the first page.
				adapter.setPage(1);
				adapter.clearDatas();
				listview.setRefreshing();
				new GetFansDataThread(false, context).execute();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Uses the page left by the last successful load; for example, after two loads it
				// asks for page 3.
				listview.setRefreshing();
				new GetFansDataThread(false, context).execute();
			}
		});
		// Only this first load shows the dialog; refresh loads pass false.
		new GetFansDataThread(true, context).execute();
	}
	
	public void back(View v){
		finish();
	}

	public class GetFansDataThread extends BaseAsyncTask<List<FansInfoBean>> {
		/**
		 * Set only when the request throws, and shown in onEnd when no list came back.
		 */
		private String errorStr = null;
		protected GetFansDataThread(boolean isDialog, Context context) {
			super(isDialog, context);
		}

		@Override
		protected List<FansInfoBean> doInBackground(List<FansInfoBean>... params) {
			List<FansInfoBean> fans = null;
			try {
				Map<String, Object> parameterMap = new HashMap<String, Object>();
				parameterMap.put("code", String.valueOf(10028));
				parameterMap.put("context", context);
				parameterMap.put("uid", uid);
				parameterMap.put("opuid", DataCacheShared.readData(context, "userid"));
				parameterMap.put("page", adapter.getPage());
				parameterMap.put("pagesize", adapter.getPagesize());
				Object object = MessageAdapter.AdapterCode(parameterMap);
				if (object != null) {
					fans = (List<FansInfoBean>) object;
				}
			} catch (Exception ex) {
				errorStr = ex.getMessage();
			}
			return fans;
		}

		@Override
		protected void onEnd(List<FansInfoBean> t) {
			// The indicator stops in every case; when the result is null and no message was kept,
			// nothing is shown.
			listview.onRefreshComplete();
			if (t != null) {
				adapter.setPage(adapter.getPage() + 1);
				adapter.setDatas(t);
			} else if (errorStr != null) {
				showToast(errorStr);
			}
		}
	}
}
