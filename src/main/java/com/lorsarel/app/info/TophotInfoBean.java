/*
 * Holds a status int, which reads 0 until set, and a reason string, which is null until set.
 */
package com.lorsarel.app.info;

public class TophotInfoBean {
	private String reason;
	private int status;

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
