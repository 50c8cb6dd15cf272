/*
 * Binds one blog's detail screen to a list: the header row shows the blog (author, picture or
 * cached video, text with topic and link spans, tag overlay, counters and action buttons), and
 * each later row shows one comment. getView fills both row kinds from the shared BlogInfoBean and
 * wires click, touch and swipe handlers. Those handlers launch other screens or run AsyncTasks
 * that call MessageAdapter.AdapterCode, then change the bean and refresh the list. Four fields
 * hold the header's video, cover and play icon, so any listener can stop playback before leaving.
 * Reply state is written into the caller's DetailsTypeBean and EditText.
 */
package com.lorsarel.app.activity.mainpage.otherpage.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.lorsarel.app.R;
import com.lorsarel.app.activity.mainpage.action.ActionContent;
import com.lorsarel.app.activity.mainpage.otherpage.BlogDetailsActivity;
import com.lorsarel.app.activity.mainpage.otherpage.HotLabelActivity;
import com.lorsarel.app.activity.mainpage.otherpage.OtherCenterActivity;
import com.lorsarel.app.activity.mainpage.otherpage.SharedFriendActivity;
import com.lorsarel.app.activity.mainpage.otherpage.ShowBigPicActivity;
import com.lorsarel.app.activity.release.ReleaseOneStepActivity;
import com.lorsarel.app.activity.userpage.LoginActivity;
import com.lorsarel.app.adapter.MessageAdapter;
import com.lorsarel.app.info.BlogCommentRespInfoBean;
import com.lorsarel.app.info.BlogInfoBean;
import com.lorsarel.app.info.CirclepeopleInfoBean;
import com.lorsarel.app.info.DetailsTypeBean;
import com.lorsarel.app.info.LabelInfoBean;
import com.lorsarel.app.info.UrlPatternBean;
import com.lorsarel.app.util.CheckNull;
import com.lorsarel.app.util.DataCacheShared;
import com.lorsarel.app.util.ScreenUtils;
import com.lorsarel.app.util.Utils;
import com.lorsarel.app.views.CircleImageView;
import com.lorsarel.app.views.RoundProgressBar;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BlogDetailsAdatper extends BaseAdapter {

	private Context context;
	private BlogInfoBean datas;//博客对象
	private LayoutInflater mInflater;
	private EditText et_subtext;
	/**
	 * Header video state shared by getView and the open-link, open-label, open-user and open-blog
	 * listeners; each reassignment in getView points these at the newest header row.
	 */
	private VideoView Vtemp; // 记录全局播放的视频对象
	private String pirtureurl; // 记录全局播放视频的图片地址
	private ImageView iv_pictureurl;// 记录全局播放的视频中图片对象
	private ImageView iv_videoplay;// 记录全局播放的视频中开始图标

	/**
	 * Four drawables per set; showPic picks one at random with an index from 0 to 3, so each array
	 * must keep at least four entries.
	 */
	int[] blackarr = { R.drawable.shi1, R.drawable.shi4, R.drawable.youl,
			R.drawable.zhangyu };// 踩图片集
	int[] zankarr = { R.drawable.aixin, R.drawable.chun, R.drawable.icon_flw,
			R.drawable.zuanshi };// 爱心图片集

	// 回复评论时记录回复对象和类型
	private DetailsTypeBean dtb;

	/**
	 * The EditText and DetailsTypeBean are kept as given, so reply hints and reply targets set by
	 * the comment rows' touch handler reach the caller's own objects.
	 */
	public BlogDetailsAdatper(Context c, BlogInfoBean data, EditText subtextview, DetailsTypeBean typebean) {
		context = c;
		datas = data;
		et_subtext = subtextview;
		mInflater = LayoutInflater.from(c);
		dtb = typebean;
	}

	@Override
	public int getCount() {
		// One header row plus one row per comment; with no comment list the count is 1, only the
		// header. For example, 5 comments give 6 rows.
		return datas.getBlogcommentresplist()!=null?datas.getBlogcommentresplist().size() + 1:1;
	}

	@Override
	public Object getItem(int position) {
		return datas.getBlogcommentresplist()!=null?datas.getBlogcommentresplist().get(position - 1): datas;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// Position 0 is always the blog header (type 0) and every later position is a comment
		// (type 1).
		return position == 0 ? 0 : 1;
	}

	@Override
	public int getViewTypeCount() {
		// Must equal the number of distinct values getItemViewType returns, or the list view's
		// recycling fails.
		return 2;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		// Any video still playing from an earlier header is stopped and its cover and play icon
		// restored. This runs before the header branch reassigns Vtemp below, so it reaches the
		// old views.
		if(Vtemp!=null&&Vtemp.isPlaying())//如果有播放
		{
			Vtemp.pause();
			Vtemp.stopPlayback();
			iv_pictureurl.setVisibility(View.VISIBLE);
			iv_videoplay.setVisibility(View.VISIBLE);
			

		}

		// convertView is replaced on every call by a fresh inflation, so holders are never reused
		// and every listener is bound anew.
		ViewHoldertop holdertop = null;
		ViewHolderlist holderlist = null;
		int type = getItemViewType(position);
		switch (type) {
		case 0:
			holdertop = new ViewHoldertop();
			convertView = mInflater.inflate(R.layout.row_blogdetails_top_item,
					null);
			holdertop.tv_uname = (TextView) convertView
					.findViewById(R.id.tv_uname);
			holdertop.iv_uhead = (CircleImageView) convertView
					.findViewById(R.id.iv_uhead);
			holdertop.img_tophot = (CircleImageView) convertView
					.findViewById(R.id.img_tophot);
			holdertop.tv_address = (TextView) convertView
					.findViewById(R.id.tv_address);
			holdertop.tv_updated = (TextView) convertView
					.findViewById(R.id.tv_updated);
			holdertop.contentimagelayout = (RelativeLayout) convertView
					.findViewById(R.id.contentimagelayout);
			holdertop.iv_pictureurl = (ImageView) convertView
					.findViewById(R.id.iv_pictureurl);
			holdertop.iv_videoplay = (ImageView) convertView
					.findViewById(R.id.iv_videoplay);
			holdertop.vv_videoview = (VideoView) convertView
					.findViewById(R.id.vv_videoview);
			// 下载进度
			holdertop.tv_baifenbi = (RoundProgressBar) convertView
					.findViewById(R.id.tv_baifenbi);
			
			// From here on the shared video fields refer to this newly inflated header.
			Vtemp=holdertop.vv_videoview;
			iv_pictureurl=holdertop.iv_pictureurl;
			iv_videoplay=holdertop.iv_videoplay;
			

			holdertop.rl_activityactionlayout = (RelativeLayout) convertView
					.findViewById(R.id.rl_activityactionlayout);
			holdertop.iv_rightbottom = (CircleImageView) convertView
					.findViewById(R.id.iv_rightbottom);
			holdertop.tv_bianbian = (TextView) convertView
					.findViewById(R.id.tv_bianbian);
			holdertop.tv_zuanshi = (TextView) convertView
					.findViewById(R.id.tv_zuanshi);
			holdertop.tv_sharefriend = (ImageView) convertView
					.findViewById(R.id.tv_sharefriend);// 分享给好友
			holdertop.tv_piclink = (ImageView) convertView
					.findViewById(R.id.tv_piclink);
			holdertop.tv_pinglun = (TextView) convertView
					.findViewById(R.id.tv_pinglun);
			holdertop.tv_content = (TextView) convertView
					.findViewById(R.id.tv_content);
			holdertop.btn_showquanren = (ImageView) convertView
					.findViewById(R.id.btn_showquanren);
			holdertop.tv_blogcommentlist_size = (TextView) convertView
					.findViewById(R.id.tv_blogcommentlist_size);

			convertView.setTag(holdertop);
			break;
		case 1:
			holderlist = new ViewHolderlist();
			convertView = mInflater.inflate(R.layout.row_details_item, null);
			holderlist.iv_uhead = (CircleImageView) convertView
					.findViewById(R.id.iv_uhead);
			holderlist.img_tophot = (CircleImageView) convertView
					.findViewById(R.id.img_tophot);
			holderlist.tv_name = (TextView) convertView
					.findViewById(R.id.tv_name);
			holderlist.tv_time = (TextView) convertView
					.findViewById(R.id.tv_time);
			holderlist.tv_content = (TextView) convertView
					.findViewById(R.id.tv_content);
			holderlist.bt_del = (Button) convertView
					.findViewById(R.id.bt_del);
			holderlist.hSView = (HorizontalScrollView)convertView
					.findViewById(R.id.hsv);
			holderlist.ll_content = (LinearLayout) convertView
					.findViewById(R.id.ll_content);
			// The content block is made exactly one screen wide; the swipe logic reads that width
			// back as actionW.
			setViewWidth(holderlist.ll_content);
			// x1 and y1 live in this per-row listener and carry the press position from
			// ACTION_DOWN to ACTION_UP.
			convertView.setOnTouchListener(new View.OnTouchListener() {
				float x1 = 0;
				float x2;
				float y1 = 0;
				float y2;
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					
					// position is the final parameter captured at bind time; the row's comment is
					// the list entry one below it, because row 0 is the header.
					BlogCommentRespInfoBean beantemp = datas.getBlogcommentresplist().get(position-1);
					// The tag is this row's ViewHolderlist, set after the listener is attached and
					// again at the end of binding.
					ViewHolderlist viewHolder =  (ViewHolderlist) v.getTag();
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						x1 = event.getX();
						y1 = event.getY();
						Log.i("aaa", x1+" = "+y1);
						break;
					case MotionEvent.ACTION_UP:
						int scrollX = viewHolder.hSView.getScrollX(); //获取滚动条的水平滚动位置
						int actionW = viewHolder.ll_content.getWidth();
						x2 = event.getX();
						y2 = event.getY();
						// A release that has not moved 6 px or more either way since the press
						// counts as a tap, and a tap sets up a reply rather than a swipe.
						if (Math.abs(x2 - x1) < 6&&Math.abs(y2-y1) < 6) {
	
							// A tap on one's own comment shows a notice and leaves the reply state
							// unchanged.
							if (DataCacheShared.readData(context,"userid").equals(beantemp.getUid())) {
								Toast.makeText(context, "自己不能回复自己", Toast.LENGTH_LONG).show();
								return true;
							}

							// 单击代码写在这里
							dtb.setOpuid(beantemp.getUid());
							
							// Type "3" is also the value the comment rows test to render the name
							// as "A回复了：B".
							dtb.setType("3");
							// 点击
							et_subtext.setHint("回复:" + beantemp.getUsername());
							
							return true;
						}
						// A release is snapped closed while under half the content width. For
						// example, with actionW of 1080 px a scrollX of 400 closes the row and 600
						// goes on to the open check.
						if (scrollX < actionW/2) {
							// 应该关闭内容
							viewHolder.hSView.smoothScrollTo(0, 0);
							Log.i("aaa", "close");
							return true;
						}
						// 应该打开删除
						if(DataCacheShared.readData(context,"userid").equals(beantemp.getUid())){
							// Only the signed-in user's own comment scrolls open to reveal the
							// delete action; other rows stay where they were released.
							viewHolder.hSView.smoothScrollTo(actionW, 0);
							Log.i("aaa", "open");
						}

						return true;
					// Moves go unconsumed only on the user's own comments; on anyone else's,
					// returning true consumes them.
					case MotionEvent.ACTION_MOVE:

						// 控制能否进行滑动删除
						if(DataCacheShared.readData(context,"userid").equals(beantemp.getUid())){
							return false;
						}else{
							return true;
						}
					}

					return false;
				}
			});

			convertView.setTag(holderlist);
			break;
		}

		switch (type) {
		case 0://博客信息的显示
			//从blogInfoBean取出博客对象
			final BlogInfoBean btemp = datas;
			// 用户名
			holdertop.tv_uname.setText(btemp.getUname());
			
			// 头像
			if(btemp.getUhead()!=null&&btemp.getUhead().equals("")){
				// An empty head URL loads the bundled default avatar; any other value is loaded as
				// given.
				Glide.with(context).load(R.drawable.pic_touxiang)
						.into(holdertop.iv_uhead);
			}else{
				Glide.with(context).load(btemp.getUhead())
						.into(holdertop.iv_uhead);
			}
			// 设置点击头像跳转到个人资料
			holdertop.iv_uhead.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {// 点击头像跳转
					Intent it = new Intent(context,
							OtherCenterActivity.class);
					it.putExtra(
							"userid", btemp.getUid());
					context.startActivity(it);
				}
			});
			
			//侧边框
			holdertop.iv_uhead.setBorderWidth(3);
			// 性别
			if(btemp.getGender()!=null&&btemp.getGender().equals("0")){
				// Gender "0" gets the red border and the icon_wm2 badge; every other value gets
				// the blue border and the icon_man2 badge.
				holdertop.iv_uhead.setBorderColor(Color
						.rgb(207, 33, 31));
				Glide.with(context).load(R.drawable.icon_wm2)
						.into(holdertop.img_tophot);
				
			}else{
				holdertop.iv_uhead.setBorderColor(Color
						.rgb(32, 120, 185));
				Glide.with(context).load(R.drawable.icon_man2)
						.into(holdertop.img_tophot);
			}
			// A flagged user overrides the gender badge with vipico and forces the red border.
			if(btemp.getIstophot()==1){
				holdertop.img_tophot.setVisibility(View.VISIBLE);
				Glide.with(context).load(R.drawable.vipico)
				.into(holdertop.img_tophot);
				holdertop.iv_uhead.setBorderColor(Color.rgb(207, 33,31));
			}
			// Hidden first, then shown again with the text only when the address is not an empty
			// string.
			holdertop.tv_address.setVisibility(View.GONE);
			
			// 显示地址
			if(btemp.getAddress()!=null&&btemp.getAddress().equals("")){//如果Address为空
				holdertop.tv_address.setVisibility(View.GONE);
				}else{
				holdertop.tv_address.setVisibility(View.VISIBLE);
				holdertop.tv_address.setText(btemp.getAddress());
			}
				

			// 显示时间
			holdertop.tv_updated.setText(btemp.getDatestr());

			// 头部显示的图片或者小视频
			holdertop.iv_pictureurl.setVisibility(View.GONE);
			// The image area is forced to a square one screen width on a side; the tag overlay
			// later relies on this square.
			setViewHight(holdertop.contentimagelayout);
			holdertop.iv_videoplay.setVisibility(View.GONE);
			// An empty or missing video URL means a picture-only blog, and tapping opens the large
			// picture. Any other value shows the cover with a play icon, and tapping plays the video.
			if (btemp.getVideourl() == null || btemp.getVideourl().equals("")) {
				setViewHight(holdertop.iv_pictureurl);
				Glide.with(context).load(btemp.getPictureurl())
				.into(holdertop.iv_pictureurl);
				holdertop.iv_pictureurl.setVisibility(View.VISIBLE);
				holdertop.iv_pictureurl
						.setOnClickListener(new ShowBigPicOnClickListener(
								btemp.getPictureurl(), 0));
				holdertop.iv_videoplay.setVisibility(View.GONE);
				holdertop.vv_videoview.setVisibility(View.GONE);
			} else {
				setViewHight(holdertop.iv_pictureurl);
				setViewHight(holdertop.vv_videoview);
				holdertop.vv_videoview.setVisibility(View.GONE);
				holdertop.iv_pictureurl.setVisibility(View.VISIBLE);
				holdertop.iv_videoplay.setVisibility(View.VISIBLE);
				Glide.with(context).load(btemp.getPictureurl())
			   .into(holdertop.iv_pictureurl);
				
				pirtureurl=btemp.getPictureurl();
				
				// The cover image, not the VideoView, takes the tap; the listener swaps in the
				// VideoView once a local copy exists.
				holdertop.iv_pictureurl
						.setOnClickListener(new ShowVideoPlayerOnClickListener(
								holdertop, btemp.getVideourl()));
			}

			// 右下角小图，点击打开关联博客
			holdertop.iv_rightbottom.setVisibility(View.GONE);
			// The small corner image appears only when a sub-image URL is present, and tapping it
			// opens the blog named by getSubid.
			if (btemp.getSubimg() != null && !btemp.getSubimg().equals("")) {
				holdertop.iv_rightbottom.setBorderColor(Color.WHITE);
				holdertop.iv_rightbottom.setBorderWidth(3);
				Glide.with(context).load(btemp.getSubimg())
				.into(holdertop.iv_rightbottom);
				holdertop.iv_rightbottom.setOnClickListener(new OpenBlogDetailsActivityOnClickListener(btemp.getSubid()));
				holdertop.iv_rightbottom.setVisibility(View.VISIBLE);
			}

			//正文
			// 显示博客正文
			if (btemp.getUsertype() != null
					&& btemp.getUsertype().equals("2")) {
				// Usertype "2" gets the platform's automatic linking of every recognised pattern;
				// all other users get topic and link spans from changeText2.
				holdertop.tv_content.setAutoLinkMask(Linkify.ALL);
				holdertop.tv_content.setText(btemp.getContent()
						+ "");
			} else {
				holdertop.tv_content.setText(btemp.getContent()
						+ "");
				// changeText2 reads the text just set, so the setText above must run first.
				changeText2(holdertop.tv_content,
						btemp.getUrltype());
			}
			//显示圈人
			holdertop.btn_showquanren.setVisibility(View.GONE);
			// The tag button appears only when the tagged-people list and both original picture
			// dimensions are present, since HandlerClass parses those dimensions in its
			// constructor.
			if (CheckNull.isNull(btemp.getBlogCirclepeoplelist())
					|| CheckNull.isNull(btemp.getPwidth())
					|| CheckNull.isNull(btemp.getPheight())) {
				// 没有圈人和原图尺寸算不出来的话之前就已经隐藏按钮了
			} else {
				holdertop.btn_showquanren
						.setOnClickListener(new ShowCirclepeopleOnClickListener(
								btemp, holdertop.contentimagelayout));
				holdertop.btn_showquanren.setVisibility(View.VISIBLE);

			}

			// 发图
			holdertop.tv_piclink.setVisibility(View.GONE);
			// Blog type 1 keeps the publish-with-this-picture button hidden; every other type
			// shows it.
			if (btemp.getBlogtype() == 1) {
				holdertop.tv_piclink.setVisibility(View.GONE);
			} else {
				holdertop.tv_piclink
						.setOnClickListener(new LinkPicOnClickListener(
								btemp));
				holdertop.tv_piclink.setVisibility(View.VISIBLE);
			}

			// 踩
			holdertop.tv_bianbian.setText(btemp.getBlack() + "");
			// Kind 1 is the dislike counter; BlackClickListener bumps this TextView, updates the
			// bean and sends the request.
			holdertop.tv_bianbian.setOnClickListener(new BlackClickListener(
					holdertop.contentimagelayout, 1, btemp.getId(),
					holdertop.tv_bianbian, btemp));

			// 赞
			holdertop.tv_zuanshi.setText("" + btemp.getPraise());
			// Kind 2 is the praise counter, handled by the same listener class.
			holdertop.tv_zuanshi.setOnClickListener(new BlackClickListener(
					holdertop.contentimagelayout, 2, btemp.getId(),
					holdertop.tv_zuanshi, btemp));
			
			
			holdertop.tv_sharefriend.setOnClickListener(new SharedFriendOnClickListener(btemp.getId()));
			
			// The caption uses the bean's comment count, not the size of the loaded list, so it
			// can show a total larger than the rows loaded so far.
			if(datas.getCommentnumber()==0)
			{
				holdertop.tv_blogcommentlist_size.setText("(暂无评论)");
			}else
			{
				holdertop.tv_blogcommentlist_size.setText("(共有"+btemp.getCommentnumber()+"条评论)");
			}
						
			break;
		case 1://评论列表的显示
			
			// Same offset as in getCount: comment row n shows list entry n-1.
			final BlogCommentRespInfoBean bcb = datas.getBlogcommentresplist()
					.get(position - 1);
			
			if (bcb.getImgpath()!=null&&!bcb.getImgpath().equals("")) {
				Glide.with(context).load(bcb.getImgpath())
				.into(holderlist.iv_uhead);
			} else {
				Glide.with(context).load(R.drawable.pic_touxiang)
				.into(holderlist.iv_uhead);
			}
			// 设置点击头像跳转到个人资料
			holderlist.iv_uhead.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {// 点击头像跳转
					Intent it = new Intent(context,
							OtherCenterActivity.class);
					it.putExtra(
							"userid", bcb.getUid());
					context.startActivity(it);
				}
			});

			holderlist.iv_uhead.setBorderWidth(3);
			// Same gender and flag rules as the header, but here the flag is compared as the
			// string "1".
			if (bcb.getGender().equals("0")) {
				holderlist.iv_uhead.setBorderColor(Color
						.rgb(207, 33, 31));
				Glide.with(context).load(R.drawable.icon_wm2)
						.into(holderlist.img_tophot);
			} else {
				holderlist.iv_uhead.setBorderColor(Color
						.rgb(32, 120, 185));
				Glide.with(context).load(R.drawable.icon_man2)
						.into(holderlist.img_tophot);
			}
			
			if(bcb.getIstophot().equals("1")){
				Glide.with(context).load(R.drawable.vipico)
				.into(holderlist.img_tophot);
				holderlist.iv_uhead.setBorderColor(Color.rgb(207, 33,31));
			}

			// 评论的用户名
			if (bcb.getType().equals("3")) {
				// Replies show both names with the replied-to user after the marker; other
				// comments show only the author.
				holderlist.tv_name.setText(bcb.getUsername() + "回复了："
						+ bcb.getOpusername());

			} else {
				holderlist.tv_name.setText(bcb.getUsername());
			}

			// 评论的内容
			holderlist.tv_content.setText(bcb.getContent());
			// 评论的时间
			holderlist.tv_time.setText(bcb.getCreated());
			
			
			// The delete listener carries the row position so the finished task can remove the
			// matching entry.
			holderlist.bt_del.setOnClickListener(new DelMsgOnClickListener(bcb.getId(),position,holderlist));
			
			convertView.setTag(holderlist);
			
			break;
		}

		return convertView;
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

	private int page;// 外部传回的第几页
	private int pagesize;

	/**
	 * Replaces the whole blog, header included, and redraws every row.
	 */
	public void setDatas(BlogInfoBean datas) {
		this.datas = datas;
		this.notifyDataSetChanged();
	}

	// 加载更多的时候用
	public void setDatasList(List<BlogCommentRespInfoBean> dalist) {
		// Appends a further page to the current list in place; this requires the current blog's
		// comment list to be non-null.
		this.datas.getBlogcommentresplist().addAll(dalist);
		this.notifyDataSetChanged();
	}
	/**跳转到其他界面点击链接的监听**/
	class OpenLabelOnClickListener implements View.OnClickListener {

		private String label;

		public OpenLabelOnClickListener(String label) {
			this.label = label;
		}

		@Override
		public void onClick(View v) {
			// Stopping the video before the lookup keeps it from playing behind the next screen.
			if(Vtemp!=null&&Vtemp.isPlaying())//如果有播放
			{
				Vtemp.pause();
				Vtemp.stopPlayback();
				Vtemp.setVisibility(View.GONE);
				iv_pictureurl.setVisibility(View.VISIBLE);
				iv_videoplay.setVisibility(View.VISIBLE);
			}
			// The topic text, with its # marks, is resolved on a background task that then picks
			// the target screen.
			new CheckLabelThread(label).execute();
		}

	}

	class OpenOtherCenterOnClickListener implements View.OnClickListener {

		private String uid;

		public OpenOtherCenterOnClickListener(String uid) {
			this.uid = uid;
		}

		@Override
		public void onClick(View v) {
			if(Vtemp!=null&&Vtemp.isPlaying())//如果有播放
			{
				Vtemp.pause();
				Vtemp.stopPlayback();
				Vtemp.setVisibility(View.GONE);
				iv_pictureurl.setVisibility(View.VISIBLE);
				iv_videoplay.setVisibility(View.VISIBLE);
			}
			Intent it = new Intent(context, OtherCenterActivity.class);
			it.putExtra("userid", uid);
			context.startActivity(it);
		}
		
	}
	
	@SuppressLint({ "NewApi" })
	class ShowVideoPlayerOnClickListener implements View.OnClickListener{
		
		private String path;
		private ViewHoldertop holderuser;
		
		public ShowVideoPlayerOnClickListener(ViewHoldertop holder,String videourl) {
			this.holderuser=holder;
			this.path=videourl;
		}

		@Override
		public void onClick(View v) {
			
			Log.i("a", path.substring(path.lastIndexOf("/") + 1));
			
			// Downloaded videos are cached in one directory on external storage, created on first
			// use.
			File cacheDir = new File(Environment.getExternalStorageDirectory()
					+ "/tophotCache/Camera_huancun/");
			if (!cacheDir.exists()) {
				cacheDir.mkdirs();
				
			} 
			// The cache name is the part after the last slash, so ".../v/clip.mp4" is stored as
			// "clip.mp4"; two URLs ending in the same name share one file.
			File file = new File(Environment.getExternalStorageDirectory()
					+ "/tophotCache/Camera_huancun/"
					+ path.substring(path.lastIndexOf("/") + 1));
			//如果视频文件存在
			if (file.exists()) {
				Log.i("msg", "存在");
				
				// A cached copy plays at once: the VideoView replaces the cover and the play icon.
				holderuser.vv_videoview.setVisibility(View.VISIBLE);
				holderuser.iv_videoplay.setVisibility(View.GONE);
				holderuser.iv_pictureurl.setVisibility(View.GONE);
				holderuser.vv_videoview.setVideoPath(Environment
						.getExternalStorageDirectory()
						+ "/tophotCache/Camera_huancun/"
						+ path
								.substring(path.lastIndexOf("/") + 1));
				holderuser.vv_videoview.setBackgroundColor(0);
				holderuser.vv_videoview.requestFocus();
				holderuser.vv_videoview.start();
				// 播放完成后，显示图片和播放按钮
				holderuser.vv_videoview.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						// After playback the cover and play icon return over the stopped
						// VideoView.
						holderuser.iv_pictureurl.setVisibility(View.VISIBLE);
						holderuser.iv_videoplay.setVisibility(View.VISIBLE);

					}
				});
			} else {
				Log.i("msg", "不存在");
				// 进行缓存
				holderuser.iv_videoplay.setVisibility(View.GONE);
				// No cached copy yet: the play icon is hidden while DownLoadFile fetches the file
				// and starts playback when done.
				new DownLoadFile(path
						.substring(path.lastIndexOf("/") + 1), path,holderuser).execute();
			}

		}
		
	}
	
	// 分享给好友
	class SharedFriendOnClickListener implements View.OnClickListener
	{
		private String bid;
		
		public SharedFriendOnClickListener(String bid) {
			this.bid=bid;
		}
		
		@Override
		public void onClick(View v) {
			// Type "1" is what this adapter passes to the share screen along with the blog id.
			Intent intent=new Intent(context, SharedFriendActivity.class);
			intent.putExtra("bid", bid);
			intent.putExtra("type", "1");
			context.startActivity(intent);
		}
	}
	/******** 自定义异步线程类下载图片或文件 */
	class DownLoadFile extends AsyncTask<String, Integer, String> {
		private String filename;
		private String path;

		private ViewHoldertop holderuser;

		public DownLoadFile(String filename, String path,ViewHoldertop holder) {
			this.filename = filename;
			this.path = path;
			this.holderuser = holder;
		}

		@SuppressLint("NewApi") @Override
		protected String doInBackground(String... params) {
			URL url;
			
			int bytesum = 0;
			int byteread = 0;
			
			try {
				// Runs off the UI thread; streams the URL straight into the cache file that
				// ShowVideoPlayerOnClickListener checks for.
				url = new URL(path);
				URLConnection conn = url.openConnection();
				InputStream inStream = conn.getInputStream();
				FileOutputStream fs = new FileOutputStream(Environment
						.getExternalStorageDirectory()
						+ "/tophotCache/Camera_huancun/" + filename);

				
				byte[] buffer = new byte[1204];
				
				// The server-reported length is the denominator for the percentage below.
				int lengthoffile = conn.getContentLength();

				while ((byteread = inStream.read(buffer)) != -1) {
					bytesum += byteread;
					System.out.println(bytesum);
					
					// Progress is the percentage of bytes read so far; for example, 60,000 of
					// 240,000 bytes publishes 25.
					publishProgress(bytesum * 100 / lengthoffile);
					fs.write(buffer, 0, byteread);

				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				return null;
			} catch (IOException e) {
				e.printStackTrace();
				// An I/O failure deletes the partial file, so a later tap will not play a
				// truncated cache entry.
				new File(Environment.getExternalStorageDirectory() + "/tophotCache/Camera_huancun/" + filename).delete();
				return null;
			}
			// An empty string marks success and null marks failure; onPostExecute tests only for
			// null.
			return "";
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
			// Runs on the UI thread with the percentage from publishProgress.
			holderuser.tv_baifenbi.setProgress(values[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The progress ring is hidden whether or not the download worked; on failure nothing
			// else changes.
			holderuser.tv_baifenbi.setVisibility(View.GONE);
			if (result == null) {
				return;
			}
			// Rebuilds the same cache path used for writing, from the last segment of the URL.
			holderuser.vv_videoview.setVideoPath(Environment
					.getExternalStorageDirectory()
					+ "/tophotCache/Camera_huancun/"
					+ path
							.substring(path.lastIndexOf("/") + 1));
			holderuser.vv_videoview.setBackgroundColor(0);
			holderuser.vv_videoview.requestFocus();
			holderuser.vv_videoview.start();
			holderuser.vv_videoview.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					holderuser.iv_pictureurl.setVisibility(View.VISIBLE);
				}
			});

			holderuser.vv_videoview.setVisibility(View.VISIBLE);
			holderuser.iv_videoplay.setVisibility(View.GONE);
			holderuser.iv_pictureurl.setVisibility(View.GONE);
		}
	}
	
	/**展示大图对象**/
	class ShowBigPicOnClickListener implements View.OnClickListener {
		private String path;
		private int lb = -1;

		public ShowBigPicOnClickListener(String path, int lb) {
			this.path = path;
			this.lb = lb;
		}

		@Override
		public void onClick(View v) {
			// Only kind 0 opens the full-size picture screen; other kinds do nothing.
			if (lb == 0) {
				// 精选博文图片点击事件
				Intent intent = new Intent(context, ShowBigPicActivity.class);
				intent.putExtra("path", path);
				context.startActivity(intent);
			}
		}
	}
	
	/**
	 * 
	 *  圈人点击事件
	 *  
	 *  */
	class ShowCirclepeopleOnClickListener implements View.OnClickListener {

		private List<CirclepeopleInfoBean> circlelist;
		private RelativeLayout showlayout;
		private boolean bo = true;
		private BlogInfoBean info;
		HandlerClass h;
		public ShowCirclepeopleOnClickListener(BlogInfoBean info,
				RelativeLayout layout) {
			this.info = info;
			this.circlelist = info.getBlogCirclepeoplelist();
			this.showlayout = layout;

			// The handler is built in the constructor and kept for every later click, so the tags
			// added by one click are the ones removed by the next.
			h = new HandlerClass(showlayout, circlelist, info);

		}

		@Override
		public void onClick(View v) {
			
			// Clicks alternate: the first sends 1 to add the tags and the next sends 2 to remove
			// them.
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
	
	class HandlerClass extends Handler {
		private RelativeLayout showlayout;
		private List<CirclepeopleInfoBean> circlelist;
		private List<FrameLayout> listlayout;
		private Double picw;
		private Double pich;

		public HandlerClass(RelativeLayout layout,
				List<CirclepeopleInfoBean> circlelist, BlogInfoBean info) {
			this.showlayout = layout;
			this.circlelist = circlelist;

			picw = Double.valueOf(info.getPwidth());
			pich = Double.valueOf(info.getPheight());

			listlayout = new ArrayList<FrameLayout>();

		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Message 1 inflates one tag per tagged person and places it over the picture; any
			// other value removes the tags recorded in listlayout.
			if (msg.arg1 == 1) {
				for (int i = 0; i < circlelist.size(); i++) {
					View view = ((LayoutInflater) context
							.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
							.inflate(R.layout.tag, null);
					TextView text = (TextView) view.findViewById(R.id.tag_text);
					text.setText(circlelist.get(i).getUsername() + "");
					FrameLayout layout = (FrameLayout) view
							.findViewById(R.id.tag_layout);
					
					// The tag is added to the picture's layout before setPosition, which reads its
					// layout parameters as RelativeLayout parameters.
					showlayout.addView(layout);
					Double x = Double.valueOf(circlelist.get(i).getX());
					Double y = Double.valueOf(circlelist.get(i).getY());

					layout.setOnClickListener(new OpenOtherCenterOnClickListener(circlelist.get(i).getUid()));
					listlayout.add(layout);
					// Stored coordinates are fractions of the picture, and both are scaled by
					// screen width because the picture area is a square one screen wide. For
					// example, x of 0.5 on a 1080 px screen gives 540.
					setPosition(
							layout,
							(int) (x * ScreenUtils.getScreenW()),
							(int) (y * ScreenUtils.getScreenW()),
							showlayout);
					
				}

			} else {
				// Removes every tag recorded so far from the picture layout.
				for (int i = 0; i < listlayout.size(); i++) {
					showlayout.removeView(listlayout.get(i));
				}
			}

		}

	};

	/** 计算即将移动到的位置，限制在父布局之内，并修改位置 **/
	private void setPosition(View v, int dx, int dy, RelativeLayout showlayout) {
		// The new position is clamped inside the parent. For example, in a 1080 px parent a 200 px
		// view asked for left 950 is moved to 880.
		int parentWidth = showlayout.getWidth();
		int parentHeight = showlayout.getHeight();
		// 计算即将移动到的最新位置
		int l = v.getLeft() + dx;
		int t = v.getTop() + dy;
		if (l < 0) {// 不能超过左边界
			l = 0;
		} else if (l + v.getWidth() >= parentWidth) {// 不能超过右边界
			l = parentWidth - v.getWidth();
		}
		if (t < 0) {// 不能超过上边界
			t = 0;
		} else if (t + v.getHeight() >= parentHeight) {// 不能超过下边界
			t = parentHeight - v.getHeight();
		}
		int r = l + v.getWidth();
		int b = t + v.getHeight();

		// layout() moves the view at once; the margins set below keep that spot through the
		// parent's next layout pass.
		v.layout(l, t, r, b);// 为TextView控件重新设置位置

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) v.getLayoutParams();
		params.leftMargin = l;
		params.topMargin = t;
		v.setLayoutParams(params);

	}
	
	
	// 点击切换视频的播放和暂停
	class StartVideoOnTouchListener implements View.OnTouchListener {

		private ViewHoldertop holdertop;

		public StartVideoOnTouchListener(ViewHoldertop holdertop) {
			this.holdertop = holdertop;
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Each touch toggles between pause and play and the play icon follows; returning false
			// lets the touch carry on to other handlers.
			if (holdertop.vv_videoview.isPlaying()) {
				holdertop.vv_videoview.pause();
				holdertop.iv_videoplay.setVisibility(View.VISIBLE);
			} else {
				holdertop.vv_videoview.start();
				holdertop.iv_videoplay.setVisibility(View.GONE);
			}

			return false;
		}

	}
	
	// 踩或赞的点击，数值加一并显示随机图片动画
	class BlackClickListener implements View.OnClickListener {

		RelativeLayout contentimagelayout;
		private int lb;
		private TextView tv;
		private BlogInfoBean btemp;
		private String bid;
		public BlackClickListener(RelativeLayout c, int lb, String bid,
				TextView tv,BlogInfoBean blog) {
			contentimagelayout = c;
			this.lb = lb;
			this.bid=bid;
			this.tv = tv;
			this.btemp=blog;

		}

		@Override
		public void onClick(View v) {
			
			// An empty stored user id means no one is signed in, so the login screen opens
			// instead.
			if (!DataCacheShared.readData(context,"userid").equals("")) {
				// 数值+1
				int temp = Integer.valueOf(tv.getText().toString());
				// The new value is the number currently shown plus one, so the count rises at once
				// without waiting for the server.
				if (lb == 1) {
					btemp.setBlack(++temp);
					tv.setText(btemp.getBlack()+"");
				} else {
					btemp.setPraise(++temp);
					tv.setText(""+btemp.getPraise());
				}
			
				// The request result is not awaited; the shown count stays raised either way.
				new SendBlackZanThread(lb, bid).execute();

				// 动画效果显示
				int[] location = new int[2];
				v.getLocationOnScreen(location);// 注意图片加载完成前只能获取为0.0
				int x = location[0];
				int y = location[1];
				// Screen coordinates of the tapped counter are passed as the offset for the
				// floating picture.
				showPic(x, y, contentimagelayout, lb);
			} else {
				Intent intent = new Intent(context, LoginActivity.class);
				context.startActivity(intent);
			}

		}

	}

	private void showPic(float endx, float endy, RelativeLayout ll_layout,
			int lb) {
		Log.i("showpic", "addview");
		View view = mInflater.inflate(R.layout.image_pic, null);
		LinearLayout linearlayout = (LinearLayout) view
				.findViewById(R.id.linearlayout);
		ImageView iv = (ImageView) view.findViewById(R.id.iv_img);
		if(lb==1){
			// Math.random() * 4 lies in [0, 4), so the cast gives an index from 0 to 3.
			iv.setBackgroundResource(blackarr[(int) (Math.random() * 4 + 0)]);
		}else{
			iv.setBackgroundResource(zankarr[(int) (Math.random() * 4 + 0)]);
		}

		// Kept in list while animating; MyAnimListener drops it when the animation ends.
		list.add(linearlayout);

		ll_layout.addView(linearlayout);
		// The overload taking floats and a kind decides where the picture sits in the image
		// layout.
		setPosition(linearlayout, endx, endy, ll_layout, lb);

		// Scale, rotate, rise and fade run together in one set; the true argument makes the parts
		// share one interpolator.
		AnimationSet anim2 = new AnimationSet(true);
		// Fill-after holds the final state, so the picture stays fully faded instead of
		// reappearing when the set ends.
		anim2.setFillAfter(true);
		anim2.addAnimation(suofang(linearlayout));
		anim2.addAnimation(xuanzhuan(linearlayout));
		anim2.addAnimation(yidong(linearlayout));
		anim2.addAnimation(xiaoshi(linearlayout));

		linearlayout.startAnimation(anim2);
		// The listener is attached after the start, which still works since the end callback comes
		// later.
		anim2.setAnimationListener(new MyAnimListener(linearlayout, ll_layout));
	}

	/**
	 * Floating pictures whose animation has not yet ended.
	 */
	List<View> list = new ArrayList<View>();// 用来添加

	private void setPosition(View v, float dx, float dy, RelativeLayout ll_layout,
			int lb) {
		int parentWidth = ll_layout.getWidth();
		int parentHeight = ll_layout.getHeight();
		// 计算即将移动到的最新位置
		int l = (int) (v.getLeft() + dx);
		int t = (int) (v.getTop() + dy);
		if (l < 0) {// 不能超过左边界
			l = 0;
		} else if (l + v.getWidth() >= parentWidth) {// 不能超过右边界
			l = parentWidth - v.getWidth();
		}
		if (t < 0) {// 不能超过上边界
			t = 0;
		} else if (t + v.getHeight() >= parentHeight) {// 不能超过下边界
			t = parentHeight - v.getHeight();
		}
		int r = l + v.getWidth();
		int b = t + v.getHeight();
		Log.i("a", l + "=" + t + "=" + r + "=" + b);
		v.layout(l, t, r, b);// 为TextView控件重新设置位置

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) v.getLayoutParams();
		// After the clamped layout, the margins anchor the picture near the bottom edge: with a
		// 1080 px tall parent a dislike sits at top 970, and a praise at top 940 and left 100.
		params.topMargin = ll_layout.getHeight() - 110;
		if (lb == 2) {
			params.leftMargin = 100;
			params.topMargin = ll_layout.getHeight() - 140;
		}
		v.setLayoutParams(params);
	}

	class MyAnimListener implements Animation.AnimationListener {
		View v;
		RelativeLayout ll_layout;

		public MyAnimListener(View view, RelativeLayout ll_layout) {
			v = view;
			this.ll_layout = ll_layout;
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			// Only the tracking entry is dropped here; the view itself stays in its parent, kept
			// invisible by fill-after.
			if (v != null) {
				Log.i("a", list.size() + "<<");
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

	public ScaleAnimation suofang(View v) {

		// Grows from nothing to 90% of full size about the view's centre in 200 ms.
		ScaleAnimation animation = new ScaleAnimation(0, 0.9f, 0, 0.9f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		animation.setDuration(200);
		return animation;
	}

	// 向左或向右旋转25度
	public RotateAnimation xuanzhuan(View v) {
		// (int)(Math.random() * 51) gives 0 to 50, so the turn is between -25 and 25 degrees.
		int dushu = (int) (Math.random() * 51) - 25;
		RotateAnimation animation = new RotateAnimation(0, dushu,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		animation.setDuration(1000);
		return animation;
	}

	// 随机向上移动
	public TranslateAnimation yidong(View v) {
		// Gives 0 to 20 minus 80, so the view rises by 60 to 80 of its own heights.
		int gaodu = (int) (Math.random() * 21) - 80;
		// 移动的速度
		int sudu = (int) (Math.random() * 3001 + 5000);
		// The rise lasts between 5000 and 8000 ms, chosen at random.
		TranslateAnimation mytranslateanim1 = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, gaodu);
		mytranslateanim1.setDuration(sudu);
		return mytranslateanim1;
	}

	// 渐渐变淡，知道消失
	public AlphaAnimation xiaoshi(View v) {
		// Starts after 800 ms and fades over the next 800 ms, so the picture is gone by 1.6 s
		// though the rise may still be running.
		AlphaAnimation aanim = new AlphaAnimation(1.0f, 0.0f);
		aanim.setDuration(800);
		aanim.setStartOffset(800);
		return aanim;
	}

	// 设置控件的高和宽为屏幕的宽度
	private void setViewHight(View v) {
		ViewGroup.LayoutParams params = v.getLayoutParams();
		// Width and height are both set to screen width, giving a square.
		params.height = ScreenUtils.getScreenW();
		params.width = ScreenUtils.getScreenW();
		v.setLayoutParams(params);
	}

	// 设置宽为屏幕的宽度
	private void setViewWidth(View v) {
		ViewGroup.LayoutParams params = v.getLayoutParams();
		// Only the width changes; the height keeps its layout value.
		params.width = ScreenUtils.getScreenW();
		v.setLayoutParams(params);
	}

	/********* 跳转到其他界面点击链接的监听 *****************/
	class OpenLinkOnClickListener implements View.OnClickListener {

		private String url;

		public OpenLinkOnClickListener(String url) {
			this.url = url;
		}

		@Override
		public void onClick(View v) {
			if (Vtemp != null && Vtemp.isPlaying())// 如果有播放
			{
				Vtemp.pause();
				Vtemp.stopPlayback();
				Vtemp.setVisibility(View.GONE);
				iv_pictureurl.setVisibility(View.VISIBLE);
				iv_videoplay.setVisibility(View.VISIBLE);
			}

			Log.i("url", url);
			// The link text is opened with the platform's generic view action, so the system picks
			// the app that handles it.
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(android.content.Intent.ACTION_VIEW, uri);
			context.startActivity(intent);
			
		}

	}

	class OpenBlogDetailsActivityOnClickListener implements View.OnClickListener {

		private String bean;

		public OpenBlogDetailsActivityOnClickListener(String bean) {
			this.bean = bean;
		}

		@Override
		public void onClick(View v) {
			if (Vtemp != null && Vtemp.isPlaying())// 如果有播放
			{
				Vtemp.pause();
				Vtemp.stopPlayback();
				iv_pictureurl.setVisibility(View.VISIBLE);
				iv_videoplay.setVisibility(View.VISIBLE);
			}
			Intent intent = new Intent(context, BlogDetailsActivity.class);
			// The sub-blog id goes under "bid", the same key the share screen receives.
			intent.putExtra("bid", bean);
			context.startActivity(intent);
		}

	}

	// 用这张图片发布，未登录时跳转登录
	class LinkPicOnClickListener implements View.OnClickListener {
		BlogInfoBean b;

		public LinkPicOnClickListener(BlogInfoBean b) {
			this.b = b;
		}

		@Override
		public void onClick(View v) {
			// When signed in, the blog's picture URL and id go to the publish screen; otherwise
			// the login screen opens.
			if (!DataCacheShared.readData(context,"userid").equals("")) {
				Intent intent = new Intent(context,
						ReleaseOneStepActivity.class);
				intent.putExtra("tudongpath", b.getPictureurl());
				intent.putExtra("tudongbid", b.getId());
				context.startActivity(intent);
			} else {
				Intent intent = new Intent(context, LoginActivity.class);
				context.startActivity(intent);
			}

		}
	}
	public void changeText2(TextView textView, int urltype) {
		SpannableStringBuilder builder = new SpannableStringBuilder(textView
				.getText().toString());
		// Non-greedy, so "a #cats# and #dogs#" yields "cats" and "dogs", not one match spanning
		// both.
		Pattern p = Pattern.compile("#(.*?)#");
		Matcher m = p.matcher(textView.getText().toString());
		while (m.find()) {
			// An empty pair "##" gives a zero-length group and gets no span.
			if (m.group(1).length() > 0) {
				// The span covers the topic with both # marks. For "go #cats#", indexOf finds 3
				// and the length of "#cats#" is 6, so the span runs from 3 to 9.
				builder.setSpan(
						new Clickable(new OpenLabelOnClickListener("#"
								+ m.group(1) + "#")), textView.getText()
								.toString().indexOf("#" + m.group(1) + "#"),
						textView.getText().toString().indexOf("#" + m.group(1)+ "#")+ ("#" + m.group(1) + "#").length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				// 设置话题颜色
				builder.setSpan(
						new URLSpanNoUnderline("#" + m.group(1) + "#"),
						textView.getText().toString().indexOf("#" + m.group(1)+ "#"),
						textView.getText().toString().indexOf("#" + m.group(1)+ "#")+ ("#" + m.group(1) + "#").length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}

		// 按链接类型选择替换链接的图标
		Drawable drawable = null;
		// Link types 1, 2 and 3 pick their own icons; any other value, 99 included, uses the
		// no-link icon.
		if (urltype == 1) {
			drawable = context.getResources().getDrawable(
					R.drawable.icon_home_shopping);
		} else if (urltype == 2) {
			drawable = context.getResources().getDrawable(
					R.drawable.icon_home_download);
		} else if (urltype == 3) {
			drawable = context.getResources().getDrawable(
					R.drawable.icon_home_see);
		} else {
			drawable = context.getResources().getDrawable(
					R.drawable.icon_home_nolink);
		}

		// An ImageSpan draws nothing sensible until its drawable has bounds, so the intrinsic size
		// is used.
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
				drawable.getIntrinsicHeight());
		// Each URL found in the text is covered, character for character, by the chosen icon.
		List<UrlPatternBean> list = Utils.getURLstr(textView.getText()
				.toString());
		for (int i = 0; i < list.size(); i++) {
			UrlPatternBean urltemp = list.get(i);
			// Type 99 shows the icon but adds no click span; every other type also opens the URL
			// on tap.
			if (urltype == 99) {
				ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
				builder.setSpan(span, urltemp.getStart(),
						urltemp.getStart() + urltemp.getUrl().length(),
						Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			} else {
				ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
				builder.setSpan(span, urltemp.getStart(),
						urltemp.getStart() + urltemp.getUrl().length(),
						Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
				builder.setSpan(
						new Clickable(new OpenLinkOnClickListener(urltemp
								.getUrl())), urltemp.getStart(),
						urltemp.getStart() + urltemp.getUrl().length(),
						Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			}
		}
		// Without LinkMovementMethod the TextView would draw the spans but never deliver taps to
		// them.
		textView.setText(builder);
		textView.setMovementMethod(LinkMovementMethod.getInstance());
	}

	/** 自定义跳转到其他界面点击链接的监听 */
	class Clickable extends ClickableSpan implements View.OnClickListener {
		private final View.OnClickListener mListener;

		public Clickable(View.OnClickListener l) {
			mListener = l;
		}

		/*
		 * 重写父类点击事件
		 */
		@Override
		public void onClick(View v) {
			// ClickableSpan's onClick is delegated to a plain click listener, so the same listener
			// classes serve views and spans.
			mListener.onClick(v);
		}
	}

	/*** 自定义删除url的下划线事件 ***/
	public class URLSpanNoUnderline extends URLSpan {
		public URLSpanNoUnderline(String url) {
			super(url);
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			super.updateDrawState(ds);
			// The span keeps URLSpan's other drawing but drops the underline and takes the red_bg
			// colour.
			ds.setUnderlineText(false);
			ds.setColor(context.getResources().getColor(R.color.red_bg));
		}
	}
	
	public class CheckLabelThread extends AsyncTask<LabelInfoBean, LabelInfoBean, LabelInfoBean> {
		private String errorStr = null;

		private String label;

		public CheckLabelThread(String label) {
			this.label = label;
		}

		@Override
		protected LabelInfoBean doInBackground(LabelInfoBean... params) {
			LabelInfoBean labelInfo = null;

			try {
				HashMap<String, Object> parameterMap = new HashMap<String, Object>();
				// The lookup sends request code 10047 with the topic text as the name.
				parameterMap.put("code", String.valueOf(10047));
				parameterMap.put("context", context);
				parameterMap.put("name", label);
				Object object = MessageAdapter.AdapterCode(parameterMap);
				if (object != null) {
					labelInfo = (LabelInfoBean) object;
				}
			} catch (Exception ex) {
				errorStr = ex.getMessage();
			}
			return labelInfo;
		}

		@Override
		protected void onPostExecute(LabelInfoBean result) {
			// Navigation happens only when the lookup threw nothing; on error the tap has no
			// effect.
			if (errorStr == null || errorStr.equals("")) {

				if (result != null) {// 活动
					// A topic with an activity opens that activity by id; otherwise the topic
					// screen opens with the label's id and text.
					if (result.getIsactivity() == 1) {// 判断该标签下所活动存在
						Intent intent = new Intent(context, ActionContent.class);
						intent.putExtra("id", result.getActivityid());
						context.startActivity(intent);
					} else {
						Intent intent = new Intent(context,
								HotLabelActivity.class);
						intent.putExtra("id", result.getId());
						intent.putExtra("content", label);
						context.startActivity(intent);
					}
				} else {// 不是活动
						// 跳转到标签页面
					Intent intent = new Intent(context, HotLabelActivity.class);
					// No label returned: the topic screen still opens, with an empty id and the
					// tapped text.
					intent.putExtra("id", "");
					intent.putExtra("content", label);
					context.startActivity(intent);

				}
			}
		}
	}


	// 赞或者踩的时候回调
	public class SendBlackZanThread extends AsyncTask<List<BlogInfoBean>, List<BlogInfoBean>, List<BlogInfoBean>> {
		private String errorStr = null;
		private int lb;
		// 数据库更新需要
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
				HashMap<String, Object> parameterMap = new HashMap<String, Object>();
				// Kind 2 (praise) uses request code 10020; every other kind uses 10021.
				if (lb == 2) {
					parameterMap.put("code", String.valueOf(10020));
				} else {
					parameterMap.put("code", String.valueOf(10021));
				}
				parameterMap.put("context", context);
				parameterMap.put("uid", DataCacheShared.readData(context,"userid"));
				parameterMap.put("bid", bid);
				// Each click sends a count of 1, matching the single increment shown.
				parameterMap.put("count", 1);
				Object object = MessageAdapter.AdapterCode(parameterMap);
				if (object != null) {
					// The result is returned but never read, since this task has no onPostExecute.
					blogList = (List<BlogInfoBean>) object;
				}
			} catch (Exception ex) {
				errorStr = ex.getMessage();
			}
			return blogList;
		}
	}
	class DelMsgOnClickListener implements View.OnClickListener
	{
		private String delid;
		private int position;
		private ViewHolderlist holder;
	
		public DelMsgOnClickListener(String delid,int position,ViewHolderlist holder) {
			this.delid=delid;
			this.position=position;
			this.holder=holder;
		}

		@Override
		public void onClick(View v) {
			
			// The comment id goes to the server on a background task; the row only changes once it
			// returns.
			new DelMegThread(delid,position,holder).execute();
		}

	}
	
	class DelMegThread extends AsyncTask<String, String , String>
	{
		private String errorStr = null;
		private String delid;
		private int position;
		private ViewHolderlist holder;
	
		
		public DelMegThread(String delid,int position,ViewHolderlist holder) {
			this.delid=delid;
			this.position=position;
			this.holder=holder;
		}
		@Override
		protected String doInBackground(String... params) {
			String object="";
			try {
				HashMap<String, Object> parameterMap = new HashMap<String, Object>();
				parameterMap.put("code", String.valueOf(10024));
				parameterMap.put("context", context);
				parameterMap.put("id", delid);
				// Request code 10024 with the comment id; any exception sets errorStr instead.
				object = (String) MessageAdapter.AdapterCode(parameterMap);
			} catch (Exception ex) {
				errorStr = ex.getMessage();
			}
			return object;
		}
		@Override
		protected void onPostExecute(String result) {
			// Only an exception counts as failure; a null or any other reply still goes to the
			// success branch.
			if(errorStr!=null&&!errorStr.equals("")){
				
				Toast.makeText(context, "网络异常，请稍后再试", Toast.LENGTH_LONG).show();
				
			}else{
			
				// The row is scrolled closed first so the view does not stay open after the list
				// redraws.
				holder.hSView.smoothScrollTo(0, 0); //使ScrollView滚动到（0，0）位置，实现删除后对ListView的自动复位
				// Removes the entry at position-1, the same offset used when binding; the
				// bind-time position must still match the list.
				datas.getBlogcommentresplist().remove(position-1);
				BlogDetailsAdatper.this.notifyDataSetChanged();
				Toast.makeText(context,"删除成功",1).show();	
			}
	}
	}
	
	/**
	 * Views of one comment row; hSView and ll_content drive the swipe-to-delete logic.
	 */
	static class ViewHolderlist {
		private HorizontalScrollView hSView;
		private CircleImageView iv_uhead;
		private CircleImageView img_tophot;
		private TextView tv_name;
		private TextView tv_time;
		private TextView tv_content;
		private Button bt_del;
		private LinearLayout ll_content;
		
	}

	/**
	 * Views of the header row; the video, cover and play icon here are the ones mirrored into the
	 * shared video fields.
	 */
	static class ViewHoldertop {
		private TextView tv_uname;
		private TextView tv_address;
		private TextView tv_updated;
		private TextView tv_content;
		private TextView tv_pinglun;
		private ImageView tv_piclink;// 拍照跳转页面
		private CircleImageView iv_uhead;
		private CircleImageView img_tophot;// 性别或大V标识
		private ImageView iv_pictureurl;
		private ImageView iv_videoplay;
		private VideoView vv_videoview;
		// 下载进度
		private RoundProgressBar tv_baifenbi;
		private RelativeLayout rl_activityactionlayout;
		private RelativeLayout contentimagelayout;
		private CircleImageView iv_rightbottom;
		private TextView tv_bianbian;
		private TextView tv_zuanshi;
		private ImageView tv_sharefriend;


		private TextView tv_blogcommentlist_size;


		private ImageView btn_showquanren;

	}
}
