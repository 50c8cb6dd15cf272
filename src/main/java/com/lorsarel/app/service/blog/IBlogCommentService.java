package com.lorsarel.app.service.blog;

import com.lorsarel.app.info.GetBlogCommentInfoBean;
import com.lorsarel.app.service.base.IBaseService;

/**
 * 获取访客评论
 * @ClassName: IBlogCommentService 
 */
public interface IBlogCommentService extends IBaseService<GetBlogCommentInfoBean>{

}
