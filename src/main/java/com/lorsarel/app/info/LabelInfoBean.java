/*
 * Holds one label: id, content, count and activityid as Strings, an int isactivity, and a list of
 * BlogInfoBean entries.
 */
package com.lorsarel.app.info;

import java.util.List;

public class LabelInfoBean {
	private String activityid;
	/**
	 * The getter hands back the stored list itself. It is null until set, so callers that iterate
	 * it must check for null first.
	 */
	private List<BlogInfoBean> blogIstopList;
	private String content;
	private String count;
	private String id;
	/**
	 * isactivity is an int that reads 0 when unset, while count beside it is a String.
	 */
	private int isactivity;

	public String getActivityid() {
		return activityid;
	}

	public void setActivityid(String activityid) {
		this.activityid = activityid;
	}

	public List<BlogInfoBean> getBlogIstopList() {
		return blogIstopList;
	}

	public void setBlogIstopList(List<BlogInfoBean> blogIstopList) {
		this.blogIstopList = blogIstopList;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getIsactivity() {
		return isactivity;
	}

	public void setIsactivity(int isactivity) {
		this.isactivity = isactivity;
	}
}
