/*
 * Serves InboxInfoBean records with the inherited POST-and-parse behaviour through one instance,
 * built when the class loads and returned by getInstance.
 */
package com.lorsarel.app.service.inbox.impl;

import com.lorsarel.app.info.InboxInfoBean;
import com.lorsarel.app.service.base.BaseService;
import com.lorsarel.app.service.inbox.IInboxService;

public class InboxServiceImpl extends BaseService<InboxInfoBean> implements IInboxService {
	private static IInboxService inboxService = new InboxServiceImpl();
	public static IInboxService getInstance() {
		return inboxService;
	}

}
