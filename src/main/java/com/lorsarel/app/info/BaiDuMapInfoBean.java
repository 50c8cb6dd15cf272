/*
 * Holds a single address string with a plain getter and setter.
 */
package com.lorsarel.app.info;

public class BaiDuMapInfoBean {
	private String addr;

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}
}
