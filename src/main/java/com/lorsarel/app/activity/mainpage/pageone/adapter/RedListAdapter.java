/*
 * Fills a pull-to-refresh ranking list page by page and lets the viewer follow or unfollow the
 * listed users. The constructor wires pull-down and pull-up handlers on the list and at once
 * starts GetRedListContentDataThread. That task sends id, page and pagesize through
 * MessageAdapter.AdapterCode in the background, appends any non-null result through setDatas and
 * then advances page. Pull-down resets page to 1 and clears the rows first, while pull-up fetches
 * the current page. getView draws each RankingInfoBean, and a follow tap flips the bean's isfans
 * flag and starts SetCareThread without waiting for its answer.
 */
package com.lorsarel.app.activity.mainpage.pageone.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.lorsarel.app.R;
import com.lorsarel.app.activity.mainpage.otherpage.OtherCenterActivity;
import com.lorsarel.app.activity.userpage.LoginActivity;
import com.lorsarel.app.adapter.MessageAdapter;
import com.lorsarel.app.info.RankingInfoBean;
import com.lorsarel.app.pulltorefresh.PullToRefreshBase;
import com.lorsarel.app.pulltorefresh.PullToRefreshListView;
import com.lorsarel.app.util.DataCacheShared;
import com.lorsarel.app.util.DialogUtil;
import com.lorsarel.app.views.CircleImageView;

import java.util.HashMap;
import java.util.List;

public class RedListAdapter extends BaseAdapter {
	private LayoutInflater mInflater;

	private List<RankingInfoBean> datas;
	private Context context;
	/**
	 * Ranking style chosen by the caller: 1, 2 and 3 each pick a different top icon and right-hand
	 * picture in getView, and any other value leaves those views as inflated.
	 */
	private int type;
	/**
	 * Next page to request: it starts at 1, is set back to 1 on pull-down and is increased only
	 * after a load returns a non-null list.
	 */
	private int page;
	/**
	 * Rows asked for per request, sent as pagesize with every load.
	 */
	private int pagesize;
	/**
	 * Four decoration drawables, one picked at random per row when type is 3; zankarr serves type
	 * 2 the same way.
	 */
	int[] blackarr = { R.drawable.shi1, R.drawable.shi4, R.drawable.youl,
			R.drawable.zhangyu };
	int[] zankarr = { R.drawable.aixin, R.drawable.chun, R.drawable.icon_flw,
			R.drawable.zuanshi };
	private PullToRefreshListView listview;

	/**
	 * Keeps the caller's list as the backing store, so later clears and appends change that same
	 * list. The id is captured by both refresh handlers and the first load, so every request from
	 * this adapter carries the same id.
	 */
	public RedListAdapter(Context context, List<RankingInfoBean> datas,
			int type, PullToRefreshListView listview, final String id) {
		this.context = context;
		this.datas = datas;
		this.mInflater = LayoutInflater.from(context);
		this.type = type;
		this.page = 1;
		this.pagesize = 51;
		this.listview = listview;
		// 为控件设置事件监听，一个下拉刷新，一个加载更多
		this.listview
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// 下拉刷新
						// 更新显示的Label
						String label = DateUtils.formatDateTime(
								RedListAdapter.this.context,
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);
						// 显示最后更新的时间
						refreshView.getLoadingLayoutProxy()
								.setLastUpdatedLabel(label);
						// Reset before clearing so the request started next asks for the first
						// page again; onPostExecute then moves page to 2.
						page = 1;
						clearDatas();
						RedListAdapter.this.listview.setRefreshing();
						new GetRedListContentDataThread(id)
								.execute();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// 上拉加载更多
						RedListAdapter.this.listview.setRefreshing();
						// Loads the page left by the last successful load, e.g. after pages 1 and
						// 2 arrived page is 3; page is not changed here, so a failed load repeats
						// the same page on the next pull.
						new GetRedListContentDataThread(id)
								.execute();
					}

				});
		// The first load runs as soon as the adapter is built, with page 1.
		new GetRedListContentDataThread(id).execute();
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Each call inflates a fresh row and fills it from the bean at that position.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		convertView = mInflater.inflate(R.layout.row_redlist_item, null);
		holder.iv_top = (ImageView) convertView.findViewById(R.id.iv_top); // 排名
		holder.iv_num = (TextView) convertView.findViewById(R.id.iv_num); // 数字
		holder.iv_uhead = (CircleImageView) convertView
				.findViewById(R.id.iv_uhead); // 头像
		holder.img_tophot = (CircleImageView) convertView
				.findViewById(R.id.img_tophot); // 是否点top值
		holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name); // 名字
		holder.tv_sg = (TextView) convertView.findViewById(R.id.tv_sg); // 签名
		holder.iv_pic = (ImageView) convertView.findViewById(R.id.iv_pic); // Top
		holder.iv_strfensi = (TextView) convertView
				.findViewById(R.id.iv_strfensi); // 粉丝
		holder.tv_fansnum = (TextView) convertView
				.findViewById(R.id.tv_fansnum); // 粉丝数
		holder.iv_guanzhu = (ImageView) convertView
				.findViewById(R.id.iv_guanzhu);// 关注
		convertView.setTag(holder);
		final RankingInfoBean rkibtemp = datas.get(position);

		if (type == 1) {
			Glide.with(this.context).load(R.drawable.icon_top)
					.into(holder.iv_top);
			holder.iv_pic.setVisibility(View.GONE);
		} else if (type == 2) {
			Glide.with(this.context).load(R.drawable.icon_top)
					.into(holder.iv_top);
			holder.iv_strfensi.setVisibility(View.GONE);
			// Math.random()*4 lies in [0,4), so the cast yields 0 to 3, a valid index of the
			// four-entry array; e.g. 0.73*4 = 2.92 gives index 2. A new pick is made every time
			// the row is drawn.
			Glide.with(this.context)
					.load(zankarr[(int) (Math.random() * 4 + 0)])
					.into(holder.iv_pic);
		} else if (type == 3) {
			Glide.with(this.context).load(R.drawable.icon_toph)
					.into(holder.iv_top);
			holder.iv_strfensi.setVisibility(View.GONE);
			Glide.with(this.context)
					.load(blackarr[(int) (Math.random() * 4 + 0)])
					.into(holder.iv_pic);
		}

		// Only the first three rows keep the top image; from the fourth on the rank is shown as
		// text, e.g. position 3 shows 4.
		if (position != 0 && position != 1 && position != 2) {
			holder.iv_top.setVisibility(View.GONE); // 排名
			holder.iv_num.setVisibility(View.VISIBLE); // 数字
			holder.iv_num.setText((position + 1) + "");
		} else {
			holder.iv_top.setVisibility(View.VISIBLE); // 排名
			holder.iv_num.setVisibility(View.INVISIBLE); // 数字
		}
		// An empty image path falls back to the default avatar.
		if (!rkibtemp.getImgpath().equals("")) {
			Glide.with(this.context).load(rkibtemp.getImgpath())
					.into(holder.iv_uhead);
		} else {
			Glide.with(this.context).load(R.drawable.pic_touxiang)
					.into(holder.iv_uhead);
		}
		
		holder.iv_uhead.setOnClickListener(new View.OnClickListener()
		{			
			@Override
			public void onClick(View v) 
			{
				Intent it = new Intent(context,OtherCenterActivity.class);
				it.putExtra("userid", rkibtemp.getUid());
				context.startActivity(it);
			}
		});
		
		holder.iv_uhead.setBorderWidth(3);
		// Gender "1" gets a blue border and the icon_man2 badge; every other value gets a red
		// border and icon_wm2.
		if (rkibtemp.getGender().equals("1")) {
			holder.iv_uhead.setBorderColor(Color.rgb(32, 120, 185));
			Glide.with(this.context).load(R.drawable.icon_man2)
					.into(holder.img_tophot);
		} else {
			holder.iv_uhead.setBorderColor(Color.rgb(207, 33, 31));
			Glide.with(this.context).load(R.drawable.icon_wm2)
					.into(holder.img_tophot);
		}
		// Runs after the gender branch, so a top-hot user's badge becomes vipico and the border
		// ends red whatever the gender.
		if (rkibtemp.getIstophot() == 1) {
			holder.img_tophot.setVisibility(View.VISIBLE);
			Glide.with(this.context).load(R.drawable.vipico)
					.into(holder.img_tophot);
			holder.iv_uhead.setBorderColor(Color.rgb(207, 33, 31));
		}
		holder.tv_name.setText(rkibtemp.getUsername()); // 名字
		holder.tv_sg.setText(rkibtemp.getSignature()); // 签名
		holder.tv_fansnum.setText(rkibtemp.getCount() + ""); // 粉丝数
		// An isfans of "1" marks a user the viewer already follows and picks the followed icon.
		if (rkibtemp.getIsfans().equals("1")) {
			Glide.with(this.context).load(R.drawable.icon_jiah)
					.into(holder.iv_guanzhu);
		} else {
			Glide.with(this.context).load(R.drawable.icon_jia)
					.into(holder.iv_guanzhu);
		}

		// A non-empty stored userid means a signed-in viewer who can follow; otherwise the follow
		// icon opens LoginActivity.
		if (!DataCacheShared.readData(context, "userid").equals("")) {
			holder.iv_guanzhu.setOnClickListener(new SetCareOnClickListener(
					rkibtemp)); // 关注
		} else {
			holder.iv_guanzhu.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) 
				{
					Intent intent = new Intent(context, LoginActivity.class);
					context.startActivity(intent);
				}
			});
		}

		return convertView;
	}

	/**
	 * Appends rather than replaces; a fresh first page replaces the rows only because pull-down
	 * calls clearDatas before fetching.
	 */
	public void setDatas(List<RankingInfoBean> datas) {
		this.datas.addAll(datas);
		notifyDataSetChanged();
	}

	public void clearDatas() {
		this.datas.clear();
		notifyDataSetChanged();
	}

	/**
	 * Child views looked up for one row in getView.
	 */
	static class ViewHolder {
		private ImageView iv_top, iv_pic, iv_guanzhu;
		private TextView tv_name, tv_sg, iv_strfensi, tv_fansnum, iv_num;
		private CircleImageView iv_uhead, img_tophot;
	}

	/**
	 * 分页请求排行榜列表数据
	 */
	public class GetRedListContentDataThread extends
			AsyncTask<List<RankingInfoBean>, List<RankingInfoBean>, List<RankingInfoBean>> {
		private String errorStr = null;
		private String id;

		public GetRedListContentDataThread(String id) {
			this.id = id;
		}

		@Override
		protected List<RankingInfoBean> doInBackground(
				List<RankingInfoBean>... params) {
			// Stays null when the call throws or returns null, which onPostExecute treats as
			// nothing to add.
			List<RankingInfoBean> rankings = null;
			try {
				HashMap<String, Object> parameterMap = new HashMap<String, Object>();
				parameterMap.put("code", String.valueOf(10038));
				parameterMap.put("context", context);
				parameterMap.put("uid", DataCacheShared.readData(context,
						"userid"));
				parameterMap.put("id", id);
				parameterMap.put("page", page);
				parameterMap.put("pagesize", pagesize);
				@SuppressWarnings("rawtypes")
				List object = (List) MessageAdapter.AdapterCode(parameterMap);
				if (object != null) {
					rankings = object;
				}
			} catch (Exception ex) {
				errorStr = ex.getMessage();
			}
			return rankings;
		}

		@Override
		protected void onPostExecute(List<RankingInfoBean> result) {
			// The dialog and the refresh indicator are ended before the error checks, so they
			// close on failure as well.
			DialogUtil.disWaitDialog();
			listview.onRefreshComplete();
			// A captured exception message stops the update, leaving page and rows as they were.
			if (errorStr != null && !errorStr.equals("")) {
				return;
			}
			if (result == null) {
				return;
			}
			// page grows only here, after a successful result, so the next pull-up asks for the
			// following page.
			page++;
			setDatas(result);
		}

	}

	class SetCareOnClickListener implements View.OnClickListener {

		private RankingInfoBean rkibtemp;

		public SetCareOnClickListener(RankingInfoBean rkibtemp) {
			this.rkibtemp = rkibtemp;
		}

		@Override
		public void onClick(View arg0) {
			// Tapping one's own row only shows a toast and sends nothing.
			if (DataCacheShared.readData(context, "userid").equals(
					rkibtemp.getUid())) {
				Toast.makeText(context, "自己不能关注自己", Toast.LENGTH_LONG).show();
			} else {
				// Sends "0" when the row is already followed and "1" otherwise, then flips the
				// local flag at once so the icon changes before the server answers; the flag is
				// not restored if the request fails.
				if (rkibtemp.getIsfans().equals("1")) {
					new SetCareThread("0", rkibtemp.getUid())
							.execute();
					rkibtemp.setIsfans("0");
					RedListAdapter.this.notifyDataSetChanged();
				} else {
					new SetCareThread("1", rkibtemp.getUid())
							.execute();
					rkibtemp.setIsfans("1");
					RedListAdapter.this.notifyDataSetChanged();
				}
			}
		}
	}

	/**
	 * 设置关注
	 */
	public class SetCareThread extends AsyncTask<Integer, Integer, Integer> {
		private String errorStr = null;
		private String uid;
		private String carelb;

		public SetCareThread(String carelb, String uid) {
			this.carelb = carelb;
			this.uid = uid;
		}

		@Override
		protected Integer doInBackground(Integer... arg0) {
			Integer result = null;
			try {
				HashMap<String, Object> parameterMap = new HashMap<String, Object>();
				// carelb "1" sends code 10019 and anything else sends 10035; the row's user goes
				// as uid and the viewer's stored id as fans.
				if (!carelb.equals("1")) {
					// 0为未关注，1为已关注
					parameterMap.put("code", String.valueOf(10035));
				} else {
					parameterMap.put("code", String.valueOf(10019));
				}
				parameterMap.put("context", context);
				parameterMap.put("uid", uid);
				parameterMap.put("fans", DataCacheShared.readData(context,
						"userid"));
				Integer object = (Integer) MessageAdapter.AdapterCode(parameterMap);
				if (object != null) {
					result = object;
				}
			} catch (Exception ex) {
				errorStr = ex.getMessage();
			}
			return result;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);

		}
	}
}
