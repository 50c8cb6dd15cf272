/*
 * Data holder for one blacklist entry: the blocked user's id, gender, image path, headline flag,
 * signature and name, all as strings with plain accessors.
 */
package com.lorsarel.app.info;

public class BlackBeanInfo {
	private String blackuid;
	private String gender;
	private String imgpath;
	/**
	 * istophot is a String here, while BlogInfoBean keeps the same-named field as an int.
	 */
	private String istophot;
	private String signature;
	private String username;

	public String getBlackuid() {
		return blackuid;
	}

	public void setBlackuid(String blackuid) {
		this.blackuid = blackuid;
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

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}
}
