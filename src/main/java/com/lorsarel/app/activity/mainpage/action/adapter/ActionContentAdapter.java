/*
 * Backs a pull-to-refresh list for one channel. Position 0 is a header built from an
 * ActivityInfoBean, and each later position is one page of blog entries drawn as a grid of up to
 * nine square thumbnails. Two page stores are kept side by side: one is filled by the request with
 * code 10034 and shown while actiontype is 1, the other by the request with code 10073 and shown
 * while actiontype is 2. Each AsyncTask appends one page and advances its own page counter only
 * when that page is non-empty. Pull-down resets the active counter and store before reloading,
 * pull-up fetches the next page, and tapping a header tab flips actiontype and redraws.
 */
package com.lorsarel.app.activity.mainpage.action.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorsarel.app.R;
import com.lorsarel.app.activity.mainpage.otherpage.BlogDetailsActivity;
import com.lorsarel.app.adapter.MessageAdapter;
import com.lorsarel.app.info.ActivityInfoBean;
import com.lorsarel.app.info.BlogInfoBean;
import com.lorsarel.app.pulltorefresh.PullToRefreshBase;
import com.lorsarel.app.pulltorefresh.PullToRefreshListView;
import com.lorsarel.app.util.DialogUtil;
import com.lorsarel.app.views.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 用于展示频道内容（最新/最热博客）列表的adapter
 */
public class ActionContentAdapter extends BaseAdapter {
    /**
     * Each element is one page returned by the 10034 request and becomes one grid row. List
     * position p shows element p - 1, so position 1 shows the first page.
     */
    private List<List<BlogInfoBean>> newladatas = new ArrayList<List<BlogInfoBean>>(); //最新数据集合
    /**
     * Laid out like newladatas but filled by the 10073 request; read only while actiontype is 2.
     */
    private List<List<BlogInfoBean>> hotladatas = new ArrayList<List<BlogInfoBean>>(); //最热数据集合
    /**
     * Page number sent with the next 10034 request. It starts at 1, is reset to 1 by refData and
     * pull-down, and is raised by one only after a non-empty page arrives, so an empty or failed
     * reply makes the next pull-up ask for the same page again.
     */
    private int newpage = 1; //最新当前页码
    /**
     * Sent as pagesize. getView has exactly nine cells per row, so a page holding more than nine
     * entries would index past the end of imgarr.
     */
    private int newpagesize = 9; //最新数据加载个数
    /**
     * Follows the same rules as newpage, but is sent with the 10073 request and advanced by
     * GetActionContentHotDataThread.
     */
    private int hotpage = 1; //最热数据当前页码
    private int hotpagesize = 9; //最热数据加载个数
    private LayoutInflater mInflater;
    /**
     * Read by the header row and by getItem. It is replaced by every successful 10034 reply, so
     * the header shows the channel data of the most recently fetched page.
     */
    private ActivityInfoBean aib; //适配器数据源
    /**
     * Chooses the store that getCount and getView read and the task that each pull gesture starts.
     * With any value other than 1 or 2, only the header row exists and pull gestures start
     * nothing.
     */
    private int actiontype; //标记当前是最新还是最热，1代表最新，2代表最热
    private List<BlogInfoBean> bloglist;
    private Context context;

    /**
     * Channel id sent as "id" in both requests.
     */
    private String id;
    /**
     * Refresh widget. The constructor installs the pull listener on it, and every task's
     * onPostExecute calls onRefreshComplete on it.
     */
    private PullToRefreshListView actionlist;

    /**
     * 构造器
     * 
     * @param c 当前界面的上下文
     * @param data 当前频道列表的数据
     * @param actionlist 下拉刷新列表
     * @param id 频道id
     */
    public ActionContentAdapter(Context c, ActivityInfoBean data, PullToRefreshListView actionlist, String id) {
        context = c;
        mInflater = LayoutInflater.from(c);
        this.aib = data;
        bloglist = new ArrayList<BlogInfoBean>();
        // Start on the store filled by the 10034 request.
        actiontype = 1;
        this.actionlist = actionlist;
        this.id = id;
        // Pull-down restarts the active tab from page 1; pull-up continues from the stored page
        // counter.
        actionlist.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 下拉刷新操作
                String label = DateUtils.formatDateTime(context, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                // 显示最后更新的时间
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // Puts the widget into its refreshing state; onPostExecute of whichever task runs
                // ends it.
                ActionContentAdapter.this.actionlist.setRefreshing();

                // Only the active tab's counter and store are reset, so switching tabs later still
                // shows the other store's pages as they were.
                if (actiontype == 1) {
                    newpage = 1;
                    // clearDatas empties newladatas and notifies, so old rows disappear before the
                    // first page comes back.
                    clearDatas();
                    new GetActionContentDataThread().execute();
                } else if (actiontype == 2) {
                    hotpage = 1;
                    hotladatas.clear();
                    // Notify right away so the emptied hot store is drawn before the reply
                    // arrives.
                    notifyDataSetChanged();
                    new GetActionContentHotDataThread().execute();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 上拉刷新操作
                if (actiontype == 1) {
                    // No reset here: newpage already points past the last non-empty page. For
                    // example, after pages 1 and 2 have loaded, newpage is 3, so this call
                    // requests page 3.
                    new GetActionContentDataThread().execute();
                } else if (actiontype == 2) {
                    new GetActionContentHotDataThread().execute();
                }
            }
        });
        // Initial load of both tabs, started as soon as the listener is in place.
        this.refData();
    }

    /**
     * 刷新数据（重新获取第一页数据，并显示）
     */
    public void refData() {
        // Resets both counters and both stores, then starts both requests so each tab gets its
        // first page. Rows are redrawn when each task appends its page and notifies.
        newpage = 1;
        hotpage = 1;
        bloglist = new ArrayList<BlogInfoBean>();
        newladatas.clear();
        hotladatas.clear();
        // Only the hot task shows the wait dialog in onPreExecute, while both tasks dismiss it in
        // onPostExecute.
        new GetActionContentHotDataThread().execute();
        new GetActionContentDataThread().execute();
    }

    /**
     * Shared by the two header tabs. The view with id hotlayout selects actiontype 1 and the one
     * with id newlayout selects 2. No request is sent, so a tab shows only the pages its store
     * already holds.
     */
    class ChangeBgOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            case R.id.hotlayout:
                actiontype = 1;
                break;
            case R.id.newlayout:
                actiontype = 2;
                break;
            // Any other id leaves actiontype unchanged but still triggers a redraw.
            default:
                break;
            }
            notifyDataSetChanged();
        }
    }

    /**
     * 获得总条目数
     * 
     * @return 总的条目数
     */
    @Override
    public int getCount() {
        // The row count is the number of pages in the active store plus one header. For example,
        // with actiontype 1 and two pages in newladatas it returns 3.
        if (actiontype == 2) {
            return hotladatas.size() + 1;
        } else if (actiontype == 1) {
            return newladatas.size() + 1;
        }
        // Unknown actiontype: only the header row.
        return 1;
    }

    /**
     * 获得当前条目的数据
     * 
     * @param position 条目的位置
     * @return 返回当前条目的数据
     */
    @Override
    public Object getItem(int position) {
        // Position 0 returns the header bean. Later positions index aib's own bloglist at position
        // - 1, which comes from the latest 10034 reply rather than from newladatas or hotladatas.
        if (position == 0) {
            return aib;
        } else {
            return aib.getBloglist().get(position - 1);
        }
    }

    /**
     * 获得当前条目的id
     * 
     * @param position 条目的位置
     * @return 返回当前条目的id
     */
    @Override
    public long getItemId(int position) {
        // The position itself serves as the id.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the header and type 1 is a grid row; getView switches on this value.
        if (position == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public int getViewTypeCount() {
        // Must cover every value getItemViewType returns.
        return 2;
    }

    /**
     * 当前条目的视图生成
     * 
     * @param position 条目的位置
     * @param convertView 复用的条目
     * @param parent 父视图
     * @return 条目的具体信息
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Builds the row in three passes: inflate a fresh view and holder for the row's type, read
        // the holder back from the tag, then bind data. The passed convertView is replaced by a
        // new inflation for both row types, so no recycled view's state carries over.
        ViewHoldertop viewHoldertop = null;
        ViewHolderlist_hot viewHolderlist_hot = null;
        ViewHolderlist viewHolderlist = null;
        int type = this.getItemViewType(position);
        switch (type) {
        case 0:
            viewHoldertop = new ViewHoldertop();
            convertView = mInflater.inflate(R.layout.row_action_top, null);
            viewHoldertop.iv_main_pic = (ImageView) convertView.findViewById(R.id.iv_main_pic);
            viewHoldertop.tv_pic_num = (TextView) convertView.findViewById(R.id.tv_pic_num);
            viewHoldertop.tv_lasttime = (TextView) convertView.findViewById(R.id.tv_lasttime);
            viewHoldertop.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            viewHoldertop.rl_bg = (RelativeLayout) convertView.findViewById(R.id.rl_bg);
            // The header background is drawn at half opacity.
            viewHoldertop.rl_bg.setAlpha(0.5f);

            // These two views are the tabs; ChangeBgOnClickListener maps hotlayout to actiontype 1
            // and newlayout to 2.
            viewHoldertop.hotlayout = (RelativeLayout) convertView.findViewById(R.id.hotlayout);
            viewHoldertop.newlayout = (RelativeLayout) convertView.findViewById(R.id.newlayout);
            viewHoldertop.tv_new = (TextView) convertView.findViewById(R.id.tv_new);
            viewHoldertop.tv_hot = (TextView) convertView.findViewById(R.id.tv_hot);

            // Underline views; the bind pass shows exactly one of them according to actiontype.
            viewHoldertop.hotlineview = convertView.findViewById(R.id.hotlineview);
            viewHoldertop.newlineview = convertView.findViewById(R.id.newlineview);

            // The tag carries the holder so the later passes can read it back.
            convertView.setTag(viewHoldertop);
            break;
        case 1:
            // Hot and new rows inflate the same layout and fill identical fields; only the holder
            // class differs. The bind pass casts the tag to the class that matches actiontype, so
            // actiontype must not change between these passes.
            if (actiontype == 2) {
                viewHolderlist_hot = new ViewHolderlist_hot();
                convertView = mInflater.inflate(R.layout.row_action_item, null);
                viewHolderlist_hot.imgarr = new ArrayList<ImageView>();
                viewHolderlist_hot.videoarr = new ArrayList<ImageView>();
                viewHolderlist_hot.rlarr = new ArrayList<RelativeLayout>();
                viewHolderlist_hot.iv_rightbottomarr = new ArrayList<CircleImageView>();

                // Cells are added in index order 0 to 8. The bind pass treats indices 0-2, 3-5 and
                // 6-8 as the rows it shows or hides through layout1, layout2 and layout3.
                viewHolderlist_hot.rlarr.add((RelativeLayout) convertView.findViewById(R.id.rl_1));
                viewHolderlist_hot.rlarr.add((RelativeLayout) convertView.findViewById(R.id.rl_2));
                viewHolderlist_hot.rlarr.add((RelativeLayout) convertView.findViewById(R.id.rl_3));
                viewHolderlist_hot.rlarr.add((RelativeLayout) convertView.findViewById(R.id.rl_4));
                viewHolderlist_hot.rlarr.add((RelativeLayout) convertView.findViewById(R.id.rl_5));
                viewHolderlist_hot.rlarr.add((RelativeLayout) convertView.findViewById(R.id.rl_6));
                viewHolderlist_hot.rlarr.add((RelativeLayout) convertView.findViewById(R.id.rl_7));
                viewHolderlist_hot.rlarr.add((RelativeLayout) convertView.findViewById(R.id.rl_8));
                viewHolderlist_hot.rlarr.add((RelativeLayout) convertView.findViewById(R.id.rl_9));

                // Thumbnail per cell; the bind pass loads entry i into index i.
                viewHolderlist_hot.imgarr.add((ImageView) convertView.findViewById(R.id.iv_img1));
                viewHolderlist_hot.imgarr.add((ImageView) convertView.findViewById(R.id.iv_img2));
                viewHolderlist_hot.imgarr.add((ImageView) convertView.findViewById(R.id.iv_img3));
                viewHolderlist_hot.imgarr.add((ImageView) convertView.findViewById(R.id.iv_img4));
                viewHolderlist_hot.imgarr.add((ImageView) convertView.findViewById(R.id.iv_img5));
                viewHolderlist_hot.imgarr.add((ImageView) convertView.findViewById(R.id.iv_img6));
                viewHolderlist_hot.imgarr.add((ImageView) convertView.findViewById(R.id.iv_img7));
                viewHolderlist_hot.imgarr.add((ImageView) convertView.findViewById(R.id.iv_img8));
                viewHolderlist_hot.imgarr.add((ImageView) convertView.findViewById(R.id.iv_img9));

                // Video marker per cell, shown only for entries with a non-empty video url.
                viewHolderlist_hot.videoarr.add((ImageView) convertView.findViewById(R.id.iv_video1));
                viewHolderlist_hot.videoarr.add((ImageView) convertView.findViewById(R.id.iv_video2));
                viewHolderlist_hot.videoarr.add((ImageView) convertView.findViewById(R.id.iv_video3));
                viewHolderlist_hot.videoarr.add((ImageView) convertView.findViewById(R.id.iv_video4));
                viewHolderlist_hot.videoarr.add((ImageView) convertView.findViewById(R.id.iv_video5));
                viewHolderlist_hot.videoarr.add((ImageView) convertView.findViewById(R.id.iv_video6));
                viewHolderlist_hot.videoarr.add((ImageView) convertView.findViewById(R.id.iv_video7));
                viewHolderlist_hot.videoarr.add((ImageView) convertView.findViewById(R.id.iv_video8));
                viewHolderlist_hot.videoarr.add((ImageView) convertView.findViewById(R.id.iv_video9));

                // Small round overlay per cell, loaded from an entry's subimg when that is
                // non-empty.
                viewHolderlist_hot.iv_rightbottomarr.add((CircleImageView) convertView.findViewById(R.id.iv_rightbottom1));
                viewHolderlist_hot.iv_rightbottomarr.add((CircleImageView) convertView.findViewById(R.id.iv_rightbottom2));
                viewHolderlist_hot.iv_rightbottomarr.add((CircleImageView) convertView.findViewById(R.id.iv_rightbottom3));
                viewHolderlist_hot.iv_rightbottomarr.add((CircleImageView) convertView.findViewById(R.id.iv_rightbottom4));
                viewHolderlist_hot.iv_rightbottomarr.add((CircleImageView) convertView.findViewById(R.id.iv_rightbottom5));
                viewHolderlist_hot.iv_rightbottomarr.add((CircleImageView) convertView.findViewById(R.id.iv_rightbottom6));
                viewHolderlist_hot.iv_rightbottomarr.add((CircleImageView) convertView.findViewById(R.id.iv_rightbottom7));
                viewHolderlist_hot.iv_rightbottomarr.add((CircleImageView) convertView.findViewById(R.id.iv_rightbottom8));
                viewHolderlist_hot.iv_rightbottomarr.add((CircleImageView) convertView.findViewById(R.id.iv_rightbottom9));


                // Row containers whose visibility depends on how many entries the page holds.
                viewHolderlist_hot.layout1 = (LinearLayout) convertView.findViewById(R.id.ll_layout1);
                viewHolderlist_hot.layout2 = (LinearLayout) convertView.findViewById(R.id.ll_layout2);
                viewHolderlist_hot.layout3 = (LinearLayout) convertView.findViewById(R.id.ll_layout3);

                convertView.setTag(viewHolderlist_hot);
            } else if (actiontype == 1) {
                // Same construction as the hot branch, stored in a ViewHolderlist.
                viewHolderlist = new ViewHolderlist();
                convertView = mInflater.inflate(R.layout.row_action_item, null);
                viewHolderlist.imgarr = new ArrayList<ImageView>();
                viewHolderlist.videoarr = new ArrayList<ImageView>();
                viewHolderlist.rlarr = new ArrayList<RelativeLayout>();
                viewHolderlist.iv_rightbottomarr = new ArrayList<CircleImageView>();

                viewHolderlist.rlarr.add((RelativeLayout) convertView.findViewById(R.id.rl_1));
                viewHolderlist.rlarr.add((RelativeLayout) convertView.findViewById(R.id.rl_2));
                viewHolderlist.rlarr.add((RelativeLayout) convertView.findViewById(R.id.rl_3));
                viewHolderlist.rlarr.add((RelativeLayout) convertView.findViewById(R.id.rl_4));
                viewHolderlist.rlarr.add((RelativeLayout) convertView.findViewById(R.id.rl_5));
                viewHolderlist.rlarr.add((RelativeLayout) convertView.findViewById(R.id.rl_6));
                viewHolderlist.rlarr.add((RelativeLayout) convertView.findViewById(R.id.rl_7));
                viewHolderlist.rlarr.add((RelativeLayout) convertView.findViewById(R.id.rl_8));
                viewHolderlist.rlarr.add((RelativeLayout) convertView.findViewById(R.id.rl_9));

                viewHolderlist.imgarr.add((ImageView) convertView.findViewById(R.id.iv_img1));
                viewHolderlist.imgarr.add((ImageView) convertView.findViewById(R.id.iv_img2));
                viewHolderlist.imgarr.add((ImageView) convertView.findViewById(R.id.iv_img3));
                viewHolderlist.imgarr.add((ImageView) convertView.findViewById(R.id.iv_img4));
                viewHolderlist.imgarr.add((ImageView) convertView.findViewById(R.id.iv_img5));
                viewHolderlist.imgarr.add((ImageView) convertView.findViewById(R.id.iv_img6));
                viewHolderlist.imgarr.add((ImageView) convertView.findViewById(R.id.iv_img7));
                viewHolderlist.imgarr.add((ImageView) convertView.findViewById(R.id.iv_img8));
                viewHolderlist.imgarr.add((ImageView) convertView.findViewById(R.id.iv_img9));

                viewHolderlist.videoarr.add((ImageView) convertView.findViewById(R.id.iv_video1));
                viewHolderlist.videoarr.add((ImageView) convertView.findViewById(R.id.iv_video2));
                viewHolderlist.videoarr.add((ImageView) convertView.findViewById(R.id.iv_video3));
                viewHolderlist.videoarr.add((ImageView) convertView.findViewById(R.id.iv_video4));
                viewHolderlist.videoarr.add((ImageView) convertView.findViewById(R.id.iv_video5));
                viewHolderlist.videoarr.add((ImageView) convertView.findViewById(R.id.iv_video6));
                viewHolderlist.videoarr.add((ImageView) convertView.findViewById(R.id.iv_video7));
                viewHolderlist.videoarr.add((ImageView) convertView.findViewById(R.id.iv_video8));
                viewHolderlist.videoarr.add((ImageView) convertView.findViewById(R.id.iv_video9));

                viewHolderlist.iv_rightbottomarr.add((CircleImageView) convertView.findViewById(R.id.iv_rightbottom1));
                viewHolderlist.iv_rightbottomarr.add((CircleImageView) convertView.findViewById(R.id.iv_rightbottom2));
                viewHolderlist.iv_rightbottomarr.add((CircleImageView) convertView.findViewById(R.id.iv_rightbottom3));
                viewHolderlist.iv_rightbottomarr.add((CircleImageView) convertView.findViewById(R.id.iv_rightbottom4));
                viewHolderlist.iv_rightbottomarr.add((CircleImageView) convertView.findViewById(R.id.iv_rightbottom5));
                viewHolderlist.iv_rightbottomarr.add((CircleImageView) convertView.findViewById(R.id.iv_rightbottom6));
                viewHolderlist.iv_rightbottomarr.add((CircleImageView) convertView.findViewById(R.id.iv_rightbottom7));
                viewHolderlist.iv_rightbottomarr.add((CircleImageView) convertView.findViewById(R.id.iv_rightbottom8));
                viewHolderlist.iv_rightbottomarr.add((CircleImageView) convertView.findViewById(R.id.iv_rightbottom9));

                viewHolderlist.layout1 = (LinearLayout) convertView.findViewById(R.id.ll_layout1);
                viewHolderlist.layout2 = (LinearLayout) convertView.findViewById(R.id.ll_layout2);
                viewHolderlist.layout3 = (LinearLayout) convertView.findViewById(R.id.ll_layout3);

                convertView.setTag(viewHolderlist);
            }
            break;
        default:
            break;
        }

        // Reads the holder back from the view built above.
        switch (type) {
        case 0:
            viewHoldertop = (ViewHoldertop) convertView.getTag();
            break;
        case 1:
            if (actiontype == 2) {
                viewHolderlist_hot = (ViewHolderlist_hot) convertView.getTag();
            } else if (actiontype == 1) {
                viewHolderlist = (ViewHolderlist) convertView.getTag();
            }
            break;
        default:
            break;
        }

        switch (type) {
        case 0:
            viewHoldertop = (ViewHoldertop) convertView.getTag();
            // getContent is passed to Glide as the image source for the header picture.
            Glide.with(context).load(aib.getContent()).into(viewHoldertop.iv_main_pic);
            // Concatenating with an empty string passes a String; an int passed to setText would
            // be taken as a string resource id.
            viewHoldertop.tv_pic_num.setText(aib.getBlogcount() + "");
            viewHoldertop.tv_lasttime.setText(aib.getRemain());
            viewHoldertop.tv_content.setText(aib.getDetail());
            // Fresh listeners are attached on every bind of the header.
            viewHoldertop.hotlayout.setOnClickListener(new ChangeBgOnClickListener());
            viewHoldertop.newlayout.setOnClickListener(new ChangeBgOnClickListener());

            // Actiontype 1 shows hotlineview and reds tv_hot, and actiontype 2 does the same for
            // newlineview and tv_new. Each highlight matches the tab that set the value in
            // ChangeBgOnClickListener.
            if (actiontype == 1) {
                viewHoldertop.hotlineview.setVisibility(View.VISIBLE);
                viewHoldertop.newlineview.setVisibility(View.INVISIBLE);
                viewHoldertop.tv_hot.setTextColor(context.getResources().getColor(R.color.red_bg));
                viewHoldertop.tv_new.setTextColor(context.getResources().getColor(R.color.black));
            } else if (actiontype == 2) {
                viewHoldertop.hotlineview.setVisibility(View.INVISIBLE);
                viewHoldertop.newlineview.setVisibility(View.VISIBLE);
                viewHoldertop.tv_new.setTextColor(context.getResources().getColor(R.color.red_bg));
                viewHoldertop.tv_hot.setTextColor(context.getResources().getColor(R.color.black));
            }
            break;
        case 1:
            if (actiontype == 2) {
                viewHolderlist_hot = (ViewHolderlist_hot) convertView.getTag();
                // Start with the grid rows shown; the size check below hides the rows this page
                // does not reach.
                viewHolderlist_hot.layout2.setVisibility(View.VISIBLE);
                viewHolderlist_hot.layout3.setVisibility(View.VISIBLE);
                viewHolderlist_hot.layout3.setVisibility(View.VISIBLE);
                // Position 1 maps to the first page, index 0.
                List<BlogInfoBean> temp = hotladatas.get(position - 1);

                // The page size picks the visible rows: 1-3 entries keep one row, 4-6 keep two, 7
                // or more keep three. The last shown row's cells are cleared so any cell the loop
                // skips stays empty. Example: 5 entries hide layout3 and clear cells 3-5; the loop
                // reloads 3 and 4, and 5 stays blank. Empty pages never reach here because the
                // tasks append only non-empty ones.
                if (temp.size() <= 3) {
                    viewHolderlist_hot.layout2.setVisibility(View.GONE);
                    viewHolderlist_hot.layout3.setVisibility(View.GONE);
                    viewHolderlist_hot.imgarr.get(0).setImageDrawable(null);
                    viewHolderlist_hot.imgarr.get(1).setImageDrawable(null);
                    viewHolderlist_hot.imgarr.get(2).setImageDrawable(null);
                } else if (temp.size() <= 6) {
                    viewHolderlist_hot.layout3.setVisibility(View.GONE);
                    viewHolderlist_hot.imgarr.get(3).setImageDrawable(null);
                    viewHolderlist_hot.imgarr.get(4).setImageDrawable(null);
                    viewHolderlist_hot.imgarr.get(5).setImageDrawable(null);
                } else {
                    viewHolderlist_hot.imgarr.get(6).setImageDrawable(null);
                    viewHolderlist_hot.imgarr.get(7).setImageDrawable(null);
                    viewHolderlist_hot.imgarr.get(8).setImageDrawable(null);
                }
                // Display width in pixels. Each cell is a square of a third of it, so 1080 gives
                // 360; the integer division drops any remainder, so 1000 gives 333.
                WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                int width = wm.getDefaultDisplay().getWidth();

                // Entry i fills cell i, so page order becomes cell order.
                for (int i = 0; i < temp.size(); i++) {
                    Glide.with(context).load(temp.get(i).getPictureurl()).into(viewHolderlist_hot.imgarr.get(i));

                    // The listener captures this entry's id at bind time.
                    viewHolderlist_hot.imgarr.get(i).setOnClickListener(new OpenBlogDetailsOnClickListener(temp.get(i).getId()));


                    ViewGroup.LayoutParams params = viewHolderlist_hot.imgarr.get(i).getLayoutParams();
                    params.height = width / 3;
                    params.width = width / 3;
                    viewHolderlist_hot.imgarr.get(i).setLayoutParams(params);
                    viewHolderlist_hot.imgarr.get(i).setVisibility(View.VISIBLE);

                    // The video marker is hidden first and then shown again only for a non-empty
                    // video url; getVideourl must not return null because equals is called on it.
                    viewHolderlist_hot.videoarr.get(i).setVisibility(View.GONE);

                    // The cell's container gets the same square size as its thumbnail.
                    ViewGroup.LayoutParams params1 = viewHolderlist_hot.rlarr.get(i).getLayoutParams();
                    params1.height = width / 3;
                    params1.width = width / 3;
                    viewHolderlist_hot.rlarr.get(i).setLayoutParams(params1);
                    if (!temp.get(i).getVideourl().equals("")) {
                        viewHolderlist_hot.videoarr.get(i).setVisibility(View.VISIBLE);
                    }

                    // 右下角小图
                    if (!temp.get(i).getSubimg().equals("")) {
                        // The overlay is loaded and shown only when subimg is non-empty, with a
                        // 3-wide white border; getSubimg must not return null.
                        Glide.with(context).load(temp.get(i).getSubimg()).into(viewHolderlist_hot.iv_rightbottomarr.get(i));
                        viewHolderlist_hot.iv_rightbottomarr.get(i).setBorderWidth(3);
                        viewHolderlist_hot.iv_rightbottomarr.get(i).setBorderColor(Color.WHITE);
                        viewHolderlist_hot.iv_rightbottomarr.get(i).setVisibility(View.VISIBLE);
                    }
                }
                // After the loop, empty cells in the last row are kept at full cell size so the
                // filled cells hold their third-width places. Two entries make cell 2 a visible
                // blank square, four hide cells 4 and 5, five hide 5, seven hide 7 and 8, and
                // eight hide 8. INVISIBLE keeps the space, unlike GONE. Sizes 1, 3, 6 and 9 get no
                // extra step.
                if (temp.size() == 2) {
                    ViewGroup.LayoutParams params1 = viewHolderlist_hot.imgarr.get(2).getLayoutParams();
                    params1.height = width / 3;
                    params1.width = width / 3;
                    viewHolderlist_hot.imgarr.get(2).setLayoutParams(params1);
                    viewHolderlist_hot.imgarr.get(2).setVisibility(View.VISIBLE);
                }
                // Seven entries: cell 6 is filled and cells 7 and 8 keep their space but draw
                // nothing.
                if (temp.size() == 7) {
                    ViewGroup.LayoutParams params = viewHolderlist_hot.imgarr.get(7).getLayoutParams();
                    params.height = width / 3;
                    params.width = width / 3;
                    viewHolderlist_hot.imgarr.get(7).setLayoutParams(params);
                    viewHolderlist_hot.imgarr.get(7).setVisibility(View.INVISIBLE);

                    ViewGroup.LayoutParams params1 = viewHolderlist_hot.imgarr.get(8).getLayoutParams();
                    params1.height = width / 3;
                    params1.width = width / 3;
                    viewHolderlist_hot.imgarr.get(8).setLayoutParams(params1);
                    viewHolderlist_hot.imgarr.get(8).setVisibility(View.INVISIBLE);
                }
                if (temp.size() == 5) {
                    ViewGroup.LayoutParams params1 = viewHolderlist_hot.imgarr.get(5).getLayoutParams();
                    params1.height = width / 3;
                    params1.width = width / 3;
                    viewHolderlist_hot.imgarr.get(5).setLayoutParams(params1);
                    viewHolderlist_hot.imgarr.get(5).setVisibility(View.INVISIBLE);
                }
                if (temp.size() == 4) {
                    ViewGroup.LayoutParams params = viewHolderlist_hot.imgarr.get(4).getLayoutParams();
                    params.height = width / 3;
                    params.width = width / 3;
                    viewHolderlist_hot.imgarr.get(4).setLayoutParams(params);
                    viewHolderlist_hot.imgarr.get(4).setVisibility(View.INVISIBLE);

                    ViewGroup.LayoutParams params1 = viewHolderlist_hot.imgarr.get(5).getLayoutParams();
                    params1.height = width / 3;
                    params1.width = width / 3;
                    viewHolderlist_hot.imgarr.get(5).setLayoutParams(params1);
                    viewHolderlist_hot.imgarr.get(5).setVisibility(View.INVISIBLE);
                }
                if (temp.size() == 8) {
                    ViewGroup.LayoutParams params1 = viewHolderlist_hot.imgarr.get(8).getLayoutParams();
                    params1.height = width / 3;
                    params1.width = width / 3;
                    viewHolderlist_hot.imgarr.get(8).setLayoutParams(params1);
                    viewHolderlist_hot.imgarr.get(8).setVisibility(View.INVISIBLE);
                }
            } else if (actiontype == 1) {
                // Same binding as the hot branch, reading pages from newladatas.
                viewHolderlist = (ViewHolderlist) convertView.getTag();
                viewHolderlist.layout2.setVisibility(View.VISIBLE);
                viewHolderlist.layout3.setVisibility(View.VISIBLE);
                viewHolderlist.layout3.setVisibility(View.VISIBLE);
                // Position 1 maps to the first page, index 0.
                List<BlogInfoBean> temp = newladatas.get(position - 1);
                // Same row selection as the hot branch: 1-3 entries keep one row, 4-6 keep two, 7
                // or more keep three, and the last row's cells are cleared.
                if (temp.size() <= 3) {
                    viewHolderlist.layout2.setVisibility(View.GONE);
                    viewHolderlist.layout3.setVisibility(View.GONE);
                    viewHolderlist.imgarr.get(0).setImageDrawable(null);
                    viewHolderlist.imgarr.get(1).setImageDrawable(null);
                    viewHolderlist.imgarr.get(2).setImageDrawable(null);
                } else if (temp.size() <= 6) {
                    viewHolderlist.layout3.setVisibility(View.GONE);
                    viewHolderlist.imgarr.get(3).setImageDrawable(null);
                    viewHolderlist.imgarr.get(4).setImageDrawable(null);
                    viewHolderlist.imgarr.get(5).setImageDrawable(null);
                } else {
                    viewHolderlist.imgarr.get(6).setImageDrawable(null);
                    viewHolderlist.imgarr.get(7).setImageDrawable(null);
                    viewHolderlist.imgarr.get(8).setImageDrawable(null);
                }

                // Cells are a third of the display width, as in the hot branch.
                WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                int width = wm.getDefaultDisplay().getWidth();
                for (int i = 0; i < temp.size(); i++) {
                    Glide.with(context).load(temp.get(i).getPictureurl()).into(viewHolderlist.imgarr.get(i));

                    viewHolderlist.imgarr.get(i).setOnClickListener(new OpenBlogDetailsOnClickListener(temp.get(i).getId()));

                    ViewGroup.LayoutParams params = viewHolderlist.imgarr.get(i).getLayoutParams();
                    params.height = width / 3;
                    params.width = width / 3;
                    viewHolderlist.imgarr.get(i).setLayoutParams(params);
                    viewHolderlist.imgarr.get(i).setVisibility(View.VISIBLE);
                    viewHolderlist.videoarr.get(i).setVisibility(View.GONE);

                    ViewGroup.LayoutParams params1 = viewHolderlist.rlarr.get(i).getLayoutParams();
                    params1.height = width / 3;
                    params1.width = width / 3;
                    viewHolderlist.rlarr.get(i).setLayoutParams(params1);

                    if (!temp.get(i).getVideourl().equals("")) {
                        viewHolderlist.videoarr.get(i).setVisibility(View.VISIBLE);
                    }

                    // 右下角小图
                    if (!temp.get(i).getSubimg().equals("")) {
                        Glide.with(context).load(temp.get(i).getSubimg()).into(viewHolderlist.iv_rightbottomarr.get(i));
                        viewHolderlist.iv_rightbottomarr.get(i).setBorderWidth(3);
                        viewHolderlist.iv_rightbottomarr.get(i).setBorderColor(Color.WHITE);
                        viewHolderlist.iv_rightbottomarr.get(i).setVisibility(View.VISIBLE);
                    }
                }
                // Same last-row padding as the hot branch, chosen by page size.
                if (temp.size() == 2) {
                    ViewGroup.LayoutParams params1 = viewHolderlist.imgarr.get(2).getLayoutParams();
                    params1.height = width / 3;
                    params1.width = width / 3;
                    viewHolderlist.imgarr.get(2).setLayoutParams(params1);
                    viewHolderlist.imgarr.get(2).setVisibility(View.VISIBLE);
                }
                if (temp.size() == 7) {
                    ViewGroup.LayoutParams params = viewHolderlist.imgarr.get(7).getLayoutParams();
                    params.height = width / 3;
                    params.width = width / 3;
                    viewHolderlist.imgarr.get(7).setLayoutParams(params);
                    viewHolderlist.imgarr.get(7).setVisibility(View.INVISIBLE);

                    ViewGroup.LayoutParams params1 = viewHolderlist.imgarr.get(8).getLayoutParams();
                    params1.height = width / 3;
                    params1.width = width / 3;
                    viewHolderlist.imgarr.get(8).setLayoutParams(params1);
                    viewHolderlist.imgarr.get(8).setVisibility(View.INVISIBLE);
                }
                if (temp.size() == 5) {
                    ViewGroup.LayoutParams params1 = viewHolderlist.imgarr.get(5).getLayoutParams();
                    params1.height = width / 3;
                    params1.width = width / 3;
                    viewHolderlist.imgarr.get(5).setLayoutParams(params1);
                    viewHolderlist.imgarr.get(5).setVisibility(View.INVISIBLE);
                }
                if (temp.size() == 4) {
                    ViewGroup.LayoutParams params = viewHolderlist.imgarr.get(4).getLayoutParams();
                    params.height = width / 3;
                    params.width = width / 3;
                    viewHolderlist.imgarr.get(4).setLayoutParams(params);
                    viewHolderlist.imgarr.get(4).setVisibility(View.INVISIBLE);

                    ViewGroup.LayoutParams params1 = viewHolderlist.imgarr.get(5).getLayoutParams();
                    params1.height = width / 3;
                    params1.width = width / 3;
                    viewHolderlist.imgarr.get(5).setLayoutParams(params1);
                    viewHolderlist.imgarr.get(5).setVisibility(View.INVISIBLE);
                }
                if (temp.size() == 8) {
                    ViewGroup.LayoutParams params1 = viewHolderlist.imgarr.get(8).getLayoutParams();
                    params1.height = width / 3;
                    params1.width = width / 3;
                    viewHolderlist.imgarr.get(8).setLayoutParams(params1);
                    viewHolderlist.imgarr.get(8).setVisibility(View.INVISIBLE);
                }
            }
            break;
        default:
            break;
        }
        // Returns the newly inflated view, or for an unknown actiontype on a grid position, the
        // passed convertView unchanged.
        return convertView;
    }

    /**
     * 当前adapter的数据装配
     * 
     * @param data 频道数据
     */
    public void setDatas(ActivityInfoBean data) {
        // Replaces the header bean and appends its blog list as a new row only if that list is
        // non-empty. It is called from GetActionContentDataThread, so pages go to newladatas,
        // never to hotladatas. An empty list still triggers a redraw, which refreshes the header.
        this.aib = data;
        if (data.getBloglist().size() > 0) {
            newladatas.add(data.getBloglist());
        }
        notifyDataSetChanged();
    }

    /**
     * 数据清空
     */
    public void clearDatas() {
        // Affects only the new store and bloglist; hotladatas and the header bean stay as they
        // are.
        newladatas.clear();
        bloglist.clear();
        notifyDataSetChanged();
    }

    /**
     * 多线程获取当前最热数据
     */
    public class GetActionContentHotDataThread extends AsyncTask<List<BlogInfoBean>, List<BlogInfoBean>, List<BlogInfoBean>> {
        /**
         * Exception message from doInBackground, checked in onPostExecute. An AsyncTask instance
         * runs only once, which is why every request builds a new task.
         */
        private String errorStr = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows the wait dialog with the loading text; onPostExecute dismisses it.
            DialogUtil.activtingWaitDialog(context, R.string.loading);
        }

        @SuppressWarnings("unchecked")
        @Override
        protected List<BlogInfoBean> doInBackground(List<BlogInfoBean>... params) {
            List<BlogInfoBean> result = null;
            try {
                // Request parameters: code as a String, the channel id, and page and pagesize as
                // boxed ints taken from the hot counters when the task runs.
                HashMap<String, Object> map = new HashMap<>();
                map.put("code", String.valueOf(10073));
                map.put("id", id);
                map.put("page", hotpage);
                map.put("pagesize", hotpagesize);

                // A non-null result that is not a List throws ClassCastException, which the catch
                // turns into errorStr. Element types are not checked here because generics are
                // erased.
                Object object = MessageAdapter.AdapterCode(map);
                if (null != object) {
                    result = (List<BlogInfoBean>) object;
                }
            } catch (Exception e) {
                // If the message is null, onPostExecute treats the call as error-free, but result
                // is still null, so nothing is appended.
                errorStr = e.getMessage();
            }
            return result;
        }

        @Override
        protected void onPostExecute(List<BlogInfoBean> result) {
            // The spinner and wait dialog are ended before the outcome is checked, so a failed
            // request also stops them.
            actionlist.onRefreshComplete();
            DialogUtil.disWaitDialog();
            if (errorStr == null || errorStr.equals("")) {
                if (result != null) {
                    if (result.size() > 0) {
                        // The counter advances only with a non-empty page. For example, hotpage
                        // goes from 1 to 2 after the first page is appended, so the next pull-up
                        // asks for page 2.
                        hotpage += 1;
                        hotladatas.add(result);
                        notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * 多线程获取当前最新数据
     */
    public class GetActionContentDataThread extends AsyncTask<ActivityInfoBean, ActivityInfoBean, ActivityInfoBean> {

        /**
         * Exception message from doInBackground, checked in onPostExecute.
         */
        private String errorStr = null;

        @Override
        protected ActivityInfoBean doInBackground(ActivityInfoBean... actionId) {
            ActivityInfoBean result = null;
            try {
                HashMap<String, Object> map = new HashMap<>();
                // Request parameters: code 10034, the channel id, and the page and pagesize taken
                // from the new counters when the task runs.
                map.put("code", String.valueOf(10034));
                map.put("id", id);
                map.put("page", newpage);
                map.put("pagesize", newpagesize);
                Object object = MessageAdapter.AdapterCode(map);
                if (null != object) {
                    // A non-null result must be an ActivityInfoBean; otherwise ClassCastException
                    // is caught into errorStr.
                    result = (ActivityInfoBean) object;
                }
            } catch (Exception e) {
                errorStr = e.getMessage();
            }
            return result;
        }

        @Override
        protected void onPostExecute(ActivityInfoBean result) {
            actionlist.onRefreshComplete();
            DialogUtil.disWaitDialog();
            if (errorStr == null || errorStr.equals("")) {
                if (result != null) {
                    // 若获取的数据不为空，page才+1
                    if (result.getBloglist().size() > 0) {
                        // result.getBloglist() must not be null because size() is called on it.
                        newpage += 1;
                    }

                    // The header bean is replaced even when the page is empty, and setDatas
                    // assigns it again before appending and redrawing.
                    aib = result;
                    setDatas(result);
                }
            }
        }
    }

    /**
     * 单条最热博客信息显示
     */
    static class ViewHolderlist_hot {
        /**
         * All four lists hold nine elements indexed by cell, filled in getView.
         */
        List<ImageView> imgarr;
        LinearLayout layout1;
        LinearLayout layout2;
        LinearLayout layout3;
        List<RelativeLayout> rlarr;
        List<CircleImageView> iv_rightbottomarr;
        List<ImageView> videoarr;
    }

    /**
     * 单条最新博客信息显示
     */

    static class ViewHolderlist {
        /**
         * Same shape as ViewHolderlist_hot; used while actiontype is 1.
         */
        List<ImageView> imgarr;
        LinearLayout layout1;
        LinearLayout layout2;
        LinearLayout layout3;
        List<RelativeLayout> rlarr;
        List<CircleImageView> iv_rightbottomarr;
        List<ImageView> videoarr;
    }

    /**
     * 最新最热频道列表头部信息显示
     */
    static class ViewHoldertop {
        private ImageView iv_main_pic; // 当前频道主图片
        private TextView tv_pic_num; //频道中博客数量信息
        /**
         * Shows aib.getRemain().
         */
        private TextView tv_lasttime;
        /**
         * Shows aib.getDetail().
         */
        private TextView tv_content;
        /**
         * Header background, drawn at half opacity.
         */
        private RelativeLayout rl_bg;
        /**
         * Tab that sets actiontype to 1.
         */
        private RelativeLayout hotlayout;
        /**
         * Tab that sets actiontype to 2.
         */
        private RelativeLayout newlayout;
        /**
         * Drawn in red while actiontype is 2, black while it is 1.
         */
        private TextView tv_new; //最热标志值
        /**
         * Drawn in red while actiontype is 1, black while it is 2.
         */
        private TextView tv_hot; //最新标志值

        /**
         * Visible while actiontype is 1, invisible while it is 2.
         */
        private View hotlineview;

        /**
         * Visible while actiontype is 2, invisible while it is 1.
         */
        private View newlineview;

    }

    /**
     * Returns the page number the next 10034 request will send, not the number of pages loaded.
     */
    public int getNewpage() {
        return newpage;
    }

    /**
     * Changes only the page sent by the next request; nothing is reloaded or redrawn.
     */
    public void setNewpage(int newpage) {
        this.newpage = newpage;
    }

    public int getNewpagesize() {
        return newpagesize;
    }

    /**
     * Takes effect from the next 10034 request; a value above nine gives pages larger than a row's
     * nine cells.
     */
    public void setNewpagesize(int newpagesize) {
        this.newpagesize = newpagesize;
    }

    public int getHotpage() {
        return hotpage;
    }

    /**
     * Changes only the page sent by the next 10073 request.
     */
    public void setHotpage(int hotpage) {
        this.hotpage = hotpage;
    }

    public int getHotpagesize() {
        return hotpagesize;
    }

    /**
     * Takes effect from the next 10073 request; a value above nine gives pages larger than a row's
     * nine cells.
     */
    public void setHotpagesize(int hotpagesize) {
        this.hotpagesize = hotpagesize;
    }

    public int getActiontype() {
        return actiontype;
    }

    /**
     * Does not redraw; rows and header change only after notifyDataSetChanged runs.
     */
    public void setActiontype(int actiontype) {
        this.actiontype = actiontype;
    }

    public ActivityInfoBean getAib() {
        return aib;
    }

    /**
     * The header reads the new bean only on its next getView; no redraw is triggered here.
     */
    public void setAib(ActivityInfoBean aib) {
        this.aib = aib;
    }

    /**
     * One instance per filled cell, holding the id of the blog shown there.
     */
    class OpenBlogDetailsOnClickListener implements View.OnClickListener {
        private String bid;

        public OpenBlogDetailsOnClickListener(String bid) {
            this.bid = bid;
        }

        @Override
        public void onClick(View v) {
            // Opens BlogDetailsActivity with the captured id under the extra key "bid".
            Intent intent = new Intent(context, BlogDetailsActivity.class);
            intent.putExtra("bid", bid);
            context.startActivity(intent);
        }

    }
}
