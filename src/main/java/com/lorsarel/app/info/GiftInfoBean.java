/*
 * Holds a gift's picture URL and price as text. The check flag defaults to false and is read
 * through isCheck, not a get method.
 */
package com.lorsarel.app.info;

public class GiftInfoBean {
	private String picurl;
	private String price;
	private boolean check;

	public String getPicurl() {
		return picurl;
	}

	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public boolean isCheck() {
		return check;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}
}
