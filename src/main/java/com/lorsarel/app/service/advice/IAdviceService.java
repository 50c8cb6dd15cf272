/*
 * Binds the shared POST-based record operations to AdviceInfoBean records and adds nothing of its
 * own.
 */
package com.lorsarel.app.service.advice;

import com.lorsarel.app.info.AdviceInfoBean;
import com.lorsarel.app.service.base.IBaseService;

public interface IAdviceService extends IBaseService<AdviceInfoBean> {

}
