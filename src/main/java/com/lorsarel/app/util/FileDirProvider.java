/*
 * Cache directory paths under external storage, fixed when the class loads. Each ends with a
 * slash, so file names can be appended directly.
 */
package com.lorsarel.app.util;

import android.os.Environment;

public class FileDirProvider {

	public static final String ROOT_PATH = Environment.getExternalStorageDirectory() + "/tophotCache/";

	public static final String DOWNLOAD_PATH = ROOT_PATH + "download/";

	public static final String APK_PATH = ROOT_PATH + "apk/";
}
