/*
 * Serves BlogCommentRespInfoBean records with the inherited POST-and-parse behaviour. Callers
 * share the one instance built when the class loads, reached through getInstance.
 */
package com.lorsarel.app.service.blog.impl;

import com.lorsarel.app.info.BlogCommentRespInfoBean;
import com.lorsarel.app.service.base.BaseService;
import com.lorsarel.app.service.blog.IBlogCommentRespService;

public class BlogCommentRespServiceImpl extends BaseService<BlogCommentRespInfoBean> implements IBlogCommentRespService {
	private static BlogCommentRespServiceImpl blogCommentRespService = new BlogCommentRespServiceImpl();
	public static BlogCommentRespServiceImpl getInstance() {
		return blogCommentRespService;
	}

}
