/*
 * Gives AdviceInfoBean records the inherited POST-and-parse behaviour through a single instance,
 * built when the class loads and returned by getInstance.
 */
package com.lorsarel.app.service.advice.impl;

import com.lorsarel.app.info.AdviceInfoBean;
import com.lorsarel.app.service.advice.IAdviceService;
import com.lorsarel.app.service.base.BaseService;

public class AdviceServiceImpl extends BaseService<AdviceInfoBean> implements IAdviceService {
	private static IAdviceService adviceService = new AdviceServiceImpl();
	public static IAdviceService getInstance() {
		return adviceService;
	}

}
