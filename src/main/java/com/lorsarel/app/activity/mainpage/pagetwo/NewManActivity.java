/*
 * Shows a paged, pull-to-refresh list of users for the style id passed in the launching intent's
 * "id" extra. NewManAdapter holds both the rows and the paging state, starting at page 1 with a
 * page size of 10. Each GetNewManThread reads that state and requests the page through
 * MessageAdapter.AdapterCode with code 10044. On success it moves to the next page and hands the
 * list to the adapter. The first load in onCreate shows a dialog; pull-down restarts from page 1
 * after clearing the rows, and pull-up asks for the next page, both without a dialog.
 */
package com.lorsarel.app.activity.mainpage.pagetwo;

import android.content.Context;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ListView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lorsarel.app.R;
import com.lorsarel.app.activity.BaseActivity;
import com.lorsarel.app.activity.mainpage.pagetwo.adapter.NewManAdapter;
import com.lorsarel.app.activity.task.BaseAsyncTask;
import com.lorsarel.app.adapter.MessageAdapter;
import com.lorsarel.app.info.UserInfoBean;
import com.lorsarel.app.pulltorefresh.PullToRefreshBase;
import com.lorsarel.app.pulltorefresh.PullToRefreshListView;
import com.lorsarel.app.util.DataCacheShared;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewManActivity extends BaseActivity {

    @ViewInject(R.id.pull_refresh_list)
    private PullToRefreshListView pull_refresh_list;

    private List<UserInfoBean> datas;
    private NewManAdapter adapter;

    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newman);
        ViewUtils.inject(this);
        // getStringExtra returns null when the extra is missing; the value is sent unchanged as
        // "styleid".
        id = getIntent().getStringExtra("id");
        datas = new ArrayList<>();
        adapter = new NewManAdapter(context, datas, R.layout.row_newman_item);
        // Paging starts at page 1 with 10 rows per page; the tasks read these values through the
        // adapter.
        adapter.setPage(1);
        adapter.setPagesize(10);
        pull_refresh_list.setAdapter(adapter);

        pull_refresh_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                String lastUpdateTime = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(lastUpdateTime);

                // The page is reset and the rows cleared before fetching, so a pull-down starts
                // again from page 1 on an empty list.
                adapter.setPage(1);
                adapter.clearDatas();
                pull_refresh_list.setRefreshing();
                new GetNewManThread(false,context).execute();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Uses the page number already moved on by the last successful load, e.g. page 2
                // after the first ten rows arrived.
                pull_refresh_list.setRefreshing();
                new GetNewManThread(false,context).execute();
            }
        });

        new GetNewManThread(true,context).execute();
    }

    public void back(View v) {
        finish();
    }

    public class GetNewManThread extends BaseAsyncTask<List<UserInfoBean>> {
        protected GetNewManThread(boolean isDialog, Context context) {
            super(isDialog, context);
        }
        private String errorStr = null;
        @Override
        protected List<UserInfoBean> doInBackground(List<UserInfoBean>... params) {
            List<UserInfoBean> users = null;
            try {
                HashMap<String, Object> parameterMap = new HashMap<String, Object>();
                parameterMap.put("code", String.valueOf(10044));
                parameterMap.put("context", context);
                // "uid" is the cached current user's id, and "styleid" is the id from the intent.
                parameterMap.put("uid", DataCacheShared.readData(context, "userid"));
                parameterMap.put("styleid", id);
                parameterMap.put("page", adapter.getPage());
                parameterMap.put("pagesize", adapter.getPagesize());
                Object object = MessageAdapter.AdapterCode(parameterMap);
                // A null reply or any exception makes the task return null, which onEnd treats as
                // no data.
                if (object != null) {
                    users = (List<UserInfoBean>) object;
                }
            } catch (Exception ex) {
                errorStr = ex.getMessage();
            }
            return users;
        }

        @Override
        protected void onEnd(List<UserInfoBean> t) {
            // The refresh indicator is stopped on every outcome, including failure.
            pull_refresh_list.onRefreshComplete();
            if (t != null) {
                // Only a non-null list moves the page on, e.g. from 1 to 2 after the first load,
                // so after a failure the next pull-up asks for the same page again.
                adapter.setPage(adapter.getPage() + 1);
                adapter.setDatas(t);
            }
        }
    }


}
