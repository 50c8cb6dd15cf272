/*
 * Drives a pull-to-refresh profile list in which row 0 is a profile header. The other rows show
 * one of four bodies picked by typepage: a nine-cell photo grid per loaded page, one post card per
 * blog, one footmark event per row, or a second grid fed by its own loader. The constructor starts
 * five AsyncTasks that send parameter maps to MessageAdapter.AdapterCode. Each onPostExecute runs
 * on the main thread, updates the shared lists, page counters or userinfobean, and calls
 * notifyDataSetChanged so getView redraws from that state. Tab clicks only change typepage, while
 * MyOnOnRefreshListener resets or advances the active tab's page and reruns its loader.
 */
package com.lorsarel.app.activity.mainpage.otherpage.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.format.DateUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.lorsarel.app.R;
import com.lorsarel.app.activity.mainpage.action.ActionContent;
import com.lorsarel.app.activity.mainpage.otherpage.BlogDetailsActivity;
import com.lorsarel.app.activity.mainpage.otherpage.ChangeUserInfoActivity;
import com.lorsarel.app.activity.mainpage.otherpage.DetailsActivity;
import com.lorsarel.app.activity.mainpage.otherpage.FansActivity;
import com.lorsarel.app.activity.mainpage.otherpage.HotLabelActivity;
import com.lorsarel.app.activity.mainpage.otherpage.NewsActivity;
import com.lorsarel.app.activity.mainpage.otherpage.OtherCenterActivity;
import com.lorsarel.app.activity.mainpage.otherpage.SharedFriendActivity;
import com.lorsarel.app.activity.mainpage.pageone.TakeCareActivity;
import com.lorsarel.app.activity.release.ReleaseOneStepActivity;
import com.lorsarel.app.activity.userpage.LoginActivity;
import com.lorsarel.app.activity.utilpage.ChoicePhotoOrImageActivity;
import com.lorsarel.app.adapter.MessageAdapter;
import com.lorsarel.app.info.BlogInfoBean;
import com.lorsarel.app.info.CirclepeopleInfoBean;
import com.lorsarel.app.info.FootMarkInfoBean;
import com.lorsarel.app.info.LabelInfoBean;
import com.lorsarel.app.info.UrlPatternBean;
import com.lorsarel.app.info.UserInfoBean;
import com.lorsarel.app.myvideo.widget.VideoSuperPlayer;
import com.lorsarel.app.pulltorefresh.PullToRefreshBase;
import com.lorsarel.app.pulltorefresh.PullToRefreshListView;
import com.lorsarel.app.util.CheckNull;
import com.lorsarel.app.util.DataCacheShared;
import com.lorsarel.app.util.DialogUtil;
import com.lorsarel.app.util.ScreenUtils;
import com.lorsarel.app.util.Utils;
import com.lorsarel.app.views.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OtherCenterAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater mInflater;
	private String userid;
	/**
	 * Starts with istophot "0", gender "1", an empty hot background and isfans "0". getView and
	 * the follow listeners call equals or Integer.valueOf on these fields, and the header can be
	 * drawn before GetUserInfoDataThread delivers the real bean.
	 */
	private UserInfoBean userinfobean = new UserInfoBean();
	private List<BlogInfoBean> mybloglist;
	private OtherCenterActivity mb;
	private int page;
	private int pagesize;
	private int typepage;
	private PullToRefreshListView actionlistview;

	/**
	 * Holds one inner list per successfully loaded page of the user's blogs, in load order. Tab 1
	 * renders each inner list as one grid row, so getCount for that tab is the number of pages
	 * plus the header.
	 */
	List<List<BlogInfoBean>> mybloglistdatas = new ArrayList<List<BlogInfoBean>>();
	/**
	 * Four icons each for black votes (lb 1) and praise votes (lb 2); showPic picks one at random
	 * per click.
	 */
	int[] blackarr = { R.drawable.shi1, R.drawable.shi4, R.drawable.youl,
			R.drawable.zhangyu };
	int[] zankarr = { R.drawable.aixin, R.drawable.chun, R.drawable.icon_flw,
			R.drawable.zuanshi };
	/**
	 * Floating vote icons added by showPic; MyAnimListener removes each entry when its animation
	 * set ends.
	 */
	List<View> list = new ArrayList<View>();

	/**
	 * Paging for the footmark tab differs from the other tabs. GetFootmarkDataThread moves
	 * footmarkpage forward after a non-empty page, and pull-up does not touch it.
	 */
	private int footmarkpage;
	private int footmarkpagesize;
	private List<FootMarkInfoBean> footmarklist;
	/**
	 * fourpage follows the same scheme as page: pull-up increments it first, and an empty or null
	 * reply steps it back.
	 */
	private int fourpage;
	private int fourpagesize;
	private List<BlogInfoBean> fourbloglist;
	List<List<BlogInfoBean>> fourbloglistdatas = new ArrayList<List<BlogInfoBean>>();
	/**
	 * Controls visibility of the header's recommendation strip. getView shows ll_show only while
	 * this is true, and it starts false, so the strip begins hidden.
	 */
	private boolean recommendbo=false;
	private List<UserInfoBean> recommendlist=new ArrayList<UserInfoBean>();

	/**
	 * mb must expose othercenterlistview, because the refresh listener is attached there, while
	 * loader completions call onRefreshComplete on actionlistview. Every page size is 9, matching
	 * the nine cells of a grid row.
	 */
	public OtherCenterAdapter(Context context, List<BlogInfoBean> mybloglist,
			PullToRefreshListView actionlistview, OtherCenterActivity mb,
			String userid) {
		this.context = context;
		mInflater = LayoutInflater.from(this.context);
		
		this.userid=userid;
		this.mybloglist = mybloglist;
		typepage=1;
		this.actionlistview = actionlistview;
		this.mb = mb;
		page = 1;
		pagesize = 9;

		footmarkpage = 1;
		footmarkpagesize = 9;
		fourpage = 1;
		fourpagesize = 9;
		
		userinfobean.setIstophot("0");
		userinfobean.setGender("1");
		userinfobean.setHotbackgroup("");
		userinfobean.setIsfans("0");
		
		footmarklist = new ArrayList<FootMarkInfoBean>();
		fourbloglist = new ArrayList<BlogInfoBean>();

		// The five loaders run concurrently and may finish in any order, and each one redraws on
		// its own. The wait dialog opened by the user-info loader is dismissed only in
		// GetBlogFourDataThread.onPostExecute, so it stays up until that fourth-tab request
		// returns, whatever the order of the others.
		new GetUserInfoDataThread().execute();
		new GetRecommendDataThread().execute();
		new GetMyBlogDataThread().execute();
		new GetFootmarkDataThread().execute();
		new GetBlogFourDataThread().execute();
		
		mb.othercenterlistview.setOnRefreshListener(new MyOnOnRefreshListener());
	}

	@Override
	public int getCount() {
		// Adds one for the header row. Tabs 1 and 4 count grid rows, that is loaded pages, not
		// blogs. With two pages of nine, tab 1 reports 3 rows while tab 2 reports 19 from the flat
		// mybloglist. A typepage outside 1 to 4 keeps -1.
		int size = -1;
		if(typepage==0){
			size=-1;
		}else if (typepage == 1) {
			size=mybloglistdatas.size()+1;
		}else if(typepage==2){
			size=mybloglist.size()+1;
		}else if(typepage==3){
			size=footmarklist.size()+1;
		}else if(typepage==4){
			size=fourbloglistdatas.size()+1;
		}

		return size;

	}

	@Override
	public Object getItem(int position) {
		// Positions are shifted by one for the header, so callers pass positions from 1. Tabs 1
		// and 2 both read the flat mybloglist and tab 4 reads the flat fourbloglist, so on the
		// grid tabs the index counts blogs rather than rows.
		Object obj=null;
		
		if(typepage==0){
			obj=null;
		}else if (typepage == 1) {
			obj=mybloglist.get(position-1);
		}else if(typepage==2){
			obj=mybloglist.get(position-1);
		}else if(typepage==3){
			obj=footmarklist.get(position-1);
		}else if(typepage==4){
			obj=fourbloglist.get(position-1);
		}
		
		return obj;

	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Only the header gets type 0. Every body row, whatever the tab, reports type 1, which matches
	 * the count of 2 from getViewTypeCount.
	 */
	public int getItemViewType(int position) {
		if (position == 0) {
			return 0;
		} else {
			return 1;
		}
	}
	
	@Override
	public int getViewTypeCount() {
		return 2;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Every call inflates a new view for both types and overwrites v, so convertView is never
		// reused and each holder is read back from the view built in this same call. The three
		// switches below build the view, recover its holder, then bind data.
		View v=convertView;
		ViewHoldertop viewholdertop=null;
		ViewHolderTwo holder = null;
		ViewHolderThree_ItemOne holder_one = null;
		ViewHolderThree_ItemTwo holder_two = null;
		int type=getItemViewType(position);
		FootMarkInfoBean tempf = null;
		// Only body rows look up a footmark, and the type test keeps position 0 from indexing -1.
		// On tab 3 the count is footmarklist.size() plus one, so every body row finds its entry
		// here.
		if(position-1 < footmarklist.size() && type!=0){
			tempf = footmarklist.get(position - 1);
		}
		
		switch (type) {
		case 0:
			// A profile with istophot "1" gets the layout that has a background image view
			// (iv_bg); every other value gets the plain header.
			if(userinfobean.getIstophot().equals("1")){
				ViewHoldertop_tophot holdertop_tophot=new ViewHoldertop_tophot();
				v = mInflater.inflate(R.layout.othercenter_page_top_tophot, null);
				holdertop_tophot.tv_name=(TextView) v.findViewById(R.id.tv_name);
				holdertop_tophot.tv_content=(TextView) v.findViewById(R.id.tv_content);
				holdertop_tophot.iv_uhead=(CircleImageView) v.findViewById(R.id.iv_uhead);
				holdertop_tophot.img_tophot=(CircleImageView) v.findViewById(R.id.img_tophot);
				holdertop_tophot.tv_dongtai=(TextView) v.findViewById(R.id.tv_dongtai);
				holdertop_tophot.tv_guanzhu=(TextView) v.findViewById(R.id.tv_guanzhu);
				holdertop_tophot.tv_fensi=(TextView) v.findViewById(R.id.tv_fensi);
				holdertop_tophot.iv_bg=(ImageView) v.findViewById(R.id.iv_bg);
				holdertop_tophot.ll_care=(RelativeLayout) v.findViewById(R.id.ll_care);
				holdertop_tophot.tv_care=(TextView) v.findViewById(R.id.tv_care);
				holdertop_tophot.ll_dongtai=(LinearLayout) v.findViewById(R.id.ll_dongtai);
				holdertop_tophot.ll_guanzhu=(LinearLayout) v.findViewById(R.id.ll_guanzhu);
				holdertop_tophot.ll_fans=(LinearLayout) v.findViewById(R.id.ll_fans);
				holdertop_tophot.ll_me_onepage=(LinearLayout) v.findViewById(R.id.ll_me_onepage);
				holdertop_tophot.ll_me_twopage=(LinearLayout) v.findViewById(R.id.ll_me_twopage);
				holdertop_tophot.ll_me_threepage=(LinearLayout) v.findViewById(R.id.ll_me_threepage);
				holdertop_tophot.ll_me_fourpage=(LinearLayout) v.findViewById(R.id.ll_me_fourpage);
				holdertop_tophot.ll_me_onepage.setOnClickListener(new ChangePageOnCickListener(viewholdertop));
				holdertop_tophot.ll_me_twopage.setOnClickListener(new ChangePageOnCickListener(viewholdertop));
				holdertop_tophot.ll_me_threepage.setOnClickListener(new ChangePageOnCickListener(viewholdertop));
				holdertop_tophot.ll_me_fourpage.setOnClickListener(new ChangePageOnCickListener(viewholdertop));
				holdertop_tophot.iv_one=(ImageView) v.findViewById(R.id.iv_one);
				holdertop_tophot.iv_two=(ImageView) v.findViewById(R.id.iv_two);
				holdertop_tophot.iv_three=(ImageView) v.findViewById(R.id.iv_three);
				holdertop_tophot.iv_four=(ImageView) v.findViewById(R.id.iv_four);
				holdertop_tophot.ll_show=(LinearLayout) v.findViewById(R.id.ll_show);
				holdertop_tophot.rlbg_show=(RelativeLayout) v.findViewById(R.id.rlbg_show);
				
				v.setTag(holdertop_tophot);
			}else{
				ViewHoldertop holdertop=new ViewHoldertop();
				v = mInflater.inflate(R.layout.othercenter_page_top, null);
				holdertop.tv_name=(TextView) v.findViewById(R.id.tv_name);
				holdertop.tv_content=(TextView) v.findViewById(R.id.tv_content);
				holdertop.iv_uhead=(CircleImageView) v.findViewById(R.id.iv_uhead);
				holdertop.img_tophot=(CircleImageView) v.findViewById(R.id.img_tophot);
				holdertop.tv_dongtai=(TextView) v.findViewById(R.id.tv_dongtai);
				holdertop.tv_guanzhu=(TextView) v.findViewById(R.id.tv_guanzhu);
				holdertop.tv_fensi=(TextView) v.findViewById(R.id.tv_fensi);
				holdertop.ll_care=(RelativeLayout) v.findViewById(R.id.ll_care);
				holdertop.tv_care=(TextView) v.findViewById(R.id.tv_care);
				holdertop.ll_dongtai=(LinearLayout) v.findViewById(R.id.ll_dongtai);
				holdertop.ll_guanzhu=(LinearLayout) v.findViewById(R.id.ll_guanzhu);
				holdertop.ll_fans=(LinearLayout) v.findViewById(R.id.ll_fans);
				holdertop.ll_me_onepage=(LinearLayout) v.findViewById(R.id.ll_me_onepage);
				holdertop.ll_me_twopage=(LinearLayout) v.findViewById(R.id.ll_me_twopage);
				holdertop.ll_me_threepage=(LinearLayout) v.findViewById(R.id.ll_me_threepage);
				holdertop.ll_me_fourpage=(LinearLayout) v.findViewById(R.id.ll_me_fourpage);
				holdertop.ll_me_onepage.setOnClickListener(new ChangePageOnCickListener(holdertop));
				holdertop.ll_me_twopage.setOnClickListener(new ChangePageOnCickListener(holdertop));
				holdertop.ll_me_threepage.setOnClickListener(new ChangePageOnCickListener(holdertop));
				holdertop.ll_me_fourpage.setOnClickListener(new ChangePageOnCickListener(holdertop));
				holdertop.iv_one=(ImageView) v.findViewById(R.id.iv_one);
				holdertop.iv_two=(ImageView) v.findViewById(R.id.iv_two);
				holdertop.iv_three=(ImageView) v.findViewById(R.id.iv_three);
				holdertop.iv_four=(ImageView) v.findViewById(R.id.iv_four);
				holdertop.ll_show=(LinearLayout) v.findViewById(R.id.ll_show);
				holdertop.rlbg_show=(RelativeLayout) v.findViewById(R.id.rlbg_show);
				
				v.setTag(holdertop);
			}
			break;
		case 1:
			// Tab 1 rows hold three rows of three cells. Each cell index 0 to 8 lines up across
			// imgarr, videoarr, civarr and rlarr, so binding reaches a blog's image, video marker,
			// small badge and frame through one index.
			if(typepage==1){
				ViewHolderOne holderone=new ViewHolderOne();
				v = mInflater.inflate(R.layout.row_action_item, null);
				
				holderone.imgarr=new ArrayList<ImageView>();
				holderone.videoarr=new ArrayList<ImageView>();
				holderone.civarr=new ArrayList<CircleImageView>();
				holderone.rlarr=new ArrayList<RelativeLayout>();
				
				holderone.civarr.add((CircleImageView) v.findViewById(R.id.iv_rightbottom1));
				holderone.civarr.add((CircleImageView) v.findViewById(R.id.iv_rightbottom2));
				holderone.civarr.add((CircleImageView) v.findViewById(R.id.iv_rightbottom3));
				holderone.civarr.add((CircleImageView) v.findViewById(R.id.iv_rightbottom4));
				holderone.civarr.add((CircleImageView) v.findViewById(R.id.iv_rightbottom5));
				holderone.civarr.add((CircleImageView) v.findViewById(R.id.iv_rightbottom6));
				holderone.civarr.add((CircleImageView) v.findViewById(R.id.iv_rightbottom7));
				holderone.civarr.add((CircleImageView) v.findViewById(R.id.iv_rightbottom8));
				holderone.civarr.add((CircleImageView) v.findViewById(R.id.iv_rightbottom9));
				
				holderone.rlarr.add((RelativeLayout) v.findViewById(R.id.rl_1));
				holderone.rlarr.add((RelativeLayout) v.findViewById(R.id.rl_2));
				holderone.rlarr.add((RelativeLayout) v.findViewById(R.id.rl_3));
				holderone.rlarr.add((RelativeLayout) v.findViewById(R.id.rl_4));
				holderone.rlarr.add((RelativeLayout) v.findViewById(R.id.rl_5));
				holderone.rlarr.add((RelativeLayout) v.findViewById(R.id.rl_6));
				holderone.rlarr.add((RelativeLayout) v.findViewById(R.id.rl_7));
				holderone.rlarr.add((RelativeLayout) v.findViewById(R.id.rl_8));
				holderone.rlarr.add((RelativeLayout) v.findViewById(R.id.rl_9));

				holderone.imgarr.add((ImageView) v.findViewById(R.id.iv_img1));
				holderone.imgarr.add((ImageView) v.findViewById(R.id.iv_img2));
				holderone.imgarr.add((ImageView) v.findViewById(R.id.iv_img3));
				holderone.imgarr.add((ImageView) v.findViewById(R.id.iv_img4));
				holderone.imgarr.add((ImageView) v.findViewById(R.id.iv_img5));
				holderone.imgarr.add((ImageView) v.findViewById(R.id.iv_img6));
				holderone.imgarr.add((ImageView) v.findViewById(R.id.iv_img7));
				holderone.imgarr.add((ImageView) v.findViewById(R.id.iv_img8));
				holderone.imgarr.add((ImageView) v.findViewById(R.id.iv_img9));
				holderone.videoarr.add((ImageView) v.findViewById(R.id.iv_video1));
				holderone.videoarr.add((ImageView) v.findViewById(R.id.iv_video2));
				holderone.videoarr.add((ImageView) v.findViewById(R.id.iv_video3));
				holderone.videoarr.add((ImageView) v.findViewById(R.id.iv_video4));
				holderone.videoarr.add((ImageView) v.findViewById(R.id.iv_video5));
				holderone.videoarr.add((ImageView) v.findViewById(R.id.iv_video6));
				holderone.videoarr.add((ImageView) v.findViewById(R.id.iv_video7));
				holderone.videoarr.add((ImageView) v.findViewById(R.id.iv_video8));
				holderone.videoarr.add((ImageView) v.findViewById(R.id.iv_video9));
				
				holderone.layout1=(LinearLayout) v.findViewById(R.id.ll_layout1);
				holderone.layout2=(LinearLayout) v.findViewById(R.id.ll_layout2);
				holderone.layout3=(LinearLayout) v.findViewById(R.id.ll_layout3);
				v.setTag(holderone);
			}else if(typepage==2){
				holder =new ViewHolderTwo();
				v = mInflater.inflate(R.layout.row_home_item_one, null);
				holder.tv_uname=(TextView) v.findViewById(R.id.tv_uname);
				holder.iv_uhead=(CircleImageView) v.findViewById(R.id.iv_uhead);
				holder.img_tophot=(CircleImageView) v.findViewById(R.id.img_tophot);
				holder.tv_address=(TextView) v.findViewById(R.id.tv_address);
				holder.tv_updated=(TextView) v.findViewById(R.id.tv_updated);
				holder.contentimagelayout=(RelativeLayout) v.findViewById(R.id.contentimagelayout);
				holder.iv_pictureurl=(ImageView) v.findViewById(R.id.iv_pictureurl);
				holder.iv_videoplay=(ImageView) v.findViewById(R.id.iv_videoplay);
				holder.vv_videoview=(VideoSuperPlayer) v.findViewById(R.id.vv_videoview);
				holder.rl_activityactionlayout=(RelativeLayout) v.findViewById(R.id.rl_activityactionlayout);
				holder.iv_rightbottom=(CircleImageView) v.findViewById(R.id.iv_rightbottom);
				holder.tv_bianbian=(TextView) v.findViewById(R.id.tv_bianbian);
				holder.tv_zuanshi=(TextView) v.findViewById(R.id.tv_zuanshi);
				holder.tv_sharefriend=(ImageView) v.findViewById(R.id.tv_sharefriend);
				holder.tv_piclink=(ImageView) v.findViewById(R.id.tv_piclink);
				holder.tv_pinglun=(TextView) v.findViewById(R.id.tv_pinglun);
				holder.tv_content=(TextView) v.findViewById(R.id.tv_content);
				holder.btn_showquanren=(ImageView) v.findViewById(R.id.btn_showquanren);
				
				v.setTag(holder);
			}else if(typepage==3){

				// Footmark types 3 and 4 get the compact row with avatar, status text and time
				// only; any other type gets the full post layout. The same test is repeated in the
				// later switches, so the holder cast matches the layout chosen here.
				if (tempf.getType() == 3
						|| (tempf.getType() == 4 && (type != 0))) {
					ViewHolderThree_ItemTwo holderthree_two=new ViewHolderThree_ItemTwo();
					v = mInflater.inflate(R.layout.row_man_itemtwo, null);
					holderthree_two.tv_uname = (TextView) v
							.findViewById(R.id.tv_uname);
					holderthree_two.iv_uhead = (CircleImageView) v
							.findViewById(R.id.iv_uhead);
					holderthree_two.img_tophot = (CircleImageView) v
							.findViewById(R.id.img_tophot);
					holderthree_two.tv_statustext = (TextView) v
							.findViewById(R.id.tv_statustext);
					holderthree_two.tv_updated = (TextView) v
							.findViewById(R.id.tv_updated);
					v.setTag(holderthree_two);

				} else {
					ViewHolderThree_ItemOne holderthree_one=new ViewHolderThree_ItemOne();
					v = mInflater.inflate(R.layout.row_man_itemone, null);
					holderthree_one.tv_uname = (TextView) v
							.findViewById(R.id.tv_uname);
					holderthree_one.iv_uhead = (CircleImageView) v
							.findViewById(R.id.iv_uhead);
					holderthree_one.img_tophot = (CircleImageView) v
							.findViewById(R.id.img_tophot);
					holderthree_one.tv_statustext = (TextView) v
							.findViewById(R.id.tv_statustext);
					holderthree_one.tv_updated = (TextView) v
							.findViewById(R.id.tv_updated);
					holderthree_one.contentimagelayout = (RelativeLayout) v
							.findViewById(R.id.contentimagelayout);
					holderthree_one.iv_pictureurl = (ImageView) v
							.findViewById(R.id.iv_pictureurl);
					holderthree_one.iv_videoplay = (ImageView) v
							.findViewById(R.id.iv_videoplay);
					holderthree_one.rl_activityactionlayout = (RelativeLayout) v
							.findViewById(R.id.rl_activityactionlayout);
					holderthree_one.iv_rightbottom = (CircleImageView) v
							.findViewById(R.id.iv_rightbottom);
					holderthree_one.tv_bianbian = (TextView) v
							.findViewById(R.id.tv_bianbian);
					holderthree_one.tv_zuanshi = (TextView) v
							.findViewById(R.id.tv_zuanshi);
					holderthree_one.tv_sharefriend = (ImageView) v
							.findViewById(R.id.tv_sharefriend);
					holderthree_one.tv_piclink = (ImageView) v
							.findViewById(R.id.tv_piclink);
					holderthree_one.tv_pinglun = (TextView) v
							.findViewById(R.id.tv_pinglun);
					holderthree_one.tv_content = (TextView) v
							.findViewById(R.id.tv_content);
					holderthree_one.btn_showquanren = (ImageView) v
							.findViewById(R.id.btn_showquanren);
					v.setTag(holderthree_one);

				}
			}else if(typepage==4){
				ViewHolderFour holderfour=new ViewHolderFour();
				v = mInflater.inflate(R.layout.row_action_item, null);
				
				holderfour.imgarr=new ArrayList<ImageView>();
				holderfour.videoarr=new ArrayList<ImageView>();
				holderfour.civarr=new ArrayList<CircleImageView>();
				holderfour.rlarr=new ArrayList<RelativeLayout>();
				
				holderfour.civarr.add((CircleImageView) v.findViewById(R.id.iv_rightbottom1));
				holderfour.civarr.add((CircleImageView) v.findViewById(R.id.iv_rightbottom2));
				holderfour.civarr.add((CircleImageView) v.findViewById(R.id.iv_rightbottom3));
				holderfour.civarr.add((CircleImageView) v.findViewById(R.id.iv_rightbottom4));
				holderfour.civarr.add((CircleImageView) v.findViewById(R.id.iv_rightbottom5));
				holderfour.civarr.add((CircleImageView) v.findViewById(R.id.iv_rightbottom6));
				holderfour.civarr.add((CircleImageView) v.findViewById(R.id.iv_rightbottom7));
				holderfour.civarr.add((CircleImageView) v.findViewById(R.id.iv_rightbottom8));
				holderfour.civarr.add((CircleImageView) v.findViewById(R.id.iv_rightbottom9));
				
				holderfour.rlarr.add((RelativeLayout) v.findViewById(R.id.rl_1));
				holderfour.rlarr.add((RelativeLayout) v.findViewById(R.id.rl_2));
				holderfour.rlarr.add((RelativeLayout) v.findViewById(R.id.rl_3));
				holderfour.rlarr.add((RelativeLayout) v.findViewById(R.id.rl_4));
				holderfour.rlarr.add((RelativeLayout) v.findViewById(R.id.rl_5));
				holderfour.rlarr.add((RelativeLayout) v.findViewById(R.id.rl_6));
				holderfour.rlarr.add((RelativeLayout) v.findViewById(R.id.rl_7));
				holderfour.rlarr.add((RelativeLayout) v.findViewById(R.id.rl_8));
				holderfour.rlarr.add((RelativeLayout) v.findViewById(R.id.rl_9));

				holderfour.imgarr.add((ImageView) v.findViewById(R.id.iv_img1));
				holderfour.imgarr.add((ImageView) v.findViewById(R.id.iv_img2));
				holderfour.imgarr.add((ImageView) v.findViewById(R.id.iv_img3));
				holderfour.imgarr.add((ImageView) v.findViewById(R.id.iv_img4));
				holderfour.imgarr.add((ImageView) v.findViewById(R.id.iv_img5));
				holderfour.imgarr.add((ImageView) v.findViewById(R.id.iv_img6));
				holderfour.imgarr.add((ImageView) v.findViewById(R.id.iv_img7));
				holderfour.imgarr.add((ImageView) v.findViewById(R.id.iv_img8));
				holderfour.imgarr.add((ImageView) v.findViewById(R.id.iv_img9));
				holderfour.videoarr.add((ImageView) v.findViewById(R.id.iv_video1));
				holderfour.videoarr.add((ImageView) v.findViewById(R.id.iv_video2));
				holderfour.videoarr.add((ImageView) v.findViewById(R.id.iv_video3));
				holderfour.videoarr.add((ImageView) v.findViewById(R.id.iv_video4));
				holderfour.videoarr.add((ImageView) v.findViewById(R.id.iv_video5));
				holderfour.videoarr.add((ImageView) v.findViewById(R.id.iv_video6));
				holderfour.videoarr.add((ImageView) v.findViewById(R.id.iv_video7));
				holderfour.videoarr.add((ImageView) v.findViewById(R.id.iv_video8));
				holderfour.videoarr.add((ImageView) v.findViewById(R.id.iv_video9));
				
				holderfour.layout1=(LinearLayout) v.findViewById(R.id.ll_layout1);
				holderfour.layout2=(LinearLayout) v.findViewById(R.id.ll_layout2);
				holderfour.layout3=(LinearLayout) v.findViewById(R.id.ll_layout3);
				v.setTag(holderfour);
			}
			
			break;
		default:
			break;
		}
		
		
		// For tabs 2 and 3 this step recovers holder, holder_two or holder_one, which the binding
		// switch below uses directly. The header and grid tabs read their tags again there.
		switch (type) {
		case 0:
			if(userinfobean.getIstophot().equals("1")){
				ViewHoldertop_tophot holdertop_tophot=(ViewHoldertop_tophot) v.getTag();
			}else{
				ViewHoldertop holdertop=(ViewHoldertop) v.getTag();
			}
			break;
		case 1:
			if(typepage==1){
				ViewHolderOne holderone=(ViewHolderOne) v.getTag();
			}else if(typepage==2){
				holder = (ViewHolderTwo) v.getTag();
			}else if(typepage==3){
				if (tempf.getType() == 3
						|| (tempf.getType() == 4 && (type != 0))) {
					holder_two = (ViewHolderThree_ItemTwo) v.getTag();
				} else {
					holder_one = (ViewHolderThree_ItemOne) v.getTag();
				}
			}else if(typepage==4){
				ViewHolderFour holderfour=(ViewHolderFour) v.getTag();
			}
			
			break;
		}
		
		
		
		switch (type) {
		case 0:
			if(userinfobean.getIstophot().equals("1")){
				ViewHoldertop_tophot holdertop_tophot=(ViewHoldertop_tophot) v.getTag();

				holdertop_tophot.tv_name.setText(userinfobean.getName());
				holdertop_tophot.tv_content.setText(userinfobean.getSignature());
				// This branch compares imgpath without a null test, so a top-hot profile needs a
				// non-null imgpath. An empty one falls back to the bundled default avatar.
				if(!userinfobean.getImgpath().equals("")){
					Glide.with(context).load(userinfobean.getImgpath())
							.into(holdertop_tophot.iv_uhead);
				}else{
					Glide.with(context).load(R.drawable.pic_touxiang)
							.into(holdertop_tophot.iv_uhead);
				}
				// The background is loaded only when a URL is present; the default empty
				// hotbackgroup leaves iv_bg untouched.
				if (!userinfobean.getHotbackgroup().equals("")) {
					Glide.with(context).load(userinfobean.getHotbackgroup())
							.into(holdertop_tophot.iv_bg);
				}

				// When the stored login userid equals this page's userid, the action button
				// becomes an edit-profile entry. Any other profile shows a follow or unfollow
				// label driven by isfans, with the focus icon only on the follow state.
				if (userid.equals(DataCacheShared.readData(context, "userid"))) {
					holdertop_tophot.tv_care.setText("修改资料");
					holdertop_tophot.ll_care
							.setOnClickListener(new ChangeUserInfoOnClickListener());
				} else {
					if(userinfobean.getIsfans().equals("1")){
						holdertop_tophot.tv_care.setCompoundDrawables(null, null, null, null);
						holdertop_tophot.tv_care.setText("取消关注");
					}else{
						holdertop_tophot.tv_care.setCompoundDrawables(context.getResources().getDrawable(R.drawable.icon_focuson), null, null, null);
						holdertop_tophot.tv_care.setText("加关注");
					}
					holdertop_tophot.ll_care.setOnClickListener(new ChangeCareOnClickListener());
				}

				// Top-hot profiles show the badge and a red 3 px border, in place of the
				// gender-based colors used in the plain header.
				holdertop_tophot.img_tophot.setVisibility(View.VISIBLE);
				holdertop_tophot.iv_uhead.setBorderWidth(3);
				holdertop_tophot.iv_uhead.setBorderColor(Color.rgb(207, 33, 31));

				holdertop_tophot.tv_dongtai.setText(userinfobean.getBlogcount());
				holdertop_tophot.tv_guanzhu.setText(userinfobean
						.getConcerncount());
				holdertop_tophot.tv_fensi.setText(userinfobean.getFanscount());
				holdertop_tophot.ll_dongtai
						.setOnClickListener(new DongTaiOnClickListener());
				holdertop_tophot.ll_guanzhu
						.setOnClickListener(new OpenTakeCareOnClickListener());
				holdertop_tophot.ll_fans.setOnClickListener(new OpenFansOnClickListener());

				// Marks the active tab by giving its icon the variant whose name ends in 1 and the
				// other three the plain variant. A typepage outside 1 to 4 leaves the icons from
				// the layout.
				switch (typepage) {
				case 1:
					holdertop_tophot.iv_one.setImageResource(R.drawable.icon_pull1);
					holdertop_tophot.iv_two.setImageResource(R.drawable.icon_list);
					holdertop_tophot.iv_three.setImageResource(R.drawable.icon_zuji);
					holdertop_tophot.iv_four.setImageResource(R.drawable.icon_quanren);
					break;
				case 2:
					holdertop_tophot.iv_one.setImageResource(R.drawable.icon_pull);
					holdertop_tophot.iv_two.setImageResource(R.drawable.icon_list1);
					holdertop_tophot.iv_three.setImageResource(R.drawable.icon_zuji);
					holdertop_tophot.iv_four.setImageResource(R.drawable.icon_quanren);
					break;
				case 3:
					holdertop_tophot.iv_one.setImageResource(R.drawable.icon_pull);
					holdertop_tophot.iv_two.setImageResource(R.drawable.icon_list);
					holdertop_tophot.iv_three.setImageResource(R.drawable.icon_zuji1);
					holdertop_tophot.iv_four.setImageResource(R.drawable.icon_quanren);
					break;
				case 4:
					holdertop_tophot.iv_one.setImageResource(R.drawable.icon_pull);
					holdertop_tophot.iv_two.setImageResource(R.drawable.icon_list);
					holdertop_tophot.iv_three.setImageResource(R.drawable.icon_zuji);
					holdertop_tophot.iv_four.setImageResource(R.drawable.icon_quanren1);
					break;
				}
				
				//推荐列表
				if(recommendbo){
					holdertop_tophot.ll_show.setVisibility(View.VISIBLE);
				}else{
					holdertop_tophot.ll_show.setVisibility(View.GONE);
				}
				// ll_show comes from a freshly inflated header, so rows added on an earlier draw
				// are not carried over. This loop adds one recommendation row per entry in
				// recommendlist.
				holdertop_tophot.rlbg_show.setAlpha((float) 0.9);
				for(int a=0;a<recommendlist.size();a++){
					holdertop_tophot.ll_show.addView(getReCommend(recommendlist.get(a)));
				}
				holdertop_tophot.rlbg_show.setOnClickListener(new ShowRecommend_TophotOnClickListener(holdertop_tophot));
				
			}else{
				ViewHoldertop holdertop=(ViewHoldertop) v.getTag();
				
				holdertop.tv_name.setText(userinfobean.getName());
				holdertop.tv_content.setText(userinfobean.getSignature());
				// Unlike the top-hot branch, a null imgpath is tolerated here and, like an empty
				// one, shows the default avatar.
				if(userinfobean.getImgpath()!=null && !userinfobean.getImgpath().equals("")){
					Glide.with(context).load(userinfobean.getImgpath())
							.into(holdertop.iv_uhead);
				}else{
					Glide.with(context).load(R.drawable.pic_touxiang)
							.into(holdertop.iv_uhead);
				}
				holdertop.iv_uhead.setBorderWidth(3);
				// Gender "0" gets a red border and the icon_wm2 badge. Any other value, including
				// the default "1", gets blue and icon_man2.
				if (userinfobean.getGender().equals("0")) {
					holdertop.iv_uhead.setBorderColor(Color.rgb(207, 33, 31));
					Glide.with(context).load(R.drawable.icon_wm2)
							.into(holdertop.img_tophot);
				} else {
					holdertop.iv_uhead.setBorderColor(Color.rgb(32, 120, 185));
					Glide.with(context).load(R.drawable.icon_man2)
							.into(holdertop.img_tophot);
				}
				holdertop.tv_dongtai.setText(userinfobean.getBlogcount());
				holdertop.tv_guanzhu.setText(userinfobean.getConcerncount());
				holdertop.tv_fensi.setText(userinfobean.getFanscount());

				if (userid.equals(DataCacheShared.readData(context, "userid"))) {
					holdertop.tv_care.setText("修改资料");
					holdertop.ll_care.setOnClickListener(new ChangeUserInfoOnClickListener());
				} else {
					if(userinfobean.getIsfans().equals("1")){
						holdertop.tv_care.setCompoundDrawables(null, null, null, null);
						holdertop.tv_care.setText("取消关注");
					}else{
						holdertop.tv_care.setCompoundDrawables(context.getResources().getDrawable(R.drawable.icon_focuson), null, null, null);
						holdertop.tv_care.setText("加关注");
					}
					holdertop.ll_care.setOnClickListener(new ChangeCareOnClickListener());
				}

				holdertop.ll_dongtai
						.setOnClickListener(new DongTaiOnClickListener());
				holdertop.ll_guanzhu
						.setOnClickListener(new OpenTakeCareOnClickListener());
				holdertop.ll_fans.setOnClickListener(new OpenFansOnClickListener());

				switch (typepage) {
				case 1:
					holdertop.iv_one.setImageResource(R.drawable.icon_pull1);
					holdertop.iv_two.setImageResource(R.drawable.icon_list);
					holdertop.iv_three.setImageResource(R.drawable.icon_zuji);
					holdertop.iv_four.setImageResource(R.drawable.icon_quanren);
					break;
				case 2:
					holdertop.iv_one.setImageResource(R.drawable.icon_pull);
					holdertop.iv_two.setImageResource(R.drawable.icon_list1);
					holdertop.iv_three.setImageResource(R.drawable.icon_zuji);
					holdertop.iv_four.setImageResource(R.drawable.icon_quanren);
					break;
				case 3:
					holdertop.iv_one.setImageResource(R.drawable.icon_pull);
					holdertop.iv_two.setImageResource(R.drawable.icon_list);
					holdertop.iv_three.setImageResource(R.drawable.icon_zuji1);
					holdertop.iv_four.setImageResource(R.drawable.icon_quanren);
					break;
				case 4:
					holdertop.iv_one.setImageResource(R.drawable.icon_pull);
					holdertop.iv_two.setImageResource(R.drawable.icon_list);
					holdertop.iv_three.setImageResource(R.drawable.icon_zuji);
					holdertop.iv_four.setImageResource(R.drawable.icon_quanren1);
					break;
				}
				
				//推荐列表
				if(recommendbo){
					holdertop.ll_show.setVisibility(View.VISIBLE);
				}else{
					holdertop.ll_show.setVisibility(View.GONE);
				}
				for(int a=0;a<recommendlist.size();a++){
					holdertop.ll_show.addView(getReCommend(recommendlist.get(a)));
				}
				holdertop.rlbg_show.setOnClickListener(new ShowRecommendOnClickListener(holdertop));
			}
			
			break;
		case 1:
			if(typepage==1){
				ViewHolderOne holderone=(ViewHolderOne) v.getTag();
				holderone.layout2.setVisibility(View.VISIBLE);
				holderone.layout3.setVisibility(View.VISIBLE);
				holderone.layout3.setVisibility(View.VISIBLE);
				// Row position maps to the page loaded at index position-1, so row 2 shows the
				// second page. Each inner list must hold at most nine blogs because only nine
				// cells exist, and pagesize 9 keeps pages within that.
				final List<BlogInfoBean> temp=mybloglistdatas.get(position-1);
				// 清空原先的图片
				if(temp.size()<=3){
					// Clears one triplet of cells chosen by size band. Up to three blogs hides
					// rows two and three and clears cells 0 to 2. Four to six blogs hides row
					// three and clears cells 3 to 5. More than six clears cells 6 to 8.
					holderone.layout2.setVisibility(View.GONE);
					holderone.layout3.setVisibility(View.GONE);
					holderone.imgarr.get(0).setImageDrawable(null);
					holderone.imgarr.get(1).setImageDrawable(null);
					holderone.imgarr.get(2).setImageDrawable(null);
				}else if(temp.size()<=6){
					holderone.layout3.setVisibility(View.GONE);
					holderone.imgarr.get(3).setImageDrawable(null);
					holderone.imgarr.get(4).setImageDrawable(null);
					holderone.imgarr.get(5).setImageDrawable(null);
				}else{
					holderone.imgarr.get(6).setImageDrawable(null);
					holderone.imgarr.get(7).setImageDrawable(null);
					holderone.imgarr.get(8).setImageDrawable(null);
				}
				// The cell edge is a third of the display width; on a 1080 px screen that is 360
				// px for both the image and its frame.
				WindowManager wm = (WindowManager) context
						.getSystemService(Context.WINDOW_SERVICE);
				int width = wm.getDefaultDisplay().getWidth();
				// Fills cell a with blog a: a background placeholder, the image, a click that
				// opens that blog, and a square size of width/3 for both the image and its
				// RelativeLayout frame. The video marker is hidden first and shown only when
				// videourl is non-empty. The badge appears only when subimg is non-empty.
				for(int a=0;a<temp.size();a++){
					if(temp!=null){
						holderone.imgarr.get(a).setBackgroundResource(R.drawable.mycenter_bg);
						Glide.with(context).load(temp.get(a).getPictureurl()).into(holderone.imgarr.get(a));
						holderone.imgarr.get(a).setOnClickListener(new OpenBlogDetailsActivityOnClickListener(temp.get(a)));
						// 重设图片宽高
						ViewGroup.LayoutParams params = holderone.imgarr.get(a).getLayoutParams();
						params.height = width / 3;
						params.width = width / 3;
						holderone.imgarr.get(a).setLayoutParams(params);
						holderone.imgarr.get(a).setVisibility(View.VISIBLE);
						holderone.videoarr.get(a).setVisibility(View.GONE);
						
						// 设置外层view宽高一样
						ViewGroup.LayoutParams params1 = holderone.rlarr.get(a).getLayoutParams();
						params1.height = width / 3;
						params1.width = width / 3;
						holderone.rlarr.get(a).setLayoutParams(params1);
						
						
						if(temp.get(a).getSubimg()!=null && !temp.get(a).getSubimg().equals("")){
							holderone.civarr.get(a).setBorderColor(-1);
							holderone.civarr.get(a).setBorderWidth(3);
							Glide.with(context).load(temp.get(a).getSubimg()).into(holderone.civarr.get(a));
							holderone.civarr.get(a).setVisibility(View.VISIBLE);
						}
						
						if(temp.get(a).getVideourl()!=null && !temp.get(a).getVideourl().equals("")){
							holderone.videoarr.get(a).setVisibility(View.VISIBLE);
						}
					}
				}
				
				// Partial rows get filler cells sized to a third of the width, so the filled cells
				// keep their size. One or two blogs make cells 1 and 2 visible, four make cells 4
				// and 5 invisible, and five re-show cell 4 while hiding 5. Seven hide cells 7 and
				// 8, and eight hides cell 8. Counts of 3, 6 and 9 fill whole rows and need no
				// filler.
				if(temp.size()==1 || temp.size()==2){
					ViewGroup.LayoutParams params1 = holderone.imgarr.get(1).getLayoutParams();
					params1.height = width / 3;
					params1.width = width / 3;
					holderone.imgarr.get(1).setLayoutParams(params1);
					holderone.imgarr.get(1).setVisibility(View.VISIBLE);
					
					ViewGroup.LayoutParams params2 = holderone.imgarr.get(2).getLayoutParams();
					params2.height = width / 3;
					params2.width = width / 3;
					holderone.imgarr.get(2).setLayoutParams(params2);
					holderone.imgarr.get(2).setVisibility(View.VISIBLE);
				}
				if(temp.size()==4){
					ViewGroup.LayoutParams params1 = holderone.imgarr.get(4).getLayoutParams();
					params1.height = width / 3;
					params1.width = width / 3;
					holderone.imgarr.get(4).setLayoutParams(params1);
					holderone.imgarr.get(4).setVisibility(View.INVISIBLE);
					
					ViewGroup.LayoutParams params2 = holderone.imgarr.get(5).getLayoutParams();
					params2.height = width / 3;
					params2.width = width / 3;
					holderone.imgarr.get(5).setLayoutParams(params2);
					holderone.imgarr.get(5).setVisibility(View.INVISIBLE);
				}
				if(temp.size()==5){
					ViewGroup.LayoutParams params1 = holderone.imgarr.get(4).getLayoutParams();
					params1.height = width / 3;
					params1.width = width / 3;
					holderone.imgarr.get(4).setLayoutParams(params1);
					holderone.imgarr.get(4).setVisibility(View.VISIBLE);
					
					ViewGroup.LayoutParams params2 = holderone.imgarr.get(5).getLayoutParams();
					params2.height = width / 3;
					params2.width = width / 3;
					holderone.imgarr.get(5).setLayoutParams(params2);
					holderone.imgarr.get(5).setVisibility(View.INVISIBLE);
				}
				
				if(temp.size()==7){
					ViewGroup.LayoutParams params1 = holderone.imgarr.get(7).getLayoutParams();
					params1.height = width / 3;
					params1.width = width / 3;
					holderone.imgarr.get(7).setLayoutParams(params1);
					holderone.imgarr.get(7).setVisibility(View.INVISIBLE);
					
					ViewGroup.LayoutParams params2 = holderone.imgarr.get(8).getLayoutParams();
					params2.height = width / 3;
					params2.width = width / 3;
					holderone.imgarr.get(8).setLayoutParams(params2);
					holderone.imgarr.get(8).setVisibility(View.INVISIBLE);
				}
				if(temp.size()==8){
					ViewGroup.LayoutParams params2 = holderone.imgarr.get(8).getLayoutParams();
					params2.height = width / 3;
					params2.width = width / 3;
					holderone.imgarr.get(8).setLayoutParams(params2);
					holderone.imgarr.get(8).setVisibility(View.INVISIBLE);
				}
				
				
			}else if(typepage==2){
				// Tab 2 shows one card per blog from the flat mybloglist, so position-1 indexes
				// blogs directly. uhead, gender and videourl are compared with equals and must be
				// non-null.
				final BlogInfoBean btemp = mybloglist.get(position - 1);
				holder.tv_uname.setText(btemp.getUname());
				if (!btemp.getUhead().equals("")) {
					Glide.with(context).load(btemp.getUhead())
							.into(holder.iv_uhead);
				} else {
					Glide.with(context).load(R.drawable.pic_touxiang)
							.into(holder.iv_uhead);
				}
				holder.iv_uhead
						.setOnClickListener(new OtherCenterOnClickListener(btemp
								.getUid()));
				holder.iv_uhead.setBorderWidth(3);
				if (btemp.getGender().equals("0")) {
					holder.iv_uhead.setBorderColor(Color.rgb(207, 33, 31));
					Glide.with(context).load(R.drawable.icon_wm2)
							.into(holder.img_tophot);
				} else {
					holder.iv_uhead.setBorderColor(Color.rgb(32, 120, 185));
					Glide.with(context).load(R.drawable.icon_man2)
							.into(holder.img_tophot);
				}

				// A top-hot author overrides the gender badge with vipico and forces the red
				// border, after the gender branch has set its own.
				if (btemp.getIstophot() == 1) {
					holder.img_tophot.setVisibility(View.VISIBLE);
					Glide.with(context).load(R.drawable.vipico)
							.into(holder.img_tophot);
					holder.iv_uhead.setBorderColor(Color.rgb(207, 33, 31));
				}

				holder.tv_address.setVisibility(View.GONE);
				// The address is hidden only when it is non-null and empty; a null address takes
				// the visible branch.
				if (btemp.getAddress() != null
						&& btemp.getAddress().equals("")) {
					holder.tv_address.setVisibility(View.GONE);
				} else {
					holder.tv_address.setVisibility(View.VISIBLE);
					holder.tv_address.setText(btemp.getAddress());
				}

				holder.tv_updated.setText(btemp.getDatestr());
				holder.iv_pictureurl.setVisibility(View.GONE);

				// setViewHight makes the content area and picture square at full screen width, and
				// HandlerClass later scales tag coordinates against this square. Video posts show
				// the same cover picture plus a play marker, and the inline player stays hidden in
				// both cases.
				setViewHight(holder.contentimagelayout);
				holder.iv_videoplay.setVisibility(View.GONE);
				holder.vv_videoview.setVisibility(View.GONE);
				holder.iv_pictureurl.setBackgroundResource(R.drawable.mycenter_bg);
				// 视频帖
				if (btemp.getVideourl().equals("")) {
					setViewHight(holder.iv_pictureurl);
					Glide.with(context).load(btemp.getPictureurl())
							.into(holder.iv_pictureurl);
					holder.iv_pictureurl.setVisibility(View.VISIBLE);
					holder.iv_videoplay.setVisibility(View.GONE);
				} else {
					setViewHight(holder.iv_pictureurl);
					Glide.with(context).load(btemp.getPictureurl())
							.into(holder.iv_pictureurl);
					holder.iv_pictureurl.setVisibility(View.VISIBLE);
					holder.iv_videoplay.setVisibility(View.VISIBLE);
					holder.vv_videoview.setVisibility(View.GONE);

				}
				holder.iv_pictureurl
						.setOnClickListener(new OpenBlogDetailsActivityOnClickListener(
								btemp));
				
				holder.iv_rightbottom.setVisibility(View.GONE);
				if (btemp.getSubimg()!=null && !btemp.getSubimg().equals("")) {
					holder.iv_rightbottom.setBorderColor(-1);
					holder.iv_rightbottom.setBorderWidth(3);
					Glide.with(context).load(btemp.getSubimg()).into(holder.iv_rightbottom);
					holder.iv_rightbottom.setVisibility(View.VISIBLE);
				}
				
				// changeText2 reads the text back from the TextView, so the content must be set
				// first. A null content becomes the text "null" through string concatenation.
				holder.tv_content.setText(btemp.getContent() + "");
				changeText2(holder.tv_content, btemp.getUrltype());
				holder.rl_activityactionlayout.setVisibility(View.VISIBLE);
				// Both counters share BlackClickListener. lb 1 marks the black counter and lb 2
				// marks praise, and that value selects the request code, the icon set and the
				// animation start position.
				holder.tv_bianbian.setText(btemp.getBlack() + "");
				holder.tv_bianbian.setOnClickListener(new BlackClickListener(
						holder.contentimagelayout, 1, btemp.getId(),
						holder.tv_bianbian, btemp));

				holder.tv_zuanshi.setText(btemp.getPraise() + "");
				holder.tv_zuanshi.setOnClickListener(new BlackClickListener(
						holder.contentimagelayout, 2, btemp.getId(),
						holder.tv_zuanshi, btemp));

				holder.tv_sharefriend
						.setOnClickListener(new SharedFriendOnClickListener(
								btemp.getId()));
				holder.tv_piclink.setVisibility(View.GONE);
				// The picture-link button appears only for blogtype values other than 1.
				if (btemp.getBlogtype() == 1) {
					holder.tv_piclink.setVisibility(View.GONE);
				} else {
					holder.tv_piclink
							.setOnClickListener(new LinkPicOnClickListener(btemp));
					holder.tv_piclink.setVisibility(View.VISIBLE);
				}
				holder.tv_pinglun.setText(btemp.getCommentnumber() + "");
				holder.tv_pinglun
						.setOnClickListener(new ShowDetailsOnClickListener(btemp));
				holder.btn_showquanren.setVisibility(View.GONE);

				// The tagged-people button needs the list plus the picture width and height,
				// because HandlerClass parses pwidth and pheight with Double.valueOf when the
				// listener is built.
				if (!CheckNull.isNull(btemp.getBlogCirclepeoplelist())
						&& !CheckNull.isNull(btemp.getPwidth())
						&& !CheckNull.isNull(btemp.getPheight())) {
					holder.btn_showquanren
							.setOnClickListener(new ShowCirclepeopleOnClickListener(
									btemp, holder.contentimagelayout));
					holder.btn_showquanren.setVisibility(View.VISIBLE);
				}
				
				// When the viewed profile's usertype is "1" or "3", every card on this page hides
				// its action bar, whatever the individual blog.
				if (userinfobean.getUsertype() != null
						&& ( userinfobean.getUsertype().equals("1") || userinfobean.getUsertype().equals("3"))) {
					holder.rl_activityactionlayout.setVisibility(View.GONE);
				}
			}else if(typepage==3){

				// Compact footmark row. The avatar first shows the other user from the op fields;
				// for type 3 the switch below replaces it with imgpath and a red border.
				if (tempf.getType() == 3
						|| (tempf.getType() == 4 && (type != 0))) {
					holder_two.tv_uname.setText(tempf.getOpusername());
					if(!tempf.getOpimgpath().equals("")){
						Glide.with(context).load(tempf.getOpimgpath())
								.into(holder_two.iv_uhead);
					}else{
						Glide.with(context).load(R.drawable.pic_touxiang)
								.into(holder_two.iv_uhead);
					}
					holder_two.iv_uhead
							.setOnClickListener(new OtherCenterOnClickListener(tempf
									.getOpuid()));
					holder_two.iv_uhead.setBorderWidth(3);
					if (tempf.getOpgender().equals("0")) {
						holder_two.iv_uhead
								.setBorderColor(Color.rgb(207, 33, 31));
						Glide.with(context).load(R.drawable.icon_wm2)
								.into(holder_two.img_tophot);
					} else {
						holder_two.iv_uhead
								.setBorderColor(Color.rgb(32, 120, 185));
						Glide.with(context).load(R.drawable.icon_man2)
								.into(holder_two.img_tophot);
					}

					if (tempf.getOpistophot() == 1) {
						Glide.with(context).load(R.drawable.vipico)
								.into(holder_two.img_tophot);
						holder_two.iv_uhead.setBorderColor(Color.rgb(207, 33, 31));
					}
					holder_two.tv_statustext.setVisibility(View.VISIBLE);
					switch (tempf.getType()) {
					case 3:
						Glide.with(context).load(tempf.getImgpath())
								.into(holder_two.iv_uhead);
						holder_two.iv_uhead.setBorderColor(Color.rgb(207, 33, 31));
						holder_two.tv_statustext.setText("TA的红人申请成功");
						holder_two.iv_uhead.setOnClickListener(new OtherCenterOnClickListener(
								tempf.getOpuid()));
						break;
					case 4:
						// 关注
						holder_two.tv_statustext.setText("TA关注了 "
								+ tempf.getOpusername());
						// The prefix before the name is six characters (T, A, three Han
						// characters, a space). For a name Lee the text has length 9, and the span
						// from 6 to 9 colors just Lee black.
						SpannableStringBuilder style = new SpannableStringBuilder(
								holder_two.tv_statustext.getText().toString());
						ForegroundColorSpan blackSpan = new ForegroundColorSpan(
								Color.BLACK);
						style.setSpan(blackSpan, 6, holder_two.tv_statustext
								.getText().toString().length(),
								Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						holder_two.tv_statustext.setText(style);
						break;

					default:
						break;
					}
					holder_two.tv_updated.setText(tempf.getDatestr());

				} else {
					// Full footmark row: the same card as tab 2, but built from FootMarkInfoBean,
					// with the blog id taken from getBid and the event shown as status text.
					final FootMarkInfoBean finalf = tempf;
					holder_one.tv_uname.setText(finalf.getOpusername());
					Glide.with(context).load(finalf.getOpimgpath())
							.into(holder_one.iv_uhead);
					holder_one.iv_uhead.setOnClickListener(new OtherCenterOnClickListener(
							finalf.getOpuid()));
					holder_one.iv_uhead.setBorderWidth(3);
					if (finalf.getOpgender().equals("0")) {
						holder_one.iv_uhead.setBorderColor(Color.rgb(207, 33, 31));
						Glide.with(context).load(R.drawable.icon_wm2)
								.into(holder_one.img_tophot);
					} else {
						holder_one.iv_uhead
								.setBorderColor(Color.rgb(32, 120, 185));
						Glide.with(context).load(R.drawable.icon_man2)
								.into(holder_one.img_tophot);
					}

					if (finalf.getOpistophot() == 1) {
						holder_one.img_tophot.setVisibility(View.VISIBLE);
						Glide.with(context).load(R.drawable.vipico)
								.into(holder_one.img_tophot);
						holder_one.iv_uhead.setBorderColor(Color.rgb(207, 33, 31));
					}
					holder_one.tv_statustext.setVisibility(View.VISIBLE);
					switch (finalf.getType()) {
					case 1:
						//点赞
						holder_one.tv_statustext.setText("TA点赞了 "
								+ finalf.getOpusername());
						SpannableStringBuilder style = new SpannableStringBuilder(
								holder_one.tv_statustext.getText().toString());
						ForegroundColorSpan blackSpan = new ForegroundColorSpan(
								Color.BLACK);
						style.setSpan(blackSpan, 6, holder_one.tv_statustext
								.getText().toString().length(),
								Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						holder_one.tv_statustext.setText(style);
						break;
					case 2:
						//评论
						holder_one.tv_statustext.setText("TA评论了 "
								+ finalf.getOpusername() + ":" + finalf.getContent());
						SpannableStringBuilder style2 = new SpannableStringBuilder(
								holder_one.tv_statustext.getText().toString());
						ForegroundColorSpan blackSpan2 = new ForegroundColorSpan(
								Color.BLACK);
						// Only the name is colored here. For name Lee and content hi the text is
						// the prefix, Lee, then :hi, and the span from 6 to 9 leaves the colon and
						// the comment in the default color.
						style2.setSpan(blackSpan2, 6, 6+finalf.getOpusername().length(),
								Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						holder_one.tv_statustext.setText(style2);
						break;
					case 5:
						//图咚
						holder_one.tv_statustext.setText("TA图咚了 "
								+ finalf.getOpusername());
						SpannableStringBuilder style6 = new SpannableStringBuilder(
								holder_one.tv_statustext.getText().toString());
						ForegroundColorSpan blackSpan6 = new ForegroundColorSpan(
								Color.BLACK);
						style6.setSpan(blackSpan6, 6, holder_one.tv_statustext
								.getText().toString().length(),
								Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						holder_one.tv_statustext.setText(style6);
						break;
					case 6:
						//黑了
						holder_one.tv_statustext.setText("TA黑了 "
								+ finalf.getOpusername());
						SpannableStringBuilder style3 = new SpannableStringBuilder(
								holder_one.tv_statustext.getText().toString());
						ForegroundColorSpan blackSpan3 = new ForegroundColorSpan(
								Color.BLACK);
						// This prefix is one character shorter (T, A, two Han characters, a
						// space), hence the start of 5 instead of 6.
						style3.setSpan(blackSpan3, 5, holder_one.tv_statustext
								.getText().toString().length(),
								Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						holder_one.tv_statustext.setText(style3);
						break;
					case 7:
						holder_one.tv_statustext.setText("TA分享了 "
								+ finalf.getOpusername());
						SpannableStringBuilder style7 = new SpannableStringBuilder(
								holder_one.tv_statustext.getText().toString());
						ForegroundColorSpan blackSpan7 = new ForegroundColorSpan(
								Color.BLACK);
						style7.setSpan(blackSpan7, 6, holder_one.tv_statustext
								.getText().toString().length(),
								Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						holder_one.tv_statustext.setText(style7);
						break;

					default:
						break;
					}
					holder_one.tv_updated.setText(finalf.getDatestr());
					holder_one.iv_pictureurl.setVisibility(View.GONE);

					setViewHight(holder_one.contentimagelayout);
					holder_one.iv_videoplay.setVisibility(View.GONE);

					holder_one.iv_pictureurl
							.setBackgroundResource(R.drawable.mycenter_bg);
					// 视频帖
					if (finalf.getVideourl().equals("")) {
						setViewHight(holder_one.iv_pictureurl);
						Glide.with(context).load(finalf.getPictureurl())
								.into(holder_one.iv_pictureurl);
						holder_one.iv_pictureurl.setVisibility(View.VISIBLE);
						holder_one.iv_videoplay.setVisibility(View.GONE);
					} else {
						setViewHight(holder_one.iv_pictureurl);
						Glide.with(context).load(finalf.getPictureurl())
								.into(holder_one.iv_pictureurl);
						holder_one.iv_pictureurl.setVisibility(View.VISIBLE);
						holder_one.iv_videoplay.setVisibility(View.VISIBLE);
					}
					// Opens the blog by its bid directly, without the type dispatch used for
					// BlogInfoBean clicks.
					holder_one.iv_pictureurl
							.setOnClickListener(new OpenZujiBlogDetailsActivityOnClickListener(
									finalf.getBid()));
					
					holder_one.iv_rightbottom.setVisibility(View.GONE);
					if (finalf.getSubimg()!=null && !finalf.getSubimg().equals("")) {
						holder_one.iv_rightbottom.setBorderColor(-1);
						holder_one.iv_rightbottom.setBorderWidth(3);
						Glide.with(context).load(finalf.getSubimg()).into(holder_one.iv_rightbottom);
						holder_one.iv_rightbottom.setVisibility(View.VISIBLE);
					}
					
					holder_one.tv_content.setText(finalf.getBlogcontent() + "");
					changeText2(holder_one.tv_content, finalf.getUrltype());

					holder_one.rl_activityactionlayout.setVisibility(View.VISIBLE);

					// Counters on footmark rows use the bid as blog id and update the
					// FootMarkInfoBean copy of the counts.
					holder_one.tv_bianbian.setText(finalf.getBlack() + "");
					holder_one.tv_bianbian
							.setOnClickListener(new BlackClickListener(
									holder_one.contentimagelayout, 1, finalf
											.getBid(), holder_one.tv_bianbian, finalf));
					holder_one.tv_zuanshi.setText(finalf.getPraise() + "");
					holder_one.tv_zuanshi
							.setOnClickListener(new BlackClickListener(
									holder_one.contentimagelayout, 2, finalf
											.getBid(), holder_one.tv_zuanshi, finalf));

					holder_one.tv_sharefriend
							.setOnClickListener(new SharedFriendOnClickListener(
									finalf.getBid()));

					holder_one.tv_piclink.setVisibility(View.GONE);
					if (finalf.getBlogtype() == 1) {
						holder_one.tv_piclink.setVisibility(View.GONE);
					} else {
						holder_one.tv_piclink
								.setOnClickListener(new LinkPicOnClickListener(finalf));
						holder_one.tv_piclink.setVisibility(View.VISIBLE);
					}
					holder_one.tv_pinglun.setText(finalf.getCommentnumber() + "");
					holder_one.tv_pinglun
							.setOnClickListener(new ShowDetailsOnClickListener(
									finalf));
					holder_one.btn_showquanren.setVisibility(View.GONE);

					if (!CheckNull.isNull(finalf.getBlogCirclepeoplelist())
							&& !CheckNull.isNull(finalf.getPwidth())
							&& !CheckNull.isNull(finalf.getPheight())) {
						holder_one.btn_showquanren
								.setOnClickListener(new ShowCirclepeopleOnClickListener(
										finalf, holder_one.contentimagelayout));
						holder_one.btn_showquanren.setVisibility(View.VISIBLE);
					}
				}
			
			}else if(typepage==4){
				ViewHolderFour holderfour=(ViewHolderFour) v.getTag();
				holderfour.layout2.setVisibility(View.VISIBLE);
				holderfour.layout3.setVisibility(View.VISIBLE);
				holderfour.layout3.setVisibility(View.VISIBLE);
				// Same grid binding as tab 1, but reading fourbloglistdatas, one inner list per
				// page from GetBlogFourDataThread.
				final List<BlogInfoBean> temp=fourbloglistdatas.get(position-1);
				// 清空原先的图片
				if(temp.size()<=3){
					holderfour.layout2.setVisibility(View.GONE);
					holderfour.layout3.setVisibility(View.GONE);
					holderfour.imgarr.get(0).setImageDrawable(null);
					holderfour.imgarr.get(1).setImageDrawable(null);
					holderfour.imgarr.get(2).setImageDrawable(null);
				}else if(temp.size()<=6){
					holderfour.layout3.setVisibility(View.GONE);
					holderfour.imgarr.get(3).setImageDrawable(null);
					holderfour.imgarr.get(4).setImageDrawable(null);
					holderfour.imgarr.get(5).setImageDrawable(null);
				}else{
					holderfour.imgarr.get(6).setImageDrawable(null);
					holderfour.imgarr.get(7).setImageDrawable(null);
					holderfour.imgarr.get(8).setImageDrawable(null);
				}
				WindowManager wm = (WindowManager) context
						.getSystemService(Context.WINDOW_SERVICE);
				int width = wm.getDefaultDisplay().getWidth();
				for(int a=0;a<temp.size();a++){
					holderfour.imgarr.get(a).setBackgroundResource(R.drawable.mycenter_bg);
					Glide.with(context).load(temp.get(a).getPictureurl()).into(holderfour.imgarr.get(a));
					holderfour.imgarr.get(a).setOnClickListener(new OpenBlogDetailsActivityOnClickListener(temp.get(a)));
					// 重设图片宽高
					ViewGroup.LayoutParams params = holderfour.imgarr.get(a).getLayoutParams();
					params.height = width / 3;
					params.width = width / 3;
					holderfour.imgarr.get(a).setLayoutParams(params);
					holderfour.imgarr.get(a).setVisibility(View.VISIBLE);
					holderfour.videoarr.get(a).setVisibility(View.GONE);
					
					// 设置外层view宽高一样
					ViewGroup.LayoutParams params1 = holderfour.rlarr.get(a).getLayoutParams();
					params1.height = width / 3;
					params1.width = width / 3;
					holderfour.rlarr.get(a).setLayoutParams(params1);
					
					// equals is called directly here, so every blog in this tab needs a non-null
					// subimg.
					if(!temp.get(a).getSubimg().equals("")){
						holderfour.civarr.get(a).setBorderColor(-1);
						holderfour.civarr.get(a).setBorderWidth(3);
						Glide.with(context).load(temp.get(a).getSubimg()).into(holderfour.civarr.get(a));
						holderfour.civarr.get(a).setVisibility(View.VISIBLE);
					}
					
					if(temp.get(a).getVideourl()!=null && !temp.get(a).getVideourl().equals("")){
						holderfour.videoarr.get(a).setVisibility(View.VISIBLE);
					}
				}
				
				// Filler rules differ slightly from tab 1. One blog makes cells 1 and 2 invisible,
				// and two blogs show cell 1 and hide cell 2. Four to eight follow tab 1.
				if(temp.size()==1){
					ViewGroup.LayoutParams params1 = holderfour.imgarr.get(1).getLayoutParams();
					params1.height = width / 3;
					params1.width = width / 3;
					holderfour.imgarr.get(1).setLayoutParams(params1);
					holderfour.imgarr.get(1).setVisibility(View.INVISIBLE);
					
					ViewGroup.LayoutParams params2 = holderfour.imgarr.get(2).getLayoutParams();
					params2.height = width / 3;
					params2.width = width / 3;
					holderfour.imgarr.get(2).setLayoutParams(params2);
					holderfour.imgarr.get(2).setVisibility(View.INVISIBLE);
				}
				if(temp.size()==2){
					ViewGroup.LayoutParams params1 = holderfour.imgarr.get(1).getLayoutParams();
					params1.height = width / 3;
					params1.width = width / 3;
					holderfour.imgarr.get(1).setLayoutParams(params1);
					holderfour.imgarr.get(1).setVisibility(View.VISIBLE);
					
					ViewGroup.LayoutParams params2 = holderfour.imgarr.get(2).getLayoutParams();
					params2.height = width / 3;
					params2.width = width / 3;
					holderfour.imgarr.get(2).setLayoutParams(params2);
					holderfour.imgarr.get(2).setVisibility(View.INVISIBLE);
				}
				if(temp.size()==4){
					ViewGroup.LayoutParams params1 = holderfour.imgarr.get(4).getLayoutParams();
					params1.height = width / 3;
					params1.width = width / 3;
					holderfour.imgarr.get(4).setLayoutParams(params1);
					holderfour.imgarr.get(4).setVisibility(View.INVISIBLE);
					
					ViewGroup.LayoutParams params2 = holderfour.imgarr.get(5).getLayoutParams();
					params2.height = width / 3;
					params2.width = width / 3;
					holderfour.imgarr.get(5).setLayoutParams(params2);
					holderfour.imgarr.get(5).setVisibility(View.INVISIBLE);
				}
				if(temp.size()==5){
					ViewGroup.LayoutParams params1 = holderfour.imgarr.get(4).getLayoutParams();
					params1.height = width / 3;
					params1.width = width / 3;
					holderfour.imgarr.get(4).setLayoutParams(params1);
					holderfour.imgarr.get(4).setVisibility(View.VISIBLE);
					
					ViewGroup.LayoutParams params2 = holderfour.imgarr.get(5).getLayoutParams();
					params2.height = width / 3;
					params2.width = width / 3;
					holderfour.imgarr.get(5).setLayoutParams(params2);
					holderfour.imgarr.get(5).setVisibility(View.INVISIBLE);
				}
				
				if(temp.size()==7){
					ViewGroup.LayoutParams params1 = holderfour.imgarr.get(7).getLayoutParams();
					params1.height = width / 3;
					params1.width = width / 3;
					holderfour.imgarr.get(7).setLayoutParams(params1);
					holderfour.imgarr.get(7).setVisibility(View.INVISIBLE);
					
					ViewGroup.LayoutParams params2 = holderfour.imgarr.get(8).getLayoutParams();
					params2.height = width / 3;
					params2.width = width / 3;
					holderfour.imgarr.get(8).setLayoutParams(params2);
					holderfour.imgarr.get(8).setVisibility(View.INVISIBLE);
				}
				if(temp.size()==8){
					ViewGroup.LayoutParams params2 = holderfour.imgarr.get(8).getLayoutParams();
					params2.height = width / 3;
					params2.width = width / 3;
					holderfour.imgarr.get(8).setLayoutParams(params2);
					holderfour.imgarr.get(8).setVisibility(View.INVISIBLE);
				}
			}
			
			break;
		}

		return v;
	}

	/**
	 * Appends to the flat list only. The caller adds the same page to fourbloglistdatas to get a
	 * grid row, as GetBlogFourDataThread does.
	 */
	public void setDatasfour(List<BlogInfoBean> mList) {
		this.fourbloglist.addAll(mList);
		notifyDataSetChanged();
	}

	public void clearDatasfour() {
		this.fourbloglist.clear();
		notifyDataSetChanged();
	}

	/**
	 * Appends into the list passed to the constructor, so the caller's list grows too, then
	 * redraws. GetMyBlogDataThread also adds the page to mybloglistdatas so tab 1 gains a grid
	 * row.
	 */
	public void setDatas(List<BlogInfoBean> mList) {
		this.mybloglist.addAll(mList);
		notifyDataSetChanged();
	}

	public void clearDatas() {
		this.mybloglist.clear();
		notifyDataSetChanged();
	}

	/**
	 * Appends a page of footmark events and redraws. clearDatasFootMark empties them without
	 * resetting footmarkpage.
	 */
	public void setDatasFootMark(List<FootMarkInfoBean> mList) {
		this.footmarklist.addAll(mList);
		notifyDataSetChanged();
	}

	public void clearDatasFootMark() {
		this.footmarklist.clear();
		notifyDataSetChanged();
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getPagesize() {
		return pagesize;
	}

	public void setPagesize(int pagesize) {
		this.pagesize = pagesize;
	}

	public int getTypepage() {
		return typepage;
	}

	/**
	 * Does not redraw; call notifyDataSetChanged afterwards so getCount and getView pick up the
	 * new tab.
	 */
	public void setTypepage(int typepage) {
		this.typepage = typepage;
	}
	
	/**
	 * Builds one recommendation row for ub. The avatar opens that user's page, the badge shows
	 * only for istophot "1", and the follow button flips ub through RecommendOnClickListener.
	 * imgpath, istophot and isfans are compared with equals and must be non-null.
	 */
	public  View getReCommend(final UserInfoBean ub){
		View view=mInflater.inflate(R.layout.row_orthercenter_recommend, null);
		CircleImageView iv_uhead=(CircleImageView) view.findViewById(R.id.iv_uhead);
		CircleImageView img_tophot=(CircleImageView) view.findViewById(R.id.img_tophot);
		TextView tv_name=(TextView) view.findViewById(R.id.tv_name);
		TextView tv_sg=(TextView) view.findViewById(R.id.tv_sg);
		TextView tv_fans=(TextView) view.findViewById(R.id.tv_fans);
		
		if(!ub.getImgpath().equals("")){
			Glide.with(context).load(ub.getImgpath()).into(iv_uhead);
		}else{
			Glide.with(context).load(R.drawable.pic_touxiang).into(iv_uhead);
		}
		iv_uhead.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it=new Intent(context,OtherCenterActivity.class);
				it.putExtra("userid", ub.getId());
				context.startActivity(it);
			}
		});
		
		if(ub.getIstophot().equals("1")){
			img_tophot.setVisibility(View.VISIBLE);
		}else{
			img_tophot.setVisibility(View.GONE);
		}
		
		tv_name.setText(ub.getName());
		tv_sg.setText(ub.getSignature());
		if(ub.getIsfans().equals("1")){
			tv_fans.setText("取消关注");
			tv_fans.setCompoundDrawables(null, null, null, null);
		}else{
			tv_fans.setText("加关注");
			// setCompoundDrawables draws with the drawable's current bounds, so the bounds are set
			// to its minimum size first.
			Drawable dw=context.getResources().getDrawable(R.drawable.icon_focuson);
			dw.setBounds(0, 0, dw.getMinimumWidth(), dw.getMinimumHeight());
			tv_fans.setCompoundDrawables(dw, null, null, null);
		}
		tv_fans.setOnClickListener(new RecommendOnClickListener(ub));
		
		return view;
	}

	/**
	 * Holder for tab 1 grid rows; ViewHolderFour below has the same shape for tab 4.
	 */
	static class ViewHolderOne {
		List<ImageView> imgarr;
		List<ImageView> videoarr;
		List<CircleImageView> civarr;
		List<RelativeLayout> rlarr;
		LinearLayout layout1,layout2,layout3;
	}
	
	static class ViewHolderFour {
		List<ImageView> imgarr;
		List<ImageView> videoarr;
		List<CircleImageView> civarr;
		List<RelativeLayout> rlarr;
		LinearLayout layout1,layout2,layout3;
	}

	/**
	 * Holder for full post cards on tab 2. ViewHolderThree_ItemOne mirrors it for footmark rows,
	 * minus the inline player.
	 */
	static class ViewHolderTwo {
		private TextView tv_uname;
		private CircleImageView iv_uhead;
		private CircleImageView img_tophot;
		private TextView tv_address;
		private TextView tv_updated;
		private RelativeLayout contentimagelayout;
		private ImageView iv_pictureurl;
		private ImageView iv_videoplay;
		private VideoSuperPlayer vv_videoview;
		private RelativeLayout rl_activityactionlayout;
		private CircleImageView iv_rightbottom;

		private TextView tv_bianbian;
		private TextView tv_pinglun;
		private TextView tv_zuanshi;
		private ImageView tv_sharefriend;
		private ImageView tv_piclink;
		private TextView tv_content;

		private ImageView btn_showquanren;

	}

	static class ViewHolderThree_ItemOne {
		private TextView tv_uname;
		private CircleImageView iv_uhead;
		private CircleImageView img_tophot;
		private TextView tv_statustext;
		private TextView tv_updated;
		private RelativeLayout contentimagelayout;
		private ImageView iv_pictureurl;
		private ImageView iv_videoplay;
		private RelativeLayout rl_activityactionlayout;
		private CircleImageView iv_rightbottom;

		private TextView tv_bianbian;
		private TextView tv_pinglun;
		private TextView tv_zuanshi;
		private ImageView tv_sharefriend;
		private ImageView tv_piclink;
		private TextView tv_content;

		private ImageView btn_showquanren;

	}

	/**
	 * Compact footmark holder for types 3 and 4, with no picture, counters or links.
	 */
	static class ViewHolderThree_ItemTwo {
		private TextView tv_uname;
		private CircleImageView iv_uhead;
		private CircleImageView img_tophot;
		private TextView tv_statustext;
		private TextView tv_updated;
	}
	
	/**
	 * Header holder for ordinary profiles; ViewHoldertop_tophot adds only iv_bg.
	 */
	static class ViewHoldertop{
		private TextView tv_name,tv_content;
		private CircleImageView iv_uhead,img_tophot;
		private TextView tv_dongtai,tv_guanzhu,tv_fensi,tv_care;
		private RelativeLayout ll_care;
		private LinearLayout ll_dongtai,ll_guanzhu,ll_fans;
		private LinearLayout ll_me_onepage,ll_me_twopage,ll_me_threepage,ll_me_fourpage;
		private ImageView iv_one,iv_two,iv_three,iv_four;
		private LinearLayout ll_show;
		private RelativeLayout rlbg_show;
	}
	
	static class ViewHoldertop_tophot{
		private TextView tv_name,tv_content;
		private CircleImageView iv_uhead,img_tophot;
		private TextView tv_dongtai,tv_guanzhu,tv_fensi,tv_care;
		private RelativeLayout ll_care;
		private LinearLayout ll_dongtai,ll_guanzhu,ll_fans;
		private LinearLayout ll_me_onepage,ll_me_twopage,ll_me_threepage,ll_me_fourpage;
		private ImageView iv_bg;
		private ImageView iv_one,iv_two,iv_three,iv_four;
		private LinearLayout ll_show;
		private RelativeLayout rlbg_show;
	}
	
	class DongTaiOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
		}
	}

	/**
	 * An empty stored login userid sends the visitor to LoginActivity; otherwise the list for this
	 * page's userid opens. OpenFansOnClickListener follows the same rule.
	 */
	class OpenTakeCareOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			if(!DataCacheShared.readData(context, "userid").equals("")){
				Intent intent = new Intent(context, TakeCareActivity.class);
				intent.putExtra("uid", userid);
				context.startActivity(intent);
			}else{
				Intent intent = new Intent(context, LoginActivity.class);
				context.startActivity(intent);
			}
			
		}
	}
	
	class OpenFansOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			if(!DataCacheShared.readData(context, "userid").equals("")){
				Intent intent = new Intent(context, FansActivity.class);
				intent.putExtra("uid", userid);
				context.startActivity(intent);
			}else{
				Intent intent = new Intent(context, LoginActivity.class);
				context.startActivity(intent);
			}
			
		}
	}

	class OpenBlogDetailsActivityOnClickListener implements
			View.OnClickListener {
		private BlogInfoBean bean;

		public OpenBlogDetailsActivityOnClickListener(BlogInfoBean bean) {
			this.bean = bean;
		}

		@Override
		public void onClick(View v) {
			// Dispatches on the blog's type string, which must be non-null. "1" opens NewsActivity
			// with title, url and id, and "3" opens ActionContent with the id. Anything else opens
			// BlogDetailsActivity under the key bid.
			if (bean.getType().equals("1")) {
				Intent intent = new Intent(context, NewsActivity.class);
				intent.putExtra("title", bean.getContent());
				intent.putExtra("url", bean.getUrl());
				intent.putExtra("id", bean.getId());
				context.startActivity(intent);
			} else if (bean.getType().equals("3")) {
				Intent intent = new Intent(context, ActionContent.class);
				intent.putExtra("id", bean.getId());
				context.startActivity(intent);
			} else {
				Intent intent = new Intent(context, BlogDetailsActivity.class);
				intent.putExtra("bid", bean.getId());
				context.startActivity(intent);
			}
		}
	}

	class OpenZujiBlogDetailsActivityOnClickListener implements
			View.OnClickListener {
		private String bid;

		public OpenZujiBlogDetailsActivityOnClickListener(String id) {
			this.bid = id;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(context, BlogDetailsActivity.class);
			intent.putExtra("bid", bid);
			context.startActivity(intent);
		}
	}

	/**
	 * Opens another user's page under the key userid, the same key used by getReCommend and
	 * OpenOtherCenterOnClickListener.
	 */
	class OtherCenterOnClickListener implements View.OnClickListener {
		private String userid;

		public OtherCenterOnClickListener(String userid) {
			this.userid = userid;
		}

		@Override
		public void onClick(View v) {
			Intent it = new Intent(context, OtherCenterActivity.class);
			it.putExtra("userid", userid);
			context.startActivity(it);
		}
	}

	/**
	 * Passes the blog id with type "1" to SharedFriendActivity.
	 */
	class SharedFriendOnClickListener implements View.OnClickListener {
		private String bid;

		public SharedFriendOnClickListener(String bid) {
			this.bid = bid;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(context, SharedFriendActivity.class);
			intent.putExtra("bid", bid);
			intent.putExtra("type", "1");
			context.startActivity(intent);
		}
	}

	/**
	 * Exactly one of b and tempf is set, depending on which constructor was used, and onClick
	 * prefers b.
	 */
	class LinkPicOnClickListener implements View.OnClickListener {
		private BlogInfoBean b;
		private FootMarkInfoBean tempf;

		public LinkPicOnClickListener(BlogInfoBean b) {
			this.b = b;
		}

		public LinkPicOnClickListener(FootMarkInfoBean tempf) {
			this.tempf = tempf;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(context, ReleaseOneStepActivity.class);
			// tudongpath and tudongbid carry the picture URL and an id into
			// ReleaseOneStepActivity.
			if (b != null) {
				intent.putExtra("tudongpath", b.getPictureurl());
				intent.putExtra("tudongbid", b.getId());
			} else {
				intent.putExtra("tudongpath", tempf.getPictureurl());
				intent.putExtra("tudongbid", tempf.getId());
			}
			// Started through mb with request code 100, so the result goes to OtherCenterActivity
			// rather than to this adapter.
			mb.startActivityForResult(intent, 100);
		}
	}

	/**
	 * Switches the body by the id of the clicked header view. The constructor has already
	 * requested data for every tab, so a switch redraws from the lists already held, without a new
	 * request.
	 */
	class ChangePageOnCickListener implements View.OnClickListener{
		ViewHoldertop viewholdertop;
		
		public ChangePageOnCickListener(ViewHoldertop vht) {
			this.viewholdertop=vht;
		}
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ll_me_onepage:
				typepage=1;
				notifyDataSetChanged();
				break;
			case R.id.ll_me_twopage:
				typepage=2;
				notifyDataSetChanged();
				break;
			case R.id.ll_me_threepage:
				typepage=3;
				notifyDataSetChanged();
				break;
			case R.id.ll_me_fourpage:
				typepage=4;
				notifyDataSetChanged();
				break;

			default:
				break;
			}
		}
		
	}
	
	class ChangeUserInfoOnClickListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			// Hands the current userinfobean to the edit screen with request code 300, and the
			// result goes to mb. setUserInfo is the method that replaces the bean and redraws.
			Intent intent = new Intent(mb, ChangeUserInfoActivity.class);
			intent.putExtra("userinfobean", userinfobean);
			mb.startActivityForResult(intent,300);
		}
	}
	
	class ChangeCareOnClickListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			// Viewing your own profile shows a toast, and logged-out users go to login. Otherwise
			// isfans is flipped on the bean before the request: "1" becomes "0" and carelb 0 is
			// sent. isfans must parse as an integer.
			if(userid.equals(DataCacheShared.readData(context, "userid"))){
				Toast.makeText(context, "你不能关注自己", Toast.LENGTH_LONG).show();
			}else{
				if(!DataCacheShared.readData(context, "userid").equals("")){
					int temp=Integer.valueOf(userinfobean.getIsfans());
					
					if( temp == 1 ){
						temp=0;
						userinfobean.setIsfans(temp+"");
					}else{
						temp=1;
						userinfobean.setIsfans(temp+"");
					}
					
					new SetCareThread(temp,userinfobean.getId()).execute();
				}else{
					Intent intent = new Intent(context, LoginActivity.class);
					context.startActivity(intent);
				}
				
			}
		}
	}
	
	/**
	 * Opens the photo chooser with lb "1" and request code 200; the result again goes to mb.
	 */
	class ChangeBgOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			Intent it = new Intent(mb, ChoicePhotoOrImageActivity.class);
			it.putExtra("lb", "1");
			mb.startActivityForResult(it, 200);

		}
	}
	/**
	 * Replaces the header bean wholesale. The new bean must carry non-null istophot, gender,
	 * isfans and the other fields that getView compares with equals.
	 */
	public void setUserInfo(UserInfoBean ub){
		userinfobean=ub;
		notifyDataSetChanged();
	}
	
	/**
	 * Toggles the tagged-people overlay on one card. The first click shows the labels, the next
	 * removes them, and so on; bo holds which step comes next.
	 */
	class ShowCirclepeopleOnClickListener implements View.OnClickListener {
		private BlogInfoBean info;
		private FootMarkInfoBean fmib;
		private RelativeLayout showlayout;
		private List<CirclepeopleInfoBean> circlelist;

		private boolean bo = true;
		HandlerClass h;

		public ShowCirclepeopleOnClickListener(BlogInfoBean info,
				RelativeLayout rl) {
			this.info = info;
			this.circlelist = info.getBlogCirclepeoplelist();
			this.showlayout = rl;

			// The handler is created while getView runs on the main thread, so it binds to the
			// main looper and handleMessage can touch views.
			h = new HandlerClass(showlayout, circlelist, info);
		}

		public ShowCirclepeopleOnClickListener(FootMarkInfoBean fmib,
				RelativeLayout rl) {
			this.fmib = fmib;
			this.circlelist = fmib.getBlogCirclepeoplelist();
			this.showlayout = rl;

			h = new HandlerClass(showlayout, circlelist, fmib);
		}

		@Override
		public void onClick(View v) {
			if (bo) {
				Message msg = new Message();
				msg.arg1 = 1;
				h.sendMessage(msg);

				bo = false;
			} else {
				Message msg = new Message();
				msg.arg1 = 2;
				h.sendMessage(msg);

				bo = true;
			}

		}
	}
	
	class ShowDetailsOnClickListener implements View.OnClickListener {
		private BlogInfoBean bib;
		private FootMarkInfoBean tempf;

		public ShowDetailsOnClickListener(BlogInfoBean bib) {
			this.bib = bib;
		}

		public ShowDetailsOnClickListener(FootMarkInfoBean tempf) {
			this.tempf = tempf;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(context, DetailsActivity.class);
			// lb "1" or "2" tells DetailsActivity whether the bib extra holds a BlogInfoBean or a
			// FootMarkInfoBean.
			if (bib != null) {
				intent.putExtra("lb", "1");
				intent.putExtra("bib", bib);
				intent.putExtra("commentisopen", bib.getCommentisopen());
			} else {
				intent.putExtra("lb", "2");
				intent.putExtra("bib", tempf);
				intent.putExtra("commentisopen", tempf.getCommentisopen());
			}
			context.startActivity(intent);
		}
	}

	/**
	 * Counter click on a card. Exactly one of btemp and tempf is set, matching the constructor
	 * used.
	 */
	class BlackClickListener implements View.OnClickListener {
		RelativeLayout contentimagelayout;
		private int lb;
		private String bid;
		private TextView tv;
		private BlogInfoBean btemp;
		private FootMarkInfoBean tempf;

		public BlackClickListener(RelativeLayout c, int lb, String bid,
				TextView tv, BlogInfoBean bib) {
			this.contentimagelayout = c;
			this.lb = lb;
			this.bid = bid;
			this.tv = tv;
			this.btemp = bib;
		}

		public BlackClickListener(RelativeLayout c, int lb, String bid,
				TextView tv, FootMarkInfoBean tempf) {
			this.contentimagelayout = c;
			this.lb = lb;
			this.bid = bid;
			this.tv = tv;
			this.tempf = tempf;
		}

		@Override
		public void onClick(View v) {
			if (!DataCacheShared.readData(context, "userid").equals("")) {
				// The new count comes from the visible text, not the bean. Text 12 becomes 13, is
				// stored in whichever bean this listener carries, and is shown again; each further
				// click adds one more.
				int temp = Integer.valueOf(tv.getText().toString());
				if (btemp != null) {
					if (lb == 1) {
						btemp.setBlack(temp+1);
						tv.setText(btemp.getBlack() + "");
					} else {
						btemp.setPraise(temp+1);
						tv.setText(btemp.getPraise() + "");
					}
				} else {
					if (lb == 1) {
						tempf.setBlack(temp+1);
						tv.setText(tempf.getBlack() + "");
					} else {
						tempf.setPraise(temp+1);
						tv.setText(tempf.getPraise() + "");
					}
				}

				// The request runs in the background with no result handling, while the icon
				// animation starts from the tapped view's on-screen position.
				new SendBlackZanThread(lb, bid).execute();

				int[] location = new int[2];
				v.getLocationOnScreen(location);
				int x = location[0];
				int y = location[1];

				showPic(x, y, contentimagelayout, lb);
			} else {
				Intent intent = new Intent(context, LoginActivity.class);
				context.startActivity(intent);
			}
		}
	}
	
	/**
	 * Forces a square of full screen width from ScreenUtils, so both dimensions equal getScreenW
	 * whatever the picture's own ratio.
	 */
	private void setViewHight(View v) {
		ViewGroup.LayoutParams params = v.getLayoutParams();
		params.height = ScreenUtils.getScreenW();
		params.width = ScreenUtils.getScreenW();
		v.setLayoutParams(params);
	}

	/**
	 * Adds a random vote icon to the card's content area, places it with setPosition, then runs
	 * scale, rotation, rise and fade together.
	 */
	private void showPic(final float endx, final float endy,
			final RelativeLayout ll_layout, final int lb) {
		Log.i("showpic", "addview");
		final View view = mInflater.inflate(R.layout.image_pic, null);
		LinearLayout linearlayout = (LinearLayout) view
				.findViewById(R.id.linearlayout);
		ImageView iv = (ImageView) view.findViewById(R.id.iv_img);
		if (lb == 1) {
			// Math.random() * 4 truncates to 0..3, one index into the four-entry arrays.
			iv.setBackgroundResource(blackarr[(int) (Math.random() * (3 - 0 + 1))
					+ 0]);
		} else {
			iv.setBackgroundResource(zankarr[(int) (Math.random() * (3 - 0 + 1))
					+ 0]);
		}
		list.add(linearlayout);
		ll_layout.addView(linearlayout);
		setPosition(linearlayout, endx, endy, ll_layout, lb);

		// The set shares one interpolator and keeps its final frame. Because the fade ends at 1600
		// ms, the icon stays transparent for the rest of the 5 to 8 second rise.
		AnimationSet anim2 = new AnimationSet(true);
		anim2.setFillAfter(true);
		anim2.addAnimation(suofang(linearlayout));
		anim2.addAnimation(xuanzhuan(linearlayout));
		anim2.addAnimation(yidong(linearlayout));
		anim2.addAnimation(xiaoshi(linearlayout));
		linearlayout.startAnimation(anim2);

		anim2.setAnimationListener(new MyAnimListener(linearlayout, ll_layout));
	}

	class MyAnimListener implements Animation.AnimationListener {
		View v;
		RelativeLayout ll_layout;

		public MyAnimListener(View view, RelativeLayout ll_layout) {
			this.v = view;
			this.ll_layout = ll_layout;
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			if (v != null) {
				Log.i("a", list.size() + "<<");
				// Removes the view only from list; it stays a child of ll_layout, held transparent
				// by fillAfter.
				list.remove(v);
			}
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationStart(Animation animation) {
		}
	}

	/**
	 * Left and top start from the view's offsets plus the tap's screen coordinates and are clamped
	 * into the parent. The layout params then pin topMargin to 110 px above the parent's bottom,
	 * or to 140 px with leftMargin 100 for praise. With a 1080 px tall area that gives 970 or 940.
	 */
	private void setPosition(View v, float dx, float dy,
			RelativeLayout ll_layout, int lb) {
		int parentWidth = ll_layout.getWidth();
		int parentHeight = ll_layout.getHeight();

		int l = (int) (v.getLeft() + dx);
		int t = (int) (v.getTop() + dy);
		if (l < 0) {
			l = 0;
		} else if (v.getWidth() + l >= parentWidth) {
			l = parentWidth - v.getWidth();
		}
		if (t < 0) {
			t = 0;
		} else if (v.getHeight() + t >= parentHeight) {
			t = parentHeight - v.getHeight();
		}

		int r = l + v.getWidth();
		int b = t + v.getHeight();
		Log.i("a", l + "=" + t + "=" + r + "=" + b);
		v.layout(l, t, r, b);

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) v
				.getLayoutParams();
		params.topMargin = ll_layout.getHeight() - 110;
		if (lb == 2) {
			params.leftMargin = 100;
			params.topMargin = ll_layout.getHeight() - 140;
		}
		v.setLayoutParams(params);
	}

	// 放大动画200ms-->0.9
	public ScaleAnimation suofang(View v) {
		// Grows from nothing to 90 percent about the icon's center in 200 ms.
		ScaleAnimation animation = new ScaleAnimation(0f, 0.9f, 0f, 0.9f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		animation.setDuration(200);
		return animation;
	}

	// 旋转
	public RotateAnimation xuanzhuan(View v) {
		// Picks a random whole angle from -25 to 25 degrees: Math.random() * 51 truncates to
		// 0..50, minus 25.
		int dushu = (int) (Math.random() * (25 + 25 + 1)) - 25;
		RotateAnimation animation = new RotateAnimation(0, dushu,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		animation.setDuration(1000);
		return animation;
	}

	// 移动
	public TranslateAnimation yidong(View v) {
		// gaodu is -80..-60 (0..20 minus 80) and RELATIVE_TO_SELF, so the icon rises 60 to 80
		// times its own height. sudu picks a duration from 5000 to 8000 ms the same way.
		int gaodu = (int) (Math.random() * (-60 + 80 + 1)) - 80;
		int sudu = (int) (Math.random() * (8000 - 5000 + 1)) + 5000;
		TranslateAnimation mytranslateanim1 = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
				gaodu);
		mytranslateanim1.setDuration(sudu);
		return mytranslateanim1;
	}

	// 消逝800ms
	public AlphaAnimation xiaoshi(View v) {
		// Fades from opaque to transparent over 800 ms after an 800 ms delay.
		AlphaAnimation aanim = new AlphaAnimation(1, 0);
		aanim.setDuration(800);
		aanim.setStartOffset(800);
		return aanim;
	}

	/**
	 * Overload for tag labels. It clamps into showlayout the same way, but the clamped left and
	 * top become the margins, so the label keeps its place on later layout passes.
	 */
	private void setPosition(View v, int dx, int dy, RelativeLayout showlayout) {
		int parentWidth = showlayout.getWidth();
		int parentHeight = showlayout.getHeight();

		int l = v.getLeft() + dx;
		int t = v.getTop() + dy;
		if (l < 0) {
			l = 0;
		} else if (v.getWidth() + l >= parentWidth) {
			l = parentWidth - v.getWidth();
		}
		if (t < 0) {
			t = 0;
		} else if (v.getHeight() + t >= parentHeight) {
			t = parentHeight - v.getHeight();
		}

		int r = l + v.getWidth();
		int b = t + v.getHeight();
		v.layout(l, t, r, b);

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) v
				.getLayoutParams();
		params.leftMargin = l;
		params.topMargin = t;
		v.setLayoutParams(params);
	}

	/**
	 * Owns the tag labels of one card. arg1 1 inflates and places one label per tagged person; any
	 * other arg1 removes the labels recorded in listlayout. The constructors parse pwidth and
	 * pheight with Double.valueOf, so non-numeric strings throw there.
	 */
	class HandlerClass extends Handler {
		private List<CirclepeopleInfoBean> circlelist;
		private RelativeLayout showlayout;
		private Double picw;
		private Double pich;
		private List<FrameLayout> listlayout;

		public HandlerClass(RelativeLayout rl,
				List<CirclepeopleInfoBean> circlelist, BlogInfoBean info) {
			this.showlayout = rl;
			this.circlelist = circlelist;
			this.picw = Double.valueOf(info.getPwidth());
			this.pich = Double.valueOf(info.getPheight());
			this.listlayout = new ArrayList<FrameLayout>();
		}

		public HandlerClass(RelativeLayout rl,
				List<CirclepeopleInfoBean> circlelist, FootMarkInfoBean fmib) {
			this.showlayout = rl;
			this.circlelist = circlelist;
			this.picw = Double.valueOf(fmib.getPwidth());
			this.pich = Double.valueOf(fmib.getPheight());
			this.listlayout = new ArrayList<FrameLayout>();
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.arg1 == 1) {
				for (int i = 0; i < circlelist.size(); i++) {
					final View view = ((LayoutInflater) context
							.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
							.inflate(R.layout.tag, null);
					final TextView text = (TextView) view
							.findViewById(R.id.tag_text);
					text.setText(circlelist.get(i).getUsername() + "");
					final FrameLayout layout = (FrameLayout) view
							.findViewById(R.id.tag_layout);

					showlayout.addView(layout);
					Double x = Double.valueOf(circlelist.get(i).getX());
					Double y = Double.valueOf(circlelist.get(i).getY());
					listlayout.add(layout);
					layout.setOnClickListener(new OpenOtherCenterOnClickListener(
							circlelist.get(i).getUid()));
					// Tag x and y are fractions multiplied by the screen width: 0.5 and 0.25 on a
					// 1080 px screen place the label at 540, 270. Both use the width because
					// setViewHight makes the picture a screen-wide square.
					setPosition(layout, (int) (x * ScreenUtils.getScreenW()),
							(int) (y * ScreenUtils.getScreenW()), showlayout);
				}
			} else {
				// Removes each label recorded in listlayout from the card.
				for (int i = 0; i < listlayout.size(); i++) {
					showlayout.removeView(listlayout.get(i));
				}
			}
		}
	}

	class OpenOtherCenterOnClickListener implements View.OnClickListener {
		private String uid;

		public OpenOtherCenterOnClickListener(String uid) {
			this.uid = uid;
		}

		@Override
		public void onClick(View v) {
			Intent it = new Intent(context, OtherCenterActivity.class);
			it.putExtra("userid", uid);
			context.startActivity(it);
		}
	}

	/**
	 * Looks the label up through CheckLabelThread instead of navigating directly, because the
	 * destination depends on the reply.
	 */
	class OpenLabelOnClickListener implements View.OnClickListener {
		private String label;

		public OpenLabelOnClickListener(String label) {
			this.label = label;
		}

		@Override
		public void onClick(View v) {
			new CheckLabelThread(label).execute();
		}
	}
	
	class OpenLinkOnClickListener implements View.OnClickListener {
		private String url;

		public OpenLinkOnClickListener(String url) {
			this.url = url;
		}

		@Override
		public void onClick(View v) {
			Log.i("url", url);
			Uri uri = Uri.parse(url);
			// The URL string found by Utils.getURLstr is parsed as it stands and handed to
			// ACTION_VIEW.
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			context.startActivity(intent);
		}
	}

	/**
	 * Wraps any OnClickListener as a ClickableSpan, so hashtag and link spans can reuse the
	 * listener classes. LinkMovementMethod calls onClick when the span is tapped.
	 */
	class Clickable extends ClickableSpan implements View.OnClickListener {
		private final View.OnClickListener mListener;

		public Clickable(View.OnClickListener l) {
			mListener = l;
		}

		public void onClick(View v) {
			mListener.onClick(v);
		}
	}
	
	/**
	 * Decorates the TextView's current text in place. Hashtags become red, underline-free
	 * clickable spans. Each URL found by Utils.getURLstr is drawn as an icon chosen by urltype
	 * and, unless urltype is 99, made clickable.
	 */
	public void changeText2(TextView textView, int urltype) {

		SpannableStringBuilder builder = new SpannableStringBuilder(textView
				.getText().toString());
		
		// 正则表达式 匹配 #XXXX#
		Pattern p = Pattern.compile("#(.*?)#");
		Matcher m = p.matcher(textView.getText().toString());

		// 根據文本內容转成可以点击的样式
		while (m.find()) {
			// Empty pairs such as ## are skipped. Span bounds come from indexOf of the whole
			// #label#, which finds its first occurrence. In "hi #cat# now" the span runs from 3 to
			// 8, and a repeated #cat# maps to that same first range.
			if (m.group(1).length() > 0) {
				builder.setSpan(
						new Clickable(new OpenLabelOnClickListener(
								"#"+m.group(1)+"#")),
						textView.getText().toString()
								.indexOf("#"+m.group(1)+"#"), textView.getText()
								.toString().indexOf("#"+m.group(1)+"#")
								+ ("#"+m.group(1)+"#").length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				builder.setSpan(new URLSpanNoUnderline("#"+m.group(1)+"#"), textView
						.getText().toString().indexOf("#"+m.group(1)+"#"), textView.getText()
						.toString().indexOf("#"+m.group(1)+"#")
						+ ("#"+m.group(1)+"#").length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}

		}

		// urltype 1, 2 and 3 each choose their own icon; every other value, including 99, gets the
		// no-link icon.
		Drawable drawable=null;
		if (urltype == 1) {
			drawable = context.getResources().getDrawable(
					R.drawable.icon_home_shopping);
		} else if (urltype == 2) {
			drawable = context.getResources().getDrawable(
					R.drawable.icon_home_download);
		} else if (urltype == 3) {
			drawable = context.getResources()
					.getDrawable(R.drawable.icon_home_see);
		}else {
			drawable = context.getResources()
					.getDrawable(R.drawable.icon_home_nolink);
		}

		// 这一步必须要做,否则不会显示.
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
				drawable.getIntrinsicHeight());

		// 处理 URL 链接
		List<UrlPatternBean> list = Utils.getURLstr(textView.getText()
				.toString());
		
		
		// Each URL's characters are covered by an ImageSpan, so the icon is drawn in place of the
		// URL text; start plus URL length gives the end.
		for (int i = 0; i < list.size(); i++) {
			UrlPatternBean urltemp = list.get(i);
			
			//无链接
			if (urltype == 99) {
				// urltype 99 draws the icon only, without a click target.
				ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
				builder.setSpan(span, urltemp.getStart(), urltemp.getStart()
						+ urltemp.getUrl().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			}else{
				ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
				builder.setSpan(span, urltemp.getStart(), urltemp.getStart()
						+ urltemp.getUrl().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

				builder.setSpan(new Clickable(new OpenLinkOnClickListener(urltemp.getUrl())), urltemp.getStart(),
						urltemp.getStart() + urltemp.getUrl().length(),
						Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			}
	
		}

		textView.setText(builder);
		// Without LinkMovementMethod the TextView would not dispatch taps to the clickable spans.
		textView.setMovementMethod(LinkMovementMethod.getInstance());

	}
	
	/**
	 * Draws hashtag spans in the red_bg color with no underline; the URL it stores is the #label#
	 * text.
	 */
	public class URLSpanNoUnderline extends URLSpan {

		public URLSpanNoUnderline(String url) {
			super(url);
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			super.updateDrawState(ds);
			ds.setUnderlineText(false);
			ds.setColor(context.getResources().getColor(R.color.red_bg));
		}
	}
	
	/**
	 * Resolves a hashtag through MessageAdapter.AdapterCode, with the label under the key name,
	 * then navigates on the main thread.
	 */
	public class CheckLabelThread extends
			AsyncTask<LabelInfoBean, LabelInfoBean, LabelInfoBean> {
		private String errorStr = null;
		private String label;

		public CheckLabelThread(String label) {
			this.label = label;
		}

		@Override
		protected LabelInfoBean doInBackground(LabelInfoBean... params) {

			LabelInfoBean labelInfo = null;
			try {
				Map<String, Object> parameterMap = new HashMap<String, Object>();
				parameterMap.put("code", String.valueOf(10047));
				parameterMap.put("context", context);
				parameterMap.put("name", label);
				Object object = MessageAdapter.AdapterCode(parameterMap);
				if (null != object) {
					labelInfo = (LabelInfoBean) object;
				}
			} catch (Exception ex) {
				errorStr = ex.getMessage();
			}
			return labelInfo;
		}

		protected void onPostExecute(LabelInfoBean result) {
			// Navigation happens only when errorStr is null or empty, which includes an exception
			// whose message is null. A label flagged as an activity opens ActionContent with
			// activityid, and a known label opens HotLabelActivity with its id. No result opens
			// HotLabelActivity with an empty id and the raw label.
			if ((errorStr == null) || (errorStr.equals(""))) {
				if (result != null) {
					if (result.getIsactivity() == 1) {
						Intent intent = new Intent(context,
								ActionContent.class);
						intent.putExtra("id", result.getActivityid());
						context.startActivity(intent);
					} else {
						Intent intent = new Intent(context,
								HotLabelActivity.class);
						intent.putExtra("id", result.getId());
						intent.putExtra("content", label);
						context.startActivity(intent);
					}
				} else {
					
					Intent intent = new Intent(context,
							HotLabelActivity.class);
					intent.putExtra("id", "");
					intent.putExtra("content", label);
					context.startActivity(intent);
				}
			}
		}
	}
	
	/**
	 * Loads the viewed profile, sending this page's userid plus the stored login id as fanid.
	 */
	public class GetUserInfoDataThread extends
			AsyncTask<UserInfoBean, UserInfoBean, UserInfoBean> {
		private String errorStr = null;

		protected void onPreExecute() {
			super.onPreExecute();
			// Opens the shared wait dialog; GetBlogFourDataThread is what closes it.
			DialogUtil.activtingWaitDialog(context, R.string.loading);
		}

		@Override
		protected UserInfoBean doInBackground(UserInfoBean... params) {

			UserInfoBean userInfo = null;
			try {
				Map<String, Object> parameterMap = new HashMap<String, Object>();
				parameterMap.put("code", String.valueOf(10030));
				parameterMap.put("context", context);
				parameterMap.put("userid", userid);
				parameterMap.put("fanid", DataCacheShared.readData(context, "userid"));
				Object object = MessageAdapter.AdapterCode(parameterMap);
				if (null != object) {
					userInfo = (UserInfoBean) object;
				}
			} catch (Exception ex) {
				errorStr = ex.getMessage();
			}
			return userInfo;
		}

		protected void onPostExecute(UserInfoBean result) {
			actionlistview.onRefreshComplete();
			// A null result or an error keeps the current bean, so the constructor defaults or the
			// last good load stay on screen.
			if (result != null && ((errorStr == null) || (errorStr.equals("")))) {
				userinfobean = result;
				notifyDataSetChanged();
			}
		}
	}
	
	/**
	 * Sends a follow change for uid on behalf of the stored login id. carelb is the new isfans
	 * value the caller has already written to its bean.
	 */
	public class SetCareThread extends
			AsyncTask<Integer, Integer, Integer> {
		private String errorStr = null;

		private int carelb;
		private String uid;

		public SetCareThread(int carelb,String uid) {
			this.carelb = carelb;
			this.uid=uid;
		}

		@Override
		protected Integer doInBackground(Integer... params) {

			Integer result = null;
			try {
				Map<String, Object> parameterMap = new HashMap<String, Object>();
				// carelb 1 selects request code 10019; any other value selects 10035.
				if (carelb != 1) {
					parameterMap.put("code", String.valueOf(10035));
				} else {
					parameterMap.put("code", String.valueOf(10019));
				}
				parameterMap.put("context", context);
				parameterMap.put("uid", uid);
				parameterMap.put("fans", DataCacheShared.readData(context,"userid"));
				Object object = MessageAdapter.AdapterCode(parameterMap);
				if (null != object) {
					result = (Integer) object;
				}
			} catch (Exception ex) {
				errorStr = ex.getMessage();
			}
			return result;
		}

		/**
		 * The result and errorStr are not checked; the redraw just shows the flag the caller
		 * already flipped.
		 */
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			notifyDataSetChanged();
		}

	}
	
	/**
	 * Sends one vote for bid: lb 2 selects code 10020 and anything else 10021, with count 1 and
	 * the stored login id. With no onPostExecute, the reply and any error are dropped.
	 */
	public class SendBlackZanThread extends
			AsyncTask<List<BlogInfoBean>, List<BlogInfoBean>, List<BlogInfoBean>> {
		private String errorStr = null;

		private int lb;
		private String bid;

		public SendBlackZanThread(int lb, String bid) {
			this.lb = lb;
			this.bid = bid;
		}

		@Override
		protected List<BlogInfoBean> doInBackground(
				List<BlogInfoBean>... params) {

			List<BlogInfoBean> blogList = null;
			try {
				Map<String, Object> parameterMap = new HashMap<String, Object>();
				if (lb == 2) {
					parameterMap.put("code", String.valueOf(10020));
				} else {
					parameterMap.put("code", String.valueOf(10021));
				}
				parameterMap.put("context", context);
				parameterMap.put("uid",
						DataCacheShared.readData(context, "userid"));
				parameterMap.put("bid", bid);
				parameterMap.put("count", 1);
				Object object = MessageAdapter.AdapterCode(parameterMap);
				if (null != object) {
					blogList = (List<BlogInfoBean>) object;
				}
			} catch (Exception ex) {
				errorStr = ex.getMessage();
			}
			return blogList;
		}

	}
	
	/**
	 * Loads one page of fourth-tab blogs for userid at fourpage and fourpagesize.
	 */
	public class GetBlogFourDataThread extends
			AsyncTask<List<BlogInfoBean>, List<BlogInfoBean>, List<BlogInfoBean>> {
		private String errorStr = null;

		@Override
		protected List<BlogInfoBean> doInBackground(
				List<BlogInfoBean>... params) {

			List<BlogInfoBean> blogList = null;
			try {
				Map<String, Object> parameterMap = new HashMap<String, Object>();
				parameterMap.put("code", String.valueOf(10031));
				parameterMap.put("context", context);
				parameterMap.put("uid", userid);
				parameterMap.put("page", fourpage);
				parameterMap.put("pagesize", fourpagesize);
				Object object = MessageAdapter.AdapterCode(parameterMap);
				if (object != null) {
					blogList = (List<BlogInfoBean>) object;
				}
			} catch (Exception ex) {
				errorStr = ex.getMessage();
			}
			return blogList;
		}

		protected void onPostExecute(List<BlogInfoBean> result) {
			actionlistview.onRefreshComplete();
			// Closes the wait dialog whatever the outcome, and ends the pull-to-refresh indicator.
			DialogUtil.disWaitDialog();
			if ((errorStr == null) || (errorStr.equals(""))) {
				// An empty or null page steps fourpage back. If pull-up moved it from 3 to 4 and
				// the reply is empty, it returns to 3, and the next pull-up asks for 4 again. A
				// good page becomes one grid row and is also appended to the flat list.
				if (result == null || result.size() == 0) {
					fourpage = fourpage - 1;
				} else {
					fourbloglistdatas.add(result);
					setDatasfour((result));
				}
			}
		}
	}

	/**
	 * Fetches recommended users for the stored login id. A null reply keeps the current
	 * recommendlist, and the header redraws either way.
	 */
	public class GetRecommendDataThread extends
			AsyncTask<List<UserInfoBean>, List<UserInfoBean>, List<UserInfoBean>> {
		private String errorStr = null;

		@Override
		protected List<UserInfoBean> doInBackground(
				List<UserInfoBean>... params) {

			List<UserInfoBean> users = null;
			try {
				Map<String, Object> parameterMap = new HashMap<String, Object>();
				parameterMap.put("code", String.valueOf(10041));
				parameterMap.put("context", context);
				parameterMap.put("uid",
						DataCacheShared.readData(context, "userid"));
				Object object = MessageAdapter.AdapterCode(parameterMap);
				if (null != object) {
					users = (List<UserInfoBean>) object;
				}
			} catch (Exception ex) {
				errorStr = ex.getMessage();
			}
			return users;
		}

		protected void onPostExecute(List<UserInfoBean> result) {
			super.onPostExecute(result);
			if (result != null) {
				recommendlist=result;
			}
			notifyDataSetChanged();
		}

	}

	/**
	 * Loads one page of the viewed user's blogs at page and pagesize; tabs 1 and 2 both draw from
	 * what it stores.
	 */
	public class GetMyBlogDataThread extends
			AsyncTask<List<BlogInfoBean>, List<BlogInfoBean>, List<BlogInfoBean>> {
		private String errorStr = null;

		@Override
		protected List<BlogInfoBean> doInBackground(
				List<BlogInfoBean>... params) {

			List<BlogInfoBean> blogList = null;
			try {
				Map<String, Object> parameterMap = new HashMap<String, Object>();
				parameterMap.put("code", String.valueOf(10027));
				parameterMap.put("context", context);
				parameterMap.put("uid", userid);
				parameterMap.put("page", page);
				parameterMap.put("pagesize", pagesize);
				Object object = MessageAdapter.AdapterCode(parameterMap);
				if (object != null) {
					blogList = (List<BlogInfoBean>) object;
				}
			} catch (Exception ex) {
				errorStr = ex.getMessage();
			}
			return blogList;
		}

		protected void onPostExecute(List<BlogInfoBean> result) {
			actionlistview.onRefreshComplete();
			if ((errorStr == null) || (errorStr.equals(""))) {
				if (result == null || result.size() == 0) {
					page = page - 1;
				} else {
					// Stores the same page in two shapes: one grid row for tab 1 and flat entries
					// for tab 2.
					mybloglistdatas.add(result);
					setDatas((result));
				}
			}
		}
	}

	/**
	 * Loads footmark events at footmarkpage. Unlike the other loaders it advances its own page on
	 * success, so 1 becomes 2 after the first non-empty page, and an empty page leaves it
	 * unchanged.
	 */
	public class GetFootmarkDataThread extends
			AsyncTask<List<FootMarkInfoBean>, List<FootMarkInfoBean>, List<FootMarkInfoBean>> {
		private String errorStr = null;

		@Override
		protected List<FootMarkInfoBean> doInBackground(
				List<FootMarkInfoBean>... params) {

			List<FootMarkInfoBean> footmarks = null;
			try {
				Map<String, Object> parameterMap = new HashMap<String, Object>();
				parameterMap.put("code", String.valueOf(10036));
				parameterMap.put("context", context);
				parameterMap.put("uid", userid);
				parameterMap.put("page", footmarkpage);
				parameterMap.put("pagesize", footmarkpagesize);
				Object object = MessageAdapter.AdapterCode(parameterMap);
				if (object != null) {
					footmarks = (List<FootMarkInfoBean>) object;
				}
			} catch (Exception ex) {
				errorStr = ex.getMessage();
			}
			return footmarks;
		}

		protected void onPostExecute(List<FootMarkInfoBean> result) {
			actionlistview.onRefreshComplete();
			if ((errorStr == null) || (errorStr.equals(""))) {
				if (result != null && result.size() != 0) {
					footmarkpage = footmarkpage + 1;
					setDatasFootMark((result));
				}
			}
		}
	}
	
	/**
	 * Routes both pull gestures to the loader of the active tab only; the other tabs keep their
	 * lists.
	 */
	class MyOnOnRefreshListener implements
			PullToRefreshBase.OnRefreshListener2<ListView> {

		/**
		 * The last-updated label shows the current date and time in abbreviated form.
		 */
		@Override
		public void onPullDownToRefresh(
				PullToRefreshBase<ListView> refreshView) {
			// 下拉刷新
			String label = DateUtils.formatDateTime(
					context.getApplicationContext(),
					System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
							| DateUtils.FORMAT_SHOW_DATE
							| DateUtils.FORMAT_ABBREV_ALL);
			// 更新最后刷新时间lable
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			// Pull-down resets the tab's page to 1 and clears its lists before reloading. Tabs 1
			// and 2 share page, mybloglist and mybloglistdatas, so refreshing either one reloads
			// both.
			switch (typepage) {
			case 1:
				page = 1;
				mybloglistdatas.clear();
				mybloglist.clear();
				new GetMyBlogDataThread().execute();
				break;
			case 2:
				page = 1;
				mybloglistdatas.clear();
				mybloglist.clear();
				new GetMyBlogDataThread().execute();
				break;
			case 3:
				footmarkpage = 1;
				footmarklist.clear();
				new GetFootmarkDataThread().execute();
				break;
			case 4:
				fourpage=1;
				fourbloglist.clear();
				fourbloglistdatas.clear();
				new GetBlogFourDataThread().execute();
				break;

			default:
				break;
			}
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			// 上拉加载更多
			// 加载分页数据
			switch (typepage) {
			// Pull-up bumps the page before loading it, and the loaders step it back if that page
			// comes back empty.
			case 1:
				page++;
				new GetMyBlogDataThread().execute();
				break;
			case 2:
				page++;
				new GetMyBlogDataThread().execute();
				break;
			// No increment here, because GetFootmarkDataThread has already moved footmarkpage past
			// the last loaded page.
			case 3:
				new GetFootmarkDataThread().execute();
				break;
			case 4:
				fourpage++;
				new GetBlogFourDataThread().execute();
				break;

			default:
				break;
			}

		}
	}
	
	/**
	 * Flips recommendbo and notifies. The direct change to ll_show lasts only until the header is
	 * rebuilt, which then sets visibility from the new recommendbo value; the top-hot variant
	 * below does the same.
	 */
	class ShowRecommendOnClickListener implements View.OnClickListener {
		ViewHoldertop holdertop;

		public ShowRecommendOnClickListener(ViewHoldertop holdertop) {
			this.holdertop=holdertop;
		}

		@Override
		public void onClick(View v) {
			if(recommendbo){
				recommendbo=false;
				holdertop.ll_show.setVisibility(View.VISIBLE);
			}else{
				recommendbo=true;
				holdertop.ll_show.setVisibility(View.GONE);
			}
			notifyDataSetChanged();
		}
		
	}
	
	class ShowRecommend_TophotOnClickListener implements View.OnClickListener {
		ViewHoldertop_tophot holdertop_tophot;

		public ShowRecommend_TophotOnClickListener(ViewHoldertop_tophot holdertop_tophot) {
			this.holdertop_tophot=holdertop_tophot;
		}

		@Override
		public void onClick(View v) {
			if(recommendbo){
				recommendbo=false;
				holdertop_tophot.ll_show.setVisibility(View.VISIBLE);
			}else{
				recommendbo=true;
				holdertop_tophot.ll_show.setVisibility(View.GONE);
			}
			notifyDataSetChanged();
		}
		
	}
	
	/**
	 * Follow toggle for a recommended user. isfans is flipped on the bean held in recommendlist,
	 * for example "0" to "1", and SetCareThread sends the new value. isfans must parse as an
	 * integer, and logged-out users go to login.
	 */
	class RecommendOnClickListener implements View.OnClickListener {
		private UserInfoBean ub;
		
		public RecommendOnClickListener(UserInfoBean ub) {
			this.ub=ub;
		}

		@Override
		public void onClick(View v) {
			if(!DataCacheShared.readData(context, "userid").equals("")){
				int temp=Integer.valueOf(ub.getIsfans());
				ub.setIsfans(temp==1?"0":"1");
				
				new SetCareThread(temp==1?0:1,ub.getId()).execute();
				
			}else{
				Intent intent = new Intent(context, LoginActivity.class);
				context.startActivity(intent);
			}
		}
		
	}
}
