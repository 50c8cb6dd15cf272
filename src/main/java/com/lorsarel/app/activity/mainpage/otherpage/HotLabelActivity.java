/*
 * Shows a paged list of posts for one label, titled with the label text passed in the Intent. The
 * adapter keeps the current page number and page size, and each GetHotDataThread run asks
 * MessageAdapter.AdapterCode for that page and hands the bean back to the adapter. Pull-down
 * resets to page 1 and clears the list before fetching, while pull-up fetches the next page. The
 * page number only moves forward after a fetch succeeds.
 */
package com.lorsarel.app.activity.mainpage.otherpage;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lorsarel.app.R;
import com.lorsarel.app.activity.BaseActivity;
import com.lorsarel.app.activity.mainpage.otherpage.adapter.LabelHotAndTopAdapter;
import com.lorsarel.app.adapter.MessageAdapter;
import com.lorsarel.app.info.LabelHotAndTopInfoBean;
import com.lorsarel.app.pulltorefresh.PullToRefreshBase;
import com.lorsarel.app.pulltorefresh.PullToRefreshListView;

import java.util.HashMap;

public class HotLabelActivity extends BaseActivity {

	/**
	 * Starts as an empty string, but it is overwritten in onCreate by the "id" extra; when that
	 * extra is empty, the task looks the label up by its text instead.
	 */
	private String id="";
	private String content;
	@ViewInject(R.id.pull_refresh_list)
	private PullToRefreshListView pull_refresh_list;
	private LabelHotAndTopAdapter adapter;
	private LabelHotAndTopInfoBean datas;
	@ViewInject(R.id.tv_title) private TextView tv_title;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hotlabel);
		ViewUtils.inject(this);
		id =getIntent().getStringExtra("id");
		content=getIntent().getStringExtra("content");
		tv_title.setText(content);
		datas = new LabelHotAndTopInfoBean();
		adapter = new LabelHotAndTopAdapter(context, datas);
		// Page counting starts at 1 with 9 items per page; the background task reads both values
		// from the adapter when it builds each request.
		adapter.setPage(1);
		adapter.setPagesize(9);
		pull_refresh_list.setAdapter(adapter);
		pull_refresh_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>(){

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(getApplicationContext(),
		        		System.currentTimeMillis(),
			            DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
			                    | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// Pull-down starts over: the page goes back to 1 and the adapter's data is cleared
				// before the new request, so page 1 replaces the list instead of being appended.
				adapter.setPage(1);
				adapter.clearDatas();
				adapter.delThreaddata();
				HotLabelActivity.this.pull_refresh_list.setRefreshing();
				new GetHotDataThread().execute();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-up does not touch the page number, because the last successful fetch
				// already advanced it, so this asks for the next page.
				HotLabelActivity.this.pull_refresh_list.setRefreshing();
				new GetHotDataThread().execute();
			}
		});
		// First load of page 1 when the screen opens.
		new GetHotDataThread().execute();
	}
	
	public void back(View v){
		finish();
	}
	
	public class GetHotDataThread extends AsyncTask<LabelHotAndTopInfoBean, LabelHotAndTopInfoBean, LabelHotAndTopInfoBean>{
		private String errorStr = null;
		@Override
		protected LabelHotAndTopInfoBean doInBackground(LabelHotAndTopInfoBean... params) {
			LabelHotAndTopInfoBean labelHotAndTop=null;
			try{
				HashMap<String,Object> parameterMap =new HashMap<String,Object>(); 
				// A non-empty id sends request code 10046 with labelid; otherwise code 10045 is
				// sent with the label text as labelname.
				if(!id.equals("")){
					parameterMap.put("code", String.valueOf(10046));
					parameterMap.put("labelid", id);
				}else{
					parameterMap.put("code", String.valueOf(10045));
					parameterMap.put("labelname", content);
				}
				parameterMap.put("context", context);
				// Page and pagesize come from the adapter at the moment the task runs, so they
				// reflect any reset made just before execute().
				parameterMap.put("page", adapter.getPage());
				parameterMap.put("pagesize", adapter.getPagesize());
				Object object = MessageAdapter.AdapterCode(parameterMap);
				if(object !=null){
					labelHotAndTop =(LabelHotAndTopInfoBean)object;
				}
			}catch(Exception ex){
				// Any failure, including a failed cast of the response, ends here and leaves the
				// result null.
				errorStr =ex.getMessage();
			}
			return labelHotAndTop;
		}
		@Override
		protected void onPostExecute(LabelHotAndTopInfoBean result) {
			pull_refresh_list.onRefreshComplete();
			// An error message takes priority and is only toasted; the list and page stay
			// unchanged, so the same page is requested again on the next pull.
			if(errorStr!=null&& !errorStr.equals("")){
				showToast(errorStr);
			}else{
				if(result!=null){
				// After a successful fetch the page moves forward, so page 1 leads the next
				// pull-up to ask for page 2.
				adapter.setPage(adapter.getPage()+1);
				adapter.setDatas(result);
				}
			}
		}
	}

}
