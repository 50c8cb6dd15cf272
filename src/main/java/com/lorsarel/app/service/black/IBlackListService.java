/*
 * Binds the shared POST-based record operations to BlackBeanInfo records and adds no calls.
 */
package com.lorsarel.app.service.black;

import com.lorsarel.app.info.BlackBeanInfo;
import com.lorsarel.app.service.base.IBaseService;

public interface IBlackListService extends IBaseService<BlackBeanInfo> {
}
