/*
 * Base list adapter that turns each item of one shared, growing list into a recycled row. getView
 * obtains a ViewHolder for the row and passes it with the item to the subclass's convert. Paged
 * results are appended to that list, and the page counters are only stored here for the caller to
 * advance.
 */
package com.lorsarel.app.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 通用列表适配器：分页加载的数据追加到同一个列表
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

	protected Context mContext;
	protected List<T> mDatas;
	private final int layoutId;
	private int page = 1;
	private int pagesize = 10;

	public CommonAdapter(Context context, List<T> datas, int layoutId) {
		this.mContext = context;
		this.mDatas = datas;
		this.layoutId = layoutId;
	}

	/**
	 * Called once for each displayed row. The holder may be recycled, so every view it touches
	 * must be set again for each item.
	 */
	public abstract void convert(ViewHolder holder, T item);

	@Override
	public int getCount() {
		return mDatas == null ? 0 : mDatas.size();
	}

	@Override
	public T getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = ViewHolder.get(mContext, convertView, parent, layoutId);
		convert(holder, getItem(position));
		return holder.getConvertView();
	}

	/** 追加一页数据 */
	public void setDatas(List<T> datas) {
		if (datas != null) {
			// Appends rather than replaces, so the list given to the constructor must be non-null
			// and modifiable.
			mDatas.addAll(datas);
		}
		notifyDataSetChanged();
	}

	public void clearDatas() {
		mDatas.clear();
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
}
