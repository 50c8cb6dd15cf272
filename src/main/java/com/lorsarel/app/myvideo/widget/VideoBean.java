/*
 * Immutable holder of one video url, fixed at construction.
 */
package com.lorsarel.app.myvideo.widget;

public class VideoBean {

	private final String url;

	public VideoBean(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}
}
