/*
 * Data holder for one activity: text fields for place, cost, dates, host and location, its blog
 * posts and joined users as lists, and a few counters and flags. Getters and setters only store
 * and return, with no checks or copies, so the lists are shared with whoever set them. Fields mix
 * primitive ints, which default to 0, with Integer wrappers, which stay null when not set.
 */
package com.lorsarel.app.info;

import java.util.List;

public class ActivityInfoBean {
	private String address;
	/**
	 * blogcount is an int kept apart from bloglist; nothing here keeps it equal to the list's
	 * size.
	 */
	private int blogcount;
	/**
	 * Elements are BlogInfoBean, which can itself hold activity lists, so the two types nest.
	 */
	private List<BlogInfoBean> bloglist;
	/**
	 * The browse count is held as a String, unlike blogcount.
	 */
	private String browsecount;
	private String content;
	private String cost;
	private String datestr;
	private String description;
	private String detail;
	private String editdetail;
	private String host;
	private String hostname;
	private String id;
	private String imgpath;
	/**
	 * An Integer wrapper: null when unset, and unboxing it into an int then throws
	 * NullPointerException.
	 */
	private Integer isjoin;
	/**
	 * Joined users as UserInfoBean, the same type the user service in MessageAdapter works with.
	 */
	private List<UserInfoBean> joinUserlist;
	private String keyword;
	private String label;
	/**
	 * Latitude and longitude are Strings; any numeric use needs parsing first.
	 */
	private String latitude;
	private String logo;
	private String longitude;
	private String remain;
	/**
	 * state defaults to 0 when absent, so an unset value cannot be told from a real 0.
	 */
	private int state;
	private String title;
	/**
	 * Like isjoin, type is a wrapper that stays null when unset.
	 */
	private Integer type;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public int getBlogcount() {
		return blogcount;
	}

	public void setBlogcount(int blogcount) {
		this.blogcount = blogcount;
	}

	public List<BlogInfoBean> getBloglist() {
		return bloglist;
	}

	public void setBloglist(List<BlogInfoBean> bloglist) {
		this.bloglist = bloglist;
	}

	public String getBrowsecount() {
		return browsecount;
	}

	public void setBrowsecount(String browsecount) {
		this.browsecount = browsecount;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCost() {
		return cost;
	}

	public void setCost(String cost) {
		this.cost = cost;
	}

	public String getDatestr() {
		return datestr;
	}

	public void setDatestr(String datestr) {
		this.datestr = datestr;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getEditdetail() {
		return editdetail;
	}

	public void setEditdetail(String editdetail) {
		this.editdetail = editdetail;
	}

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public String getHostname() {
		return hostname;
	}

	public void setHostname(String hostname) {
		this.hostname = hostname;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getImgpath() {
		return imgpath;
	}

	public void setImgpath(String imgpath) {
		this.imgpath = imgpath;
	}

	public Integer getIsjoin() {
		return isjoin;
	}

	public void setIsjoin(Integer isjoin) {
		this.isjoin = isjoin;
	}

	public List<UserInfoBean> getJoinUserlist() {
		return joinUserlist;
	}

	public void setJoinUserlist(List<UserInfoBean> joinUserlist) {
		this.joinUserlist = joinUserlist;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getRemain() {
		return remain;
	}

	public void setRemain(String remain) {
		this.remain = remain;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}
}
