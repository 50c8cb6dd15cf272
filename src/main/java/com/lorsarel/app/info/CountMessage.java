/*
 * Holds a single boxed message total that may be null.
 */
package com.lorsarel.app.info;

/**
 * 获取未读消息条数
 */
public class CountMessage {

    /**
     * 总条数
     */
    private Integer totalMessage;

    /**
     * Returns null until set.
     */
    public Integer getTotalMessage() {
        return totalMessage;
    }

    public void setTotalMessage(Integer totalMessage) {
        this.totalMessage = totalMessage;
    }
}
