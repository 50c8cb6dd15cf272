/*
 * Data holder for one user entry: id, name, gender, image, signature and headline flag, plus fans
 * and mutual fields, all kept as strings with plain accessors.
 */
package com.lorsarel.app.info;

public class FansInfoBean {
	/**
	 * fans is a String, with no parsing or checks in this class.
	 */
	private String fans;
	private String gender;
	private String imgpath;
	private String istophot;
	/**
	 * mutual is a String too, so any check on it compares text rather than a boolean.
	 */
	private String mutual;
	private String signature;
	private String uid;
	private String username;

	public String getFans() {
		return fans;
	}

	public void setFans(String fans) {
		this.fans = fans;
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

	public String getIstophot() {
		return istophot;
	}

	public void setIstophot(String istophot) {
		this.istophot = istophot;
	}

	public String getMutual() {
		return mutual;
	}

	public void setMutual(String mutual) {
		this.mutual = mutual;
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
