package com.lorsarel.app.views.listener;

import com.lorsarel.app.views.WheelView;

/**
 * 选中回调接口
 */
public interface OnWheelChangedListener {

    /**
     * 回调新值
     *
     * @param wheel    引用wheel
     * @param oldValue 旧值
     * @param newValue 当前值
     */
    public void onChanged(WheelView wheel, int oldValue, int newValue);
}
