/*
 * Plain data holder for one ticket entry: activity id, image path, price, title and start time as
 * strings, plus an integer status; codes 10082 and 10083 use its service.
 */
package com.lorsarel.app.info;

public class ActOrderApprovalInfoBean {
	private String aid;
	private String aimgpath;
	private String aprice;
	private String atitle;
	private String starttime;
	/**
	 * A primitive int, so it reads 0 when never set.
	 */
	private int status;

	public String getAid() {
		return aid;
	}

	public void setAid(String aid) {
		this.aid = aid;
	}

	public String getAimgpath() {
		return aimgpath;
	}

	public void setAimgpath(String aimgpath) {
		this.aimgpath = aimgpath;
	}

	public String getAprice() {
		return aprice;
	}

	public void setAprice(String aprice) {
		this.aprice = aprice;
	}

	public String getAtitle() {
		return atitle;
	}

	public void setAtitle(String atitle) {
		this.atitle = atitle;
	}

	public String getStarttime() {
		return starttime;
	}

	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
