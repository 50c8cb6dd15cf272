package com.lorsarel.app.adapter;

import com.lorsarel.app.info.LeaderInfoBean;
import com.lorsarel.app.info.UserInfoBean;
import com.lorsarel.app.service.base.BaseService;

import java.util.Map;

/**
 * 请求分发：按请求码把参数交给对应的服务
 */
public class MessageAdapter {

	private static final BaseService<UserInfoBean> userService = new BaseService<UserInfoBean>() {};
	private static final BaseService<LeaderInfoBean> leaderService = new BaseService<LeaderInfoBean>() {};

	public static Object AdapterCode(Map<String, Object> parameterMap) throws Exception {
		for (Map.Entry<String, Object> entry : parameterMap.entrySet()) {
			if (entry.getValue() instanceof CharSequence) {
				entry.setValue(entry.getValue().toString());
			}
		}
		int code = Integer.parseInt((String) parameterMap.get("code"));
		switch (code) {
		case 10001:// 注册：发送验证码
		case 10002:// 注册
		case 10004:// 登录
		case 10005:// 找回密码：发送验证码
		case 10008:// 第三方账号绑定手机
		case 10009:// 绑定手机：发送验证码
		case 10010:// 修改资料
		case 10050:// 绑定第三方账号
		case 10074:// 第三方登录
			return userService.queryInfo(parameterMap);
		case 10006:// 重置密码
		case 10067:// 修改密码
			userService.updata(parameterMap);
			return null;
		case 10069:// 启动页图片
			return leaderService.queryList(parameterMap);
		default:
			throw new Exception("未知的请求：" + code);
		}
	}
}
