/*
 * Serves GetBlogCommentInfoBean records with the inherited POST-and-parse behaviour. The private
 * constructor makes getInstance's eagerly built object the only instance.
 */
package com.lorsarel.app.service.blog.impl;

import com.lorsarel.app.info.GetBlogCommentInfoBean;
import com.lorsarel.app.service.base.BaseService;
import com.lorsarel.app.service.blog.IBlogCommentService;

public class BlogCommentServiceImpl  extends BaseService<GetBlogCommentInfoBean> implements IBlogCommentService{
	private static BlogCommentServiceImpl blogcommentService = new BlogCommentServiceImpl();
	public static BlogCommentServiceImpl getInstance() {
		return blogcommentService;
	}

	private BlogCommentServiceImpl(){
		
	}
}
