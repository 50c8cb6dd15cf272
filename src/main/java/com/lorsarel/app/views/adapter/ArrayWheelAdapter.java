/*
 * Supplies WheelView with one centred text view per array element and keeps observers in a
 * DataSetObservable. Nothing in this class notifies those observers.
 */
package com.lorsarel.app.views.adapter;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 以数组各项的文字为滚轮项
 */
public class ArrayWheelAdapter<T> implements WheelViewAdapter {

	private final Context context;
	private final T[] items;
	private final DataSetObservable observable = new DataSetObservable();

	public ArrayWheelAdapter(Context context, T[] items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		// A recycled TextView is refilled. WheelView passes null here, so from that caller this
		// always creates a new view.
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		// String.valueOf turns a null element into the text "null".
		view.setText(String.valueOf(items[index]));
		view.setGravity(Gravity.CENTER);
		view.setTextSize(20);
		view.setPadding(0, 16, 0, 16);
		return view;
	}

	@Override
	public View getEmptyItem(View convertView, ViewGroup parent) {
		// A blank filler view, reused when one is given.
		return convertView != null ? convertView : new TextView(context);
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		observable.registerObserver(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		observable.unregisterObserver(observer);
	}
}
