package com.lorsarel.app.views.listener;

import com.lorsarel.app.views.WheelView;

/**
 * Wheel item 点击接口
 */
public interface OnWheelClickedListener {

    /**
     * 拿到点击值
     *
     * @param wheel 引用wheel
     * @param index item index
     */
    void onItemClicked(WheelView wheel, int index);
}
