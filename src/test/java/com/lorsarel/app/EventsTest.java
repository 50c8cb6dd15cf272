/*
 * Drives the topic and event screens against the backend: each test makes a new user through
 * People, opens activities with Ui.open and polls with Ui.waitFor until asynchronous loads reach
 * the views. The event tests share signUp, which opens the sign-up form from whatever label the
 * event's join button shows and fills in name and phone, leaving the caller to click finish and
 * wait for the toast. Paid sign-ups first register the payment package names with installed. Only
 * the test that configures the PaidAlipay shadow gets a paid answer from PayTask; the other paid
 * test expects the event to stay unjoined.
 */
package com.lorsarel.app;

import static com.lorsarel.app.People.newUser;
import static com.lorsarel.app.People.publish;
import static com.lorsarel.app.Ui.click;
import static com.lorsarel.app.Ui.open;
import static com.lorsarel.app.Ui.toast;
import static com.lorsarel.app.Ui.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.widget.GridView;
import android.widget.ListView;

import com.alipay.sdk.app.PayTask;
import com.lorsarel.app.activity.mainpage.action.ActionContent;
import com.lorsarel.app.activity.mainpage.action.ActionJoinUsMoreActivity;
import com.lorsarel.app.activity.mainpage.action.OffLineActionActivity;
import com.lorsarel.app.activity.mainpage.action.OffLineActionPayActivity;
import com.lorsarel.app.activity.mainpage.setting.MyTicketActivity;
import com.lorsarel.app.activity.utilpage.MyMapActivity;
import com.lorsarel.app.pulltorefresh.PullToRefreshGridView;
import com.lorsarel.app.pulltorefresh.PullToRefreshListView;
import com.lorsarel.app.views.MyViewPager;
import com.lorsarel.app.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@RunWith(AppTestRunner.class)
public class EventsTest {

	@Test
	public void anOnlineTopicShowsItsHottestAndNewestPosts() throws Exception {
		newUser("13877770001", "春日人");
		publish("#春日# 樱花");
		publish("#春日# 桃花");
		// The two posts above share one hashtag, and the list counts its pull-to-refresh header as
		// a row, so getCount() > 1 passes once at least one post has arrived.
		ActionContent topic = open(ActionContent.class, new Intent().putExtra("id", "1"));
		ListView posts = ((PullToRefreshListView) topic.findViewById(R.id.pull_refresh_list)).getRefreshableView();
		Ui.waitFor(() -> posts.getCount() > 1);
		// Pulling with true reloads the first page; the second wait checks that the list is filled
		// again after the refresh rather than left with only the header.
		Ui.pull((PullToRefreshListView) topic.findViewById(R.id.pull_refresh_list), true);
		Ui.waitFor(() -> posts.getCount() > 1);
	}

	@Test
	public void anOfflineEventShowsItsDecryptedDetailParticipantsAndMap() throws Exception {
		newUser("13877770002", "夜跑者");
		OffLineActionActivity event = open(OffLineActionActivity.class, new Intent().putExtra("id", "2"));
		// The detail is fetched asynchronously, so the title is the signal that the whole screen
		// has been filled.
		Ui.waitFor(() -> "城市夜跑".equals(Ui.text(event, R.id.tv_title)));
		// The description goes into a WebView through loadDataWithBaseURL, and the shadow keeps
		// the last data passed, so the decrypted HTML can be searched directly.
		assertTrue(shadowOf((android.webkit.WebView) event.findViewById(R.id.tv_htmltext)).getLastLoadDataWithBaseURL().data.contains("每周六晚七点半集合"));
		assertTrue(Ui.text(event, R.id.tv_address).contains("奥林匹克公园"));
		// Robolectric only records started intents, so waitForStart returns the intent the map
		// click fired and open starts the map screen with it.
		Ui.clickText(event, "地图");
		MyMapActivity map = open(MyMapActivity.class, Ui.waitForStart(event, MyMapActivity.class));
		assertEquals("活动地址", Ui.text(map, R.id.tv_title));
		assertTrue(Ui.text(map, R.id.tv_location).contains("40.0031"));

		click(signUp(event, "夜跑者", "13877770002"), R.id.tv_finish);
		Ui.waitForToast("报名成功，请耐心等待审核");
		// The participants screen takes the event id under the extra "aid", not "id".
		ActionJoinUsMoreActivity everyone = open(ActionJoinUsMoreActivity.class, new Intent().putExtra("aid", "2"));
		GridView grid = ((PullToRefreshGridView) everyone.findViewById(R.id.pull_refresh_grid)).getRefreshableView();
		Ui.waitFor(() -> grid.getCount() >= 1);
	}

	@Test
	public void aFreeSignUpNeedsNameAndPhoneAndIsUnderReviewOnce() throws Exception {
		newUser("13877770003", "报名者");
		OffLineActionActivity event = open(OffLineActionActivity.class, new Intent().putExtra("id", "2"));
		Ui.waitFor(() -> "城市夜跑".equals(Ui.text(event, R.id.tv_title)));
		Ui.clickText(event, "我要报名");
		OffLineActionPayActivity form = open(OffLineActionPayActivity.class, Ui.waitForStart(event, OffLineActionPayActivity.class));
		// An empty name alone fails the completeness check. The toast is read at once, without
		// waiting, so the check must run on the click itself, before any request.
		type(form, R.id.et_name, "");
		click(form, R.id.tv_finish);
		assertEquals("请把信息填写完整", toast());
		type(form, R.id.et_name, "报名者");
		click(form, R.id.tv_finish);
		Ui.waitForToast("报名成功，请耐心等待审核");
		// A fresh screen is opened so that the join button shows the pending-review state loaded
		// from the backend.
		OffLineActionActivity again = open(OffLineActionActivity.class, new Intent().putExtra("id", "2"));
		Ui.waitFor(() -> "审核中".equals(Ui.text(again, R.id.tv_joinus)));
		// signUp clicks whatever label the button now shows, so this second submission reaches the
		// form and is refused as a duplicate.
		click(signUp(again, "报名者", "13877770003"), R.id.tv_finish);
		Ui.waitForToast("您已经报名了");

		MyTicketActivity tickets = open(MyTicketActivity.class, new Intent());
		Ui.waitFor(() -> Ui.has(tickets, "城市夜跑") && Ui.has(tickets, "审核中"));
		Ui.clickText(tickets, "城市夜跑");
		// A ticket row leads back to its event, passing the event id "2" under "id".
		assertEquals("2", Ui.waitForStart(tickets, OffLineActionActivity.class).getStringExtra("id"));
	}

	@Test
	public void aPaidSignUpIsNotPaidThroughAlipayOrWeChatPay() throws Exception {
		newUser("13877770004", "付款人");
		// Both payment packages must look installed before the form is submitted on this paid
		// event.
		installed("com.eg.android.AlipayGphone");
		installed("com.tencent.mm");
		OffLineActionActivity event = open(OffLineActionActivity.class, new Intent().putExtra("id", "3"));
		Ui.waitFor(() -> "摄影工作坊".equals(Ui.text(event, R.id.tv_title)));
		// Alipay is the form's default, and PayTask is not shadowed in this test, so the
		// submission must end in the failure toast.
		click(signUp(event, "付款人", "13877770004"), R.id.tv_finish);
		Ui.waitForToast("支付失败");

		OffLineActionPayActivity wechat = signUp(event, "付款人", "13877770004");
		click(wechat, R.id.btn_weixin);
		click(wechat, R.id.tv_finish);
		android.app.Application app = RuntimeEnvironment.getApplication();
		// The WeChat request leaves the app as a started activity. The test waits for that intent
		// and opens WXPayEntryActivity with it, which must report the cancel toast.
		Ui.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		open(WXPayEntryActivity.class, shadowOf(app).getNextStartedActivity());
		assertEquals("取消支付", toast());
		OffLineActionActivity after = open(OffLineActionActivity.class, new Intent().putExtra("id", "3"));
		Ui.waitFor(() -> "摄影工作坊".equals(Ui.text(after, R.id.tv_title)));
		// After both failed payments the button still offers sign-up, so neither attempt joined
		// the user.
		assertEquals("我要报名", Ui.text(after, R.id.tv_joinus));
	}

	/** Alipay answering that the payment went through: the test's own stand-in, never the project's. */
	@Implements(PayTask.class)
	public static class PaidAlipay {
		/**
		 * Echoes orderInfo inside result={...}, so order a=1 comes back as
		 * resultStatus={9000};memo={};result={a=1}.
		 */
		@Implementation
		protected String pay(String orderInfo) {
			return "resultStatus={9000};memo={};result={" + orderInfo + "}";
		}
	}

	@Test
	@Config(shadows = PaidAlipay.class)
	public void aPaidSignUpThatAlipayPaysIsJoinedAndTicketed() throws Exception {
		newUser("13877770005", "已付款");
		installed("com.eg.android.AlipayGphone");
		OffLineActionActivity event = open(OffLineActionActivity.class, new Intent().putExtra("id", "3"));
		Ui.waitFor(() -> "摄影工作坊".equals(Ui.text(event, R.id.tv_title)));
		click(signUp(event, "已付款", "13877770005"), R.id.tv_finish);
		Ui.waitForToast("报名成功");
		// The joined state can lag behind the success toast, so openUntil keeps reopening the
		// event until the button shows the joined label.
		Ui.openUntil(OffLineActionActivity.class, new Intent().putExtra("id", "3"), screen -> "已报名".equals(Ui.text(screen, R.id.tv_joinus)));
		MyTicketActivity tickets = open(MyTicketActivity.class, new Intent());
		// Unlike the free sign-up, which stays under review, the paid one is listed with the
		// approved status.
		Ui.waitFor(() -> Ui.has(tickets, "摄影工作坊") && Ui.has(tickets, "审核成功"));
	}

	/** Opens the sign-up form from the event and fills it in (Alipay is chosen by default for a paid event). */
	private static OffLineActionPayActivity signUp(OffLineActionActivity event, String name, String mobile) throws Exception {
		// The button is clicked by its current text, so this works for the join label and for
		// later states such as under review.
		Ui.clickText(event, Ui.text(event, R.id.tv_joinus));
		OffLineActionPayActivity form = open(OffLineActionPayActivity.class, Ui.waitForStart(event, OffLineActionPayActivity.class));
		type(form, R.id.et_name, name);
		type(form, R.id.et_phone, mobile);
		return form;
	}

	/**
	 * Makes a package look installed by adding a PackageInfo, whose ApplicationInfo carries the
	 * same name, to Robolectric's shadow package manager.
	 */
	private static void installed(String packageName) {
		Context app = RuntimeEnvironment.getApplication();
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		shadowOf(app.getPackageManager()).installPackage(info);
	}
}
