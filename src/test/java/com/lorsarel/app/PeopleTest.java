/*
 * Exercises social features between two users built through People: another user's page and its
 * follow button, the fans and following lists, rankings, following every suggestion, search, style
 * areas, and the blacklist. A shared host, who has one post, and a visitor are made once and kept
 * in static fields. Each test starts by calling people(), which logs out and logs the visitor in
 * again, so the tests do not depend on running in a set order. Where a test acts as someone else
 * it clears the cache first, because the logged-in user is whatever DataCacheShared holds.
 */
package com.lorsarel.app;

import static com.lorsarel.app.People.logIn;
import static com.lorsarel.app.People.newUser;
import static com.lorsarel.app.People.publish;
import static com.lorsarel.app.Ui.click;
import static com.lorsarel.app.Ui.open;
import static com.lorsarel.app.Ui.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorsarel.app.activity.mainpage.MainActivity;
import com.lorsarel.app.activity.mainpage.otherpage.FansActivity;
import com.lorsarel.app.activity.mainpage.otherpage.OtherCenterActivity;
import com.lorsarel.app.activity.mainpage.otherpage.OtherCenterMoreActivity;
import com.lorsarel.app.activity.mainpage.pageone.RedListActivity;
import com.lorsarel.app.activity.mainpage.pageone.SuggestionsforyouActivity;
import com.lorsarel.app.activity.mainpage.pageone.TakeCareActivity;
import com.lorsarel.app.activity.mainpage.pagetwo.NewManActivity;
import com.lorsarel.app.activity.mainpage.pagetwo.SearchActivity;
import com.lorsarel.app.activity.mainpage.pagetwo.TopHotSelectionActivity;
import com.lorsarel.app.activity.mainpage.setting.BlackListActivity;
import com.lorsarel.app.activity.utilpage.YesOrNoPageActivity;
import com.lorsarel.app.info.BlogInfoBean;
import com.lorsarel.app.pulltorefresh.PullToRefreshListView;
import com.lorsarel.app.util.DataCacheShared;
import com.lorsarel.app.views.MyViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class PeopleTest {

	/**
	 * Id of the user whose page and post the tests visit. It is null until people() first runs,
	 * and the null check on it decides whether the users must still be made.
	 */
	private static String host;
	private static String visitor;

	/** a host with a post, and a visitor; the visitor is logged in */
	private static void people() throws Exception {
		// Creation order matters: the host posts while still logged in from newUser, then the
		// cache is cleared so the visitor's registration and login start logged out.
		if (host == null) {
			host = newUser("13844440001", "主页人");
			publish("主页人的图");
			DataCacheShared.ClearAllData(RuntimeEnvironment.getApplication());
			visitor = newUser("13844440002", "访客");
		}
		// Every call ends logged in as the visitor, whether or not the users were just made; the
		// password follows the "pw" plus mobile rule in People.newUser.
		DataCacheShared.ClearAllData(RuntimeEnvironment.getApplication());
		logIn("13844440002", "pw13844440002");
	}

	/**
	 * Both list overloads unwrap the pull-to-refresh wrapper to the plain ListView inside it. The
	 * tests treat row 0 of these lists as a header, so a row count is one more than the items
	 * listed.
	 */
	private static ListView list(android.app.Activity screen) {
		return ((PullToRefreshListView) screen.findViewById(R.id.pull_refresh_list)).getRefreshableView();
	}

	@Test
	public void anotherUsersPageFollowsAndShowsFansAndFollowingMarks() throws Exception {
		people();
		OtherCenterActivity page = open(OtherCenterActivity.class, new Intent().putExtra("userid", host));
		// The post count must read 1, the host's single post, and the button must read "加关注"
		// before it is tapped. tv_care is checked for null before its text is read.
		Ui.waitFor(() -> page.findViewById(R.id.tv_care) != null && "1".equals(Ui.text(page, R.id.tv_dongtai))
				&& "加关注".equals(Ui.text(page, R.id.tv_care)));
		click(page, R.id.ll_care);
		Ui.waitFor(() -> "取消关注".equals(Ui.text(page, R.id.tv_care)));

		// The host's fans list shows the visitor's row with "加关注", while the visitor's following
		// list shows the host as "已关注".
		FansActivity fans = Ui.openUntil(FansActivity.class, new Intent().putExtra("uid", host), screen -> Ui.has(screen, "访客"));
		assertEquals("加关注", ((TextView) Ui.rowWith(fans, "访客").findViewById(R.id.tv_fans)).getText().toString());
		TakeCareActivity following = Ui.openUntil(TakeCareActivity.class, new Intent().putExtra("uid", visitor), screen -> Ui.has(screen, "主页人"));
		assertEquals("已关注", ((TextView) Ui.rowWith(following, "主页人").findViewById(R.id.tv_takecare)).getText().toString());

		// Switching to the host: the cache is cleared before logging in, so none of the visitor's
		// cached data stays behind.
		DataCacheShared.ClearAllData(RuntimeEnvironment.getApplication());
		logIn("13844440001", "pw13844440001");
		OtherCenterActivity visitorsPage = open(OtherCenterActivity.class, new Intent().putExtra("userid", visitor));
		// The visitor has no posts, so the count reads 0. Once the host follows back, the
		// visitor's row in the host's fans list must change to "相互关注".
		Ui.waitFor(() -> "0".equals(Ui.text(visitorsPage, R.id.tv_dongtai)) && "加关注".equals(Ui.text(visitorsPage, R.id.tv_care)));
		click(visitorsPage, R.id.ll_care);
		Ui.waitFor(() -> "取消关注".equals(Ui.text(visitorsPage, R.id.tv_care)));
		Ui.openUntil(FansActivity.class, new Intent().putExtra("uid", host), screen -> Ui.has(screen, "访客")
				&& "相互关注".equals(((TextView) Ui.rowWith(screen, "访客").findViewById(R.id.tv_fans)).getText().toString()));

		// On the logged-in user's own page the same button reads "修改资料".
		OtherCenterActivity mine = open(OtherCenterActivity.class, new Intent().putExtra("userid", host));
		Ui.waitFor(() -> "修改资料".equals(Ui.text(mine, R.id.tv_care)));

		// With the cache cleared nobody is logged in. The page still loads, but both the page's
		// follow button and the fans row's button start the login screen instead.
		DataCacheShared.ClearAllData(RuntimeEnvironment.getApplication());
		OtherCenterActivity loggedOut = open(OtherCenterActivity.class, new Intent().putExtra("userid", host));
		Ui.waitFor(() -> "1".equals(Ui.text(loggedOut, R.id.tv_dongtai)) && "加关注".equals(Ui.text(loggedOut, R.id.tv_care)));
		click(loggedOut, R.id.ll_care);
		Ui.waitForStart(loggedOut, com.lorsarel.app.activity.userpage.LoginActivity.class);
		FansActivity fansLoggedOut = Ui.openUntil(FansActivity.class, new Intent().putExtra("uid", host), screen -> Ui.has(screen, "访客"));
		Ui.rowWith(fansLoggedOut, "访客").findViewById(R.id.tv_fans).performClick();
		Ui.waitForStart(fansLoggedOut, com.lorsarel.app.activity.userpage.LoginActivity.class);
	}

	@Test
	public void rankingsHaveATabEachAndListUsersInRankOrder() throws Exception {
		people();
		RedListActivity ranks = open(RedListActivity.class, new Intent());
		Ui.waitFor(() -> Ui.has(ranks, "粉丝榜") && Ui.has(ranks, "点赞榜") && Ui.has(ranks, "黑榜"));
		MyViewPager pages = (MyViewPager) ranks.findViewById(R.id.vPager);
		// The first page of the pager holds the fans ranking.
		ListView fansRanking = (ListView) ((PullToRefreshListView) pages.getChildAt(0).findViewById(R.id.pull_refresh_list)).getRefreshableView();
		// The list needs at least three rows: position 0 is the list header and the host and
		// visitor fill the rest, which is why the loops below start at 1.
		Ui.waitFor(() -> fansRanking.getCount() >= 1 + 2);
		// Starting from Integer.MAX_VALUE lets the first row pass. After that each count must be
		// no larger than the one above it, e.g. 1 then 0 passes, but 0 then 1 fails.
		int previous = Integer.MAX_VALUE;
		for (int i = 1; i < fansRanking.getCount(); i++) {
			int count = Integer.parseInt(((com.lorsarel.app.info.RankingInfoBean) fansRanking.getItemAtPosition(i)).getCount());
			assertTrue(count <= previous);
			previous = count;
		}
		// Scrolls the visitor's row into view so that rowWith can find its views.
		for (int i = 1; i < fansRanking.getCount(); i++) {
			if (visitor.equals(((com.lorsarel.app.info.RankingInfoBean) fansRanking.getItemAtPosition(i)).getUid())) {
				fansRanking.setSelection(i);
			}
		}
		Ui.waitFor(() -> Ui.has(ranks, "访客"));
		// The visitor is the logged-in user, so tapping follow on their own row must be refused
		// with the toast "自己不能关注自己".
		Ui.rowWith(ranks, "访客").findViewById(R.id.iv_guanzhu).performClick();
		assertEquals("自己不能关注自己", toast());
	}

	@Test
	public void followEveryoneSuggestedAtOnce() throws Exception {
		people();
		// A third user, made after clearing the cache, is the one who follows everyone; the rest
		// of the test runs logged in as this user.
		DataCacheShared.ClearAllData(RuntimeEnvironment.getApplication());
		String newcomer = newUser("13844440003", "新来的");
		SuggestionsforyouActivity suggestions = open(SuggestionsforyouActivity.class, new Intent());
		ListView suggested = list(suggestions);
		Ui.waitFor(() -> suggested.getCount() > 1);
		// This is the number of suggested users without the header row, e.g. 3 rows means 2 users,
		// and the following list must then reach 3 rows.
		int count = suggested.getCount() - 1;
		// The list is pulled through Ui.pullOffline before the bulk follow is tapped.
		Ui.pullOffline((PullToRefreshListView) suggestions.findViewById(R.id.pull_refresh_list), false);
		Ui.clickText(suggestions, "全部关注");
		Ui.waitFor(suggestions::isFinishing);
		// The screen closes with result 100 after following all the suggestions.
		assertEquals(100, shadowOf(suggestions).getResultCode());
		TakeCareActivity following = open(TakeCareActivity.class, new Intent().putExtra("uid", newcomer));
		Ui.waitFor(() -> list(following).getCount() == 1 + count);
	}

	@Test
	public void searchUsersAndTopicsAndAnEmptySearchIsRefused() throws Exception {
		people();
		SearchActivity search = open(SearchActivity.class, new Intent());
		EditText words = (EditText) search.findViewById(R.id.et_subtext);
		// The editor's search action on an empty field must be refused with the toast "请输入要搜索的内容".
		words.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals("请输入要搜索的内容", toast());
		words.setText("主页");
		words.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		Ui.waitFor(() -> Ui.has(search, "主页人"));
		// Switching to the topic tab changes what the same text field searches.
		Ui.clickText(search, "话题");
		words.setText("旅");
		words.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		Ui.waitFor(() -> Ui.has(search, "#旅行#"));
	}

	@Test
	public void styleAreasShowTheirUsers() throws Exception {
		people();
		// The id extra chooses the area. Each screen is only checked for having loaded rows beyond
		// the header, or for showing its join row.
		NewManActivity newPeople = open(NewManActivity.class, new Intent().putExtra("id", "2"));
		Ui.waitFor(() -> list(newPeople).getCount() > 1);
		TopHotSelectionActivity tophot = open(TopHotSelectionActivity.class, new Intent().putExtra("id", "1"));
		Ui.waitFor(() -> tophot.findViewById(R.id.rl_join).getVisibility() == View.VISIBLE);
		Ui.pullOffline((PullToRefreshListView) tophot.findViewById(R.id.pull_refresh_list), false);
	}

	@Test
	public void blockAUserFromTheirPageAndUnblockThemFromTheBlacklist() throws Exception {
		people();
		OtherCenterActivity page = open(OtherCenterActivity.class, new Intent().putExtra("userid", host));
		Ui.waitFor(() -> page.findViewById(R.id.tv_care) != null && "1".equals(Ui.text(page, R.id.tv_dongtai)));
		// Follows the host first when not already following, so the flow below starts from the
		// same state whichever test ran earlier.
		if ("加关注".equals(Ui.text(page, R.id.tv_care))) {
			click(page, R.id.ll_care);
			Ui.waitFor(() -> "取消关注".equals(Ui.text(page, R.id.tv_care)));
		}
		// Runs the whole block flow twice: offline first, where it must end in the offline toast,
		// then online, where it takes effect. Results travel back by hand, from the yes/no prompt
		// to the more screen and from there to the host's page.
		for (boolean online : new boolean[] { false, true }) {
			Ui.network(online);
			Ui.clickText(page, "更多");
			Intent toMore = Ui.waitForStart(page, OtherCenterMoreActivity.class);
			OtherCenterMoreActivity more = open(OtherCenterMoreActivity.class, toMore);
			click(more, R.id.btn_add_black);
			Intent ask = Ui.waitForStart(more, YesOrNoPageActivity.class);
			YesOrNoPageActivity yes = open(YesOrNoPageActivity.class, ask);
			click(yes, R.id.btn_yes);
			shadowOf(more).receiveResult(ask, shadowOf(yes).getResultCode(), shadowOf(yes).getResultIntent());
			shadowOf(page).receiveResult(toMore, shadowOf(more).getResultCode(), shadowOf(more).getResultIntent());
			if (!online) {
				Ui.waitForToast(Ui.OFFLINE);
			}
		}
		// After blocking, the host appears in the blacklist and the visitor's home feed shows its
		// not_login view, the empty state People.follow also waits for.
		BlackListActivity blacklist = Ui.openUntil(BlackListActivity.class, new Intent(), screen -> Ui.has(screen, "主页人"));
		MainActivity feed = open(MainActivity.class, new Intent());
		View home = ((MyViewPager) feed.findViewById(R.id.vPager)).getChildAt(0);
		Ui.waitFor(() -> home.findViewById(R.id.not_login).getVisibility() == View.VISIBLE);

		// tv_updated in the blacklist row unblocks the user. The row must disappear, and then the
		// home feed must list the host's post again at position 1, below its header.
		Ui.rowWith(blacklist, "主页人").findViewById(R.id.tv_updated).performClick();
		Ui.waitFor(() -> !Ui.has(blacklist, "主页人"));
		Ui.openUntil(MainActivity.class, new Intent(), screen -> {
			ListView rows = list(((MyViewPager) screen.findViewById(R.id.vPager)).getChildAt(0));
			return rows.getCount() > 1 && "主页人的图".equals(((BlogInfoBean) rows.getItemAtPosition(1)).getContent());
		});
	}

	private static ListView list(View page) {
		return ((PullToRefreshListView) page.findViewById(R.id.pull_refresh_list)).getRefreshableView();
	}
}
