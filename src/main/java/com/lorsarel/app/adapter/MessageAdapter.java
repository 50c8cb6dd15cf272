/*
 * Routes each request map to a service by the numeric string under "code" and returns whatever
 * that service call returns. Write requests return null or an empty string, as each case decides,
 * and an unknown code throws. The twelve static generic services are anonymous subclasses, so each
 * records its bean type as its generic superclass; they are created once with the class and shared
 * by all calls, while the other services are reached through getInstance.
 */
package com.lorsarel.app.adapter;

import com.lorsarel.app.info.ActOrderApprovalInfoBean;
import com.lorsarel.app.info.CountMessage;
import com.lorsarel.app.info.LabelHotAndTopInfoBean;
import com.lorsarel.app.info.LabelInfoBean;
import com.lorsarel.app.info.LeaderInfoBean;
import com.lorsarel.app.info.RankRuleInofBean;
import com.lorsarel.app.info.RankingInfoBean;
import com.lorsarel.app.info.ShareInfoBean;
import com.lorsarel.app.info.TophotInfoBean;
import com.lorsarel.app.info.UserInfoBean;
import com.lorsarel.app.info.UserStyleInfoBean;
import com.lorsarel.app.info.VersionInfo;
import com.lorsarel.app.service.action.impl.ActionImpl;
import com.lorsarel.app.service.advice.impl.AdviceServiceImpl;
import com.lorsarel.app.service.base.BaseService;
import com.lorsarel.app.service.black.impl.BlackListServiceImpl;
import com.lorsarel.app.service.blog.impl.BlogCommentRespServiceImpl;
import com.lorsarel.app.service.blog.impl.BlogServiceImpl;
import com.lorsarel.app.service.fans.impl.FansServiceImpl;
import com.lorsarel.app.service.blog.impl.BlogCommentServiceImpl;
import com.lorsarel.app.service.footmark.impl.FootMarkServiceImpl;
import com.lorsarel.app.service.inbox.impl.InboxDetailServiceImpl;
import com.lorsarel.app.service.inbox.impl.InboxServiceImpl;

import java.util.Map;

/**
 * 请求分发：按请求码把参数交给对应的服务
 */
public class MessageAdapter {

	private static final BaseService<UserInfoBean> userService = new BaseService<UserInfoBean>() {};
	private static final BaseService<LeaderInfoBean> leaderService = new BaseService<LeaderInfoBean>() {};
	private static final BaseService<LabelInfoBean> labelService = new BaseService<LabelInfoBean>() {};
	private static final BaseService<UserStyleInfoBean> userStyleService = new BaseService<UserStyleInfoBean>() {};
	private static final BaseService<VersionInfo> versionService = new BaseService<VersionInfo>() {};
	private static final BaseService<CountMessage> countService = new BaseService<CountMessage>() {};
	private static final BaseService<TophotInfoBean> tophotService = new BaseService<TophotInfoBean>() {};
	private static final BaseService<LabelHotAndTopInfoBean> labelPageService = new BaseService<LabelHotAndTopInfoBean>() {};
	private static final BaseService<ShareInfoBean> shareService = new BaseService<ShareInfoBean>() {};
	private static final BaseService<ActOrderApprovalInfoBean> ticketService = new BaseService<ActOrderApprovalInfoBean>() {};
	private static final BaseService<RankRuleInofBean> rankRuleService = new BaseService<RankRuleInofBean>() {};
	private static final BaseService<RankingInfoBean> rankingService = new BaseService<RankingInfoBean>() {};

	/**
	 * Changes the caller's map before dispatching, so afterwards the same map holds Strings where
	 * it held other CharSequence values.
	 */
	public static Object AdapterCode(Map<String, Object> parameterMap) throws Exception {
		for (Map.Entry<String, Object> entry : parameterMap.entrySet()) {
			// Strings are CharSequences too, so setValue runs for every text entry; the map must
			// therefore support entry updates, which an unmodifiable map does not.
			if (entry.getValue() instanceof CharSequence) {
				entry.setValue(entry.getValue().toString());
			}
		}
		// For example "10016" gives 10016 and a blog list query; a missing code makes parseInt
		// throw NumberFormatException, and a non-text value fails the cast with
		// ClassCastException.
		int code = Integer.parseInt((String) parameterMap.get("code"));
		switch (code) {
		case 10001:// 注册：发送验证码
		case 10002:// 注册
		case 10004:// 登录
		case 10005:// 找回密码：发送验证码
		case 10008:// 第三方账号绑定手机
		case 10009:// 绑定手机：发送验证码
		case 10010:// 修改资料
		case 10030:// 用户信息
		case 10050:// 绑定第三方账号
		case 10074:// 第三方登录
			// All ten codes here, from registration to third-party login, share the one
			// single-record user query; the code stays in the map for the service to read.
			return userService.queryInfo(parameterMap);
		case 10011:// 按名字找用户
		case 10017:// 推荐用户
		case 10039:// 搜索用户
		case 10041:// 为你推荐
		case 10044:// 风格专区的用户
		case 10079:// 活动参与者
			return userService.queryList(parameterMap);
		case 10006:// 重置密码
		case 10067:// 修改密码
			// These writes return null, whereas cases such as 10024 and 10026 return an empty
			// string.
			userService.updata(parameterMap);
			return null;
		case 10069:// 启动页图片
			return leaderService.queryList(parameterMap);
		case 10012:// 附近的地点
			return BlogServiceImpl.getInstance().queryBaiduMapInfoBean(parameterMap);
		case 10015:// 发布
			// Publishing returns the blog service's save result; reporting (10058) makes the same
			// call but drops that result.
			return BlogServiceImpl.getInstance().save(parameterMap);
		case 10016:// 首页
		case 10027:// 用户的日志
		case 10031:// 用户赞过的日志
		case 10073:// 活动最热日志
		case 10077:// 发现页日志
			return BlogServiceImpl.getInstance().queryList(parameterMap);
		case 10020:// 赞
		case 10021:// 黑
			// Like and black reach the same blog update with the whole map; nothing here separates
			// them beyond the code it carries.
			BlogServiceImpl.getInstance().updata(parameterMap);
			return null;
		case 10019:// 关注
			FansServiceImpl.getInstance().save(parameterMap);
			return null;
		case 10035:// 取消关注
			FansServiceImpl.getInstance().delete(parameterMap);
			return null;
		case 10022:// 评论、回复
			return BlogCommentRespServiceImpl.getInstance().save(parameterMap);
		case 10023:// 评论列表
			return BlogCommentRespServiceImpl.getInstance().queryList(parameterMap);
		case 10024:// 删除评论
			BlogCommentRespServiceImpl.getInstance().delete(parameterMap);
			return "";
		case 10025:// 日志详情
			return BlogServiceImpl.getInstance().queryInfo(parameterMap);
		case 10026:// 删除日志
			BlogServiceImpl.getInstance().delete(parameterMap);
			return "";
		case 10045:// 话题页（按名称）
		case 10046:// 话题页（按id）
			// Topic pages by name and by id share the labelPageService record query, which is
			// separate from labelService.
			return labelPageService.queryInfo(parameterMap);
		case 10049:// 私信
			InboxDetailServiceImpl.getInstance().save(parameterMap);
			return "";
		case 10057:// 对话
			return InboxDetailServiceImpl.getInstance().queryList(parameterMap);
		case 10059:// 私信列表
			return InboxServiceImpl.getInstance().queryList(parameterMap);
		case 10060:// 通知
			return BlogCommentServiceImpl.getInstance().queryList(parameterMap);
		case 10063:// 新闻评论
			shareService.updata(parameterMap);
			return "";
		case 10080:// 报名、下单
			return ActionImpl.getInstance().addOrder(parameterMap);
		case 10081:// 确认支付
			ActionImpl.getInstance().updata(parameterMap);
			return "";
		case 10082:// 待参加的门票
		case 10083:// 已结束的门票
			// Upcoming and finished tickets both come from one list query on the ticket service.
			return ticketService.queryList(parameterMap);
		case 10056:// 意见反馈
			AdviceServiceImpl.getInstance().save(parameterMap);
			return "";
		case 10058:// 举报
			BlogServiceImpl.getInstance().save(parameterMap);
			return "";
		case 10064:// 分享内容
		case 10068:// 邀请内容
			return shareService.queryInfo(parameterMap);
		case 10032:// 上头条背景
			userService.updata(parameterMap);
			return null;
		case 10033:// 活动列表
			return ActionImpl.getInstance().queryList(parameterMap);
		case 10034:// 活动详情
			return ActionImpl.getInstance().queryInfo(parameterMap);
		case 10028:// 粉丝
		case 10029:// 关注
			return FansServiceImpl.getInstance().queryList(parameterMap);
		case 10037:// 排行榜
			return rankRuleService.queryList(parameterMap);
		case 10038:// 排行
			return rankingService.queryList(parameterMap);
		case 10040:// 搜索话题
			// Topic search here and hot topics (10076) call the same labelService list query, and
			// 10047 uses its single-record query.
			return labelService.queryList(parameterMap);
		case 10054:// 加入黑名单
			BlackListServiceImpl.getInstance().save(parameterMap);
			return "";
		case 10055:// 移出黑名单
			BlackListServiceImpl.getInstance().delete(parameterMap);
			return "";
		case 10061:// 黑名单
			return BlackListServiceImpl.getInstance().queryList(parameterMap);
		case 10036:// 足迹
			return FootMarkServiceImpl.getInstance().queryList(parameterMap);
		case 10043:// 风格专区
			return userStyleService.queryList(parameterMap);
		case 10047:// 话题
			return labelService.queryInfo(parameterMap);
		case 10051:// 上头条申请状态
			// Headline status and application both go through tophotService; the application
			// returns the save result.
			return tophotService.queryInfo(parameterMap);
		case 10052:// 申请上头条
			return tophotService.save(parameterMap);
		case 10062:// 版本检查
			return versionService.queryInfo(parameterMap);
		case 10076:// 热门话题
			return labelService.queryList(parameterMap);
		case 10078:// 未读消息数
			return countService.queryInfo(parameterMap);
		// Any unlisted code, such as 10003 or 10007, throws with the code in the message, so a new
		// request code needs a case here.
		default:
			throw new Exception("未知的请求：" + code);
		}
	}
}
