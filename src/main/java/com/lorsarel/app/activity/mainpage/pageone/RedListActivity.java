/*
 * Shows ranking tabs fetched from the server, each tab with its own pull-to-refresh list page.
 * onCreate starts GetRedListDataThread, whose background call returns the rule list. On success,
 * onPostExecute stores that list in rrlb and signals myHandler, which builds one header tab and
 * one list page per rule and hands the pages to the pager. The tabs share lineptr and
 * viewlinelist: a click hides the underline at lineptr, shows its own, and moves the pager to the
 * same index, so header and page stay aligned.
 */
package com.lorsarel.app.activity.mainpage.pageone;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lorsarel.app.R;
import com.lorsarel.app.activity.BaseActivity;
import com.lorsarel.app.activity.mainpage.pageone.adapter.RedListAdapter;
import com.lorsarel.app.activity.release.adapter.MyPagerAdapter;
import com.lorsarel.app.adapter.MessageAdapter;
import com.lorsarel.app.info.RankRuleInofBean;
import com.lorsarel.app.info.RankingInfoBean;
import com.lorsarel.app.pulltorefresh.PullToRefreshListView;
import com.lorsarel.app.util.DataCacheShared;
import com.lorsarel.app.util.DialogUtil;
import com.lorsarel.app.util.ScreenUtils;
import com.lorsarel.app.views.MyViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RedListActivity extends BaseActivity{
	private LayoutInflater mInflater;
	/**
	 * Rules from the last successful load; set just before myHandler is signalled, so
	 * handleMessage can rely on it being non-null.
	 */
	private List<RankRuleInofBean> rrlb;
	private MyPagerAdapter mPagerAdapter;
	@ViewInject(R.id.vPager) 
	private MyViewPager vPager;
	@ViewInject(R.id.layout_top)
	private LinearLayout layout_top;
	private List<View> listViews; // Tab页面列表
	/**
	 * Underline view of each tab, in the same order as listViews, so index i names both tab i's
	 * line and page i.
	 */
	private List<View> viewlinelist;
	/**
	 * Index of the tab whose underline is currently visible; starts at 0 to match the pager's
	 * first page.
	 */
	private int lineptr = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_redlist);
		ViewUtils.inject(this);
		mInflater = LayoutInflater.from(context);
		vPager.setLocked(true);
		listViews = new ArrayList<View>();
		viewlinelist = new ArrayList<View>();
		new GetRedListDataThread().execute();
	}
	/**
	 * The message content is ignored; each message appends one tab and one page per rule in rrlb
	 * to the existing lists and layout.
	 */
	Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			for (int i = 0; i < rrlb.size(); i++) {
				View view = mInflater.inflate(R.layout.item_redlist_top, null);
				RankRuleInofBean rribtemp = rrlb.get(i);
				RelativeLayout rl_layout = (RelativeLayout) view
						.findViewById(R.id.rl_layout);
				TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
				View lineview = view.findViewById(R.id.lineview);
				viewlinelist.add(lineview);
				tv_title.setText(rribtemp.getTitle());
				// Each tab gets an equal share of the screen width, e.g. three rules on a
				// 1080-pixel-wide screen give 360 pixels each.
				setViewWidth(rl_layout, rrlb.size());
				rl_layout.setOnClickListener(new ChangePageAndLineOnClickListener(i));

				View viewpage = mInflater.inflate(R.layout.page_listview, null);
				PullToRefreshListView pull_refresh_list = (PullToRefreshListView) viewpage
						.findViewById(R.id.pull_refresh_list);
				List<RankingInfoBean> result = new ArrayList<RankingInfoBean>();
				// The adapter is built on an empty list and is given the rule's type and id
				// together with this page's list view.
				RedListAdapter adapter = new RedListAdapter(context, result,
						rribtemp.getType(), pull_refresh_list, rribtemp.getId());
				pull_refresh_list.setAdapter(adapter);
				listViews.add(viewpage);
				layout_top.addView(view);
			}
			// With at least one rule, the first underline is shown to match page 0, which
			// lineptr already points to.
			if (!viewlinelist.isEmpty()) {
				viewlinelist.get(0).setVisibility(View.VISIBLE);
			}
			layout_top.postInvalidate();
			// The pager adapter is created only after every page exists, so page i lines up with
			// tab i.
			mPagerAdapter = new MyPagerAdapter(listViews);
			vPager.setAdapter(mPagerAdapter);
			vPager.setOffscreenPageLimit(3);
			vPager.setCurrentItem(0);
		
		};
	};
	
	/**
	 * Click handler bound to one tab index when the tab is built.
	 */
	class ChangePageAndLineOnClickListener implements View.OnClickListener{
		private int i;
		public ChangePageAndLineOnClickListener(int i){
			this.i = i;
		}
		@Override
		public void onClick(View v) {
			// Hiding the old line before showing the new one keeps a click on the already selected
			// tab visible: both calls hit the same view and the second wins.
			viewlinelist.get(lineptr).setVisibility(View.INVISIBLE);
			viewlinelist.get(i).setVisibility(View.VISIBLE);
			lineptr = i;
			vPager.setCurrentItem(i);
		}
		
	}
	
	/**
	 * Fills the parent's height and splits the screen width by count; count is the rule total,
	 * which is at least one whenever the loop calls this.
	 */
	private void setViewWidth(View v,int count){
		ViewGroup.LayoutParams params = v.getLayoutParams();
		params.height = ViewGroup.LayoutParams.FILL_PARENT;
		params.width = ScreenUtils.getScreenW()/count;
		v.setLayoutParams(params);
	}
	

	public class GetRedListDataThread extends AsyncTask<List<RankRuleInofBean>, List<RankRuleInofBean>, List<RankRuleInofBean>>{

		private boolean bo;
		private String errorStr = null;
		public GetRedListDataThread() {
			this.bo = false;
		}
		public GetRedListDataThread(boolean bo) {
			this.bo = bo;
		}
		@Override
		protected void onPreExecute() {
			DialogUtil.activtingWaitDialog(context, R.string.loading);
		}
		
		@Override
		protected List<RankRuleInofBean> doInBackground(
				List<RankRuleInofBean>... params) {
			// Stays null when the call throws or returns null, so onPostExecute then skips
			// building the tabs.
			List<RankRuleInofBean> rankRules = null;
			try {
				HashMap<String, Object> parameterMap = new HashMap<String, Object>();
				parameterMap.put("code", String.valueOf(10037));
				parameterMap.put("context", context);
				// The current user's id is read from the shared cache under "userid".
				parameterMap.put("uid", DataCacheShared.readData(context, "userid"));
				Object object = MessageAdapter.AdapterCode(parameterMap);
				if (object != null) {
					rankRules = (List<RankRuleInofBean>) object;
				}
			} catch (Exception ex) {
				// The exception message is kept for onPostExecute, which runs on the UI thread and
				// can show it as a toast.
				this.errorStr = ex.getMessage();
			}
			return rankRules;
		}

		@Override
		protected void onPostExecute(List<RankRuleInofBean> result) {
			DialogUtil.disWaitDialog();
			// A non-empty error wins over any result; a null result with no error leaves the
			// screen empty and silent.
			if ((errorStr != null) && (!errorStr.equals(""))){
				showToast(errorStr);
			}
			else if(result != null){
				rrlb = result;
				myHandler.sendEmptyMessage(0);
			}
		}
		
		
	}

	
	public void back(View v){
		finish();
	}
}
