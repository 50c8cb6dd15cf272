/*
 * Binds a list of BlogInfoBean records to the home feed ListView. For each record it picks one of
 * two rows: a large single-post row (picture, inline video, reaction bar, people tags) or a row
 * that stacks one small card per inner activity, blog or news entry. getView takes the layout from
 * getItemViewType and wires each control to an inner listener class that opens another activity,
 * bumps a reaction count, animates a flying icon or starts video. The fields indexPostion and
 * isPlaying are shared by the constructor's scroll listener, MyOnclick, MyVideoPlayCallback and
 * DownLoadFile, so a row's playback stops once it scrolls out of view. AsyncTask subclasses run
 * the label lookup, reaction upload and share-data download through MessageAdapter.AdapterCode,
 * and ShareDataThread hands its result to the QQ, WeChat or Weibo share helpers.
 */
package com.lorsarel.app.activity.mainpage.pageone.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.openapi.RefreshTokenApi;
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.lorsarel.app.R;
import com.lorsarel.app.TophotApplication;
import com.lorsarel.app.activity.mainpage.MainBaseInitActivity;
import com.lorsarel.app.activity.mainpage.action.ActionContent;
import com.lorsarel.app.activity.mainpage.otherpage.BlogDetailsActivity;
import com.lorsarel.app.activity.mainpage.otherpage.DetailsActivity;
import com.lorsarel.app.activity.mainpage.otherpage.HotLabelActivity;
import com.lorsarel.app.activity.mainpage.otherpage.JubaoActivity;
import com.lorsarel.app.activity.mainpage.otherpage.NewsActivity;
import com.lorsarel.app.activity.mainpage.otherpage.OtherCenterActivity;
import com.lorsarel.app.activity.mainpage.otherpage.SendGiftActivity;
import com.lorsarel.app.activity.mainpage.otherpage.SharedFriendActivity;
import com.lorsarel.app.activity.release.ReleaseOneStepActivity;
import com.lorsarel.app.adapter.MessageAdapter;
import com.lorsarel.app.info.ActivityInfoBean;
import com.lorsarel.app.info.BlogInfoBean;
import com.lorsarel.app.info.CirclepeopleInfoBean;
import com.lorsarel.app.info.LabelInfoBean;
import com.lorsarel.app.info.NewsInfoBean;
import com.lorsarel.app.info.ShareInfoBean;
import com.lorsarel.app.info.UrlPatternBean;
import com.lorsarel.app.myvideo.widget.MediaHelp;
import com.lorsarel.app.myvideo.widget.VideoBean;
import com.lorsarel.app.myvideo.widget.VideoSuperPlayer;
import com.lorsarel.app.pulltorefresh.PullToRefreshListView;
import com.lorsarel.app.util.CheckNull;
import com.lorsarel.app.util.DataCacheShared;
import com.lorsarel.app.util.ScreenUtils;
import com.lorsarel.app.util.Utils;
import com.lorsarel.app.views.CircleImageView;
import com.lorsarel.app.views.RoundProgressBar;
import com.lorsarel.app.views.SelectableRoundedImageView;
import com.lorsarel.app.weibo.sdk.AccessTokenKeeper;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/*首页view适配器*/
@SuppressLint("NewApi")
public class HomeAdapter extends BaseAdapter {
	/**
	 * The caller's list is kept by reference, not copied, so setDatas and clearDatas change the
	 * caller's list in place and every count or position here reads that same list.
	 */
	private List<BlogInfoBean> datas;
	private Context context;
	private LayoutInflater mInflater;
	private int page;// 当前页码
	private int pagesize;// 单页记录数
	/**
	 * showPic picks one entry with the index (int)(Math.random() * 4), which is always 0 to 3, so
	 * this array must keep at least four drawables.
	 */
	int[] blackarr = { R.drawable.shi1, R.drawable.shi4, R.drawable.youl,
			R.drawable.zhangyu };// 表示黑的图片
	/**
	 * Used the same way as blackarr but for the praise reaction (lb 2), so it also needs at least
	 * four entries.
	 */
	int[] zankarr = { R.drawable.aixin, R.drawable.chun, R.drawable.icon_flw,
			R.drawable.zuanshi };// 表示赞的图片

	private MainBaseInitActivity mb;
    /**
     * Cached from mb so that the scroll listener can turn an adapter position into a list row,
     * counting the pull-to-refresh header views.
     */
    private PullToRefreshListView homelistview;

	/*播放视频所需变量*/
    private boolean isPlaying;//是否已经播放
    /**
     * Adapter position of the row whose video is playing, or -1 when none is. MyOnclick and
     * DownLoadFile set it, while closeVideo and the scroll listener reset it to -1.
     */
    private int indexPostion=-1;//全局变量,记录播放视频位置
    
    /**
     * Holds the reaction overlay views that showPic has added; MyAnimListener takes each one out
     * again when its animation set ends.
     */
    List<View> list=new ArrayList<View>();
	// 构造函数
	public HomeAdapter(Context con, List<BlogInfoBean> datas,
			MainBaseInitActivity mb) {
		super();
		this.context = con;
		this.datas = datas;
		this.mInflater = LayoutInflater.from(context);
		this.mb = mb;
        //因为是listview中的播放,所以这里又一个监听,看item是否滑出屏幕
	     homelistview=mb.homelistview;
        // setOnScrollListener replaces any listener already on the inner list, and this line
        // dereferences mb.homelistview, so the activity must have created its list before it
        // builds this adapter.
        mb.homelistview.getRefreshableView().setOnScrollListener(new OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                //这个判断,如果item已经从一个屏幕滚出,就直接停止播放（列表的位置含刷新头）
                int row = indexPostion + homelistview.getRefreshableView().getHeaderViewsCount();
                if ((row < homelistview.getRefreshableView().getFirstVisiblePosition() 
                		|| row > homelistview.getRefreshableView().getLastVisiblePosition())
                        && isPlaying) {
                    // The state is cleared before notifyDataSetChanged so that the rebuilt row
                    // comes back with its play button visible and not with the player view.
                    indexPostion = -1;
                    isPlaying = false;
                    HomeAdapter.this.notifyDataSetChanged();
                    MediaHelp.release();
                }
            }
        });
	}

	@Override
	public int getCount() {
		return datas.size();// 数据实体在这里提供了长度
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	// 重写这个方法，根据类型的判断，实现两种显示效果的展示

	@Override
	public int getItemViewType(int position) {
		// The result must lie in 0 to getViewTypeCount()-1; the two constants are 0 and 1. Type
		// "4" always takes the large row. Types "3", "2" and "1" take it only when their inner
		// list holds exactly one entry, so type "2" with two adblog entries, or any other type
		// string, gets ITEM_VIEW_TYPE_2. getType() must not be null, and for types "3", "2" and
		// "1" the matching list getter must not be null either.
		if (datas.get(position).getType().equals("4")) {
			return ViewHolderUser.ITEM_VIEW_TYPE_1;
		} else if (datas.get(position).getType().equals("3")
				&& datas.get(position).getActivitylist().size() == 1) {
			return ViewHolderUser.ITEM_VIEW_TYPE_1;
		} else if (datas.get(position).getType().equals("2")
				&& datas.get(position).getAdbloglist().size() == 1) {
			return ViewHolderUser.ITEM_VIEW_TYPE_1;
		} else if (datas.get(position).getType().equals("1")
				&& datas.get(position).getNewslist().size() == 1) {
			return ViewHolderUser.ITEM_VIEW_TYPE_1;
		} else {
			return ViewHolderNews.ITEM_VIEW_TYPE_2;
		}
	}

	// 提供两种Item的子项目
	@Override
	public int getViewTypeCount() {
		// Must match the number of distinct values getItemViewType can return, or ListView may
		// hand back a recycled view of the wrong layout.
		return 2;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// 得到精确的Item类型的判断
		int type = getItemViewType(position);
		// 对照，展示Item视图都需要一个view

		// 判断相同类型的Item才可以进行View的重用，否是两个界面完全不同，重用了会出现问题
		if (type == ViewHolderUser.ITEM_VIEW_TYPE_1) {// 用户发布
			// This branch ignores convertView: it inflates a new row and holder on every call, so
			// no listener, visibility or player state from an earlier record carries over into
			// this one.
			ViewHolderUser holderuser = new ViewHolderUser();// 创建一个ViewHolder
			convertView = mInflater.inflate(R.layout.row_home_item_one, null);// 实例化一个布局对象
			//找到布局文件的相应id组件
			holderuser.tv_uname = (TextView) convertView
					.findViewById(R.id.tv_uname);
			holderuser.iv_uhead = (CircleImageView) convertView
					.findViewById(R.id.iv_uhead);
			holderuser.img_tophot = (CircleImageView) convertView
					.findViewById(R.id.img_tophot);
			holderuser.tv_address = (TextView) convertView
					.findViewById(R.id.tv_address);
			holderuser.tv_updated = (TextView) convertView
					.findViewById(R.id.tv_updated);
			holderuser.contentimagelayout = (RelativeLayout) convertView
					.findViewById(R.id.contentimagelayout);
			holderuser.iv_pictureurl = (ImageView) convertView
					.findViewById(R.id.iv_pictureurl);
			holderuser.iv_videoplay = (ImageView) convertView
					.findViewById(R.id.iv_videoplay);
			holderuser.vv_videoview = (VideoSuperPlayer) convertView
					.findViewById(R.id.vv_videoview);
			holderuser.tv_baifenbi = (RoundProgressBar) convertView
					.findViewById(R.id.tv_baifenbi);
			holderuser.rl_activityactionlayout = (RelativeLayout) convertView
					.findViewById(R.id.rl_activityactionlayout);
			holderuser.iv_rightbottom = (CircleImageView) convertView
					.findViewById(R.id.iv_rightbottom);
			holderuser.tv_bianbian = (TextView) convertView
					.findViewById(R.id.tv_bianbian);
			holderuser.tv_zuanshi = (TextView) convertView
					.findViewById(R.id.tv_zuanshi);
			holderuser.tv_sharefriend = (ImageView) convertView
					.findViewById(R.id.tv_sharefriend);
			holderuser.iv_giftico = (ImageView) convertView
					.findViewById(R.id.iv_giftico);
			holderuser.tv_pinglun = (TextView) convertView
					.findViewById(R.id.tv_pinglun);
			holderuser.tv_content = (TextView) convertView
					.findViewById(R.id.tv_content);
			holderuser.btn_showquanren = (ImageView) convertView
					.findViewById(R.id.btn_showquanren);
			holderuser.tv_piclink = (ImageView) convertView
					.findViewById(R.id.tv_piclink);
			// The holder is stored as the tag, but this branch never reads it back, because it
			// does not reuse convertView.
			convertView.setTag(holderuser);

			BlogInfoBean btemp = datas.get(position);
			holderuser.tv_uname.setText(btemp.getUname());// 显示用户名
			Glide.with(context).load(btemp.getUhead()).into(holderuser.iv_uhead);//显示用户头像
			//头像点击事件
			holderuser.iv_uhead.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent it = new Intent(context, OtherCenterActivity.class);
					it.putExtra("userid", btemp.getUid());
					context.startActivity(it);
				}
			});
			//根据性别设置头像颜色
			holderuser.iv_uhead.setBorderWidth(3);
			// Gender "0" gets the red border and the icon_wm2 badge; any other value, including an
			// unknown one, gets the blue border and icon_man2. getGender() must not be null, since
			// equals is called on it.
			if (btemp.getGender().equals("0")) {
				holderuser.iv_uhead.setBorderColor(Color.rgb(207, 33, 31));
				Glide.with(context).load(R.drawable.icon_wm2).into(holderuser.img_tophot);//显示性别图标
			} else {
				holderuser.iv_uhead.setBorderColor(Color.rgb(32, 120, 185));
				Glide.with(context).load(R.drawable.icon_man2).into(holderuser.img_tophot);//显示性别图标
			}

			//是否是大V
			if (btemp.getIstophot() == 1) {//是大V则
				// The vipico badge is loaded after the gender badge into the same img_tophot view,
				// so for a record with getIstophot() == 1 it takes the gender badge's place and
				// the border turns red whatever the gender.
				Glide.with(context).load(R.drawable.vipico).into(holderuser.img_tophot);
				holderuser.iv_uhead.setBorderColor(Color.rgb(207, 33, 31));
			}
			//设置地址
			holderuser.tv_address.setVisibility(View.GONE);
			// The address is shown only when it is neither null nor empty; the news-row branch
			// below checks only for empty.
			if ((btemp.getAddress() != null)
					&& (!btemp.getAddress().equals(""))) {
				holderuser.tv_address.setVisibility(View.VISIBLE);
				holderuser.tv_address.setText(btemp.getAddress());
			} else {
				holderuser.tv_address.setVisibility(View.GONE);
			}
			holderuser.tv_updated.setText(btemp.getDatestr());//设置时间
			// setViewHight sizes the container as a square whose side is the screen width;
			// HandlerClass relies on this when it scales tag coordinates by screen width on both
			// axes.
			setViewHight(holderuser.contentimagelayout);//设置界面高度
			  //默认图片是不可见的
	        holderuser.iv_videoplay.setVisibility(View.GONE);
	        //如果是视频
			if (datas.get(position).getType().equals("4")) {
				// A type "4" post with a non-empty video URL shows its picture as a thumbnail plus
				// a play button that starts inline playback through MyOnclick. Without a video
				// URL, the picture opens the post's detail screen through
				// ShowBigPicOnClickListener with lb 0.
				if (btemp.getVideourl() != null
						&& !btemp.getVideourl().equals("")) {
					setViewHight(holderuser.iv_pictureurl);
					setViewHight(holderuser.vv_videoview);
					Glide.with(context).load(btemp.getPictureurl()).into(holderuser.iv_pictureurl);
					holderuser.iv_pictureurl.setVisibility(View.VISIBLE);
					holderuser.iv_videoplay.setVisibility(View.VISIBLE);
					
					// A new VideoBean is made on each bind, so the click listener always carries
					// the URL of the record bound at this position.
					VideoBean videobean=new VideoBean(btemp.getVideourl());
					holderuser.iv_videoplay.setOnClickListener(new MyOnclick(holderuser.iv_videoplay, holderuser.vv_videoview,videobean,position,holderuser));
				} else {
					setViewHight(holderuser.iv_pictureurl);
					Glide.with(context).load(btemp.getPictureurl()).placeholder(R.drawable.loadimage).into(holderuser.iv_pictureurl);
					holderuser.iv_pictureurl.setVisibility(View.VISIBLE);
					holderuser.iv_pictureurl.setOnClickListener(new ShowBigPicOnClickListener(btemp
							.getPictureurl(), 0, btemp));
					holderuser.iv_videoplay.setVisibility(View.GONE);
					holderuser.vv_videoview.setVisibility(View.GONE);
				}

				// The small corner image stays hidden unless getSubimg() is non-empty. Tapping it
				// opens BlogDetailsActivity for getSubid(), not for this post's own id.
				holderuser.iv_rightbottom.setVisibility(View.GONE);//如果此时时视频的话则动态加载的子图不可见
				if (btemp.getSubimg() != null
						&& !btemp.getSubimg().equals("")) {
					holderuser.iv_rightbottom.setBorderColor(Color.WHITE);
					holderuser.iv_rightbottom.setBorderWidth(3);Glide.with(context).load(btemp.getSubimg()).into(holderuser.iv_rightbottom);
					holderuser.iv_rightbottom
							.setOnClickListener(new OpenBlogDetailsActivityOnClickListener(btemp
									.getSubid()));
					holderuser.iv_rightbottom.setVisibility(View.VISIBLE);
				}

				holderuser.tv_content.setText(btemp.getContent());
				// changeText2 reads the text just set, so setText must come first; it then
				// replaces that text with a styled copy.
				changeText2(holderuser.tv_content, btemp.getUrltype());
			}
			 //如果是活动
			else if (datas.get(position).getType().equals("3")) {
				setViewHight(holderuser.iv_pictureurl);
				// getItemViewType sends a type "3" record here only when getActivitylist() has
				// exactly one entry, so get(0) is the whole list.
				Glide.with(context).load(btemp.getActivitylist().get(0).getImgpath()).into(holderuser.iv_pictureurl);
				holderuser.tv_content.setText(""
						+ btemp.getActivitylist().get(0).getDescription());
				changeText2(holderuser.tv_content, btemp.getUrltype());

				holderuser.iv_pictureurl.setVisibility(View.VISIBLE);
				holderuser.vv_videoview.setVisibility(View.INVISIBLE);
				holderuser.iv_pictureurl
						.setOnClickListener(new ShowBigPicOnClickListener(
								btemp.getActivitylist().get(0).getImgpath(),
								0, btemp));
				holderuser.iv_videoplay.setVisibility(View.GONE);
				holderuser.btn_showquanren.setVisibility(View.GONE);
			}
			//如果不是视频也不是活动(达人动态)
			else if (datas.get(position).getType().equals("2")) {
				setViewHight(holderuser.iv_pictureurl);
				Glide.with(context).load(btemp.getAdbloglist().get(0).getPictureurl()).into(holderuser.iv_pictureurl);
				holderuser.tv_content.setAutoLinkMask(Linkify.ALL);
				holderuser.tv_content.setText(btemp.getAdbloglist().get(0)
						.getContent());
				changeText2(holderuser.tv_content, btemp.getUrltype());

				holderuser.iv_pictureurl.setVisibility(View.VISIBLE);
				holderuser.vv_videoview.setVisibility(View.INVISIBLE);
				// Unlike the type "4" branch, this calls equals on getVideourl() directly, so a
				// type "2" record must carry a non-null video URL, even if empty.
				if (btemp.getVideourl().equals("")) {
					setViewHight(holderuser.iv_pictureurl);
					Glide.with(context).load(btemp.getPictureurl()).into(holderuser.iv_pictureurl);
					holderuser.iv_pictureurl.setVisibility(View.VISIBLE);
					holderuser.iv_pictureurl
							.setOnClickListener(new ShowBigPicOnClickListener(
									btemp.getPictureurl(), 0, btemp));
					holderuser.iv_videoplay.setVisibility(View.GONE);
					holderuser.vv_videoview.setVisibility(View.INVISIBLE);
				} else {
					setViewHight(holderuser.iv_pictureurl);
					Glide.with(context).load(btemp.getPictureurl()).into(holderuser.iv_pictureurl);
					holderuser.iv_pictureurl.setVisibility(View.VISIBLE);
					// This listener gets lb 1, and ShowBigPicOnClickListener acts only for lb 0,
					// so for a video post a tap on the picture does nothing and only the play
					// button starts playback.
					holderuser.iv_pictureurl
							.setOnClickListener(new ShowBigPicOnClickListener(
									btemp.getVideourl(), 1, btemp));
					holderuser.iv_videoplay.setVisibility(View.VISIBLE);
					holderuser.iv_videoplay.setOnClickListener(new MyOnclick(holderuser.iv_videoplay, holderuser.vv_videoview,new VideoBean(btemp.getVideourl()),position,holderuser));
				}

				holderuser.iv_rightbottom.setVisibility(View.GONE);//不是视频的话则动态加载的子图不可见
				if (btemp.getSubimg() != null
						&& !btemp.getSubimg().equals("")) {
					holderuser.iv_rightbottom.setBorderColor(Color.WHITE);
					holderuser.iv_rightbottom.setBorderWidth(3);
					Glide.with(context).load(btemp.getSubimg()).into(holderuser.iv_rightbottom);
					holderuser.iv_rightbottom
							.setOnClickListener(new OpenBlogDetailsActivityOnClickListener(btemp
									.getSubid()));
					holderuser.iv_rightbottom.setVisibility(View.VISIBLE);
				}
			} 
			//如果是资迅
			else if (datas.get(position).getType().equals("1")) {
				// News rows use the single news entry's image and content, but they do not run
				// changeText2 and set no click on the picture.
				setViewHight(holderuser.iv_pictureurl);
				Glide.with(context).load(btemp.getNewslist().get(0).getImgpath()).into(holderuser.iv_pictureurl);
				holderuser.tv_content.setText(""
						+ btemp.getNewslist().get(0).getContent());
				holderuser.iv_pictureurl.setVisibility(View.VISIBLE);
			}


			//判断是否是活动(是活动则活动栏不可见)
			if (!datas.get(position).getType().equals("3")) {
				holderuser.rl_activityactionlayout.setVisibility(View.VISIBLE);
				holderuser.tv_bianbian.setText(""+btemp.getBlack());
				// lb 1 marks the black reaction and lb 2 the praise reaction. Both listeners get
				// contentimagelayout, because showPic adds the animated icon into that layout.
				holderuser.tv_bianbian
						.setOnClickListener(new BlackClickListener(
								holderuser.contentimagelayout, 1, btemp.getId(),
								holderuser.tv_bianbian, btemp));
				holderuser.tv_zuanshi.setText(btemp.getPraise()+"");
				
				holderuser.tv_zuanshi
						.setOnClickListener(new BlackClickListener(
								holderuser.contentimagelayout, 2, btemp.getId(),
								holderuser.tv_zuanshi, btemp));
				// Only the blog id reaches SharedFriendActivity; the picture URL and blog type
				// passed here are stored but not forwarded.
				holderuser.tv_sharefriend
						.setOnClickListener(new SharedFriendOnClickListener(btemp
								.getId(), btemp.getSubimg(), btemp
								.getBlogtype()));
				holderuser.iv_giftico
						.setOnClickListener(new SendGiftOnClickListener());
				holderuser.tv_piclink
						.setOnClickListener(new LinkPicOnClickListener(btemp));
				holderuser.tv_pinglun.setText(""+ btemp.getCommentnumber());
				holderuser.tv_pinglun
						.setOnClickListener(new ShowDetailsOnClickListener(btemp));
				holderuser.btn_showquanren.setVisibility(View.GONE);
				// People tags are set up only when CheckNull reports the tag list, picture width
				// and picture height as all present; otherwise the tag button stays hidden.
				if ((!CheckNull.isNull(btemp.getBlogCirclepeoplelist()))
						&& (!CheckNull.isNull(btemp.getPwidth()))
						&& (!CheckNull.isNull(btemp.getPheight()))) {
					// A new HandlerClass is made on each bind, so its tag list belongs to this
					// row. sendMessage with arg1 1 does not add the tags inside getView; it queues
					// the adding on the main looper, so the tags start out shown.
					final HandlerClass h = new HandlerClass(
							holderuser.contentimagelayout, btemp
									.getBlogCirclepeoplelist(), btemp);

					Message msg = new Message();
					msg.arg1 = 1;
					h.sendMessage(msg);

					// The listener starts with bo false, so the first tap sends arg1 2 and removes
					// the tags queued above; later taps alternate between adding and removing.
					holderuser.btn_showquanren
							.setOnClickListener(new ShowCirclepeopleOnClickListener(
									btemp, holderuser.contentimagelayout, h));
					holderuser.btn_showquanren.setVisibility(View.VISIBLE);
				}
			} else {
				holderuser.rl_activityactionlayout.setVisibility(View.GONE);
			}
		} else if (type == ViewHolderNews.ITEM_VIEW_TYPE_2) {// 默认显示的类型
			// Because getViewTypeCount is 2, ListView only offers this branch a convertView that
			// came from this branch, so its tag is always a ViewHolderNews.
			ViewHolderNews holdernews = null;
			if (convertView == null) {
				holdernews = new ViewHolderNews();
				convertView = mInflater
						.inflate(R.layout.row_home_item_two, null);
				holdernews.tv_uname1 = (TextView) convertView
						.findViewById(R.id.tv_uname1);
				holdernews.iv_uhead = (CircleImageView) convertView
						.findViewById(R.id.iv_uhead);
				holdernews.img_tophot = (CircleImageView) convertView
						.findViewById(R.id.img_tophot);
				holdernews.tv_address = (TextView) convertView
						.findViewById(R.id.tv_address);
				holdernews.tv_updated = (TextView) convertView
						.findViewById(R.id.tv_updated);
				holdernews.newslayout = (LinearLayout) convertView
						.findViewById(R.id.newslayout);
				convertView.setTag(holdernews);
			} else {
				holdernews = (ViewHolderNews) convertView.getTag();
			}

			BlogInfoBean btemp = datas.get(position);
			holdernews.tv_uname1.setText(btemp.getUname());
			Glide.with(context).load(btemp.getUhead()).into(holdernews.iv_uhead);
			holdernews.iv_uhead.setBorderWidth(3);
			if (btemp.getGender().equals("0")) {
				holdernews.iv_uhead.setBorderColor(Color.rgb(207, 33, 31));
				Glide.with(context).load(R.drawable.icon_wm2).into(holdernews.img_tophot);
			} else {
				holdernews.iv_uhead.setBorderColor(Color.rgb(32, 120, 185));
				Glide.with(context).load(R.drawable.icon_man2).into(holdernews.img_tophot);
			}

			// 是否是大V
			if (btemp.getIstophot() == 1) {
				holdernews.img_tophot.setVisibility(View.VISIBLE);
				Glide.with(context).load(R.drawable.vipico).into(holdernews.img_tophot);
			}
			holdernews.iv_uhead.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent it = new Intent(context, OtherCenterActivity.class);
					it.putExtra("userid", btemp.getUid());
					context.startActivity(it);
				}
			});

			holdernews.tv_address.setVisibility(View.GONE);
			// getAddress() must not be null here, since equals is called on it without the null
			// check the other branch uses.
			if (btemp.getAddress().equals("")) {
				holdernews.tv_address.setVisibility(View.GONE);
			} else {
				holdernews.tv_address.setVisibility(View.VISIBLE);
				holdernews.tv_address.setText(btemp.getAddress());
			}
			holdernews.tv_updated.setText(btemp.getUpdated());
			// The row may be recycled from another record, so its old cards are removed before
			// this record's cards are added.
			holdernews.newslayout.removeAllViews();

			// 判断是什么类型
			if (btemp.getType().equals("3")) {// 如果是活动

				// One card is added per activity entry; activity cards hide the comment count and
				// get no click handler.
				for (int i = 0; i < btemp.getActivitylist().size(); i++) {
					final ActivityInfoBean aib = btemp.getActivitylist()
							.get(i);
					View vtemp = mInflater
							.inflate(R.layout.page_home_item, null);
					RelativeLayout layout1 = (RelativeLayout) vtemp
							.findViewById(R.id.rl_all);
					SelectableRoundedImageView iv_pic = (SelectableRoundedImageView) vtemp
							.findViewById(R.id.iv_pic);
					Glide.with(context).load(aib.getImgpath()).into(iv_pic);
					TextView tv_title = (TextView) vtemp
							.findViewById(R.id.tv_title);
					tv_title.setText(aib.getTitle());
					TextView tv_content = (TextView) vtemp
							.findViewById(R.id.tv_content);
					tv_content.setText(aib.getContent());
					TextView tv_relpasenum = (TextView) vtemp
							.findViewById(R.id.tv_relpasenum);
					tv_relpasenum.setVisibility(View.GONE);
					holdernews.newslayout.addView(vtemp);
				}
			}
			// 是达人动态
			else if (btemp.getType().equals("2")) {

				// Blog cards show the comment count and a visible play icon but get no click
				// handler, so tapping them does nothing.
				for (int i = 0; i < btemp.getAdbloglist().size(); i++) {
					final BlogInfoBean bib = btemp.getAdbloglist().get(i);
					View vtemp = mInflater
							.inflate(R.layout.page_home_item, null);
					ImageView iv_pic = (ImageView) vtemp
							.findViewById(R.id.iv_pic);
					Glide.with(context).load(bib.getPictureurl()).into(iv_pic);
					TextView tv_title = (TextView) vtemp
							.findViewById(R.id.tv_title);
					tv_title.setText(bib.getTitle());
					TextView tv_content = (TextView) vtemp
							.findViewById(R.id.tv_content);
					tv_content.setText(bib.getContent());
					TextView tv_relpasenum = (TextView) vtemp
							.findViewById(R.id.tv_relpasenum);
					tv_relpasenum.setText(""+ bib.getCommentnumber());
					ImageView iv_videoplay = (ImageView) vtemp
							.findViewById(R.id.iv_videoplay);
					iv_videoplay.setVisibility(View.VISIBLE);
					holdernews.newslayout.addView(vtemp);
				}
			}
			// 是资迅
			else if (btemp.getType().equals("1")) {
				// News cards open NewsActivity and pass it the entry's id, URL and title.
				for (int i = 0; i < btemp.getNewslist().size(); i++) {
					final NewsInfoBean nib = btemp.getNewslist().get(i);
					View vtemp = mInflater
							.inflate(R.layout.page_home_item, null);
					RelativeLayout rl_all = (RelativeLayout) vtemp
							.findViewById(R.id.rl_all);
					ImageView iv_pic = (ImageView) vtemp
							.findViewById(R.id.iv_pic);
					Glide.with(context).load(nib.getImgpath()).into(iv_pic);
					TextView tv_title = (TextView) vtemp
							.findViewById(R.id.tv_title);
					tv_title.setText(nib.getTitle());
					TextView tv_content = (TextView) vtemp
							.findViewById(R.id.tv_content);
					tv_content.setText(nib.getContent());
					TextView tv_relpasenum = (TextView) vtemp
							.findViewById(R.id.tv_relpasenum);
					tv_relpasenum.setText(""
							+ nib.getCommentnumber());
					// 点击新闻item，进入详情页
					rl_all.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Log.i("aa", nib.getUrl());
							Intent intent = new Intent(context,
									NewsActivity.class);
							intent.putExtra("id", nib.getId());
							intent.putExtra("url", nib.getUrl());
							intent.putExtra("title", nib.getTitle());
							context.startActivity(intent);
						}
					});
					holdernews.newslayout.addView(vtemp);
				}
			}
		}
		return convertView;
	}

	// 定义成员组件类,用户发布
	static class ViewHolderUser {

		/**
		 * Returned by getItemViewType for single-item rows; it must stay within 0 to 1 to fit
		 * getViewTypeCount.
		 */
		public static final int ITEM_VIEW_TYPE_1 = 0;
		private TextView tv_uname;// 用户名
		private TextView tv_address;// 地址
		private CircleImageView iv_uhead;// 头像
		private CircleImageView img_tophot;// 是否是热人
		private TextView tv_updated;// 时间
		private RelativeLayout contentimagelayout;
		private ImageView iv_pictureurl;// 图片
		private ImageView iv_videoplay;// 是否是视频
		private VideoSuperPlayer vv_videoview;// 视频播放界面
		private RoundProgressBar tv_baifenbi;// 百分比
		private TextView tv_bianbian;// 辩
		private TextView tv_zuanshi;// 赞
		private ImageView tv_sharefriend;// 转发
		private ImageView iv_giftico;// 礼物
		private TextView tv_pinglun;// 评论数
		private TextView tv_content;// 内容
		private RelativeLayout rl_activityactionlayout;
		private ImageView btn_showquanren;// 人物标签
		private CircleImageView iv_rightbottom;
		private ImageView tv_piclink;// 图片关联
	}

	// 定义成员组件类,新闻
	static class ViewHolderNews {
		public static final int ITEM_VIEW_TYPE_2 = 1;
		private TextView tv_uname1;// 用户名
		private TextView tv_address;// 地址
		private CircleImageView iv_uhead;// 头像
		private CircleImageView img_tophot;// 是否是热人
		private TextView tv_updated;// 时间
		private LinearLayout newslayout;// 整个新闻的布局
	}

	/* 给listview设置数据源 */
	public void setDatas(List<BlogInfoBean> datas) {
		// Appends to the current list rather than replacing it; to show a fresh page, call
		// clearDatas first.
		this.datas.addAll(datas);
		this.notifyDataSetChanged();
	}

	/* 清空数据 */
	public void clearDatas() {
		// Clears the list shared with the caller and redraws, which leaves an empty feed.
		this.datas.clear();
		this.notifyDataSetChanged();
	}

	// 打开转发给好友的界面
	class SharedFriendOnClickListener implements OnClickListener {
		private String bid;
		private String picurl;
		private int lb;

		public SharedFriendOnClickListener(String bid, String picurl, int lb) {
			super();
			this.bid = bid;
			this.picurl = picurl;
			this.lb = lb;
		}

		@Override
		public void onClick(View v) {
			// Type "1" is a fixed tag sent with every blog share from this adapter; JubaoActivity
			// is given the same value.
			Intent intent = new Intent(context, SharedFriendActivity.class);
			intent.putExtra("bid", bid);
			intent.putExtra("type", "1");
			context.startActivity(intent);
		}

	}

	// 打开送礼物的界面
	class SendGiftOnClickListener implements OnClickListener {

		public SendGiftOnClickListener() {
			super();
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(context, SendGiftActivity.class);
			context.startActivity(intent);
		}

	}

	// 现实popwindow
	private void showPopupWindow(View view, final String bid,
			final String picurl, final int lb) {
		// Builds the share popup. Each platform entry starts a ShareDataThread with a platform
		// code (3, 4, 2, 1 as mapped in ShareDataThread) and content type "1". When lb is 1 the
		// image-link entry is hidden.
		View contentView = LayoutInflater.from(context).inflate(
				R.layout.popwindow_sharefriend, null);
		// 设置按钮的点击事件
		TextView tv_friendquan = (TextView) contentView
				.findViewById(R.id.tv_friendquan);
		TextView tv_sina = (TextView) contentView.findViewById(R.id.tv_sina);
		TextView tv_weixin = (TextView) contentView.findViewById(R.id.tv_weixin);
		TextView tv_qq = (TextView) contentView.findViewById(R.id.tv_qq);
		TextView tv_piclink = (TextView) contentView
				.findViewById(R.id.tv_piclink);
		TextView tv_jubao = (TextView) contentView.findViewById(R.id.tv_jubao);
		if (lb == 1) {
			tv_piclink.setVisibility(View.GONE);
		}
		tv_friendquan.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				new ShareDataThread(3, bid, "1").execute();
			}
		});
		tv_sina.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				new ShareDataThread(4, bid, "1").execute();
			}
		});
		tv_weixin.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				new ShareDataThread(2, bid, "1").execute();
			}
		});

		tv_qq.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				new ShareDataThread(1, bid, "1").execute();
			}
		});
		// 相关图片
		tv_piclink.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,
						ReleaseOneStepActivity.class);
				intent.putExtra("tudongpath", picurl);
				intent.putExtra("tudongbid", bid);
				// Started through mb with request code 100, so the result comes back to that
				// activity's onActivityResult and not to the adapter.
				mb.startActivityForResult(intent,100);
			}
		});

		// 举报
		tv_jubao.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, JubaoActivity.class);
				intent.putExtra("bid", bid);
				intent.putExtra("type", "1");
				context.startActivity(intent);
			}
		});

		// 创建PopupWindow实例,宽高自适应内容
		final PopupWindow popupWindow = new PopupWindow(contentView,
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setTouchable(true);
		popupWindow.setTouchInterceptor(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				return false;
				// 这里如果返回true的话，touch事件将被拦截
				// 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
			}
		});
		// 设置背景图片， 必须设置，要不然无法dismiss
		popupWindow.setBackgroundDrawable(context.getResources().getDrawable(
				R.drawable.action_bg));
		// 获得屏幕的宽
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();

		int[] location = new int[2];
		int locationX = location[0];
		int locationY = location[1];
		view.getLocationOnScreen(location);
		// Opens the popup below the anchor when the anchor sits in the upper half of the screen,
		// and shifts it up otherwise. Example: height 1920 and anchor y 600 give 960 - 600 > 0, so
		// tempy is 50; anchor y 1200 gives -240, so tempy is -770.
		int tempy = 50;
		if ((height / 2 - location[1]) > 0)
			tempy = 50;
		else
			tempy = -770;

		// 设置位置
		popupWindow.showAsDropDown(view, -90, tempy, Gravity.NO_GRAVITY);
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


	/*话题标签点击，查询标签后跳转*/
	class OpenLabelOnClickListener implements OnClickListener {
		private String label;

		public OpenLabelOnClickListener(String label) {
			super();
			this.label = label;
		}

		@Override
		public void onClick(View v) {
			new CheckLabelThread(label).execute();
		}
	}

	/*链接点击，用浏览器打开*/
	class OpenLinkOnClickListener implements OnClickListener {
		private String url;

		public OpenLinkOnClickListener(String url) {
			super();
			this.url = url;
		}

		@Override
		public void onClick(View v) {
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			context.startActivity(intent);
		}
	}

	// 给话题标签和链接加上点击事件和图标
	public void changeText2(TextView textView, int urltype) {
		SpannableStringBuilder builder = new SpannableStringBuilder(textView
				.getText().toString());
		// The non-greedy group matches each #...# pair separately, so "a #x# b #y#" yields x and
		// y, and an empty "##" is skipped by the length test.
		Pattern p = Pattern.compile("#(.*?)#");
		Matcher m = p.matcher(textView.getText().toString());
		while (m.find()) {
			if (m.group(1).length() > 0) {
				// Span bounds come from indexOf, which finds the first occurrence, so when one tag
				// appears twice both matches style and link that first occurrence only.
				builder.setSpan(new Clickable(new OpenLabelOnClickListener("#"
						+ m.group(1) + "#")), textView.getText().toString()
						.indexOf("#" + m.group(1) + "#"),
						textView.getText()
								.toString()
								.indexOf("#" + m.group(1) + "#")
								+ ("#" + m.group(1) + "#").length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				// Added over the same range as the Clickable, so the tag is drawn in the red_bg
				// colour without an underline.
				builder.setSpan(new URLSpanNoUnderline("#" + m.group(1)
						+ "#"), textView.getText().toString()
						.indexOf("#" + m.group(1) + "#"),
						textView.getText()
								.toString()
								.indexOf("#" + m.group(1) + "#")
								+ ("#" + m.group(1) + "#").length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		// 描述所需的颜色对象和需要显示的图片资源
		Drawable drawable;
		// urltype values 1, 2 and 3 pick three different icons; any other value, including 99,
		// picks icon_home_nolink.
		if (urltype == 1)
			drawable = context.getResources().getDrawable(
					R.drawable.icon_home_shopping);
		else if (urltype == 2)
			drawable = context.getResources().getDrawable(
					R.drawable.icon_home_download);
		else if (urltype == 3)
			drawable = context.getResources().getDrawable(
					R.drawable.icon_home_see);
		else
			drawable = context.getResources().getDrawable(
					R.drawable.icon_home_nolink);

		// 必须设置图片的放大区域，否则不会在textview中显示该图片
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
				drawable.getIntrinsicHeight());

		// 抓取文本中的url
		List<UrlPatternBean> list = Utils.getURLstr(textView.getText()
				.toString());

		// 将每个字段添加图片前缀
		for (int i = 0; i < list.size(); i++) {
			// Each URL range that Utils.getURLstr reports gets an ImageSpan, so the icon is drawn
			// in place of the URL text. Example: start 10 with a 20-character URL covers 10 to 30.
			// With urltype 99 only the icon is set; otherwise a Clickable is also set that opens
			// the URL in a browser view.
			UrlPatternBean urltemp = list.get(i);
			if (urltype == 99) {// 不给链接
				// 绑定图片和描述的url信息
				ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);

				// 设置模型
				builder.setSpan(span, urltemp.getStart(), urltemp.getStart()
						+ urltemp.getUrl().length(),
						Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			} else {
				// 绑定图片和描述的url信息
				ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
				// 设置模型
				builder.setSpan(span, urltemp.getStart(), urltemp.getStart()
						+ urltemp.getUrl().length(),
						Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

				builder.setSpan(new Clickable(new OpenLinkOnClickListener(
						urltemp.getUrl())), urltemp.getStart(),
						urltemp.getStart() + urltemp.getUrl().length(),
						Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			}
			Log.i("len", builder.toString());
		}
		Log.i("len", builder.toString());

		// 将转换后的模型设置到TextView
		textView.setText(builder);
		// 启动Android默认的超链接打开行为
		textView.setMovementMethod(LinkMovementMethod.getInstance());
	}

	/**
	 * 查询话题标签，是活动则进入活动页，否则进入标签页
	 */
	public class CheckLabelThread extends
			AsyncTask<LabelInfoBean, LabelInfoBean, LabelInfoBean> {
		/**
		 * Holds the exception message from the background lookup; onPostExecute takes a non-empty
		 * value as failure and does nothing.
		 */
		private String errorStr = null;
		private String label;

		public CheckLabelThread(String label) {
			super();
			this.label = label;
		}

		/**
		 * Sends the label, which still has its surrounding # marks, with the context and a fixed
		 * request code to MessageAdapter.AdapterCode, and casts any non-null result to
		 * LabelInfoBean.
		 */
		protected LabelInfoBean doInBackground(LabelInfoBean... params) {
			LabelInfoBean labelInfo = null;
			try {
				HashMap<String, Object> parameterMap = new HashMap<String, Object>();
				parameterMap.put("code", String.valueOf(10047));
				parameterMap.put("context", context);
				parameterMap.put("name", label);
				Object object = MessageAdapter.AdapterCode(parameterMap);
				if (object != null) {
					labelInfo = (LabelInfoBean) object;
				}
			} catch (Exception ex) {
				this.errorStr = ex.getMessage();
			}
			return labelInfo;
		}

		/**
		 * A label flagged as an activity (getIsactivity() == 1) opens ActionContent with its
		 * activity id. Any other result opens HotLabelActivity with the label's id. A null result
		 * still opens HotLabelActivity, with an empty id and the raw label text.
		 */
		protected void onPostExecute(LabelInfoBean result) {
			if ((this.errorStr != null) && (!this.errorStr.equals(""))) {
			} else if (result != null) {
				if (result.getIsactivity() == 1) {
					Intent intent = new Intent(context, ActionContent.class);
					intent.putExtra("id", result.getActivityid());
					context.startActivity(intent);
				} else {
					Intent intent = new Intent(context, HotLabelActivity.class);
					intent.putExtra("id", result.getId());
					intent.putExtra("content", label);
					context.startActivity(intent);
				}
			} else {
				Intent intent = new Intent(context, HotLabelActivity.class);
				intent.putExtra("id", "");
				intent.putExtra("content", label);
				context.startActivity(intent);
			}
		}
	}

	/* 拼接slot点击事件 */
	class Clickable extends ClickableSpan implements OnClickListener {
		/**
		 * The wrapped listener does the real work; this one onClick(View) serves both as the
		 * ClickableSpan callback and as View.OnClickListener.
		 */
		private final View.OnClickListener mListener;

		public Clickable(View.OnClickListener l) {
			mListener = l;
		}

		@Override
		public void onClick(View v) {
			mListener.onClick(v);
		}
	}

	/* 自定义类实现UnderlineSpan，替代系统的URLSpan显示超链接 */
	public class URLSpanNoUnderline extends URLSpan {

		public URLSpanNoUnderline(String url) {
			super(url);
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			// super sets the default link colour and underline, then these two lines override
			// both, so the order matters.
			super.updateDrawState(ds);
			ds.setUnderlineText(false);
			ds.setColor(context.getResources().getColor(R.color.red_bg));
		}
	}

	/*获取分享内容后分享到相应平台*/
	public class ShareDataThread extends
			AsyncTask<ShareInfoBean, ShareInfoBean, ShareInfoBean> {
		/**
		 * Platform code chosen by the popup: 1 QQ, 2 WeChat chat, 3 WeChat timeline, 4 Sina, as
		 * the request comment notes. Any other value shares nothing.
		 */
		private String errorStr = null;
		private int lb = -1;
		private String bid;
		private String type;

		public ShareDataThread(int lb, String bid, String type) {
			super();
			this.lb = lb;
			this.bid = bid;
			this.type = type;
		}

		protected ShareInfoBean doInBackground(ShareInfoBean... params) {
			ShareInfoBean shareInfo = null;
			try {
				HashMap<String, Object> parameterMap = new HashMap<String, Object>();
				parameterMap.put("code", String.valueOf(10064));
				parameterMap.put("context", context);
				parameterMap.put("uid",
						DataCacheShared.readData(context, "userid"));
				parameterMap.put("tid", bid);
				parameterMap.put("type", type);
				parameterMap.put("platform", lb);// 1.qq,2.微信,3.朋友圈,4.新浪
				Object object = MessageAdapter.AdapterCode(parameterMap);
				if (object != null) {
					shareInfo = (ShareInfoBean) object;
				}
				// Downloads the whole minipic into memory in 4096-byte chunks and keeps it as
				// byteimg; the WeChat thumbnail and both Weibo bitmaps are built from these bytes.
				// Any exception here, including one raised by a null share result, is caught and
				// its message stored in errorStr.
				InputStream is = new URL(shareInfo.getMinipic()).openStream();
				ByteArrayOutputStream output = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				while (true) {
					int n = is.read(buffer);
					if (-1 == n) {
						break;
					}
					output.write(buffer, 0, n);
				}
				shareInfo.setByteimg(output.toByteArray());
				output.close();
				is.close();
			} catch (Exception ex) {
				this.errorStr = ex.getMessage();
			}
			return shareInfo;
		}

		/**
		 * A non-empty error message is shown as a toast. If the exception had a null message,
		 * errorStr stays null and a non-null result is still shared.
		 */
		protected void onPostExecute(ShareInfoBean result) {
			if ((this.errorStr != null) && (!this.errorStr.equals(""))) {
				Toast.makeText(context, this.errorStr, Toast.LENGTH_LONG).show();
			} else if (result != null) {
				switch (lb) {
				case 1:
					shareqq(result);
					break;
				case 2:
					shareweixin(result, 1);
					break;
				case 3:
					shareweixin(result, 0);
					break;
				case 4:
					sharesina1(result);
					break;
				}
			}
		}
	}

	/**
	 * Uploads one reaction to the server; the list it returns is not read, because no
	 * onPostExecute is defined, so the counts already raised on screen by BlackClickListener stay
	 * as they are.
	 */
	public class SendBlackZanThread extends
			AsyncTask<List<BlogInfoBean>, List<BlogInfoBean>, List<BlogInfoBean>> {
		private String errorStr = null;
		private int lb;
		private String bid;

		public SendBlackZanThread(int lb, String bid) {
			super();
			this.lb = lb;
			this.bid = bid;
		}

		protected List<BlogInfoBean> doInBackground(
				List<BlogInfoBean>... params) {
			List<BlogInfoBean> blogList = null;
			try {
				HashMap<String, Object> parameterMap = new HashMap<String, Object>();
				// lb 2 (praise) selects one request code and every other value selects the other,
				// so lb 1 (black) takes the else branch.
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
				if (object != null) {
					blogList = (List<BlogInfoBean>) object;
				}
			} catch (Exception ex) {
				this.errorStr = ex.getMessage();
			}
			return blogList;
		}
	}

	/**** 按钮事件 ***/
	// 辩
	class BlackClickListener implements OnClickListener {
		private int lb;
		private String bid;
		private TextView tv;
		private BlogInfoBean btemp;
		RelativeLayout contentimagelayout;

		public BlackClickListener(RelativeLayout c, int lb, String bid,
				TextView tv, BlogInfoBean b) {
			super();
			this.contentimagelayout = c;
			this.lb = lb;
			this.bid = bid;
			this.tv = tv;
			this.btemp = b;
		}

		@Override
		public void onClick(View v) {
			// The count is read back from the label and must parse as an integer, which holds
			// while it is the number set from getBlack() or getPraise(). Example: "7" becomes 8,
			// is stored in the bean and shown, and only then is the request sent.
			int temp = Integer.valueOf(tv.getText().toString());
			if (lb == 1) {// 表示扁
				temp++;
				btemp.setBlack(temp);
				tv.setText(""+btemp.getBlack());
			} else {
				temp++;
				btemp.setPraise(temp);
				tv.setText(""+btemp.getPraise());
			}
			new SendBlackZanThread(lb, bid).execute();
			// 显示图片效果
			int[] location = new int[2];
			// The tapped button's screen coordinates become the offsets that showPic passes to the
			// float setPosition.
			v.getLocationOnScreen(location);
			int x = location[0];
			int y = location[1];
			showPic(x, y, this.contentimagelayout, lb);

		}
	}

	/**
	 * Returning true consumes every touch, so a view carrying this listener gets no click or
	 * scroll from its own touch handling.
	 */
	public class ShowVideoPlayerOnTouchListener implements OnTouchListener {
		ViewHolderUser holderuser;

		public ShowVideoPlayerOnTouchListener(ViewHolderUser holderuser) {
			super();
			this.holderuser = holderuser;
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			return true;
		}
	}

	/*动态添加人物标签子界面*/
	class HandlerClass extends Handler {
		/**
		 * Holds the tag views for one row. arg1 1 adds a tag per person, and any other value
		 * removes every tag added so far.
		 */
		private RelativeLayout showlayout;
		private List<CirclepeopleInfoBean> circlelist;
		private List<FrameLayout> listlayout;
		private Double picw;
		private Double pich;

		public HandlerClass(RelativeLayout rl, List<CirclepeopleInfoBean> l,
				BlogInfoBean info) {
			showlayout = rl;
			circlelist = l;
			// pwidth and pheight must be numeric strings, or parseDouble throws during getView.
			picw = Double.parseDouble(info.getPwidth());
			pich = Double.parseDouble(info.getPheight());
			listlayout = new ArrayList<FrameLayout>();
		}

		@Override
		public void handleMessage(Message msg) {
			// arg1为1时添加人物标签，否则移除已添加的标签
			super.handleMessage(msg);
			if (msg.arg1 == 1) {
				for (int i = 0; i < circlelist.size(); i++) {
					LayoutInflater layoutInflater = (LayoutInflater) context
							.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					View view = layoutInflater.inflate(R.layout.tag, null);
					TextView text = (TextView) view.findViewById(R.id.tag_text);
					text.setText(""+circlelist.get(i).getUsername());
					FrameLayout layout = (FrameLayout) view
							.findViewById(R.id.tag_layout);
					showlayout.addView(layout);

					// 比率转换
					Double x = Double.valueOf(circlelist.get(i).getX());
					Double y = Double.valueOf(circlelist.get(i).getY());
					layout.setOnClickListener(new OpenOtherCenterOnClickListener(circlelist.get(i).getUid()));
					listlayout.add(layout);
					// Tag x and y are fractions scaled by screen width on both axes, which fits
					// the square, screen-wide image container. Example: x 0.25 and y 0.5 on a
					// 1080-wide screen give offsets 270 and 540, which setPosition then clamps
					// inside the layout.
					setPosition(layout, (int) (x * ScreenUtils.getScreenW()),
							(int) (y * ScreenUtils.getScreenW()), showlayout);
				}
			} else {
				// listlayout is never cleared, so each removal pass walks every tag added by
				// earlier show messages as well.
				for (int i = 0; i < listlayout.size(); i++) {
					showlayout.removeView(listlayout.get(i));
				}
			}
		}
	}
	
	/*连接图片标签(跳入到发布界面)*/
	class LinkPicOnClickListener implements OnClickListener {
		BlogInfoBean b;

		public LinkPicOnClickListener(BlogInfoBean b) {
			super();
			this.b = b;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(context, ReleaseOneStepActivity.class);
			intent.putExtra("tudongpath", b.getPictureurl());
			intent.putExtra("tudongbid", b.getId());
			// Like the popup's image-link entry, this starts the release screen with the post's
			// picture and id, with request code 100 routed through mb.
			mb.startActivityForResult(intent,100);
		}
	}

	/*点击人头标签*/
	class ShowCirclepeopleOnClickListener implements OnClickListener {
		private BlogInfoBean info;
		private List<CirclepeopleInfoBean> circlelist;
		private boolean bo = false;// 表示现实

		private RelativeLayout showlayout;
		HandlerClass h;

		public ShowCirclepeopleOnClickListener(BlogInfoBean info,
				RelativeLayout rl, HandlerClass h) {
			this.info = info;
			this.circlelist = info.getBlogCirclepeoplelist();
			this.showlayout = rl;
			this.h = h;
		}

		@Override
		public void onClick(View v) {
			// bo false means the tags are shown, which matches the arg1 1 message getView sends at
			// bind time; each tap sends the opposite message and flips bo.
			if (bo == true) {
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

	/*点击查看评论*/
	class ShowDetailsOnClickListener implements OnClickListener {
		private BlogInfoBean bib;

		public ShowDetailsOnClickListener(BlogInfoBean bib) {
			super();
			this.bib = bib;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(context, DetailsActivity.class);
			// The whole BlogInfoBean goes into the intent, which requires it to be Serializable or
			// Parcelable; commentisopen is sent as a string.
			intent.putExtra("bib", bib);
			intent.putExtra("lb", "1");
			intent.putExtra("commentisopen", ""+ bib.getCommentisopen());
			context.startActivity(intent);
		}
	}

	/*点击头像查看个人中心*/
	class OpenOtherCenterOnClickListener implements OnClickListener {
		private String uid;

		public OpenOtherCenterOnClickListener(String uid) {
			super();
			this.uid = uid;
		}

		@Override
		public void onClick(View v) {
			Intent it = new Intent(context, OtherCenterActivity.class);
			it.putExtra("userid", uid);
			context.startActivity(it);
		}
	}

	/*点击子图打开动态详情*/
	class OpenBlogDetailsActivityOnClickListener implements OnClickListener {
		private String bean;

		public OpenBlogDetailsActivityOnClickListener(String bean) {
			super();
			this.bean = bean;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(context, BlogDetailsActivity.class);
			intent.putExtra("bid", bean);
			context.startActivity(intent);
		}
	}

	/*点击图片查看详情*/
	class ShowBigPicOnClickListener implements OnClickListener {
		private String path;
		private int lb = -1;// 表示是视频还是图片，0表示图片，1表示视频
		private BlogInfoBean bib;

		public ShowBigPicOnClickListener(String path, int lb, BlogInfoBean bib) {
			super();
			this.path = path;
			this.lb = lb;
			this.bib = bib;
		}

		@Override
		public void onClick(View v) {
			// Only lb 0 (picture) acts. Activities open ActionContent with the blog id, and every
			// other type opens BlogDetailsActivity.
			if (lb == 0) {
				if (bib.getType().equals("3")) {
					Intent intent = new Intent(context, ActionContent.class);
					intent.putExtra("id", bib.getId());
					context.startActivity(intent);
				} else {
					Intent intent = new Intent(context,
							BlogDetailsActivity.class);
					intent.putExtra("bid", bib.getId());
					context.startActivity(intent);
				}
			}
		}
	}

	/* 设置控键的大小为正方形的 */
	private void setViewHight(View v) {
		// The view must already have layout params, which it gets from inflation inside its row
		// layout. Width and height both become the screen width, which makes the view square.
		ViewGroup.LayoutParams params = v.getLayoutParams();
		params.height = ScreenUtils.getScreenW();
		params.width = ScreenUtils.getScreenW();

		v.setLayoutParams(params);
	}

	// 分享到QQ
	public void shareqq(ShareInfoBean result) {
		// Packs target URL, title, image URL and summary for QQ. context must be an Activity for
		// the cast below, and loginListener receives the outcome.
		Bundle bundle = new Bundle();
		bundle.putString(QQShare.SHARE_TO_QQ_TARGET_URL, result.getUrl());
		bundle.putString(QQShare.SHARE_TO_QQ_TITLE, result.getTitle());
		bundle.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, result.getPictureurl());
		bundle.putString(QQShare.SHARE_TO_QQ_SUMMARY, result.getDescription());
		bundle.putString(QQShare.SHARE_TO_QQ_APP_NAME, "返回tophot");
		TophotApplication.getTencent(context).shareToQQ((Activity) context,
				bundle, loginListener);
	}

	IUiListener loginListener = new BaseUiListener() {
		@Override
		protected void doComplete(JSONObject values) {
			Toast.makeText(context, "成功", Toast.LENGTH_LONG).show();
		}
	};

	private class BaseUiListener implements IUiListener {
		@Override
		public void onComplete(Object response) {
			// A null response, or a JSONObject with no keys, shows a failure toast; any other
			// response shows nothing. Casting assumes the SDK hands back a JSONObject.
			if (null == response) {
				Toast.makeText(context, "授权失败", Toast.LENGTH_LONG).show();
				return;
			}
			JSONObject jsonResponse = (JSONObject) response;
			if (null != jsonResponse && jsonResponse.length() == 0) {
				Toast.makeText(context, "失败", Toast.LENGTH_LONG).show();
			}
		}

		protected void doComplete(JSONObject values) {

		}

		@Override
		public void onError(UiError e) {

		}

		@Override
		public void onCancel() {

		}
	}

	// 分享到微信
	public void shareweixin(ShareInfoBean result, int lb) {
		// Flag 0 sends to the WeChat timeline and any other value to a chat session;
		// ShareDataThread passes 0 for code 3 and 1 for code 2.
		share(lb, result);
	}

	public void share(int flag, ShareInfoBean result) {
		// 保存在本地
		Map<String, String> dataMap = new HashMap<String, String>();
		// Writes wxtype as "2" through DataCacheShared before the request leaves.
		dataMap.put("wxtype", "2");
		DataCacheShared.writeData(context, dataMap);

		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = result.getUrl();
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = result.getTitle();
		msg.description = result.getDescription();

		// The thumbnail is the minipic bytes that ShareDataThread downloaded, not the shared
		// page's picture URL.
		msg.thumbData = result.getByteimg();
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("webpage");
		req.message = msg;
		req.scene = (flag == 0) ? SendMessageToWX.Req.WXSceneTimeline
				: SendMessageToWX.Req.WXSceneSession;

		TophotApplication.getWXapi(context).sendReq(req);
	}

	private String buildTransaction(final String type) {
		// The transaction id is the type followed by the current millisecond count, or just the
		// count when type is null, so two requests in different milliseconds get different ids.
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}

	// 分享到微博
	public void sharesina1(ShareInfoBean result) {
		  // Builds a Weibo message with text, image and webpage parts, all from the share result;
		  // the image and webpage parts need the downloaded minipic bytes.
		  WeiboMultiMessage weiboMessage = new WeiboMultiMessage(); //初始化微博的分享消息
		  weiboMessage.textObject = getTextObj(result); // 设置微博文本消息
		  weiboMessage.imageObject = getImageObj(result); // 设置微博图片消息
		  weiboMessage.mediaObject = getWebpageObj(result);// 设置微博支持分享链接
			 
		  SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
		  request.transaction = String.valueOf(System.currentTimeMillis());
		  request.multiMessage = weiboMessage;

		// 第三方程序发送请求消息到微博，唤起微博分享界面
		refreshTokenRequest();// 实时更新

		// AuthInfo carries the app key, redirect address and scope list that the Weibo SDK needs
		// to authorise when sending.
		AuthInfo authInfo = new AuthInfo(
				context,
				"YOUR_WEIBO_APP_KEY",
				"http://www.sina.com",
				"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");

		Oauth2AccessToken accessToken = AccessTokenKeeper
				.readAccessToken(context);
		// The stored token is sent if one exists; without it an empty string is sent.
		String token = "";
		if (accessToken != null) {
			token = accessToken.getToken();
		}
		// context must be an Activity. Exceptions from the SDK are only printed, and a cancel
		// shows a toast.
		TophotApplication.getIWeiboShareAPI(context).sendRequest((Activity)context, request,
				authInfo, token, new WeiboAuthListener() {

					@Override
					public void onWeiboException(WeiboException e) {
						 e.printStackTrace();
					}

					@Override
					public void onComplete(Bundle bundle) {
						Oauth2AccessToken newToken = Oauth2AccessToken.parseAccessToken(bundle);
					}

					@Override
					public void onCancel() {
						Toast.makeText(context, "取消", Toast.LENGTH_LONG)
								.show();
					}
				});
	}

	/**
	 * 创建文本消息对象。
	 * 
	 * @return 文本消息对象。
	 */
	private TextObject getTextObj(ShareInfoBean result) {
		TextObject textObject = new TextObject();
		textObject.text = result.getTitle();
		return textObject;
	}

	/**
	 * 创建图片消息对象。
	 * 
	 * @return 图片消息对象。
	 */
	private ImageObject getImageObj(ShareInfoBean result) {
		ImageObject imageObject = new ImageObject();
		// decodeByteArray needs a non-null byteimg; it returns null when the bytes are not a
		// decodable image.
		Bitmap bitmap = BitmapFactory.decodeByteArray(result.getByteimg(), 0,
				result.getByteimg().length);
		imageObject.setImageObject(bitmap);
		return imageObject;
	}

	/**
	 * 创建多媒体（网页）消息对象。
	 * 
	 * @return 多媒体（网页）消息对象。
	 */
	private WebpageObject getWebpageObj(ShareInfoBean result) {
		WebpageObject mediaObject = new WebpageObject();
		mediaObject.identify = Utility.generateGUID();
		mediaObject.title = result.getTitle();
		// An empty or null description is replaced with a single space, and defaultText is a space
		// too, so neither field is sent empty.
		if (result.getDescription() == null
				|| "".equals(result.getDescription()))
			mediaObject.description = " ";
		else
			mediaObject.description = result.getDescription();
		Bitmap bitmap = BitmapFactory.decodeByteArray(result.getByteimg(), 0,
				result.getByteimg().length);
		mediaObject.setThumbImage(bitmap);
		mediaObject.actionUrl = result.getUrl();
		mediaObject.defaultText = " ";
		return mediaObject;
	}

	private void refreshTokenRequest() {
		// Unlike sharesina1, this reads getRefreshToken() without a null check, so a stored token
		// must exist here. Both callbacks are empty, so the refresh result is not used.
		Oauth2AccessToken token = AccessTokenKeeper.readAccessToken(context);
		RefreshTokenApi
				.create(context)
				.refreshToken("YOUR_WEIBO_APP_KEY", token.getRefreshToken(),
						new RequestListener() {

							@Override
							public void onWeiboException(WeiboException arg0) {
							}

							@Override
							public void onComplete(String arg0) {
							}
						});
	}

    //用于点击视频播放的监听器
    class MyOnclick implements View.OnClickListener {
        ImageView mPlayBtnView;
        VideoSuperPlayer mSuperVideoPlayer;
        VideoBean videobean;
        int position;
        private ViewHolderUser holderuser;

        public MyOnclick(ImageView mPlayBtnView, VideoSuperPlayer mSuperVideoPlayer,VideoBean videobean,
                         int position,ViewHolderUser holderuser) {
            this.mPlayBtnView = mPlayBtnView;
            this.mSuperVideoPlayer = mSuperVideoPlayer;
            this.videobean=videobean;
            this.position=position;
            this.holderuser=holderuser;
        }

        @Override
        public void onClick(View v) {
            // Releases any current player first, then records this position and isPlaying for the
            // scroll listener. It swaps the play button for the player and plays the URL from
            // offset 0.
            MediaHelp.release();
            indexPostion = position;
            isPlaying = true;
            mPlayBtnView.setVisibility(View.GONE);
            mSuperVideoPlayer.setVisibility(View.VISIBLE);
            mSuperVideoPlayer.loadAndPlay(MediaHelp.getInstance(), videobean.getUrl(), 0, false);
            mSuperVideoPlayer.setVideoPlayCallback(new MyVideoPlayCallback(mPlayBtnView,mSuperVideoPlayer,videobean));
        }
    }

    /**
     * 视频的监听器
     */
    class MyVideoPlayCallback implements VideoSuperPlayer.VideoPlayCallbackImpl {
        ImageView mPlayBtnView;
        VideoSuperPlayer mSuperVideoPlayer;
        VideoBean videobean;

        public MyVideoPlayCallback(ImageView mPlayBtnView,VideoSuperPlayer mSuperVideoPlayer,VideoBean videobean) {
            this.mPlayBtnView = mPlayBtnView;
            this.videobean=videobean;
            this.mSuperVideoPlayer=mSuperVideoPlayer;
        }

        @Override
        public void onCloseVideo() {
            closeVideo();
        }

        @Override
        public void onSwitchPageType() {

            ((Activity)context).getRequestedOrientation();
        }

        @Override
        public void onPlayFinish() {
            closeVideo();
        }

        /**
         * Resets the shared state so the scroll listener stops watching this row, closes and
         * releases the player, and shows the play button again; video finish and the close button
         * both come here.
         */
        private void closeVideo() {
            isPlaying = false;
            indexPostion = -1;
            mSuperVideoPlayer.close();
            MediaHelp.release();
            mPlayBtnView.setVisibility(View.VISIBLE);
            mSuperVideoPlayer.setVisibility(View.GONE);
        }
    }

    /**
     * 下载Video文件异步Task  因为下载Video有进度条所以需要后台在开个线程下载
     */
    class DownLoadFile extends android.os.AsyncTask<String, Integer, String>{
        private String filename;
        private String path;
        private ViewHolderUser holderuser;
        private ImageView mPlayBtnView;
        private VideoSuperPlayer mSuperVideoPlayer;
        private int position;

        public DownLoadFile(String filename, String path,
                ViewHolderUser holderuser,int position) {
            super();
            this.filename = filename;
            this.path = path;
            this.holderuser = holderuser;
            this.mPlayBtnView=holderuser.iv_videoplay;
            this.mSuperVideoPlayer=holderuser.vv_videoview;
            this.position=position;
        }

        @SuppressLint("NewApi")
        @Override
        protected String doInBackground(String... params) {
            // Streams path into tophotCache/Camera_huancun/filename on external storage in
            // 1204-byte chunks. Each chunk publishes bytesum * 100 / content length as a
            // percentage; for example, 512000 of 1024000 bytes gives 50. Errors are printed and
            // the task still returns "".
            int bytesum = 0;
            int byteread = 0;
            URL url;
            try {
                url = new URL(path);
                URLConnection conn = url.openConnection();
                InputStream inStream = conn.getInputStream();
                FileOutputStream fs = new FileOutputStream(Environment.getExternalStorageDirectory()+"/tophotCache/Camera_huancun/"+filename);
                int LengthOfFile=conn.getContentLength();
                byte[] buffer = new byte[1204];
                while ((byteread = inStream.read(buffer)) != -1) {
                    bytesum += byteread;
                    System.out.println(bytesum);
                    publishProgress(bytesum * 100 / LengthOfFile);
                    fs.write(buffer, 0, byteread);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return "";
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // Runs on the UI thread, so the row's RoundProgressBar can be updated directly.
            holderuser.tv_baifenbi.setProgress(values[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Once the download task finishes, the downloaded file is played from local storage
            // exactly as MyOnclick plays a URL, and the same shared playback state is set.
            holderuser.tv_baifenbi.setVisibility(View.GONE);
            MediaHelp.release();

            indexPostion = position;
            isPlaying = true;
            mPlayBtnView.setVisibility(View.GONE);
            mSuperVideoPlayer.setVisibility(View.VISIBLE);
            mSuperVideoPlayer.loadAndPlay(MediaHelp.getInstance(),Environment.getExternalStorageDirectory()+"/tophotCache/Camera_huancun/"+filename, 0, false);
            VideoBean vb=new VideoBean(Environment.getExternalStorageDirectory()+"/tophotCache/Camera_huancun/"+filename);
            mSuperVideoPlayer.setVideoPlayCallback(new MyVideoPlayCallback(mPlayBtnView,mSuperVideoPlayer,vb));
        }
    }

    /**
     * 图片缩放的动画
     */
    public ScaleAnimation suofang(View v){

        // Grows the icon from nothing to 0.9 of its size around its centre in 200 ms; the view
        // argument is not read.
        ScaleAnimation animation = new ScaleAnimation(0f, 0.9f, 0f, 0.9f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(200);
        return animation;
    }

    /**
     * 图片旋转的动画
     */
    public RotateAnimation xuanzhuan(View v){
        // (int)(Math.random() * 71) gives 0 to 70, so the tilt is a whole number of degrees from
        // -35 to 35, applied over one second.
        int dushu=(int)(Math.random()*71)-35;
        RotateAnimation animation = new RotateAnimation(0, dushu, Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF,     0.5f);//以中心为轴进行旋转
        animation.setDuration(1000);
        return animation;
    }

    /**
     * 图片移动的动画
     */
    public TranslateAnimation yidong(View v){
        // gaodu is -200 to -160 and RELATIVE_TO_SELF multiplies it by the view's own height, so
        // the icon rises that many heights. X starts at 1.2 or 0.8 widths and ends at 0. The
        // duration is a random 10000 to 15000 ms.
        int gaodu=(int)(Math.random()*41)-200;
        int sudu=(int)(Math.random()*5001)+10000;
        int choiceor=(int)(Math.random()*2)+1;
        TranslateAnimation mytranslateanim1 = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, choiceor==1?1.2f:0.8f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,Animation.RELATIVE_TO_SELF, gaodu);
        mytranslateanim1.setDuration(sudu);
        return mytranslateanim1;
    }

    /**
     * 图片消失的动画
     */
    public AlphaAnimation xiaoshi(View v){
        // Fades out between 800 ms and 1600 ms, so the icon is already transparent long before the
        // 10 to 15 second move ends.
        AlphaAnimation aanim = new AlphaAnimation(1, 0);
        aanim.setDuration(800);
        aanim.setStartOffset(800);//让这个动画执行完后再执行
        return aanim;
    }
    //显示图片效果的组合动画
    private void showPic(float endx,float endy,RelativeLayout ll_layout,int lb){
        Log.i("showpic", "addview");
        // Inflates one reaction icon, picks a random black or praise image by lb, adds it to the
        // row's image layout, places it and starts the combined animation. AnimationSet(true)
        // makes all four parts share one interpolator.
        final View view=mInflater.inflate(R.layout.image_pic, null);
        LinearLayout linearlayout=(LinearLayout)view.findViewById(R.id.linearlayout);
        ImageView iv=(ImageView)view.findViewById(R.id.iv_img);
        if(lb==1)
            iv.setBackgroundResource(blackarr[(int) (Math.random() * 4) + 0]);
        else
            iv.setBackgroundResource(zankarr[(int) (Math.random() * 4) + 0]);

        list.add(linearlayout);
        ll_layout.addView(linearlayout);
        setPosition(linearlayout, endx, endy, ll_layout,lb);

        AnimationSet anim2 = new AnimationSet(true);
        anim2.setFillAfter(true);//要结束保留在界面，则需要设置true
        anim2.addAnimation(suofang(linearlayout));
        anim2.addAnimation(xuanzhuan(linearlayout));
        anim2.addAnimation(yidong(linearlayout));
        anim2.addAnimation(xiaoshi(linearlayout));

        linearlayout.startAnimation(anim2);
        anim2.setAnimationListener(new MyAnimListener(linearlayout,ll_layout));
    }
    /**
     * Tracks the end of one icon's animation set for the view and layout it was given.
     */
    class MyAnimListener implements Animation.AnimationListener{
        View v;
        RelativeLayout ll_layout;
        public MyAnimListener(View view,RelativeLayout ll_layout){
            v=view;
            this.ll_layout=ll_layout;
        }
        @Override
        public void onAnimationStart(Animation animation) {
        }
        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if(v!=null){
                Log.i("a", list.size()+"<<");
                // Removes the view only from list; it stays a child of ll_layout, kept transparent
                // by fillAfter.
                list.remove(v);
            }
        }
    }

    // 把人物标签放到指定位置，并限制在父布局内
    private void setPosition(View v, int dx, int dy, RelativeLayout showlayout) {
        // Adds the offsets to the view's current position and clamps it inside the parent.
        // Example: parent 1080 wide, view 200 wide, left 0 and dx 950 give 1150 ≥ 1080, so l
        // becomes 880. The margins are then written so later layout passes keep that spot. The
        // view must hold RelativeLayout.LayoutParams.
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
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) v
                .getLayoutParams();
        params.leftMargin = l;
        params.topMargin = t;
        v.setLayoutParams(params);
    }

    private void setPosition(View v, float dx, float dy,RelativeLayout ll_layout,int lb) {
        // Computes a clamped spot like the int version and lays the view out there once. The
        // margins it then writes override that spot on the next layout pass.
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

        Log.i("a", l + "=" + t + "=" + r + "=" + b);
        v.layout(l, t, r, b);
        RelativeLayout.LayoutParams params = (android.widget.RelativeLayout.LayoutParams) v
                .getLayoutParams();
        // The top margin is tied to the parent's bottom rather than to the tap. Example: height
        // 1080 gives topMargin 970 for lb 1. For lb 2 it gives leftMargin 100 and topMargin 940,
        // while lb 1 keeps its existing left margin.
        params.topMargin = ll_layout.getHeight()-110;
        if(lb==2){
            params.leftMargin=100;
            params.topMargin = ll_layout.getHeight()-140;
        }
        v.setLayoutParams(params);
    }
}
