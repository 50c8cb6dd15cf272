/*
 * Posts an order request through HttpUtil and hands back the reply's data field as text, with
 * single quotes swapped for double quotes. Callers share one instance, built when the class loads
 * and returned by getInstance.
 */
package com.lorsarel.app.service.action.impl;

import com.alibaba.fastjson.JSONObject;
import com.lorsarel.app.info.ActivityInfoBean;
import com.lorsarel.app.network.HttpUtil;
import com.lorsarel.app.service.action.IActionService;
import com.lorsarel.app.service.base.BaseService;

import java.util.Map;

public class ActionImpl extends BaseService<ActivityInfoBean> implements IActionService {
	private static ActionImpl actionService = new ActionImpl();
	public static ActionImpl getInstance() {
		return actionService;
	}
	private ActionImpl(){
		
	}
	public String addOrder(Map parameterMap) throws Exception {
		String id = null;
		JSONObject jsonObject = HttpUtil.sendHttpPost(parameterMap);
		if (jsonObject != null) {
			// Every single quote becomes a double quote, so {'id':'7'} comes back as {"id":"7"}. A
			// null reply skips this step and the method returns null.
			id = jsonObject.getString("data").replaceAll("'", "\"");
		}
		return id;
	}

}
