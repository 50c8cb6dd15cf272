package com.lorsarel.app.service.blog;

import com.lorsarel.app.info.BlogCommentRespInfoBean;
import com.lorsarel.app.service.base.IBaseService;

/**  
 * @ClassName: IBlogCommentRespService 
 * @Description: 访客回复
 */
public interface IBlogCommentRespService  extends IBaseService<BlogCommentRespInfoBean>{

}
