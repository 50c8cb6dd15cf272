/*
 * Row helper for list adapters. The first request for a row inflates its layout and tags the root
 * with the new holder; later requests with a recycled view read that holder back from the tag.
 * Child views are looked up by id once and cached. The setters below all go through that cache and
 * cast each view to the type they need.
 */
package com.lorsarel.app.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorsarel.app.views.CircleImageView;

/**
 * 列表行的View缓存，每个方法都以View的id为第一个参数
 */
public class ViewHolder {

	private final SparseArray<View> views = new SparseArray<View>();
	private final View convertView;
	private final Context context;

	private ViewHolder(Context context, ViewGroup parent, int layoutId) {
		this.context = context;
		// Inflating against the parent without attaching gives the root layout params from the
		// parent, which setViewOneANThree relies on.
		convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		convertView.setTag(this);
	}

	public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
		if (convertView == null) {
			return new ViewHolder(context, parent, layoutId);
		}
		// The recycled view must come from this class with the same layout. Otherwise the tag is
		// the wrong holder or not a holder at all.
		return (ViewHolder) convertView.getTag();
	}

	public View getConvertView() {
		return convertView;
	}

	@SuppressWarnings("unchecked")
	public <V extends View> V getView(int viewId) {
		View view = views.get(viewId);
		if (view == null) {
			view = convertView.findViewById(viewId);
			// An id that is absent from the layout caches null, so later calls search for it
			// again.
			views.put(viewId, view);
		}
		return (V) view;
	}

	public void setText(int viewId, CharSequence text) {
		TextView view = getView(viewId);
		view.setText(text);
	}

	public String getText(int viewId) {
		TextView view = getView(viewId);
		return view.getText().toString();
	}

	public void setTextColor(int viewId, int color) {
		TextView view = getView(viewId);
		view.setTextColor(color);
	}

	public void setDrawable(int viewId, Drawable left, Drawable top, Drawable right, Drawable bottom) {
		TextView view = getView(viewId);
		view.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
	}

	public void clearDrawable(int viewId) {
		setDrawable(viewId, null, null, null, null);
	}

	/** 按地址加载图片 */
	public void setImageURI(int viewId, String url) {
		ImageView view = getView(viewId);
		// The load request is tied to the holder's context.
		Glide.with(context).load(url).into(view);
	}

	public void setImageResource(int viewId, int resId) {
		ImageView view = getView(viewId);
		view.setImageResource(resId);
	}

	public void setBackGroundResource(int viewId, int resId) {
		getView(viewId).setBackgroundResource(resId);
	}

	public void setBorderWidth(int viewId, int width) {
		// The view with this id must be a CircleImageView; setBorderColor has the same
		// requirement.
		CircleImageView view = getView(viewId);
		view.setBorderWidth(width);
	}

	public void setBorderColor(int viewId, int color) {
		CircleImageView view = getView(viewId);
		view.setBorderColor(color);
	}

	public void setViewVISIBLE(int viewId) {
		getView(viewId).setVisibility(View.VISIBLE);
	}

	public void setViewGone(int viewId) {
		getView(viewId).setVisibility(View.GONE);
	}

	public void setViewInVisible(int viewId) {
		getView(viewId).setVisibility(View.INVISIBLE);
	}

	public void setOnClickListener(int viewId, View.OnClickListener listener) {
		getView(viewId).setOnClickListener(listener);
	}

	/** 宽高都设为屏幕宽度的三分之一 */
	public void setViewOneANThree(int viewId) {
		View view = getView(viewId);
		ViewGroup.LayoutParams params = view.getLayoutParams();
		// Needs ScreenUtils.initScreen to have run first, or the size is 0. On a screen 1080
		// pixels wide, the view becomes 360 by 360.
		params.width = ScreenUtils.getScreenW() / 3;
		params.height = params.width;
		view.setLayoutParams(params);
	}

	/** 标签文字 */
	public void setTagView(int viewId, String label) {
		setText(viewId, label);
	}
}
