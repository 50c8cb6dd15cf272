/*
 * Exercises the post details screen and the screens reached from it: opening a post from the feed,
 * comments and replies, closed comments, reporting and deleting, paged comments, the big picture
 * with zoom and save, topic pages, sharing and gifts. readersView builds a poster and a follower
 * once, then for each call has the poster publish a fresh post and the reader open it from the
 * feed, switching users by clearing DataCacheShared and logging in. Touch input is built from
 * MotionEvents dispatched straight to views, followed by Ui.settle. Tests wait with Ui.waitFor and
 * Ui.waitForToast for background requests to BackendServer to finish before checking.
 */
package com.lorsarel.app;

import static com.lorsarel.app.People.logIn;
import static com.lorsarel.app.People.newUser;
import static com.lorsarel.app.People.publish;
import static com.lorsarel.app.Ui.click;
import static com.lorsarel.app.Ui.open;
import static com.lorsarel.app.Ui.toast;
import static com.lorsarel.app.Ui.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Matrix;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.lorsarel.app.activity.mainpage.MainActivity;
import com.lorsarel.app.activity.mainpage.otherpage.BlogDetailsActivity;
import com.lorsarel.app.activity.mainpage.otherpage.HotLabelActivity;
import com.lorsarel.app.activity.mainpage.otherpage.JubaoActivity;
import com.lorsarel.app.activity.mainpage.otherpage.SaveBigPicDialog;
import com.lorsarel.app.activity.mainpage.otherpage.SendGiftActivity;
import com.lorsarel.app.activity.mainpage.otherpage.SharedFriendActivity;
import com.lorsarel.app.activity.mainpage.otherpage.ShowBigPicActivity;
import com.lorsarel.app.activity.userpage.LoginActivity;
import com.lorsarel.app.activity.utilpage.YesOrNoPageActivity;
import com.lorsarel.app.info.BlogInfoBean;
import com.lorsarel.app.pulltorefresh.PullToRefreshListView;
import com.lorsarel.app.util.DataCacheShared;
import com.lorsarel.app.views.AutoScrollViewPager;
import com.lorsarel.app.views.MyViewPager;
import com.lorsarel.app.views.ZoomImageView;
import com.lorsarel.app.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(AppTestRunner.class)
public class DetailsTest {

	/**
	 * Set after the first readersView call has created both accounts and the follow, so later
	 * calls only publish and open.
	 */
	private static boolean made;

	/** A poster and a reader who follows them; the poster publishes a post, which the reader opens from the feed. */
	private static BlogDetailsActivity readersView(String text) throws Exception {
		if (!made) {
			// DataCacheShared is cleared between the two newUser calls so that the reader's
			// account is not made while the poster is still logged in.
			newUser("13833330001", "楼主");
			DataCacheShared.ClearAllData(RuntimeEnvironment.getApplication());
			newUser("13833330002", "读者");
			MainActivity main = open(MainActivity.class, new Intent());
			// The reader follows the poster from the first feed page, which is the page the tests
			// later read the post from.
			People.follow(main, ((MyViewPager) main.findViewById(R.id.vPager)).getChildAt(0), "楼主");
			made = true;
		}
		// Each call publishes as the poster, then switches to the reader; clearing DataCacheShared
		// before each logIn drops the previous user.
		DataCacheShared.ClearAllData(RuntimeEnvironment.getApplication());
		logIn("13833330001", "pw13833330001");
		publish(text);
		DataCacheShared.ClearAllData(RuntimeEnvironment.getApplication());
		logIn("13833330002", "pw13833330002");
		MainActivity main = open(MainActivity.class, new Intent());
		ListView rows = ((PullToRefreshListView) ((MyViewPager) main.findViewById(R.id.vPager)).getChildAt(0)
				.findViewById(R.id.pull_refresh_list)).getRefreshableView();
		// The first post sits at position 1; the wait ends only when it is the one just published,
		// not a post left from an earlier call.
		Ui.waitFor(() -> rows.getCount() > 1 && text.equals(((BlogInfoBean) rows.getItemAtPosition(1)).getContent()));
		// Clicking that row's picture starts the details screen, and waitForStart returns its
		// intent once it has started.
		rows.getChildAt(1).findViewById(R.id.iv_pictureurl).performClick();
		BlogDetailsActivity details = open(BlogDetailsActivity.class, Ui.waitForStart(main, BlogDetailsActivity.class));
		Ui.waitFor(() -> Ui.has(details, text));
		return details;
	}

	/**
	 * The comment list inside the details screen's pull-to-refresh wrapper.
	 */
	private static ListView comments(BlogDetailsActivity details) {
		return ((PullToRefreshListView) details.findViewById(R.id.pull_refresh_list)).getRefreshableView();
	}

	@Test
	public void openAPostFromTheFeedAndAGonePostCloses() throws Exception {
		BlogDetailsActivity details = readersView("看详情");
		// The report bar is shown to a reader who is not the author.
		assertEquals(View.VISIBLE, details.findViewById(R.id.ll_jubaolayout).getVisibility());
		// A bid with no post behind it gets a toast and the screen closes.
		BlogDetailsActivity gone = open(BlogDetailsActivity.class, new Intent().putExtra("bid", "99999"));
		Ui.waitForToast("该条记录不存在");
		assertTrue(gone.isFinishing());

		Ui.network(false);
		// Offline, the screen shows the offline toast but stays open; finishBackgroundWork lets
		// the failed request end before the check.
		BlogDetailsActivity offline = open(BlogDetailsActivity.class, details.getIntent());
		Ui.waitForToast(Ui.OFFLINE);
		Ui.finishBackgroundWork();
		assertFalse(offline.isFinishing());
		// The network is turned back on so the tests that follow are not affected.
		Ui.network(true);
	}

	@Test
	public void commentAndReplyWithTheAppsRefusals() throws Exception {
		BlogDetailsActivity details = readersView("来评论");
		click(details, R.id.btn_finish);
		// An empty comment and one of 101 characters are both refused at once, before any request.
		assertEquals("请填写内容", toast());
		type(details, R.id.et_subtext, new String(new char[101]).replace('\0', '评'));
		click(details, R.id.btn_finish);
		assertEquals("评论不能超过100个字", toast());
		type(details, R.id.et_subtext, "好图");
		click(details, R.id.btn_finish);
		Ui.waitForToast("发表成功");
		// The new comment must show at the end of the comment list.
		Ui.waitFor(() -> Ui.hasAtEnd(details, comments(details), "好图"));

		// A tap on the reader's own comment is refused rather than starting a reply.
		tap(Ui.rowWith(details, "好图"));
		assertEquals("自己不能回复自己", toast());

		DataCacheShared.ClearAllData(RuntimeEnvironment.getApplication());
		// With DataCacheShared cleared, sending a comment starts LoginActivity instead of posting.
		BlogDetailsActivity loggedOut = open(BlogDetailsActivity.class, details.getIntent());
		Ui.waitFor(() -> Ui.has(loggedOut, "来评论"));
		type(loggedOut, R.id.et_subtext, "你好");
		click(loggedOut, R.id.btn_finish);
		assertEquals(LoginActivity.class.getName(), shadowOf(loggedOut).getNextStartedActivity().getComponent().getClassName());

		logIn("13833330001", "pw13833330001");
		BlogDetailsActivity poster = open(BlogDetailsActivity.class, details.getIntent());
		Ui.waitFor(() -> Ui.hasAtEnd(poster, comments(poster), "好图"));
		// Down at x 200 and up at x 50 is a 150-pixel move to the left; the hint not starting with
		// 回复 shows that no reply was begun.
		touch(Ui.rowWith(poster, "好图"), 200, 50);// a swipe to the left is no tap
		assertFalse(((android.widget.EditText) poster.findViewById(R.id.et_subtext)).getHint().toString().startsWith("回复"));
		tap(Ui.rowWith(poster, "好图"));
		// A real tap turns the input into a reply to the comment's author, shown in the hint.
		assertEquals("回复:读者", ((android.widget.EditText) poster.findViewById(R.id.et_subtext)).getHint().toString());
		type(poster, R.id.et_subtext, "谢谢");
		click(poster, R.id.btn_finish);
		Ui.waitForToast("发表成功");
		Ui.waitFor(() -> Ui.hasAtEnd(poster, comments(poster), "谢谢"));
	}

	@Test
	public void aPostWithCommentsClosedRefusesComments() throws Exception {
		// readersView is run only for its setup; this test publishes its own post.
		readersView("先占位");
		DataCacheShared.ClearAllData(RuntimeEnvironment.getApplication());
		logIn("13833330001", "pw13833330001");
		com.lorsarel.app.activity.release.ReleaseOneStepActivity one = open(com.lorsarel.app.activity.release.ReleaseOneStepActivity.class, new Intent());
		Ui.clickText(one, "图片");
		// The image picker is answered directly with a picture file, after which the final release
		// step is the next screen.
		shadowOf(one).receiveResult(shadowOf(one).getNextStartedActivity(), android.app.Activity.RESULT_OK,
				new Intent().setData(android.net.Uri.fromFile(People.picture())));
		com.lorsarel.app.activity.release.ReleaseLastStepActivity last = Ui.openNext(one, com.lorsarel.app.activity.release.ReleaseLastStepActivity.class);
		// Clicking 允许评论 turns comments off for this post before it is published.
		Ui.clickText(last, "允许评论");
		type(last, R.id.et_content, "不许评论");
		click(last, R.id.btn_next);
		Ui.waitForToast("发布成功");
		DataCacheShared.ClearAllData(RuntimeEnvironment.getApplication());
		logIn("13833330002", "pw13833330002");
		MainActivity main = open(MainActivity.class, new Intent());
		ListView rows = ((PullToRefreshListView) ((MyViewPager) main.findViewById(R.id.vPager)).getChildAt(0)
				.findViewById(R.id.pull_refresh_list)).getRefreshableView();
		Ui.waitFor(() -> rows.getCount() > 1 && "不许评论".equals(((BlogInfoBean) rows.getItemAtPosition(1)).getContent()));
		rows.getChildAt(1).findViewById(R.id.iv_pictureurl).performClick();
		BlogDetailsActivity details = open(BlogDetailsActivity.class, Ui.waitForStart(main, BlogDetailsActivity.class));
		// The closed state arrives with the post, so the wait is for the send button to be
		// disabled.
		Ui.waitFor(() -> !details.findViewById(R.id.btn_finish).isEnabled());
		assertEquals("评论已关闭", ((android.widget.EditText) details.findViewById(R.id.et_subtext)).getHint().toString());
	}

	@Test
	public void reportAPostAndTheAuthorDeletesIt() throws Exception {
		BlogDetailsActivity details = readersView("要删的");
		Ui.clickText(details, "举报");
		JubaoActivity report = open(JubaoActivity.class, Ui.waitForStart(details, JubaoActivity.class));
		// Choosing the reason tv_2 sends the report.
		click(report, R.id.tv_2);
		Ui.waitForToast("举报成功！");

		DataCacheShared.ClearAllData(RuntimeEnvironment.getApplication());
		logIn("13833330001", "pw13833330001");
		BlogDetailsActivity mine = open(BlogDetailsActivity.class, details.getIntent());
		// The delete control appears only once the post has loaded for its author.
		Ui.waitFor(() -> mine.findViewById(R.id.ll_delcontent).getVisibility() == View.VISIBLE);
		Ui.clickText(mine, "删除");
		// Deleting asks through a separate yes-or-no screen; its result is replayed to the details
		// screen, which then deletes the post.
		Intent ask = Ui.waitForStart(mine, YesOrNoPageActivity.class);
		YesOrNoPageActivity yes = open(YesOrNoPageActivity.class, ask);
		click(yes, R.id.btn_yes);
		shadowOf(mine).receiveResult(ask, shadowOf(yes).getResultCode(), shadowOf(yes).getResultIntent());
		Ui.waitForToast("删除成功");
		// Reopening the same post now gets the missing-post toast.
		BlogDetailsActivity gone = open(BlogDetailsActivity.class, details.getIntent());
		Ui.waitForToast("该条记录不存在");
	}

	@Test
	public void moreCommentsLoadByPullingUpAndMyCommentIsDeleted() throws Exception {
		BlogDetailsActivity details = readersView("很多评论");
		// Six comments, one more than the first page shows.
		for (int i = 1; i <= 6; i++) {
			type(details, R.id.et_subtext, "评论" + i);
			click(details, R.id.btn_finish);
			Ui.waitForToast("发表成功");
		}
		BlogDetailsActivity again = open(BlogDetailsActivity.class, details.getIntent());
		ListView list = comments(again);
		// The first load holds two rows besides five comments; the oldest, 评论1, comes only with
		// the next page.
		Ui.waitFor(() -> list.getCount() == 1 + 1 + 5);
		// Pulling with false loads the next page, bringing the row count to eight.
		Ui.pull((PullToRefreshListView) again.findViewById(R.id.pull_refresh_list), false);
		Ui.waitFor(() -> list.getCount() == 1 + 1 + 6);
		Ui.waitFor(() -> Ui.hasAtEnd(again, list, "评论1"));
		// bt_del on the reader's own comment deletes it, and the list drops back to seven rows.
		Ui.rowWith(again, "评论1").findViewById(R.id.bt_del).performClick();
		Ui.waitFor(() -> list.getCount() == 1 + 1 + 5);
		BlogDetailsActivity reloaded = open(BlogDetailsActivity.class, details.getIntent());
		Ui.waitFor(() -> comments(reloaded).getCount() == 1 + 1 + 5);
		Ui.pull((PullToRefreshListView) reloaded.findViewById(R.id.pull_refresh_list), false);
		// finishBackgroundWork lets the page request end, so the check sees the full list: 评论1 is
		// no longer at the end, which shows the deletion reached the server.
		Ui.finishBackgroundWork();
		assertFalse(Ui.hasAtEnd(reloaded, comments(reloaded), "评论1"));
	}

	@Test
	public void theBigPictureZoomsAndIsSavedToTheDevice() throws Exception {
		BlogDetailsActivity details = readersView("看大图");
		details.findViewById(R.id.iv_pictureurl).performClick();
		ShowBigPicActivity big = open(ShowBigPicActivity.class, Ui.waitForStart(details, ShowBigPicActivity.class));
		ZoomImageView picture = (ZoomImageView) big.findViewById(R.id.ziv_showbigpic);
		Ui.waitFor(() -> picture.getDrawable() != null);
		// A copy of the matrix taken before the pinch is compared with the one after, so any zoom
		// shows as a change.
		Matrix before = new Matrix(picture.getImageMatrix());
		pinchOut(picture);
		assertFalse(before.equals(picture.getImageMatrix()));

		save(big);
		Ui.waitForToast("保存成功");
		// The saved image lands in the TophotImage folder of external storage; exactly one
		// non-empty file there shows a single save.
		File[] saved = new File(Environment.getExternalStorageDirectory(), "TophotImage").listFiles();
		assertEquals(1, saved.length);
		assertTrue(saved[0].length() > 0);

		// A path with .gone appended points to no file, so saving fails.
		ShowBigPicActivity gone = open(ShowBigPicActivity.class, new Intent().putExtra("path", big.getIntent().getStringExtra("path") + ".gone"));
		save(gone);
		Ui.waitForToast("保存失败");
	}

	/** A long press on the picture asks whether to save it, and the answer is yes. */
	private static void save(ShowBigPicActivity big) throws Exception {
		View picture = big.findViewById(R.id.ziv_showbigpic);
		long time = SystemClock.uptimeMillis();
		picture.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 50, 50, 0));
		// Idling the main looper for a second between down and up lets the long-press fire.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		picture.dispatchTouchEvent(MotionEvent.obtain(time, time + 1000, MotionEvent.ACTION_UP, 50, 50, 0));
		Intent ask = Ui.waitForStart(big, SaveBigPicDialog.class);
		SaveBigPicDialog dialog = open(SaveBigPicDialog.class, ask);
		click(dialog, R.id.btn_save);
		// The dialog result is passed back to the picture screen, which does the saving.
		shadowOf(big).receiveResult(ask, shadowOf(dialog).getResultCode(), null);
	}

	@Test
	public void aTopicPageShowsItsHotPostsAndItsPostsPaged() throws Exception {
		// After this call and the publish below, the poster has two posts tagged #旅行#.
		readersView("#旅行# 第一站");
		DataCacheShared.ClearAllData(RuntimeEnvironment.getApplication());
		logIn("13833330001", "pw13833330001");
		publish("#旅行# 第二站");
		HotLabelActivity topic = open(HotLabelActivity.class, new Intent().putExtra("id", "1").putExtra("content", "#旅行#"));
		ListView list = ((PullToRefreshListView) topic.findViewById(R.id.pull_refresh_list)).getRefreshableView();
		// The topic page must show at least three rows before and after a refresh with pull(true).
		Ui.waitFor(() -> list.getCount() >= 1 + 2);
		Ui.pull((PullToRefreshListView) topic.findViewById(R.id.pull_refresh_list), true);
		Ui.waitFor(() -> list.getCount() >= 1 + 2);
	}

	@Test
	public void shareAPostToQqWeChatMomentsAndWeibo() throws Exception {
		readersView("分享我");
		MainActivity main = open(MainActivity.class, new Intent());
		ListView rows = ((PullToRefreshListView) ((MyViewPager) main.findViewById(R.id.vPager)).getChildAt(0)
				.findViewById(R.id.pull_refresh_list)).getRefreshableView();
		Ui.waitFor(() -> rows.getChildCount() > 1);
		rows.getChildAt(1).findViewById(R.id.tv_sharefriend).performClick();
		Intent toShare = Ui.waitForStart(main, SharedFriendActivity.class);
		SharedFriendActivity share = open(SharedFriendActivity.class, toShare);
		android.app.Application app = RuntimeEnvironment.getApplication();
		// Each WeChat choice starts WXEntryActivity from the application; opening it with that
		// intent plays WeChat's answer, which toasts 分享成功.
		for (String wechat : new String[] { "微信好友", "朋友圈" }) {
			Ui.clickText(share, wechat);
			Ui.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
			open(WXEntryActivity.class, shadowOf(app).getNextStartedActivity());
			assertEquals("分享成功", toast());
		}
		// QQ and Weibo sharing are driven by the helper shared with SettingsTest.
		SettingsTest.shareToQqAndWeibo(share);
	}

	@Test
	public void chooseGiftsOnTheirPages() throws Exception {
		readersView("送礼物");
		MainActivity main = open(MainActivity.class, new Intent());
		ListView rows = ((PullToRefreshListView) ((MyViewPager) main.findViewById(R.id.vPager)).getChildAt(0)
				.findViewById(R.id.pull_refresh_list)).getRefreshableView();
		Ui.waitFor(() -> rows.getChildCount() > 1);
		rows.getChildAt(1).findViewById(R.id.iv_giftico).performClick();
		SendGiftActivity gifts = open(SendGiftActivity.class, Ui.waitForStart(main, SendGiftActivity.class));
		AutoScrollViewPager pages = (AutoScrollViewPager) gifts.findViewById(R.id.view_pager);
		// Three gift pages; a swipe left moves to page 1.
		assertEquals(3, pages.getAdapter().getCount());
		GuideTest.swipeLeft(pages);
		assertEquals(1, pages.getCurrentItem());
		// The indicator keeps its page in the private field currentPage, read by reflection to
		// check that it follows the swipe.
		java.lang.reflect.Field current = com.lorsarel.app.views.CirclePageIndicator.class.getDeclaredField("currentPage");
		current.setAccessible(true);
		assertEquals(1, current.getInt(gifts.findViewById(R.id.indicator)));
		View page = pages.getChildAt(1);
		android.widget.ImageView check = (android.widget.ImageView) page.findViewById(R.id.iv_gift_check1);
		// Clicking a gift toggles its check image, told apart by the drawable resource it was
		// created from.
		page.findViewById(R.id.rl_gift1).performClick();
		assertEquals(R.drawable.icon_gift_check, shadowOf(check.getDrawable()).getCreatedFromResId());
		page.findViewById(R.id.rl_gift1).performClick();
		assertEquals(R.drawable.icon_gift_uncheck, shadowOf(check.getDrawable()).getCreatedFromResId());
	}

	/** Two fingers moving apart. */
	private static void pinchOut(View view) {
		long time = SystemClock.uptimeMillis();
		MotionEvent.PointerProperties[] props = { new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties() };
		// Pointer ids 0 and 1 stay fixed across all events so the view can track each finger.
		props[0].id = 0;
		props[1].id = 1;
		for (int step = 0; step <= 10; step++) {
			MotionEvent.PointerCoords a = new MotionEvent.PointerCoords();
			MotionEvent.PointerCoords b = new MotionEvent.PointerCoords();
			// Pointer 0 starts at 100,100 and pointer 1 at 150,150; each of ten moves shifts them
			// 5 pixels further apart on both axes, ending at 50,50 and 200,200.
			a.x = 100 - step * 5;
			a.y = 100 - step * 5;
			b.x = 150 + step * 5;
			b.y = 150 + step * 5;
			// The first two-finger event is ACTION_POINTER_DOWN for pointer index 1; later ones
			// are moves 20 ms apart.
			int action = step == 0 ? MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT) : MotionEvent.ACTION_MOVE;
			if (step == 0) {
				// A single-pointer ACTION_DOWN for pointer 0 must come first, or the second finger
				// has no gesture to join.
				view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 1, props,
						new MotionEvent.PointerCoords[] { a }, 0, 0, 1, 1, 0, 0, 0, 0));
			}
			view.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 20, action, 2, props,
					new MotionEvent.PointerCoords[] { a, b }, 0, 0, 1, 1, 0, 0, 0, 0));
		}
		// Ui.settle runs whatever the gesture queued on the main thread before the caller reads
		// the matrix.
		Ui.settle();
	}

	/** A finger's tap on a view. */
	private static void tap(View view) {
		// Down and up at the same x, 5, with no movement in between.
		touch(view, 5, 5);
	}

	/** A finger goes down at fromX on the view and lifts at toX. */
	private static void touch(View view, float fromX, float toX) {
		long time = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, fromX, 5, 0));
		// Up comes 50 ms after down, both at y 5; Ui.settle then runs what the touch queued.
		view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, toX, 5, 0));
		Ui.settle();
	}
}
