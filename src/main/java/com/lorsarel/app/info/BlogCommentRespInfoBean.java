/*
 * Data holder for one entry of BlogInfoBean's comment list: author id, name, gender, image and
 * headline flag, the text, creation time, type and a second user name. Every field is a String
 * with a plain getter and setter.
 */
package com.lorsarel.app.info;

public class BlogCommentRespInfoBean {
	private String content;
	/**
	 * created is kept as text; no date parsing is done here.
	 */
	private String created;
	private String gender;
	private String id;
	private String imgpath;
	private String istophot;
	private String opusername;
	/**
	 * type is free text here; this class checks no allowed values.
	 */
	private String type;
	private String uid;
	private String username;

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

	public String getIstophot() {
		return istophot;
	}

	public void setIstophot(String istophot) {
		this.istophot = istophot;
	}

	public String getOpusername() {
		return opusername;
	}

	public void setOpusername(String opusername) {
		this.opusername = opusername;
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
