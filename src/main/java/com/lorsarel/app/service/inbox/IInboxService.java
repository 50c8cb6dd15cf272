/*
 * Binds the shared POST-based record operations to InboxInfoBean records and adds no calls.
 */
package com.lorsarel.app.service.inbox;

import com.lorsarel.app.info.InboxInfoBean;
import com.lorsarel.app.service.base.IBaseService;

public interface IInboxService extends IBaseService<InboxInfoBean> {

}
