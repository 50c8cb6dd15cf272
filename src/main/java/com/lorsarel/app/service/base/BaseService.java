/*
 * Sends each request map as an HTTP POST and reads the reply's data field. That field becomes an
 * id, one record or a list of the subclass's record type, and delete and updata ignore the reply.
 * The constructor finds the record class once, and both parsing queries use it.
 */
package com.lorsarel.app.service.base;

import com.alibaba.fastjson.JSONObject;
import com.lorsarel.app.network.HttpUtil;
import com.lorsarel.app.util.FastJsonTools;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public  class BaseService<T> implements IBaseService<T>{
	Class<T> entityClass = null;

	public BaseService() {
		Type genType = getClass().getGenericSuperclass();
		// This works only when the concrete class extends BaseService with a type argument, as in
		// BaseService<FansInfoBean>. Otherwise the cast fails.
		entityClass = (Class) ((ParameterizedType) genType).getActualTypeArguments()[0];
	}

	public String save(Map parameterMap) throws Exception {
		String id = null;
		JSONObject jsonObject = HttpUtil.sendHttpPost(parameterMap);
		if (jsonObject != null) {
			// A data text of two characters or fewer, such as {} or [], counts as no result and
			// leaves id null. queryInfo applies the same test before parsing.
			if(jsonObject.getString("data").length() > 2){
				id = jsonObject.getJSONObject("data").getString("id");
			}
		}
		return id;
	}

	
	@Override
	public void delete(Map parameterMap) throws Exception {
		 HttpUtil.sendHttpPost(parameterMap);
	}

	@Override
	public List<T> queryList(Map parameterMap) throws Exception {
		JSONObject jsonObject = HttpUtil.sendHttpPost(parameterMap);
		List<T> beanList = null;
		if (jsonObject != null) {
			beanList = FastJsonTools.getBeanList(jsonObject.getString("data"), entityClass);
		}
		return beanList;
	}

	@Override
	public void updata(Map parameterMap) throws Exception {
		HttpUtil.sendHttpPost(parameterMap);
	}

	@Override
	public T queryInfo(Map parameterMap) throws Exception {
		JSONObject jsonObject = HttpUtil.sendHttpPost(parameterMap);
		T bean = null;
		if (jsonObject != null) {
			if(jsonObject.getString("data").length() > 2){
				bean = FastJsonTools.getBean(jsonObject.getString("data"), entityClass);
			}
		}
		return bean;
	}

}
