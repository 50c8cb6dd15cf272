/*
 * Declares five POST-based operations for each record service: save returns an id, queryInfo
 * returns one record, queryList returns a list, and delete and updata return nothing.
 */
package com.lorsarel.app.service.base;

import java.util.List;
import java.util.Map;

public interface IBaseService<T> {

	 /**保存数据
	 */
	 String save(Map parameterMap) throws Exception;
	 
	 /** 删除数据
	 */
	 void delete(Map parameterMap) throws Exception;
	 
	 /**查询数据列表
	 */
	 List<T> queryList(Map parameterMap) throws Exception;
	 
	 /** 更新数据
	 */
	 void updata(Map parameterMap) throws Exception;
	 
	 /** 查询一条数据
	 */
	 T queryInfo(Map parameterMap) throws Exception;
}
