/*
 * Holds a single image path string, which is null until setImgpath is called.
 */
package com.lorsarel.app.info;

/**
 * 启动页图片
 */
public class LeaderInfoBean {
	private String imgpath;

	public String getImgpath() {
		return imgpath;
	}

	public void setImgpath(String imgpath) {
		this.imgpath = imgpath;
	}
}
