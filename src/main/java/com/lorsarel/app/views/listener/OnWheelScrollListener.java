package com.lorsarel.app.views.listener;

import com.lorsarel.app.views.WheelView;

/**
 * 滚动时的回调接口
 */
public interface OnWheelScrollListener {

    /**
     * 滚动开始时
     *
     * @param wheel 引用
     */
    public void onScrollingStarted(WheelView wheel);

    /**
     * 滚动结束
     *
     * @param wheel 引用
     */
    public void onScrollingFinished(WheelView wheel);
}
