/*
 * Bean for one label's page: a newest-posts list and a hottest-posts list of BlogInfoBean, plus an
 * activity flag and activity id, each read and written only through plain accessors.
 */
package com.lorsarel.app.info;

import java.util.List;

public class LabelHotAndTopInfoBean {

    /**
     * 标签热门---对应标签下最新帖子
     */
    private List<BlogInfoBean> blogtoplist;

    /**
     * 标签热门---对应标签下最热帖子
     */
    private List<BlogInfoBean> bloghotlist;

    /**
     * 是否是活动标签 1代表是
     */
    private int isactivity;

    /**
     * 活动id
     */
    private String activityid;

    public List<BlogInfoBean> getBlogtoplist() {
        return blogtoplist;
    }

    public void setBlogtoplist(List<BlogInfoBean> blogtoplist) {
        this.blogtoplist = blogtoplist;
    }

    public List<BlogInfoBean> getBloghotlist() {
        return bloghotlist;
    }

    public void setBloghotlist(List<BlogInfoBean> bloghotlist) {
        this.bloghotlist = bloghotlist;
    }

    /**
     * Starts at 0 when never set, so an unset bean reads as not an activity label.
     */
    public int getIsactivity() {
        return isactivity;
    }

    public void setIsactivity(int isactivity) {
        this.isactivity = isactivity;
    }

    public String getActivityid() {
        return activityid;
    }

    public void setActivityid(String activityid) {
        this.activityid = activityid;
    }
}
