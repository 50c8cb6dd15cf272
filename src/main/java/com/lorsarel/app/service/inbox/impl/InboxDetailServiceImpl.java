/*
 * Serves InboxDetailInfoBean records with the inherited POST-and-parse behaviour. Callers share
 * one instance, created when the class loads and reached through getInstance.
 */
package com.lorsarel.app.service.inbox.impl;

import com.lorsarel.app.info.InboxDetailInfoBean;
import com.lorsarel.app.service.base.BaseService;
import com.lorsarel.app.service.inbox.IInboxDetailService;

public class InboxDetailServiceImpl extends BaseService<InboxDetailInfoBean> implements IInboxDetailService  {
	private static IInboxDetailService inboxdetailService = new InboxDetailServiceImpl();
	public static IInboxDetailService getInstance() {
		return inboxdetailService;
	}

}
