/*
 * Lists the users who joined one activity in a pull-to-refresh grid, fetched fifty per page. A
 * background task sends the aid, page and pagesize held by the adapter to
 * MessageAdapter.AdapterCode. On a non-empty result it hands the list to the adapter and advances
 * the page. Pulling down clears the shared list and resets the page to 1 before fetching, and
 * pulling up fetches whatever page the counter now holds. The adapter's page counter is state that
 * both the refresh listener and the task read and change.
 */
package com.lorsarel.app.activity.mainpage.action;

import android.content.Context;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.GridView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lorsarel.app.R;
import com.lorsarel.app.activity.BaseActivity;
import com.lorsarel.app.activity.mainpage.action.adapter.ActionJoinUsMoreAdapter;
import com.lorsarel.app.activity.task.BaseAsyncTask;
import com.lorsarel.app.adapter.MessageAdapter;
import com.lorsarel.app.info.UserInfoBean;
import com.lorsarel.app.pulltorefresh.PullToRefreshBase;
import com.lorsarel.app.pulltorefresh.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ActionJoinUsMoreActivity extends BaseActivity
{
	@ViewInject(R.id.pull_refresh_grid) private PullToRefreshGridView pull_refresh_grid;
	private ActionJoinUsMoreAdapter adapter;
	private List<UserInfoBean> datas;
	private String aid;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_actionjoinusmore);
		ViewUtils.inject(this);
		aid=this.getIntent().getStringExtra("aid");
		// This list is handed to the adapter and is cleared in place on pull-down.
		datas=new ArrayList<UserInfoBean>();
		adapter=new ActionJoinUsMoreAdapter(context, datas, R.layout.item_offlineaction);
		adapter.setPage(1);
		adapter.setPagesize(50);
		pull_refresh_grid.setAdapter(adapter);
		pull_refresh_grid.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>()
		{
			
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<GridView> refreshView)
			{
				// Builds an abbreviated date-and-time label, shown as the last update in the pull
				// header.
				final String label = DateUtils.formatDateTime(getApplicationContext(),
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);						
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				datas.clear();
				adapter.setPage(1);
				new GetActionJoinUsMoreDataThread(true, context).execute();	
				
			}
			
			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<GridView> refreshView)
			{
				// No reset here, because onEnd has already moved the page counter past the last
				// page loaded. After a successful first load the page is 2, so a pull-up requests
				// page 2.
				new GetActionJoinUsMoreDataThread(true, context).execute();
			}
		});
		new GetActionJoinUsMoreDataThread(true, context).execute();
	}
	public void back(View v)
	{
		finish();
	}
	public class GetActionJoinUsMoreDataThread extends
	BaseAsyncTask<List<UserInfoBean>> {
		protected GetActionJoinUsMoreDataThread(boolean isDialog,
				Context context) {
			super(isDialog, context);
		}
		@Override
		protected List<UserInfoBean> doInBackground(List<UserInfoBean>... params) {
			// Stays null if the call throws or returns nothing; the exception message is kept in
			// errorStr.
			List<UserInfoBean> users = null;
			try {
				HashMap<String, Object> parameterMap = new HashMap<String, Object>();
				parameterMap.put("context", context);
				parameterMap.put("code",String.valueOf(10079));
				parameterMap.put("page", adapter.getPage());
				parameterMap.put("pagesize", adapter.getPagesize());
				parameterMap.put("aid", aid);
				Object object = MessageAdapter.AdapterCode(parameterMap);
				if (object != null) {
					// Unchecked cast: the result for this code is taken to be a list of
					// UserInfoBean.
					users = (List<UserInfoBean>) object;
				}
			} catch (Exception ex) {
				errorStr = ex.getMessage();
			}
			return users;
		}

		@Override
		protected void onEnd(List<UserInfoBean> t) {
			// The refresh indicator is stopped first, so it ends even when nothing came back.
			pull_refresh_grid.onRefreshComplete();
			// The page advances only on a non-empty result, so an empty or failed fetch requests
			// the same page again on the next pull-up.
			if(t!=null&&t.size()>0)
			{
				adapter.setPage(adapter.getPage()+1);
				adapter.setDatas(t);
				
			}
		}
		
	}

}
