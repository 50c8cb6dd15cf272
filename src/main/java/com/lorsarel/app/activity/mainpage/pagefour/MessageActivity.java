package com.lorsarel.app.activity.mainpage.pagefour;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lorsarel.app.R;
import com.lorsarel.app.activity.BaseActivity;
import com.lorsarel.app.activity.mainpage.MainActivity;
import com.lorsarel.app.activity.mainpage.otherpage.BlogDetailsActivity;
import com.lorsarel.app.activity.mainpage.otherpage.OtherCenterActivity;
import com.lorsarel.app.activity.mainpage.pagefour.adapter.MessageDynamicAdapter;
import com.lorsarel.app.activity.mainpage.pagefour.adapter.MessageMessageAdapter;
import com.lorsarel.app.activity.release.adapter.MyPagerAdapter;
import com.lorsarel.app.adapter.MessageAdapter;
import com.lorsarel.app.info.GetBlogCommentInfoBean;
import com.lorsarel.app.info.InboxInfoBean;
import com.lorsarel.app.pulltorefresh.PullToRefreshBase;
import com.lorsarel.app.pulltorefresh.PullToRefreshListView;
import com.lorsarel.app.util.DataCacheShared;
import com.lorsarel.app.util.DialogUtil;
import com.lorsarel.app.views.MyViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description: 消息主页
 */
public class MessageActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Used to inflate both pager pages. It is assigned in onCreate before initmessageOneView and
     * initmessageTwoView run, and both of them depend on it.
     */
    protected LayoutInflater mInflater;
    @ViewInject(R.id.vPager)
    private MyViewPager messagePager;
    @ViewInject(R.id.dynamiclayout)
    private RelativeLayout dynamiclayout;
    @ViewInject(R.id.dynamiclineview)
    private View dynamiclineview;
    private PullToRefreshListView dynamiclistview;
    private MessageDynamicAdapter dynamicadapter;
    private List<GetBlogCommentInfoBean> dynamicdatas;
    private int messagecurrIndex;
    @ViewInject(R.id.messagelayout)
    private RelativeLayout messagelayout;
    @ViewInject(R.id.messagelineview)
    private View messagelineview;
    @ViewInject(R.id.iv_message_more)
    private ImageView iv_message_more;
    @ViewInject(R.id.tv_num)
    private TextView tv_num;
    /**
     * Running total of unread private messages, summed over every inbox page loaded so far. It
     * drives the badge through setMessageCount. Pull-down resets it to 0, and opening a
     * conversation subtracts that row's count.
     */
    private int readcount = 0;
    @ViewInject(R.id.rl_msg)
    private RelativeLayout rl_msg;

    private PullToRefreshListView messagelistview;
    private MessageMessageAdapter messageadapter;
    private List<InboxInfoBean> messagedatas;
    /**
     * Holds "1" when opened from a push. The empty default keeps the equals call in back() from
     * hitting null.
     */
    private String tuisong = "";//判断是否从推送过来

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        ViewUtils.inject(this);

        // The extra only overwrites the default when present, so tuisong is never null.
        if (getIntent().getStringExtra("tuisong") != null) {
            tuisong = getIntent().getStringExtra("tuisong");
        }
        // The unread badge stays hidden until the first inbox result sets a count.
        rl_msg.setVisibility(View.GONE);
        // This must come before the two page builders below, since both inflate through mInflater.
        mInflater = LayoutInflater.from(context);
        dynamiclayout.setOnClickListener(this);
        messagelayout.setOnClickListener(this);
        View mesg = initmessageOneView();
        View mes_msg = initmessageTwoView();

        // Page order sets the indices: 0 is dynamics and 1 is private messages. onClick switches
        // pages by these same indices.
        List<View> messagelistViews = new ArrayList<View>();
        messagelistViews.add(mesg);
        messagelistViews.add(mes_msg);
        MyPagerAdapter messageAdapter = new MyPagerAdapter(messagelistViews);
        messagePager.setAdapter(messageAdapter);
        // With two pages, a limit of 1 keeps both page views alive whichever one is shown.
        messagePager.setOffscreenPageLimit(1);
        messagecurrIndex = 0;
        messagePager.setCurrentItem(messagecurrIndex);
        messagePager.setLocked(true);
    }

    /**
     * @description: 动态界面
     */
    private View initmessageOneView() {
        View dynamicview = mInflater.inflate(R.layout.page_listview, null);
        dynamiclistview = (PullToRefreshListView) dynamicview.findViewById(R.id.pull_refresh_list);
        dynamicdatas = new ArrayList<GetBlogCommentInfoBean>();
        dynamicadapter = new MessageDynamicAdapter(this, dynamicdatas, R.layout.row_message_dynamic_item);
        // Paging starts at page 1 with 20 rows. onPostExecute advances the page after each
        // non-null result, so pull-up asks for the next page.
        dynamicadapter.setPage(1);
        dynamicadapter.setPagesize(20);
        dynamiclistview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // 加载最新数据
                String label = DateUtils.formatDateTime(getApplicationContext(),
                        System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // Pull-down restarts at page 1 and empties the list before fetching, so the list
                // is rebuilt from the top.
                dynamiclistview.setRefreshing();
                dynamicadapter.setPage(1);
                dynamicadapter.setDatasClear();
                new GetMessageDynamicDataThread().execute();
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                //加载以往数据
                dynamiclistview.setRefreshing();
                // Pull-up keeps the current page, which the last successful load already advanced.
                new GetMessageDynamicDataThread().execute();
            }
        });
        dynamiclistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // position - 1 skips the header row the pull-to-refresh list places at position 0,
                // so row n maps to dynamicdatas index n - 1.
                Log.i("a", "+" + dynamicdatas.get(position - 1).getBid().equals(""));
                // An empty bid opens the sender's user page; any other bid opens that blog's
                // detail.
                if (dynamicdatas.get(position - 1).getBid().equals("")) {
                    Intent it = new Intent(context, OtherCenterActivity.class);
                    // Appending "" makes the uid a String extra, which is the type read back under
                    // "userid".
                    it.putExtra("userid", dynamicdatas.get(position - 1).getUid() + "");
                    context.startActivity(it);
                } else {
                    Intent intent = new Intent(context, BlogDetailsActivity.class);
                    intent.putExtra("bid", dynamicdatas.get(position - 1).getBid());
                    startActivity(intent);
                }
            }

        });
        dynamiclistview.setAdapter(dynamicadapter);
        // Only this first load passes true, which shows the wait dialog; refreshes rely on the
        // pull indicator instead.
        new GetMessageDynamicDataThread(true).execute();
        return dynamicview;
    }

    /**
     * @description: 私信界面--消息
     */
    private View initmessageTwoView() {
        View cartview = mInflater.inflate(R.layout.page_listview, null);
        messagelistview = (PullToRefreshListView) cartview.findViewById(R.id.pull_refresh_list);
        messagedatas = new ArrayList<InboxInfoBean>();
        messageadapter = new MessageMessageAdapter(this, messagedatas, R.layout.row_message_message_item);
        messageadapter.setPage(1);
        messageadapter.setPagesize(20);
        messagelistview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // 加载最新数据
                String label = DateUtils.formatDateTime(getApplicationContext(),
                        System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // The total is reset before the list is cleared and reloaded, otherwise the
                // reloaded pages would be counted a second time.
                readcount = 0;
                messagelistview.setRefreshing();
                messageadapter.setPage(1);
                messageadapter.setDatasClear();
                new GetMessageInboxDataThread().execute();
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                //加载以往数据
                messagelistview.setRefreshing();
                new GetMessageInboxDataThread().execute();
            }
        });
        messagelistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Opening a conversation takes its unread count off the total and updates the
                // badge. The row's count is then zeroed so a later click subtracts nothing. For
                // example, a total of 7 with a row holding 3 leaves 4.
                Intent intent = new Intent(context, SendPrivateLetterActivity.class);
                intent.putExtra("userid", messagedatas.get(position - 1).getFid() + "");
                readcount = readcount - messagedatas.get(position - 1).getReadcount();
                setMessageCount(readcount);
                messagedatas.get(position - 1).setReadcount(0);
                messageadapter.notifyDataSetChanged();
                startActivity(intent);
            }

        });
        messagelistview.setAdapter(messageadapter);
        // The initial inbox load uses the no-argument constructor, so no wait dialog appears.
        new GetMessageInboxDataThread().execute();
        return cartview;
    }

    /**
     * @description: 点击监听
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Index 0 matches the dynamics page added first in onCreate.
            case R.id.dynamiclayout://点击--动态
                messagecurrIndex = 0;
                dynamiclineview.setVisibility(View.VISIBLE);
                messagelineview.setVisibility(View.INVISIBLE);
                messagePager.setCurrentItem(messagecurrIndex);
                break;
            case R.id.messagelayout://点击--消息
                // Index 1 matches the private message page added second.
                messagecurrIndex = 1;
                dynamiclineview.setVisibility(View.INVISIBLE);
                messagelineview.setVisibility(View.VISIBLE);
                messagePager.setCurrentItem(messagecurrIndex);
                break;
        }

    }

    /**
     * @description: 获取消息动态数据
     */
    public class GetMessageDynamicDataThread extends AsyncTask<List<GetBlogCommentInfoBean>, List<GetBlogCommentInfoBean>, List<GetBlogCommentInfoBean>> {

        /**
         * Set when the request throws. A non-empty message is shown as a toast and the result is
         * not applied.
         */
        private String errorStr = null;
        /**
         * When true, a wait dialog is shown on start and dismissed on finish.
         */
        private boolean bo = false;

        public GetMessageDynamicDataThread() {

        }

        public GetMessageDynamicDataThread(boolean bo) {
            this.bo = bo;
        }

        // 线程开启
        @Override
        protected void onPreExecute() {
            if (bo) {
                DialogUtil.activtingWaitDialog(MessageActivity.this, R.string.loading);
            }
        }

        // 线程进行
        @Override
        protected List<GetBlogCommentInfoBean> doInBackground(
                List<GetBlogCommentInfoBean>... arg0) {
            List<GetBlogCommentInfoBean> comments = null;
            try {
                Map<String, Object> parameterMap = new HashMap<String, Object>();
                parameterMap.put("code", String.valueOf(10060));
                parameterMap.put("context", context);
                String uid = DataCacheShared.readData(context, "userid");
                parameterMap.put("uid", uid);
                // Page and page size are read from the adapter, so the request follows whatever
                // onPostExecute last advanced.
                parameterMap.put("page", dynamicadapter.getPage());
                parameterMap.put("pagesize", dynamicadapter.getPagesize());

                // The result is cast without a check. A null return leaves comments null and
                // nothing is appended.
                Object object = MessageAdapter.AdapterCode(parameterMap);
                if (object != null) {
                    comments = (List<GetBlogCommentInfoBean>) object;
                }

            } catch (Exception e) {
                this.errorStr = e.getMessage();
            }
            return comments;
        }

        // 获取数据完成后
        @Override
        protected void onPostExecute(List<GetBlogCommentInfoBean> result) {
            // This runs on every outcome, so the pull indicator always stops.
            dynamiclistview.onRefreshComplete();
            if (bo) {
                DialogUtil.disWaitDialog();
            }
            if (errorStr != null && !errorStr.equals("")) {
                showToast(errorStr);
            } else {
                if (result != null) {
                    // The page only advances when a list came back, so a failed or null load
                    // retries the same page.
                    dynamicadapter.setPage(dynamicadapter.getPage() + 1);
                    dynamicadapter.setDatas(result);
                }
            }

        }
    }

    /**
     * @description: 返回键监听
     */
    public void back(View view) {
        if (tuisong.equals("1")) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }
        finish();
    }

    /**
     * @description: 获取私信列表
     */
    public class GetMessageInboxDataThread extends AsyncTask<List<InboxInfoBean>, List<InboxInfoBean>, List<InboxInfoBean>> {

        private String errorStr = null;
        private boolean bo = false;

        public GetMessageInboxDataThread() {

        }

        public GetMessageInboxDataThread(boolean bo) {
            this.bo = bo;
        }

        // 线程进行
        @Override
        protected List<InboxInfoBean> doInBackground(
                List<InboxInfoBean>... arg0) {
            // Stays null on exception or null response, which onPostExecute treats as nothing to
            // add.
            List<InboxInfoBean> inboxes = null;
            try {
                Map<String, Object> parameterMap = new HashMap<String, Object>();
                parameterMap.put("code", String.valueOf(10059));
                parameterMap.put("context", context);
                String uid = DataCacheShared.readData(context, "userid");
                parameterMap.put("uid", uid);
                parameterMap.put("page", messageadapter.getPage());
                parameterMap.put("pagesize", messageadapter.getPagesize());

                Object object = MessageAdapter.AdapterCode(parameterMap);
                if (object != null) {
                    inboxes = (List<InboxInfoBean>) object;
                }

            } catch (Exception e) {
                this.errorStr = e.getMessage();
            }
            return inboxes;
        }

        // 获取数据完成后
        @Override
        protected void onPostExecute(List<InboxInfoBean> result) {
            // This runs on every outcome, so the pull indicator always stops.
            messagelistview.onRefreshComplete();
            if (errorStr != null && !errorStr.equals("")) {
                showToast(errorStr);
            } else {
                if (result != null) {
                    messageadapter.setPage(messageadapter.getPage() + 1);
                    // Each loaded page adds its rows' unread counts to the running total. For
                    // example, pages with 2 and 5 unread give 7 until a pull-down resets it.
                    for (int i = 0; i < result.size(); i++) {
                        readcount = readcount + result.get(i).getReadcount();
                    }
                    setMessageCount(readcount);
                    messageadapter.setDatas(result);
                }
            }

        }
    }

    /**
     * @description: 未读私信数
     */
    private void setMessageCount(int count) {

        // Above 99 the overflow indicator is shown. From 1 to 99 the number is shown. At 0 or
        // below the badge is hidden. The branches read the readcount field.
        if (readcount > 99) {
            rl_msg.setVisibility(View.VISIBLE);
            iv_message_more.setVisibility(View.VISIBLE);
        } else if (readcount <= 99 && readcount > 0) {
            rl_msg.setVisibility(View.VISIBLE);
            iv_message_more.setVisibility(View.GONE);
            tv_num.setText(readcount + "");
        } else {
            rl_msg.setVisibility(View.GONE);
        }

    }

}
