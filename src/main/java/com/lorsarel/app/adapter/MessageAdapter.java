package com.lorsarel.app.adapter;

import com.lorsarel.app.info.LeaderInfoBean;
import com.lorsarel.app.service.base.BaseService;

import java.util.Map;

/**
 * 请求分发：按请求码把参数交给对应的服务
 */
public class MessageAdapter {

	public static Object AdapterCode(Map<String, Object> parameterMap) throws Exception {
		for (Map.Entry<String, Object> entry : parameterMap.entrySet()) {
			if (entry.getValue() instanceof CharSequence) {
				entry.setValue(entry.getValue().toString());
			}
		}
		int code = Integer.parseInt((String) parameterMap.get("code"));
		switch (code) {
		case 10069:// 启动页图片
			return new BaseService<LeaderInfoBean>() {}.queryList(parameterMap);
		default:
			throw new Exception("未知的请求：" + code);
		}
	}
}
