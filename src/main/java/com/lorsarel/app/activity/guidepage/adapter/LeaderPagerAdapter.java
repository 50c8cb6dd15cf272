/*
 * Guide-page pager adapter that adds nothing to MyPagerAdapter; each page is one view from the
 * given list.
 */
package com.lorsarel.app.activity.guidepage.adapter;

import android.view.View;

import com.lorsarel.app.activity.release.adapter.MyPagerAdapter;

import java.util.List;

/**
 * 引导页适配器
 */
public class LeaderPagerAdapter extends MyPagerAdapter {

	public LeaderPagerAdapter(List<View> views) {
		super(views);
	}
}
