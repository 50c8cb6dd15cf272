package com.lorsarel.app.views.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * wheel views Adapter interface
 */


public interface WheelViewAdapter {
    /**
     * Gets items count
     *
     * @return the count of wheel items
     */
    public int getItemsCount();

    /**
     * 通过view来加载item
     *
     * @param index       item Index
     * @param convertView View to be recycled
     * @param parent      Parent View
     * @return View with appropriate data
     */
    public View getItem(int index, View convertView, ViewGroup parent);

    /**
     * 获取空的view
     *
     * @param convertView View to be recycled
     * @param parent      Parent View
     * @return View with no item data
     */
    public View getEmptyItem(View convertView, ViewGroup parent);

    /**
     * Registers an observer
     *
     * @param observer Observer
     */
    public void registerDataSetObserver(DataSetObserver observer);

    /**
     * Unregisters an observer
     *
     * @param observer the observer to unregister
     */
    public void unregisterDataSetObserver(DataSetObserver observer);
}
