/*
 * Assorted helpers. They find web addresses in text with a regular expression, save bitmaps as PNG
 * under the external cache directory, delete files recursively, clear the app's internal cache,
 * read package info and check image extensions.
 */
package com.lorsarel.app.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Environment;

import com.lorsarel.app.info.UrlPatternBean;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils {

	private static final Pattern URL = Pattern.compile("(https?://|www\\.)[\\w\\-.~:/?#\\[\\]@!$&'()*+,;=%]+");

	/** 文本中的每个网址及其起始位置 */
	public static List<UrlPatternBean> getURLstr(String text) {
		List<UrlPatternBean> list = new ArrayList<UrlPatternBean>();
		Matcher matcher = URL.matcher(text);
		while (matcher.find()) {
			UrlPatternBean bean = new UrlPatternBean();
			bean.setStart(matcher.start());
			bean.setUrl(matcher.group());
			list.add(bean);
		}
		return list;
	}

	/** 存为 <外部存储>/tophotCache/<name>.png */
	public static void saveMyBitmap(String name, Bitmap bitmap) {
		File dir = new File(Environment.getExternalStorageDirectory() + "/tophotCache/");
		// The return value is ignored. If the directory cannot be made, the open below fails and
		// the error is only printed.
		dir.mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"));
			// PNG is lossless, so the quality value 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 删除文件，目录连同其内容 */
	public static void DeleteFile(File file) {
		// Children are deleted first, so the directory is empty by the time its own delete runs.
		if (file.isDirectory()) {
			File[] children = file.listFiles();
			// listFiles gives null when the directory cannot be read.
			if (children != null) {
				for (File child : children) {
					DeleteFile(child);
				}
			}
		}
		file.delete();
	}

	public static void cleanInternalCache(Context context) {
		// Deletes the cache directory's contents but keeps the directory itself.
		File[] children = context.getCacheDir().listFiles();
		if (children != null) {
			for (File child : children) {
				DeleteFile(child);
			}
		}
	}

	public static String getAppVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public static boolean isAppInstalled(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static boolean isImage(String path) {
		// The path is lower-cased first, so "A.JPG" counts as an image.
		String lower = path.toLowerCase();
		return lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png") || lower.endsWith(".gif")
				|| lower.endsWith(".bmp") || lower.endsWith(".webp");
	}
}
