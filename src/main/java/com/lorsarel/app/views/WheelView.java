/*
 * Vertical list picker. It asks its adapter for one view per item, and a click on an item makes it
 * the current item, highlights that child and tells registered listeners the old and new index.
 * The adapter's data-set observer rebuilds all children on any change, and the current index
 * starts at 0.
 */
package com.lorsarel.app.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.lorsarel.app.views.adapter.WheelViewAdapter;
import com.lorsarel.app.views.listener.OnWheelChangedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：竖排显示适配器的各项，点中的一项成为当前项并高亮
 */
public class WheelView extends LinearLayout {

	private WheelViewAdapter viewAdapter;
	private int currentItem;
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			buildItems();
		}
	};

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setViewAdapter(WheelViewAdapter adapter) {
		if (viewAdapter != null) {
			viewAdapter.unregisterDataSetObserver(observer);
		}
		viewAdapter = adapter;
		// adapter must be non-null. The observer moves to the new adapter, so the old adapter no
		// longer triggers rebuilds.
		viewAdapter.registerDataSetObserver(observer);
		buildItems();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public int getCurrentItem() {
		return currentItem;
	}

	private void setCurrentItem(int index) {
		int old = currentItem;
		currentItem = index;
		highlight();
		// Listeners run only when the index actually changes; clicking the current item just
		// highlights it again.
		if (old != index) {
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, index);
			}
		}
	}

	private void buildItems() {
		removeAllViews();
		for (int i = 0; i < viewAdapter.getItemsCount(); i++) {
			final int index = i;
			// No view is recycled here, so each rebuild asks the adapter for fresh views.
			View item = viewAdapter.getItem(i, null, this);
			item.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					setCurrentItem(index);
				}
			});
			addView(item);
		}
		highlight();
	}

	private void highlight() {
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setBackgroundColor(i == currentItem ? Color.LTGRAY : Color.TRANSPARENT);
		}
	}
}
