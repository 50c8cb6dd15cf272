/*
 * Groups a list of UserInfoBean under an id, a title and a description, all set and read through
 * plain accessors.
 */
package com.lorsarel.app.info;

import java.util.List;

public class UserStyleInfoBean {
	private String description;
	private String id;
	private String title;
	/**
	 * The getter returns the stored list itself, not a copy. It is null until setUserlist is
	 * called.
	 */
	private List<UserInfoBean> userlist;

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public List<UserInfoBean> getUserlist() {
		return userlist;
	}

	public void setUserlist(List<UserInfoBean> userlist) {
		this.userlist = userlist;
	}
}
