/*
 * Gives BlackBeanInfo records the inherited POST-and-parse behaviour through one instance, created
 * when the class loads and returned by getInstance.
 */
package com.lorsarel.app.service.black.impl;

import com.lorsarel.app.info.BlackBeanInfo;
import com.lorsarel.app.service.base.BaseService;
import com.lorsarel.app.service.black.IBlackListService;

public class BlackListServiceImpl extends BaseService<BlackBeanInfo> implements IBlackListService {
	private static BlackListServiceImpl blacklistService = new BlackListServiceImpl();
	public static BlackListServiceImpl getInstance() {
		return blacklistService;
	}

}
