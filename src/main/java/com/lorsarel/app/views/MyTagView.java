/*
 * Overlays text tags on a picture and keeps each tag's person and position. A tag is placed by
 * picture pixels and scaled to the view's current size for its margins, while the stored position
 * is a fraction of the picture's width and height. setpic must be called before addTextTag for
 * these ratios to be right.
 */
package com.lorsarel.app.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorsarel.app.info.CirclepeopleInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片上的圈人标签：标签位置以图片像素计，显示时按View大小缩放，取出时为图片宽高的比例
 */
public class MyTagView extends FrameLayout {

	private final List<View> tagViews = new ArrayList<View>();
	private int picWidth = 1;
	private int picHeight = 1;

	public MyTagView(Context context) {
		super(context);
	}

	public MyTagView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setpic(int width, int height) {
		// Clamped to at least 1 so the divisions below never divide by zero.
		picWidth = Math.max(1, width);
		picHeight = Math.max(1, height);
	}

	public View addTextTag(String name, int x, int y) {
		TextView tag = new TextView(getContext());
		tag.setText(name);
		tag.setTextColor(Color.WHITE);
		tag.setBackgroundColor(0x99000000);
		tag.setPadding(8, 4, 8, 4);
		CirclepeopleInfoBean info = new CirclepeopleInfoBean();
		info.setUsername(name);
		info.setX(String.valueOf((double) x / picWidth));
		info.setY(String.valueOf((double) y / picHeight));
		tag.setTag(info);
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		int width = getWidth() > 0 ? getWidth() : picWidth;
		int height = getHeight() > 0 ? getHeight() : picHeight;
		// Example: a 1000 by 800 picture in a 500 by 400 view with a tag at 200, 100 gives margins
		// 100 and 50 and stores 0.2 and 0.125. Before layout the view size is 0, so the picture
		// size is used and the margins equal x and y.
		params.leftMargin = x * width / picWidth;
		params.topMargin = y * height / picHeight;
		addView(tag, params);
		tagViews.add(tag);
		return tag;
	}

	public void changeText(View tag, String uid, String name) {
		// tag must be a view returned by addTextTag.
		CirclepeopleInfoBean info = (CirclepeopleInfoBean) tag.getTag();
		info.setUid(uid);
		info.setUsername(name);
		((TextView) tag).setText(name);
	}

	public List<View> getTagViewList() {
		return tagViews;
	}

	/** 各标签的用户和位置 */
	public List<CirclepeopleInfoBean> getLastInfo() {
		List<CirclepeopleInfoBean> list = new ArrayList<CirclepeopleInfoBean>();
		for (View tag : tagViews) {
			list.add((CirclepeopleInfoBean) tag.getTag());
		}
		return list;
	}
}
