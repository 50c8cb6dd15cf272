/*
 * Binds the shared POST-based record operations to FansInfoBean records and adds nothing of its
 * own.
 */
package com.lorsarel.app.service.fans;

import com.lorsarel.app.info.FansInfoBean;
import com.lorsarel.app.service.base.IBaseService;

public interface IFansService extends IBaseService<FansInfoBean>{

}
