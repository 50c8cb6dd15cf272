/*
 * Serves FansInfoBean records with the inherited POST-and-parse behaviour through one instance,
 * built when the class loads and returned by getInstance.
 */
package com.lorsarel.app.service.fans.impl;

import com.lorsarel.app.info.FansInfoBean;
import com.lorsarel.app.service.base.BaseService;
import com.lorsarel.app.service.fans.IFansService;

public class FansServiceImpl extends BaseService<FansInfoBean> implements IFansService {
	private static IFansService fansService = new FansServiceImpl();
	public static IFansService getInstance() {
		return fansService;
	}

}
