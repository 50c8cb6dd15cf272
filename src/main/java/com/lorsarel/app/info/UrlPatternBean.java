/*
 * Pairs a url string with an int start, which reads 0 until setStart is called.
 */
package com.lorsarel.app.info;

public class UrlPatternBean {
	private int start;
	private String url;

	public int getStart() {
		return start;
	}

	public void setStart(int start) {
		this.start = start;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
