/*
 * Holds one message line: its text, an image path, a uid and a Type that tells which side the line
 * belongs to.
 */
package com.lorsarel.app.info;

public class InboxDetailInfoBean {

	/** INPUT: 自己发出的；OUTPUT: 对方发来的 */
	public enum Type {
		INPUT, OUTPUT
	}

	private String content;
	private String imgpath;
	/**
	 * This field is null until setType is called, and a switch on a null enum throws
	 * NullPointerException.
	 */
	private InboxDetailInfoBean.Type type;
	private String uid;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getImgpath() {
		return imgpath;
	}

	public void setImgpath(String imgpath) {
		this.imgpath = imgpath;
	}

	public InboxDetailInfoBean.Type getType() {
		return type;
	}

	public void setType(InboxDetailInfoBean.Type type) {
		this.type = type;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}
}
