/*
 * Feeds a pull-to-refresh list with three kinds of rows: featured user groups at the top, a single
 * row of hot labels, and grid rows of blog pictures with up to nine cells each. The constructor
 * hooks the list's pull listeners and starts three AsyncTasks, each asking
 * MessageAdapter.AdapterCode for one section and handing the result to a setter on the main
 * thread. Pulling down clears every list, resets the page to 1 and repeats all three loads, while
 * pulling up fetches only the next page of blogs. The page counter is shared state: the bottom
 * task reads it in the background and advances it after a non-null result.
 */
package com.lorsarel.app.activity.mainpage.pagetwo.adapter;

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
import com.lorsarel.app.activity.mainpage.action.ActionContent;
import com.lorsarel.app.activity.mainpage.otherpage.BlogDetailsActivity;
import com.lorsarel.app.activity.mainpage.otherpage.HotLabelActivity;
import com.lorsarel.app.activity.mainpage.pagetwo.NewManActivity;
import com.lorsarel.app.activity.mainpage.pagetwo.TopHotSelectionActivity;
import com.lorsarel.app.adapter.MessageAdapter;
import com.lorsarel.app.info.BlogInfoBean;
import com.lorsarel.app.info.LabelInfoBean;
import com.lorsarel.app.info.UserInfoBean;
import com.lorsarel.app.info.UserStyleInfoBean;
import com.lorsarel.app.pulltorefresh.PullToRefreshBase;
import com.lorsarel.app.pulltorefresh.PullToRefreshListView;
import com.lorsarel.app.util.DialogUtil;
import com.lorsarel.app.util.ScreenUtils;
import com.lorsarel.app.views.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FindAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater mInflater;
	private PullToRefreshListView findlistview;
	/**
	 * Page of blogs that the next bottom load will request; starts at 1 and is raised by one after
	 * each non-null bottom result.
	 */
	private int page;
	/**
	 * Blogs requested per bottom load; 9 matches the nine picture cells of one grid row.
	 */
	private int pagesize;
	/**
	 * Top rows, one list row each, in the order the server returned them.
	 */
	private List<UserStyleInfoBean> datatop;
	/**
	 * Labels drawn together inside the single label row, not one list row each.
	 */
	private List<LabelInfoBean> datalist;
	private List<BlogInfoBean> databottom;
	/**
	 * One entry per fetched blog page; each inner list becomes one grid row, so the number of grid
	 * rows equals the number of successful bottom loads.
	 */
	List<List<BlogInfoBean>> mybloglistdatas=new ArrayList<List<BlogInfoBean>>();
	/**
	 * Takes the list it serves so it can install refresh listeners and end the refresh spinner;
	 * data loading starts at once from the constructor.
	 */
	public FindAdapter(Context context, PullToRefreshListView findlistview) {
		super();
		this.context = context;
		mInflater = LayoutInflater.from(context);
		this.findlistview = findlistview;
		this.page = 1;
		this.pagesize = 9;
		datatop = new ArrayList<UserStyleInfoBean>();
		datalist = new ArrayList<LabelInfoBean>();
		databottom = new ArrayList<BlogInfoBean>();
		this.findlistview
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Builds the "last updated" text from the current time with abbreviated
						// date and time, in the device's locale format.
						String label = DateUtils.formatDateTime(
								FindAdapter.this.context,
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);
						// Update the LastUpdatedLabel
						refreshView.getLoadingLayoutProxy()
								.setLastUpdatedLabel(label);
						// The page must go back to 1 before the bottom task starts, because that
						// task reads the field when it runs in the background.
						setPage(1);
						// Clearing first means the three loads below rebuild the list from empty
						// instead of appending to the old rows.
						clearDatas();
						FindAdapter.this.findlistview.setRefreshing();
						// Passing false skips the wait dialog, since the pull-to-refresh header
						// already shows progress.
						new GetFindTopDataThread(false).execute();
						new GetFindSecondListDataThread().execute();
						new GetFindBottomListDataThread().execute();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Loads the next page only; on success the new page is appended as one
						// more grid row.
						FindAdapter.this.findlistview.setRefreshing();
						new GetFindBottomListDataThread().execute();
					}
				});
		// First load; unlike a pull-down it passes true to the top task, so a wait dialog shows
		// until the bottom task ends.
		refdata();
	}

	@Override
	public int getCount() {

		// Rows are the top entries, then one label row, then one grid row per blog page; e.g. 2
		// top entries and 3 pages give 2 + 1 + 3 = 6 rows. The label row counts even when no
		// labels have loaded.
		return datatop.size() + mybloglistdatas.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		// Positions 0 and 1 read from datatop; any other position reads datalist at that same
		// index.
		Object o = null;
		if (position != 0 && position != 1) {
			o = datalist.get(position);
		} else {
			o = datatop.get(position);
		}
		return o;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// One top row per datatop entry, then the label row, then the grid rows, in step with the
		// grid index in getView (position - datatop.size() - 1).
		return position < datatop.size() ? 0 : position == datatop.size() ? 1 : 2;
	}

	@Override
	public int getViewTypeCount() {
		// Matches the three values getItemViewType returns: 0 for top, 1 for the label row, 2 for
		// grid rows.
		return 3;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolderTop holderTop = null;
		ViewHolderList holderList = null;
		ViewHolderBottom holderBottom = null;
		// A new row view of this type is inflated on every call, so the passed convertView is
		// always replaced and nothing is reused.
		int type = getItemViewType(position);
		switch (type) {
		case 0:
			holderTop = new ViewHolderTop();
			convertView = mInflater.inflate(R.layout.row_findpage_top, null);
			holderTop.rl_bg = (RelativeLayout) convertView
					.findViewById(R.id.rl_bg);
			holderTop.tv_title = (TextView) convertView
					.findViewById(R.id.tv_title);
			holderTop.tv_content = (TextView) convertView
					.findViewById(R.id.tv_content);
			holderTop.iv_uheadlist = new ArrayList<CircleImageView>();
			holderTop.iv_genderlist = new ArrayList<CircleImageView>();
			holderTop.iv_uhead = (CircleImageView) convertView
					.findViewById(R.id.iv_uhead);
			holderTop.iv_gender = (CircleImageView) convertView
					.findViewById(R.id.iv_gender);
			holderTop.iv_uhead1 = (CircleImageView) convertView
					.findViewById(R.id.iv_uhead1);
			holderTop.iv_gender1 = (CircleImageView) convertView
					.findViewById(R.id.iv_gender1);
			holderTop.iv_uhead2 = (CircleImageView) convertView
					.findViewById(R.id.iv_uhead2);
			holderTop.iv_gender2 = (CircleImageView) convertView
					.findViewById(R.id.iv_gender2);
			holderTop.iv_uheadlist.add(holderTop.iv_uhead);
			holderTop.iv_uheadlist.add(holderTop.iv_uhead1);
			holderTop.iv_uheadlist.add(holderTop.iv_uhead2);
			holderTop.iv_genderlist.add(holderTop.iv_gender);
			holderTop.iv_genderlist.add(holderTop.iv_gender1);
			holderTop.iv_genderlist.add(holderTop.iv_gender2);
			convertView.setTag(holderTop);
			break;
		case 1:
			holderList = new ViewHolderList();
			convertView = mInflater
					.inflate(R.layout.row_findpage_list, null);
			holderList.tv_lbl = (TextView) convertView
					.findViewById(R.id.tv_lbl);
			holderList.newslayout = (LinearLayout) convertView
					.findViewById(R.id.newslayout);
			holderList.iv_right_go = (ImageView) convertView.findViewById(R.id.iv_right_go);
			holderList.ll_hot_lbl = (RelativeLayout) convertView.findViewById(R.id.ll_hot_lbl);
			convertView.setTag(holderList);
			break;
		case 2:
			holderBottom = new ViewHolderBottom();
			convertView = mInflater
					.inflate(R.layout.row_action_item, null);
			holderBottom.imgarr = new ArrayList<ImageView>();
			holderBottom.videoarr = new ArrayList<ImageView>();
			holderBottom.civarr = new ArrayList<CircleImageView>();
			holderBottom.rlarr = new ArrayList<RelativeLayout>();
			holderBottom.civarr.add((CircleImageView) convertView
					.findViewById(R.id.iv_rightbottom1));
			holderBottom.civarr.add((CircleImageView) convertView
					.findViewById(R.id.iv_rightbottom2));
			holderBottom.civarr.add((CircleImageView) convertView
					.findViewById(R.id.iv_rightbottom3));
			holderBottom.civarr.add((CircleImageView) convertView
					.findViewById(R.id.iv_rightbottom4));
			holderBottom.civarr.add((CircleImageView) convertView
					.findViewById(R.id.iv_rightbottom5));
			holderBottom.civarr.add((CircleImageView) convertView
					.findViewById(R.id.iv_rightbottom6));
			holderBottom.civarr.add((CircleImageView) convertView
					.findViewById(R.id.iv_rightbottom7));
			holderBottom.civarr.add((CircleImageView) convertView
					.findViewById(R.id.iv_rightbottom8));
			holderBottom.civarr.add((CircleImageView) convertView
					.findViewById(R.id.iv_rightbottom9));
			holderBottom.rlarr.add((RelativeLayout) convertView
					.findViewById(R.id.rl_1));
			holderBottom.rlarr.add((RelativeLayout) convertView
					.findViewById(R.id.rl_2));
			holderBottom.rlarr.add((RelativeLayout) convertView
					.findViewById(R.id.rl_3));
			holderBottom.rlarr.add((RelativeLayout) convertView
					.findViewById(R.id.rl_4));
			holderBottom.rlarr.add((RelativeLayout) convertView
					.findViewById(R.id.rl_5));
			holderBottom.rlarr.add((RelativeLayout) convertView
					.findViewById(R.id.rl_6));
			holderBottom.rlarr.add((RelativeLayout) convertView
					.findViewById(R.id.rl_7));
			holderBottom.rlarr.add((RelativeLayout) convertView
					.findViewById(R.id.rl_8));
			holderBottom.rlarr.add((RelativeLayout) convertView
					.findViewById(R.id.rl_9));
			holderBottom.imgarr.add((ImageView) convertView
					.findViewById(R.id.iv_img1));
			holderBottom.imgarr.add((ImageView) convertView
					.findViewById(R.id.iv_img2));
			holderBottom.imgarr.add((ImageView) convertView
					.findViewById(R.id.iv_img3));
			holderBottom.imgarr.add((ImageView) convertView
					.findViewById(R.id.iv_img4));
			holderBottom.imgarr.add((ImageView) convertView
					.findViewById(R.id.iv_img5));
			holderBottom.imgarr.add((ImageView) convertView
					.findViewById(R.id.iv_img6));
			holderBottom.imgarr.add((ImageView) convertView
					.findViewById(R.id.iv_img7));
			holderBottom.imgarr.add((ImageView) convertView
					.findViewById(R.id.iv_img8));
			holderBottom.imgarr.add((ImageView) convertView
					.findViewById(R.id.iv_img9));

			holderBottom.videoarr.add((ImageView) convertView
					.findViewById(R.id.iv_video1));
			holderBottom.videoarr.add((ImageView) convertView
					.findViewById(R.id.iv_video2));
			holderBottom.videoarr.add((ImageView) convertView
					.findViewById(R.id.iv_video3));
			holderBottom.videoarr.add((ImageView) convertView
					.findViewById(R.id.iv_video4));
			holderBottom.videoarr.add((ImageView) convertView
					.findViewById(R.id.iv_video5));
			holderBottom.videoarr.add((ImageView) convertView
					.findViewById(R.id.iv_video6));
			holderBottom.videoarr.add((ImageView) convertView
					.findViewById(R.id.iv_video7));
			holderBottom.videoarr.add((ImageView) convertView
					.findViewById(R.id.iv_video8));
			holderBottom.videoarr.add((ImageView) convertView
					.findViewById(R.id.iv_video9));

			holderBottom.layout1 = (LinearLayout) convertView
					.findViewById(R.id.ll_layout1);
			holderBottom.layout2 = (LinearLayout) convertView
					.findViewById(R.id.ll_layout2);
			holderBottom.layout3 = (LinearLayout) convertView
					.findViewById(R.id.ll_layout3);

			convertView.setTag(holderBottom);
			break;
		}
		// Reads back the holder just stored as the tag, so each holder variable points at the
		// freshly inflated row.
		switch (type) {
		case 0:
			holderTop = (ViewHolderTop) convertView.getTag();

			break;
		case 1:
			holderList = (ViewHolderList) convertView.getTag();

			break;
		case 2:
			holderBottom = (ViewHolderBottom) convertView.getTag();
			break;
		}
		switch (type) {
		case 0:
			holderTop = (ViewHolderTop) convertView.getTag();
			// The top row binds only when datatop has entries; getItemViewType gives type 0 only
			// for positions below datatop.size(), so get(position) stays in range.
			if (datatop != null && datatop.size() != 0) {
				UserStyleInfoBean utemp = datatop.get(position);
				// Only the first two top rows get a click target; later top rows show data but
				// open nothing when tapped.
				if (position == 0)
					holderTop.rl_bg.setOnClickListener(new OpenTopHotLabel(utemp.getId()));
				if (position == 1)
					holderTop.rl_bg.setOnClickListener(new OpenNewManLabel(utemp.getId()));
				holderTop.tv_title.setText(utemp.getTitle());
				holderTop.tv_content.setText(utemp.getDescription());
				// The row at position 1 shows each user's gender through border colour and icon;
				// every other top row uses one red border and a shared badge.
				if (position == 1) {
					List<UserInfoBean> userinfotemp = utemp.getUserlist();
					// Exactly three avatar slots exist, matching the three views collected into
					// iv_uheadlist and iv_genderlist.
					for (int i = 0; i < 3; i++) {
						if (i < userinfotemp.size()) {
							// An empty image path falls back to the bundled default avatar; a slot
							// beyond the user list also gets the default.
							if (!userinfotemp.get(i).getImgpath().equals("")) {
								Glide.with(context)
										.load(userinfotemp.get(i).getImgpath())
										.into(holderTop.iv_uheadlist.get(i));
							} else {

								Glide.with(context)
										.load(R.drawable.pic_touxiang)
										.into(holderTop.iv_uheadlist.get(i));
							}
						} else {

							Glide.with(context)
									.load(R.drawable.pic_touxiang)
									.into(holderTop.iv_uheadlist.get(i));
						}
						// Border width is set for all three slots, but border colour and gender
						// icon only for slots that have a user.
						holderTop.iv_uheadlist.get(i).setBorderWidth(3);
						if (userinfotemp.size() > i) {
							// Gender "0" gives a red border (207, 33, 31) and the icon_wm2 icon;
							// any other value, including null, gives blue (32, 120, 185) and
							// icon_man2.
							if (userinfotemp.get(i).getGender() != null && userinfotemp.get(i).getGender().equals("0")) {
								holderTop.iv_uheadlist.get(i).setBorderColor(
										Color.rgb(207, 33, 31));
								Glide.with(context)
										.load(R.drawable.icon_wm2)
										.into(holderTop.iv_genderlist.get(i));
							} else {
								holderTop.iv_uheadlist.get(i).setBorderColor(
										Color.rgb(32, 120, 185));
								Glide.with(context)
										.load(R.drawable.icon_man2)
										.into(holderTop.iv_genderlist.get(i));
							}
						}
					}
				} else {
					// Top rows other than position 1 draw each present user with a red border and
					// the vipico badge.
					List<UserInfoBean> userinfotemp = utemp.getUserlist();
					for (int i = 0; i < 3; i++) {
						if (i < userinfotemp.size()) {
							if (!userinfotemp.get(i).getImgpath().equals("")) {
								Glide.with(context)
										.load(userinfotemp.get(i).getImgpath()).
										into(holderTop.iv_uheadlist.get(i));
							} else {

								Glide.with(context)
										.load(R.drawable.pic_touxiang)
										.into(holderTop.iv_uheadlist.get(i));
							}
							holderTop.iv_uheadlist.get(i).setBorderWidth(3);
							holderTop.iv_uheadlist.get(i).setBorderColor(
									Color.rgb(207, 33, 31));
							Glide.with(context)
									.load(R.drawable.vipico)
									.into(holderTop.iv_genderlist.get(i));
						} else {
							holderTop.iv_uheadlist.get(i).setBorderWidth(3);
							holderTop.iv_uheadlist.get(i).setBorderColor(
									Color.rgb(207, 33, 31));
							Glide.with(context)
									.load(R.drawable.pic_touxiang)
									.into(holderTop.iv_uheadlist.get(i));
						}
					}
				}
			}
			break;
		case 1:
			// Every label becomes a child view built here and appended to newslayout, so one list
			// row shows all labels side by side.
			holderList = (ViewHolderList) convertView.getTag();
			for (int i = 0; i < datalist.size(); i++) {
				LabelInfoBean btemp = datalist.get(i);
				View vtemp = mInflater
						.inflate(R.layout.row_findpage_list_item, null);
				RelativeLayout rl_1 = (RelativeLayout) vtemp
						.findViewById(R.id.rl_1);
				ImageView iv_img1 = (ImageView) vtemp
						.findViewById(R.id.iv_img1);
				ImageView iv_video1 = (ImageView) vtemp
						.findViewById(R.id.iv_video1);
				CircleImageView iv_rightbottom1 = (CircleImageView) vtemp.findViewById(R.id.iv_rightbottom1);
				TextView tv_lblname=(TextView) vtemp.findViewById(R.id.tv_lblname);
				// Cell and picture are squared to a third of the screen width, e.g. 1080 pixels
				// gives 360 by 360.
				setViewHight(rl_1);
				setViewHight(iv_img1);
				// A label flagged as an activity (1) opens the activity screen by its activity id;
				// any other value opens the label screen with the label's id and text.
				if(btemp.getIsactivity() == 1){
					tv_lblname.setOnClickListener(new OpenActionOnClickListener(btemp.getActivityid()));
					iv_img1.setOnClickListener(new OpenActionOnClickListener(btemp.getActivityid()));
				}else{
					tv_lblname.setOnClickListener(new OpenLabelHotAndTopOnClickListener(btemp.getId(), btemp.getContent()));
					iv_img1.setOnClickListener(new OpenLabelHotAndTopOnClickListener(btemp.getId(), btemp.getContent()));
				}
				
				/**
				 * 设置text的宽度
				 */
				ViewGroup.LayoutParams params = tv_lblname.getLayoutParams();
				// Text width is also a third of the screen, so the name lines up with its square
				// picture above.
				params.width=ScreenUtils.getScreenW()/3;
				tv_lblname.setLayoutParams(params);
				// A label with no top blog, or a null list, is skipped entirely; its view is built
				// but never added to newslayout.
				if (btemp.getBlogIstopList() != null
						&& btemp.getBlogIstopList().size() > 0) {
					Glide.with(context)
							.load(btemp.getBlogIstopList().get(0).getPictureurl())
							.into(iv_img1);
					// The first top blog alone supplies the picture, the video marker and the
					// small corner image for the label.
					if (btemp.getBlogIstopList().get(0).getVideourl()
							.equals("")) {
						iv_video1.setVisibility(View.GONE);
					} else {
						iv_video1.setVisibility(View.VISIBLE);
					}
					// The corner avatar is shown only when a sub-image URL exists; otherwise the
					// layout's own visibility for that view stands.
					if (!btemp.getBlogIstopList().get(0).getSubimg()
							.equals("")) {
						iv_rightbottom1.setBorderWidth(3);
						iv_rightbottom1.setBorderColor(Color.WHITE);
						Glide.with(context)
								.load(btemp.getBlogIstopList().get(0).getSubimg())
								.into(iv_rightbottom1);
						iv_rightbottom1.setVisibility(View.VISIBLE);
					}
					tv_lblname.setText(btemp.getContent());
					tv_lblname.setTextColor(context.getResources().getColor(R.color.red_bg));
					// Child views are appended to the holder's container each time this row is
					// bound.
					holderList.newslayout.addView(vtemp);
				}
			}
			break;
		case 2:
			holderBottom = (ViewHolderBottom) convertView.getTag();
			// Rows two and three start visible and are hidden below when the page is too short to
			// reach them.
			holderBottom.layout2.setVisibility(View.VISIBLE);
			holderBottom.layout3.setVisibility(View.VISIBLE);
			holderBottom.layout3.setVisibility(View.VISIBLE);
			// Maps the list position to a page index by skipping the top rows and the label row;
			// e.g. with 2 top entries, position 3 is page 0.
			List<BlogInfoBean> temp = mybloglistdatas.get(position
					- datatop.size() - 1);
			// Up to 3 blogs use only the first row; 4 to 6 use two; 7 or more use all three. The
			// first three cells of the last used row are cleared before new images load.
			if (temp.size() <= 3) {
				holderBottom.layout2.setVisibility(View.GONE);
				holderBottom.layout3.setVisibility(View.GONE);
				holderBottom.imgarr.get(0).setImageDrawable(null);
				holderBottom.imgarr.get(1).setImageDrawable(null);
				holderBottom.imgarr.get(2).setImageDrawable(null);
			} else {

				if (temp.size() <= 6) {
					holderBottom.layout3.setVisibility(View.GONE);
					holderBottom.imgarr.get(3).setImageDrawable(null);
					holderBottom.imgarr.get(4).setImageDrawable(null);
					holderBottom.imgarr.get(5).setImageDrawable(null);

				} else {
					holderBottom.imgarr.get(6).setImageDrawable(null);
					holderBottom.imgarr.get(7).setImageDrawable(null);
					holderBottom.imgarr.get(8).setImageDrawable(null);
				}
			}
			WindowManager wm = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);

			// Screen width in pixels; each cell below is sized to width / 3, e.g. 720 gives
			// 240-pixel squares.
			int width = wm.getDefaultDisplay().getWidth();
			// Binds cell i to blog i, so a page must hold at most nine blogs to fit the nine
			// cells.
			for (int i = 0; i < temp.size() && temp != null; i++) {
				holderBottom.imgarr.get(i).setBackgroundResource(
						R.drawable.mycenter_bg);

				// The mycenter_bg background shows behind the picture while Glide loads it.
				Glide.with(context).load(temp.get(i).getPictureurl()).into(holderBottom.imgarr.get(i));
				holderBottom.imgarr.get(i).setOnClickListener(
						new OpenBlogDetailsActivityOnClickListener(
								temp.get(i)));
				ViewGroup.LayoutParams params = holderBottom.imgarr.get(i)
						.getLayoutParams();
				params.height = width / 3;
				params.width = width / 3;
				holderBottom.imgarr.get(i).setLayoutParams(params);
				holderBottom.imgarr.get(i).setVisibility(View.VISIBLE);
				// The video marker is hidden first and shown again below only when the blog has a
				// non-empty video URL.
				holderBottom.videoarr.get(i).setVisibility(View.GONE);

				ViewGroup.LayoutParams rl = holderBottom.rlarr.get(i)
						.getLayoutParams();
				rl.height = width / 3;
				rl.width = width / 3;
				holderBottom.rlarr.get(i).setLayoutParams(rl);

				// A blog with a sub-image gets a white-bordered corner avatar that opens the blog
				// with the sub id rather than the main blog.
				if (!temp.get(i).getSubimg().equals("")) {
					holderBottom.civarr.get(i).setBorderColor(Color.WHITE);
					holderBottom.civarr.get(i).setBorderWidth(3);
					Glide.with(context).load(temp.get(i).getSubimg())
							.into(holderBottom.civarr.get(i));
					holderBottom.civarr.get(i).setOnClickListener(
							new OpenBlogDetailsActivitybyidOnClickListener(
									temp.get(i).getSubid()));
					holderBottom.civarr.get(i).setVisibility(View.VISIBLE);
				}
				if (temp.get(i).getVideourl() != null
						&& !temp.get(i).getVideourl().equals("")) {
					holderBottom.videoarr.get(i).setVisibility(View.VISIBLE);
				}
			}
			// With one or two blogs, cells 1 and 2 are sized and made visible too, so the single
			// row keeps the full three-cell width.
			if (temp.size() == 1) {
				ViewGroup.LayoutParams params = holderBottom.imgarr.get(1)
						.getLayoutParams();
				params.height = width / 3;
				params.width = width / 3;
				holderBottom.imgarr.get(1).setLayoutParams(params);
				holderBottom.imgarr.get(1).setVisibility(View.VISIBLE);
				ViewGroup.LayoutParams params1 = holderBottom.imgarr.get(2)
						.getLayoutParams();
				params1.height = width / 3;
				params1.width = width / 3;
				holderBottom.imgarr.get(2).setLayoutParams(params1);
				holderBottom.imgarr.get(2).setVisibility(View.VISIBLE);
			}
			if (temp.size() == 2) {
				ViewGroup.LayoutParams params = holderBottom.imgarr.get(1)
						.getLayoutParams();
				params.height = width / 3;
				params.width = width / 3;
				holderBottom.imgarr.get(1).setLayoutParams(params);
				holderBottom.imgarr.get(1).setVisibility(View.VISIBLE);
				ViewGroup.LayoutParams params1 = holderBottom.imgarr.get(2)
						.getLayoutParams();
				params1.height = width / 3;
				params1.width = width / 3;
				holderBottom.imgarr.get(2).setLayoutParams(params1);
				holderBottom.imgarr.get(2).setVisibility(View.VISIBLE);
			}
			// With four blogs, cells 4 and 5 become INVISIBLE, not GONE, so they keep their space
			// and cell 3 stays left-aligned in the second row.
			if (temp.size() == 4) {
				ViewGroup.LayoutParams params = holderBottom.imgarr.get(4)
						.getLayoutParams();
				params.height = width / 3;
				params.width = width / 3;
				holderBottom.imgarr.get(4).setLayoutParams(params);
				holderBottom.imgarr.get(4).setVisibility(View.INVISIBLE);
				ViewGroup.LayoutParams params1 = holderBottom.imgarr.get(5)
						.getLayoutParams();
				params1.height = width / 3;
				params1.width = width / 3;
				holderBottom.imgarr.get(5).setLayoutParams(params1);
				holderBottom.imgarr.get(5).setVisibility(View.INVISIBLE);
			}
			// With five blogs, cell 4 already holds a blog and only cell 5 is left as invisible
			// padding.
			if (temp.size() == 5) {
				ViewGroup.LayoutParams params = holderBottom.imgarr.get(4)
						.getLayoutParams();
				params.height = width / 3;
				params.width = width / 3;
				holderBottom.imgarr.get(4).setLayoutParams(params);
				holderBottom.imgarr.get(4).setVisibility(View.VISIBLE);
				ViewGroup.LayoutParams params1 = holderBottom.imgarr.get(5)
						.getLayoutParams();
				params1.height = width / 3;
				params1.width = width / 3;
				holderBottom.imgarr.get(5).setLayoutParams(params1);
				holderBottom.imgarr.get(5).setVisibility(View.INVISIBLE);
			}
			// Seven and eight blogs pad the third row the same way: cells 7 and 8, or only 8, are
			// kept invisible.
			if (temp.size() == 7) {
				ViewGroup.LayoutParams params = holderBottom.imgarr.get(7)
						.getLayoutParams();
				params.height = width / 3;
				params.width = width / 3;
				holderBottom.imgarr.get(7).setLayoutParams(params);
				holderBottom.imgarr.get(7).setVisibility(View.INVISIBLE);
				ViewGroup.LayoutParams params1 = holderBottom.imgarr.get(8)
						.getLayoutParams();
				params1.height = width / 3;
				params1.width = width / 3;
				holderBottom.imgarr.get(8).setLayoutParams(params1);
				holderBottom.imgarr.get(8).setVisibility(View.INVISIBLE);
			}
			if (temp.size() == 8) {
				ViewGroup.LayoutParams params = holderBottom.imgarr.get(8)
						.getLayoutParams();
				params.height = width / 3;
				params.width = width / 3;
				holderBottom.imgarr.get(8).setLayoutParams(params);
				holderBottom.imgarr.get(8).setVisibility(View.INVISIBLE);
			}
			break;
		}
		return convertView;
	}

	public int getPage() {
		return page;
	}

	/**
	 * Set to 1 on pull-down and raised by the bottom task; the bottom request always uses the
	 * current value.
	 */
	public void setPage(int page) {
		this.page = page;
	}

	public int getPagesize() {
		return pagesize;
	}

	public void setPagesize(int pagesize) {
		this.pagesize = pagesize;
	}

	/**
	 * Adds the rows and refreshes the list.
	 */
	public void setDatasTop(List<UserStyleInfoBean> datas) {
		// Appends rather than replaces, so callers rely on clearDatas before a reload to avoid
		// duplicate top rows.
		datatop.addAll(datas);
		notifyDataSetChanged();
	}
	/**
	 * Empties every section and the page grid at once, then notifies, so the list shrinks to just
	 * the label row until the reloads finish.
	 */
	public void clearDatas() {
		datatop.clear();
		datalist.clear();
		databottom.clear();
		mybloglistdatas.clear();
		notifyDataSetChanged();
	}

	/**
	 * This does not notify by itself.
	 */
	public void setDatasList(List<LabelInfoBean> datas) {
		// The label row picks up these labels only on the next notifyDataSetChanged, from
		// setDatasTop, setDatasBottomList or clearDatas.
		datalist.addAll(datas);
	}

	public void setDatasBottomList(List<BlogInfoBean> datas) {
		// The whole list is kept as one new grid row; its blogs are not merged with earlier pages.
		mybloglistdatas.add(datas);
		notifyDataSetChanged();
	}

	/**
	 * Starts all three loads in parallel; their results may arrive in any order, and each one
	 * refreshes the list or waits for a later refresh.
	 */
	public void refdata() {
		new GetFindTopDataThread(true).execute();
		new GetFindSecondListDataThread().execute();
		new GetFindBottomListDataThread().execute();
	}

	/**
	 * Holds the three avatar and gender views twice: as named fields and in two lists indexed 0 to
	 * 2, so the binding code can loop over slots.
	 */
	static class ViewHolderTop {
		private CircleImageView iv_uhead;
		private CircleImageView iv_gender;
		private CircleImageView iv_uhead1;
		private CircleImageView iv_gender1;
		private CircleImageView iv_uhead2;
		private CircleImageView iv_gender2;
		private List<CircleImageView> iv_uheadlist;
		private List<CircleImageView> iv_genderlist;
		private TextView tv_title;
		private TextView tv_content;
		private RelativeLayout rl_bg;
	}

	/**
	 * Holds the label row's container, into which getView appends one child view per shown label.
	 */
	static class ViewHolderList {
		private TextView tv_lbl;
		private LinearLayout newslayout;
		private RelativeLayout rl_out;
		private ImageView iv_right_go;
		private RelativeLayout ll_hot_lbl;
	}

	/**
	 * The four lists are each indexed 0 to 8 in cell order, left to right and row by row, across
	 * the three rows layout1 to layout3.
	 */
	static class ViewHolderBottom {
		List<ImageView> imgarr;
		List<ImageView> videoarr;
		List<CircleImageView> civarr;
		List<RelativeLayout> rlarr;
		LinearLayout layout1;
		LinearLayout layout2;
		LinearLayout layout3;
	}

	/**
	 * Fetches the top section: always page 1 with page size 5, regardless of the adapter's page
	 * fields.
	 */
	public class GetFindTopDataThread extends
			AsyncTask<List<UserStyleInfoBean>, List<UserStyleInfoBean>, List<UserStyleInfoBean>> {
		private String errorStr = null;
		/**
		 * When true, the task opens a wait dialog before running; the bottom task is what closes
		 * it.
		 */
		private boolean bo = false;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (bo) {
				DialogUtil.activtingWaitDialog(context, R.string.loading);
			}
		}

		public GetFindTopDataThread(boolean bo) {
			this.bo = bo;
		}

		@Override
		protected List<UserStyleInfoBean> doInBackground(
				List<UserStyleInfoBean>... params) {
			//bo: 默认为 false，判断这是否为初次加载时
			try {
				// The request is a map of request code, context, page and page size passed to
				// MessageAdapter.AdapterCode, which returns the parsed list or null.
				HashMap<String, Object> parameterMap = new HashMap<String, Object>();
				parameterMap.put("code",
						String.valueOf(10043));
				parameterMap.put("context", context);
				parameterMap.put("page", 1);
				parameterMap.put("pagesize", 5);
				Object object = MessageAdapter.AdapterCode(parameterMap);
				List<UserStyleInfoBean> styles = null;
				if (object != null) {
					// The returned Object is cast unchecked; a null result from AdapterCode leaves
					// styles null and nothing is added.
					styles = (List<UserStyleInfoBean>) object;
				}
				return styles;
			} catch (Exception e) {
				errorStr = e.getMessage();
			}
			return null;
		}

		@Override
		protected void onPostExecute(List<UserStyleInfoBean> result) {
			// Each of the three tasks ends the refresh spinner when it finishes, so it stops as
			// soon as the first one completes.
			findlistview.onRefreshComplete();
			// On an exception the error message is kept and the result is dropped; the rows
			// already shown stay unchanged.
			if (errorStr != null && !errorStr.equals("")) {
			} else {
				if (result != null)

					setDatasTop(result);
			}

		}
	}

	/**
	 * Fetches the labels: page 1 with page size 20, then adds them through setDatasList without
	 * notifying.
	 */
	public class GetFindSecondListDataThread extends
			AsyncTask<List<LabelInfoBean>, List<LabelInfoBean>, List<LabelInfoBean>> {
		private String errorStr = null;

		@Override
		protected List<LabelInfoBean> doInBackground(
				List<LabelInfoBean>... params) {
			try {
				HashMap<String, Object> parameterMap = new HashMap<String, Object>();
				parameterMap.put("code",
						String.valueOf(10076));
				parameterMap.put("context", context);
				parameterMap.put("page", 1);
				parameterMap.put("pagesize", 20);
				Object object = MessageAdapter.AdapterCode(parameterMap);
				List<LabelInfoBean> labels = null;
				if (object != null) {
					labels = (List<LabelInfoBean>) object;
				}
				return labels;
			} catch (Exception e) {
				errorStr = e.getMessage();
			}
			return null;
		}

		@Override
		protected void onPostExecute(List<LabelInfoBean> result) {
			findlistview.onRefreshComplete();
			if (errorStr != null && !errorStr.equals("")) {
			} else {
				if (result != null)
					setDatasList(result);
			}
		}
	}

	/**
	 * Fetches one page of blogs using the adapter's page and pagesize fields, and on success
	 * advances the page and appends a grid row.
	 */
	public class GetFindBottomListDataThread extends
			AsyncTask<List<BlogInfoBean>, List<BlogInfoBean>, List<BlogInfoBean>> {
		private String errorStr = null;

		@Override
		protected List<BlogInfoBean> doInBackground(
				List<BlogInfoBean>... params) {
			try {
				HashMap<String, Object> parameterMap = new HashMap<String, Object>();
				parameterMap.put("code",
						String.valueOf(10077));
				parameterMap.put("context", context);
				// Read on the background thread when the task runs, so a pull-down must set the
				// page before starting this task.
				parameterMap.put("page", page);
				parameterMap.put("pagesize", pagesize);
				Object object = MessageAdapter.AdapterCode(parameterMap);
				List<BlogInfoBean> blogList = null;
				if (object != null) {
					blogList = (List<BlogInfoBean>) object;
				}
				return blogList;
			} catch (Exception e) {
				errorStr = e.getMessage();
			}
			return null;
		}

		@Override
		protected void onPostExecute(List<BlogInfoBean> result) {
			// Both branches close the wait dialog, so the first load's dialog ends even when this
			// request fails.
			findlistview.onRefreshComplete();
			if (errorStr != null && !errorStr.equals("")) {
				DialogUtil.disWaitDialog();
			} else {
				// The wait dialog shown by the first top load closes when the bottom load ends,
				// with or without an error.
				DialogUtil.disWaitDialog();
				if (result != null) {
					// The page advances only after a non-null result, so a failed or empty pull-up
					// retries the same page next time.
					setPage(getPage() + 1);
					setDatasBottomList(result);
				}
			}
		}
	}

	/**
	 * Makes a view square, a third of the screen width on each side, using ScreenUtils rather than
	 * the WindowManager width used by the grid rows.
	 */
	private void setViewHight(View v) {
		ViewGroup.LayoutParams params = v.getLayoutParams();
		params.height = ScreenUtils.getScreenW() / 3;
		params.width = ScreenUtils.getScreenW() / 3;
		v.setLayoutParams(params);
	}

	/**
	 * Opens the blog details screen, passing the bound blog's id under the "bid" extra.
	 */
	class OpenBlogDetailsActivityOnClickListener implements View.OnClickListener {
		private BlogInfoBean bean;

		public OpenBlogDetailsActivityOnClickListener(BlogInfoBean bean) {
			super();
			this.bean = bean;
		}

		public void onClick(View v) {
			Intent intent = new Intent(context, BlogDetailsActivity.class);
			intent.putExtra("bid", bean.getId());
			context.startActivity(intent);
		}

	}

	/**
	 * Same target as the listener above, but takes a bare id, here the sub id of a corner avatar.
	 */
	class OpenBlogDetailsActivitybyidOnClickListener implements View.OnClickListener {
		private String id;

		public OpenBlogDetailsActivitybyidOnClickListener(String id) {
			super();
			this.id = id;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(context, BlogDetailsActivity.class);
			intent.putExtra("bid", id);
			context.startActivity(intent);

		}

	}

	/**
	 * Tied to the first top row; opens the top hot selection screen with that row's id.
	 */
	class OpenTopHotLabel implements View.OnClickListener {
		private String id;

		public OpenTopHotLabel(String id2) {
			super();
			this.id = id2;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(context, TopHotSelectionActivity.class);
			intent.putExtra("id", id);
			context.startActivity(intent);

		}

	}

	/**
	 * Tied to the second top row; opens the new users screen with that row's id.
	 */
	class OpenNewManLabel implements View.OnClickListener {
		private String id;

		public OpenNewManLabel(String id1) {
			super();
			this.id = id1;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(context, NewManActivity.class);
			intent.putExtra("id", id);
			context.startActivity(intent);

		}

	}

	/**
	 * Opens the label screen with both the label id and its display text as extras.
	 */
	class OpenLabelHotAndTopOnClickListener implements View.OnClickListener {
		private String id = "";
		private String content = "";

		public OpenLabelHotAndTopOnClickListener(String id, String content) {
			this.id = id;
			this.content = content;
		}

		public void onClick(View v) {
			Intent it = new Intent(context, HotLabelActivity.class);
			it.putExtra("id", id);
			it.putExtra("content", content);
			context.startActivity(it);
		}
	}
	/**
	 * Opens the activity screen for labels flagged as activities, passing the activity id under
	 * "id".
	 */
	class OpenActionOnClickListener implements View.OnClickListener {
		private String id = "";

		public OpenActionOnClickListener(String id) {
			this.id = id;
		}

		public void onClick(View v) {
			Intent it = new Intent(context, ActionContent.class);
			it.putExtra("id", id);
			context.startActivity(it);
			
		}
	}
}
