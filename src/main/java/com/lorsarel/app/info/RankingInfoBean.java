/*
 * Holds one ranking row: seven String fields and an int istophot, each behind a getter and setter
 * that only store or return the value.
 */
package com.lorsarel.app.info;

public class RankingInfoBean {
	/**
	 * count is a String, so ordering rows by it as text puts "10" before "9". Parse it before
	 * comparing.
	 */
	private String count;
	private String gender;
	private String imgpath;
	/**
	 * isfans is text here, as in GetBlogCommentInfoBean, not a boolean.
	 */
	private String isfans;
	private int istophot;
	private String signature;
	private String uid;
	private String username;

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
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

	public int getIstophot() {
		return istophot;
	}

	public void setIstophot(int istophot) {
		this.istophot = istophot;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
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
