/*
 * Holds what a share uses: title, description, url, two picture strings and an optional image held
 * as raw bytes.
 */
package com.lorsarel.app.info;

public class ShareInfoBean {
	/**
	 * The array is stored and returned by reference, so writing into the returned array changes
	 * the bean's data too. It is null until set.
	 */
	private byte[] byteimg;
	private String description;
	private String minipic;
	private String pictureurl;
	private String title;
	private String url;

	public byte[] getByteimg() {
		return byteimg;
	}

	public void setByteimg(byte[] byteimg) {
		this.byteimg = byteimg;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getMinipic() {
		return minipic;
	}

	public void setMinipic(String minipic) {
		this.minipic = minipic;
	}

	public String getPictureurl() {
		return pictureurl;
	}

	public void setPictureurl(String pictureurl) {
		this.pictureurl = pictureurl;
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
