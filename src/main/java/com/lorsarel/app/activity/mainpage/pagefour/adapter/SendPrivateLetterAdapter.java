/*
 * Shows a private-message conversation as chat bubbles. getView picks the right-hand layout for
 * INPUT messages and the left-hand layout for all others, then loads the avatar through Glide and
 * sets the text. Callers prepend older pages with setDatas, append a single new message with
 * setDatasOne, and keep paging state in page and pagesize; every list change calls
 * notifyDataSetChanged.
 */
package com.lorsarel.app.activity.mainpage.pagefour.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorsarel.app.R;
import com.lorsarel.app.info.InboxDetailInfoBean;
import com.lorsarel.app.views.CircleImageView;

import java.util.List;

/**
 * 发私信列表
 */
public class SendPrivateLetterAdapter extends BaseAdapter {
	private Context context;
	private List<InboxDetailInfoBean> datas;
	private LayoutInflater mInflater;
	/**
	 * page and pagesize are only stored here, for the caller to read back.
	 */
	private int page;
	private int pagesize;

	public SendPrivateLetterAdapter(Context c, List<InboxDetailInfoBean> deatildata) {
		this.context = c;
		datas = deatildata;
		mInflater = LayoutInflater.from(c);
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

	@Override
	public int getItemViewType(int position) {
		InboxDetailInfoBean msg = datas.get(position);
		// Returns 1 for INPUT and 0 otherwise, matching the layout choice in getView; a null type
		// counts as 0.
		return msg.getType() == InboxDetailInfoBean.Type.INPUT ? 1 : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		InboxDetailInfoBean bean = datas.get(position);
		// Each call inflates a new row and a new holder, so convertView is never reused, and both
		// layouts fill ViewHolderLeft fields.
		ViewHolderLeft holderleft = new ViewHolderLeft();
		View row;
		// Messages with a null type fall into the else branch and use the left layout.
		if (bean.getType() != null && bean.getType() == InboxDetailInfoBean.Type.INPUT) {

			// This layout is inflated with no parent, while the left layout passes parent with
			// attachToRoot false.
			row = mInflater.inflate(R.layout.row_messagecontent_right, null);
			holderleft.iv_uhead = (ImageView) row.findViewById(R.id.iv_uhead);
			holderleft.tv_contenttext = (TextView) row.findViewById(R.id.tv_content);
			row.setTag(holderleft);
		} else {

			row = mInflater.inflate(R.layout.row_messagecontent_left, parent, false);
			holderleft.iv_uhead = (ImageView) row.findViewById(R.id.iv_uhead);
			holderleft.tv_contenttext = (TextView) row.findViewById(R.id.tv_content);
			row.setTag(holderleft);

		}

		// An empty image path loads the default avatar drawable through Glide instead.
		if (!bean.getImgpath().equals("")) {
			Glide.with(context).load(bean.getImgpath()).into(holderleft.iv_uhead);
		} else {
			Glide.with(context).load(R.drawable.pic_touxiang).into(holderleft.iv_uhead);
		}
		holderleft.tv_contenttext.setText(bean.getContent());
		return row;

	}

	/**
	 * 设置数据，插入到列表开头
	 * 
	 * @param nlist
	 */
	public void setDatas(List<InboxDetailInfoBean> nlist) {
		// Inserting at index 0 puts the new list ahead of the existing rows in its own order:
		// existing [c, d] plus [a, b] gives [a, b, c, d].
		this.datas.addAll(0, nlist);
		notifyDataSetChanged();
	}

	/**
	 * 清空数据
	 */
	public void clearDatas() {
		this.datas.clear();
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

	/**
	 * getView fills only iv_uhead and tv_contenttext.
	 */
	static class ViewHolderLeft {
		CircleImageView img_tophot;
		ImageView iv_uhead;
		TextView tv_contenttext;
		TextView tv_name;

	}

	static class ViewHolderRight {
		CircleImageView img_tophot;
		ImageView iv_uhead;
		TextView tv_contenttext;
		TextView tv_name;
	}

	/**
	 * A null message is ignored; otherwise it is added at the end, after the prepended history.
	 */
	public void setDatasOne(InboxDetailInfoBean datas) {
		if (datas != null) {
			this.datas.add(datas);
			notifyDataSetChanged();
		}

	}
}
