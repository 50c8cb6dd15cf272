/*
 * Publishes posts through the two publishing screens and checks what the follower then sees. The
 * cases cover picture and video posts, tagged people, places and the comment switch, a post linked
 * to another one (a tudong), and a post made from an event. people() makes three users once, has
 * the follower follow the publisher, and on each call logs the publisher in. newestInFollowersFeed
 * switches to the follower and records the feed screen in feed for the steps after it. Screen
 * results are handed back by hand with receiveResult, since each screen is opened separately.
 */
package com.lorsarel.app;

import static com.lorsarel.app.People.logIn;
import static com.lorsarel.app.People.newUser;
import static com.lorsarel.app.Ui.click;
import static com.lorsarel.app.Ui.open;
import static com.lorsarel.app.Ui.openNext;
import static com.lorsarel.app.Ui.toast;
import static com.lorsarel.app.Ui.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.lorsarel.app.activity.mainpage.MainActivity;
import com.lorsarel.app.activity.mainpage.action.ActionContent;
import com.lorsarel.app.activity.mainpage.action.adapter.ActionContentAdapter;
import com.lorsarel.app.activity.mainpage.otherpage.BlogDetailsActivity;
import com.lorsarel.app.activity.mainpage.otherpage.SharedFriendActivity;
import com.lorsarel.app.activity.release.EnclosePeopleActivity;
import com.lorsarel.app.activity.release.MyLocationActivity;
import com.lorsarel.app.activity.release.ReleaseLastStepActivity;
import com.lorsarel.app.activity.release.ReleaseOneStepActivity;
import com.lorsarel.app.activity.release.ReleaseSearchFriend;
import com.lorsarel.app.info.BlogInfoBean;
import com.lorsarel.app.myvideo.widget.MediaHelp;
import com.lorsarel.app.pulltorefresh.PullToRefreshListView;
import com.lorsarel.app.util.DataCacheShared;
import com.lorsarel.app.views.MyViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

@RunWith(AppTestRunner.class)
public class PublishTest {

	/** a publisher and a follower, made once for the tests of this class */
	private static String publisher;
	/**
	 * Id of the user who gets tagged on a picture; this user is made first, before the publisher.
	 */
	private static String tagged;

	private static void people() throws Exception {
		// On first use the tagged user and the publisher are made. Then, logged out, the follower
		// "粉丝" is made and follows "发布者" from the empty home feed.
		if (publisher == null) {
			tagged = newUser("13822220003", "被圈的人");
			publisher = newUser("13822220001", "发布者");
			DataCacheShared.ClearAllData(RuntimeEnvironment.getApplication());
			newUser("13822220002", "粉丝");
			MainActivity main = open(MainActivity.class, new Intent());
			People.follow(main, ((MyViewPager) main.findViewById(R.id.vPager)).getChildAt(0), "发布者");
		}
		// Every test starts as the publisher, whatever user the previous test left logged in.
		DataCacheShared.ClearAllData(RuntimeEnvironment.getApplication());
		logIn("13822220001", "pw13822220001");
	}

	/** The publishing screens with a picture (or a video) picked, up to the last step. */
	private static ReleaseLastStepActivity lastStep(ReleaseOneStepActivity one, String kind, File file) {
		// The kind is the option's label, "图片" or "视频". Taking the picker intent off the start
		// queue lets the chosen file's URI come back as an OK result, and the last step then opens
		// from the screen's next start.
		Ui.clickText(one, kind);
		Intent pick = shadowOf(one).getNextStartedActivity();
		shadowOf(one).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
		return openNext(one, ReleaseLastStepActivity.class);
	}

	private static void send(ReleaseOneStepActivity one, ReleaseLastStepActivity last) throws Exception {
		click(last, R.id.btn_next);
		// The toast "发布成功" shows the post went through before the result is passed back.
		Ui.waitForToast("发布成功");
		// The result is delivered against an intent rebuilt from the last step's class rather than
		// the queued one. The first screen must then finish with result 100.
		shadowOf(one).receiveResult(new Intent(one, ReleaseLastStepActivity.class), shadowOf(last).getResultCode(), null);
		assertEquals(100, shadowOf(one).getResultCode());
	}

	/** The follower's home feed, newest post first. */
	private static BlogInfoBean newestInFollowersFeed() throws Exception {
		// Leaves the follower logged in, so a test that publishes again afterwards must log the
		// publisher back in.
		DataCacheShared.ClearAllData(RuntimeEnvironment.getApplication());
		logIn("13822220002", "pw13822220002");
		MainActivity main = open(MainActivity.class, new Intent());
		ListView rows = ((PullToRefreshListView) ((MyViewPager) main.findViewById(R.id.vPager)).getChildAt(0)
				.findViewById(R.id.pull_refresh_list)).getRefreshableView();
		// More than one row means at least one post below the header; position 1 holds the newest.
		Ui.waitFor(() -> rows.getCount() > 1);
		// Kept so later steps can work on the very feed the post was read from.
		feed = main;
		return (BlogInfoBean) rows.getItemAtPosition(1);
	}

	/**
	 * Home screen last opened by newestInFollowersFeed; it is null until that method has run.
	 */
	private static MainActivity feed;

	@Test
	public void aPicturePostWithTextReachesTheFollowersFeedAndLongTextIsRefused() throws Exception {
		people();
		ReleaseOneStepActivity one = open(ReleaseOneStepActivity.class, new Intent());
		ReleaseLastStepActivity last = lastStep(one, "图片", People.picture());
		// Makes 200 copies of one character by replacing 200 NUL chars. A text of this length is
		// already refused with "发送内容不能超过200字", and the same screen then publishes a short text
		// instead.
		type(last, R.id.et_content, new String(new char[200]).replace('\0', '长'));
		click(last, R.id.btn_next);
		assertEquals("发送内容不能超过200字", toast());
		type(last, R.id.et_content, "第一张图");
		send(one, last);
		BlogInfoBean post = newestInFollowersFeed();
		assertEquals("第一张图", post.getContent());
		assertEquals(publisher, post.getUid());
		// The picture was uploaded: its URL starts with the server named by the tophot.server
		// system property.
		assertTrue(post.getPictureurl().startsWith(System.getProperty("tophot.server")));
	}

	@Test
	public void aVideoPostUploadsTheVideoAndPlaysFromTheFeed() throws Exception {
		people();
		// The video comes from the app's raw leadervideo resource, copied into the cache so it can
		// be picked by file URI. REPLACE_EXISTING lets a later run overwrite clip.mp4.
		File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
		InputStream in = RuntimeEnvironment.getApplication().getResources().openRawResource(R.raw.leadervideo);
		Files.copy(in, video.toPath(), StandardCopyOption.REPLACE_EXISTING);
		in.close();
		ReleaseOneStepActivity one = open(ReleaseOneStepActivity.class, new Intent());
		ReleaseLastStepActivity last = lastStep(one, "视频", video);
		type(last, R.id.et_content, "一段视频");
		send(one, last);
		BlogInfoBean post = newestInFollowersFeed();
		// Blog type 1 is the video type these tests expect.
		assertEquals(1, post.getBlogtype());
		// ShadowMediaPlayer only accepts data sources registered beforehand. This gives the post's
		// video URL a 1000 ms duration and no preparation delay, so playback can start at once.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(post.getVideourl()), new ShadowMediaPlayer.MediaInfo(1000, 0));
		ListView rows = ((PullToRefreshListView) ((MyViewPager) feed.findViewById(R.id.vPager)).getChildAt(0)
				.findViewById(R.id.pull_refresh_list)).getRefreshableView();
		rows.setSelection(1);// the video post is the first visible row, the list's header above it
		// Settling lets the list lay out after the scroll, so that child 0 is the video row.
		Ui.settle();
		rows.getChildAt(0).findViewById(R.id.iv_videoplay).performClick();
		Ui.settle();
		// The app plays through the MediaPlayer held by MediaHelp. It must be set to the post's
		// URL and be in the STARTED state.
		MediaPlayer player = MediaHelp.getInstance();
		assertEquals(DataSource.toDataSource(post.getVideourl()), shadowOf(player).getDataSource());
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
	}

	@Test
	public void tagPeopleOnThePicture() throws Exception {
		people();
		ReleaseOneStepActivity one = open(ReleaseOneStepActivity.class, new Intent());
		ReleaseLastStepActivity last = lastStep(one, "图片", People.picture());
		Ui.clickText(last, "圈人");
		// Peeked, not taken, so openNext can open the tag screen while this intent is kept for
		// returning its result to the last step.
		Intent toTags = shadowOf(last).peekNextStartedActivity();
		EnclosePeopleActivity tags = openNext(last, EnclosePeopleActivity.class);
		View picture = tags.findViewById(R.id.my_tagview);
		long time = SystemClock.uptimeMillis();
		// A down and an up at the same point, 50 ms apart, make a tap on the picture at (100,
		// 100), which must start the friend search.
		picture.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 100, 0));
		picture.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 100, 100, 0));
		Intent toSearch = Ui.waitForStart(tags, ReleaseSearchFriend.class);
		ReleaseSearchFriend search = open(ReleaseSearchFriend.class, toSearch);
		EditText words = (EditText) search.findViewById(R.id.et_search);
		words.setText("没有这个人");
		words.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// A name with no match must be answered by the toast "未找到用户".
		Ui.waitForToast("未找到用户");
		words.setText("被圈");
		words.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		Ui.waitFor(() -> Ui.has(search, "被圈的人"));
		PullToRefreshListView found = (PullToRefreshListView) search.findViewById(R.id.pull_refresh_list);
		// The row count is remembered here; a pull with false and then all background work must
		// leave it unchanged.
		int rows = found.getRefreshableView().getCount();
		Ui.pull(found, false);
		Ui.finishBackgroundWork();
		assertEquals(rows, found.getRefreshableView().getCount());
		Ui.clickText(search, "被圈的人");
		// Results go back one screen at a time: the chosen friend goes to the tag screen, then the
		// finished tags go to the last step.
		shadowOf(tags).receiveResult(toSearch, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
		Ui.clickText(tags, "完成");
		shadowOf(last).receiveResult(toTags, shadowOf(tags).getResultCode(), shadowOf(tags).getResultIntent());
		type(last, R.id.et_content, "和朋友");
		send(one, last);
		BlogInfoBean post = newestInFollowersFeed();
		// The first tagged person on the post must carry the tagged user's id and name.
		assertEquals(tagged, post.getBlogCirclepeoplelist().get(0).getUid());
		assertEquals("被圈的人", post.getBlogCirclepeoplelist().get(0).getUsername());
	}

	@Test
	public void addAPlaceNearTheFixOrTypedByHandAndTurnCommentsOff() throws Exception {
		people();
		ReleaseOneStepActivity one = open(ReleaseOneStepActivity.class, new Intent());
		ReleaseLastStepActivity last = lastStep(one, "图片", People.picture());
		Ui.clickText(last, "位置");
		Intent toPlaces = shadowOf(last).peekNextStartedActivity();
		MyLocationActivity places = openNext(last, MyLocationActivity.class);
		// The place list must include the two places named here and leave out the one in another
		// city.
		Ui.waitFor(() -> Ui.has(places, "北京市东城区故宫博物院"));
		assertTrue(Ui.has(places, "北京市东城区天安门广场"));
		assertTrue(!Ui.has(places, "上海市黄浦区外滩"));
		Ui.clickText(places, "北京市东城区故宫博物院");
		shadowOf(last).receiveResult(toPlaces, shadowOf(places).getResultCode(), shadowOf(places).getResultIntent());
		// The chosen place is shown on the last step before posting.
		assertEquals("北京市东城区故宫博物院", Ui.text(last, R.id.tv_locationstr));
		// Tapping this toggle turns comments off, so the post then has commentisopen 0.
		Ui.clickText(last, "允许评论");
		type(last, R.id.et_content, "在故宫");
		send(one, last);
		BlogInfoBean post = newestInFollowersFeed();
		assertEquals("北京市东城区故宫博物院", post.getAddress());
		assertEquals(0, post.getCommentisopen());

		// Logs the publisher back in, since reading the feed left the follower logged in.
		DataCacheShared.ClearAllData(RuntimeEnvironment.getApplication());
		logIn("13822220001", "pw13822220001");
		ReleaseOneStepActivity again = open(ReleaseOneStepActivity.class, new Intent());
		ReleaseLastStepActivity home = lastStep(again, "图片", People.picture());
		Ui.clickText(home, "位置");
		Intent toTyped = shadowOf(home).peekNextStartedActivity();
		MyLocationActivity typed = openNext(home, MyLocationActivity.class);
		// A place typed by hand and confirmed with "完成" is used instead of one from the list.
		type(typed, R.id.et_content, "我家楼下");
		Ui.clickText(typed, "完成");
		shadowOf(home).receiveResult(toTyped, shadowOf(typed).getResultCode(), shadowOf(typed).getResultIntent());
		type(home, R.id.et_content, "在家");
		send(again, home);
		assertEquals("我家楼下", newestInFollowersFeed().getAddress());
	}

	@Test
	public void aTudongLinksTheNewPostAndAnEventPostCarriesItsKeyword() throws Exception {
		people();
		ReleaseOneStepActivity one = open(ReleaseOneStepActivity.class, new Intent());
		ReleaseLastStepActivity last = lastStep(one, "图片", People.picture());
		type(last, R.id.et_content, "原图");
		send(one, last);
		BlogInfoBean original = newestInFollowersFeed();
		ListView rows = ((PullToRefreshListView) ((MyViewPager) feed.findViewById(R.id.vPager)).getChildAt(0)
				.findViewById(R.id.pull_refresh_list)).getRefreshableView();
		// Child 0 is the header, so child 1 is the newest post. Its link button starts a new post
		// whose tudongbid extra is the original post's id.
		rows.getChildAt(1).findViewById(R.id.tv_piclink).performClick();
		Intent toTudong = Ui.waitForStart(feed, ReleaseOneStepActivity.class);
		assertEquals(original.getId(), toTudong.getStringExtra("tudongbid"));
		ReleaseOneStepActivity tudong = open(ReleaseOneStepActivity.class, toTudong);
		ReleaseLastStepActivity linked = lastStep(tudong, "图片", People.picture());
		// When started with tudongbid, the last step's send button reads "图咚".
		assertEquals("图咚", Ui.text(linked, R.id.btn_next));
		type(linked, R.id.et_content, "咚");
		// This linked post is made by the follower, who is still logged in from
		// newestInFollowersFeed.
		send(tudong, linked);
		MainActivity main = open(MainActivity.class, new Intent());
		click(main, R.id.t5btn);
		// The fifth bottom button shows the Me page, which is page index 3 of the pager.
		View me = ((MyViewPager) main.findViewById(R.id.vPager)).getChildAt(3);
		Ui.waitFor(() -> me.findViewById(R.id.ll_me_threepage) != null);
		ListView mine = ((PullToRefreshListView) me.findViewById(R.id.pull_refresh_list)).getRefreshableView();
		me.findViewById(R.id.ll_me_twopage).performClick();
		// The selection is set inside the wait, so each poll scrolls past the two header rows
		// again once the list has loaded.
		Ui.waitFor(() -> {
			mine.setSelection(2);// the newest post, below the list's two header rows
			return Ui.has(main, "咚");
		});
		// The linked post's small picture must open the details of the original post.
		Ui.clickInRow(main, "咚", R.id.iv_rightbottom);// the linked post's small picture
		assertEquals(original.getId(), Ui.waitForStart(main, BlogDetailsActivity.class).getStringExtra("bid"));
		// Scrolls back to the top and settles before the footmark tab is opened.
		mine.setSelection(0);
		Ui.settle();
		me.findViewById(R.id.ll_me_threepage).performClick();
		Ui.waitFor(() -> {
			mine.setSelection(2);// the newest footmark, below the list's two header rows
			return Ui.has(main, "我图咚了 发布者");
		});
		// The footmark row links to a post: its picture opens that post's details, and its share
		// button opens the share screen with the same bid.
		Ui.clickInRow(main, "我图咚了 发布者", R.id.iv_pictureurl);
		String footmarkPost = Ui.waitForStart(main, BlogDetailsActivity.class).getStringExtra("bid");
		Ui.clickInRow(main, "我图咚了 发布者", R.id.tv_sharefriend);
		assertEquals(footmarkPost, Ui.waitForStart(main, SharedFriendActivity.class).getStringExtra("bid"));

		// The fourth bottom button lists the events.
		click(main, R.id.t4btn);
		Ui.waitFor(() -> Ui.has(main, "春日随手拍"));
		Ui.clickInRow(main, "春日随手拍", R.id.iv_pic);
		ActionContent event = open(ActionContent.class, Ui.waitForStart(main, ActionContent.class));
		ListView eventList = ((PullToRefreshListView) event.findViewById(R.id.pull_refresh_list)).getRefreshableView();
		// The list has headers, so its adapter is a HeaderViewListAdapter. The wait ends once the
		// wrapped ActionContentAdapter has loaded the event and its keyword reads "春日".
		Ui.waitFor(() -> "春日".equals(((ActionContentAdapter) ((HeaderViewListAdapter) eventList.getAdapter()).getWrappedAdapter()).getAib().getKeyword()));
		click(event, R.id.actionlbl);
		ReleaseOneStepActivity intoEvent = open(ReleaseOneStepActivity.class, Ui.waitForStart(event, ReleaseOneStepActivity.class));
		ReleaseLastStepActivity eventPost = lastStep(intoEvent, "图片", People.picture());
		// Posting from the event prefills the text with the keyword as "#春日# ", and the post is
		// sent with that text unchanged.
		assertEquals("#春日# ", Ui.text(eventPost, R.id.et_content));
		send(intoEvent, eventPost);
	}
}
