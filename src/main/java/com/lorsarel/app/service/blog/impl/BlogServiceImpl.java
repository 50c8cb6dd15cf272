/*
 * Handles BlogInfoBean records with the inherited operations. It adds a query that posts the same
 * way but parses the reply's data into BaiDuMapInfoBean records. The private constructor makes
 * getInstance's eagerly built object the only instance.
 */
package com.lorsarel.app.service.blog.impl;

import com.alibaba.fastjson.JSONObject;
import com.lorsarel.app.info.BaiDuMapInfoBean;
import com.lorsarel.app.info.BlogInfoBean;
import com.lorsarel.app.network.HttpUtil;
import com.lorsarel.app.service.base.BaseService;
import com.lorsarel.app.service.blog.IBlogService;
import com.lorsarel.app.util.FastJsonTools;

import java.util.List;
import java.util.Map;

/**
 * 日志接口
 */
public class BlogServiceImpl extends BaseService<BlogInfoBean> implements IBlogService {
	private static BlogServiceImpl blogService = new BlogServiceImpl();
	public static BlogServiceImpl getInstance() {
		return blogService;
	}
	
	private BlogServiceImpl(){
		
	}

    @Override
    public List<BaiDuMapInfoBean> queryBaiduMapInfoBean(Map parameterMap) throws Exception {
        JSONObject jsonObject = HttpUtil.sendHttpPost(parameterMap);
        List<BaiDuMapInfoBean> beanList = null;
        if (jsonObject != null) {
            // The class is named directly here because entityClass holds BlogInfoBean and would
            // parse the data into the wrong type.
            beanList = FastJsonTools.getBeanList(jsonObject.getString("data"), BaiDuMapInfoBean.class);
        }
        return beanList;

    }
}
