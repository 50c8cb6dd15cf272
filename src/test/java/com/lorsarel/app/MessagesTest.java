/*
 * Tests notices, private letters, news comments and push notifications between two users. people()
 * builds these users once and keeps their ids in static fields, so each test calls people() first
 * and then switches accounts with as, which clears cached login data before logging in. list
 * returns the refreshable ListView under a page's pull-to-refresh view; row 0 is its header, so
 * the row counts below add one for it.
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lorsarel.app.activity.mainpage.MainActivity;
import com.lorsarel.app.activity.mainpage.otherpage.BlogDetailsActivity;
import com.lorsarel.app.activity.mainpage.otherpage.NewsActivity;
import com.lorsarel.app.activity.mainpage.otherpage.OtherCenterActivity;
import com.lorsarel.app.activity.mainpage.pagefour.MessageActivity;
import com.lorsarel.app.activity.mainpage.pagefour.SendPrivateLetterActivity;
import com.lorsarel.app.common.Constants;
import com.lorsarel.app.info.BlogInfoBean;
import com.lorsarel.app.pulltorefresh.PullToRefreshListView;
import com.lorsarel.app.receiver.PushJump;
import com.lorsarel.app.util.DataCacheShared;
import com.lorsarel.app.views.MyViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class MessagesTest {

	/**
	 * Both ids are shared by every test in the class. writer stays null until people() has run,
	 * which makes the setup happen only once.
	 */
	private static String writer;
	private static String reader;

	/** a writer with a post, and a reader who followed and praised it */
	private static void people() throws Exception {
		if (writer == null) {
			writer = newUser("13866660001", "写信人");
			publish("写信人的图");
			DataCacheShared.ClearAllData(RuntimeEnvironment.getApplication());
			reader = newUser("13866660002", "收信人");
			MainActivity main = open(MainActivity.class, new Intent());
			People.follow(main, ((MyViewPager) main.findViewById(R.id.vPager)).getChildAt(0), "写信人");
			ListView rows = list(((MyViewPager) main.findViewById(R.id.vPager)).getChildAt(0));
			Ui.waitFor(() -> rows.getChildCount() > 1);
			// Child 1 is the reader's first feed row, the writer's post, which gets the praise.
			rows.getChildAt(1).findViewById(R.id.tv_zuanshi).performClick();
			Ui.settle();
		}
	}

	private static ListView list(View page) {
		return ((PullToRefreshListView) page.findViewById(R.id.pull_refresh_list)).getRefreshableView();
	}

	private static void as(String mobile) throws Exception {
		DataCacheShared.ClearAllData(RuntimeEnvironment.getApplication());
		// The password is "pw" followed by the number, for example pw13866660001.
		logIn(mobile, "pw" + mobile);
	}

	@Test
	public void noticesShowWhatOthersDidAndAFollowRowFollowsBack() throws Exception {
		people();
		as("13866660001");
		MessageActivity messages = open(MessageActivity.class, new Intent());
		View notices = ((MyViewPager) messages.findViewById(R.id.vPager)).getChildAt(0);
		// Header plus two notices: the praise and the follow made in people().
		Ui.waitFor(() -> list(notices).getCount() >= 1 + 2);
		com.lorsarel.app.info.GetBlogCommentInfoBean newest = (com.lorsarel.app.info.GetBlogCommentInfoBean) list(notices).getItemAtPosition(1);
		// Row 1, the newest notice, is the praise, which has type "1".
		assertEquals("1", newest.getType());
		assertTrue(Ui.has(messages, "点赞了你的帖子"));
		list(notices).setSelection(2);
		Ui.settle();
		// The follow notice is at position 2, and its view index is that position minus the first
		// visible position.
		View followRow = list(notices).getChildAt(2 - list(notices).getFirstVisiblePosition());
		assertEquals("加关注", ((TextView) followRow.findViewById(R.id.btn_isfans)).getText().toString());
		assertEquals("关注了你", ((TextView) followRow.findViewById(R.id.tv_content)).getText().toString());
		followRow.findViewById(R.id.btn_isfans).performClick();
		// Following back switches the row's button to the unfollow label.
		Ui.waitFor(() -> "取消关注".equals(((TextView) followRow.findViewById(R.id.btn_isfans)).getText().toString()));
		Ui.clickText(messages, "收信人");
		assertTrue(shadowOf(messages).peekNextStartedActivity() != null);
	}

	@Test
	public void lettersReachTheInboxAndReadingThemClearsTheCount() throws Exception {
		people();
		as("13866660002");
		SendPrivateLetterActivity talk = open(SendPrivateLetterActivity.class, new Intent().putExtra("userid", writer));
		// Each letter must show in the conversation before the next is typed, so the eleven arrive
		// in order.
		for (int i = 1; i <= 11; i++) {
			type(talk, R.id.et_subtext, "第" + i + "封");
			click(talk, R.id.btn_finish);
			int sent = i;
			Ui.waitFor(() -> Ui.has(talk, "第" + sent + "封"));
		}
		Intent conversation = new Intent().putExtra("userid", writer);// the letters shown at once are on their way to the backend
		// Reopens the conversation until the eleventh letter is its last row, so that all eleven
		// are known to be stored.
		Ui.openUntil(SendPrivateLetterActivity.class, conversation, screen -> Ui.hasAtEnd(screen, list(screen.getWindow().getDecorView()), "第11封"));
		Ui.network(false);
		type(talk, R.id.et_subtext, "没发出去");
		click(talk, R.id.btn_finish);
		// With the network off, sending fails with the offline toast, and the offline pull
		// afterwards must leave the screen usable.
		Ui.waitForToast(Ui.OFFLINE);
		Ui.pullOffline((PullToRefreshListView) talk.findViewById(R.id.pull_refresh_list), true);

		as("13866660001");
		MainActivity main = open(MainActivity.class, new Intent());
		View tabBarBadge = ((View) main.findViewById(R.id.t5btn).getParent()).findViewById(R.id.rl_numberlayout);
		Ui.waitFor(() -> tabBarBadge.getVisibility() == View.VISIBLE);
		MessageActivity messages = open(MessageActivity.class, new Intent());
		Ui.clickText(messages, "私信");
		View inbox = ((MyViewPager) messages.findViewById(R.id.vPager)).getChildAt(1);
		// The writer's inbox lists the reader with an unread count of 11.
		Ui.waitFor(() -> Ui.has(messages, "收信人") && Ui.has(messages, "11"));
		ListView partners = list(inbox);
		partners.performItemClick(partners.getChildAt(1), 1, 0);
		SendPrivateLetterActivity reading = open(SendPrivateLetterActivity.class, Ui.waitForStart(messages, SendPrivateLetterActivity.class));
		ListView letters = list(reading.getWindow().getDecorView());
		// The conversation opens with the latest ten letters. Pulling down loads the eleventh, and
		// the letter that never went out is not among them.
		Ui.waitFor(() -> letters.getCount() == 1 + 10);
		Ui.pull((PullToRefreshListView) reading.findViewById(R.id.pull_refresh_list), true);
		Ui.waitFor(() -> letters.getCount() == 1 + 11);
		type(reading, R.id.et_subtext, "收到");
		click(reading, R.id.btn_finish);
		// The reply adds one row, for 1 + 12.
		Ui.waitFor(() -> letters.getCount() == 1 + 12);

		// After reading, the writer's single conversation shows no unread letters.
		Ui.openUntil(MessageActivity.class, new Intent(), screen -> {
			Ui.clickText(screen, "私信");
			ListView rows = list(((MyViewPager) screen.findViewById(R.id.vPager)).getChildAt(1));
			return rows.getCount() == 2 && ((com.lorsarel.app.info.InboxInfoBean) rows.getItemAtPosition(1)).getReadcount() == 0;
		});
		as("13866660002");
		// The reader sees the reply as the last message with one unread letter.
		Ui.openUntil(MessageActivity.class, new Intent(), screen -> {
			Ui.clickText(screen, "私信");
			ListView rows = list(((MyViewPager) screen.findViewById(R.id.vPager)).getChildAt(1));
			return rows.getCount() == 2 && "收到".equals(((com.lorsarel.app.info.InboxInfoBean) rows.getItemAtPosition(1)).getContent())
					&& ((com.lorsarel.app.info.InboxInfoBean) rows.getItemAtPosition(1)).getReadcount() == 1;
		});
	}

	@Test
	public void aNewsItemFromTheFeedOpensItsPageAndTakesComments() throws Exception {
		people();
		as("13866660002");
		MainActivity main = open(MainActivity.class, new Intent());
		ListView rows = list(((MyViewPager) main.findViewById(R.id.vPager)).getChildAt(0));
		Ui.waitFor(() -> rows.getCount() > 2);
		// The news row is last in the feed, so the list is scrolled to the end before its text is
		// searched.
		rows.setSelection(rows.getCount() - 1);
		Ui.waitFor(() -> Ui.has(main, "图火上线啦"));
		Ui.clickText(main, "图火上线啦");
		Intent toNews = Ui.waitForStart(main, NewsActivity.class);
		NewsActivity news = open(NewsActivity.class, toNews);
		android.webkit.WebView page = (android.webkit.WebView) news.findViewById(R.id.webView);
		assertEquals(toNews.getStringExtra("url"), shadowOf(page).getLastLoadedUrl());
		click(news, R.id.btn_finish);
		// An empty comment is rejected on the click itself, with no waiting.
		assertEquals("请输入内容", toast());
		type(news, R.id.et_subtext, "好消息");
		click(news, R.id.btn_finish);
		// After a comment the page is reloaded with &refresh=1 appended, so for example a url
		// ending in ?id=1 becomes ?id=1&refresh=1.
		Ui.waitFor(() -> (toNews.getStringExtra("url") + "&refresh=1").equals(shadowOf(page).getLastLoadedUrl()));
		java.util.Scanner html = new java.util.Scanner(new java.net.URL(toNews.getStringExtra("url")).openStream(), "UTF-8");
		// The \A delimiter makes the Scanner return the whole page as one token, which must
		// contain the new comment.
		assertTrue(html.useDelimiter("\\A").next().contains("好消息"));
		html.close();
	}

	@Test
	public void aPushShowsANotificationThatOpensItsScreen() throws Exception {
		people();
		as("13866660002");
		Context app = RuntimeEnvironment.getApplication();
		open(com.lorsarel.app.activity.guidepage.StartPageActivity.class, new Intent());
		// Opening the start page registers the push client, and CLIENT_ID is filled in once that
		// finishes.
		Ui.waitFor(() -> !Constants.CLIENT_ID.equals(""));
		// Each row holds a push type, an id, a uid and the screen the notification should lead to.
		String[][] pushes = { { "5", "", writer, SendPrivateLetterActivity.class.getName() },
				{ "1", "", "", MessageActivity.class.getName() } };
		for (String[] push : pushes) {
			Intent broadcast = new Intent("com.igexin.sdk.action.YOUR_GETUI_APPID").setPackage(app.getPackageName());
			broadcast.putExtra("action", 10001);
			// For the first row the payload is {"type":"5","id":"","uid":<writer's
			// id>,"content":"新消息","url":""}, sent as UTF-8 bytes.
			broadcast.putExtra("payload", ("{\"type\":\"" + push[0] + "\",\"id\":\"" + push[1] + "\",\"uid\":\"" + push[2]
					+ "\",\"content\":\"新消息\",\"url\":\"\"}").getBytes("UTF-8"));
			app.sendBroadcast(broadcast);
			Ui.settle();
			NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
			Notification shown = shadowOf(manager).getAllNotifications().get(0);
			assertEquals("新消息", shadowOf(shown).getContentText());
			// PushJump is opened with the intent saved in the notification's content intent, as if
			// the notification had been tapped, and must start the screen named in the row.
			PushJump jump = open(PushJump.class, shadowOf(shown.contentIntent).getSavedIntent());
			assertEquals(push[3], shadowOf(jump).getNextStartedActivity().getComponent().getClassName());
		}
	}
}
