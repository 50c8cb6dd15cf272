/*
 * Shows a paged grid of 24 selectable gifts, eight per page, in a swipeable pager with a dot
 * indicator. onCreate injects the annotated views and then calls initData, which pairs each
 * drawable in giftdr with the price at the same index into datas. Only after that does initView
 * count the pages and ask giftpageview to build each one. datas is the shared state: pages read
 * pictures and prices from it, and each cell's ChangeCheckClickListener flips that gift's check
 * flag in it.
 */
package com.lorsarel.app.activity.mainpage.otherpage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lorsarel.app.R;
import com.lorsarel.app.activity.BaseActivity;
import com.lorsarel.app.activity.mainpage.otherpage.adapter.MyViewPagerAdapter;
import com.lorsarel.app.info.GiftInfoBean;
import com.lorsarel.app.views.AutoScrollViewPager;
import com.lorsarel.app.views.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class SendGiftActivity extends BaseActivity {
    /** 控件 */
    @ViewInject(R.id.view_pager)
    private AutoScrollViewPager mPager;
    @ViewInject(R.id.indicator)
    private CirclePageIndicator indicator;
    @ViewInject(R.id.ll_apa)
    private LinearLayout ll_apa;

    /** 声明 */
    private MyViewPagerAdapter adapter;// 适配器
    private List<View> listViews; // Tab页面列表
    private LayoutInflater mInflater;// 动态布局映射
    private int tag = 0;

    /**
     * Gift pictures as drawable ids; index i pairs with price[i], so both arrays must keep the
     * same length and order, and a shorter price array would throw in initData.
     */
    private int[] giftdr = new int[] { R.drawable.icon_gift1, R.drawable.icon_gift2, R.drawable.icon_gift3, R.drawable.icon_gift4, R.drawable.icon_gift5, R.drawable.icon_gift6,
            R.drawable.icon_gift7, R.drawable.icon_gift8, R.drawable.icon_gift9, R.drawable.icon_gift10, R.drawable.icon_gift11, R.drawable.icon_gift12, R.drawable.icon_gift13,
            R.drawable.icon_gift14, R.drawable.icon_gift15, R.drawable.icon_gift16, R.drawable.icon_gift17, R.drawable.icon_gift18, R.drawable.icon_gift19, R.drawable.icon_gift20,
            R.drawable.icon_gift21, R.drawable.icon_gift22, R.drawable.icon_gift23, R.drawable.icon_gift24 };
    private int[] price = new int[] { 1, 1, 1, 5, 66, 520, 6666, 22000, 1, 1, 1, 20, 66, 520, 1314, 22222, 1, 2, 5, 222, 1, 88, 3000, 20000 };

    /**
     * Built by initData, then read by initView, giftpageview and the click listeners; its order
     * decides which page and slot each gift lands on.
     */
    List<GiftInfoBean> datas;

    // 界面
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sendgift);
        // 控件的注解
        ViewUtils.inject(this);

        // Kept in a field because giftpageview inflates one gift_layout per page with it.
        mInflater = LayoutInflater.from(this);
        ll_apa.setBackgroundColor(getResources().getColor(R.color.black));
        ll_apa.setAlpha(0.7f);
        // 初始化数据
        initData();
        // 初始化控件
        initView();
    }

    /*
     * 初始化操作：每页8个礼物
     */
    public void initView() {
        listViews = new ArrayList<View>();
        // Page count is gift count over eight, rounded up by Math.ceil: 24 gifts give 3.0, so
        // three pages; 20 would give 2.5 and still three; an empty list gives none.
        double tcount = Double.parseDouble(datas.size() + "") / Double.parseDouble("8");
        for (int i = 0; i < Math.ceil(tcount); i++) {
            listViews.add(giftpageview(i + 1));
        }
        adapter = new MyViewPagerAdapter(listViews);
        mPager.setAdapter(adapter);
        indicator.setViewPager(mPager);
        indicator.setPageColor(getResources().getColor(R.color.me_line1));
        indicator.setFillColor(getResources().getColor(R.color.red_bg));
        indicator.setStrokeColor(getResources().getColor(R.color.transparent));

    }

    /**
     * Fills datas in array order; the drawable id is stored as text in the picture field.
     */
    private void initData() {
        datas = new ArrayList<GiftInfoBean>();
        for (int i = 0; i < giftdr.length; i++) {
            GiftInfoBean gib = new GiftInfoBean();
            gib.setPrice(price[i] + "");
            gib.setPicurl(giftdr[i] + "");
            datas.add(gib);
        }

    }

    /**
     * Builds one page for a 1-based page number and fills up to eight cells from datas. Picture,
     * price, clickable container and check mark views are gathered into four parallel lists, so
     * slot x in each list belongs to the same cell.
     */
    private View giftpageview(int page) {
        View view = mInflater.inflate(R.layout.gift_layout, null);
        view.setBackgroundColor(getResources().getColor(R.color.transparent));
        List<ImageView> giftpiclist = new ArrayList<ImageView>();
        giftpiclist.add((ImageView) view.findViewById(R.id.iv_gift1));
        giftpiclist.add((ImageView) view.findViewById(R.id.iv_gift2));
        giftpiclist.add((ImageView) view.findViewById(R.id.iv_gift3));
        giftpiclist.add((ImageView) view.findViewById(R.id.iv_gift4));
        giftpiclist.add((ImageView) view.findViewById(R.id.iv_gift5));
        giftpiclist.add((ImageView) view.findViewById(R.id.iv_gift6));
        giftpiclist.add((ImageView) view.findViewById(R.id.iv_gift7));
        giftpiclist.add((ImageView) view.findViewById(R.id.iv_gift8));

        List<TextView> giftpricelist = new ArrayList<TextView>();
        giftpricelist.add((TextView) view.findViewById(R.id.tv_price1));
        giftpricelist.add((TextView) view.findViewById(R.id.tv_price2));
        giftpricelist.add((TextView) view.findViewById(R.id.tv_price3));
        giftpricelist.add((TextView) view.findViewById(R.id.tv_price4));
        giftpricelist.add((TextView) view.findViewById(R.id.tv_price5));
        giftpricelist.add((TextView) view.findViewById(R.id.tv_price6));
        giftpricelist.add((TextView) view.findViewById(R.id.tv_price7));
        giftpricelist.add((TextView) view.findViewById(R.id.tv_price8));
        List<RelativeLayout> rl_giftdatas = new ArrayList<RelativeLayout>();
        rl_giftdatas.add((RelativeLayout) view.findViewById(R.id.rl_gift1));
        rl_giftdatas.add((RelativeLayout) view.findViewById(R.id.rl_gift2));
        rl_giftdatas.add((RelativeLayout) view.findViewById(R.id.rl_gift3));
        rl_giftdatas.add((RelativeLayout) view.findViewById(R.id.rl_gift4));
        rl_giftdatas.add((RelativeLayout) view.findViewById(R.id.rl_gift5));
        rl_giftdatas.add((RelativeLayout) view.findViewById(R.id.rl_gift6));
        rl_giftdatas.add((RelativeLayout) view.findViewById(R.id.rl_gift7));
        rl_giftdatas.add((RelativeLayout) view.findViewById(R.id.rl_gift8));
        List<ImageView> gift_checkdatas = new ArrayList<ImageView>();

        gift_checkdatas.add((ImageView) view.findViewById(R.id.iv_gift_check1));
        gift_checkdatas.add((ImageView) view.findViewById(R.id.iv_gift_check2));
        gift_checkdatas.add((ImageView) view.findViewById(R.id.iv_gift_check3));
        gift_checkdatas.add((ImageView) view.findViewById(R.id.iv_gift_check4));
        gift_checkdatas.add((ImageView) view.findViewById(R.id.iv_gift_check5));
        gift_checkdatas.add((ImageView) view.findViewById(R.id.iv_gift_check6));
        gift_checkdatas.add((ImageView) view.findViewById(R.id.iv_gift_check7));
        gift_checkdatas.add((ImageView) view.findViewById(R.id.iv_gift_check8));
        // first and last are 1-based positions in datas: page 2 covers 9 to 16.
        int first = (page - 1) * 8 + 1;
        int last = page * 8;
        // 最后一页只显示剩余的礼物
        if (page == Math.ceil(Double.parseDouble(datas.size() + "") / Double.parseDouble("8"))) {
            // On the last page the range stops at the list end, e.g. 20 gifts put 17 to 20 on page
            // 3; later cells keep layout defaults and get no listener.
            last = datas.size();
        }
        // x is the cell slot on this page, 0 to 7, while i walks gift positions.
        int x = 0;
        for (int i = first; i <= last; i++) {
            // The picture field holds a drawable id as text, so it is parsed back to an integer
            // for Glide.
            Glide.with(context).load(Integer.valueOf(datas.get(i - 1).getPicurl())).into(giftpiclist.get(x));
            giftpricelist.get(x).setText(datas.get(i - 1).getPrice());
            // The listener keeps the gift's 0-based index and its own cell's check mark.
            rl_giftdatas.get(x).setOnClickListener(new ChangeCheckClickListener(i - 1, gift_checkdatas.get(x)));
            x++;
        }
        return view;
    }

    @OnClick(R.id.ll_chongzhi)
    public void ll_chongzhi(View v) {

    }

    // 返回键
    public void back(View v) {
        finish();
    }

    /**
     * Flips one gift's check flag in datas and swaps its check image to match; gifts toggle
     * independently, so several can be selected at once.
     */
    class ChangeCheckClickListener implements View.OnClickListener {

        private int id;
        private ImageView giftcheck;

        public ChangeCheckClickListener(int id, ImageView check) {
            this.id = id;
            this.giftcheck = check;
        }

        @Override
        public void onClick(View v) {
            if (!datas.get(id).isCheck()) {
                datas.get(id).setCheck(true);
                giftcheck.setImageResource(R.drawable.icon_gift_check);
            } else {
                datas.get(id).setCheck(false);
                giftcheck.setImageResource(R.drawable.icon_gift_uncheck);
            }

        }

    }

}
