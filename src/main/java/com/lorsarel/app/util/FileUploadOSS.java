/*
 * Uploads a local image or video file to the matching server endpoint and takes the resulting
 * address from the JSON reply.
 */
package com.lorsarel.app.util;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.lorsarel.app.network.HttpUtil;
import com.lorsarel.app.network.ServerUrl;

import java.io.File;
import java.util.HashMap;

/**
 * 上传图片、视频，返回上传后的地址，失败时返回null
 */
public class FileUploadOSS {

	public static String putImageFromLocalFile(Context context, String suffix, String localPath) {
		return upload(ServerUrl.FILEUPLOADURL_IMAGE, localPath);
	}

	public static String putVideoFromLocalFile(Context context, String suffix, String localPath) {
		return upload(ServerUrl.FILEUPLOADURL_VIDEO, localPath);
	}

	private static String upload(String uri, String localPath) {
		String json = HttpUtil.uploadFile(uri, new HashMap<String, String>(), new File(localPath), null);
		JSONObject jsonObject = FastJsonTools.jsonToObject(json);
		// Counts as success only when status is the string "0". A reply that cannot be parsed also
		// gives null.
		if (jsonObject == null || !"0".equals(jsonObject.getString("status"))) {
			return null;
		}
		// Null if the reply has no data field.
		return jsonObject.getString("data");
	}
}
