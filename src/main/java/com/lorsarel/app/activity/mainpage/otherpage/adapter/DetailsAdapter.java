/*
 * Backs a ListView that shows one post as a header row, taken from either a BlogInfoBean or a
 * FootMarkInfoBean, followed by its comment rows. getView binds the header from whichever bean the
 * constructor received. It binds each comment row with a swipe gesture: only comments whose uid
 * matches the id stored under "userid" can be swiped open, and a tap on another user's comment
 * sets the reply target fields opuid/optype and the shared EditText hint. Inner AsyncTasks pass a
 * parameter map to MessageAdapter.AdapterCode to page through comments, delete one, or resolve a
 * hashtag. changeText2 turns #tags# and URLs in the post text into clickable spans, drawing each
 * URL as an icon chosen by urltype.
 */
package com.lorsarel.app.activity.mainpage.otherpage.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.lorsarel.app.R;
import com.lorsarel.app.activity.mainpage.otherpage.HotLabelActivity;
import com.lorsarel.app.activity.mainpage.otherpage.OtherCenterActivity;
import com.lorsarel.app.activity.task.BaseAsyncTask;
import com.lorsarel.app.adapter.MessageAdapter;
import com.lorsarel.app.info.BlogCommentRespInfoBean;
import com.lorsarel.app.info.BlogInfoBean;
import com.lorsarel.app.info.FootMarkInfoBean;
import com.lorsarel.app.info.LabelInfoBean;
import com.lorsarel.app.info.UrlPatternBean;
import com.lorsarel.app.util.DataCacheShared;
import com.lorsarel.app.util.ScreenUtils;
import com.lorsarel.app.util.Utils;
import com.lorsarel.app.views.CircleImageView;

import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DetailsAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private Context context;
	private BlogInfoBean bib;
	private FootMarkInfoBean fmib;
	private List<BlogCommentRespInfoBean> datas;
	/**
	 * Set by the constructor to 1 when a BlogInfoBean is given and to 2 when a FootMarkInfoBean is
	 * given; the header click and the comment fetch branch on it to choose which bean to read.
	 */
	private int lb = -1;
	/**
	 * Reply target: the user id and a kind, "2" after the header is tapped and "3" after another
	 * user's comment is tapped.
	 */
	private String opuid, optype;
	/**
	 * Next page number to request; the refresh click resets it to 1 and each successful fetch
	 * advances it by one.
	 */
	private int page;
	private int pagesize;

	/**
	 * Blog-post form: lb becomes 1, so later branches read bib.
	 */
	public DetailsAdapter(Context con, List<BlogCommentRespInfoBean> datas, BlogInfoBean bib, String opuid, String type, EditText et_subtext) {
		this.context = con;
		this.datas = datas;
		this.bib = bib;
		mInflater = LayoutInflater.from(context);
		this.opuid = opuid;
		this.optype = type;
		this.et_subtext = et_subtext;
		lb = 1;
	}

	/**
	 * Footmark form: lb becomes 2 and bib stays null, which getView uses to pick the footmark
	 * branch for the header.
	 */
	public DetailsAdapter(Context con, List<BlogCommentRespInfoBean> datas, FootMarkInfoBean fmib, String opuid, String type, EditText et_subtext) {
		this.context = con;
		this.datas = datas;
		this.fmib = fmib;
		mInflater = LayoutInflater.from(context);
		this.opuid = opuid;
		this.optype = type;
		this.et_subtext = et_subtext;
		lb = 2;
	}

	@Override
	public int getCount() {
		// Row 0 is the post header and rows 1..n are comments, so 5 comments give 6 rows; a null
		// list still shows the header.
		return datas != null ? datas.size() + 1 : 1;
	}

	@Override
	public Object getItem(int position) {
		// Comment rows are offset by one for the header, so position 3 maps to datas.get(2).
		return position == 0 ? bib : datas.get(position - 1);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// Header is type 0 and every comment is type 1; reporting two types keeps recycled views
		// of one kind from being handed to the other, so the tag casts below match.
		return position == 0 ? 0 : 1;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Only the holder matching this row's type gets set; the other stays null.
		ViewHoldertop holdertop = null;
		ViewHolderitem holderlist = null;
		int type = getItemViewType(position);
		if (convertView == null) {
			switch (type) {
			case 0:
				holdertop = new ViewHoldertop();
				convertView = mInflater.inflate(R.layout.row_details_top, null);
				holdertop.rl_alllayout = (RelativeLayout) convertView.findViewById(R.id.rl_alllayout);
				holdertop.iv_uhead = (CircleImageView) convertView.findViewById(R.id.iv_uhead);
				holdertop.img_tophot = (CircleImageView) convertView.findViewById(R.id.img_tophot);
				holdertop.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
				holdertop.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
				holdertop.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
				holdertop.ll_newdata = (LinearLayout) convertView.findViewById(R.id.ll_newdata);
				// Refresh: empties the list and restarts paging at page 1 with 10 per page; onEnd
				// then moves page to 2, so the next fetch asks for the following page.
				holdertop.ll_newdata.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						datas.clear();
						notifyDataSetChanged();
						page = 1;
						pagesize = 10;
						new GetDetailsDataThread(true, context).execute();
					}
				});
				// Tapping the header makes the post's author the reply target and resets the input
				// hint.
				holdertop.rl_alllayout.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (lb == 1) {
							opuid = bib.getUid();
						} else {
							opuid = fmib.getOpuid();
						}
						optype = "2";
						et_subtext.setHint("说点什么吧~");
					}
				});
				convertView.setTag(holdertop);
				break;
			case 1:
				holderlist = new ViewHolderitem();
				convertView = mInflater.inflate(R.layout.row_details_item, null);
				holderlist.iv_uhead = (CircleImageView) convertView.findViewById(R.id.iv_uhead);
				holderlist.img_tophot = (CircleImageView) convertView.findViewById(R.id.img_tophot);
				holderlist.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
				holderlist.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
				holderlist.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
				holderlist.bt_del = (Button) convertView.findViewById(R.id.bt_del);
				holderlist.hSView = (HorizontalScrollView) convertView.findViewById(R.id.hsv);
				holderlist.ll_content = (LinearLayout) convertView.findViewById(R.id.ll_content);
				setViewWidth(holderlist.ll_content);
				// The bound position is read from the holder tag on every event rather than
				// captured here, because this recycled view is later bound to other positions.
				convertView.setOnTouchListener(new OnTouchListener() {

					// Press coordinates kept between events so the release can tell a tap from a
					// swipe.
					float x1 = 0, y1 = 0;
					float x2, y2;

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						final BlogCommentRespInfoBean beantemp = datas.get(((ViewHolderitem) v.getTag()).position - 1);
						switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN:
							x1 = event.getX();
							y1 = event.getY();
							Log.i("aaa", x1 + " = " + y1);
							break;
						case MotionEvent.ACTION_MOVE:
							// other users' comments swallow the move so they cannot be swiped open
							if (!DataCacheShared.readData(context, "userid").equals(beantemp.getUid())) {
								return true;
							}
							break;
						case MotionEvent.ACTION_UP:
							ViewHolderitem viewHolder = (ViewHolderitem) v.getTag();
							int scrollX = viewHolder.hSView.getScrollX();
							int actionW = viewHolder.ll_content.getWidth();
							x2 = event.getX();
							y2 = event.getY();
							// A release within 6 px of the press on both axes counts as a tap:
							// one's own comment only shows a toast, while another user's comment
							// becomes the reply target with its name in the hint.
							if (Math.abs(x2 - x1) < 6 && Math.abs(y2 - y1) < 6) {
								if (DataCacheShared.readData(context, "userid").equals(beantemp.getUid())) {
									Toast.makeText(context, "自己不能回复自己", Toast.LENGTH_LONG).show();
								} else {
									opuid = beantemp.getUid();
									optype = "3";
									et_subtext.setHint("回复:" + beantemp.getUsername());
								}
							} else if (scrollX < actionW / 2) {
								viewHolder.hSView.smoothScrollTo(0, 0);
								Log.i("aaa", "close");
							} else {

								if (DataCacheShared.readData(context, "userid").equals(beantemp.getUid())) {
									viewHolder.hSView.smoothScrollTo(actionW, 0);
									Log.i("aaa", "open");
								}

							}
							// Returning true marks the release as handled, so the view's own touch
							// handling does not run for it.
							return true;
						default:
							break;
						}
						return false;
					}
				});
				convertView.setTag(holderlist);
				break;
			}
		} else {
			switch (type) {
			case 0:
				holdertop = (ViewHoldertop) convertView.getTag();
				break;
			case 1:
				holderlist = (ViewHolderitem) convertView.getTag();
				break;
			}
		}
		switch (type) {
		case 0:
			// A non-null bib means the blog constructor was used; otherwise the footmark bean
			// supplies the same fields under its own getters.
			if (bib != null) {
				// An empty avatar path falls back to the bundled default picture.
				if (!bib.getUhead().equals("")) {
					Glide.with(context).load(bib.getUhead()).into(holdertop.iv_uhead);
				}
				else{
					 Glide.with(context).load(R.drawable.pic_touxiang) .into(holdertop.iv_uhead);
				}
				holdertop.iv_uhead.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent it = new Intent(context,OtherCenterActivity.class);
						it.putExtra("userid", bib.getUid());
						context.startActivity(it);
						
					}
				});
				holdertop.iv_uhead.setBorderWidth(3);
				// Gender "0" gets the red border and one icon, any other value the blue border and
				// the other icon; a top-hot flag of 1 then overrides both with the red border and
				// the vip icon.
				if (bib.getGender().equals("0")) {
					holdertop.iv_uhead.setBorderColor(Color.rgb(207, 33, 31));
					Glide.with(context).load(R.drawable.icon_wm2) .into(holdertop.img_tophot);
				} else {
					holdertop.iv_uhead.setBorderColor(Color.rgb(32, 120, 185));
					Glide.with(context).load(R.drawable.icon_man2) .into(holdertop.img_tophot);
				}
				if (bib.getIstophot() == 1) {
					holdertop.iv_uhead.setBorderColor(Color.rgb(207, 33, 31));
					Glide.with(context).load(R.drawable.vipico) .into(holdertop.img_tophot);
				}
				holdertop.tv_name.setText(bib.getUname());
				holdertop.tv_content.setText(bib.getContent());
				// Must follow setText, because changeText2 rebuilds its spans from the text
				// already in the view.
				changeText2(holdertop.tv_content, bib.getUrltype());
				holdertop.tv_time.setText(bib.getDatestr());
			}else{
				if (!fmib.getOpimgpath().equals("")) {
					Glide.with(context).load(fmib.getOpimgpath()).into(holdertop.iv_uhead);
				}
				else{
					 Glide.with(context).load(R.drawable.pic_touxiang) .into(holdertop.iv_uhead);
				}
				holdertop.iv_uhead.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent it = new Intent(context,OtherCenterActivity.class);
						it.putExtra("userid", fmib.getOpuid());
						context.startActivity(it);
						
					}
				});
				// img_tophot ends up visible whatever the flags, since it is set back to VISIBLE
				// before the top-hot check.
				holdertop.img_tophot.setVisibility(View.GONE);
				holdertop.iv_uhead.setBorderWidth(3);
				if (fmib.getOpgender().equals("0")) {
					holdertop.iv_uhead.setBorderColor(Color.rgb(207, 33, 31));
					Glide.with(context).load(R.drawable.icon_wm2) .into(holdertop.img_tophot);
				} else {
					holdertop.iv_uhead.setBorderColor(Color.rgb(32, 120, 185));
					Glide.with(context).load(R.drawable.icon_man2) .into(holdertop.img_tophot);
				}
				holdertop.img_tophot.setVisibility(View.VISIBLE);
				if (fmib.getIstophot() == 1) {
					holdertop.iv_uhead.setBorderColor(Color.rgb(207, 33, 31));
					Glide.with(context).load(R.drawable.vipico) .into(holdertop.img_tophot);
					holdertop.img_tophot.setVisibility(View.VISIBLE);
				}
				holdertop.iv_uhead.setBorderWidth(3);
				if (fmib.getOpgender().equals("0")) {
					holdertop.iv_uhead.setBorderColor(Color.rgb(207, 33, 31));
				} else {
					holdertop.iv_uhead.setBorderColor(Color.rgb(32, 120, 185));
				}
				holdertop.tv_name.setText(fmib.getOpusername());
				holdertop.tv_content.setText(fmib.getBlogcontent());
				changeText2(holdertop.tv_content, fmib.getUrltype());
				holdertop.tv_time.setText(fmib.getDatestr());
			}
			convertView.setTag(holdertop);
			break;
		case 1:
			// Comment rows index datas with position - 1; the holder records position so the touch
			// listener can find this comment after recycling.
			final BlogCommentRespInfoBean bcb = datas.get(position - 1);
			holderlist.position = position;
			if (!bcb.getImgpath().equals("")) {
				Glide.with(context).load(bcb.getImgpath()).into(holderlist.iv_uhead);
			} else {
				Glide.with(context).load(R.drawable.pic_touxiang) .into(holderlist.iv_uhead);
			}
			holderlist.iv_uhead.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent it = new Intent(context, OtherCenterActivity.class);
					it.putExtra("userid", bcb.getUid());
					context.startActivity(it);

				}
			});
			holderlist.iv_uhead.setBorderWidth(3);
			if (bcb.getGender().equals("0")) {
				holderlist.iv_uhead.setBorderColor(Color.rgb(207, 33, 31));
				Glide.with(context).load(R.drawable.icon_wm2) .into(holderlist.img_tophot);
			} else {
				holderlist.iv_uhead.setBorderColor(Color.rgb(32, 120, 185));
				Glide.with(context).load(R.drawable.icon_man2) .into(holderlist.img_tophot);
			}
			if (bcb.getIstophot().equals("1")) {
				holderlist.img_tophot.setVisibility(View.VISIBLE);
				holderlist.iv_uhead.setBorderColor(Color.rgb(207, 33, 31));
				Glide.with(context).load(R.drawable.vipico) .into(holderlist.img_tophot);
			}
			holderlist.tv_name.setText(bcb.getUsername());
			holderlist.tv_content.setText(bcb.getContent());
			holderlist.tv_time.setText(bcb.getCreated());
			// A new listener on each bind captures this comment's id and row position for the
			// delete request.
			holderlist.bt_del.setOnClickListener(new DelMsgOnClickListener(bcb.getId(), position, holderlist));
			convertView.setTag(holderlist);
			break;
		}
		return convertView;
	}

	/**
	 * Views of a comment row cached in the row's tag, including the scroll view and content panel
	 * that the swipe gesture drives.
	 */
	static class ViewHolderitem {
		private CircleImageView iv_uhead, img_tophot;
		private TextView tv_name, tv_time, tv_content;
		private Button bt_del;
		private HorizontalScrollView hSView;
		private LinearLayout ll_content;
		// list position this recycled row is currently bound to
		private int position;
	}

	static class ViewHoldertop {
		private CircleImageView iv_uhead, img_tophot;
		private TextView tv_name, tv_time, tv_content;
		private LinearLayout ll_newdata;
		private RelativeLayout rl_alllayout;
	}

	//设置listview每个itemk宽度
	private void setViewWidth(View v) {
		LayoutParams params = v.getLayoutParams();
		params.width = ScreenUtils.getScreenW();
		v.setLayoutParams(params);
	}

	/**
	 * Starts a delete task for one comment when that row's delete button is clicked.
	 */
	class DelMsgOnClickListener implements OnClickListener {
		private String delid;
		private ViewHolderitem holder;
		private int position;

		public DelMsgOnClickListener(String id, int position, ViewHolderitem h) {
			this.delid = id;
			this.holder = h;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			new DelMegThread(delid, position, holder).execute();

		}
	}

	/**
	 * Deletes one comment in the background, then updates the list on the UI thread.
	 */
	class DelMegThread extends AsyncTask<String, String, String> {
		private String delid;
		private int position;
		private ViewHolderitem holder;

		public DelMegThread(String id, int position, ViewHolderitem h) {
			this.delid = id;
			this.position = position;
			this.holder = h;
		}

		private String errorStr = null;

		@Override
		protected String doInBackground(String... params) {
			// An exception leaves the empty string as the result and keeps its message in
			// errorStr, which onPostExecute checks instead of the result.
			String object = "";
			try {
				HashMap<String, Object> parameterMap = new HashMap<String, Object>();
				parameterMap.put("code", String.valueOf(10024));
				parameterMap.put("context", context);
				parameterMap.put("id", delid);
				object = (String) MessageAdapter.AdapterCode(parameterMap);
			} catch (Exception ex) {
				errorStr = ex.getMessage();
			}
			return object;
		}

		protected void onPostExecute(String result) {
			// On success the swipe is closed and the comment at position - 1 is removed, undoing
			// the header offset for the position captured at bind time.
			if (errorStr == null || errorStr.equals("")) {
				holder.hSView.smoothScrollTo(0, 0);
				datas.remove(position - 1);
				notifyDataSetChanged();
				Toast.makeText(context, "删除成功", Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(context, "网络异常，请稍后再试", Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Adapts a plain OnClickListener to a ClickableSpan: LinkMovementMethod calls onClick(View)
	 * when the spanned text is tapped, and the call is forwarded unchanged.
	 */
	class Clickable extends ClickableSpan implements OnClickListener {
		private final OnClickListener mListener;

		public Clickable(OnClickListener l) {
			mListener = l;
		}

		public void onClick(View v) {
			mListener.onClick(v);

		}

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
	 * Appends to the existing list rather than replacing it, so each fetched page stacks below the
	 * earlier ones.
	 */
	public void setDatas(List<BlogCommentRespInfoBean> datas) {
		this.datas.addAll(datas);
		notifyDataSetChanged();
	}

	public void clearDatas() {
		datas.clear();
		this.notifyDataSetChanged();
	}

	/**
	 * Fetches one page of comments for the current post, using the adapter's page and pagesize
	 * fields.
	 */
	public class GetDetailsDataThread extends BaseAsyncTask<List<BlogCommentRespInfoBean>> {
		protected GetDetailsDataThread(boolean isDialog, Context context) {
			super(isDialog, context);
		}

		@SuppressWarnings("unchecked")
		protected List<BlogCommentRespInfoBean> doInBackground(List<BlogCommentRespInfoBean>... params) {
			List<BlogCommentRespInfoBean> blooglist = null;
			try {
				HashMap<String, Object> parameterMap = new HashMap<String, Object>();
				parameterMap.put("code", String.valueOf(10023));
				parameterMap.put("context", context);
				// The post id comes from whichever bean the constructor received, as recorded in
				// lb.
				if (lb == 1) {
					parameterMap.put("bid", bib.getId());
				} else {
					parameterMap.put("bid", fmib.getBid());
				}
				parameterMap.put("page", page);
				parameterMap.put("pagesize", pagesize);
				Object object = MessageAdapter.AdapterCode(parameterMap);
				// A null result leaves blooglist null; an exception stores its message in errorStr
				// and also returns null.
				if (object != null) {
					blooglist = (List<BlogCommentRespInfoBean>) object;
				}
			} catch (Exception ex) {
				errorStr = ex.getMessage();
			}
			return blooglist;
		}

		@Override
		protected void onEnd(List<BlogCommentRespInfoBean> t) {
			// Only a non-null page advances page and appends; a failed fetch leaves both
			// unchanged, so the same page is requested next time.
			if (t != null) {
				setPage(getPage() + 1);
				setDatas(t);
			}
		}
	}

	/**
	 * Shared input box whose hint is changed to show whom a reply will go to.
	 */
	private EditText et_subtext;

	/**
	 * Rebuilds the view's current text as spans: hashtags become red clickable labels, and each
	 * URL found by Utils.getURLstr is drawn as an icon, clickable unless urltype is 99.
	 */
	public void changeText2(TextView textView,int urltype) {
		SpannableStringBuilder ssb = new SpannableStringBuilder(textView.getText().toString());
		// Non-greedy match between hash marks: "a #foo# b #bar#" yields foo and bar separately,
		// and "##" is skipped by the empty-group check below.
		Pattern p = Pattern.compile("#(.*?)#");
		final Matcher m = p.matcher(textView.getText().toString());
		while (m.find()) {
			if (m.group(1).length() > 0) {
				// Both spans cover the hashtag with its marks; the Clickable resolves the label
				// through CheckLabelThread, and URLSpanNoUnderline draws it red without an
				// underline.
				ssb.setSpan(new Clickable(new OpenLabelOnClickListener("#" + m.group(1) + "#")),
						m.start(),
						m.end(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				ssb.setSpan(new URLSpanNoUnderline("#" + m.group(1) + "#"),
						m.start(),
						m.end(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		Drawable drawable;
		// urltype 1, 2 and 3 pick distinct icons; any other value, 99 included, uses the no-link
		// icon.
		if(urltype == 1){
			drawable= context.getResources().getDrawable(R.drawable.icon_home_shopping); //需要处理的图片
		}else if(urltype == 2){
			drawable= context.getResources().getDrawable(R.drawable.icon_home_download); //需要处理的图片
		}else if(urltype == 3){
			drawable= context.getResources().getDrawable(R.drawable.icon_home_see); //需要处理的图片
		}else{
			drawable= context.getResources().getDrawable(R.drawable.icon_home_nolink); //需要处理的图片
		}
		
		
		// An ImageSpan takes its size from the drawable's bounds, so they are set to the intrinsic
		// width and height.
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight());
		// The returned start offsets are applied to ssb, which was built from this same string, so
		// each span covers its URL text.
		final List<UrlPatternBean> list = Utils.getURLstr(textView.getText().toString());
		//替换网址
		for(int i=0;i<list.size();i++){
			UrlPatternBean urltemp = list.get(i);
			// With urltype 99 the URL is only replaced by the icon; otherwise a Clickable that
			// opens the URL is laid over the same range.
			if(urltype == 99){
				ImageSpan span = new ImageSpan(drawable,  ImageSpan.ALIGN_BASELINE);
				ssb.setSpan(span, urltemp.getStart(), urltemp.getStart()+urltemp.getUrl().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			}else{
				ImageSpan span = new ImageSpan(drawable,  ImageSpan.ALIGN_BASELINE);
				ssb.setSpan(span, urltemp.getStart(), urltemp.getStart()+urltemp.getUrl().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
				ssb.setSpan(new Clickable(new OpenLinkOnClickListener(urltemp.getUrl())),
						urltemp.getStart(),
						urltemp.getStart()+urltemp.getUrl().length(),
						Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			}
		
		
			
			
			Log.i("len", ssb.toString());
		}
		Log.i("len", ssb.toString());
		textView.setText(ssb);
	
		// LinkMovementMethod delivers taps to the clickable spans; without it they would draw but
		// never fire.
		textView.setMovementMethod(LinkMovementMethod.getInstance());
	}

	/**
	 * Keeps URLSpan's link drawing but removes the underline and uses the red_bg color.
	 */
	public class URLSpanNoUnderline extends URLSpan {
		public URLSpanNoUnderline(String url) {
			super(url);
		}

		public void updateDrawState(TextPaint ds) {
			super.updateDrawState(ds);
			ds.setUnderlineText(false);
			ds.setColor(context.getResources().getColor(R.color.red_bg));
		}

	}

	/**
	 * Starts a lookup for the tapped hashtag, passing the label with its hash marks.
	 */
	class OpenLabelOnClickListener implements OnClickListener {// 标签点派

		private String label;

		public OpenLabelOnClickListener(String label) {
			this.label = label;
		}

		@Override
		public void onClick(View v) {
			new CheckLabelThread(label).execute();
		}

	}

	/**
	 * Resolves a hashtag name through MessageAdapter.AdapterCode and opens the matching screen.
	 */
	public class CheckLabelThread extends AsyncTask<LabelInfoBean, LabelInfoBean, LabelInfoBean> {
		private String label;
		public CheckLabelThread(String lb) {
			this.label = lb;
		}

		private String errorStr = null;

		@Override
		protected LabelInfoBean doInBackground(LabelInfoBean... params) {
			LabelInfoBean blooglist = null;
			try {
				HashMap<String, Object> parameterMap = new HashMap<String, Object>();
				parameterMap.put("code", String.valueOf(10047));
				parameterMap.put("context", context);
				parameterMap.put("name", label);
				Object object = MessageAdapter.AdapterCode(parameterMap);
				if (object != null) {
					blooglist = (LabelInfoBean) object;
				}
			} catch (Exception ex) {
				errorStr = ex.getMessage();
			}
			return blooglist;
		}

		@Override
		protected void onPostExecute(LabelInfoBean result) {
			// When the lookup throws, nothing opens. A label with isactivity 1 opens ActionContent
			// with its activity id, any other result opens HotLabelActivity with the label's id,
			// and a null result opens it with an empty id and the label text.
			if (errorStr == null || errorStr.equals("")) {
				if (result != null) {

					if (result.getIsactivity() == 1) {
						Intent intent = new Intent(context, com.lorsarel.app.activity.mainpage.action.ActionContent.class);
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

	}
	/**
	 * Opens a detected URL with an ACTION_VIEW intent for whatever app handles it.
	 */
	class OpenLinkOnClickListener implements OnClickListener {

		private String url;

		public OpenLinkOnClickListener(String url) {
			this.url = url;
		}

		@Override
		public void onClick(View v) {
			Log.i("url", url);
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW,uri);
			context.startActivity(intent);
		}

	}
}
