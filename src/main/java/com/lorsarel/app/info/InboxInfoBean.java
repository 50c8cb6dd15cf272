/*
 * Holds one inbox summary row: content, created and the f-prefixed fields as Strings, plus an int
 * readcount, all behind plain accessors.
 */
package com.lorsarel.app.info;

public class InboxInfoBean {
	private String content;
	private String created;
	private String fgender;
	private String fid;
	private String fimgpath;
	private String fistophot;
	private String fusername;
	/**
	 * readcount is a plain int, so an unset count reads 0. By contrast, fistophot here is a
	 * String, while FootMarkInfoBean keeps istophot as an int.
	 */
	private int readcount;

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

	public String getFgender() {
		return fgender;
	}

	public void setFgender(String fgender) {
		this.fgender = fgender;
	}

	public String getFid() {
		return fid;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}

	public String getFimgpath() {
		return fimgpath;
	}

	public void setFimgpath(String fimgpath) {
		this.fimgpath = fimgpath;
	}

	public String getFistophot() {
		return fistophot;
	}

	public void setFistophot(String fistophot) {
		this.fistophot = fistophot;
	}

	public String getFusername() {
		return fusername;
	}

	public void setFusername(String fusername) {
		this.fusername = fusername;
	}

	public int getReadcount() {
		return readcount;
	}

	public void setReadcount(int readcount) {
		this.readcount = readcount;
	}
}
