/*
 * Drives the account screens end to end under Robolectric against the running BackendServer:
 * registration with SMS codes, completing and editing the profile, phone login, password reset and
 * change, third-party sign-in and binding, and the user agreement page. Each test opens activities
 * with Ui.open, types and clicks through the Ui helpers, and checks toasts, started intents and
 * the values DataCacheShared keeps for the logged-in user. Screens that return results are chained
 * by hand: the test takes the next started intent from the shadow, opens the target activity with
 * it, and feeds its result code and data back with receiveResult. Each test uses its own phone
 * number, so accounts created on the server do not collide between tests.
 */
package com.lorsarel.app;

import static com.lorsarel.app.People.logIn;
import static com.lorsarel.app.People.picture;
import static com.lorsarel.app.People.register;
import static com.lorsarel.app.Ui.click;
import static com.lorsarel.app.Ui.open;
import static com.lorsarel.app.Ui.openNext;
import static com.lorsarel.app.Ui.toast;
import static com.lorsarel.app.Ui.type;
import static com.lorsarel.app.Ui.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.lorsarel.app.activity.mainpage.MainActivity;
import com.lorsarel.app.activity.mainpage.notpage.TheSaveActivity;
import com.lorsarel.app.activity.mainpage.otherpage.ChangeUserInfoActivity;
import com.lorsarel.app.activity.mainpage.setting.AboutMeActivity;
import com.lorsarel.app.activity.mainpage.setting.ChangePasswordActivity;
import com.lorsarel.app.activity.release.ReleaseOneStepActivity;
import com.lorsarel.app.activity.userpage.BackPasswordActivity;
import com.lorsarel.app.activity.userpage.LoginActivity;
import com.lorsarel.app.activity.userpage.RegistActivity;
import com.lorsarel.app.activity.userpage.RegistInfoActivity;
import com.lorsarel.app.activity.userpage.ThreeLoginPhoneActivity;
import com.lorsarel.app.activity.utilpage.ChoiceAreaActivity;
import com.lorsarel.app.activity.utilpage.ChoiceGenderActivity;
import com.lorsarel.app.activity.utilpage.ChoicePhotoOrImageActivity;
import com.lorsarel.app.activity.utilpage.CutpicActivity;
import com.lorsarel.app.activity.utilpage.WebViewActivity;
import com.lorsarel.app.util.DataCacheShared;
import com.lorsarel.app.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;

import standin.backend.BackendServer;

/**
 * AppTestRunner starts BackendServer before any test and waits for the background work a test
 * started to end before the next one begins.
 */
@RunWith(AppTestRunner.class)
public class AccountsTest {

	@Test
	public void registerWithAnSmsCodeThenCompleteTheProfile() throws Exception {
		RegistActivity regist = open(RegistActivity.class, new Intent());
		// Ten digits is one short of a mobile number; the toast is read right after the click with
		// no wait, so this refusal is made locally before any request.
		type(regist, R.id.et_mobile, "1380000001");
		click(regist, R.id.btnreplease);
		assertEquals("请正确输入手机号", toast());

		type(regist, R.id.et_mobile, "13800000001");
		click(regist, R.id.btnreplease);
		// Sending the code is asynchronous, so the test waits for the toast before checking that
		// the send button has been disabled.
		waitForToast("发送成功");
		assertFalse(regist.findViewById(R.id.btnreplease).isEnabled());
		// BackendServer hands back the code it sent to this number, which lets the test type both
		// a wrong code and the right one.
		String code = BackendServer.smsCode("13800000001");

		// Picks a code certain to differ from the real one: 1111 when the real code is 0000,
		// otherwise 0000.
		type(regist, R.id.et_verificationcode, code.equals("0000") ? "1111" : "0000");
		type(regist, R.id.et_password, "secret1");
		click(regist, R.id.btn_finish);
		waitForToast("验证码错误");

		type(regist, R.id.et_verificationcode, code);
		click(regist, R.id.btn_finish);
		// Registration finishes on the server first, so the test waits until the next activity has
		// been started before opening it.
		Ui.waitFor(() -> shadowOf(regist).peekNextStartedActivity() != null);
		RegistInfoActivity info = openNext(regist, RegistInfoActivity.class);
		// The profile screen receives the phone number and the new account's uid as extras.
		assertEquals("13800000001", info.getIntent().getStringExtra("phone"));
		assertFalse(info.getIntent().getStringExtra("uid").isEmpty());
	}

	@Test
	public void completeTheProfileWithAvatarGenderAreaAndItsLengthChecks() throws Exception {
		// register returns the intent that opens the profile screen for a freshly registered
		// account.
		RegistInfoActivity info = open(RegistInfoActivity.class, register("13800000002", "secret2"));
		// With every field empty, the avatar is the first thing checked.
		Ui.clickText(info, "下一步");
		assertEquals("请上传头像", toast());

		click(info, R.id.iv_uhead);
		// The avatar goes through three screens: the picker, the gallery and the crop screen, each
		// started by the one before it.
		Intent toPicker = shadowOf(info).getNextStartedActivity();
		ChoicePhotoOrImageActivity picker = open(ChoicePhotoOrImageActivity.class, toPicker);
		click(picker, R.id.tv_image);
		Intent toGallery = shadowOf(picker).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, toGallery.getAction());
		// The gallery itself never runs; the test answers its ACTION_PICK intent with a picture
		// file Uri as the picked image.
		shadowOf(picker).receiveResult(toGallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));
		Intent toCrop = shadowOf(picker).getNextStartedActivity();
		CutpicActivity crop = open(CutpicActivity.class, toCrop);
		Ui.clickText(crop, "完成");
		Ui.waitFor(crop::isFinishing);
		// Results are replayed innermost first: the crop result reaches the picker, and only then
		// does the picker have a result to hand to the profile screen.
		shadowOf(picker).receiveResult(toCrop, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
		shadowOf(info).receiveResult(toPicker, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		// The avatar upload runs in the background; its URL appears under uhead in DataCacheShared
		// when it completes, and is kept to compare with what login loads later.
		Ui.waitFor(() -> !DataCacheShared.readData(info, "uhead").isEmpty());
		String avatar = DataCacheShared.readData(info, "uhead");

		Ui.clickText(info, "性别");
		Intent toGender = shadowOf(info).getNextStartedActivity();
		ChoiceGenderActivity genders = open(ChoiceGenderActivity.class, toGender);
		Ui.clickText(genders, "男");
		Ui.clickText(genders, "确定");
		// The choice 男 is handed back as a result; after login below it reads as gender 1.
		shadowOf(info).receiveResult(toGender, shadowOf(genders).getResultCode(), shadowOf(genders).getResultIntent());
		Ui.clickText(info, "地区");
		Intent toArea = shadowOf(info).getNextStartedActivity();
		ChoiceAreaActivity areas = open(ChoiceAreaActivity.class, toArea);
		Ui.clickText(areas, "北京市");
		shadowOf(info).receiveResult(toArea, shadowOf(areas).getResultCode(), shadowOf(areas).getResultIntent());
		// The chosen area is shown on the profile screen as soon as its result arrives.
		assertEquals("北京市", Ui.text(info, R.id.tv_areastr));

		Ui.clickText(info, "下一步");
		// Once an avatar is set, the next check is for an empty nickname.
		assertEquals("请输入昵称", toast());
		// Sixteen characters, one over the fifteen allowed.
		type(info, R.id.ev_uname, "一二三四五六七八九十一二三四五六");
		Ui.clickText(info, "下一步");
		assertEquals("名字不能超过15个字", toast());
		type(info, R.id.ev_uname, "阿火");
		// new String(new char[201]) holds 201 NUL characters, each replaced by 字, which gives one
		// character over the 200 limit.
		type(info, R.id.ev_signature, new String(new char[201]).replace('\0', '字'));
		Ui.clickText(info, "下一步");
		assertEquals("个性签名不能超过200个字", toast());
		type(info, R.id.ev_signature, "你好");
		Ui.clickText(info, "下一步");
		// Saving goes to the server in the background, so the test waits for the screen to finish
		// before reading its result code.
		Ui.waitFor(info::isFinishing);
		assertEquals(100, shadowOf(info).getResultCode());

		// The checks after logIn read what login stored in DataCacheShared for this account, which
		// shows the profile reached the server.
		logIn("13800000002", "secret2");
		Context app = RuntimeEnvironment.getApplication();
		assertEquals("阿火", DataCacheShared.readData(app, "name"));
		assertEquals("1", DataCacheShared.readData(app, "gender"));
		assertEquals("北京市", DataCacheShared.readData(app, "areacodestr"));
		assertEquals("你好", DataCacheShared.readData(app, "signature"));
		assertEquals(avatar, DataCacheShared.readData(app, "uhead"));
		// The avatar URL kept from the upload must be served; only the first byte of the response
		// is compared.
		InputStream served = new URL(avatar).openStream();
		assertEquals(0x89, served.read());
		served.close();

		ChangeUserInfoActivity edit = open(ChangeUserInfoActivity.class, new Intent());
		// The edit screen keeps the empty-nickname check of the profile screen.
		type(edit, R.id.ev_uname, "");
		Ui.clickText(edit, "下一步");
		assertEquals("请输入昵称", toast());
		type(edit, R.id.ev_uname, "阿火火");
		// An empty signature is accepted here, and the second login shows that it and the
		// untouched area were saved on the server.
		type(edit, R.id.ev_signature, "");
		Ui.clickText(edit, "下一步");
		Ui.waitFor(edit::isFinishing);
		assertEquals("阿火火", DataCacheShared.readData(app, "name"));
		logIn("13800000002", "secret2");
		assertEquals("阿火火", DataCacheShared.readData(app, "name"));
		assertEquals("", DataCacheShared.readData(app, "signature"));
		assertEquals("北京市", DataCacheShared.readData(app, "areacodestr"));

		// Reopening the profile screen for the existing uid shows the saved gender, and saving it
		// unchanged must keep gender 1 on the server.
		RegistInfoActivity again = open(RegistInfoActivity.class, new Intent().putExtra("uid", DataCacheShared.readData(app, "userid")));
		assertEquals("男", Ui.text(again, R.id.tv_gender));
		Ui.clickText(again, "下一步");
		Ui.waitFor(again::isFinishing);
		logIn("13800000002", "secret2");
		assertEquals("1", DataCacheShared.readData(app, "gender"));
	}

	@Test
	public void logInWithPhoneAndPasswordAndStayLoggedIn() throws Exception {
		register("13800000003", "secret3");
		LoginActivity login = open(LoginActivity.class, new Intent());
		// The empty phone and empty password checks are made in that order, both before any
		// request.
		click(login, R.id.btn_finish);
		assertEquals("请输入手机号", toast());
		type(login, R.id.et_mobile, "13800000003");
		click(login, R.id.btn_finish);
		assertEquals("请输入密码", toast());
		type(login, R.id.et_password, "wrong");
		click(login, R.id.btn_finish);
		// A wrong password and an unknown number are answered by the server, so these toasts are
		// waited for rather than read at once.
		waitForToast("密码错误");
		// The password field still holds wrong; only the number changes.
		type(login, R.id.et_mobile, "13900000000");
		click(login, R.id.btn_finish);
		waitForToast("该手机号未注册");

		logIn("13800000003", "secret3");
		// Staying logged in means the mobile is kept in DataCacheShared, and a fresh MainActivity
		// reaches the release screen from t3btn.
		assertEquals("13800000003", DataCacheShared.readData(RuntimeEnvironment.getApplication(), "mobile"));
		MainActivity main = open(MainActivity.class, new Intent());
		click(main, R.id.t3btn);
		assertEquals(ReleaseOneStepActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void resetAForgottenPasswordWithAnSmsCode() throws Exception {
		register("13800000005", "old5");
		BackPasswordActivity reset = open(BackPasswordActivity.class, new Intent());
		// An empty phone is refused before any code is sent.
		click(reset, R.id.btnreplease);
		assertEquals("手机号不能为空", toast());
		type(reset, R.id.phonenumber, "13800000005");
		click(reset, R.id.btnreplease);
		waitForToast("发送成功");
		// A two-character code is refused locally, with no wait for the server.
		type(reset, R.id.et_verificationcode, "12");
		click(reset, R.id.btn_submit);
		assertEquals("请正确填写验证码", toast());
		type(reset, R.id.et_verificationcode, BackendServer.smsCode("13800000005"));
		type(reset, R.id.et_password, "new5");
		click(reset, R.id.btn_submit);
		// Submitting goes to the server, so the test waits for the screen to close; logging in
		// with the new password then proves the reset took effect.
		Ui.waitFor(reset::isFinishing);
		logIn("13800000005", "new5");
	}

	@Test
	public void changeThePasswordWithItsFiveChecks() throws Exception {
		register("13800000006", "old6");
		logIn("13800000006", "old6");
		ChangePasswordActivity change = open(ChangePasswordActivity.class, new Intent());
		// Each row holds the old, new and confirm passwords and the expected toast; the five
		// checks fire in this order, so each row fills just the fields the earlier checks need.
		String[][] refusals = { { "", "", "", "旧密码不能为空" }, { "old6", "", "", "新密码不能为空" },
				{ "old6", "new6", "", "确认新密码不能为空" }, { "old6", "new6", "new7", "两次密码输入不一致" },
				{ "old6", "old6", "old6", "旧密码和新密码不能一致" } };
		for (String[] refusal : refusals) {
			type(change, R.id.et_oldpassword, refusal[0]);
			type(change, R.id.et_password, refusal[1]);
			type(change, R.id.et_repassword, refusal[2]);
			Ui.clickText(change, "完成");
			assertEquals(refusal[3], toast());
		}
		// Once the local checks pass, a wrong old password is rejected by the server.
		type(change, R.id.et_oldpassword, "bad6");
		type(change, R.id.et_password, "new6");
		type(change, R.id.et_repassword, "new6");
		Ui.clickText(change, "完成");
		waitForToast("原密码错误");
		// Only the old password is retyped; the new and confirm fields still hold new6.
		type(change, R.id.et_oldpassword, "old6");
		Ui.clickText(change, "完成");
		waitForToast("修改成功");
		logIn("13800000006", "new6");
	}

	/**
	 * The providers' one test account each: a new QQ account (a woman's) binds a phone, where a wrong SMS code is
	 * refused; Weibo and WeChat are bound to it in the account security screen; after that, Weibo and WeChat sign
	 * in to the same account.
	 */
	@Test
	public void signInWithQqWeiboOrWeChatAndBindThemToTheAccount() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// Installs an empty package named com.tencent.mm in the shadow package manager, so WeChat
		// counts as installed on the device.
		PackageInfo weChat = new PackageInfo();
		weChat.packageName = "com.tencent.mm";
		weChat.applicationInfo = new ApplicationInfo();
		weChat.applicationInfo.packageName = weChat.packageName;
		shadowOf(app.getPackageManager()).installPackage(weChat);
		LoginActivity login = open(LoginActivity.class, new Intent());
		click(login, R.id.btn_qq);
		// QQ sign-in completes in the background before the phone-binding screen starts; the
		// intent is only peeked so it can be used again when replaying the result.
		Ui.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
		Intent toPhone = shadowOf(login).peekNextStartedActivity();
		ThreeLoginPhoneActivity phone = openNext(login, ThreeLoginPhoneActivity.class);
		type(phone, R.id.et_mobile, "13800000007");
		// With the network off, sending the code fails with the offline toast and the send button
		// stays enabled for a retry.
		Ui.network(false);
		click(phone, R.id.btnreplease);
		waitForToast(Ui.OFFLINE);
		assertTrue(phone.findViewById(R.id.btnreplease).isEnabled());
		Ui.network(true);
		click(phone, R.id.btnreplease);
		waitForToast("发送成功");
		String code = BackendServer.smsCode("13800000007");
		// The same trick as in registration gives a code that is surely wrong.
		type(phone, R.id.et_verificationcode, code.equals("0000") ? "1111" : "0000");
		click(phone, R.id.btn_next);
		waitForToast("验证码错误");
		assertFalse(phone.isFinishing());
		type(phone, R.id.et_verificationcode, code);
		click(phone, R.id.btn_next);
		Ui.waitFor(phone::isFinishing);
		// The phone screen's result code is passed back to the login screen without data, and
		// login finishes on it.
		shadowOf(login).receiveResult(toPhone, shadowOf(phone).getResultCode(), null);
		assertTrue(login.isFinishing());
		assertEquals("QQ测试用户", DataCacheShared.readData(app, "name"));
		assertEquals("0", DataCacheShared.readData(app, "gender"));// 0为女
		// The QQ account's userid is kept to check that Weibo and WeChat later sign in to the same
		// account.
		String userid = DataCacheShared.readData(app, "userid");

		TheSaveActivity security = open(TheSaveActivity.class, new Intent());
		// The account security screen masks the middle four digits of the bound phone.
		assertEquals("138****0007", Ui.text(security, R.id.tv_phonenumber));
		assertEquals("已绑定", Ui.text(security, R.id.btn_qq));
		// Weibo binding needs no further screen to drive; the test waits until the button label
		// reads 已绑定.
		click(security, R.id.btn_sina);
		Ui.waitFor(() -> "已绑定".equals(Ui.text(security, R.id.btn_sina)));
		click(security, R.id.btn_weixin);
		// WeChat binding goes on only once its answer screen has been opened by hand.
		answerFromWeChat(app);
		Ui.waitFor(() -> "已绑定".equals(Ui.text(security, R.id.btn_weixin)));

		// Clearing DataCacheShared logs out, so each following sign-in has to find the account
		// through the bound Weibo or WeChat identity.
		DataCacheShared.ClearAllData(app);
		LoginActivity weibo = open(LoginActivity.class, new Intent());
		click(weibo, R.id.btn_sina);
		Ui.waitFor(weibo::isFinishing);
		assertEquals(userid, DataCacheShared.readData(app, "userid"));

		DataCacheShared.ClearAllData(app);
		LoginActivity weixin = open(LoginActivity.class, new Intent());
		click(weixin, R.id.btn_weixin);
		answerFromWeChat(app);
		Ui.waitFor(weixin::isFinishing);
		assertEquals(userid, DataCacheShared.readData(app, "userid"));
		// The WeChat sign-in also restores the phone number bound through QQ.
		assertEquals("13800000007", DataCacheShared.readData(app, "mobile"));
	}

	/** WeChat answers by opening the app's WXEntryActivity. */
	private static void answerFromWeChat(Context app) {
		// WeChat's answer is started from the application context, so it is read from the
		// Application's shadow rather than from an activity's.
		Intent answer = shadowOf((Application) app).getNextStartedActivity();
		assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
		open(WXEntryActivity.class, answer);
	}

	@Test
	public void theUserAgreementOpensFromTheRegistrationAndAbout() throws Exception {
		RegistActivity regist = open(RegistActivity.class, new Intent());
		// Both screens start the agreement page; their intents stay queued until the loop below
		// opens them.
		click(regist, R.id.tv_agree);
		AboutMeActivity about = open(AboutMeActivity.class, new Intent());
		Ui.clickText(about, "用户协议");
		for (Activity from : new Activity[] { regist, about }) {
			WebViewActivity agreement = openNext(from, WebViewActivity.class);
			assertEquals("用户协议", Ui.text(agreement, R.id.tv_title));
			// The test reads the URL the WebView was given and fetches that page itself to check
			// its title.
			URL page = new URL(shadowOf((android.webkit.WebView) agreement.findViewById(R.id.mywebview)).getLastLoadedUrl());
			java.util.Scanner html = new java.util.Scanner(page.openStream(), "UTF-8");
			// The \A delimiter makes next return the whole stream as one token.
			assertTrue(html.useDelimiter("\\A").next().contains("<title>用户协议</title>"));
			html.close();
		}
	}
}
