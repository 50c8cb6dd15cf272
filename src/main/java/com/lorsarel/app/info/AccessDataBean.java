/*
 * Serializable bean carrying one list of CirclepeopleInfoBean entries.
 */
package com.lorsarel.app.info;

import java.io.Serializable;
import java.util.List;

/**
 * 权限管理Bean
 */
public class AccessDataBean implements Serializable {
    private List<CirclepeopleInfoBean> list;

    public List<CirclepeopleInfoBean> getList() {
        return list;
    }

    public void setList(List<CirclepeopleInfoBean> list) {
        // Keeps the caller's list reference itself, not a copy.
        this.list = list;
    }
}
