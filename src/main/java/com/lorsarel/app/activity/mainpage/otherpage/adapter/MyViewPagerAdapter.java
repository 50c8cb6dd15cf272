/*
 * Pager adapter for the gift page that adds nothing to MyPagerAdapter; each page is one view from
 * the given list.
 */
package com.lorsarel.app.activity.mainpage.otherpage.adapter;

import android.view.View;

import com.lorsarel.app.activity.release.adapter.MyPagerAdapter;

import java.util.List;

/**
 * 礼物页适配器
 */
public class MyViewPagerAdapter extends MyPagerAdapter {

	public MyViewPagerAdapter(List<View> views) {
		super(views);
	}
}
