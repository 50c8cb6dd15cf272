/*
 * A pull-to-refresh container whose content is a ListView with one empty header row that cannot be
 * selected.
 */
package com.lorsarel.app.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView view = new ListView(context, attrs);
		view.setId(android.R.id.list);
		// 列表的第0行是刷新头，数据从第1行起
		view.addHeaderView(new FrameLayout(context), null, false);
		return view;
	}
}
