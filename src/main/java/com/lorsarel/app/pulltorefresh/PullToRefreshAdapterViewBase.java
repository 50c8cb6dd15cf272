/*
 * Supplies the list-specific edge tests for the pull-to-refresh container. The base class calls
 * isReadyForPullStart and isReadyForPullEnd before letting a drag take over, and these answer from
 * the AbsListView's visible children.
 */
package com.lorsarel.app.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;

public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T> {

	public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(ListAdapter adapter) {
		((AdapterView<ListAdapter>) getRefreshableView()).setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		getRefreshableView().setOnItemClickListener(listener);
	}

	@Override
	protected boolean isReadyForPullStart() {
		T view = getRefreshableView();
		// An empty view counts as being at both edges, so pulling either way is allowed when there
		// are no rows.
		if (view.getChildCount() == 0) {
			return true;
		}
		// The top is reached when position 0 is the first visible row and its top is not above the
		// top padding.
		return view.getFirstVisiblePosition() == 0 && view.getChildAt(0).getTop() >= view.getPaddingTop();
	}

	@Override
	protected boolean isReadyForPullEnd() {
		T view = getRefreshableView();
		int count = view.getCount();
		if (view.getChildCount() == 0) {
			return true;
		}
		View last = view.getChildAt(view.getChildCount() - 1);
		// The bottom is reached when the last position is visible and its bottom is inside the
		// padded height. For example, with 20 items and lastVisiblePosition 19, a row ending at
		// 790 in an 800-high view with 10 bottom padding counts as ready.
		return view.getLastVisiblePosition() >= count - 1 && last.getBottom() <= view.getHeight() - view.getPaddingBottom();
	}
}
