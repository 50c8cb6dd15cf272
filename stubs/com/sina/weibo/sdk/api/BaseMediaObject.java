/* Stand-in for the Weibo SDK (Weibo can't be reached here). */
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class BaseMediaObject {
	public String identify;
	public String title;
	public String description;
	public String actionUrl;
	public String defaultText;
	public Bitmap thumbImage;

	public void setThumbImage(Bitmap bitmap) {
		thumbImage = bitmap;
	}
}
