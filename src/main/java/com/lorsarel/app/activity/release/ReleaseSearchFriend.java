/*
 * Searches users by name and returns the chosen one to the caller. An editor action on the search
 * box, a pull-down or a pull-up runs SearchFriendThread. That task sends the query together with
 * the adapter's current page and page size to MessageAdapter.AdapterCode, and onEnd gives a
 * non-empty batch to the adapter and advances the page. Starting a new search or pulling down
 * resets the page to 1 and clears the list first. Tapping a row returns userid and name with
 * result 100, and the hardware back key is swallowed.
 */
package com.lorsarel.app.activity.release;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lorsarel.app.R;
import com.lorsarel.app.activity.BaseActivity;
import com.lorsarel.app.activity.release.adapter.SearchFriendAdapter;
import com.lorsarel.app.activity.task.BaseAsyncTask;
import com.lorsarel.app.adapter.MessageAdapter;
import com.lorsarel.app.info.UserInfoBean;
import com.lorsarel.app.pulltorefresh.PullToRefreshBase;
import com.lorsarel.app.pulltorefresh.PullToRefreshListView;
import com.lorsarel.app.util.DataCacheShared;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ReleaseSearchFriend extends BaseActivity
{
	
	@ViewInject(R.id.pull_refresh_list)
	private PullToRefreshListView pull_refresh_list;
	
	@ViewInject(R.id.et_search)
	private EditText et_search;
	/**
	 * Shown only while a search has returned rows.
	 */
	private ImageView iv_deldata;
	
	/**
	 * The list passed to the adapter; onItemClick reads the chosen user from it by position.
	 */
	private List<UserInfoBean> datas;
	private SearchFriendAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_release_searchfriend);
		ViewUtils.inject(this);
		
		datas = new ArrayList<UserInfoBean>();
		
		adapter = new SearchFriendAdapter(context,datas,R.layout.row_release_searchfriend);
		
		pull_refresh_list.setAdapter(adapter);
		iv_deldata=(ImageView) findViewById(R.id.iv_deldata);
		iv_deldata.setVisibility(View.GONE);
		
		pull_refresh_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>()
		{
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
			{
				// Do work to refresh the list here.
				String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				
				// Update the LastUpdatedLabel
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				
				// Resetting to page 1 and clearing first makes a pull-down reload from the start
				// instead of appending.
				adapter.setPage(1);
				adapter.clearDatas();
				
				pull_refresh_list.setRefreshing();
			
				new SearchFriendThread(false,context).execute();
			}
			
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
			{
				// A pull-up keeps the current page, which onEnd advanced, so it fetches the next
				// batch.
				pull_refresh_list.setRefreshing();
				new SearchFriendThread(false,context).execute();
			}
		});
		
		/**
		 * 搜索人
		 */
		et_search.setOnEditorActionListener(new TextView.OnEditorActionListener()
		{
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
			{
				// Any editor action hides the keyboard; an empty query starts no search, and
				// returning true consumes the action either way.
				hideKeyboard();
				if (et_search.getText().length() > 0)
				{
					adapter.setPage(1);
					adapter.clearDatas();
					new SearchFriendThread(true,context).execute();					
				}
				
				
				return true;
			}
		});
		
		pull_refresh_list.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				Intent intent =new Intent();
				// Subtracts one from the list position, so position 1 maps to datas.get(0).
				intent.putExtra("userid",datas.get(position-1).getId());
				intent.putExtra("name",datas.get(position-1).getName());
				setResult(100,intent);
				hideKeyboard();
				finish();
			}
		});
	}
	@OnClick(R.id.iv_deldata)
	public void iv_deldata(View v){
		// Only the adapter is cleared; the page number is left as it is until the next search
		// resets it.
		adapter.clearDatas();
		iv_deldata.setVisibility(View.GONE);
	}
	public void back(View v){
		// Closes only when no rows are shown; with results on screen, the user must clear them
		// first. -1 is the value of Activity.RESULT_OK, sent without data.
		if(adapter.getCount()==0){
			hideKeyboard();
			setResult(-1,null);
			finish();
		}
		
	}
	

	/**
	 * 拦截返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Consuming the back key leaves back() and row taps as the only ways out of the screen.
		if(event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK)
		{
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	private class SearchFriendThread extends BaseAsyncTask<List<UserInfoBean>> 
	{
		protected SearchFriendThread(boolean isDialog, Context context)
		{
			super(isDialog, context);
		}
		
		@SuppressWarnings("unchecked")
		@Override
		protected List<UserInfoBean> doInBackground(List<UserInfoBean>... params)
		{
			List<UserInfoBean> users = null;
			
			try
			{
				HashMap<String, Object> parameterMap = new HashMap<String, Object>();
				
				parameterMap.put("code", String.valueOf(10011));
				
				parameterMap.put("context", context);
				
				parameterMap.put("userid", DataCacheShared.readData(context, "userid"));
				parameterMap.put("username", et_search.getText());
				// The adapter holds the paging state, so each request asks for the page after the
				// last successful batch.
				parameterMap.put("page", adapter.getPage());
				parameterMap.put("pagesize", adapter.getPagesize());
				
				Object object = MessageAdapter.AdapterCode(parameterMap);
				
				if (object != null)
					users = (List<UserInfoBean>) object;
				
			}
			catch (Exception ex)
			{
				errorStr = ex.getMessage();
			}
			return users;
		}
		
		@Override
		protected void onEnd(List<UserInfoBean> t)
		{
			// Ends the refresh spinner for every outcome, including failure.
			pull_refresh_list.onRefreshComplete();
			
			if (t != null)
			{
				if (t.size()>0)
				{
					iv_deldata.setVisibility(View.VISIBLE);
					// Advances only after a non-empty batch; for example, page 1 returns rows and
					// the next pull-up then asks for page 2.
					adapter.setPage(adapter.getPage() + 1);
					adapter.setDatas(t);
				}
				else
				{				
					// An empty batch shows this message, while a null result from a failure shows
					// nothing.
					showToast("未找到用户");
					iv_deldata.setVisibility(View.GONE);
				}
			}
		}
	}
	
	
	
}
