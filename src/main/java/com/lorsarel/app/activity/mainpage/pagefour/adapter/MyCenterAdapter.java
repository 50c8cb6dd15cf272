package com.lorsarel.app.activity.mainpage.pagefour.adapter;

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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorsarel.app.R;
import com.lorsarel.app.activity.mainpage.MainBaseInitActivity;
import com.lorsarel.app.activity.mainpage.action.ActionContent;
import com.lorsarel.app.activity.mainpage.otherpage.BlogDetailsActivity;
import com.lorsarel.app.activity.mainpage.otherpage.ChangeUserInfoActivity;
import com.lorsarel.app.activity.mainpage.otherpage.DetailsActivity;
import com.lorsarel.app.activity.mainpage.otherpage.FansActivity;
import com.lorsarel.app.activity.mainpage.otherpage.HotLabelActivity;
import com.lorsarel.app.activity.mainpage.otherpage.OtherCenterActivity;
import com.lorsarel.app.activity.mainpage.otherpage.SharedFriendActivity;
import com.lorsarel.app.activity.mainpage.pagefour.MessageActivity;
import com.lorsarel.app.activity.mainpage.pageone.TakeCareActivity;
import com.lorsarel.app.activity.release.ReleaseOneStepActivity;
import com.lorsarel.app.activity.task.BaseAsyncTask;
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
import com.lorsarel.app.pulltorefresh.PullToRefreshBase.OnRefreshListener2;
import com.lorsarel.app.pulltorefresh.PullToRefreshListView;
import com.lorsarel.app.util.CheckNull;
import com.lorsarel.app.util.DataCacheShared;
import com.lorsarel.app.util.DialogUtil;
import com.lorsarel.app.util.ScreenUtils;
import com.lorsarel.app.util.Utils;
import com.lorsarel.app.views.CircleImageView;
import com.lorsarel.app.views.RoundProgressBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MyCenterAdapter extends BaseAdapter{
	private String countmessage;
	/**
	 * Flat list of posts shared with the caller, because the constructor keeps the passed
	 * reference; mode 2 rows and getItem in modes 1 and 2 read it, and fetches append to it.
	 */
	private List<BlogInfoBean> mybloglist;
	private UserInfoBean userinfobean=new UserInfoBean();
	/**
	 * One inner list per fetched page of posts, in fetch order. Mode 1 draws one grid row per
	 * inner list, so a page of at most pagesize (9) posts fits the nine grid cells.
	 */
	List<List<BlogInfoBean>> mybloglistdatas=new ArrayList<List<BlogInfoBean>>();
	//4中列表参数
	private int page;//页面
	private int pagesize;//条数
	/**
	 * Next footprint page to request. Unlike page and fourpage it is advanced only after a
	 * non-empty reply, so pull-up does not bump it first.
	 */
	private int footmarkpage;
	private int footmarkpagesize;
	/**
	 * List whose pull-to-refresh indicator each fetch task stops when it finishes, whether or not
	 * data came back.
	 */
	private PullToRefreshListView actionlistview;
	/**
	 * Host activity; results from screens opened here come back to it under request codes 100,
	 * 200, 300 and 500.
	 */
	private MainBaseInitActivity mb;
	/**
	 * Entries for mode 3, one row per entry, appended page by page.
	 */
	private List<FootMarkInfoBean> footmarklist;
	//通过布局来读取数据
	private int typepage;
	private LayoutInflater mInflater;
	private Context context;
	/**
	 * Background ImageView of the most recently inflated header; SetBgThread loads a newly chosen
	 * background into it.
	 */
	private ImageView imgbg;
	//第四页的列表
	private int fourpage;//页面
	private int fourpagesize;//条数
	/**
	 * Flat list for mode 4; getItem reads it, while mode-4 rows are drawn from the grouped list
	 * below.
	 */
	private List<BlogInfoBean> fourbloglist;  //第4个数据实体
	/**
	 * One inner list per fetched mode-4 page, each drawn as one nine-cell grid row, just as
	 * mybloglistdatas is for mode 1.
	 */
	List<List<BlogInfoBean>> fourbloglistdatas=new ArrayList<List<BlogInfoBean>>();//点赞的数据
	/**
	 * 构造函数
	 * @param context:上下文，
	 * @param datas ：标记的数据集合
	 * @param actionlistview ：listview
	 * @param mb ：所在的Activity
	 */
	public MyCenterAdapter(Context context,List<BlogInfoBean> datas,PullToRefreshListView actionlistview,final MainBaseInitActivity mb){
		// Keeps the caller's list itself, so later appends also show up through the caller's
		// reference. All three page counters start at 1 and request nine items per page.
		this.context=context;
		mInflater=LayoutInflater.from(context);
		this.mybloglist=datas;
		// typepage ranges over 1 to 4, chosen later by the header tabs; getCount, getItem, getView
		// and both refresh callbacks branch on it. The adapter starts in the grid mode.
		typepage=1;//先默认为1，
		this.actionlistview=actionlistview;
		this.mb=mb;
		page=1;
		pagesize=9;
		footmarkpage=1;
		footmarkpagesize=9;
		fourpage=1;
		fourpagesize=9;
		// Placeholder header values let getView call equals on istophot and hotbackgroup before
		// the user-info reply arrives: "0" picks the plain header layout, an empty background
		// skips the background load, and an unread count of 0 hides the badge.
		userinfobean.setIstophot("0");
		userinfobean.setGender("1");
		userinfobean.setHotbackgroup("");
		userinfobean.setIsread(0);
		// These two lists are created here, while mybloglist comes from the caller.
		footmarklist=new ArrayList<FootMarkInfoBean>();
		fourbloglist=new ArrayList<BlogInfoBean>();
		/**
		 * 下拉刷新监听
		 */
		mb.manlistview.setOnRefreshListener(new MyOnOnRefreshListener());
	}//构造方法
	/**
	 * 重置数据并重新加载
	 */
	public void playThread(){
		// Full reload: the header bean goes back to placeholder values, every list and page
		// counter is reset, and four independent fetches start. They run concurrently and may
		// finish in any order; each appends only to its own list and redraws. Only the user-info
		// and mode-4 fetches ask for a waiting dialog.
		userinfobean=new UserInfoBean();
		userinfobean.setIstophot("0");
		userinfobean.setGender("1");
		userinfobean.setHotbackgroup("");
		userinfobean.setIsread(0);
		// Each clear call already redraws, so the list briefly shows just the header.
		clearDatas();
		// The grouped page lists get fresh instances here because getCount in modes 1 and 4 counts
		// them, not the flat lists.
		mybloglistdatas=new ArrayList<List<BlogInfoBean>>();
		clearDatasFootMark();
		clearDatasfour();
		fourbloglistdatas=new ArrayList<List<BlogInfoBean>>();
		// Counters return to page 1 before the fetches read them in doInBackground.
		page=1;
		footmarkpage=1;
		fourpage=1;
		new GetUserInfoDataThread(true).execute();
		new GetMyBlogDataThread().execute();
		new GetFootmarkDataThread().execute();
		new GetBlogFourDataThread(true,context).execute();
	}//playThread
	/**
	 * 退出后，数据初始化
	 */
	public void exitClear() {
		// Same reset as playThread but starts no fetch, so only the header, in its placeholder
		// state, remains until playThread runs again.
		userinfobean=new UserInfoBean();
		userinfobean.setIstophot("0");
		userinfobean.setGender("1");
		userinfobean.setHotbackgroup("");
		userinfobean.setIsread(0);
		clearDatas();
		mybloglistdatas=new ArrayList<List<BlogInfoBean>>();
		clearDatasFootMark();
		clearDatasfour();
		fourbloglistdatas=new ArrayList<List<BlogInfoBean>>();
		page=1;
		footmarkpage=1;
		fourpage=1;
	}
	/**
	 * 下拉刷新监听
	 * @ClassName: MyOnOnRefreshListener 
	 */
	class MyOnOnRefreshListener implements OnRefreshListener2<ListView>  {
		/**
		 * Handles both pull gestures for whichever mode is showing; every branch ends by starting
		 * a fetch task, whose completion stops the refresh indicator.
		 */
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			 // Last-updated caption: the current date and time in abbreviated form.
			 String label = DateUtils.formatDateTime(context.getApplicationContext(),System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME| DateUtils.FORMAT_SHOW_DATE| DateUtils.FORMAT_ABBREV_ALL);
			 refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			 // Pull-down restarts the active mode at page 1 and empties its lists first, so the
			 // reply replaces the old rows instead of following them. Modes 1 and 2 share one data
			 // source, so refreshing either one reloads both.
			 switch(typepage){
			 case 1:
				 page=1;
				 mybloglistdatas.clear();
				 mybloglist.clear();
				 new GetMyBlogDataThread().execute();
				 break;
			 case 2:
				 page=1;
				 mybloglistdatas.clear();
				 mybloglist.clear();
				 new GetMyBlogDataThread().execute();
				 break;
			 // Mode 3 has no grouped list, so only footmarklist is emptied.
			 case 3:
				 footmarkpage=1;
				 footmarklist.clear();
				 new GetFootmarkDataThread().execute();
				 break;
			 case 4:
				 fourpage=1;
				 fourbloglist.clear();
				 fourbloglistdatas.clear();
				 // false asks BaseAsyncTask for no waiting dialog during a pull refresh.
				 new GetBlogFourDataThread(false,context).execute();//获取点赞列表
				break;
			 }
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			 // Pull-up requests the next page. Modes 1, 2 and 4 bump their counter first and their
			 // tasks step it back after an empty reply: at page 2 a pull makes it 3, an empty
			 // reply returns it to 2, and the next pull asks for 3 again.
			 switch(typepage){
			 case 1:
				 page=page+1;
				 new GetMyBlogDataThread().execute();
				 break;
			 case 2:
				 page=page+1;
				 new GetMyBlogDataThread().execute();
				 break;
			 // No increment here: the footprint task advances footmarkpage itself after a
			 // non-empty reply.
			 case 3:
				 new GetFootmarkDataThread().execute();
				 break;
			 case 4:
				 fourpage=fourpage+1;
				 new GetBlogFourDataThread(false,context).execute();
				 break;
			 }
		}
	} //MyOnOnRefreshListener
	/**
	 * 4个页面的数据源
	 */
	@Override
	public int getCount() {
		// Every mode adds one row for the header at position 0. Modes 1 and 4 count fetched pages,
		// one grid row each, while modes 2 and 3 count single items: after pages of 9 and 4 posts,
		// mode 1 gives 3 and mode 2 gives 14.
		int temp=-1;
		switch(typepage){
		case 0:
			break;
		case 1:
			temp=mybloglistdatas.size()+1;
			break;
		case 2:
			temp=mybloglist.size()+1;
			break;
		case 3:
			temp=footmarklist.size()+1;
			break;
		case 4:  //设置获取总条数
			temp=fourbloglistdatas.size()+1;
			break;
		}
		return temp;
	} //getCount

	@Override
	public Object getItem(int position) {
		// Positions shift by one for the header. Mode 1 indexes the flat post list by position,
		// not the page list its rows are drawn from.
		Object temp=null;
		switch(typepage){
		case 0:
			break;
		case 1:
			temp=mybloglist.get(position-1);
			break;
		case 2:
			temp=mybloglist.get(position-1);
			break;
		case 3:
			temp=footmarklist.get(position-1);
			break;
		case 4:
			temp=fourbloglist.get(position-1);
			break;
		}
		return temp;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public int getItemViewType(int position) {   //设置布局类型(ListView每个列表样式)
		// The header is view type 0 and every data row type 1, matching the two types reported by
		// getViewTypeCount.
		return position==0?0:1;
	}
	@Override
	public int getViewTypeCount() {
		return 2;
	}
	/**
	 * Holder for the alternate header layout used when the user's istophot flag is "1"; its fields
	 * match ViewHoldertop.
	 */
	static class ViewHoldertop_tophot{
		 private CircleImageView iv_uhead;
		 private ImageView iv_bg;
		 private CircleImageView img_tophot;
		 private TextView tv_name;
		 private TextView tv_content;
		 private TextView tv_dongtai;
		 private TextView tv_guanzhu;
		 private TextView tv_fensi;
		 private Button btn_changeinfo;
		 private ImageView iv_lingdang;
		 private ImageView iv_one;
		 private ImageView iv_two;
		 private ImageView iv_three;
		 private ImageView iv_four;
		 private RelativeLayout rl_message;
		 private RelativeLayout rl_numberlayout;
		 private TextView  tv_sixinnumber;
		 private LinearLayout ll_dongtai;
		 private LinearLayout ll_guanzhu;
		 private LinearLayout ll_fans;
		 private LinearLayout ll_me_onepage;
		 private LinearLayout ll_me_twopage;
		 private LinearLayout ll_me_threepage;
		 private LinearLayout ll_me_fourpage;
	}
	
	/**
	 * Holder for the standard header layout.
	 */
	static class ViewHoldertop{
		 private CircleImageView iv_uhead;
		 private ImageView iv_bg;
		 private CircleImageView img_tophot;
		 private TextView tv_name;
		 private TextView tv_content;
		 private TextView tv_dongtai;
		 private TextView tv_guanzhu;
		 private TextView tv_fensi;
		 private Button btn_changeinfo;
		 private ImageView iv_lingdang;
		 private ImageView iv_one;
		 private ImageView iv_two;
		 private ImageView iv_three;
		 private ImageView iv_four;
		 private RelativeLayout rl_message;
		 private RelativeLayout rl_numberlayout;
		 private TextView  tv_sixinnumber;
		 private LinearLayout ll_dongtai;
		 private LinearLayout ll_guanzhu;
		 private LinearLayout ll_fans;
		 private LinearLayout ll_me_onepage;
		 private LinearLayout ll_me_twopage;
		 private LinearLayout ll_me_threepage;
		 private LinearLayout ll_me_fourpage;
	}//ViewHoldertop 头部(记录发布的总 关注，粉丝，滑动时不变)
	
	/**
	 * Grid row holder: the four lists each hold nine views in cell order, so index i belongs to
	 * the i-th post of a page, and layout1 to layout3 are the three rows of three cells.
	 */
	static class ViewHolderOne{
	   LinearLayout layout1;
	   LinearLayout layout2;
	   LinearLayout layout3;
	   List<RelativeLayout> rlarr;
	   List<ImageView> imgarr;
	   List<CircleImageView> civarr;
	   List<ImageView> videoarr;
	}//ViewHolderOne
	
	/**
	 * Holder for a full-width post card in mode 2.
	 */
	static class ViewHolderTwo{
		 private CircleImageView iv_uhead;
		 private CircleImageView img_tophot;
		 private TextView tv_uname;
		 private TextView tv_address;
		 private TextView tv_updated;
		 private RelativeLayout contentimagelayout;
		 private ImageView iv_pictureurl;
		 private ImageView iv_videoplay;
		 private VideoSuperPlayer vv_videoview;
		 private RoundProgressBar tv_baifenbi;
		 private RelativeLayout rl_activityactionlayout;
		 private CircleImageView iv_rightbottom;
		 private TextView tv_bianbian;
		 private TextView tv_zuanshi;
		 private ImageView tv_sharefriend;
		 private ImageView tv_piclink;
		 private TextView tv_pinglun;
		 private TextView tv_content;
		 private ImageView btn_showquanren;
	} //ViewHolderTwo
	
	
	/**
	 * Holder for an entry row that shows the related post's picture, counters and text.
	 */
	static class ViewHolderThree_ItemOne{
		 private CircleImageView iv_uhead;
		 private CircleImageView img_tophot;
		 private TextView tv_uname;
		 private TextView tv_statustext;
		 private TextView tv_updated;
		 private RelativeLayout contentimagelayout;
		 private ImageView iv_pictureurl;
		 private ImageView iv_videoplay;
		 private RelativeLayout rl_activityactionlayout;
		 private CircleImageView iv_rightbottom;
		 private TextView tv_bianbian;
		 private TextView tv_zuanshi;
		 private ImageView tv_sharefriend;
		 private ImageView tv_piclink;
		 private TextView tv_pinglun;
		 private TextView tv_content;
		 private ImageView btn_showquanren;
	}//ViewHolderThree_ItemOne
	
	/**
	 * Holder for the compact entry row with only avatar, name, status and time.
	 */
	static class ViewHolderThree_ItemTwo{
		 private CircleImageView iv_uhead;
		 private CircleImageView img_tophot;
		 private TextView tv_uname;
		 private TextView tv_statustext;
		 private TextView tv_updated;
	}//ViewHolderThree_ItemTwo 
	
	/**
	 * Mode-4 grid holder, filled from the same layout and in the same cell order as ViewHolderOne.
	 */
	static class ViewHolderFour{
		LinearLayout layout1;
		LinearLayout layout2;
		LinearLayout layout3;
		List<RelativeLayout> rlarr;
		List<ImageView> imgarr;
		List<CircleImageView> civarr;
		List<ImageView> videoarr;
	}//ViewHolderFour
	/**
	 * Four icons each; showPic picks one at random, from blackarr when lb is 1 and from zankarr
	 * otherwise.
	 */
	int[] blackarr={R.drawable.shi1,R.drawable.shi4,R.drawable.youl,R.drawable.zhangyu};
	int[] zankarr={R.drawable.aixin,R.drawable.chun,R.drawable.icon_flw,R.drawable.zuanshi};
	/**
	 * Floating icon views whose animation is running; showPic adds each one and MyAnimListener
	 * removes it when its animation ends.
	 */
	List<View> list=new ArrayList<View>();
	/**
	 * 布局
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// getView works in three passes: inflate a new row view and fill its holder, read the
		// holder back from the tag, then bind data. A new view is inflated for the header and for
		// every row of modes 1 to 4 rather than reusing convertView, so each holder read back is
		// the one just created.
		ViewHoldertop holdertop=null;
		ViewHoldertop_tophot holdertop_tophot=null;
		//布局1
		ViewHolderOne holderone=null;
		//布局2
		ViewHolderTwo holdertwo=null;
		//布局3
		ViewHolderThree_ItemOne holderthree_itemone=null;
		ViewHolderThree_ItemTwo holderthree_itemtwo=null;
		//布局4
		ViewHolderFour holderfour=null;
		//页面布局加载过程
		int type=getItemViewType(position);
		// In mode 3 both the layout and the binding depend on the entry's type, so the entry is
		// looked up once here; positions past the end of footmarklist leave it null.
		FootMarkInfoBean tempf=null;
		if((position-1)<footmarklist.size()&&type!=0){
			tempf=footmarklist.get(position-1);
		}
		switch(type){
			case 0: //头部
				//如果是大V查询的是另外一张布局
				if(userinfobean.getIstophot().equals("1")){
					 // An istophot of "1", taken from the user-info reply, picks the alternate
					 // header layout.
					 holdertop_tophot=new ViewHoldertop_tophot();
					 convertView = mInflater.inflate(R.layout.me_page_top_tophot, null);
					 
					 holdertop_tophot.tv_name=(TextView) convertView.findViewById(R.id.tv_name);
					 holdertop_tophot.tv_content=(TextView) convertView.findViewById(R.id.tv_content);
					 holdertop_tophot.iv_uhead=(CircleImageView) convertView.findViewById(R.id.iv_uhead);
					 holdertop_tophot.img_tophot=(CircleImageView) convertView.findViewById(R.id.img_tophot);
					 holdertop_tophot.tv_dongtai=(TextView) convertView.findViewById(R.id.tv_dongtai);
					 holdertop_tophot.tv_guanzhu=(TextView) convertView.findViewById(R.id.tv_guanzhu);
					 holdertop_tophot.tv_fensi=(TextView) convertView.findViewById(R.id.tv_fensi);
					 holdertop_tophot.iv_bg=(ImageView) convertView.findViewById(R.id.iv_bg);
					 holdertop_tophot.btn_changeinfo=(Button) convertView.findViewById(R.id.btn_changeinfo);
					 holdertop_tophot.rl_message=(RelativeLayout)convertView.findViewById(R.id.rl_message);
					 holdertop_tophot.iv_lingdang=(ImageView)convertView.findViewById(R.id.iv_lingdang);
					 holdertop_tophot.rl_numberlayout=(RelativeLayout)convertView.findViewById(R.id.rl_numberlayout);
					 holdertop_tophot.tv_sixinnumber=(TextView)convertView.findViewById(R.id.tv_sixinnumber);
					 holdertop_tophot.ll_dongtai=(LinearLayout)convertView.findViewById(R.id.ll_dongtai);
					 holdertop_tophot.ll_guanzhu=(LinearLayout)convertView.findViewById(R.id.ll_guanzhu);
					 holdertop_tophot.ll_fans=(LinearLayout)convertView.findViewById(R.id.ll_fans);
					 // Remembered so a later background change can be loaded into this view by
					 // SetBgThread.
					 imgbg=holdertop_tophot.iv_bg;
					 holdertop_tophot.ll_me_onepage=(LinearLayout)convertView.findViewById(R.id.ll_me_onepage);
					 holdertop_tophot.ll_me_twopage=(LinearLayout)convertView.findViewById(R.id.ll_me_twopage);
					 holdertop_tophot.ll_me_threepage=(LinearLayout)convertView.findViewById(R.id.ll_me_threepage);
					 holdertop_tophot.ll_me_fourpage=(LinearLayout)convertView.findViewById(R.id.ll_me_fourpage);
					 // Each tab listener picks the mode from the clicked view's id, so all four
					 // tabs share one listener class.
					 holdertop_tophot.ll_me_onepage.setOnClickListener(new ChangePageOnCickListener(holdertop));
					 holdertop_tophot.ll_me_twopage.setOnClickListener(new ChangePageOnCickListener(holdertop));
					 holdertop_tophot.ll_me_threepage.setOnClickListener(new ChangePageOnCickListener(holdertop));
					 holdertop_tophot.ll_me_fourpage.setOnClickListener(new ChangePageOnCickListener(holdertop));
					 holdertop_tophot.iv_one=(ImageView)convertView.findViewById(R.id.iv_one);
					 holdertop_tophot.iv_two=(ImageView)convertView.findViewById(R.id.iv_two);
					 holdertop_tophot.iv_three=(ImageView)convertView.findViewById(R.id.iv_three);
					 holdertop_tophot.iv_four=(ImageView)convertView.findViewById(R.id.iv_four);
					 convertView.setTag(holdertop_tophot);
					 
				}else{
					// Standard header: the same views and tab listeners as the alternate one.
					holdertop = new ViewHoldertop();
					 convertView = mInflater.inflate(R.layout.me_page_top, null);
					 
					 holdertop.tv_name=(TextView) convertView.findViewById(R.id.tv_name);
					 holdertop.tv_content=(TextView) convertView.findViewById(R.id.tv_content);
					 holdertop.iv_uhead=(CircleImageView) convertView.findViewById(R.id.iv_uhead);
					 holdertop.img_tophot=(CircleImageView) convertView.findViewById(R.id.img_tophot);
					 holdertop.tv_dongtai=(TextView) convertView.findViewById(R.id.tv_dongtai);
					 holdertop.tv_guanzhu=(TextView) convertView.findViewById(R.id.tv_guanzhu);
					 holdertop.tv_fensi=(TextView) convertView.findViewById(R.id.tv_fensi);
					 holdertop.btn_changeinfo=(Button) convertView.findViewById(R.id.btn_changeinfo);
					 holdertop.rl_message=(RelativeLayout)convertView.findViewById(R.id.rl_message);
					 holdertop.iv_lingdang=(ImageView)convertView.findViewById(R.id.iv_lingdang);
					 holdertop.rl_numberlayout=(RelativeLayout)convertView.findViewById(R.id.rl_numberlayout);
					 holdertop.tv_sixinnumber=(TextView)convertView.findViewById(R.id.tv_sixinnumber);
					 imgbg=holdertop.iv_bg;
					 holdertop.ll_dongtai=(LinearLayout)convertView.findViewById(R.id.ll_dongtai);
					 holdertop.ll_guanzhu=(LinearLayout)convertView.findViewById(R.id.ll_guanzhu);
					 holdertop.ll_fans=(LinearLayout)convertView.findViewById(R.id.ll_fans);
					 holdertop.ll_me_onepage=(LinearLayout)convertView.findViewById(R.id.ll_me_onepage);
					 holdertop.ll_me_twopage=(LinearLayout)convertView.findViewById(R.id.ll_me_twopage);
					 holdertop.ll_me_threepage=(LinearLayout)convertView.findViewById(R.id.ll_me_threepage);
					 holdertop.ll_me_fourpage=(LinearLayout)convertView.findViewById(R.id.ll_me_fourpage);
					 holdertop.ll_me_onepage.setOnClickListener(new ChangePageOnCickListener(holdertop));
					 holdertop.ll_me_twopage.setOnClickListener(new ChangePageOnCickListener(holdertop));
					 holdertop.ll_me_threepage.setOnClickListener(new ChangePageOnCickListener(holdertop));
					 holdertop.ll_me_fourpage.setOnClickListener(new ChangePageOnCickListener(holdertop));
					 holdertop.iv_one=(ImageView)convertView.findViewById(R.id.iv_one);
					 holdertop.iv_two=(ImageView)convertView.findViewById(R.id.iv_two);
					 holdertop.iv_three=(ImageView)convertView.findViewById(R.id.iv_three);
					 holdertop.iv_four=(ImageView)convertView.findViewById(R.id.iv_four);
					 convertView.setTag(holdertop);
				}
				
				
				 break;
		case 1:
			 // Data rows pick their layout by mode; modes 1 and 4 share the nine-cell grid layout.
			 if(typepage==1){
				 holderone = new ViewHolderOne();
				 convertView = mInflater.inflate(R.layout.row_action_item, null);
				 holderone.imgarr=new ArrayList<ImageView>();
				 holderone.videoarr=new ArrayList<ImageView>();
				 holderone.civarr=new ArrayList<CircleImageView>();
				 holderone.rlarr=new ArrayList<RelativeLayout>();
				 // Cells are added in order 1 to 9, so the index into each list is the post's
				 // index within its page.
				 holderone.civarr.add((CircleImageView) convertView.findViewById(R.id.iv_rightbottom1));
				 holderone.civarr.add((CircleImageView) convertView.findViewById(R.id.iv_rightbottom2));
				 holderone.civarr.add((CircleImageView) convertView.findViewById(R.id.iv_rightbottom3));
				 holderone.civarr.add((CircleImageView) convertView.findViewById(R.id.iv_rightbottom4));
				 holderone.civarr.add((CircleImageView) convertView.findViewById(R.id.iv_rightbottom5));
				 holderone.civarr.add((CircleImageView) convertView.findViewById(R.id.iv_rightbottom6));
				 holderone.civarr.add((CircleImageView) convertView.findViewById(R.id.iv_rightbottom7));
				 holderone.civarr.add((CircleImageView) convertView.findViewById(R.id.iv_rightbottom8));
				 holderone.civarr.add((CircleImageView) convertView.findViewById(R.id.iv_rightbottom9));
				 holderone.rlarr.add((RelativeLayout) convertView.findViewById(R.id.rl_1));
				 holderone.rlarr.add((RelativeLayout) convertView.findViewById(R.id.rl_2));
				 holderone.rlarr.add((RelativeLayout) convertView.findViewById(R.id.rl_3));
				 holderone.rlarr.add((RelativeLayout) convertView.findViewById(R.id.rl_4));
				 holderone.rlarr.add((RelativeLayout) convertView.findViewById(R.id.rl_5));
				 holderone.rlarr.add((RelativeLayout) convertView.findViewById(R.id.rl_6));
				 holderone.rlarr.add((RelativeLayout) convertView.findViewById(R.id.rl_7));
				 holderone.rlarr.add((RelativeLayout) convertView.findViewById(R.id.rl_8));
				 holderone.rlarr.add((RelativeLayout) convertView.findViewById(R.id.rl_9));
				 holderone.imgarr.add((ImageView) convertView.findViewById(R.id.iv_img1));
				 holderone.imgarr.add((ImageView) convertView.findViewById(R.id.iv_img2));
				 holderone.imgarr.add((ImageView) convertView.findViewById(R.id.iv_img3));
				 holderone.imgarr.add((ImageView) convertView.findViewById(R.id.iv_img4));
				 holderone.imgarr.add((ImageView) convertView.findViewById(R.id.iv_img5));
				 holderone.imgarr.add((ImageView) convertView.findViewById(R.id.iv_img6));
				 holderone.imgarr.add((ImageView) convertView.findViewById(R.id.iv_img7));
				 holderone.imgarr.add((ImageView) convertView.findViewById(R.id.iv_img8));
				 holderone.imgarr.add((ImageView) convertView.findViewById(R.id.iv_img9));
				 holderone.videoarr.add((ImageView) convertView.findViewById(R.id.iv_video1));
				 holderone.videoarr.add((ImageView) convertView.findViewById(R.id.iv_video2));
				 holderone.videoarr.add((ImageView) convertView.findViewById(R.id.iv_video3));
				 holderone.videoarr.add((ImageView) convertView.findViewById(R.id.iv_video4));
				 holderone.videoarr.add((ImageView) convertView.findViewById(R.id.iv_video5));
				 holderone.videoarr.add((ImageView) convertView.findViewById(R.id.iv_video6));
				 holderone.videoarr.add((ImageView) convertView.findViewById(R.id.iv_video7));
				 holderone.videoarr.add((ImageView) convertView.findViewById(R.id.iv_video8));
				 holderone.videoarr.add((ImageView) convertView.findViewById(R.id.iv_video9));
				 // The three horizontal rows of three cells; binding hides rows 2 and 3 for short
				 // pages.
				 holderone.layout1=(LinearLayout) convertView.findViewById(R.id.ll_layout1);
				 holderone.layout2=(LinearLayout) convertView.findViewById(R.id.ll_layout2);
				 holderone.layout3=(LinearLayout) convertView.findViewById(R.id.ll_layout3);
				 convertView.setTag(holderone);
			 }else if(typepage==2){
				 // Mode 2 shows one full post per row.
				 holdertwo = new ViewHolderTwo();
				 convertView = mInflater.inflate(R.layout.row_home_item_one, null);
				 
				 holdertwo.tv_uname=(TextView) convertView.findViewById(R.id.tv_uname);
				 holdertwo.iv_uhead=(CircleImageView) convertView.findViewById(R.id.iv_uhead);
				 holdertwo.img_tophot=(CircleImageView)convertView.findViewById(R.id.img_tophot);
				 holdertwo.tv_address=(TextView) convertView.findViewById(R.id.tv_address);
				 holdertwo.tv_updated=(TextView) convertView.findViewById(R.id.tv_updated);
				 
				 holdertwo.contentimagelayout=(RelativeLayout) convertView.findViewById(R.id.contentimagelayout);
				 holdertwo.iv_pictureurl=(ImageView) convertView.findViewById(R.id.iv_pictureurl);
				 holdertwo.iv_videoplay=(ImageView) convertView.findViewById(R.id.iv_videoplay);
				 // The video player view is looked up here, but binding keeps it hidden.
				 holdertwo.vv_videoview=(VideoSuperPlayer) convertView.findViewById(R.id.vv_videoview);
				 holdertwo.tv_baifenbi=(RoundProgressBar) convertView.findViewById(R.id.tv_baifenbi);
				 
				 holdertwo.rl_activityactionlayout=(RelativeLayout) convertView.findViewById(R.id.rl_activityactionlayout);
				 holdertwo.iv_rightbottom=(CircleImageView) convertView.findViewById(R.id.iv_rightbottom);
				 holdertwo.tv_bianbian=(TextView) convertView.findViewById(R.id.tv_bianbian);
				 holdertwo.tv_zuanshi=(TextView) convertView.findViewById(R.id.tv_zuanshi);
				 holdertwo.tv_sharefriend=(ImageView) convertView.findViewById(R.id.tv_sharefriend);
				 holdertwo.tv_piclink=(ImageView) convertView.findViewById(R.id.tv_piclink);
				 holdertwo.tv_pinglun=(TextView) convertView.findViewById(R.id.tv_pinglun);
				 holdertwo.tv_content=(TextView) convertView.findViewById(R.id.tv_content);
				 holdertwo.btn_showquanren=(ImageView) convertView.findViewById(R.id.btn_showquanren);
				 convertView.setTag(holdertwo);
			 }else if(typepage==3){
				 // Entry types 3 and 4 use the compact row without a post picture; every other
				 // type gets the full row. type is always 1 inside this branch.
				 if(tempf.getType()==3||(tempf.getType()==4&&type!=0)){
					 holderthree_itemtwo=new ViewHolderThree_ItemTwo();
					 convertView=mInflater.inflate(R.layout.row_man_itemtwo, null);
					 holderthree_itemtwo.tv_uname=(TextView) convertView.findViewById(R.id.tv_uname);
					 holderthree_itemtwo.iv_uhead=(CircleImageView) convertView.findViewById(R.id.iv_uhead);
					 holderthree_itemtwo.img_tophot=(CircleImageView)convertView.findViewById(R.id.img_tophot);
					 holderthree_itemtwo.tv_statustext=(TextView) convertView.findViewById(R.id.tv_statustext);
					 holderthree_itemtwo.tv_updated=(TextView) convertView.findViewById(R.id.tv_updated);
					 convertView.setTag(holderthree_itemtwo);
				 }else{
					 // Full entry row, laid out like a mode-2 post card but without a video
					 // player.
					 holderthree_itemone=new ViewHolderThree_ItemOne();
					 convertView=mInflater.inflate(R.layout.row_man_itemone, null);
					 holderthree_itemone.tv_uname=(TextView) convertView.findViewById(R.id.tv_uname);
					 holderthree_itemone.iv_uhead=(CircleImageView) convertView.findViewById(R.id.iv_uhead);
					 holderthree_itemone.img_tophot=(CircleImageView)convertView.findViewById(R.id.img_tophot);
					 holderthree_itemone.tv_statustext=(TextView) convertView.findViewById(R.id.tv_statustext);
					 holderthree_itemone.tv_updated=(TextView) convertView.findViewById(R.id.tv_updated);
					 
					 holderthree_itemone.contentimagelayout=(RelativeLayout) convertView.findViewById(R.id.contentimagelayout);
					 holderthree_itemone.iv_pictureurl=(ImageView) convertView.findViewById(R.id.iv_pictureurl);
					 holderthree_itemone.iv_videoplay=(ImageView) convertView.findViewById(R.id.iv_videoplay);
					 
					 holderthree_itemone.rl_activityactionlayout=(RelativeLayout) convertView.findViewById(R.id.rl_activityactionlayout);
					 holderthree_itemone.iv_rightbottom=(CircleImageView) convertView.findViewById(R.id.iv_rightbottom);
					 holderthree_itemone.tv_bianbian=(TextView) convertView.findViewById(R.id.tv_bianbian);
					 holderthree_itemone.tv_zuanshi=(TextView) convertView.findViewById(R.id.tv_zuanshi);
					 holderthree_itemone.tv_sharefriend=(ImageView) convertView.findViewById(R.id.tv_sharefriend);
					 holderthree_itemone.tv_piclink=(ImageView) convertView.findViewById(R.id.tv_piclink);
					 holderthree_itemone.tv_pinglun=(TextView) convertView.findViewById(R.id.tv_pinglun);
					 holderthree_itemone.tv_content=(TextView) convertView.findViewById(R.id.tv_content);
					 holderthree_itemone.btn_showquanren=(ImageView) convertView.findViewById(R.id.btn_showquanren);
					 
					 
					 convertView.setTag(holderthree_itemone);
				 }
				 
			 }else if(typepage==4){ // 赞的数据来源
					 // Mode 4 builds exactly the same grid as mode 1.
					 holderfour=new ViewHolderFour();
					 convertView=mInflater.inflate(R.layout.row_action_item, null);
					 holderfour.imgarr=new ArrayList<ImageView>();
					 holderfour.videoarr=new ArrayList<ImageView>();
					 holderfour.civarr=new ArrayList<CircleImageView>();
					 holderfour.rlarr=new ArrayList<RelativeLayout>();
					 holderfour.civarr.add((CircleImageView) convertView.findViewById(R.id.iv_rightbottom1));
					 holderfour.civarr.add((CircleImageView) convertView.findViewById(R.id.iv_rightbottom2));
					 holderfour.civarr.add((CircleImageView) convertView.findViewById(R.id.iv_rightbottom3));
					 holderfour.civarr.add((CircleImageView) convertView.findViewById(R.id.iv_rightbottom4));
					 holderfour.civarr.add((CircleImageView) convertView.findViewById(R.id.iv_rightbottom5));
					 holderfour.civarr.add((CircleImageView) convertView.findViewById(R.id.iv_rightbottom6));
					 holderfour.civarr.add((CircleImageView) convertView.findViewById(R.id.iv_rightbottom7));
					 holderfour.civarr.add((CircleImageView) convertView.findViewById(R.id.iv_rightbottom8));
					 holderfour.civarr.add((CircleImageView) convertView.findViewById(R.id.iv_rightbottom9));
					 holderfour.rlarr.add((RelativeLayout) convertView.findViewById(R.id.rl_1));
					 holderfour.rlarr.add((RelativeLayout) convertView.findViewById(R.id.rl_2));
					 holderfour.rlarr.add((RelativeLayout) convertView.findViewById(R.id.rl_3));
					 holderfour.rlarr.add((RelativeLayout) convertView.findViewById(R.id.rl_4));
					 holderfour.rlarr.add((RelativeLayout) convertView.findViewById(R.id.rl_5));
					 holderfour.rlarr.add((RelativeLayout) convertView.findViewById(R.id.rl_6));
					 holderfour.rlarr.add((RelativeLayout) convertView.findViewById(R.id.rl_7));
					 holderfour.rlarr.add((RelativeLayout) convertView.findViewById(R.id.rl_8));
					 holderfour.rlarr.add((RelativeLayout) convertView.findViewById(R.id.rl_9));
					 holderfour.imgarr.add((ImageView) convertView.findViewById(R.id.iv_img1));
					 holderfour.imgarr.add((ImageView) convertView.findViewById(R.id.iv_img2));
					 holderfour.imgarr.add((ImageView) convertView.findViewById(R.id.iv_img3));
					 holderfour.imgarr.add((ImageView) convertView.findViewById(R.id.iv_img4));
					 holderfour.imgarr.add((ImageView) convertView.findViewById(R.id.iv_img5));
					 holderfour.imgarr.add((ImageView) convertView.findViewById(R.id.iv_img6));
					 holderfour.imgarr.add((ImageView) convertView.findViewById(R.id.iv_img7));
					 holderfour.imgarr.add((ImageView) convertView.findViewById(R.id.iv_img8));
					 holderfour.imgarr.add((ImageView) convertView.findViewById(R.id.iv_img9));
					 holderfour.videoarr.add((ImageView) convertView.findViewById(R.id.iv_video1));
					 holderfour.videoarr.add((ImageView) convertView.findViewById(R.id.iv_video2));
					 holderfour.videoarr.add((ImageView) convertView.findViewById(R.id.iv_video3));
					 holderfour.videoarr.add((ImageView) convertView.findViewById(R.id.iv_video4));
					 holderfour.videoarr.add((ImageView) convertView.findViewById(R.id.iv_video5));
					 holderfour.videoarr.add((ImageView) convertView.findViewById(R.id.iv_video6));
					 holderfour.videoarr.add((ImageView) convertView.findViewById(R.id.iv_video7));
					 holderfour.videoarr.add((ImageView) convertView.findViewById(R.id.iv_video8));
					 holderfour.videoarr.add((ImageView) convertView.findViewById(R.id.iv_video9));
					 holderfour.layout1=(LinearLayout) convertView.findViewById(R.id.ll_layout1);
					 holderfour.layout2=(LinearLayout) convertView.findViewById(R.id.ll_layout2);
					 holderfour.layout3=(LinearLayout) convertView.findViewById(R.id.ll_layout3);
					 convertView.setTag(holderfour);
			 }
			 break;
		}
		// Reads the holders back from the tags so the binding pass below works from them; the
		// branch conditions repeat the ones used when inflating.
		switch(type){
		case 0:
			if(userinfobean.getIstophot().equals("1")){
				holdertop_tophot=(ViewHoldertop_tophot) convertView.getTag();
			}else{
				 holdertop=(ViewHoldertop) convertView.getTag();
			}
			break;	
		case 1:
			 if(typepage==1){
				 holderone=(ViewHolderOne) convertView.getTag();
			 }
			 else if(typepage==2){
				 holdertwo=(ViewHolderTwo) convertView.getTag();
			 }else if(typepage==3){
				 if(tempf.getType()==3||(tempf.getType()==4&&type!=0)){
					 holderthree_itemtwo=(ViewHolderThree_ItemTwo) convertView.getTag();
				 }else{
					 holderthree_itemone=(ViewHolderThree_ItemOne) convertView.getTag();
				 }
			 }else if(typepage==4){   //控件初始化
					 holderfour=(ViewHolderFour) convertView.getTag();
			 }
			 break;
		}
		//赋值
		switch(type){
			case 0: //头部
				//如果是大V读取的是另外一张布局
				if(userinfobean.getIstophot().equals("1")){
					// Header text and avatar come from the locally cached profile, while the three
					// counts and the unread number come from the server bean userinfobean.
					holdertop_tophot.tv_name.setText(DataCacheShared.readData(context, "name"));
					holdertop_tophot.tv_content.setText(DataCacheShared.readData(context, "signature"));
					// An empty cached avatar falls back to the bundled default picture.
					if(!DataCacheShared.readData(context, "uhead").equals("")){
						Glide.with(context).load(DataCacheShared.readData(context, "uhead")).into(holdertop_tophot.iv_uhead);
					}else{
							Glide.with(context).load(R.drawable.pic_touxiang).into(holdertop_tophot.iv_uhead);
					}
					
					// The background loads only when the server bean's hotbackgroup is non-empty,
					// yet the path itself comes from the cache key that SetBgThread writes.
					if(!userinfobean.getHotbackgroup().equals("")){
						Glide.with(context).load((DataCacheShared.readData(context, "hotbackgroup"))).into(holdertop_tophot.iv_bg);
					}	
					
					// Tapping the background lets the user pick a new one through
					// ChoicePhotoOrImageActivity.
					holdertop_tophot.iv_bg.setOnClickListener(new ChangeBgOnClickListener());
					holdertop_tophot.img_tophot.setVisibility(View.VISIBLE);
					// The alternate header always gets the red border of width 3, whatever the
					// gender.
					holdertop_tophot.iv_uhead.setBorderWidth(3);
					holdertop_tophot.iv_uhead.setBorderColor(Color.rgb(207, 33, 31));
					holdertop_tophot.tv_dongtai.setText(userinfobean.getBlogcount());
					holdertop_tophot.tv_guanzhu.setText(userinfobean.getConcerncount());
					holdertop_tophot.tv_fensi.setText(userinfobean.getFanscount());
					
					//消息监听
					holdertop_tophot.rl_message.setOnClickListener(new OpenMessageOnClickListener());
					
					holdertop_tophot.btn_changeinfo.setOnClickListener(new ChangeUserInfoOnClickListener());
					holdertop_tophot.ll_dongtai.setOnClickListener(new DongTaiOnClickListener());
					holdertop_tophot.ll_guanzhu.setOnClickListener(new OpenTakeCareOnClickListener());
					holdertop_tophot.ll_fans.setOnClickListener(new OpenFansOnClickListener());
					
					// Unread badge: 1 to 99 shows the number with the red bell, so 5 shows "5";
					// 100 or more shows "99+", so 150 shows "99+"; 0 or less hides the badge and
					// shows the plain bell.
					holdertop_tophot.rl_numberlayout.setVisibility(View.GONE);
					if(userinfobean.getIsread()<100&&userinfobean.getIsread()>0){
						holdertop_tophot.iv_lingdang.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_red_xx));
						holdertop_tophot.rl_numberlayout.setVisibility(View.VISIBLE);
						holdertop_tophot.tv_sixinnumber.setText(""+userinfobean.getIsread());
					}else if(userinfobean.getIsread()>=100){
						holdertop_tophot.rl_numberlayout.setVisibility(View.VISIBLE);
						holdertop_tophot.tv_sixinnumber.setText("99+");
						holdertop_tophot.iv_lingdang.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_red_xx));
					}else{
						holdertop_tophot.rl_numberlayout.setVisibility(View.GONE);
						holdertop_tophot.iv_lingdang.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_xx));
					}
					// Tab icons: the icon of the active mode takes its highlighted variant, the
					// one whose name ends in 1, and the other three take the normal one.
					switch(typepage){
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
				
				}else{
					// Signed-in state is decided by whether a user id is cached; without one the
					// name shows a fixed label and tapping it opens LoginActivity.
					holdertop=(ViewHoldertop) convertView.getTag();
					if(!(DataCacheShared.readData(context, "userid").equals(""))){
						holdertop.tv_name.setText(DataCacheShared.readData(context, "name"));
						holdertop.iv_uhead.setOnClickListener(new LoginInOnClickListener());
					}else{
						holdertop.tv_name.setText("登录");
						holdertop.tv_name.setOnClickListener(new LoginInOnClickListener());
					}
					
					
					holdertop.tv_content.setText(DataCacheShared.readData(context, "signature"));
					if(!DataCacheShared.readData(context, "uhead").equals("")){
						Glide.with(context).load(DataCacheShared.readData(context, "uhead")).into(holdertop.iv_uhead);
					}else{
						Glide.with(context).load(R.drawable.pic_touxiang).into(holdertop.iv_uhead);
					}
					// Border and badge follow the cached gender: "0" gets red with icon_wm2, any
					// other value blue with icon_man2. Nothing is set here when signed out.
					if(!(DataCacheShared.readData(context, "userid").equals(""))){
						holdertop.iv_uhead.setBorderWidth(3);
						 if(DataCacheShared.readData(context, "gender").equals("0")){
							 holdertop.iv_uhead.setBorderColor(Color.rgb(207, 33, 31));
							 Glide.with(context).load(R.drawable.icon_wm2).into(holdertop.img_tophot);
						 }else{
							 holdertop.iv_uhead.setBorderColor(Color.rgb(32, 120, 185));
							 Glide.with(context).load(R.drawable.icon_man2).into(holdertop.img_tophot);
						 }
					}
					
					
					// Signed in, the counts come from the server bean and the header controls open
					// their screens. Signed out, the counts read 0 and the edit and message
					// controls open the login screen, while the three count areas get no listener.
					if(!(DataCacheShared.readData(context, "userid").equals(""))){
						holdertop.tv_dongtai.setText(userinfobean.getBlogcount());
						holdertop.tv_guanzhu.setText(userinfobean.getConcerncount());
						holdertop.tv_fensi.setText(userinfobean.getFanscount());  
						holdertop.btn_changeinfo.setOnClickListener(new ChangeUserInfoOnClickListener());
						holdertop.rl_message.setOnClickListener(new OpenMessageOnClickListener());
						holdertop.ll_dongtai.setOnClickListener(new DongTaiOnClickListener());
						holdertop.ll_guanzhu.setOnClickListener(new OpenTakeCareOnClickListener());
						holdertop.ll_fans.setOnClickListener(new OpenFansOnClickListener());
					}else{
						holdertop.tv_dongtai.setText("0");
						holdertop.tv_guanzhu.setText("0");
						holdertop.tv_fensi.setText("0");
						holdertop.btn_changeinfo.setOnClickListener(new LoginInOnClickListener());
						holdertop.rl_message.setOnClickListener(new LoginInOnClickListener());
					}
					
					// Same unread-badge thresholds as the alternate header.
					holdertop.rl_numberlayout.setVisibility(View.GONE);
					if(userinfobean.getIsread()<100&&userinfobean.getIsread()>0){
						holdertop.iv_lingdang.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_red_xx));
						holdertop.rl_numberlayout.setVisibility(View.VISIBLE);
						holdertop.tv_sixinnumber.setText(""+userinfobean.getIsread());
					}else if(userinfobean.getIsread()>=100){
						holdertop.rl_numberlayout.setVisibility(View.VISIBLE);
						holdertop.tv_sixinnumber.setText("99+");
						holdertop.iv_lingdang.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_red_xx));
					}else{
						holdertop.rl_numberlayout.setVisibility(View.GONE);
						holdertop.iv_lingdang.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_xx));
					}
					// Same tab highlighting as the alternate header.
					switch(typepage){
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
					
				}
				
				
				break;
			case 1:
				  if(typepage==1){
					  holderone=(ViewHolderOne) convertView.getTag();
					  // All rows are made visible first and the size checks below hide the unused
					  // ones.
					  holderone.layout2.setVisibility(View.VISIBLE);
					  holderone.layout3.setVisibility(View.VISIBLE);
					  holderone.layout3.setVisibility(View.VISIBLE);
					  // Row position p draws page p-1, because the header takes position 0.
					  List<BlogInfoBean> temp=mybloglistdatas.get(position-1);
					  // Rows needed by page size: 1 to 3 posts use only the first row, 4 to 6 the
					  // first two, 7 to 9 all three. The cleared cells belong to the last visible
					  // row, so any cell there that the loop below does not fill shows no picture.
					  if(temp.size()<=3){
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
					  // Each cell is a square a third of the display width: a 1080-pixel-wide
					  // display gives 360 by 360, with any remainder dropped by integer division.
					  WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		        	  int width = wm.getDefaultDisplay().getWidth();
					   // Fills one cell per post, in order. A page must hold at most nine posts
					   // because the holder lists have nine entries; the fetch asks for pagesize
					   // 9.
					   for(int i=0;i<temp.size();i++){
						 if(temp!=null){
							 // A placeholder background shows until Glide puts the picture in.
							 holderone.imgarr.get(i).setBackgroundResource(R.drawable.mycenter_bg);
							 Glide.with(context).load(temp.get(i).getPictureurl()).into(holderone.imgarr.get(i));
						   	 holderone.imgarr.get(i).setOnClickListener(new OpenBlogDetailsActivityOnClickListener(temp.get(i)));
					    	 LayoutParams params = holderone.imgarr.get(i).getLayoutParams();  
						     params.height=width/3;
						     params.width=width/3;
						     holderone.imgarr.get(i).setLayoutParams(params);
				    	 	 holderone.imgarr.get(i).setVisibility(View.VISIBLE);
				    	 	 // The video marker is hidden first and shown again only when the post
				    	 	 // has a non-empty video URL.
				    	 	 holderone.videoarr.get(i).setVisibility(View.GONE);
				    	  	 //圆圈
				    	 	 LayoutParams params1 = holderone.rlarr.get(i).getLayoutParams();  
							 params1.height=width/3;
							 params1.width=width/3;
							 holderone.rlarr.get(i).setLayoutParams(params1);
							 // The small circle overlay appears only when subimg is non-empty;
							 // tapping it opens the post whose id is subid, not this post.
							 if(!temp.get(i).getSubimg().equals("")){
								 holderone.civarr.get(i).setBorderColor(Color.WHITE);
								 holderone.civarr.get(i).setBorderWidth(3);
								 Glide.with(context).load(temp.get(i).getSubimg()).into(holderone.civarr.get(i));
								 holderone.civarr.get(i).setOnClickListener(new OpenBlogDetailsActivityOnClickListener(temp.get(i).getSubid()));
								 holderone.civarr.get(i).setVisibility(View.VISIBLE);
							 }
							 if(temp.get(i).getVideourl()!=null&&!temp.get(i).getVideourl().equals("")){
				    	  			holderone.videoarr.get(i).setVisibility(View.VISIBLE);
				    	  	}
							 	
						    }//temp  
					     }//for
					  // A page of 1 or 2 posts: cells 1 and 2 get tile size and stay visible, so
					  // the single row keeps three equal columns.
					  if(temp.size()==1){
						  LayoutParams params = holderone.imgarr.get(1).getLayoutParams();  
					      params.height=width/3;
					      params.width=width/3;
					      holderone.imgarr.get(1).setLayoutParams(params);
			    	 	  holderone.imgarr.get(1).setVisibility(View.VISIBLE);
						  LayoutParams params1 = holderone.imgarr.get(2).getLayoutParams();  
					      params1.height=width/3;
					      params1.width=width/3;
					      holderone.imgarr.get(2).setLayoutParams(params1);
			    	 	  holderone.imgarr.get(2).setVisibility(View.VISIBLE);
					  }
					  if(temp.size()==2){
						  LayoutParams params = holderone.imgarr.get(1).getLayoutParams();  
					      params.height=width/3;
					      params.width=width/3;
					      holderone.imgarr.get(1).setLayoutParams(params);
			    	 	  holderone.imgarr.get(1).setVisibility(View.VISIBLE);
						  LayoutParams params1 = holderone.imgarr.get(2).getLayoutParams();  
					      params1.height=width/3;
					      params1.width=width/3;
					      holderone.imgarr.get(2).setLayoutParams(params1);
			    	 	  holderone.imgarr.get(2).setVisibility(View.VISIBLE);
					  }
					  // Four posts: cells 4 and 5 keep tile size but are INVISIBLE, which holds
					  // their space so cell 3 stays one third wide.
					  if(temp.size()==4){
						  LayoutParams params = holderone.imgarr.get(4).getLayoutParams();  
					      params.height=width/3;
					      params.width=width/3;
					      holderone.imgarr.get(4).setLayoutParams(params);
			    	 	  holderone.imgarr.get(4).setVisibility(View.INVISIBLE);
						  LayoutParams params1= holderone.imgarr.get(5).getLayoutParams();  
					      params1.height=width/3;
					      params1.width=width/3;
					      holderone.imgarr.get(5).setLayoutParams(params1);
			    	 	  holderone.imgarr.get(5).setVisibility(View.INVISIBLE);
					 }
					  // Five posts: cell 4 was filled by the loop and stays visible; only cell 5
					  // is held empty.
					  if(temp.size()==5){
						  LayoutParams params = holderone.imgarr.get(4).getLayoutParams();  
					      params.height=width/3;
					      params.width=width/3;
					      holderone.imgarr.get(4).setLayoutParams(params);
			    	 	  holderone.imgarr.get(4).setVisibility(View.VISIBLE);
						  LayoutParams params1= holderone.imgarr.get(5).getLayoutParams();  
					      params1.height=width/3;
					      params1.width=width/3;
					      holderone.imgarr.get(5).setLayoutParams(params1);
			    	 	  holderone.imgarr.get(5).setVisibility(View.INVISIBLE);
					 }
					 // Seven posts: cells 7 and 8 hold empty space in the third row. Pages of 3, 6
					 // and 9 fill their rows exactly and need no padding.
					 if(temp.size()==7){
						  LayoutParams params = holderone.imgarr.get(7).getLayoutParams();  
					      params.height=width/3;
					      params.width=width/3;
					      holderone.imgarr.get(7).setLayoutParams(params);
			    	 	  holderone.imgarr.get(7).setVisibility(View.INVISIBLE);
						  LayoutParams params1= holderone.imgarr.get(8).getLayoutParams();  
					      params1.height=width/3;
					      params1.width=width/3;
					      holderone.imgarr.get(8).setLayoutParams(params1);
			    	 	  holderone.imgarr.get(8).setVisibility(View.INVISIBLE);
					 }
					 // Eight posts: only cell 8 is padded.
					 if(temp.size()==8){
						  LayoutParams params = holderone.imgarr.get(8).getLayoutParams();  
					      params.height=width/3;
					      params.width=width/3;
					      holderone.imgarr.get(8).setLayoutParams(params);
			    	 	  holderone.imgarr.get(8).setVisibility(View.INVISIBLE);
					 }
				}//typepage==1
				  else if(typepage==2){
					 // Mode 2 binds one post from the flat list, offset by one for the header.
					 BlogInfoBean btemp=mybloglist.get(position-1);
					 holdertwo.tv_uname.setText(btemp.getUname());
					 // An empty avatar URL falls back to the bundled default picture.
					 if(!btemp.getUhead().equals("")){
						 Glide.with(context).load(btemp.getUhead()).into(holdertwo.iv_uhead);
					 }else{
						 Glide.with(context).load(R.drawable.pic_touxiang).into(holdertwo.iv_uhead);
					 }
					 holdertwo.iv_uhead.setBorderWidth(3);
					 // Gender "0" gets a red border and icon_wm2, anything else a blue border and
					 // icon_man2.
					 if(btemp.getGender().equals("0")){
						 holdertwo.iv_uhead.setBorderColor(Color.rgb(207, 33, 31));
						 Glide.with(context).load(R.drawable.icon_wm2).into(holdertwo.img_tophot);
					 }else{
						 holdertwo.iv_uhead.setBorderColor(Color.rgb(32, 120, 185));
						 Glide.with(context).load(R.drawable.icon_man2).into(holdertwo.img_tophot);
					 }
					 
					 // Post beans carry istophot as a number, where the header bean uses a string;
					 // a value of 1 replaces the gender badge with vipico and forces the red
					 // border.
					 if(btemp.getIstophot()==1){
						 Glide.with(context).load(R.drawable.vipico).into(holdertwo.img_tophot);
						 holdertwo.iv_uhead.setBorderColor(Color.rgb(207, 33, 31));
					 }
					 //地址
					 holdertwo.tv_address.setVisibility(View.GONE);
					 // The address line shows only when the post has one.
					 if(btemp.getAddress().equals("")){
						 holdertwo.tv_address.setVisibility(View.GONE);
					 }else{
						 holdertwo.tv_address.setVisibility(View.VISIBLE);
						 holdertwo.tv_address.setText(btemp.getAddress());
					 }
					 //发表时间
					 holdertwo.tv_updated.setText(btemp.getDatestr()); 
					 
					 // The picture area is reset and sized to a screen-wide square by setViewHight
					 // before choosing between picture and video display.
					 holdertwo.iv_pictureurl.setVisibility(View.GONE);
					 setViewHight(holdertwo.contentimagelayout);
					 holdertwo.iv_videoplay.setVisibility(View.GONE);
					 holdertwo.vv_videoview.setVisibility(View.GONE);
					 holdertwo.iv_pictureurl.setBackgroundResource(R.drawable.loadimage);
					 // Both branches load the still picture; a non-empty video URL only adds the
					 // play marker on top, and the player view stays hidden.
					 if(btemp.getVideourl().equals("")){
						 
						 
						 setViewHight(holdertwo.iv_pictureurl);
						 Glide.with(context).load(btemp.getPictureurl()).into(holdertwo.iv_pictureurl);
						 holdertwo.iv_pictureurl.setVisibility(View.VISIBLE);
						 setViewHight(holdertwo.iv_pictureurl);
						 holdertwo.iv_videoplay.setVisibility(View.GONE);
					 }else{
						 setViewHight(holdertwo.iv_pictureurl);
						 Glide.with(context).load(btemp.getPictureurl()).into(holdertwo.iv_pictureurl);
						 holdertwo.iv_pictureurl.setVisibility(View.VISIBLE);
						 holdertwo.iv_videoplay.setVisibility(View.VISIBLE);
					 }
					 
					 // Tapping the picture opens the post's details, keyed by its id.
					 holdertwo.iv_pictureurl.setOnClickListener(new OpenBlogDetailsActivityOnClickListener(btemp));
					 //图片结束 圆圈
					 holdertwo.iv_rightbottom.setVisibility(View.GONE);
					 // The overlay circle shows only when subimg is non-null and non-empty; it
					 // opens the post with id subid.
					 if(btemp.getSubimg()!=null&&!btemp.getSubimg().equals("")){
						 holdertwo.iv_rightbottom.setBorderColor(Color.WHITE); //圈圈颜色
						 holdertwo.iv_rightbottom.setBorderWidth(3);
						 Glide.with(context).load(btemp.getSubimg()).into(holdertwo.iv_rightbottom);
						 holdertwo.iv_rightbottom.setVisibility(View.VISIBLE);
						 holdertwo.iv_rightbottom.setOnClickListener(new OpenBlogDetailsActivityOnClickListener(btemp.getSubid()));
					 }
					 //添加URL连接
					 holdertwo.tv_content.setText(btemp.getContent()+"");
					 // changeText2 reads the text already in the TextView, so the plain content
					 // must be set first; it then replaces it with the spanned version.
					 changeText2(holdertwo.tv_content,btemp.getUrltype());
					 
					 //底部按钮
					 holdertwo.rl_activityactionlayout.setVisibility(View.VISIBLE); 
					 // Counter buttons: lb 1 is the bianbian counter and lb 2 the zuanshi counter.
					 // Both listeners also get the picture area, where the click animation is
					 // drawn, and the bean whose count they raise.
					 holdertwo.tv_bianbian.setText(btemp.getBlack()+"");
					 holdertwo.tv_bianbian.setOnClickListener(new BlackClickListener(holdertwo.contentimagelayout,1,btemp.getId(),holdertwo.tv_bianbian,btemp));
					 holdertwo.tv_zuanshi.setText(btemp.getPraise()+"");
					 holdertwo.tv_zuanshi.setOnClickListener(new BlackClickListener(holdertwo.contentimagelayout,2,btemp.getId(),holdertwo.tv_zuanshi,btemp));
					 // Share opens SharedFriendActivity for this post's id.
					 holdertwo.tv_sharefriend.setOnClickListener(new SharedFriendOnClickListener(btemp.getId()));
					 holdertwo.tv_piclink.setVisibility(View.GONE);
					 // Blog type 1 keeps the pin button hidden; any other type shows it, and it
					 // opens the release screen prefilled with this post's picture.
					 if(btemp.getBlogtype()==1){
						 holdertwo.tv_piclink.setVisibility(View.GONE);
					 }else{  //跳转到发布页面
						 holdertwo.tv_piclink.setOnClickListener(new LinkPicOnClickListener(btemp));
						 holdertwo.tv_piclink.setVisibility(View.VISIBLE);
					 }
					 // Comment count; tapping opens DetailsActivity with the whole bean.
					 holdertwo.tv_pinglun.setText(btemp.getCommentnumber()+"");
					 holdertwo.tv_pinglun.setOnClickListener(new ShowDetailsOnClickListener(btemp)); 
					 holdertwo.btn_showquanren.setVisibility(View.GONE);
					 // The tagged-people toggle appears only if the people list, picture width and
					 // picture height all pass CheckNull; otherwise the button stays hidden.
					 if(CheckNull.isNull(btemp.getBlogCirclepeoplelist())||CheckNull.isNull(btemp.getPwidth())||CheckNull.isNull(btemp.getPheight())){
						
					}else{
						 holdertwo.btn_showquanren.setOnClickListener(new ShowCirclepeopleOnClickListener(btemp,holdertwo.contentimagelayout));
						 holdertwo.btn_showquanren.setVisibility(View.VISIBLE);  
					}
				}
				 else if(typepage==3){
					 // Compact row for types 3 and 4: avatar, name and badges describe the other
					 // user named in the entry by the op fields.
					 if(tempf.getType()==3||(tempf.getType()==4&&type!=0)){
						 holderthree_itemtwo.tv_uname.setText(tempf.getOpusername());
						 if(!tempf.getOpimgpath().equals("")){
							 Glide.with(context).load(tempf.getOpimgpath()).into(holderthree_itemtwo.iv_uhead);
						 }else{
							 Glide.with(context).load(R.drawable.pic_touxiang).into(holderthree_itemtwo.iv_uhead);
						 }
						 // Tapping the avatar opens that user's page; type 3 below points it at
						 // uid instead.
						 holderthree_itemtwo.iv_uhead.setOnClickListener(new OtherCenterOnClickListener(tempf.getOpuid()));
						
						 holderthree_itemtwo.iv_uhead.setBorderWidth(3);
						 if(tempf.getOpgender().equals("0")){
							 holderthree_itemtwo.iv_uhead.setBorderColor(Color.rgb(207, 33, 31));
							 Glide.with(context).load(R.drawable.icon_wm2).into(holderthree_itemtwo.img_tophot);
						 }else{
							 holderthree_itemtwo.iv_uhead.setBorderColor(Color.rgb(32, 120, 185));
							 Glide.with(context).load(R.drawable.icon_man2).into(holderthree_itemtwo.img_tophot);
						 }
						 if(tempf.getOpistophot()==1){
							 Glide.with(context).load(R.drawable.vipico).into(holderthree_itemtwo.img_tophot);
							 holderthree_itemtwo.iv_uhead.setBorderColor(Color.rgb(207, 33, 31));
						 }
						 holderthree_itemtwo.tv_statustext.setVisibility(View.VISIBLE);
						 // Status line by entry type. Type 3 also swaps the avatar for imgpath.
						 switch(tempf.getType()){
						 case 3:
							 //更换头像
							 Glide.with(context).load(tempf.getImgpath()).into(holderthree_itemtwo.iv_uhead);
							 holderthree_itemtwo.tv_statustext.setText("我的红人申请成功");
							 holderthree_itemtwo.iv_uhead.setOnClickListener(new OtherCenterOnClickListener(tempf.getUid()));
							 break;
						 case 4:
							 // The prefix before the name is four characters plus a space, so the
							 // black span from index 5 to the end covers exactly the name.
							 holderthree_itemtwo.tv_statustext.setText("我关注了 "+tempf.getOpusername());
							 SpannableStringBuilder builder6 = new SpannableStringBuilder(holderthree_itemtwo.tv_statustext.getText().toString());  
							 ForegroundColorSpan blackSpan6 = new ForegroundColorSpan(Color.BLACK);  
							 builder6.setSpan(blackSpan6, 5, holderthree_itemtwo.tv_statustext.getText().toString().length(),  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);     
							 holderthree_itemtwo.tv_statustext.setText(builder6);
							 break;
						 }
						 holderthree_itemtwo.tv_updated.setText(tempf.getDatestr());
						 
					 }else{
						 // Full row for every entry type other than 3 and 4.
						 holderthree_itemone.tv_uname.setText(tempf.getOpusername());
						 if(!tempf.getOpimgpath().equals("")){
							 Glide.with(context).load(tempf.getOpimgpath()).into(holderthree_itemone.iv_uhead);
						 }else{
							 Glide.with(context).load(R.drawable.pic_touxiang).into(holderthree_itemone.iv_uhead);
						 }
						 holderthree_itemone.iv_uhead.setOnClickListener(new OtherCenterOnClickListener(tempf.getOpuid()));
						 holderthree_itemone.iv_uhead.setBorderWidth(3);
						 if(tempf.getOpgender().equals("0")){
							 holderthree_itemone.iv_uhead.setBorderColor(Color.rgb(207, 33, 31));
							 Glide.with(context).load(R.drawable.icon_wm2).into(holderthree_itemone.img_tophot);
						 }else{
							 holderthree_itemone.iv_uhead.setBorderColor(Color.rgb(32, 120, 185));
							 Glide.with(context).load(R.drawable.icon_man2).into(holderthree_itemone.img_tophot);
						 }
						 if(tempf.getOpistophot()==1){
							 Glide.with(context).load(R.drawable.vipico).into(holderthree_itemone.img_tophot);
							 holderthree_itemone.iv_uhead.setBorderColor(Color.rgb(207, 33, 31));
						 }
					 
						 //状态Text
						 holderthree_itemone.tv_statustext.setVisibility(View.VISIBLE);
						 // Each status is a fixed prefix plus the other user's name; the black
						 // span starts right after the prefix.
						 switch(tempf.getType()){
						 case 1:
							 holderthree_itemone.tv_statustext.setText("我点赞了 "+tempf.getOpusername());
							 SpannableStringBuilder builder = new SpannableStringBuilder(holderthree_itemone.tv_statustext.getText().toString());  
							 ForegroundColorSpan blackSpan = new ForegroundColorSpan(Color.BLACK);  
							 builder.setSpan(blackSpan, 5, holderthree_itemone.tv_statustext.getText().toString().length(),  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);     
							 holderthree_itemone.tv_statustext.setText(builder);
							 break;
						 case 2:
							 
							 holderthree_itemone.tv_statustext.setText("我评论了 "+tempf.getOpusername()+":"+tempf.getContent());
							 SpannableStringBuilder builder2 = new SpannableStringBuilder(holderthree_itemone.tv_statustext.getText().toString());  
							 ForegroundColorSpan blackSpan2 = new ForegroundColorSpan(Color.BLACK);  
							 // Comment entries append ":" and the comment text after the name, so
							 // the span ends at 5 plus the name length and colors only the name: a
							 // three-letter name gives a span from 5 to 8.
							 builder2.setSpan(blackSpan2, 5, tempf.getOpusername().length()+5,  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);     
							 holderthree_itemone.tv_statustext.setText(builder2);
							 
							 
							 break;
						 case 5:
							 
							 holderthree_itemone.tv_statustext.setText("我图咚了 "+tempf.getOpusername());
							 SpannableStringBuilder builder3 = new SpannableStringBuilder(holderthree_itemone.tv_statustext.getText().toString());  
							 ForegroundColorSpan blackSpan3 = new ForegroundColorSpan(Color.BLACK);  
							 builder3.setSpan(blackSpan3, 5, holderthree_itemone.tv_statustext.getText().toString().length(),  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);     
							 holderthree_itemone.tv_statustext.setText(builder3);
							
							 break;
						 case 6:
							 // This prefix is three characters plus a space, so the span starts at
							 // 4.
							 holderthree_itemone.tv_statustext.setText("我黑了 "+tempf.getOpusername());
							 SpannableStringBuilder builder4 = new SpannableStringBuilder(holderthree_itemone.tv_statustext.getText().toString());  
							 ForegroundColorSpan blackSpan4 = new ForegroundColorSpan(Color.BLACK);  
							 builder4.setSpan(blackSpan4, 4, holderthree_itemone.tv_statustext.getText().toString().length(),  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);     
							 holderthree_itemone.tv_statustext.setText(builder4);
							 break;
						 case 7:
							 holderthree_itemone.tv_statustext.setText("我分享了 "+tempf.getOpusername());
							 SpannableStringBuilder builder5 = new SpannableStringBuilder(holderthree_itemone.tv_statustext.getText().toString());  
							 ForegroundColorSpan blackSpan5 = new ForegroundColorSpan(Color.BLACK);  
							 builder5.setSpan(blackSpan5, 5, holderthree_itemone.tv_statustext.getText().toString().length(),  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);     
							 holderthree_itemone.tv_statustext.setText(builder5);
							 break;
						 }
						 holderthree_itemone.tv_updated.setText(tempf.getDatestr());

						 
						 // The picture area is handled as in mode 2, using the entry's own picture
						 // and video fields.
						 holderthree_itemone.iv_pictureurl.setVisibility(View.GONE);
						 setViewHight(holderthree_itemone.contentimagelayout);
						 
						 holderthree_itemone.iv_videoplay.setVisibility(View.GONE);
						 holderthree_itemone.iv_pictureurl.setBackgroundResource(R.drawable.loadimage);
						 if(tempf.getVideourl().equals("")){
							 setViewHight(holderthree_itemone.iv_pictureurl);
							 Glide.with(context).load(tempf.getPictureurl()).into(holderthree_itemone.iv_pictureurl);
							 holderthree_itemone.iv_pictureurl.setVisibility(View.VISIBLE);
							 holderthree_itemone.iv_videoplay.setVisibility(View.GONE);
						 }else{
							 setViewHight(holderthree_itemone.iv_pictureurl);
							 Glide.with(context).load(tempf.getPictureurl()).into(holderthree_itemone.iv_pictureurl);
							 holderthree_itemone.iv_pictureurl.setVisibility(View.VISIBLE);
							 holderthree_itemone.iv_videoplay.setVisibility(View.VISIBLE);
						 }
						 // Opens the post by the entry's bid.
						 holderthree_itemone.iv_pictureurl.setOnClickListener(new OpenBlogDetailsActivityOnClickListener(tempf.getBid()));
						 //图片
						 holderthree_itemone.iv_rightbottom.setVisibility(View.GONE);
						 // Unlike mode 2, this overlay gets no click listener.
						 if(tempf.getSubimg()!=null&&!tempf.getSubimg().equals("")){
							 holderthree_itemone.iv_rightbottom.setBorderColor(Color.WHITE);
							 holderthree_itemone.iv_rightbottom.setBorderWidth(3);
							 Glide.with(context).load(tempf.getSubimg()).into(holderthree_itemone.iv_rightbottom);
							 holderthree_itemone.iv_rightbottom.setVisibility(View.VISIBLE);
						 }
						 
						 //添加URL连接
						 holderthree_itemone.tv_content.setText(tempf.getBlogcontent()+"");
						 // The text must be set before changeText2, which builds spans from the
						 // view's current text.
						 changeText2(holderthree_itemone.tv_content,tempf.getUrltype());
						 
						 
						 //底部按钮
						 holderthree_itemone.rl_activityactionlayout.setVisibility(View.VISIBLE); 
						 // The counters use the FootMarkInfoBean constructor, so a click raises
						 // the count on the entry and sends its bid.
						 holderthree_itemone.tv_bianbian.setText(tempf.getBlack()+"");
						 holderthree_itemone.tv_bianbian.setOnClickListener(new BlackClickListener(holderthree_itemone.contentimagelayout,1,tempf.getBid(),holderthree_itemone.tv_bianbian,tempf));
						 holderthree_itemone.tv_zuanshi.setText(tempf.getPraise()+"");
						 holderthree_itemone.tv_zuanshi.setOnClickListener(new BlackClickListener(holderthree_itemone.contentimagelayout,2,tempf.getBid(),holderthree_itemone.tv_zuanshi,tempf));
						 holderthree_itemone.tv_sharefriend.setOnClickListener(new SharedFriendOnClickListener(tempf.getBid()));
						 holderthree_itemone.tv_piclink.setVisibility(View.GONE);
						 // Same pin-button rule as mode 2, with the entry passed to the release
						 // screen.
						 if(tempf.getBlogtype()==1){
							 holderthree_itemone.tv_piclink.setVisibility(View.GONE);
						 }else{
							 holderthree_itemone.tv_piclink.setOnClickListener(new LinkPicOnClickListener(tempf));
							 holderthree_itemone.tv_piclink.setVisibility(View.VISIBLE);
						 }
						 holderthree_itemone.tv_pinglun.setText(tempf.getCommentnumber()+"");
						 // Passing an entry rather than a post makes the details screen receive lb
						 // "2".
						 holderthree_itemone.tv_pinglun.setOnClickListener(new ShowDetailsOnClickListener(tempf)); 

						 
					
					
					// 人员解析
					holderthree_itemone.btn_showquanren.setVisibility(View.GONE);
					 // Same tagged-people condition as mode 2.
					 if(CheckNull.isNull(tempf.getBlogCirclepeoplelist())||CheckNull.isNull(tempf.getPwidth())||CheckNull.isNull(tempf.getPheight())){
							
					}else{
						 holderthree_itemone.btn_showquanren.setOnClickListener(new ShowCirclepeopleOnClickListener(tempf,holderthree_itemone.contentimagelayout));
						 holderthree_itemone.btn_showquanren.setVisibility(View.VISIBLE);  
					}

					
				 }  
				 }else if(typepage==4){
					 // Mode 4 binds a grid row from fourbloglistdatas exactly as mode 1 does, with
					 // the same cell sizing and padding rules.
					 holderfour=(ViewHolderFour) convertView.getTag();
					 holderfour.layout2.setVisibility(View.VISIBLE);
					 holderfour.layout3.setVisibility(View.VISIBLE);
					 holderfour.layout3.setVisibility(View.VISIBLE);
					 final List<BlogInfoBean> temp=fourbloglistdatas.get(position-1);
					 // Row visibility and cleared cells follow the same page-size thresholds as
					 // mode 1.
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
					  WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
					   int width = wm.getDefaultDisplay().getWidth();
					   // One cell per post at a third of the display width; a mode-4 page must
					   // also hold at most nine posts.
					   for(int i=0;i<temp.size();i++){
						   holderfour.imgarr.get(i).setBackgroundResource(R.drawable.mycenter_bg);
						   Glide.with(context).load(temp.get(i).getPictureurl()).into(holderfour.imgarr.get(i));
						   holderfour.imgarr.get(i).setOnClickListener(new OpenBlogDetailsActivityOnClickListener(temp.get(i)));
						   LayoutParams params = holderfour.imgarr.get(i).getLayoutParams();  
						   params.height=width/3;
						   params.width=width/3;
						   holderfour.imgarr.get(i).setLayoutParams(params);
						   holderfour.imgarr.get(i).setVisibility(View.VISIBLE);
						   holderfour.videoarr.get(i).setVisibility(View.GONE);
					   	  //圆圈
						   LayoutParams params1 = holderfour.rlarr.get(i).getLayoutParams();  
						   params1.height=width/3;
						   params1.width=width/3;
						   holderfour.rlarr.get(i).setLayoutParams(params1);
						   if(!temp.get(i).getSubimg().equals("")){
							 holderfour.civarr.get(i).setBorderColor(Color.WHITE);
							 holderfour.civarr.get(i).setBorderWidth(3);
							 Glide.with(context).load(temp.get(i).getSubimg()).into(holderfour.civarr.get(i));
							 holderfour.civarr.get(i).setOnClickListener(new OpenBlogDetailsActivityOnClickListener(temp.get(i).getSubid()));
							 holderfour.civarr.get(i).setVisibility(View.VISIBLE);
						 }
						 if(temp.get(i).getVideourl()!=null&&!temp.get(i).getVideourl().equals("")){
			    	  			holderfour.videoarr.get(i).setVisibility(View.VISIBLE);
			    	  	}
						 	
					     }//for
					  // After the loop, for 1 or 2 items, slot 1 shows only with a second item and slot 2
					  // ends INVISIBLE, both at tile size.
					  if(temp.size()==2||temp.size()==1){
						  LayoutParams params = holderfour.imgarr.get(1).getLayoutParams();  
					      params.height=width/3;
					      params.width=width/3;
					      holderfour.imgarr.get(1).setLayoutParams(params);
			    	 	  holderfour.imgarr.get(1).setVisibility(temp.size()==2 ? View.VISIBLE : View.INVISIBLE);
						  LayoutParams params1 = holderfour.imgarr.get(2).getLayoutParams();  
					      params1.height=width/3;
					      params1.width=width/3;
					      holderfour.imgarr.get(2).setLayoutParams(params1);
			    	 	  holderfour.imgarr.get(2).setVisibility(View.INVISIBLE);
					  }
					  // Padding for 4, 5, 7 and 8 posts matches mode 1.
					  if(temp.size()==4){
						  LayoutParams params = holderfour.imgarr.get(4).getLayoutParams();  
					      params.height=width/3;
					      params.width=width/3;
					      holderfour.imgarr.get(4).setLayoutParams(params);
			    	 	  holderfour.imgarr.get(4).setVisibility(View.INVISIBLE);
						  LayoutParams params1= holderfour.imgarr.get(5).getLayoutParams();  
					      params1.height=width/3;
					      params1.width=width/3;
					      holderfour.imgarr.get(5).setLayoutParams(params1);
			    	 	  holderfour.imgarr.get(5).setVisibility(View.INVISIBLE);
					 }
					  if(temp.size()==5){
						  LayoutParams params = holderfour.imgarr.get(4).getLayoutParams();  
					      params.height=width/3;
					      params.width=width/3;
					      holderfour.imgarr.get(4).setLayoutParams(params);
			    	 	  holderfour.imgarr.get(4).setVisibility(View.VISIBLE);
						  LayoutParams params1= holderfour.imgarr.get(5).getLayoutParams();  
					      params1.height=width/3;
					      params1.width=width/3;
					      holderfour.imgarr.get(5).setLayoutParams(params1);
			    	 	  holderfour.imgarr.get(5).setVisibility(View.INVISIBLE);
					 }
					 if(temp.size()==7){
						  LayoutParams params = holderfour.imgarr.get(7).getLayoutParams();  
					      params.height=width/3;
					      params.width=width/3;
					      holderfour.imgarr.get(7).setLayoutParams(params);
			    	 	  holderfour.imgarr.get(7).setVisibility(View.INVISIBLE);
						  LayoutParams params1= holderfour.imgarr.get(8).getLayoutParams();  
					      params1.height=width/3;
					      params1.width=width/3;
					      holderfour.imgarr.get(8).setLayoutParams(params1);
			    	 	  holderfour.imgarr.get(8).setVisibility(View.INVISIBLE);
					 }
					 if(temp.size()==8){
						  LayoutParams params = holderfour.imgarr.get(8).getLayoutParams();  
					      params.height=width/3;
					      params.width=width/3;
					      holderfour.imgarr.get(8).setLayoutParams(params);
			    	 	  holderfour.imgarr.get(8).setVisibility(View.INVISIBLE);
					 }
				}
			break;
		}
		return convertView;
	} //getView
	
	//添加点赞列表数据
	public void setDatasfour(List<BlogInfoBean> d){
		// Appends to the flat mode-4 list and redraws; the grouped page list is updated separately
		// by the fetch task.
		fourbloglist.addAll(d);
		notifyDataSetChanged();
	}
	
	public void clearDatasfour(){
		// Empties only the flat list; callers reset fourbloglistdatas themselves.
		fourbloglist.clear();
		notifyDataSetChanged();
	}
	
	public void setDatas(List<BlogInfoBean> d){
		// Appends into the caller-supplied list and redraws; like the other setters and clearers
		// here, it leaves the grouped list to the caller.
		mybloglist.addAll(d);
		notifyDataSetChanged();
	}
	
	public void clearDatas(){
		mybloglist.clear();
		notifyDataSetChanged();
	}
	
	public void setDatasFootMark(List<FootMarkInfoBean> d){
		footmarklist.addAll(d);
		notifyDataSetChanged();
	}
	
	public void clearDatasFootMark(){
		footmarklist.clear();
		notifyDataSetChanged();
	}
	
	
	/**
	 * 获取数据线程
	 * @ClassName: GetMyBlogDataThread 
	 */
	public class GetMyBlogDataThread extends AsyncTask<List<BlogInfoBean>,List<BlogInfoBean>,List<BlogInfoBean>>{
	       /**
	        * Holds the exception message if the request throws; a non-empty message makes
	        * onPostExecute ignore the reply and leave page unchanged.
	        */
	       private String errorStr=null;
		   @Override
		   protected List<BlogInfoBean> doInBackground(List<BlogInfoBean>... params) {
			   List<BlogInfoBean> blogList=null;
			    try{
			    	// AdapterCode takes code 10027, the context, the cached user id, and page and
			    	// pagesize as read when the task runs, so the counter must be updated before
			    	// execute().
			    	Map<String, Object> parameterMap = new HashMap<String, Object>();
					parameterMap.put("code", String.valueOf(10027));
					parameterMap.put("context", context);
					parameterMap.put("uid", DataCacheShared.readData(context, "userid"));
					parameterMap.put("page", page);
					parameterMap.put("pagesize", pagesize);
					Object object = MessageAdapter.AdapterCode(parameterMap);
					// A null reply leaves blogList null, which onPostExecute treats like an empty
					// page.
					if (object != null) {
						blogList = (List<BlogInfoBean>)object;
				    }
			    }catch(Exception ex){
			    	errorStr=ex.getMessage();
			    }
			    return blogList;
		   }
		   @Override
		   protected void onPostExecute(List<BlogInfoBean> result) {
			   // The refresh indicator stops first, whatever the outcome.
			   actionlistview.onRefreshComplete();
			   if(errorStr==null || errorStr.equals("")){
				    if(result!=null&&result.size()!=0){
				       // The page goes into the grouped list before setDatas, because setDatas
				       // redraws and mode 1 counts its rows from the grouped list.
				       mybloglistdatas.add(result);
					   setDatas(result);
				    }else{
				    	// An empty or missing page undoes the pull-up increment, so page stays on
				    	// the last page that had data.
				    	page=page-1;
				    }
			    }
			   
		  }
	
	}//GetMyBlogDataThread
	
	
	public class GetUserInfoDataThread extends AsyncTask<UserInfoBean,UserInfoBean,UserInfoBean>{
	       private String errorStr=null;
	       /**
	        * When true, a waiting dialog opens before the request; playThread passes true.
	        */
	       private boolean bo=false;
	       public GetUserInfoDataThread(boolean bo){
	    	   this.bo=bo;
	       }
	       @Override
	       protected void onPreExecute() {
	    	   super.onPreExecute();
	    	   if(bo){
	    		   DialogUtil.activtingWaitDialog(context, R.string.loading);
	    	   }
	    	
	       }
		   @Override
		   protected UserInfoBean doInBackground(UserInfoBean... params) {
			   UserInfoBean userInfo=null;
			    try{
			    	// Request with code 10030 and the cached user id.
			    	Map<String, Object> parameterMap = new HashMap<String, Object>();
					parameterMap.put("code", String.valueOf(10030));
					parameterMap.put("context", context);
					parameterMap.put("userid", DataCacheShared.readData(context, "userid"));
					Object object = MessageAdapter.AdapterCode(parameterMap);
					if (object != null) {
						userInfo = (UserInfoBean)object;
				    }
			    }catch(Exception ex){
			    	errorStr=ex.getMessage();
			    }
			    return userInfo;
		   }
		   @Override
		   protected void onPostExecute(UserInfoBean result) {
			    actionlistview.onRefreshComplete();
			    if(errorStr==null || errorStr.equals("")){
					if(result!=null){
							// The reply replaces the header bean, redraws the header, and writes
							// istophot to the local cache.
							userinfobean=result;
							notifyDataSetChanged();  //更新最上边用户信息
							Map<String, String> dataMap=new HashMap<String, String>();
							dataMap.put("istophot", result.getIstophot());
							DataCacheShared.writeData(context, dataMap);
					}
					
			  }
		   }
	
	}//GetUserInfoDataThread
	public void setUserInfo(UserInfoBean ub){
		// Replaces the header bean without a request and redraws.
		this.userinfobean=ub;
		notifyDataSetChanged();
	}
    public void setTophotbackground(String bg){
    	// Sets the path on the bean at once, which satisfies the non-empty check getView makes
    	// before loading the background, then sends it to the server.
    	userinfobean.setHotbackgroup(bg);
    	new SetBgThread(bg).execute();
    }
    //异步 设置背景
    public class SetBgThread extends AsyncTask<Integer,Integer,Integer>{
    	private String errorStr=null;
    	private String pathbg;
    	public SetBgThread(String bg){
    		this.pathbg=bg;
    	}
		@Override
		protected Integer doInBackground(Integer... params) {
			Integer result=null;
			try{
		    	// Request with code 10032, the user id and the new background path; the reply is
		    	// read as an Integer.
		    	Map<String, Object> parameterMap = new HashMap<String, Object>();
				parameterMap.put("code", String.valueOf(10032));
				parameterMap.put("context", context);
				parameterMap.put("uid", DataCacheShared.readData(context, "userid"));
				parameterMap.put("backgroup", pathbg);
				Object object = MessageAdapter.AdapterCode(parameterMap);
				if (object != null) {
					result = (Integer)object;
			    }
		    }catch(Exception ex){
		    	errorStr=ex.getMessage();
		    }
		    return result;
		}
		   @Override
		   protected void onPostExecute(Integer result) {
			  // Runs without checking the result or errorStr: the new background loads into the
			  // last header's ImageView, and the path is cached under the key getView loads from.
			  Glide.with(context).load(pathbg).into(imgbg);
			  Map<String, String> dataMap=new HashMap<String, String>();
			  dataMap.put("hotbackgroup", pathbg);
			  DataCacheShared.writeData(context, dataMap);
		}
    }
	public class GetFootmarkDataThread extends AsyncTask<List<FootMarkInfoBean>,List<FootMarkInfoBean>,List<FootMarkInfoBean>>{
        private String errorStr=null;
		@Override
		protected List<FootMarkInfoBean> doInBackground(List<FootMarkInfoBean>... params) {
			List<FootMarkInfoBean> footmarks=null;
	     try{
	    	 // Asks for footmarkpage with footmarkpagesize; the counter is read at run time.
	    	 Map<String, Object> parameterMap = new HashMap<String, Object>();
			 parameterMap.put("code", String.valueOf(10036));
			 parameterMap.put("context",context);
			 parameterMap.put("uid", DataCacheShared.readData(context, "userid"));
			 parameterMap.put("page", footmarkpage);
			 parameterMap.put("pagesize", footmarkpagesize);
			 Object object = MessageAdapter.AdapterCode(parameterMap);
			 if (object != null) {
			    footmarks = (List<FootMarkInfoBean>)object;
		     }
	     }catch(Exception ex){
	    	errorStr=ex.getMessage();
	     }
	     return footmarks;
		}
		@Override
		protected void onPostExecute(List<FootMarkInfoBean> result) {
		    actionlistview.onRefreshComplete();
			if(errorStr==null || errorStr.equals("")){
			    if(result!=null&&result.size()!=0){
			    	   // A non-empty reply advances the counter and appends, so the next pull-up
			    	   // asks for the following page; an empty reply changes nothing. The first
			    	   // load uses page 1 and leaves the counter at 2.
			    	   footmarkpage=footmarkpage+1;
					   setDatasFootMark(result);
				}
			}
	  }

}//GetFootmarkDataThread
	/**
	 * 获取点赞列表数据
	 * @ClassName: GetBlogFourDataThread 
	 */
	public class GetBlogFourDataThread extends BaseAsyncTask<List<BlogInfoBean>>{
		/**
		 * isDialog and the context go to BaseAsyncTask; playThread passes true and the refresh
		 * callbacks false.
		 */
		protected GetBlogFourDataThread(boolean isDialog,Context context){
			super(isDialog,context);
		}
		@Override
		protected List<BlogInfoBean> doInBackground(List<BlogInfoBean>... params) {
			List<BlogInfoBean> blogList=null;
			try{
				// The errorStr assigned below is inherited from BaseAsyncTask, as this class
				// declares none.
				Map<String, Object> parameterMap = new HashMap<String, Object>();
				parameterMap.put("code", String.valueOf(10031));
				parameterMap.put("context", context);
				parameterMap.put("uid", DataCacheShared.readData(context, "userid"));
				parameterMap.put("page", fourpage);
				parameterMap.put("pagesize", fourpagesize);
				Object object = MessageAdapter.AdapterCode(parameterMap);
				if (object != null) {
					blogList = (List<BlogInfoBean>)object;
				}
			}catch(Exception ex){
				errorStr=ex.getMessage();
			}
			return blogList;
		}
		@Override
		protected void onEnd(List<BlogInfoBean> t) {
			actionlistview.onRefreshComplete();
			// A non-empty reply is appended to the flat list and added as one grid page; an empty
			// or missing one steps fourpage back, undoing the pull-up increment.
			if(t!=null&&t.size()!=0){
				setDatasfour(t);
				fourbloglistdatas.add(t);
			}else{
				fourpage=fourpage-1;
			}
		}
	}//GetBlogFourDataThread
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
	public void setTypepage(int typepage) {
		// Does not redraw; callers must call notifyDataSetChanged for a new mode to show.
		this.typepage = typepage;
	}

    /**
     * 黑钻按钮触发
     * @ClassName: BlackClickListener 
     */
    class BlackClickListener implements OnClickListener{
    	 /**
    	  * 1 for the bianbian counter, 2 for the zuanshi counter; it picks the field raised here
    	  * and the request code sent.
    	  */
    	 private int lb;
    	 private String bid;
    	 private TextView tv;
    	 /**
    	  * Exactly one of btemp and tempf is set, by the constructor used; onClick updates
    	  * whichever is non-null.
    	  */
    	 private BlogInfoBean btemp;
    	 private FootMarkInfoBean tempf;
    	 /**
    	  * Picture area of the row, where showPic draws the floating icon.
    	  */
    	 RelativeLayout contentimagelayout;
    	 public BlackClickListener(RelativeLayout c,int lb,String bid,TextView tv,BlogInfoBean bib) {
    		 this.contentimagelayout=c;
    		 this.lb=lb;
    		 this.bid=bid;
    		 this.tv=tv;
    		 this.btemp=bib;
    	}
    	 public BlackClickListener(RelativeLayout c,int lb,String bid,TextView tv,FootMarkInfoBean tempf) {
    		 this.contentimagelayout=c;
    		 this.lb=lb;
    		 this.bid=bid;
    		 this.tv=tv;
    		 this.tempf=tempf;
    	}
		@Override
		public void onClick(View v) {
			// The new count is the counter text plus one, so "12" becomes 13; the text must be a
			// plain integer, or Integer.valueOf throws NumberFormatException.
			int temp=Integer.valueOf(tv.getText().toString());
			// Writing the count into the bean keeps it when the row is bound again later.
			if(btemp!=null){
				if(lb==1){
					btemp.setBlack(++temp);
					tv.setText(btemp.getBlack()+"");
				}	
				else{
					btemp.setPraise(++temp);
					tv.setText(btemp.getPraise()+"");
				}
			}else{
				 if(lb==1){
					 tempf.setBlack(++temp);
					 tv.setText(tempf.getBlack()+"");
				 }else{
					 tempf.setPraise(++temp);
					 tv.setText(tempf.getPraise()+"");
				 }
			}
			// The screen updates before the request runs; the request's reply is not read back.
			new SendBlackZanThread(lb,bid).execute();
			// The button's screen position is passed as the offset for the floating icon inside
			// the picture area.
			int []location = new int[2];
			v.getLocationOnScreen(location); 
			int x=location[0];
			int y=location[1];
			showPic(x,y,contentimagelayout,lb);
		}

    } 
 
    /** 
     * 发送黑钻或者赞
     * @ClassName: SendBlackZanThread 
     */
    public class SendBlackZanThread extends AsyncTask<List<BlogInfoBean>,List<BlogInfoBean>,List<BlogInfoBean>>{
	       private int lb;
	       private String bid;
	       private String errorStr=null;
	       public SendBlackZanThread (int lb,String bid){
	    	   this.lb=lb;
	    	   this.bid=bid;
	       }
		   @Override
		   protected List<BlogInfoBean> doInBackground(List<BlogInfoBean>... params) {
			   List<BlogInfoBean> blogList=null;
			    try{
			    	Map<String, Object> parameterMap = new HashMap<String, Object>();
			    	// lb 2 sends code 10020 and anything else 10021, each with the post id and a
			    	// count of 1.
			    	if(lb==2){
			    		parameterMap.put("code", String.valueOf(10020));	
			    	}else{
			    		parameterMap.put("code", String.valueOf(10021));
			    	}
			    	parameterMap.put("context", context);
					parameterMap.put("uid", DataCacheShared.readData(context, "userid"));
					parameterMap.put("bid", bid);
					parameterMap.put("count", 1);
					Object object = MessageAdapter.AdapterCode(parameterMap);
					if (object != null) {
						blogList = (List<BlogInfoBean>)object;
				    }
			    }catch(Exception ex){
			    	errorStr=ex.getMessage();
			    }
			    return blogList;
		  }
	}

    /**
     * 图钉》》》点击
     * @ClassName: LinkPicOnClickListener 
     */
    class LinkPicOnClickListener implements OnClickListener{
    	 /**
    	  * Only one of b and tempf is set, by the constructor used; onClick reads the one that is
    	  * non-null.
    	  */
    	 private BlogInfoBean b;
    	 private FootMarkInfoBean tempf;
    	 public LinkPicOnClickListener(BlogInfoBean b){
    		//发布的item
    		 this.b=b;
    	 } 
    	 public LinkPicOnClickListener(FootMarkInfoBean tempf){
    		//发布的item1
    		 this.tempf=tempf;
    	 }
		@Override
		public void onClick(View v) {
			/**
			 * 图钉》》发布页面
			 */
			Intent intent=new Intent(context,ReleaseOneStepActivity.class);
			// The release screen gets the picture URL and post id; an entry supplies its bid as
			// the id.
			if(b!=null){
				intent.putExtra("tudongpath", b.getPictureurl());
				intent.putExtra("tudongbid", b.getId());
			}else{
				intent.putExtra("tudongpath", tempf.getPictureurl());
			    intent.putExtra("tudongbid", tempf.getBid());
			}
		   
			// The result comes back to the host under request code 100, the same code the login
			// listener uses.
			mb.startActivityForResult(intent,100);
		}

    } 
   /** 
    * 布局
    * @ClassName: ChangePageOnCickListener 
    */
    class ChangePageOnCickListener implements OnClickListener{
    	ViewHoldertop viewholdertop;
    	public ChangePageOnCickListener(ViewHoldertop vht){
    		viewholdertop=vht;
    	}
		@Override
		public void onClick(View v) {
			// Only switches typepage and redraws; no fetch starts, so the rows shown are whatever
			// playThread and earlier pulls already loaded for that mode.
			switch(v.getId()){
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
			}
		}

    } 
    /** 
     * 打开登录页面
     * @ClassName: LoginInOnClickListener 
     */
    class LoginInOnClickListener implements OnClickListener{

		@Override
		public void onClick(View v) {
			//login
			Intent intent=new Intent(context, LoginActivity.class);
			// The login result returns to the host under request code 100.
			mb.startActivityForResult(intent,100);
			
		}

    } 
    /**
     * 动弹的点击事件 
     * @ClassName: DongTaiOnClickListener 
     */
    class DongTaiOnClickListener implements OnClickListener{
		@Override
		public void onClick(View v) {
			
		}
    }
    /**
     * 修改用户资料
     * @ClassName: ChangeUserInfoOnClickListener 
     */
    class ChangeUserInfoOnClickListener implements OnClickListener{
		@Override
		public void onClick(View v) {
			// The current header bean goes to the edit screen as an extra; the result returns
			// under request code 300.
			Intent intent=new Intent(mb,ChangeUserInfoActivity.class);
			intent.putExtra("userinfobean", userinfobean);
			mb.startActivityForResult(intent,300);
		}
    }
    /**
     * 打开关注界面
     * @ClassName: OpenTakeCareOnClickListener 
     */
    class OpenTakeCareOnClickListener implements OnClickListener{
		@Override
		public void onClick(View v) {
			Intent intent=new Intent(context,TakeCareActivity.class);
			// Both the follow and fans screens receive the cached user id.
			intent.putExtra("uid",  DataCacheShared.readData(context, "userid"));
			context.startActivity(intent);
		}
    }
    /** 
     * 打开粉丝页面
     * @ClassName: OpenFansOnClickListener 
     */
    class OpenFansOnClickListener implements OnClickListener{
		@Override
		public void onClick(View v) {
			Intent intent=new Intent(context,FansActivity.class);
			intent.putExtra("uid",  DataCacheShared.readData(context, "userid"));
			context.startActivity(intent);
		}
    }
    /**
     * 修改背景图片
     * @ClassName: ChangeBgOnClickListener 
     */
    class ChangeBgOnClickListener implements OnClickListener{
		@Override
		public void onClick(View v) {
            Intent it = new Intent(mb,
					ChoicePhotoOrImageActivity.class);
			// lb "1" is passed to the picker; its result returns to the host under request code
			// 200.
			it.putExtra("lb", "1");							
			mb.startActivityForResult(it, 200);
		}
    }
    /**
     * 打开消息中心
     * @ClassName: OpenMessageOnClickListener 
     */
    class OpenMessageOnClickListener implements OnClickListener{
		@Override
		public void onClick(View v) {
			Intent intent=new Intent(context,MessageActivity.class);
			context.startActivity(intent);
		}
    }
 
    /** 
     * 打开他人主页
     * @ClassName: OtherCenterOnClickListener 
     */
    class OtherCenterOnClickListener implements OnClickListener{
    	private String userid;
    	public OtherCenterOnClickListener(String userid){
    		this.userid=userid;
    	}
		@Override
		public void onClick(View v) {
	    	// Opens another user's page by user id.
	    	Intent it=new Intent(context,OtherCenterActivity.class);
	    	it.putExtra("userid", userid);
	    	context.startActivity(it);
		}
    }
    /**
     * 打开博客详情
     * @ClassName: OpenBlogDetailsActivityOnClickListener 
     */
    class OpenBlogDetailsActivityOnClickListener implements OnClickListener{
    	/**
    	 * Set by one constructor or the other; when a bean is set its id is sent, otherwise the
    	 * raw bid.
    	 */
    	private BlogInfoBean bean;
    	private String bid;
    	public OpenBlogDetailsActivityOnClickListener(BlogInfoBean bean){
    		this.bean=bean;
    	}
    	public OpenBlogDetailsActivityOnClickListener(String bid){
    		this.bid=bid;
    	}
		@Override
		public void onClick(View v) {
			Intent intent=new Intent(context,BlogDetailsActivity.class);
			if(bean!=null){
				intent.putExtra("bid", bean.getId());
			}else{
				intent.putExtra("bid", bid);
			}
			// Details results come back under request code 500.
			mb.startActivityForResult(intent,500);
		}
    }
    /**
     * 打开评论列表
     * @ClassName: ShowDetailsOnClickListener 
     */
    class ShowDetailsOnClickListener implements OnClickListener{
       private BlogInfoBean bib;
       private FootMarkInfoBean tempf;
       public ShowDetailsOnClickListener(BlogInfoBean bib){
    	   this.bib=bib;
       }
       public ShowDetailsOnClickListener(FootMarkInfoBean tempf){
    	   this.tempf=tempf;
       }
		@Override
		public void onClick(View v) {
			Intent intent=new Intent(context,DetailsActivity.class);
			// lb "1" marks a post bean and "2" an entry bean; the bean and its commentisopen value
			// go along.
			if(bib!=null){
				intent.putExtra("lb","1");
				intent.putExtra("bib", bib);
				intent.putExtra("commentisopen", bib.getCommentisopen());
			}else{
				intent.putExtra("lb","2");
				intent.putExtra("bib", tempf);
				intent.putExtra("commentisopen", tempf.getCommentisopen());
			}
			context.startActivity(intent);
		}
    }

    //取消连接的下划线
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
    * ClickableSpan that forwards its click to a plain OnClickListener, passing the widget it was
    * clicked in; its onClick also satisfies View.OnClickListener.
    */
   class Clickable extends ClickableSpan implements View.OnClickListener {    
	      private final View.OnClickListener mListener;    
	      public Clickable(View.OnClickListener l) {        
	          mListener = l;   
	      }    
	      @Override    
	      public void onClick(View v) {        
	          mListener.onClick(v);    
         }
    }  //Clickable 

	 /** 
     * 整个画面的圈人方法逻辑
     * @ClassName: ShowCirclepeopleOnClickListener 
     */
    class ShowCirclepeopleOnClickListener implements OnClickListener{
		private RelativeLayout showlayout;
		private BlogInfoBean info;
		private FootMarkInfoBean fmib;
		private List<CirclepeopleInfoBean> circlelist;
		/**
		 * true means the tags are hidden, so the next click shows them.
		 */
		private boolean bo=true;
		/**
		 * Created with this listener during getView on the UI thread, so it handles messages on
		 * the main looper.
		 */
		HandlerClass h;
		public ShowCirclepeopleOnClickListener(BlogInfoBean info,RelativeLayout rl){
			this.info=info;
			circlelist=info.getBlogCirclepeoplelist();
			showlayout=rl;
			h=new HandlerClass(showlayout,circlelist,info);
		}
		public ShowCirclepeopleOnClickListener(FootMarkInfoBean fmib,RelativeLayout rl){
			this.fmib=fmib;
			circlelist=fmib.getBlogCirclepeoplelist();
			showlayout=rl;
			h=new HandlerClass(showlayout,circlelist,fmib);
		}
		@Override
		public void onClick(View v) {
				// Alternates: message 1 adds the tag labels, message 2 removes them. Each
				// rebinding creates a new listener, so the toggle starts over at show.
				if(bo){
					Message msg=new Message();
					msg.arg1=1;
					h.sendMessage(msg);
			   	    bo=false;
				}else{
					Message msg=new Message();
					msg.arg1=2;
					h.sendMessage(msg);
			        bo=true;
				}				
		}
    } 
    /**
     * Adds or removes one label per tagged person over a picture area.
     */
    class HandlerClass extends Handler {
		private RelativeLayout showlayout;
		private List<CirclepeopleInfoBean> circlelist;
		private List<FrameLayout> listlayout;
		private Double picw;
		private Double pich;
		public HandlerClass(RelativeLayout rl,List<CirclepeopleInfoBean> circlelist,BlogInfoBean info){
			showlayout=rl;
			this.circlelist=circlelist;
			picw=Double.valueOf(info.getPwidth());
			pich=Double.valueOf(info.getPheight());
			listlayout=new ArrayList<FrameLayout>();
		}
		public HandlerClass(RelativeLayout rl,List<CirclepeopleInfoBean> circlelist,FootMarkInfoBean fmib){
			showlayout=rl;
			this.circlelist=circlelist;
			picw=Double.valueOf(fmib.getPwidth());;
			pich=Double.valueOf(fmib.getPheight());
			listlayout=new ArrayList<FrameLayout>();
		}
		@Override
		public void handleMessage(Message msg) {
		 super.handleMessage(msg);      
			// arg1 1 inflates one tag per person, adds it to the picture area and remembers it in
			// listlayout; any other value removes every remembered tag.
			if(msg.arg1==1){
				for(int i=0;i<circlelist.size();i++){
					LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					View view = layoutInflater.inflate(R.layout.tag, null);
					TextView text=(TextView)view.findViewById(R.id.tag_text);
					text.setText(circlelist.get(i).getUsername()+"");
					FrameLayout layout=(FrameLayout)view.findViewById(R.id.tag_layout);
					showlayout.addView(layout);
					Double x=Double.valueOf(circlelist.get(i).getX());
					Double y=Double.valueOf(circlelist.get(i).getY());
					listlayout.add(layout);
					layout.setOnClickListener(new OpenOtherCenterOnClickListener(circlelist.get(i).getUid()));
					// Both coordinates are scaled by screen width because the picture area is a
					// screen-wide square: a stored x of 0.25 and y of 0.5 on a 1080-pixel-wide
					// screen give offsets 270 and 540.
					setPosition(layout,(int) (x*ScreenUtils.getScreenW()),(int) (y*ScreenUtils.getScreenW()),showlayout);
				}
			}else{
				for(int i=0;i<listlayout.size();i++){
					showlayout.removeView(listlayout.get(i));
				}

			}
			
		}
	}
	
	private void setPosition(View v,float dx,float dy,RelativeLayout ll_layout,int lb){
		// Used for the floating icon. dx and dy are clamped so the view lies inside the parent for
		// the immediate layout call: with a parent 1080 wide, a view 100 wide and a left of 1050,
		// left becomes 980. The margins set afterwards ignore dx and dy: the top margin is parent
		// height minus 110, or minus 140 with left margin 100 when lb is 2, so a 600-high area
		// gives 490 or 460.
		int parentWidth = ll_layout.getWidth();
		int parentHeight = ll_layout.getHeight();
		int l = (int) (v.getLeft() + dx);
		int t = (int) (v.getTop() + dy);
		if (l < 0) {
			l = 0;
		} else if (l + v.getWidth() >= parentWidth) {
			l = parentWidth - v.getWidth();
		}
		if (t < 0) {
			t = 0;
		} else if (t + v.getHeight() >= parentHeight) {
			t = parentHeight - v.getHeight();
		}
		int r = l + v.getWidth();
		int b = t + v.getHeight();
		Log.i("a",l+"="+t+"="+r+"="+b);
		v.layout(l, t, r, b);
		RelativeLayout.LayoutParams params  = (RelativeLayout.LayoutParams)v.getLayoutParams();
		params.topMargin=ll_layout.getHeight()-110;
		if(lb==2){
			params.leftMargin=100;
			params.topMargin=ll_layout.getHeight()-140;
		}
		v.setLayoutParams(params);
	}
	
	/**
	 * Opens the tagged person's page by uid.
	 */
	class OpenOtherCenterOnClickListener implements OnClickListener{
		private String uid;
		public OpenOtherCenterOnClickListener(String uid){
			this.uid=uid;
		}
		@Override
		public void onClick(View v) {
			Intent it=new Intent(context,OtherCenterActivity.class);
			it.putExtra("userid",uid);
			context.startActivity(it);
		}
	}
	/**
	 * 动画结束后移除记录
	 */
	class MyAnimListener implements AnimationListener{
		View view;
		RelativeLayout ll_layout;
		public MyAnimListener(View view,RelativeLayout ll_layout) {
			this.view=view;
			this.ll_layout=ll_layout;
			
		}
		@Override
		public void onAnimationEnd(Animation animation) {
			// Drops the finished icon from the tracking list.
			if(view!=null){
				Log.i("a",list.size()+"<<");
				list.remove(view);
			}
			
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
			
		}

		@Override
		public void onAnimationStart(Animation animation) {
			
		}
		
	}
	private void showPic(float endx,float endy,RelativeLayout ll_layout,int lb){
		Log.i("showpic", "addview");
		// Inflates one floating icon and animates it from the clicked position: grow, tilt, drift
		// up and fade, all starting together.
		View view = mInflater.inflate(R.layout.image_pic,null);
		LinearLayout linearlayout=(LinearLayout)view.findViewById(R.id.linearlayout);
		ImageView iv=(ImageView)view.findViewById(R.id.iv_img);
		
		
		if(lb==1){
			// Math.random()*4 lies in [0, 4), so the cast gives an index from 0 to 3; 0.73 gives
			// 2.92, which becomes 2.
			iv.setBackgroundResource(blackarr[(int) (Math.random()*4+0)]);
		}else{
			iv.setBackgroundResource(zankarr[(int) (Math.random()*4+0)]);
		}
		
		
		// Tracked in list until MyAnimListener removes it at the end of the animation.
		list.add(linearlayout);
		ll_layout.addView(linearlayout);
		setPosition(linearlayout,endx,endy,ll_layout,lb);
		
		// true makes the children share one interpolator; fillAfter keeps the final frame after
		// the set ends.
		AnimationSet anim2 = new AnimationSet(true);
		anim2.setFillAfter(true);
		anim2.addAnimation(suofang(linearlayout));
		anim2.addAnimation(xuanzhuan(linearlayout));
		anim2.addAnimation(yidong(linearlayout));
		anim2.addAnimation(xiaoshi(linearlayout));
		linearlayout.startAnimation(anim2);
		
		// The end callback fires after the longest child, the drift lasting 5 to 8 seconds.
		anim2
		.setAnimationListener(new MyAnimListener(
				linearlayout,ll_layout));
	
	}
	
	private void setPosition(View v,int dx,int dy,RelativeLayout showlayout){
		// Clamps the tag inside the picture area, then writes the result into the margins as well
		// as laying it out, so the RelativeLayout keeps the position on later layout passes. With
		// a parent 1080 wide, a tag 200 wide and a left of 950, 950+200 reaches 1080, so left
		// becomes 880.
		int parentWidth = showlayout.getWidth();
		int parentHeight = showlayout.getHeight();
		int l = v.getLeft() + dx;
		int t = v.getTop() + dy;
		if (l < 0) {
			l = 0;
		} else if (l + v.getWidth() >= parentWidth) {
			l = parentWidth - v.getWidth();
		}
		if (t < 0) {
			t = 0;
		} else if (t + v.getHeight() >= parentHeight) {
			t = parentHeight - v.getHeight();
		}
		int r = l + v.getWidth();
		int b = t + v.getHeight();
		v.layout(l, t, r, b);
		RelativeLayout.LayoutParams params  = (RelativeLayout.LayoutParams)v.getLayoutParams();
		params.leftMargin=l;
		params.topMargin=t;
		v.setLayoutParams(params);
	}
	public ScaleAnimation suofang(View v){
		ScaleAnimation animation=null;
		// Grows from nothing to 0.9 size about the view's center in 200 ms.
		animation= new ScaleAnimation(0, 0.9f, 0, 0.9f, Animation.RELATIVE_TO_SELF,
				0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(200);
		return animation;
	}
	
	public RotateAnimation xuanzhuan(View v){
		// Random tilt of -25 to 25 degrees: Math.random()*51 truncates to 0 through 50, minus 25;
		// 0.8 gives 40-25 = 15.
		int dushu=(int) (Math.random()*51)-25;
		RotateAnimation animation = new RotateAnimation(0f, dushu,
				Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(1000);
		return animation;
	}
	
	public TranslateAnimation yidong(View v){
		// gaodu is -80 to -60 and, being relative to self, moves the view up by that many of its
		// own heights; sudu, the duration, is 5000 to 8000 ms.
		int gaodu=(int) (Math.random()*21)-80;
		int sudu=(int) (Math.random()*3001)+5000;
		TranslateAnimation mytranslateanim1 = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0f,Animation.RELATIVE_TO_SELF, 
				0f,Animation.RELATIVE_TO_SELF, 0f,Animation.RELATIVE_TO_SELF, gaodu);
		mytranslateanim1.setDuration(sudu);
		return mytranslateanim1;
		
	}
	
	public AlphaAnimation xiaoshi(View v){
		// Fully visible for the first 800 ms, then fades to transparent by 1600 ms, well before
		// the drift ends.
		AlphaAnimation aanim = new AlphaAnimation(1.0f, 0.0f);  
		aanim.setDuration(800);  
		aanim.setStartOffset(800); 
		return aanim;
	}
	
	
	 /**
     * 为话题和链接添加点击效果
     * @param textView
     * @param urltype
     */
   public void changeText2(TextView textView,int urltype){
		// Builds spans over a copy of the TextView's current text, so the plain text must already
		// be set. "#(.*?)#" is non-greedy: "#a# and #b#" yields a and b, never "a# and #b".
		SpannableStringBuilder builder = new SpannableStringBuilder(textView.getText().toString());  
		Pattern p = Pattern.compile("#(.*?)#");  
		Matcher m = p.matcher(textView.getText().toString());
		while (m.find()) {
	        // Empty "##" pairs are skipped. Each topic is located with indexOf, which gives the
	        // first place that text occurs, and gets a click span that looks the topic up plus a
	        // colored span without underline.
	        if(m.group(1).length()>0){
				 builder.setSpan(new Clickable(new OpenLabelOnClickListener("#"+m.group(1)+"#")), textView.getText().toString().indexOf("#"+m.group(1)+"#"), textView.getText().toString().indexOf("#"+m.group(1)+"#")+("#"+m.group(1)+"#").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				 builder.setSpan(new URLSpanNoUnderline("#"+m.group(1)+"#"), textView.getText().toString().indexOf("#"+m.group(1)+"#"), textView.getText().toString().indexOf("#"+m.group(1)+"#")+("#"+m.group(1)+"#").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
	    }
		Drawable drawable ;
		// Link icon by urltype: 1, 2 and 3 each have their own drawable, and any other value gets
		// the default one.
		if(urltype==1){
  		    drawable = context.getResources().getDrawable(R.drawable.icon_home_shopping);
		}else if(urltype==2){
			drawable = context.getResources().getDrawable(R.drawable.icon_home_download);
		}else if(urltype==3){
			drawable = context.getResources().getDrawable(R.drawable.icon_home_see);
		}else{
			drawable = context.getResources().getDrawable(R.drawable.icon_home_nolink);
		}
		// ImageSpan needs bounds set before it can draw; intrinsic size keeps the icon at its
		// natural size.
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		// Utils.getURLstr gives each URL with its start index; the ImageSpan covering those
		// characters draws the icon in place of the URL text.
		List<UrlPatternBean> list=Utils.getURLstr(textView.getText().toString());
		 for(int i=0;i<list.size();i++){
			  UrlPatternBean urltemp=list.get(i);
			  // urltype 99 still swaps in the icon but adds no click. Other types open the URL
			  // through OpenLinkOnClickListener.
			  if(urltype==99){
  			       ImageSpan span = new ImageSpan(drawable,ImageSpan.ALIGN_BASELINE);
  			       builder.setSpan(span, urltemp.getStart(), urltemp.getStart()+urltemp.getUrl().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE); 
			  }else{
				  ImageSpan span = new ImageSpan(drawable,ImageSpan.ALIGN_BASELINE);
				  builder.setSpan(span, urltemp.getStart(), urltemp.getStart()+urltemp.getUrl().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE); 
				  builder.setSpan(new Clickable(new OpenLinkOnClickListener(urltemp.getUrl())), urltemp.getStart(), urltemp.getStart()+urltemp.getUrl().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			   }
		 }
	    // LinkMovementMethod is what routes touches on the text to the ClickableSpans; without it
	    // the spans draw but never fire.
	    textView.setText(builder);   
		textView.setMovementMethod(LinkMovementMethod.getInstance());
	}
   class OpenLabelOnClickListener implements OnClickListener{
		private String label;
		public OpenLabelOnClickListener(String label){
			this.label=label;
		}
		@Override
		public void onClick(View v) {
			// The label still has its surrounding # signs, and that full text is the name
			// CheckLabelThread sends.
			new CheckLabelThread(label).execute();
		}
		
	}
 
 /** 
  * 查找标签或者话题
  */
 public class CheckLabelThread extends AsyncTask<LabelInfoBean,LabelInfoBean,LabelInfoBean> {
	 private String label;
	 private String errorStr=null;
	 /**
	  * Looks a topic up by name on a worker thread and then opens the matching screen.
	  */
	 public CheckLabelThread(String label){
		  this.label=label;
	 }
	 @Override
	   protected LabelInfoBean doInBackground(LabelInfoBean... params) {
		   LabelInfoBean labelInfo=null;
		    try{
			     // Request with code 10047 and the label as name.
			     Map<String, Object> parameterMap = new HashMap<String, Object>();
				 parameterMap.put("code", String.valueOf(10047));
				 parameterMap.put("context", context);
				 parameterMap.put("name", label);
				 Object object = MessageAdapter.AdapterCode(parameterMap);
				 if (object != null) {
					labelInfo = (LabelInfoBean)object;
				 }
		    }catch(Exception ex){
		    	errorStr=ex.getMessage();
		    }
		    return labelInfo;
	   }
	   @Override
	   protected void onPostExecute(LabelInfoBean result) {
		   // Nothing happens when the request threw. A found label with isactivity 1 opens
		   // ActionContent by activity id, any other found label opens HotLabelActivity with its
		   // id and content, and no match opens HotLabelActivity with an empty id and the raw
		   // label text.
		   if(errorStr==null || errorStr.equals("")){
			    if(result!=null){
			    	if(result.getIsactivity()==1){ //说明是活动
			    		Intent intent=new Intent(context,ActionContent.class);
			    		intent.putExtra("id", result.getActivityid());
						context.startActivity(intent);
			    	}else{
			        //设置数据
		        	Intent intent=new Intent(context,HotLabelActivity.class);
					intent.putExtra("id", result.getId());
					intent.putExtra("content", result.getContent());
					context.startActivity(intent);
			    	}
			    }else{
			    	Intent intent=new Intent(context,HotLabelActivity.class);
					intent.putExtra("id", "");
					intent.putExtra("content", label);
					context.startActivity(intent);
			    } 
		   }
	}
 }
 class OpenLinkOnClickListener implements OnClickListener{
		private String url;
		public OpenLinkOnClickListener(String url){
			this.url=url;
		}
		@Override
		public void onClick(View v) {
			Log.i("url", url);
			// Hands the URL to whatever app handles ACTION_VIEW for it.
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW,uri);
			context.startActivity(intent);
		}
		
	}
     private void setViewHight(View v){
     	// Makes the view a square as wide as the screen, such as 1080 by 1080, which the tag
     	// positions rely on.
     	ViewGroup.LayoutParams params = v.getLayoutParams();  
	    params.height=ScreenUtils.getScreenW();
	    params.width=ScreenUtils.getScreenW();
	    v.setLayoutParams(params);
     }
     //分享
     class SharedFriendOnClickListener implements OnClickListener{
 		private String bid;
 		public SharedFriendOnClickListener(String bid){
 			this.bid=bid;
 		}
 		@Override
 		public void onClick(View v) {
 			Intent intent=new Intent(context,SharedFriendActivity.class);
 			// The share screen gets the post id and type "1".
 			intent.putExtra("bid", bid);
 			intent.putExtra("type", "1");
 			context.startActivity(intent);
 		}
 		
 	}
 	
}
