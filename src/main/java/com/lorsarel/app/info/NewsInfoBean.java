/*
 * Holds one news item as six Strings (commentnumber, content, id, imgpath, title and url), each
 * behind a plain getter and setter.
 */
package com.lorsarel.app.info;

public class NewsInfoBean {
	/**
	 * The count is stored as text, so arithmetic on it or sorting by it needs parsing first.
	 */
	private String commentnumber;
	private String content;
	private String id;
	private String imgpath;
	private String title;
	private String url;

	public String getCommentnumber() {
		return commentnumber;
	}

	public void setCommentnumber(String commentnumber) {
		this.commentnumber = commentnumber;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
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

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
