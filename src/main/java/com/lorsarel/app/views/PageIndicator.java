/*
 * Contract for an indicator bound to a ViewPager that also receives that pager's page-change
 * callbacks, being a page-change listener itself.
 */
package com.lorsarel.app.views;

import android.support.v4.view.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {

    public abstract void setViewPager(ViewPager viewPager);
    
    public abstract void setViewPager(ViewPager viewPager, int initialPosition);
    
    public abstract void notifyDataSetChanged();

    public abstract void setCurrentItem(int item);

    public abstract void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

}
