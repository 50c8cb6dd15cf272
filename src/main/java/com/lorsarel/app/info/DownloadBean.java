/*
 * Holds a download's name and URL with its total size and the size loaded so far.
 */
package com.lorsarel.app.info;

public class DownloadBean {
	private String name;
	private String url;
	private int size;
	/**
	 * Both sizes default to 0 until set; nothing here keeps loadedSize at or below size.
	 */
	private int loadedSize;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public int getLoadedSize() {
		return loadedSize;
	}

	public void setLoadedSize(int loadedSize) {
		this.loadedSize = loadedSize;
	}
}
