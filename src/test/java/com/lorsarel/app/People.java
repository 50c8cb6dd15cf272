/*
 * Builds test users and posts by driving the app's own registration, login, profile, publishing
 * and suggestions screens under Robolectric, so other tests start from real app state. newUser
 * chains register, logIn and the nickname screen, and leaves the new user logged in through
 * whatever logIn stored. publish and follow then act as that logged-in user. Picked pictures are
 * PNG files written to the app's cache directory, named from a counter shared by every call in the
 * run.
 */
package com.lorsarel.app;

import static com.lorsarel.app.Ui.click;
import static com.lorsarel.app.Ui.open;
import static com.lorsarel.app.Ui.openNext;
import static com.lorsarel.app.Ui.type;
import static com.lorsarel.app.Ui.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;

import com.lorsarel.app.activity.mainpage.MainActivity;
import com.lorsarel.app.activity.mainpage.otherpage.ChangeUserInfoActivity;
import com.lorsarel.app.activity.mainpage.pageone.SuggestionsforyouActivity;
import com.lorsarel.app.activity.release.ReleaseLastStepActivity;
import com.lorsarel.app.activity.release.ReleaseOneStepActivity;
import com.lorsarel.app.activity.userpage.LoginActivity;
import com.lorsarel.app.activity.userpage.RegistActivity;
import com.lorsarel.app.activity.userpage.RegistInfoActivity;
import com.lorsarel.app.util.DataCacheShared;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** Users and their posts, made through the app's own screens. */
final class People {

	/**
	 * Counts the pictures made so far; picture() pre-increments it, so successive files are
	 * picked1.png, picked2.png and so on and never overwrite one another within a run.
	 */
	private static int pictures;

	private People() {
	}

	/** Registers through the registration screen; returns how it opens the profile screen. */
	static Intent register(String mobile, String password) throws Exception {
		RegistActivity regist = open(RegistActivity.class, new Intent());
		type(regist, R.id.et_mobile, mobile);
		click(regist, R.id.btnreplease);
		// Waiting for the send toast before asking BackendServer.smsCode for the same mobile keeps
		// the send request ahead of the code lookup.
		waitForToast("发送成功");
		type(regist, R.id.et_verificationcode, standin.backend.BackendServer.smsCode(mobile));
		type(regist, R.id.et_password, password);
		click(regist, R.id.btn_finish);
		// The profile screen is only waited for as a start, not opened; callers that need it open
		// the returned intent themselves.
		return Ui.waitForStart(regist, RegistInfoActivity.class);
	}

	/** Logs in through the login screen, which then closes with result 100. */
	static String logIn(String mobile, String password) throws Exception {
		LoginActivity login = open(LoginActivity.class, new Intent());
		type(login, R.id.et_mobile, mobile);
		type(login, R.id.et_password, password);
		click(login, R.id.btn_finish);
		Ui.waitFor(login::isFinishing);
		// Result code 100 is what these tests take as the login screen's success. The user id must
		// also have been written to DataCacheShared, which later screens read to know who is
		// logged in.
		assertEquals(100, shadowOf(login).getResultCode());
		String userid = DataCacheShared.readData(login, "userid");
		assertFalse(userid.isEmpty());
		return userid;
	}

	/** Registers, logs in and takes a nickname; returns the user's id. */
	static String newUser(String mobile, String name) throws Exception {
		// The password is always "pw" followed by the mobile, so tests that log in again later
		// rebuild it the same way.
		register(mobile, "pw" + mobile);
		String userid = logIn(mobile, "pw" + mobile);
		// The nickname screen is opened right after login, so it edits the user just logged in.
		// Waiting for it to finish keeps its save ahead of the return.
		ChangeUserInfoActivity profile = open(ChangeUserInfoActivity.class, new Intent());
		type(profile, R.id.ev_uname, name);
		Ui.clickText(profile, "下一步");
		Ui.waitFor(profile::isFinishing);
		return userid;
	}

	/** The logged-in user publishes a picture post through the publishing screens; returns the last step. */
	static ReleaseLastStepActivity publish(String text) throws Exception {
		ReleaseOneStepActivity one = open(ReleaseOneStepActivity.class, new Intent());
		Ui.clickText(one, "图片");
		// Taking the picker intent off the start queue lets the OK result, with a freshly written
		// picture as its data URI, be delivered against that exact request, as a gallery pick
		// would be.
		Intent pick = shadowOf(one).getNextStartedActivity();
		shadowOf(one).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));
		ReleaseLastStepActivity last = Ui.openNext(one, ReleaseLastStepActivity.class);
		type(last, R.id.et_content, text);
		click(last, R.id.btn_next);
		Ui.waitFor(last::isFinishing);
		return last;
	}

	/** A new picture on the device, as the gallery hands it over. */
	static File picture() throws Exception {
		// A small solid-blue 40 by 30 bitmap is enough to be a valid image; for PNG the quality
		// value of 100 is ignored, as the format is lossless.
		Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.BLUE);
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked" + (++pictures) + ".png");
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file;
	}

	/** From the empty home feed, through the suggestions, follows the user with this name. */
	static void follow(MainActivity main, View home, String name) throws Exception {
		Ui.waitFor(() -> home.findViewById(R.id.not_login).getVisibility() == View.VISIBLE);
		home.findViewById(R.id.btn_searchmorefriend).performClick();
		// Peeking leaves the intent queued for openNext, while this reference is kept so the
		// suggestions screen's result can later be handed back to main against the same request.
		Intent toSuggestions = shadowOf(main).peekNextStartedActivity();
		SuggestionsforyouActivity suggestions = openNext(main, SuggestionsforyouActivity.class);
		Ui.waitFor(() -> Ui.has(suggestions, name));
		Ui.clickInRow(suggestions, name, R.id.tv_takecare);
		// The row's label switching to "已关注" shows the follow has gone through before the screen
		// is left.
		Ui.waitFor(() -> Ui.has(suggestions, "已关注"));
		Ui.clickText(suggestions, "返回");
		// Robolectric does not return results between separately opened activities, so the
		// suggestions screen's result code is delivered to main by hand.
		shadowOf(main).receiveResult(toSuggestions, shadowOf(suggestions).getResultCode(), null);
	}
}
