/*
 * Serializable holder for one tagged person: user id and name plus an x and y position stored as
 * strings.
 */
package com.lorsarel.app.info;

import java.io.Serializable;

public class CirclepeopleInfoBean implements Serializable {
	private String uid;
	private String username;
	/**
	 * x and y are text, so placing a tag means parsing them into numbers first.
	 */
	private String x;
	private String y;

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

	public String getX() {
		return x;
	}

	public void setX(String x) {
		this.x = x;
	}

	public String getY() {
		return y;
	}

	public void setY(String y) {
		this.y = y;
	}
}
