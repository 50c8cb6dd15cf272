/*
 * Binds the shared POST-based record operations to InboxDetailInfoBean records and adds no calls.
 */
package com.lorsarel.app.service.inbox;

import com.lorsarel.app.info.InboxDetailInfoBean;
import com.lorsarel.app.service.base.IBaseService;

public interface IInboxDetailService extends IBaseService<InboxDetailInfoBean> {

}
