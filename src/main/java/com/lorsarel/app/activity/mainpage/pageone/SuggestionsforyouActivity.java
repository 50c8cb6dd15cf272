/*
 * Lists suggested users in a pull-to-refresh list that loads pages of ten and lets the user follow
 * all listed users at once. The current page number lives on the adapter. It starts at 1,
 * pull-down resets it and clears the data, and each successful GetSuggestionforyouDataThread run
 * advances it by one, so a later pull-up requests the next page. guanzhuall sends every id in
 * datas in one SetCareThread call, and both it and back close the screen with result code 100.
 */
package com.lorsarel.app.activity.mainpage.pageone;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ListView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lorsarel.app.R;
import com.lorsarel.app.activity.BaseActivity;
import com.lorsarel.app.activity.mainpage.pageone.adapter.SuggestionsforyouAdatper;
import com.lorsarel.app.adapter.MessageAdapter;
import com.lorsarel.app.info.UserInfoBean;
import com.lorsarel.app.pulltorefresh.PullToRefreshBase;
import com.lorsarel.app.pulltorefresh.PullToRefreshListView;
import com.lorsarel.app.util.DataCacheShared;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * for you界面
 */
public class SuggestionsforyouActivity extends BaseActivity{
	@ViewInject(R.id.pull_refresh_list)
	private PullToRefreshListView pull_refresh_list;
	private List<UserInfoBean> datas;
	private SuggestionsforyouAdatper adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_suggestionforyou);
		ViewUtils.inject(this);
		datas = new ArrayList<UserInfoBean>();
		adapter = new SuggestionsforyouAdatper(context, datas,R.layout.row_suggestionsforyou_item);
		adapter.setPage(1);
		adapter.setPagesize(10);
		pull_refresh_list.setAdapter(adapter);
		pull_refresh_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-down stamps the current date and time as the last-updated label before
				// reloading from page 1.
				String label = DateUtils.formatDateTime(getApplicationContext(),
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// Resetting to page 1 and clearing both lists must happen before the request,
				// since doInBackground reads the page number from the adapter.
				adapter.setPage(1);
				datas.clear();
				adapter.clearDatas();
				pull_refresh_list.setRefreshing();
				new GetSuggestionforyouDataThread().execute();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				pull_refresh_list.setRefreshing();
				// Pull-up keeps the page number the previous successful load already advanced;
				// e.g. after page 1 has loaded it asks for page 2.
				new GetSuggestionforyouDataThread().execute();
			}
		
		});
		new GetSuggestionforyouDataThread().execute();
	}
	public void back(View v){
		// Result code 100 is reported to the calling activity on the way out.
		setResult(100);
		finish();
	}
	
	public void guanzhuall(View v){
		// Ids are joined with "##" after each one, so ids 7 and 9 give "7##9##"; an empty list
		// gives an empty string.
		String careid = "";
		for (int i = 0; i < datas.size(); i++) {
			careid = careid+datas.get(i).getId()+"##";
		}
		new SetCareThread(careid).execute();
	}

	
	public class GetSuggestionforyouDataThread extends AsyncTask<List<UserInfoBean>, List<UserInfoBean>, List<UserInfoBean>>{

		private String errorStr = null;

		@Override
		protected List<UserInfoBean> doInBackground(List<UserInfoBean>... params) {
			List<UserInfoBean> users = null;
			try {
				HashMap<String, Object> parameterMap = new HashMap<String, Object>();
				parameterMap.put("code", String.valueOf(10017));
				parameterMap.put("context", context);
				// Page and page size are read from the adapter's current values at the moment the
				// background work runs.
				parameterMap.put("page", adapter.getPage());
				parameterMap.put("pagesize", adapter.getPagesize());
				Object object = MessageAdapter.AdapterCode(parameterMap);
				if (object != null) {
					users = (List<UserInfoBean>) object;
				}
			} catch (Exception ex) {
				this.errorStr = ex.getMessage();
			}
			return users;
		}

		@Override
		protected void onPostExecute(List<UserInfoBean> result) {
			// The indicator stops either way; a captured error message is shown.
			pull_refresh_list.onRefreshComplete();
			if ((errorStr == null) || (errorStr.equals(""))){
				if(result != null){
					// The page advances only on a non-null result, so a failed load retries the
					// same page next time.
					adapter.setPage(adapter.getPage()+1);
					adapter.setDatas(result);
				}
			}else{
				showToast(errorStr);
			}
		}
		
		
	}
	
	public class SetCareThread extends AsyncTask<Integer, Integer, Integer>{

		private String errorStr = null;
		private String uid;
		/**
		 * Holds the joined id string, which is sent as the "uid" parameter.
		 */
		public SetCareThread(String uid){
			this.uid =uid;
		}
		@Override
		protected Integer doInBackground(Integer... params) {
			Integer result = null;
			try {
				HashMap<String, Object> parameterMap = new HashMap<String, Object>();
				parameterMap.put("code", String.valueOf(10019));
				parameterMap.put("context", context);
				parameterMap.put("uid", uid);
				// The current user's id goes in as "fans", alongside the ids being followed.
				parameterMap.put("fans", DataCacheShared.readData(context, "userid"));
				Object object = MessageAdapter.AdapterCode(parameterMap);
				if (object != null) {
					result = (Integer) object;
				}
			} catch (Exception ex) {
				this.errorStr = ex.getMessage();
			}
			return result;
		}
		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			// Closes with result 100 whatever the call returned.
			setResult(100);
			finish();
		}
	}
}
