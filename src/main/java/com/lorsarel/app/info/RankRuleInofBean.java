/*
 * Holds a rank rule's id and title as Strings, and its type as an int that reads 0 until set.
 */
package com.lorsarel.app.info;

public class RankRuleInofBean {
	private String id;
	private String title;
	private int type;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
