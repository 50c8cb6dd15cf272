/*
 * Binds the shared POST-based record operations to FootMarkInfoBean records and adds no calls.
 */
package com.lorsarel.app.service.footmark;

import com.lorsarel.app.info.FootMarkInfoBean;
import com.lorsarel.app.service.base.IBaseService;

public interface IFootMarkService extends IBaseService<FootMarkInfoBean> {

}
