/*
 * Shows revenue records in a pull-to-refresh list backed by RevenueRecordsAdapter, holding two
 * fixed "a" entries laid out with row_revenuerecords. Neither refresh direction loads data:
 * pulling down stamps the current date and time as the last-updated label, and pulling up just
 * ends the refresh.
 */
package com.lorsarel.app.activity.mainpage.setting;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ListView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lorsarel.app.R;
import com.lorsarel.app.activity.BaseActivity;
import com.lorsarel.app.activity.mainpage.setting.adapter.RevenueRecordsAdapter;
import com.lorsarel.app.pulltorefresh.PullToRefreshBase;
import com.lorsarel.app.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class MyRevenueRecordsActivity extends BaseActivity {

	/** 收益明细列表 */
	@ViewInject(R.id.pull_refresh_list)
	private PullToRefreshListView pull_refresh_list;
	private RevenueRecordsAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_revenuerecords);
		// Must follow setContentView, because injection finds pull_refresh_list in the inflated
		// layout; until it runs the field is null.
		ViewUtils.inject(this);
		
		
		List<String> datas = new ArrayList<String>();
		datas.add("a");
		datas.add("a");
		adapter = new RevenueRecordsAdapter(this, datas, R.layout.row_revenuerecords);
		pull_refresh_list.setAdapter(adapter);
		
		// Set a listener to be invoked when the list should be refreshed.
		pull_refresh_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// The current moment formatted for the device locale, with date and time both
				// shown in abbreviated form.
				String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				// Update the LastUpdatedLabel
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// Completing right away hides the loading indicator, since no reload takes place.
				refreshView.onRefreshComplete();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				refreshView.onRefreshComplete();
			}
		});
	}
	
	public void back(View v){
		finish();
	}
}
