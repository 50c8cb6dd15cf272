/*
 * Exercises the tabbed main screen and the pages behind it against the backend. Users are made
 * through People, and the logged-in user is switched by clearing DataCacheShared and logging in
 * again. Activities are opened with Ui.open, and views are polled with Ui.waitFor until
 * asynchronous loads land. Pull-to-refresh lists count their header as row 0; Ui.pull with true
 * reloads the first page, and with false fetches the next. Some backend behaviour is switched
 * through system properties, which the tests that set them clear in a finally block so that no
 * switch is left behind.
 */
package com.lorsarel.app;

import static com.lorsarel.app.People.newUser;
import static com.lorsarel.app.People.publish;
import static com.lorsarel.app.Ui.click;
import static com.lorsarel.app.Ui.open;
import static com.lorsarel.app.Ui.openNext;
import static com.lorsarel.app.Ui.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lorsarel.app.activity.mainpage.MainActivity;
import com.lorsarel.app.activity.mainpage.otherpage.HotLabelActivity;
import com.lorsarel.app.activity.mainpage.otherpage.OtherCenterActivity;
import com.lorsarel.app.activity.mainpage.otherpage.SetTophotBgActivity;
import com.lorsarel.app.activity.mainpage.setting.ApplyTophotActivity;
import com.lorsarel.app.activity.mainpage.setting.SettingActivity;
import com.lorsarel.app.activity.mainpage.pageone.SuggestionsforyouActivity;
import com.lorsarel.app.activity.userpage.LoginActivity;
import com.lorsarel.app.activity.utilpage.ChoicePhotoOrImageActivity;
import com.lorsarel.app.activity.utilpage.OutputMessageOnlyActivity;
import com.lorsarel.app.pulltorefresh.PullToRefreshListView;
import com.lorsarel.app.util.DataCacheShared;
import com.lorsarel.app.views.MyViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class MainTest {

	@Test
	public void eachTabShowsItsPageAndALoggedOutUserIsSentToTheLogin() throws Exception {
		MainActivity main = open(MainActivity.class, new Intent());
		MyViewPager pager = (MyViewPager) main.findViewById(R.id.vPager);
		View home = pager.getChildAt(0);
		// With no one logged in, the home page shows its not-logged-in view once it has loaded.
		Ui.waitFor(() -> home.findViewById(R.id.not_login).getVisibility() == View.VISIBLE);
		// Each pair is a tab button id and the pager index it should select. t3btn is left out and
		// clicked last, because for a logged-out user it starts the login screen instead of
		// turning a page.
		int[][] tabs = { { R.id.t2btn, 1 }, { R.id.t4btn, 2 }, { R.id.t5btn, 3 }, { R.id.t1btn, 0 } };
		for (int[] tab : tabs) {
			click(main, tab[0]);
			assertEquals(tab[1], pager.getCurrentItem());
		}
		click(main, R.id.t3btn);
		assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theHomeFeedHoldsTheFollowedUsersPostsNewestFirstAndPages() throws Exception {
		newUser("13811110001", "发帖人");
		for (int i = 1; i <= 10; i++) {
			publish("第" + i + "条");
		}
		// Clearing the cache logs the poster out, so the next newUser is the one who opens the
		// main screen.
		DataCacheShared.ClearAllData(RuntimeEnvironment.getApplication());
		newUser("13811110002", "看帖人");

		MainActivity main = open(MainActivity.class, new Intent());
		View home = ((MyViewPager) main.findViewById(R.id.vPager)).getChildAt(0);
		People.follow(main, home, "发帖人");

		PullToRefreshListView feed = (PullToRefreshListView) home.findViewById(R.id.pull_refresh_list);
		ListView rows = feed.getRefreshableView();
		// the list's row 0 is its pull-to-refresh header; the news items follow the first page
		Ui.waitFor(() -> rows.getCount() == 1 + 9 + 1);
		assertEquals(View.GONE, home.findViewById(R.id.not_login).getVisibility());
		// Row 1, right after the header, holds the newest post, the tenth published.
		assertEquals("第10条", ((com.lorsarel.app.info.BlogInfoBean) rows.getItemAtPosition(1)).getContent());
		Ui.pull(feed, false);
		// Pulling up adds the next page, which holds only the first post. It lands at row 11,
		// after the header, nine posts and the news row, for 12 rows in all.
		Ui.waitFor(() -> rows.getCount() == 1 + 9 + 1 + 1);
		assertEquals("第1条", ((com.lorsarel.app.info.BlogInfoBean) rows.getItemAtPosition(11)).getContent());
		// A pull-down drops the second page again, taking the count back to 11.
		Ui.pull(feed, true);
		Ui.waitFor(() -> rows.getCount() == 1 + 9 + 1);

		SuggestionsforyouActivity suggestions = open(SuggestionsforyouActivity.class, new Intent());
		Ui.waitFor(() -> Ui.has(suggestions, "发帖人"));
		// The follow made from the home feed shows here as the followed label on the poster's row.
		// Clicking that label unfollows.
		assertEquals("已关注", ((TextView) Ui.rowWith(suggestions, "发帖人").findViewById(R.id.tv_takecare)).getText().toString());
		Ui.clickInRow(suggestions, "发帖人", R.id.tv_takecare);
		// shown starts empty, so the loop runs at least once. Each pass reopens the screen to read
		// a fresh answer, and after 20 tries the assertion below fails.
		String shown = "";
		for (int i = 0; i < 20 && !shown.equals("关注TA"); i++) {// the backend's answer, once the unfollow got there
			SuggestionsforyouActivity again = open(SuggestionsforyouActivity.class, new Intent());
			Ui.waitFor(() -> Ui.has(again, "发帖人"));
			shown = ((TextView) Ui.rowWith(again, "发帖人").findViewById(R.id.tv_takecare)).getText().toString();
		}
		assertEquals("关注TA", shown);

		DataCacheShared.ClearAllData(RuntimeEnvironment.getApplication());
		People.logIn("13811110001", "pw13811110001");
		MainActivity mine = open(MainActivity.class, new Intent());
		click(mine, R.id.t5btn);
		View me = ((MyViewPager) mine.findViewById(R.id.vPager)).getChildAt(3);
		PullToRefreshListView myList = (PullToRefreshListView) me.findViewById(R.id.pull_refresh_list);
		// The me header must show the poster's count of ten posts, and ll_me_twopage must exist
		// before it can be clicked.
		Ui.waitFor(() -> me.findViewById(R.id.ll_me_twopage) != null && "10".equals(((TextView) me.findViewById(R.id.tv_dongtai)).getText().toString()));
		me.findViewById(R.id.ll_me_twopage).performClick();
		Ui.settle();
		// firstPage is the row count before paging, so the check below only needs the list to
		// grow.
		int firstPage = myList.getRefreshableView().getCount();
		Ui.pull(myList, false);
		Ui.waitFor(() -> myList.getRefreshableView().getCount() > firstPage);// the tenth post comes with the second page
	}

	@Test
	public void praiseAndBlackAPostOpenItsTopicAndTheAuthorSeesTheCountsAndNotices() throws Exception {
		// The author's id is kept so that logging in again can be checked to return the same user.
		String author = newUser("13811110003", "作者");
		publish("#旅行# 今天去海边");
		DataCacheShared.ClearAllData(RuntimeEnvironment.getApplication());
		newUser("13811110004", "读者");
		MainActivity main = open(MainActivity.class, new Intent());
		View home = ((MyViewPager) main.findViewById(R.id.vPager)).getChildAt(0);
		People.follow(main, home, "作者");
		ListView rows = ((PullToRefreshListView) home.findViewById(R.id.pull_refresh_list)).getRefreshableView();
		Ui.waitFor(() -> rows.getChildCount() >= 2);
		// Child 1 is the first post under the header. Row views are used directly, which is why at
		// least two children must be on screen.
		View row = rows.getChildAt(1);
		row.findViewById(R.id.tv_zuanshi).performClick();
		row.findViewById(R.id.tv_bianbian).performClick();
		// Only the praise count is checked on the row at once; the black count is checked after a
		// refresh brings the backend's numbers.
		assertEquals("1", ((TextView) row.findViewById(R.id.tv_zuanshi)).getText().toString());
		Ui.pull((PullToRefreshListView) home.findViewById(R.id.pull_refresh_list), true);
		Ui.waitFor(() -> rows.getChildCount() >= 2 && "1".equals(((TextView) rows.getChildAt(1).findViewById(R.id.tv_bianbian)).getText().toString()));
		assertEquals("1", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_zuanshi)).getText().toString());

		TextView text = (TextView) rows.getChildAt(1).findViewById(R.id.tv_content);
		// The post begins with the four-character hashtag #旅行#, so spans in characters 0 to 4 are
		// the topic link. Clicking the first one must start HotLabelActivity with topic id "1".
		ClickableSpan[] topic = ((Spanned) text.getText()).getSpans(0, 4, ClickableSpan.class);
		topic[0].onClick(text);
		assertEquals("1", Ui.waitForStart(main, HotLabelActivity.class).getStringExtra("id"));

		DataCacheShared.ClearAllData(RuntimeEnvironment.getApplication());
		assertEquals(author, People.logIn("13811110003", "pw13811110003"));
		MainActivity mine = open(MainActivity.class, new Intent());
		// The badge is looked up in the tab button's parent, not in the pager pages.
		View tabBarBadge = ((View) mine.findViewById(R.id.t5btn).getParent()).findViewById(R.id.rl_numberlayout);
		// a follow, a praise and a black
		Ui.waitFor(() -> "3".equals(((TextView) tabBarBadge.findViewById(R.id.tv_sixinnumber)).getText().toString()));
		assertEquals(View.VISIBLE, tabBarBadge.getVisibility());
	}

	@Test
	public void discoverEventsAndMeShowWhatTheBackendHas() throws Exception {
		// The user's id is kept so that the same profile can be opened later through
		// OtherCenterActivity.
		String explorer = newUser("13811110005", "探索者");
		publish("#美食# 一碗面");
		publish("#美食# 再来一碗");
		MainActivity main = open(MainActivity.class, new Intent());
		click(main, R.id.t2btn);
		PullToRefreshListView discover = (PullToRefreshListView) ((MyViewPager) main.findViewById(R.id.vPager)).getChildAt(1)
				.findViewById(R.id.pull_refresh_list);
		// Waits for the header plus at least four rows and the given heading. The same condition
		// after a pull-down checks that the refresh fills the list again.
		Ui.waitFor(() -> discover.getRefreshableView().getCount() >= 1 + 4 && Ui.has(main, "红人精选"));
		Ui.pull(discover, true);
		Ui.waitFor(() -> discover.getRefreshableView().getCount() >= 1 + 4 && Ui.has(main, "红人精选"));

		click(main, R.id.t4btn);
		Ui.waitFor(() -> Ui.has(main, "城市夜跑") && Ui.has(main, "春日随手拍"));

		click(main, R.id.t5btn);
		View me = ((MyViewPager) main.findViewById(R.id.vPager)).getChildAt(3);
		// The posts count matches the two posts published above.
		Ui.waitFor(() -> me.findViewById(R.id.tv_dongtai) != null && "2".equals(((TextView) me.findViewById(R.id.tv_dongtai)).getText().toString()));
		assertEquals("探索者", ((TextView) me.findViewById(R.id.tv_name)).getText().toString());
		ListView mine = ((PullToRefreshListView) me.findViewById(R.id.pull_refresh_list)).getRefreshableView();
		me.findViewById(R.id.ll_me_twopage).performClick();
		// Positions 0 and 1 come before the posts, so the two posts sit at positions 2 and 3.
		Ui.waitFor(() -> mine.getCount() >= 2 + 2);
		for (int post = 2; post < 4; post++) {
			mine.setSelection(post);
			Ui.settle();
			// ListView keeps views only for visible rows, so the child index is the position minus
			// the first visible position. For example, post 3 with row 1 first visible is child 2.
			mine.getChildAt(post - mine.getFirstVisiblePosition()).findViewById(R.id.tv_zuanshi).performClick();
		}
		// Lets the two praise requests finish before the liked tabs are read.
		Ui.finishBackgroundWork();
		mine.setSelection(0);
		Ui.settle();
		OtherCenterActivity page = open(OtherCenterActivity.class, new Intent().putExtra("userid", explorer));
		Ui.waitFor(() -> page.findViewById(R.id.ll_me_fourpage) != null);
		// The same liked grid is checked on the user's own me page and on the page others see.
		for (View liked : new View[] { me, page.getWindow().getDecorView() }) {
			View grid = likedGrid(liked);// the two praised posts, side by side
			// With two liked posts, the second image slot is shown and the third stays invisible.
			assertEquals(View.VISIBLE, grid.findViewById(R.id.iv_img2).getVisibility());
			assertEquals(View.INVISIBLE, grid.findViewById(R.id.iv_img3).getVisibility());
		}
	}

	/** Opens the liked tab of a user's page, pulls it down and gives its last row, the grid of liked posts. */
	private static View likedGrid(View page) throws Exception {
		page.findViewById(R.id.ll_me_fourpage).performClick();
		PullToRefreshListView pull = (PullToRefreshListView) page.findViewById(R.id.pull_refresh_list);
		Ui.pull(pull, true);
		ListView list = pull.getRefreshableView();
		// A one-element array lets the lambda hand back the row it found, since lambdas can only
		// capture effectively final locals.
		View[] grid = new View[1];
		Ui.waitFor(() -> {
			// Each poll scrolls to the last row again because rows may still be arriving; only
			// after that scroll is the last child the last row.
			list.setSelection(list.getCount() - 1);
			grid[0] = list.getChildAt(list.getChildCount() - 1);
			return grid[0] != null && grid[0].findViewById(R.id.iv_img2) != null;
		});
		return grid[0];
	}

	@Test
	public void anApprovedTophotUserChangesTheMeHeadersBackground() throws Exception {
		newUser("13811110006", "红人");
		ApplyTophotActivity apply = open(ApplyTophotActivity.class, new Intent());
		type(apply, R.id.et_email, "hong@example.com");
		type(apply, R.id.et_phone, "13811110006");
		type(apply, R.id.et_qq, "10001");
		type(apply, R.id.et_jianjie, "爱拍照");
		click(apply, R.id.btn_submit);
		Ui.waitForToast("提交成功，请耐心等待审核");
		// Switches on approval of the application just submitted. The finally block clears it so
		// later tests get the default review.
		System.setProperty("tophot.backend.review", "approve");
		try {
			SettingActivity setting = open(SettingActivity.class, new Intent());
			// Opening the settings screen refreshes the cached user data, where an approved
			// application shows up as istophot "1".
			Ui.waitFor(() -> "1".equals(DataCacheShared.readData(setting, "istophot")));
		} finally {
			System.clearProperty("tophot.backend.review");
		}

		MainActivity main = open(MainActivity.class, new Intent());
		click(main, R.id.t5btn);
		View me = ((MyViewPager) main.findViewById(R.id.vPager)).getChildAt(3);
		Ui.waitFor(() -> me.findViewById(R.id.iv_bg) != null);
		me.findViewById(R.id.iv_bg).performClick();
		// Robolectric does not run the picker, gallery and crop screens as a chain, so the test
		// plays each step. It feeds the gallery a picture file, then returns crop's result to the
		// picker and the picker's result to main, in the same order the real screens would.
		Intent toPicker = Ui.waitForStart(main, ChoicePhotoOrImageActivity.class);
		ChoicePhotoOrImageActivity picker = open(ChoicePhotoOrImageActivity.class, toPicker);
		click(picker, R.id.tv_image);
		Intent toGallery = shadowOf(picker).getNextStartedActivity();
		shadowOf(picker).receiveResult(toGallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(People.picture())));
		Intent toCrop = shadowOf(picker).getNextStartedActivity();
		SetTophotBgActivity crop = open(SetTophotBgActivity.class, toCrop);
		Ui.clickText(crop, "完成");
		Ui.waitFor(crop::isFinishing);
		shadowOf(picker).receiveResult(toCrop, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
		shadowOf(main).receiveResult(toPicker, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		// The crop result carries the chosen background under "uri", and main must store it under
		// "hotbackgroup".
		String background = shadowOf(crop).getResultIntent().getStringExtra("uri");
		Ui.waitFor(() -> background.equals(DataCacheShared.readData(main, "hotbackgroup")));
		// Logging in again after clearing the cache shows that the background came back from the
		// backend, not from local storage.
		DataCacheShared.ClearAllData(main);
		People.logIn("13811110006", "pw13811110006");
		assertEquals(background, DataCacheShared.readData(main, "hotbackgroup"));
	}

	@Test
	public void theUpgradePromptOpensWhenTheBackendHasANewerVersion() throws Exception {
		System.setProperty("tophot.backend.latest", "10.0");// newer than 2.0 as numbers, not as text
		try {
			MainActivity main = open(MainActivity.class, new Intent());
			// The prompt is seen only as an intent for OutputMessageOnlyActivity; the test passes
			// once main starts it.
			Ui.waitForStart(main, OutputMessageOnlyActivity.class);
		} finally {
			System.clearProperty("tophot.backend.latest");
		}
	}
}
