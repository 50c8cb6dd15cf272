/*
 * Serializable holder of five String fields (content, id, type, uid and url) with plain getters
 * and setters. All five start as null.
 */
package com.lorsarel.app.info;

import java.io.Serializable;

public class GetuiMessage implements Serializable {
	private String content;
	private String id;
	/**
	 * type is text, so any branching on it compares strings rather than ints.
	 */
	private String type;
	private String uid;
	private String url;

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

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
