/*
 * Serves FootMarkInfoBean records with the inherited POST-and-parse behaviour. The private
 * constructor makes the eagerly built instance from getInstance the only one.
 */
package com.lorsarel.app.service.footmark.impl;

import com.lorsarel.app.info.FootMarkInfoBean;
import com.lorsarel.app.service.base.BaseService;
import com.lorsarel.app.service.footmark.IFootMarkService;

public class FootMarkServiceImpl extends BaseService<FootMarkInfoBean> implements IFootMarkService {
	private static IFootMarkService footmarkService = new FootMarkServiceImpl();
	public static IFootMarkService getInstance() {
		return footmarkService;
	}

	private FootMarkServiceImpl(){
		
	}
}
