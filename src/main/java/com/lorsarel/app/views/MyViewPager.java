/*
 * ViewPager whose swipe paging can be switched off; setCurrentItem still changes pages while it is
 * locked.
 */
package com.lorsarel.app.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可锁定的ViewPager：锁定后不能滑动翻页，只能由代码切换
 */
public class MyViewPager extends ViewPager {

	private boolean locked;

	public MyViewPager(Context context) {
		super(context);
	}

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setLocked(boolean locked) {
		this.locked = locked;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// When locked, super is not consulted, so the pager never takes over touches and they
		// reach its children.
		return !locked && super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return !locked && super.onTouchEvent(ev);
	}
}
