/*
 * Shows the user's tickets as two pull-to-refresh lists, one per pager page: page 0 is built by
 * initfinshView and page 1 by initcheckinView. Each list has its own data list, adapter and task
 * class. The adapter holds the page counter and page size, which the task reads when it builds its
 * request and advances when a non-empty page arrives. Pull-down resets the counter to 1 and clears
 * the rows before fetching; pull-up fetches whatever page the counter holds. Tapping a row opens
 * OffLineActionActivity with that row's aid, and the two header layouts switch pages through
 * onClick.
 */
package com.lorsarel.app.activity.mainpage.setting;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lorsarel.app.R;
import com.lorsarel.app.activity.BaseActivity;
import com.lorsarel.app.activity.mainpage.action.OffLineActionActivity;
import com.lorsarel.app.activity.mainpage.setting.adapter.MyTicketCheckinAdapter;
import com.lorsarel.app.activity.mainpage.setting.adapter.MyTicketFinshAdapter;
import com.lorsarel.app.activity.release.adapter.MyPagerAdapter;
import com.lorsarel.app.activity.task.BaseAsyncTask;
import com.lorsarel.app.adapter.MessageAdapter;
import com.lorsarel.app.info.ActOrderApprovalInfoBean;
import com.lorsarel.app.pulltorefresh.PullToRefreshBase;
import com.lorsarel.app.pulltorefresh.PullToRefreshListView;
import com.lorsarel.app.util.DataCacheShared;
import com.lorsarel.app.views.MyViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyTicketActivity extends BaseActivity implements View.OnClickListener {
	@ViewInject(R.id.finishlayout)
	private RelativeLayout finishlayout;

	@ViewInject(R.id.checkinlayout)
	private RelativeLayout checkinlayout;
	

	@ViewInject(R.id.finishlineview)
	private View finishlineview;
	
	@ViewInject(R.id.checkinlineview)
	private View checkinlineview;
	
	@ViewInject(R.id.tv_title)
	private TextView tv_title;
	
	@ViewInject(R.id.vPager)
	private MyViewPager messagePager;
	

	/**
	 * Set in onCreate before either page is inflated, because both init methods use it.
	 */
	protected LayoutInflater mInflater;
	/**
	 * Pager index of the visible page: 0 for the finished list, 1 for the check-in list, matching
	 * the order the pages are added in onCreate.
	 */
	private int messagecurrIndex;
	
	private PullToRefreshListView finshlistview;
	private PullToRefreshListView checkinlistview;
	/**
	 * Backing lists handed to the adapters; the item click handlers index into these same objects.
	 */
	private List<ActOrderApprovalInfoBean> finshdatas;
	private List<ActOrderApprovalInfoBean> checkindatas;
	private MyTicketFinshAdapter finshadapter;
	private MyTicketCheckinAdapter checkinadapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myticket);
		ViewUtils.inject(this);
		mInflater = LayoutInflater.from(context);
		finishlayout.setOnClickListener(this);
		checkinlayout.setOnClickListener(this);
		
		// The finished page is built first so it lands at index 0, which onClick relies on; each
		// init call also starts its own first fetch.
		View finshview = initfinshView();		
		View checkinview = initcheckinView();

		List<View> messagelistViews = new ArrayList<View>();
		messagelistViews.add(finshview);
		messagelistViews.add(checkinview);
		MyPagerAdapter messageAdapter = new MyPagerAdapter(messagelistViews);
		messagePager.setAdapter(messageAdapter);
		messagePager.setOffscreenPageLimit(1);

		messagecurrIndex = 0;
		messagePager.setCurrentItem(messagecurrIndex);
		messagePager.setLocked(true);
	}

	
	/**
	 * 初始化签到票列表界面
	 */
	private View initcheckinView() {
		// Both pages inflate the same layout, so each list is looked up inside its own inflated
		// view rather than through the activity.
		View view = mInflater.inflate(R.layout.page_listview, null);
		checkinlistview = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);
		checkindatas = new ArrayList<ActOrderApprovalInfoBean>();
		checkinadapter = new MyTicketCheckinAdapter(MyTicketActivity.this, checkindatas, R.layout.row_myticketcheckin);
		checkinlistview.setMode(PullToRefreshBase.Mode.BOTH);
		checkinlistview.setBackgroundColor(getResources().getColor(R.color.setting_bg));
		checkinlistview.getRefreshableView().setSelector(new BitmapDrawable());
		// Page starts at 1 and pagesize at 20; the task reads both at request time, so they must
		// be set before the first fetch at the end of this method.
		checkinadapter.setPage(1);
		checkinadapter.setPagesize(20);
		checkinlistview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				// 显示最后更新的时间
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// Pull-down restarts paging: page goes back to 1 and the rows are cleared before
				// the request, so the fresh first page replaces the old rows instead of following
				// them.
				checkinlistview.setRefreshing();
				checkinadapter.setPage(1);
				checkinadapter.clearDatas();
				new GetMyTicketCheckinDataThread(false, context).execute();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-up reuses the adapter's current page, which onEnd already advanced after
				// the last non-empty result; e.g. after page 1 loaded, this asks for page 2.
				checkinlistview.setRefreshing();
				new GetMyTicketCheckinDataThread(false, context).execute();
			}
		});
		checkinlistview.setAdapter(checkinadapter);
		checkinlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent=new Intent(context,OffLineActionActivity.class);
				// Position is shifted down by one before indexing checkindatas, so the row at
				// position 1 opens the item at index 0.
				intent.putExtra("id", checkindatas.get(position-1).getAid());
				startActivity(intent);
			}
		});

		// The initial load passes true to the base task, while both refresh handlers pass false.
		new GetMyTicketCheckinDataThread(true, context).execute();
		return view;
	}
	
	
	
	/**
	 * 初始化已完成票列表界面
	 */
	private View initfinshView() {
		View view = mInflater.inflate(R.layout.page_listview, null);
		finshlistview = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);
		finshdatas = new ArrayList<ActOrderApprovalInfoBean>();
		finshadapter = new MyTicketFinshAdapter(MyTicketActivity.this, finshdatas, R.layout.row_myticketfinsh);
		finshlistview.setMode(PullToRefreshBase.Mode.BOTH);
		finshlistview.setBackgroundColor(getResources().getColor(R.color.setting_bg));
		finshlistview.getRefreshableView().setSelector(new BitmapDrawable());
		// Same paging setup as the check-in list, read by GetMyTicketFinishDataThread.
		finshadapter.setPage(1);
		finshadapter.setPagesize(20);
		finshlistview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				// 显示最后更新的时间
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				finshlistview.setRefreshing();
				// Resets to page 1 and clears the rows so the reload starts from the first page.
				finshadapter.setPage(1);
				finshadapter.clearDatas();
				new GetMyTicketFinishDataThread(false, context).execute();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				finshlistview.setRefreshing();
				// Requests the current page without changing it; onEnd advances it only when that
				// page returns rows.
				new GetMyTicketFinishDataThread(false, context).execute();
			}
		});
		finshlistview.setAdapter(finshadapter);
		finshlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent=new Intent(context,OffLineActionActivity.class);
				intent.putExtra("id", finshdatas.get(position-1).getAid());
				startActivity(intent);
			}
		});

		new GetMyTicketFinishDataThread(true, context).execute();
		return view;
	}
	
	

	@Override
	public void onClick(View v) {
		// Each tab sets the pager index and shows only its own underline view, so the indicator
		// and the page stay in step.
		switch (v.getId()) {
		case R.id.finishlayout:
			messagecurrIndex = 0;
			finishlineview.setVisibility(View.VISIBLE);
			checkinlineview.setVisibility(View.INVISIBLE);
			messagePager.setCurrentItem(messagecurrIndex);
			break;
		case R.id.checkinlayout:
			messagecurrIndex = 1;
			finishlineview.setVisibility(View.INVISIBLE);
			checkinlineview.setVisibility(View.VISIBLE);
			messagePager.setCurrentItem(messagecurrIndex);
			break;
		default:
			break;
		}
	}

	public void back(View v) {
		finish();
	}
	
	
	/**
	 * Loads one page of check-in tickets off the UI thread and hands it to checkinadapter.
	 */
	class GetMyTicketCheckinDataThread extends
	BaseAsyncTask<List<ActOrderApprovalInfoBean>> {

		protected GetMyTicketCheckinDataThread(boolean isDialog, Context context) {
			super(isDialog, context);

		}

		@Override
		protected List<ActOrderApprovalInfoBean> doInBackground(
				List<ActOrderApprovalInfoBean>... params) {
			List<ActOrderApprovalInfoBean> orders = null;
			try {
				HashMap<String, Object> parameterMap = new HashMap<String, Object>();
				parameterMap.put("code", String.valueOf(10082));
				parameterMap.put("context", context);
				parameterMap.put("uid", DataCacheShared.readData(context, "userid"));
				// Page and pagesize are read when the task runs, so the request reflects any reset
				// or advance made before execute.
				parameterMap.put("page", checkinadapter.getPage());
				parameterMap.put("pagesize", checkinadapter.getPagesize());
				Object object = MessageAdapter.AdapterCode(parameterMap);
				if (object != null) {
					orders = (List<ActOrderApprovalInfoBean>) object;
				}
			} catch (Exception ex) {
				// A failed request does not propagate: its message goes to errorStr and null is
				// returned, so onEnd only ends the refresh.
				errorStr = ex.getMessage();
			}
			return orders;
		}

		@Override
		protected void onEnd(List<ActOrderApprovalInfoBean> t) {
			// The refresh indicator is ended first, on every outcome including null or empty
			// results.
			checkinlistview.onRefreshComplete();
			// Only a non-empty page moves the counter on; e.g. page 2 with rows sets it to 3,
			// while an empty page 3 leaves it at 3, so the next pull-up asks for page 3 again.
			if (t != null && t.size() != 0) {
				checkinadapter.setPage(checkinadapter.getPage() + 1);
				checkinadapter.setDatas(t);
			}
		}

	}
	
	
	/**
	 * Same flow as the check-in task, but with its own request code and finshadapter's paging.
	 */
	class GetMyTicketFinishDataThread extends
	BaseAsyncTask<List<ActOrderApprovalInfoBean>> {

		protected GetMyTicketFinishDataThread(boolean isDialog, Context context) {
			super(isDialog, context);

		}

		@Override
		protected List<ActOrderApprovalInfoBean> doInBackground(
				List<ActOrderApprovalInfoBean>... params) {
			List<ActOrderApprovalInfoBean> orders = null;
			try {
				HashMap<String, Object> parameterMap = new HashMap<String, Object>();
				parameterMap.put("code", String.valueOf(10083));
				parameterMap.put("context", context);
				parameterMap.put("uid", DataCacheShared.readData(context, "userid"));
				parameterMap.put("page", finshadapter.getPage());
				parameterMap.put("pagesize", finshadapter.getPagesize());
				Object object = MessageAdapter.AdapterCode(parameterMap);
				if (object != null) {
					orders = (List<ActOrderApprovalInfoBean>) object;
				}
			} catch (Exception ex) {
				errorStr = ex.getMessage();
			}
			return orders;
		}

		@Override
		protected void onEnd(List<ActOrderApprovalInfoBean> t) {
			finshlistview.onRefreshComplete();
			if (t != null && t.size() != 0) {
				finshadapter.setPage(finshadapter.getPage() + 1);
				finshadapter.setDatas(t);
			}
		}

	}
}
