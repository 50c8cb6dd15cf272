/*
 * Feeds a two-type list: the first row is a header that lays the current hot posts out three per
 * inflated sub-row, and each later row is a grid of up to nine top posts from one loaded page.
 * setDatas appends one top page and one row per call, and replaces the hot posts with the newest
 * list; delThreaddata resets back to the header alone. Each picture cell is a square one third of
 * the screen wide. Tapping a picture or its small round overlay image starts BlogDetailsActivity
 * with a "bid" extra.
 */
package com.lorsarel.app.activity.mainpage.otherpage.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorsarel.app.R;
import com.lorsarel.app.activity.mainpage.otherpage.BlogDetailsActivity;
import com.lorsarel.app.info.BlogInfoBean;
import com.lorsarel.app.info.LabelHotAndTopInfoBean;
import com.lorsarel.app.util.ScreenUtils;
import com.lorsarel.app.views.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签-热门页面适配器
 * 
 */
public class LabelHotAndTopAdapter extends BaseAdapter {

	/**
	 * 上下文内容
	 */
	private Context context;

	/**
	 * Latest bean passed to setDatas; only getItem reads it, and clearDatas sets it to null.
	 */
	private LabelHotAndTopInfoBean datas;

	/**
	 * Accumulates every top post from all setDatas calls until delThreaddata clears it.
	 */
	private List<BlogInfoBean> blogtoplist;

	/**
	 * Hot posts drawn in the header row; each setDatas replaces its contents rather than
	 * appending.
	 */
	private List<BlogInfoBean> bloghotlist;

	private LayoutInflater mInflater;

	/**
	 * Row count: one header plus one row per non-empty top page, so it always equals
	 * blogtoparrr.size() + 1.
	 */
	private int pagecount;

	/**
	 * One list per loaded top page; list row p (p >= 1) draws blogtoparrr.get(p - 1).
	 */
	private List<List<BlogInfoBean>> blogtoparrr = new ArrayList<List<BlogInfoBean>>();

	/**
	 * Header container most recently filled with a complete three-post sub-row, kept so
	 * delThreaddata can empty it.
	 */
	private LinearLayout layout_del;
	
	private int page;
	
	private int pagesize;

	/**
	 * Begins with only the header row and empty lists; the passed bean's hot and top lists are
	 * also replaced with new empty lists, so the caller's bean is changed.
	 */
	public LabelHotAndTopAdapter(Context context, LabelHotAndTopInfoBean datas) {
		this.context = context;
		this.datas = datas;
		blogtoplist = new ArrayList<BlogInfoBean>();
		bloghotlist = new ArrayList<BlogInfoBean>();
		this.datas.setBloghotlist(new ArrayList<BlogInfoBean>());
		this.datas.setBlogtoplist(new ArrayList<BlogInfoBean>());
		mInflater = LayoutInflater.from(context);
		pagecount = 1;
	}

	/**
	 * This resets the list to the hot section alone and empties the hot rows already built and
	 * the top pages.
	 */
	public void delThreaddata() {
		// Back to one row, so no grid row can index the cleared page list.
		pagecount = 1;
		blogtoparrr.clear();
		blogtoplist.clear();
		bloghotlist.clear();
		if (layout_del != null) {
			
			// Drops the inflated hot sub-rows from the last recorded header; if none was recorded,
			// nothing on screen is removed here.
			layout_del.removeAllViews();
		}

	}

	@Override
	public int getCount() {
		// For example, after three setDatas calls that each carry top posts, this returns 4.
		return pagecount;
	}

	@Override
	public Object getItem(int position) {
		// Row 0 yields the bean's whole top list; other positions index the bean's hot list, not
		// the page list that row p draws.
		return position == 0 ? datas.getBlogtoplist()
				: datas.getBloghotlist().get(position - 1);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	// 这里一定要注意，要进行类型的判断,这样才能够不会将两个item重检碰撞
	@Override
	public int getItemViewType(int position) {
		// Two view types keep a header view from being handed back for a grid row, or the reverse.
		return position == 0 ? 0 : 1;
	}

	// 返回这个adapter中包含几种不同的item view 类型
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	/**
	 * Each row type creates its holder, attaches it as the view's tag, reads it back, then fills
	 * it from the adapter's lists.
	 */
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// 定义一个类别的数值就是为了两个holder的类型的区分
		ViewHoldertop holdertop = null;
		ViewHolderitem holderlist = null;
		int type = getItemViewType(position);
		switch (type) {
		case 0:
			holdertop = new ViewHoldertop();
			// A new layout is inflated on every call, so the recycled view passed in is never
			// reused and header sub-rows never pile up across calls.
			view = mInflater.inflate(R.layout.row_labelhotandtop_item, null);
			holdertop.layout_hot = (LinearLayout) view
					.findViewById(R.id.layout_hot);
			holdertop.tv_label = (TextView) view.findViewById(R.id.tv_label);
			view.setTag(holdertop);
			break;
		case 1:
			holderlist = new ViewHolderitem();
			view = mInflater.inflate(R.layout.row_action_item, null);
			holderlist.imgarr = new ArrayList<ImageView>();
			holderlist.videoarr = new ArrayList<ImageView>();
			holderlist.civarr = new ArrayList<CircleImageView>();
			holderlist.rlarr = new ArrayList<RelativeLayout>();
			holderlist.civarr
					.add((CircleImageView) view.findViewById(R.id.iv_rightbottom1));
			holderlist.civarr
					.add((CircleImageView) view.findViewById(R.id.iv_rightbottom2));
			holderlist.civarr
					.add((CircleImageView) view.findViewById(R.id.iv_rightbottom3));
			holderlist.civarr
					.add((CircleImageView) view.findViewById(R.id.iv_rightbottom4));
			holderlist.civarr
					.add((CircleImageView) view.findViewById(R.id.iv_rightbottom5));
			holderlist.civarr
					.add((CircleImageView) view.findViewById(R.id.iv_rightbottom6));
			holderlist.civarr
					.add((CircleImageView) view.findViewById(R.id.iv_rightbottom7));
			holderlist.civarr
					.add((CircleImageView) view.findViewById(R.id.iv_rightbottom8));
			holderlist.civarr
					.add((CircleImageView) view.findViewById(R.id.iv_rightbottom9));

			// Index i names the same cell in imgarr, videoarr, rlarr and civarr, which is what
			// lets the fill loop below use one counter.
			holderlist.rlarr.add((RelativeLayout) view.findViewById(R.id.rl_1));
			holderlist.rlarr.add((RelativeLayout) view.findViewById(R.id.rl_2));
			holderlist.rlarr.add((RelativeLayout) view.findViewById(R.id.rl_3));
			holderlist.rlarr.add((RelativeLayout) view.findViewById(R.id.rl_4));
			holderlist.rlarr.add((RelativeLayout) view.findViewById(R.id.rl_5));
			holderlist.rlarr.add((RelativeLayout) view.findViewById(R.id.rl_6));
			holderlist.rlarr.add((RelativeLayout) view.findViewById(R.id.rl_7));
			holderlist.rlarr.add((RelativeLayout) view.findViewById(R.id.rl_8));
			holderlist.rlarr.add((RelativeLayout) view.findViewById(R.id.rl_9));

			holderlist.imgarr
					.add((ImageView) view.findViewById(R.id.iv_img1));
			holderlist.imgarr
					.add((ImageView) view.findViewById(R.id.iv_img2));
			holderlist.imgarr
					.add((ImageView) view.findViewById(R.id.iv_img3));
			holderlist.imgarr
					.add((ImageView) view.findViewById(R.id.iv_img4));
			holderlist.imgarr
					.add((ImageView) view.findViewById(R.id.iv_img5));
			holderlist.imgarr
					.add((ImageView) view.findViewById(R.id.iv_img6));
			holderlist.imgarr
					.add((ImageView) view.findViewById(R.id.iv_img7));
			holderlist.imgarr
					.add((ImageView) view.findViewById(R.id.iv_img8));
			holderlist.imgarr
					.add((ImageView) view.findViewById(R.id.iv_img9));
			holderlist.videoarr.add((ImageView) view
					.findViewById(R.id.iv_video1));
			holderlist.videoarr.add((ImageView) view
					.findViewById(R.id.iv_video2));
			holderlist.videoarr.add((ImageView) view
					.findViewById(R.id.iv_video3));
			holderlist.videoarr.add((ImageView) view
					.findViewById(R.id.iv_video4));
			holderlist.videoarr.add((ImageView) view
					.findViewById(R.id.iv_video5));
			holderlist.videoarr.add((ImageView) view
					.findViewById(R.id.iv_video6));
			holderlist.videoarr.add((ImageView) view
					.findViewById(R.id.iv_video7));
			holderlist.videoarr.add((ImageView) view
					.findViewById(R.id.iv_video8));

			holderlist.videoarr.add((ImageView) view
					.findViewById(R.id.iv_video9));
			holderlist.layout1 = (LinearLayout) view
					.findViewById(R.id.ll_layout1);
			holderlist.layout2 = (LinearLayout) view
					.findViewById(R.id.ll_layout2);
			holderlist.layout3 = (LinearLayout) view
					.findViewById(R.id.ll_layout3);
			view.setTag(holderlist);
			break;
		}
		switch (type) {
		case 0:
			holdertop = (ViewHoldertop) view.getTag();
			break;
		case 1:
			holderlist = (ViewHolderitem) view.getTag();
			break;
		}
		switch (type) {
		case 0:
			holdertop = (ViewHoldertop) view.getTag();
			// With no hot posts the header shows no sub-rows and its label is hidden.
			if (bloghotlist.size() > 0) {
				int i = 0;
				// Each pass inflates one sub-row and fills left, middle and right from consecutive
				// hot posts, advancing i once per post.
				while (i < bloghotlist.size()) {
					View tempv = mInflater.inflate(
							R.layout.row_labelhotandtop_top_item, null);
					if (i >= bloghotlist.size()) {
						break;
					}
					BlogInfoBean botemp = bloghotlist.get(i);
					// 左视图赋值
					RelativeLayout rl_1 = (RelativeLayout) tempv
							.findViewById(R.id.rl_1);
					ImageView iv_img1 = (ImageView) tempv
							.findViewById(R.id.iv_img1);
					ImageView iv_video1 = (ImageView) tempv
							.findViewById(R.id.iv_video1);
					CircleImageView iv_rightbottom1 = (CircleImageView) tempv
							.findViewById(R.id.iv_rightbottom1);
					// The frame and the picture both become squares of screen width / 3, so three
					// cells fill one row.
					setViewHight(rl_1);
					setViewHight(iv_img1);
					// 中间视图赋值
					RelativeLayout rl_2 = (RelativeLayout) tempv
							.findViewById(R.id.rl_2);
					ImageView iv_img2 = (ImageView) tempv
							.findViewById(R.id.iv_img2);
					ImageView iv_video2 = (ImageView) tempv
							.findViewById(R.id.iv_video2);
					CircleImageView iv_rightbottom2 = (CircleImageView) tempv
							.findViewById(R.id.iv_rightbottom2);
					setViewHight(rl_2);
					setViewHight(iv_img2);
					// 右视图赋值
					RelativeLayout rl_3 = (RelativeLayout) tempv
							.findViewById(R.id.rl_3);
					ImageView iv_img3 = (ImageView) tempv
							.findViewById(R.id.iv_img3);
					ImageView iv_video3 = (ImageView) tempv
							.findViewById(R.id.iv_video3);
					CircleImageView iv_rightbottom3 = (CircleImageView) tempv
							.findViewById(R.id.iv_rightbottom3);
					setViewHight(rl_3);
					setViewHight(iv_img3);
					// 左赋值
					Glide.with(context).load(botemp.getPictureurl()).into(iv_img1);
					rl_1.setOnClickListener(new OpenBlogDetailsActivityOnClickListener(
							botemp));
					// An empty video URL hides the play marker; a null URL would throw here,
					// unlike the grid rows, which check for null.
					if (!botemp.getVideourl().equals("")) {
						iv_video1.setVisibility(View.VISIBLE);
					} else {
						iv_video1.setVisibility(View.GONE);
					}
					// An empty sub-image hides the round overlay; otherwise it gets a white border
					// three wide and opens the post named by the sub id.
					if (!botemp.getSubimg().equals("")) {
						iv_rightbottom1.setBorderColor(Color.WHITE);
						iv_rightbottom1.setBorderWidth(3);
						Glide.with(context).load(botemp.getSubimg())
								.into(iv_rightbottom1);
						iv_rightbottom1
								.setOnClickListener(new OpenBlogDetailsbyIdOnClicklistener(
										botemp.getSubid()));

						iv_rightbottom1.setVisibility(View.VISIBLE);
					} else {
						iv_rightbottom1.setVisibility(View.GONE);
					}
					// 中间赋值

					i++;
					// Posts ran out after the left cell, so the part-filled sub-row is added and
					// the loop ends; the other two cells keep their inflated defaults.
					if (i >= bloghotlist.size()) {

						holdertop.layout_hot.addView(tempv);
						break;
					}
					botemp = bloghotlist.get(i);
					Glide.with(context).load(botemp.getPictureurl()).into(iv_img2);
					rl_2.setOnClickListener(new OpenBlogDetailsActivityOnClickListener(
							botemp));
					if (!botemp.getVideourl().equals("")) {
						iv_video2.setVisibility(View.VISIBLE);
					} else {
						iv_video2.setVisibility(View.GONE);
					}
					if (!botemp.getSubimg().equals("")) {
						iv_rightbottom2.setBorderColor(Color.WHITE);
						iv_rightbottom2.setBorderWidth(3);
						Glide.with(context).load(botemp.getSubimg())
								.into(iv_rightbottom2);

						iv_rightbottom2
								.setOnClickListener(new OpenBlogDetailsbyIdOnClicklistener(
										botemp.getSubid()));
						iv_rightbottom2.setVisibility(View.VISIBLE);
					} else {
						iv_rightbottom2.setVisibility(View.GONE);
					}

					i++;
					// Same early finish after the middle cell, for example with 5 hot posts: the
					// second sub-row holds posts 3 and 4 and stops here.
					if (i >= bloghotlist.size()) {

						holdertop.layout_hot.addView(tempv);
						break;
					}
					botemp = bloghotlist.get(i);
					Glide.with(context).load(botemp.getPictureurl()).into(iv_img3);
					rl_3.setOnClickListener(new OpenBlogDetailsActivityOnClickListener(
							botemp));
					if (!botemp.getVideourl().equals("")) {
						iv_video3.setVisibility(View.VISIBLE);
					} else {
						iv_video3.setVisibility(View.GONE);
					}
					if (!botemp.getSubimg().equals("")) {
						iv_rightbottom3.setBorderColor(Color.WHITE);
						iv_rightbottom3.setBorderWidth(3);

						Glide.with(context).load(botemp.getSubimg())
								.into(iv_rightbottom3);

						iv_rightbottom3
								.setOnClickListener(new OpenBlogDetailsbyIdOnClicklistener(
										botemp.getSubid()));
						iv_rightbottom3.setVisibility(View.VISIBLE);
					} else {
						iv_rightbottom3.setVisibility(View.GONE);
					}
					i++;

					// A full sub-row of three is added; only this path records the container in
					// layout_del.
					holdertop.layout_hot.addView(tempv);
					layout_del = holdertop.layout_hot;
				}
			} else {
				holdertop.tv_label.setVisibility(View.GONE);
			}
			break;
		case 1:
			// Groups two and three start visible and are hidden below when the page is too small
			// to reach them.
			holderlist.layout2.setVisibility(View.VISIBLE);
			holderlist.layout3.setVisibility(View.VISIBLE);
			holderlist.layout3.setVisibility(View.VISIBLE);
			// Row p shows page p - 1, so pagecount and blogtoparrr must stay in step.
			List<BlogInfoBean> temp = blogtoparrr.get(position - 1);
			// Up to 3 posts use the first group of three cells only, up to 6 use two groups, and
			// more use all three; the last group in use has its pictures cleared before filling.
			if (temp.size() <= 3) {
				holderlist.layout2.setVisibility(View.GONE);
				holderlist.layout3.setVisibility(View.GONE);
				holderlist.imgarr.get(0).setImageDrawable(null);
				holderlist.imgarr.get(1).setImageDrawable(null);
				holderlist.imgarr.get(2).setImageDrawable(null);
			} else if (temp.size() <= 6) {
				holderlist.layout3.setVisibility(View.GONE);
				holderlist.imgarr.get(3).setImageDrawable(null);
				holderlist.imgarr.get(4).setImageDrawable(null);
				holderlist.imgarr.get(5).setImageDrawable(null);
			} else {
				holderlist.imgarr.get(6).setImageDrawable(null);
				holderlist.imgarr.get(7).setImageDrawable(null);
				holderlist.imgarr.get(8).setImageDrawable(null);
			}
			// Grid cells are sized from the display width, for example 1080 / 3 = 360 pixels per
			// side.
			WindowManager manager = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
			@SuppressWarnings("deprecation")
			int width = manager.getDefaultDisplay().getWidth();
			// A page must hold at most nine posts, because each holder list has exactly nine
			// cells.
			for (int i = 0; i < temp.size() && temp != null; i++) {
				Glide.with(context).load(temp.get(i).getPictureurl()).into(holderlist.imgarr.get(i));
				holderlist.imgarr.get(i).setOnClickListener(
						new OpenBlogDetailsActivityOnClickListener(temp.get(i)));
				ViewGroup.LayoutParams params = holderlist.imgarr.get(i)
						.getLayoutParams();
				params.height = width / 3;
				params.width = width / 3;
				holderlist.imgarr.get(i).setLayoutParams(params);

				holderlist.imgarr.get(i).setVisibility(View.VISIBLE);
				// The play marker is hidden first and shown only when the post has a non-null,
				// non-empty video URL.
				holderlist.videoarr.get(i).setVisibility(View.GONE);
				ViewGroup.LayoutParams params1 = holderlist.rlarr.get(i)
						.getLayoutParams();
				params1.height = width / 3;
				params1.width = width / 3;
				holderlist.rlarr.get(i).setLayoutParams(params1);
				// The round overlay is set only for a non-empty sub-image; it is never hidden
				// here, so the inflated layout decides how it looks otherwise.
				if (!temp.get(i).getSubimg().equals("")) {
					holderlist.civarr.get(i).setBorderColor(Color.WHITE);
					holderlist.civarr.get(i).setBorderWidth(3);
					Glide.with(context).load(temp.get(i).getSubimg())
							.into(holderlist.civarr.get(i));
					holderlist.civarr
							.get(i)
							.setOnClickListener(
									new OpenBlogDetailsbyIdOnClicklistener(temp
											.get(i).getSubid()));

					holderlist.civarr.get(i).setVisibility(View.VISIBLE);
				}
				if (temp.get(i).getVideourl() != null
						&& !temp.get(i).getVideourl().equals("")) {
					holderlist.videoarr.get(i).setVisibility(View.VISIBLE);
				}
			}
			// With one post, cells 1 and 2 are sized and made visible while holding no picture, so
			// post 0 keeps a third of the row rather than stretching.
			if (temp.size() == 1) {
				ViewGroup.LayoutParams params = holderlist.imgarr.get(1)
						.getLayoutParams();
				params.height = width / 3;
				params.width = width / 3;
				holderlist.imgarr.get(1).setLayoutParams(params);
				holderlist.imgarr.get(1).setVisibility(View.VISIBLE);
				ViewGroup.LayoutParams params1 = holderlist.imgarr.get(2)
						.getLayoutParams();
				params1.height = width / 3;
				params1.width = width / 3;
				holderlist.imgarr.get(2).setLayoutParams(params1);
				holderlist.imgarr.get(2).setVisibility(View.VISIBLE);
			}
			if (temp.size() == 2) {
				ViewGroup.LayoutParams params = holderlist.imgarr.get(1)
						.getLayoutParams();
				params.height = width / 3;
				params.width = width / 3;
				holderlist.imgarr.get(1).setLayoutParams(params);
				holderlist.imgarr.get(1).setVisibility(View.VISIBLE);
				ViewGroup.LayoutParams params1 = holderlist.imgarr.get(2)
						.getLayoutParams();
				params1.height = width / 3;
				params1.width = width / 3;
				holderlist.imgarr.get(2).setLayoutParams(params1);
				holderlist.imgarr.get(2).setVisibility(View.VISIBLE);
			}
			// With four posts, cells 4 and 5 become invisible squares, so post 3 stays at the left
			// third of the second group.
			if (temp.size() == 4) {
				ViewGroup.LayoutParams params = holderlist.imgarr.get(4)
						.getLayoutParams();
				params.height = width / 3;
				params.width = width / 3;
				holderlist.imgarr.get(4).setLayoutParams(params);
				holderlist.imgarr.get(4).setVisibility(View.INVISIBLE);
				ViewGroup.LayoutParams params1 = holderlist.imgarr.get(5)
						.getLayoutParams();
				params1.height = width / 3;
				params1.width = width / 3;
				holderlist.imgarr.get(5).setLayoutParams(params1);
				holderlist.imgarr.get(5).setVisibility(View.INVISIBLE);
			}
			// With five posts, cell 4 already holds a post and stays visible; only cell 5 is an
			// invisible spacer.
			if (temp.size() == 5) {
				ViewGroup.LayoutParams params = holderlist.imgarr.get(4)
						.getLayoutParams();
				params.height = width / 3;
				params.width = width / 3;
				holderlist.imgarr.get(4).setLayoutParams(params);
				holderlist.imgarr.get(4).setVisibility(View.VISIBLE);
				ViewGroup.LayoutParams params1 = holderlist.imgarr.get(5)
						.getLayoutParams();
				params1.height = width / 3;
				params1.width = width / 3;
				holderlist.imgarr.get(5).setLayoutParams(params1);
				holderlist.imgarr.get(5).setVisibility(View.INVISIBLE);
			}
			// Sizes 3, 6 and 9 fill whole groups and need no spacers; 7 and 8 pad the third group
			// the same way as 4 and 5.
			if (temp.size() == 7) {
				ViewGroup.LayoutParams params = holderlist.imgarr.get(7)
						.getLayoutParams();
				params.height = width / 3;
				params.width = width / 3;
				holderlist.imgarr.get(7).setLayoutParams(params);
				holderlist.imgarr.get(7).setVisibility(View.INVISIBLE);
				ViewGroup.LayoutParams params1 = holderlist.imgarr.get(8)
						.getLayoutParams();
				params1.height = width / 3;
				params1.width = width / 3;
				holderlist.imgarr.get(8).setLayoutParams(params1);
				holderlist.imgarr.get(8).setVisibility(View.INVISIBLE);
			}
			if (temp.size() == 8) {
				ViewGroup.LayoutParams params1 = holderlist.imgarr.get(8)
						.getLayoutParams();
				params1.height = width / 3;
				params1.width = width / 3;
				holderlist.imgarr.get(8).setLayoutParams(params1);
				holderlist.imgarr.get(8).setVisibility(View.INVISIBLE);
			}
			break;
		}
		return view;
	}

	/**
	 * Holds the header's container for hot sub-rows and its label.
	 */
	static class ViewHoldertop {
		private LinearLayout layout_hot;
		private TextView tv_label;

	}

	/**
	 * Holds the nine grid cells as parallel lists plus the three group layouts that are shown or
	 * hidden by page size.
	 */
	static class ViewHolderitem {

		List<ImageView> imgarr;

		List<ImageView> videoarr;

		List<RelativeLayout> rlarr;

		List<CircleImageView> civarr;
		LinearLayout layout1;
		LinearLayout layout2;
		LinearLayout layout3;

	}

	/**
	 * Opens the details screen for the post that was tapped.
	 */
	class OpenBlogDetailsActivityOnClickListener implements OnClickListener {

		// 文章跳转实例对象
		private BlogInfoBean bean;

		public OpenBlogDetailsActivityOnClickListener(BlogInfoBean bean) {
			this.bean = bean;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(context, BlogDetailsActivity.class);
			// The post's id goes in the "bid" extra, the same key the sub-id listener uses.
			intent.putExtra("bid", bean.getId());
			context.startActivity(intent);
		}
	}

	/**
	 * Opens the details screen for the post named by a sub id taken from the round overlay.
	 */
	class OpenBlogDetailsbyIdOnClicklistener implements OnClickListener {
		private String id;

		public OpenBlogDetailsbyIdOnClicklistener(String id) {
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
	 * Makes the view a square with each side equal to ScreenUtils.getScreenW() / 3, matching the
	 * grid cells.
	 */
	private void setViewHight(View v) {
		ViewGroup.LayoutParams params = v.getLayoutParams();
		params.height = ScreenUtils.getScreenW() / 3;
		params.width = ScreenUtils.getScreenW() / 3;
		v.setLayoutParams(params);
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

	/**
	 * Adds at most one grid row per call, and only when the bean carries top posts.
	 */
	public void setDatas(LabelHotAndTopInfoBean datas) {
		this.datas = datas;
		// The top list must be non-null; its reference is stored as the new page as is, so later
		// changes to that list show in the row.
		if (datas.getBlogtoplist().size() > 0) {
			pagecount++;
			blogtoparrr.add(datas.getBlogtoplist());
		}
		// The header shows only the newest hot list, and a null hot list leaves it empty.
		bloghotlist.clear();
		if (datas.getBloghotlist() != null) {
			bloghotlist.addAll(datas.getBloghotlist());
		}
		// Appended whatever its size, so blogtoplist keeps every top post, even from calls that
		// added no row.
		blogtoplist.addAll(datas.getBlogtoplist());

		notifyDataSetChanged();
	}

	/**
	 * Only the bean is dropped; row count and page lists are unchanged, so rows still draw from
	 * the adapter's own lists.
	 */
	public void clearDatas() {
		datas = null;
		notifyDataSetChanged();
	}

}
