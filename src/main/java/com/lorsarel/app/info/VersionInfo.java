/*
 * Bean holding the update decision as a string code.
 */
package com.lorsarel.app.info;

/**
 * 版本信息类
 */
public class VersionInfo {
    /**
     *  是否更新 1:必须更新 2:选择更新 3:不更新
     */

    private String isupdate;

    /**
     * Returns null until set.
     */
    public String getIsupdate() {
        return isupdate;
    }

    public void setIsupdate(String isupdate) {
        this.isupdate = isupdate;
    }
}
