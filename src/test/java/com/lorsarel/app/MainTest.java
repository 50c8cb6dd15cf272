package com.lorsarel.app;

import static com.lorsarel.app.People.newUser;
import static com.lorsarel.app.People.publish;
import static com.lorsarel.app.Ui.click;
import static com.lorsarel.app.Ui.open;
import static com.lorsarel.app.Ui.openNext;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.lorsarel.app.activity.mainpage.MainActivity;
import com.lorsarel.app.activity.mainpage.pageone.SuggestionsforyouActivity;
import com.lorsarel.app.activity.userpage.LoginActivity;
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
		Ui.waitFor(() -> home.findViewById(R.id.not_login).getVisibility() == View.VISIBLE);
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
		DataCacheShared.ClearAllData(RuntimeEnvironment.getApplication());
		newUser("13811110002", "看帖人");

		MainActivity main = open(MainActivity.class, new Intent());
		View home = ((MyViewPager) main.findViewById(R.id.vPager)).getChildAt(0);
		Ui.waitFor(() -> home.findViewById(R.id.not_login).getVisibility() == View.VISIBLE);
		home.findViewById(R.id.btn_searchmorefriend).performClick();
		Intent toSuggestions = shadowOf(main).peekNextStartedActivity();
		SuggestionsforyouActivity suggestions = openNext(main, SuggestionsforyouActivity.class);
		Ui.waitFor(() -> Ui.has(suggestions, "发帖人"));
		Ui.clickInRow(suggestions, "发帖人", R.id.tv_takecare);
		Ui.waitFor(() -> Ui.has(suggestions, "已关注"));
		Ui.clickText(suggestions, "返回");
		shadowOf(main).receiveResult(toSuggestions, shadowOf(suggestions).getResultCode(), null);

		PullToRefreshListView feed = (PullToRefreshListView) home.findViewById(R.id.pull_refresh_list);
		ListView rows = feed.getRefreshableView();
		Ui.waitFor(() -> rows.getCount() == 9);
		assertEquals(View.GONE, home.findViewById(R.id.not_login).getVisibility());
		assertEquals("第10条", ((com.lorsarel.app.info.BlogInfoBean) rows.getItemAtPosition(0)).getContent());
		Ui.pull(feed, false);
		Ui.waitFor(() -> rows.getCount() == 10);
		assertEquals("第1条", ((com.lorsarel.app.info.BlogInfoBean) rows.getItemAtPosition(9)).getContent());
		Ui.pull(feed, true);
		Ui.waitFor(() -> rows.getCount() == 9);
	}
}
