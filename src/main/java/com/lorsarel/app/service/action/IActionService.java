/*
 * Adds an order call, which returns a string, to the shared POST-based record operations for
 * ActivityInfoBean records.
 */
package com.lorsarel.app.service.action;

import com.lorsarel.app.info.ActivityInfoBean;
import com.lorsarel.app.service.base.IBaseService;

import java.util.Map;

public interface IActionService extends IBaseService<ActivityInfoBean> {
	String addOrder(Map parameterMap) throws Exception;


}
