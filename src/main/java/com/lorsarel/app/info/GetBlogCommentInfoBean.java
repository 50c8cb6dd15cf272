/*
 * Holds one blog comment's values, all as Strings, behind getter/setter pairs that do nothing
 * else. It is not Serializable, unlike FootMarkInfoBean.
 */
package com.lorsarel.app.info;

public class GetBlogCommentInfoBean {
	private String bid;
	private String bimgpath;
	private String content;
	private String created;
	private String gender;
	private String imgpath;
	/**
	 * isfans is text, not a boolean, so a test on it has to compare strings, and null means it was
	 * never set.
	 */
	private String isfans;
	/**
	 * istophot and type are Strings here but ints in FootMarkInfoBean, so moving values between
	 * the two needs conversion.
	 */
	private String istophot;
	private String type;
	private String uid;
	private String username;

	public String getBid() {
		return bid;
	}

	public void setBid(String bid) {
		this.bid = bid;
	}

	public String getBimgpath() {
		return bimgpath;
	}

	public void setBimgpath(String bimgpath) {
		this.bimgpath = bimgpath;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreated() {
		return created;
	}

	public void setCreated(String created) {
		this.created = created;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getImgpath() {
		return imgpath;
	}

	public void setImgpath(String imgpath) {
		this.imgpath = imgpath;
	}

	public String getIsfans() {
		return isfans;
	}

	public void setIsfans(String isfans) {
		this.isfans = isfans;
	}

	public String getIstophot() {
		return istophot;
	}

	public void setIstophot(String istophot) {
		this.istophot = istophot;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}
}
