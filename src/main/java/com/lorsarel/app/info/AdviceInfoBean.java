package com.lorsarel.app.info;

/**
 * 意见反馈
 */
public class AdviceInfoBean {
}
