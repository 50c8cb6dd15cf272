/*
 * Drives the settings area, with a newly made user in each test. It checks that each settings row
 * opens its screen, takes a tophot application through rejection and approval, sends feedback,
 * shares the app, and clears the cache and logs out behind their yes/no prompts. Each test
 * registers its own user with its own mobile, so no test relies on another. The review outcome is
 * chosen through the tophot.backend.review system property, which is cleared in finally blocks so
 * later screens do not keep reading it.
 */
package com.lorsarel.app;

import static com.lorsarel.app.People.newUser;
import static com.lorsarel.app.Ui.click;
import static com.lorsarel.app.Ui.open;
import static com.lorsarel.app.Ui.toast;
import static com.lorsarel.app.Ui.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.lorsarel.app.activity.mainpage.MainActivity;
import com.lorsarel.app.activity.mainpage.notpage.TheSaveActivity;
import com.lorsarel.app.activity.mainpage.notpage.TuiJianActivity;
import com.lorsarel.app.activity.mainpage.otherpage.ChangeUserInfoActivity;
import com.lorsarel.app.activity.mainpage.setting.AboutMeActivity;
import com.lorsarel.app.activity.mainpage.setting.ApplyTophotActivity;
import com.lorsarel.app.activity.mainpage.setting.BlackListActivity;
import com.lorsarel.app.activity.mainpage.setting.CashingRedTicketActivity;
import com.lorsarel.app.activity.mainpage.setting.CashingRuleActivity;
import com.lorsarel.app.activity.mainpage.setting.FeedBackActivity;
import com.lorsarel.app.activity.mainpage.setting.InviteFriendsActivity;
import com.lorsarel.app.activity.mainpage.setting.MyLevelActivity;
import com.lorsarel.app.activity.mainpage.setting.MyRevenueActivity;
import com.lorsarel.app.activity.mainpage.setting.MyRevenueRecordsActivity;
import com.lorsarel.app.activity.mainpage.setting.MyTicketActivity;
import com.lorsarel.app.activity.mainpage.setting.SettingActivity;
import com.lorsarel.app.activity.utilpage.WebViewActivity;
import com.lorsarel.app.activity.utilpage.YesOrNoPageActivity;
import com.lorsarel.app.pulltorefresh.PullToRefreshListView;
import com.lorsarel.app.util.DataCacheShared;
import com.lorsarel.app.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(AppTestRunner.class)
public class SettingsTest {

	@Test
	public void eachSettingsRowOpensItsScreen() throws Exception {
		newUser("13855550001", "设置者");
		SettingActivity setting = open(SettingActivity.class, new Intent());
		// Each pair is a row's label and the screen its tap must start; the cast below is needed
		// because the table holds plain Objects.
		Object[][] rows = { { "我的门票", MyTicketActivity.class }, { "我的收益", MyRevenueActivity.class },
				{ "我的等级", MyLevelActivity.class }, { "意见反馈", FeedBackActivity.class },
				{ "邀请好友", InviteFriendsActivity.class }, { "账号与安全", TheSaveActivity.class },
				{ "编辑资料", ChangeUserInfoActivity.class }, { "黑名单", BlackListActivity.class },
				{ "关于", AboutMeActivity.class } };
		for (Object[] row : rows) {
			Ui.clickText(setting, (String) row[0]);
			@SuppressWarnings("unchecked")
			Class<? extends Activity> screen = (Class<? extends Activity>) row[1];
			// Each started screen is also opened from its intent, so it must at least start
			// without failing.
			open(screen, Ui.waitForStart(setting, screen));
		}
		// This row is waited for before it is tapped, unlike the rows above.
		Ui.waitFor(() -> Ui.has(setting, "申请加V"));
		Ui.clickText(setting, "申请加V");
		open(ApplyTophotActivity.class, Ui.waitForStart(setting, ApplyTophotActivity.class));

		MyRevenueActivity revenue = open(MyRevenueActivity.class, new Intent());
		// These taps only need to go through without failing; the three screens are then opened
		// directly.
		for (String word : new String[] { "提现规则", "提现", "提现记录" }) {
			Ui.clickText(revenue, word);
		}
		open(CashingRuleActivity.class, new Intent());
		open(CashingRedTicketActivity.class, new Intent());
		MyRevenueRecordsActivity records = open(MyRevenueRecordsActivity.class, new Intent());
		PullToRefreshListView list = (PullToRefreshListView) records.findViewById(R.id.pull_refresh_list);
		// A refresh pull on the records list must end with the list no longer loading.
		Ui.pull(list, true);
		assertFalse(Ui.loading(list));
	}

	@Test
	public void applyToBeTophotUntilTheReviewDecides() throws Exception {
		newUser("13855550002", "申请人");
		ApplyTophotActivity apply = open(ApplyTophotActivity.class, new Intent());
		// Each row fills email, phone, QQ and intro, and its last entry is the toast expected. The
		// first empty field in that order decides the message, e.g. the second row has only an
		// email and gets "请填写手机号码".
		String[][] fields = { { "", "", "", "", "请填写邮箱地址" }, { "a@b.cn", "", "", "", "请填写手机号码" },
				{ "a@b.cn", "13855550002", "", "", "请填写QQ号码" }, { "a@b.cn", "13855550002", "12345", "", "请填写简介" } };
		for (String[] field : fields) {
			type(apply, R.id.et_email, field[0]);
			type(apply, R.id.et_phone, field[1]);
			type(apply, R.id.et_qq, field[2]);
			type(apply, R.id.et_jianjie, field[3]);
			click(apply, R.id.btn_submit);
			assertEquals(field[4], toast());
		}
		// The fields still hold the last row's values, so filling in the intro completes the form.
		type(apply, R.id.et_jianjie, "爱生活");
		click(apply, R.id.btn_submit);
		Ui.waitForToast("提交成功，请耐心等待审核");
		SettingActivity setting = open(SettingActivity.class, new Intent());
		Ui.waitFor(() -> "审核中".equals(Ui.text(setting, R.id.tv_struts)));

		// The review outcome is read while the property is set, with the reason after "refuse:".
		// The finally block clears it even when the wait fails.
		System.setProperty("tophot.backend.review", "refuse:照片不清楚");
		SettingActivity refused;
		try {
			// Assigned inside try but used after it; if open throws, the exception leaves the
			// test, so refused is always set once the block completes.
			refused = open(SettingActivity.class, new Intent());
			Ui.waitFor(() -> "已拒绝".equals(Ui.text(refused, R.id.tv_struts)));
		} finally {
			System.clearProperty("tophot.backend.review");
		}
		Ui.clickText(refused, "申请加V");
		ApplyTophotActivity again = open(ApplyTophotActivity.class, Ui.waitForStart(refused, ApplyTophotActivity.class));
		// The reapply screen shows the reason from the property, prefixed with "拒绝理由：".
		assertEquals("拒绝理由：照片不清楚", Ui.text(again, R.id.tv_reason));
		type(again, R.id.et_email, "a@b.cn");
		type(again, R.id.et_phone, "13855550002");
		type(again, R.id.et_qq, "12345");
		type(again, R.id.et_jianjie, "照片换清楚的了");
		click(again, R.id.btn_submit);
		Ui.waitForToast("提交成功，请耐心等待审核");
		SettingActivity pending = open(SettingActivity.class, new Intent());
		Ui.waitFor(() -> "审核中".equals(Ui.text(pending, R.id.tv_struts)));

		System.setProperty("tophot.backend.review", "approve");
		try {
			SettingActivity approved = open(SettingActivity.class, new Intent());
			Ui.waitFor(() -> approved.findViewById(R.id.iv_intophot).getVisibility() == View.VISIBLE);
			// Approval must also cache istophot as "1".
			assertEquals("1", DataCacheShared.readData(approved, "istophot"));
		} finally {
			System.clearProperty("tophot.backend.review");
		}
	}

	@Test
	public void sendFeedbackButNotEmpty() throws Exception {
		newUser("13855550003", "反馈者");
		FeedBackActivity feedback = open(FeedBackActivity.class, new Intent());
		Ui.clickText(feedback, "完成");
		// An empty feedback is refused with "请输入内容" before a filled one is sent.
		assertEquals("请输入内容", toast());
		type(feedback, R.id.et_content, "很好用");
		Ui.clickText(feedback, "完成");
		Ui.waitForToast("已经反馈成功");
	}

	@Test
	public void inviteFriendsAndRecommendTheAppFromAbout() throws Exception {
		newUser("13855550004", "邀请者");
		android.app.Application app = RuntimeEnvironment.getApplication();
		InviteFriendsActivity invite = open(InviteFriendsActivity.class, new Intent());
		Ui.clickText(invite, "微信");
		// The WeChat share is started from the application rather than the screen, so the
		// application's start queue is watched. Opening WXEntryActivity with that intent must
		// report success by toast.
		Ui.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		open(WXEntryActivity.class, shadowOf(app).getNextStartedActivity());
		assertEquals("分享成功", toast());
		shareToQqAndWeibo(invite);

		AboutMeActivity about = open(AboutMeActivity.class, new Intent());
		assertEquals("当前版本 2.0", Ui.text(about, R.id.tv_version));
		Ui.clickText(about, "用户协议");
		// The agreement opens a web page whose title comes from the title extra.
		assertEquals("用户协议", Ui.waitForStart(about, WebViewActivity.class).getStringExtra("title"));
		Ui.clickText(about, "推荐给朋友");
		TuiJianActivity recommend = open(TuiJianActivity.class, Ui.waitForStart(about, TuiJianActivity.class));
		Ui.clickText(recommend, "微信好友");
		Ui.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		open(WXEntryActivity.class, shadowOf(app).getNextStartedActivity());
		assertEquals("分享成功", toast());
		shareToQqAndWeibo(recommend);
	}

	/** QQ and Weibo each say that the share went through; Weibo returns to the screen that shared. */
	static void shareToQqAndWeibo(Activity screen) throws Exception {
		Ui.clickText(screen, "QQ");
		Ui.waitForToast("成功");
		Ui.clickText(screen, "微博");
		// Weibo starts the sharing screen's own class again. Handing that intent back as a new
		// intent to the same instance must show the success toast.
		Ui.newIntent(screen, Ui.waitForStart(screen, screen.getClass()));
		assertEquals("分享成功", toast());
	}

	@Test
	public void clearTheCacheAndLogOutAfterTheirPrompts() throws Exception {
		newUser("13855550005", "退出者");
		// A file in the app's camera folder on external storage; createNewFile must report that it
		// was new, and clearing the cache must delete it.
		File camera = new File(Environment.getExternalStorageDirectory(), "tophotCache/Camera/clip.mp4");
		camera.getParentFile().mkdirs();
		assertTrue(camera.createNewFile());
		MainActivity main = open(MainActivity.class, new Intent());
		click(main, R.id.t5btn);
		Ui.clickText(main, "设置");
		// The start is taken from main's queue so settings can be opened from it and its result
		// delivered back later.
		Intent toSetting = shadowOf(main).getNextStartedActivity();
		SettingActivity setting = open(SettingActivity.class, toSetting);
		answer(setting, "清除缓存", "1");
		assertFalse(camera.exists());

		// Logging out must finish settings and empty the cached user id. Main then gets the
		// result, and its Me tab shows the login prompt.
		answer(setting, "退出登录", "1");
		assertTrue(setting.isFinishing());
		assertEquals("", DataCacheShared.readData(setting, "userid"));
		shadowOf(main).receiveResult(toSetting, shadowOf(setting).getResultCode(), shadowOf(setting).getResultIntent());
		View me = ((com.lorsarel.app.views.MyViewPager) main.findViewById(R.id.vPager)).getChildAt(3);
		assertEquals(View.VISIBLE, me.findViewById(R.id.rl_heart).getVisibility());// the Me tab asks to log in
	}

	/** Taps the row and answers its yes/no prompt. */
	private static void answer(SettingActivity setting, String row, String yesOrNo) throws Exception {
		Ui.clickText(setting, row);
		Intent ask = Ui.waitForStart(setting, YesOrNoPageActivity.class);
		YesOrNoPageActivity prompt = open(YesOrNoPageActivity.class, ask);
		// Only "1" means yes; any other value taps no.
		click(prompt, "1".equals(yesOrNo) ? R.id.btn_yes : R.id.btn_no);
		// The prompt's answer reaches settings only through this hand-delivered result.
		shadowOf(setting).receiveResult(ask, shadowOf(prompt).getResultCode(), shadowOf(prompt).getResultIntent());
	}
}
