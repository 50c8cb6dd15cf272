/*
 * Thin wrappers over fastjson that parse text into beans, bean lists or a generic JSON object.
 */
package com.lorsarel.app.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class FastJsonTools {

	public static <T> T getBean(String json, Class<T> cls) {
		// Unlike jsonToObject, parse errors here propagate to the caller.
		return JSON.parseObject(json, cls);
	}

	public static <T> List<T> getBeanList(String json, Class<T> cls) {
		return JSON.parseArray(json, cls);
	}

	/** 解析失败时返回null */
	public static JSONObject jsonToObject(String json) {
		try {
			return JSON.parseObject(json);
		} catch (Exception e) {
			return null;
		}
	}
}
