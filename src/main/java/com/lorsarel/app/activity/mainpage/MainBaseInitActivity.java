/*
 * Builds the main screen's four swipeable pages and keeps their lists fed from background loads. A
 * subclass must set mInflater and mPager before calling initView, and call initButton once the
 * layout holding the five buttons is in place. Login state is read each time from DataCacheShared
 * under "userid", and an empty string means logged out. The home and action lists each keep a page
 * number in their adapter, which a good load moves on by one. onActivityResult sends results from
 * other screens to the home feed or the fourth page's adapter, chosen by request code.
 */
package com.lorsarel.app.activity.mainpage;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorsarel.app.R;
import com.lorsarel.app.activity.BaseActivity;
import com.lorsarel.app.activity.mainpage.pagefour.adapter.MyCenterAdapter;
import com.lorsarel.app.activity.mainpage.pageone.SuggestionsforyouActivity;
import com.lorsarel.app.activity.mainpage.pageone.adapter.HomeAdapter;
import com.lorsarel.app.activity.mainpage.pagethree.adapter.ActionAdapter;
import com.lorsarel.app.activity.mainpage.pagetwo.SearchActivity;
import com.lorsarel.app.activity.mainpage.pagetwo.adapter.FindAdapter;
import com.lorsarel.app.activity.release.adapter.MyPagerAdapter;
import com.lorsarel.app.activity.task.BaseAsyncTask;
import com.lorsarel.app.activity.userpage.LoginActivity;
import com.lorsarel.app.adapter.MessageAdapter;
import com.lorsarel.app.info.ActivityInfoBean;
import com.lorsarel.app.info.BlogInfoBean;
import com.lorsarel.app.info.UserInfoBean;
import com.lorsarel.app.pulltorefresh.PullToRefreshBase;
import com.lorsarel.app.pulltorefresh.PullToRefreshListView;
import com.lorsarel.app.util.DataCacheShared;
import com.lorsarel.app.views.MyViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 首页Activty
 */
public abstract class MainBaseInitActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Bottom bar buttons, all of which report to this activity's onClick.
     */
    protected ImageButton t1btn, t2btn, t3btn, t4btn, t5btn;//五个按钮

    /**
     * Each page holds one pull-to-refresh list, and each list has the adapter below with its own
     * page number and page size.
     */
    public PullToRefreshListView homelistview;//主页page_1下拉、上拉刷新listview对象
    protected PullToRefreshListView findlistview;//主页page_2下拉、上拉刷新listview对象
    protected PullToRefreshListView actionlistview;//主页page_3下拉、上拉刷新listview对象
    public PullToRefreshListView manlistview;//主页page_4下拉、上拉刷新listview对象

    protected MyCenterAdapter manadapter;//主页page_4数据适配对象
    protected HomeAdapter homeadapter;//主页page_1数据适配对象
    protected FindAdapter findadapter;//主页page_2数据适配对象
    protected ActionAdapter actionadapter;//主页page_3数据适配对象

    protected RelativeLayout rl_numberlayout;//未读私信数字布局

    protected TextView tv_sixinnumber;//未读私信数字

    /**
     * The same list object is handed to HomeAdapter, so it backs the home rows.
     */
    protected List<BlogInfoBean> datas;
    protected List<ActivityInfoBean> actiondatas;
    protected List<BlogInfoBean> mybloglist;

    /**
     * Page shown when initView runs; onActivityResult reads the value 3 as the fourth page being
     * open.
     */
    protected int currIndex = 0;// 当前页卡编号

    /**
     * Never assigned in this class, so it must be set before initView or the setAdapter call
     * fails.
     */
    protected MyViewPager mPager;// 页卡内容

    /* 未登录提示布局 */
    protected RelativeLayout not_login;

    protected Button btn_searchmorefriend;

    private LinearLayout rl_heart;

    /**
     * Must be set before initView, because every page is inflated through it.
     */
    protected LayoutInflater mInflater;


    protected View view1;// 页卡1

    protected View view2;// 页卡2

    protected View view3;// 页卡3

    protected View view4;// 页卡4

    protected MyPagerAdapter mPagerAdapter; // 用来提供View对象

    /**
     * Order matches pager positions 0 to 3, and myHandler depends on index 3 being the fourth
     * page.
     */
    protected List<View> listViews; // View集

    /**
     * 初始化界面上面的按钮
     */
    protected void initButton() {
        // The current content view must contain all these ids, or the casts yield null and
        // setOnClickListener throws.
        t1btn = (ImageButton) findViewById(R.id.t1btn);
        t2btn = (ImageButton) findViewById(R.id.t2btn);
        t3btn = (ImageButton) findViewById(R.id.t3btn);
        t4btn = (ImageButton) findViewById(R.id.t4btn);
        t5btn = (ImageButton) findViewById(R.id.t5btn);
        t1btn.setOnClickListener(this);
        t2btn.setOnClickListener(this);
        t3btn.setOnClickListener(this);
        t4btn.setOnClickListener(this);
        t5btn.setOnClickListener(this);

        rl_numberlayout = (RelativeLayout) findViewById(R.id.rl_numberlayout);
        tv_sixinnumber = (TextView) findViewById(R.id.tv_sixinnumber);

        // Starts hidden but keeps its space, since it is INVISIBLE rather than GONE.
        rl_numberlayout.setVisibility(View.INVISIBLE);
    }

    /**
     * 初始化四个界面
     */
    protected void initView() {
        // Each page is built, and its first load may start, before the pager gets an adapter.
        view1 = initOneView();
        view2 = initTwoView();
        view3 = initThreeView();
        view4 = initFourView();
        // Reuses the list on a repeat call, so the pager gets four fresh views instead of eight.
        if (listViews != null && !listViews.isEmpty()) {
            listViews.clear();
        } else {
            listViews = new ArrayList<View>();
        }

        listViews.add(view1);
        listViews.add(view2);
        listViews.add(view3);
        listViews.add(view4);
        mPagerAdapter = new MyPagerAdapter(listViews);
        mPager.setAdapter(mPagerAdapter);
        // A limit of 3 with four pages keeps every page alive, so swiping never rebuilds a page or
        // drops its list state.
        mPager.setOffscreenPageLimit(3);
        mPager.setCurrentItem(currIndex);
    }

    /**
     * 初始化第一页的控件
     *
     * @return
     */
    private View initOneView() {

        // The view is inflated with no parent, and the pager adapter attaches it later.
        View view = mInflater.inflate(R.layout.main_pageview_one, null);
        datas = new ArrayList<BlogInfoBean>();
        homelistview = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);
        not_login = (RelativeLayout) view.findViewById(R.id.not_login);
        btn_searchmorefriend = (Button) view.findViewById(R.id.btn_searchmorefriend);
        homeadapter = new HomeAdapter(this, datas, this);

        // Loads start at page 1 with 9 items per request; after a good first load onEnd moves the
        // page to 2.
        homeadapter.setPage(1);
        homeadapter.setPagesize(9);
        homelistview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 下拉刷新操作
                String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

                // 显示最后更新的时间
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

                // Going back to page 1 and clearing the rows makes the result replace the list
                // instead of adding to it.
                homeadapter.setPage(1);
                homeadapter.clearDatas();

                homelistview.setRefreshing();
                // false means no dialog, because the pull gesture already shows its own spinner.
                new GetHomeDataThread(false, context).execute();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 上拉加载更多

                homelistview.setRefreshing();
                // The page is not reset, so this asks for the page onEnd moved to last, which is
                // the next batch.
                new GetHomeDataThread(false, context).execute();

            }
        });

        /**
         * 发现更多好友点击事件
         */
        btn_searchmorefriend.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Both screens use request code 100, so a result code of 100 from either one leads
                // to the reload in onActivityResult.
                if (!DataCacheShared.readData(context, "userid").equals("")) {
                    Intent intent = new Intent(context, SuggestionsforyouActivity.class);
                    startActivityForResult(intent, 100);
                } else {
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivityForResult(intent, 100);
                }

            }
        });

        homelistview.setAdapter(homeadapter);

        // A logged-out user sees the not_login prompt and no request is sent; a logged-in user's
        // first load shows a dialog.
        if (DataCacheShared.readData(context, "userid").equals("")) {
            homelistview.setVisibility(View.GONE);
            not_login.setVisibility(View.VISIBLE);

        } else {
            homelistview.setVisibility(View.VISIBLE);
            not_login.setVisibility(View.GONE);
            new GetHomeDataThread(true, context).execute();
        }

        return view;
    }


    /**
     * 初始化第二页的控件
     *
     * @return
     */
    private View initTwoView() {

        View view = mInflater.inflate(R.layout.main_pageview_two, null);

        findlistview = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);
        findadapter = new FindAdapter(context, findlistview);

        findadapter.setPage(1);
        findadapter.setPagesize(9);
        findlistview.setAdapter(findadapter);

        // An empty drawable as selector means rows show no pressed highlight.
        findlistview.getRefreshableView().setSelector(new BitmapDrawable());
        return view;
    }

    /**
     * Opens the search screen; the View argument lets it act as a click handler.
     */
    public void search(View v) {

        startActivity(new Intent(context, SearchActivity.class));

    }

    /**
     * 初始化第三页的控件
     *
     * @return
     */
    private View initThreeView() {
        View view = mInflater.inflate(R.layout.main_pageview_three, null);
        actiondatas = new ArrayList<ActivityInfoBean>();
        actionlistview = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);
        actionadapter = new ActionAdapter(context, actiondatas, R.layout.row_main_action_top);
        // Zero divider height runs the action rows edge to edge.
        actionlistview.getRefreshableView().setDividerHeight(0);
        actionadapter.setPage(1);
        actionadapter.setPagesize(9);

        actionlistview.setAdapter(actionadapter);

        actionlistview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 下拉刷新操作
                String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

                // 显示最后更新的时间
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

                actionadapter.setPage(1);
                actionadapter.clearDatas();

                actionlistview.setRefreshing();
                new GetActionDataThread(false, context).execute();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 上拉加载更多

                actionlistview.setRefreshing();
                new GetActionDataThread(false, context).execute();
            }
        });

        // Loads once at startup whatever the login state, since this request sends no user id.
        new GetActionDataThread(true, context).execute();
        return view;
    }

    /**
     * 初始化第四页的控件
     *
     * @return
     */
    private View initFourView() {
        View view = mInflater.inflate(R.layout.main_pageview_four, null);
        manlistview = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);
        rl_heart = (LinearLayout) view.findViewById(R.id.rl_heart);
        mybloglist = new ArrayList<BlogInfoBean>();

        // A scrollbar size of zero hides the scrollbar.
        manlistview.getRefreshableView().setScrollBarSize(0);

        manadapter = new MyCenterAdapter(context, mybloglist, manlistview, this);
        manlistview.setAdapter(manadapter);


        rl_heart.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, LoginActivity.class);
                startActivityForResult(intent, 100);
            }
        });

        // Only the prompt is hidden here; the list stays visible until
        // changeFourPage_ListView_Height runs with the current login state.
        rl_heart.setVisibility(View.GONE);

        return view;
    }

    /**
     * 根据登录状态切换第四个页面listview的显示
     */
    public void changeFourPage_ListView_Height() {
        // Runs after a login result and after a logout, so the fourth page shows either the list
        // or the login prompt.
        if (DataCacheShared.readData(context, "userid").equals("")) {
            manlistview.setVisibility(View.GONE);
            rl_heart.setVisibility(View.VISIBLE);
        } else {
            manlistview.setVisibility(View.VISIBLE);
            rl_heart.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must be 100. The home feed reloads from page 1 with a dialog, then the pager
        // and button icons go back to the first page.
        if (requestCode == 100 && resultCode == 100) {

            homeadapter.setPage(1);
            homeadapter.clearDatas();
            homelistview.setRefreshing();
            new GetHomeDataThread(true, context).execute();

            changeFourPage_ListView_Height();

            mPager.setCurrentItem(0);
            t1btn.setImageResource(R.drawable.home);
            t2btn.setImageResource(R.drawable.found1);
            t4btn.setImageResource(R.drawable.action1);
            t5btn.setImageResource(R.drawable.me1);

            // currIndex is not changed by setCurrentItem here, so if it still holds 3 the fourth
            // page's data is reloaded.
            if (currIndex == 3) {
                manadapter.playThread();
            }

        } else if (requestCode == 200 && data != null) { //修改背景

            // Code 200 passes the returned "uri" extra to the fourth page's adapter.
            manadapter.setTophotbackground(data.getStringExtra("uri"));

        } else if (requestCode == 300 && data != null) {

            // Code 300 gives the fourth page the returned user info object.
            manadapter.setUserInfo((UserInfoBean) data.getSerializableExtra("userinfobean"));

        } else if (requestCode == 400 && data != null) {

            // For code 400, "lb" equal to "1" only redraws. "exit" equal to "1" clears the
            // adapter's data, redraws, and swaps page four to the login prompt.
            if (data.getStringExtra("lb") != null && !data.getStringExtra("lb").equals("") && data.getStringExtra("lb").equals("1")) {
                manadapter.notifyDataSetChanged();
            } else if (data.getStringExtra("exit") != null && !data.getStringExtra("exit").equals("") && data.getStringExtra("exit").equals("1")) {
                //退出
                manadapter.exitClear();
                manadapter.notifyDataSetChanged();
                changeFourPage_ListView_Height();
            }
        } else if (requestCode == 500 && data != null && !data.getStringExtra("isdel").equals("") && data.getStringExtra("isdel").equals("1")) {
            //第四页刷新数据
            manadapter.playThread();
        }


    }


    /**
     * Any message redraws the fourth page's view.
     */
    Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            listViews.get(3).invalidate();
            listViews.get(3).postInvalidate();
        }

    };

    /**
     * Fetches one page of the home feed for the logged-in user, using the adapter's current page
     * and page size.
     */
    public class GetHomeDataThread extends BaseAsyncTask<List<BlogInfoBean>> {

        protected GetHomeDataThread(boolean isDialog, Context context) {
            super(isDialog, context);
        }

        @Override
        protected List<BlogInfoBean> doInBackground(List<BlogInfoBean>... params) {
            List<BlogInfoBean> list = null;
            try {
                HashMap<String, Object> hshmap = new HashMap<String, Object>();
                // The map carries the code, the activity, the user id and the paging values to
                // MessageAdapter.AdapterCode, and a non-null result is cast to the list.
                hshmap.put("code", String.valueOf(10016));
                hshmap.put("context", MainBaseInitActivity.this);
                hshmap.put("uid", DataCacheShared.readData(MainBaseInitActivity.this, "userid"));
                hshmap.put("page", homeadapter.getPage());
                hshmap.put("pagesize", homeadapter.getPagesize());

                Object object = MessageAdapter.AdapterCode(hshmap);

                if (object != null) {
                    list = (List<BlogInfoBean>) object;
                }

            } catch (Exception e) {
                // On failure the message is kept in the inherited errorStr and null is returned.
                errorStr = e.getMessage();
            }
            return list;
        }

        @Override
        protected void onEnd(List<BlogInfoBean> t) {
            // The spinner stops first, whatever the result.
            homelistview.onRefreshComplete();

            // An empty or null result shows the prompt only when no rows are loaded yet. If page 2
            // comes back empty with 9 rows shown, those rows stay.
            if ((t == null) || (t.size() <= 0)) {
                if (homeadapter.getCount() == 0) {
                    homelistview.setVisibility(View.GONE);
                    not_login.setVisibility(View.VISIBLE);
                }
            } else {
                // A good result moves the page forward, e.g. from 1 to 2, before the rows go to
                // the adapter.
                homeadapter.setPage(homeadapter.getPage() + 1);
                homeadapter.setDatas(t);
                homelistview.setVisibility(View.VISIBLE);
                not_login.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fetches one page of the action list, with no user id in the request.
     */
    public class GetActionDataThread extends BaseAsyncTask<List<ActivityInfoBean>> {

        protected GetActionDataThread(boolean isDialog, Context context) {
            super(isDialog, context);
        }

        @Override
        protected List<ActivityInfoBean> doInBackground(List<ActivityInfoBean>... params) {

            List<ActivityInfoBean> list = null;
            try {

                HashMap<String, Object> hshmap = new HashMap<String, Object>();
                hshmap.put("code", String.valueOf(10033));
                hshmap.put("context", MainBaseInitActivity.this);
                hshmap.put("page", actionadapter.getPage());
                hshmap.put("pagesize", actionadapter.getPagesize());

                Object object = MessageAdapter.AdapterCode(hshmap);
                if (object != null) {
                    list = (List<ActivityInfoBean>) object;
                }
            } catch (Exception e) {
                errorStr = e.getMessage();
            }
            return list;
        }

        @Override
        protected void onEnd(List<ActivityInfoBean> t) {

            actionlistview.onRefreshComplete();
            // Any non-null list, even an empty one, moves the page on and is given to the adapter;
            // null only stops the spinner.
            if (t != null) {
                actionadapter.setPage(actionadapter.getPage() + 1);
                actionadapter.setDatas(t);
            }

        }
    }
}
