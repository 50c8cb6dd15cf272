/*
 * Lists followed users for the user id passed in the intent's "uid" extra, in a pull-to-refresh
 * list paged ten at a time. GetTakeCareDataThread, built on BaseAsyncTask, sends that id together
 * with the current user's id and the adapter's page settings. Each non-null result advances the
 * adapter's page and is handed to the adapter. The first load passes true as the dialog flag,
 * while refreshes pass false.
 */
package com.lorsarel.app.activity.mainpage.pageone;

import android.content.Context;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ListView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lorsarel.app.R;
import com.lorsarel.app.activity.BaseActivity;
import com.lorsarel.app.activity.mainpage.pageone.adapter.TakeCareAdapter;
import com.lorsarel.app.activity.task.BaseAsyncTask;
import com.lorsarel.app.adapter.MessageAdapter;
import com.lorsarel.app.info.FansInfoBean;
import com.lorsarel.app.pulltorefresh.PullToRefreshBase;
import com.lorsarel.app.pulltorefresh.PullToRefreshListView;
import com.lorsarel.app.util.DataCacheShared;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 关注界面
 * 
 */
public class TakeCareActivity extends BaseActivity {
	@ViewInject(R.id.pull_refresh_list)
	private PullToRefreshListView listview;
	private List<FansInfoBean> datas = null;
	private TakeCareAdapter adapter;
	/**
	 * Whose follow list is shown; read from the intent, and null if the extra is absent.
	 */
	private String uid;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_takecare);
		ViewUtils.inject(this);
		uid = getIntent().getStringExtra("uid");
		datas = new ArrayList<FansInfoBean>();
		adapter = new TakeCareAdapter(context, datas,R.layout.row_takecare_item);
		adapter.setPage(1);
		adapter.setPagesize(10);
		listview.setAdapter(adapter);
		new GetTakeCareDataThread(true,context).execute();

		listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(getApplicationContext(),
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// Pull-down restarts paging at 1 and empties the adapter before the request reads
				// the page number.
				adapter.setPage(1);
				adapter.clearDatas();
				listview.setRefreshing();
				new GetTakeCareDataThread(false,context).execute();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				listview.setRefreshing();
				// Pull-up reuses the page number already advanced by the last successful load.
				new GetTakeCareDataThread(false,context).execute();
			}
		
		});
	}

	public void back(View view) {
		finish();
	}

	
	public class GetTakeCareDataThread extends BaseAsyncTask<List<FansInfoBean>>{

		private String errorStr = null;
		protected GetTakeCareDataThread(boolean isDialog, Context context) {
			super(isDialog, context);
		}

		@Override
		protected List<FansInfoBean> doInBackground(List<FansInfoBean>... params) {
			List<FansInfoBean> fans = null;
			try {
				HashMap<String, Object> parameterMap = new HashMap<String, Object>();
				parameterMap.put("code", String.valueOf(10029));
				parameterMap.put("context", context);
				parameterMap.put("uid", uid);
				// The viewer's own id from the shared cache goes in as "opuid", separate from the
				// listed user's uid.
				parameterMap.put("opuid", DataCacheShared.readData(context, "userid"));
				parameterMap.put("page", adapter.getPage());
				parameterMap.put("pagesize", adapter.getPagesize());
				Object object = MessageAdapter.AdapterCode(parameterMap);
				if (object != null) {
					fans = (List<FansInfoBean>) object;
				}
			} catch (Exception ex) {
				// Only the message is kept; the list stays null, so onEnd leaves the page number
				// and data unchanged.
				this.errorStr = ex.getMessage();
			}
			return fans;
		}

		@Override
		protected void onEnd(List<FansInfoBean> t) {
			// The refresh indicator is stopped before the result check, so it also stops when the
			// load fails.
			listview.onRefreshComplete();
			if(t != null){
				adapter.setPage(adapter.getPage()+1);
				adapter.setDatas(t);
			}
		}
		
		
	}
}
