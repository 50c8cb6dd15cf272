/*
 * Adds a query to the shared BlogInfoBean operations. It returns BaiDuMapInfoBean records instead
 * of blog records.
 */
package com.lorsarel.app.service.blog;

import com.lorsarel.app.info.BaiDuMapInfoBean;
import com.lorsarel.app.info.BlogInfoBean;
import com.lorsarel.app.service.base.IBaseService;

import java.util.List;
import java.util.Map;

/**
 * 日志
 * @ClassName: IBlogService 
 */
public interface IBlogService extends IBaseService<BlogInfoBean>{

    List<BaiDuMapInfoBean> queryBaiduMapInfoBean(Map parameterMap) throws Exception;
}
