/*
 * Searches users or labels by the text typed in et_subtext and shows the results in a two-page
 * pager, with the user list at index 0 and the label list at index 1. Each page is a
 * pull-to-refresh list whose adapter keeps its own page number and page size. The lb field decides
 * which search the keyboard action runs. Each search task sends the current text, a request code
 * and the paging values to MessageAdapter.AdapterCode in the background; on a non-null list it
 * moves its adapter to the next page and passes it the rows. Tapping marklayout or userlayout
 * changes lb, the pager page and the two underline views together.
 */
package com.lorsarel.app.activity.mainpage.pagetwo;

import android.content.Context;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lorsarel.app.R;
import com.lorsarel.app.activity.BaseActivity;
import com.lorsarel.app.activity.mainpage.pagetwo.adapter.SearchLabelAdapter;
import com.lorsarel.app.activity.mainpage.pagetwo.adapter.SearchUserAdapter;
import com.lorsarel.app.activity.release.adapter.MyPagerAdapter;
import com.lorsarel.app.activity.task.BaseAsyncTask;
import com.lorsarel.app.adapter.MessageAdapter;
import com.lorsarel.app.info.LabelInfoBean;
import com.lorsarel.app.info.UserInfoBean;
import com.lorsarel.app.pulltorefresh.PullToRefreshBase;
import com.lorsarel.app.pulltorefresh.PullToRefreshListView;
import com.lorsarel.app.views.MyViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchActivity extends BaseActivity implements View.OnClickListener{

    @ViewInject(R.id.btn_finish)
    private Button btn_finish;// 返回
    @ViewInject(R.id.marklayout)
    private RelativeLayout marklayout;
    @ViewInject(R.id.userlayout)
    private RelativeLayout userlayout;
    @ViewInject(R.id.userlineview)
    private View userlineview;
    @ViewInject(R.id.marklineview)
    private View marklineview;
    @ViewInject(R.id.et_subtext)
    private EditText et_subtext;
    @ViewInject(R.id.vPager) // 绑定ViewPager
    private MyViewPager pager;
    @ViewInject(R.id.tv_mark)
    private TextView tv_mark;
    @ViewInject(R.id.tv_user)
    private TextView tv_user;

    /**
     * Set in onCreate before either init method runs, because both use it to inflate their pages.
     */
    protected LayoutInflater mInflater; // 用来载入Views

    /**
     * Read by the editor action: 1 runs the user search, and any other value runs the label
     * search.
     */
    int lb = 1;// 1.用户 2.标签
    /**
     * The pager index; onCreate overwrites the starting 1 with 0 before it is first used.
     */
    int currIndex = 1;// 页卡编号
    private List<LabelInfoBean> labeldata ;
    private List<UserInfoBean> userdata;
    SearchLabelAdapter searchlabeladapter;
    private PullToRefreshListView labellistview;
    SearchUserAdapter searchuseradapter;
    private PullToRefreshListView userlistview;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ViewUtils.inject(this);
        mInflater = LayoutInflater.from(context);
        // Handles every editor action the same way and always returns true, which consumes the
        // event.
        et_subtext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                hideKeyboard();
                // An empty field only shows a toast asking for search text, and no request is
                // sent.
                if(et_subtext.getText().length()>0){
                    if (lb == 1 ){
                        // A new search clears the old rows and resets paging to page 1 with size
                        // 10 before the task runs.
                        searchuseradapter.clearDatas();
                        searchuseradapter.setPage(1);
                        searchuseradapter.setPagesize(10);
                        new GetSearchUserDataThread(true,context).execute();
                    } else{
                        searchlabeladapter.clearDatas();
                        searchlabeladapter.setPage(1);
                        searchlabeladapter.setPagesize(10);
                        new GetSearchLabelDataThread(true,context).execute();
                    }
                }else{
                    showToast("请输入要搜索的内容");
                }

                return true;
            }
        });
        // The add order sets the pager index: view1, the user list, becomes 0 and view2, the label
        // list, becomes 1, which matches the currIndex values used in onClick.
        View view1 = initsearchOneView();
        View view2 = initsearchTwoView();
        List<View> messagelistViews = new ArrayList<View>();
        // 存放Views
        messagelistViews.add(view1);
        messagelistViews.add(view2);
        MyPagerAdapter messageAdapter = new MyPagerAdapter(messagelistViews);
        // 设置适配器
        pager.setAdapter(messageAdapter);

        // 设置最大缓存页数
        pager.setOffscreenPageLimit(1);
        // Starts on the user page, which matches the starting lb of 1.
        currIndex = 0;
        pager.setCurrentItem(currIndex);
        btn_finish.setOnClickListener(this);
        marklayout.setOnClickListener(this);
        userlayout.setOnClickListener(this);
    }



    /**
     * Builds the user results page and assigns userlistview, userdata and searchuseradapter. The
     * editor action and the user task rely on these, so this must run in onCreate before any
     * search.
     */
    public View initsearchOneView() {
        View view = mInflater.inflate(R.layout.page_listview, null);
        userlistview = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);
        userdata = new ArrayList<UserInfoBean>();
        searchuseradapter = new SearchUserAdapter(context, userdata, R.layout.row_search_user_item);
        searchuseradapter.setPage(1);
        searchuseradapter.setPagesize(10);
        userlistview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                String lastUpdateTime = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(lastUpdateTime);
                // Pull-down reruns the current text from page 1 on an empty list.
                searchuseradapter.setPage(1);
                searchuseradapter.clearDatas();
                userlistview.setRefreshing();
                new GetSearchUserDataThread(true,context).execute();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up asks for the next page of whatever text is in the field now; if the text
                // was edited, the new text is searched at the old page number.
                userlistview.setRefreshing();
                new GetSearchUserDataThread(true,context).execute();
            }
        });
        userlistview.setAdapter(searchuseradapter);
        return view;
    }

    /**
     * Same setup as initsearchOneView, but for label results, using a separate inflation of the
     * same layout.
     */
    public View initsearchTwoView() {
        View view = mInflater.inflate(R.layout.page_listview, null);
        labellistview = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);
        labeldata = new ArrayList<LabelInfoBean>();
        searchlabeladapter = new SearchLabelAdapter(context, labeldata, R.layout.row_search_label_item);
        searchlabeladapter.setPage(1);
        searchlabeladapter.setPagesize(10);
        labellistview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                String lastUpdateTime = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(lastUpdateTime);

                searchlabeladapter.setPage(1);
                searchlabeladapter.clearDatas();
                labellistview.setRefreshing();
                new GetSearchLabelDataThread(true,context).execute();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                labellistview.setRefreshing();
                new GetSearchLabelDataThread(true,context).execute();
            }
        });
        labellistview.setAdapter(searchlabeladapter);
        return view;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.btn_finish:
                finish();
                break;
            // Tapping marklayout sets lb to 1 and shows page 0, the user list, and makes
            // marklineview the visible underline.
            case R.id.marklayout:
                lb = 1;
                currIndex = 0;
                pager.setCurrentItem(currIndex);
                marklineview.setVisibility(View.VISIBLE);
                userlineview.setVisibility(View.INVISIBLE);

                break;
            // Tapping userlayout sets lb to 2 and shows page 1, the label list, and makes
            // userlineview the visible underline.
            case R.id.userlayout:
                lb = 2;
                currIndex = 1;
                pager.setCurrentItem(currIndex);
                marklineview.setVisibility(View.INVISIBLE);
                userlineview.setVisibility(View.VISIBLE);
                break;

        }

    }

    /**
     * Bound to the tv_del_text click through ViewUtils.inject in onCreate; it empties the field
     * and leaves the shown results as they are.
     */
    @OnClick(R.id.tv_del_text)
    public void deltext(View v){
        et_subtext.setText("");
    }


    /**
     * Runs the label search; every start in this screen passes true as the first argument.
     */
    class GetSearchLabelDataThread extends BaseAsyncTask<List<LabelInfoBean>> {
        protected GetSearchLabelDataThread(boolean isDialog, Context context) {
            super(isDialog, context);
        }
        @Override
        protected List<LabelInfoBean> doInBackground(List<LabelInfoBean>... params) {
            List<LabelInfoBean> labels = null;
            try {
                HashMap<String, Object> parameterMap = new HashMap<String, Object>();
                parameterMap.put("code", String.valueOf(10040));
                // The search text is read from the field when the task runs, not when it was
                // created.
                parameterMap.put("name",et_subtext.getText().toString());
                parameterMap.put("context", context);
                parameterMap.put("page", searchlabeladapter.getPage());
                parameterMap.put("pagesize", searchlabeladapter.getPagesize());
                Object object = MessageAdapter.AdapterCode(parameterMap);
                if (object != null) {
                    labels = (List<LabelInfoBean>) object;
                }
            } catch (Exception ex) {
                errorStr = ex.getMessage();
            }
            return labels;
        }

        @Override
        protected void onEnd(List<LabelInfoBean> t) {
            // The refresh indicator stops on every outcome.
            labellistview.onRefreshComplete();
            if (t != null) {
                // A non-null list moves the page on, e.g. from 1 to 2 after the first page of
                // labels; a null result keeps the page, so the next pull-up asks for it again.
                searchlabeladapter.setPage(searchlabeladapter.getPage() + 1);
                searchlabeladapter.setDatas(t);
            }
        }
    }

    class GetSearchUserDataThread extends BaseAsyncTask<List<UserInfoBean>> {
        protected GetSearchUserDataThread(boolean isDialog, Context context) {
            super(isDialog, context);
        }
        @Override
        protected List<UserInfoBean> doInBackground(List<UserInfoBean>... params) {
            List<UserInfoBean> users = null;
            try {
                HashMap<String, Object> parameterMap = new HashMap<String, Object>();
                // Same request as the label search, but with code 10039 and the user adapter's
                // paging.
                parameterMap.put("code", String.valueOf(10039));
                parameterMap.put("name",et_subtext.getText().toString());
                parameterMap.put("context", context);
                parameterMap.put("page", searchuseradapter.getPage());
                parameterMap.put("pagesize", searchuseradapter.getPagesize());
                Object object = MessageAdapter.AdapterCode(parameterMap);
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
            // The user list's refresh indicator stops even when the search failed.
            userlistview.onRefreshComplete();
            if (t != null) {
                // As with labels, only a non-null result moves the user page on.
                searchuseradapter.setPage(searchuseradapter.getPage() + 1);
                searchuseradapter.setDatas(t);
            }
        }
    }
}
