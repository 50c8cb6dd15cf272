/*
 * Checks the guide pager by faking a finger swipe. swipeLeft sends a down event, ten moves and an
 * up event across the view, then runs the main looper for a second so the page change settles. The
 * test reads the indicator's private currentPage by reflection to confirm it followed the pager,
 * then clicks a view on the last page and expects MainActivity to be started.
 */
package com.lorsarel.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.lorsarel.app.activity.guidepage.LeaderActivity;
import com.lorsarel.app.activity.mainpage.MainActivity;
import com.lorsarel.app.views.AutoScrollViewPager;
import com.lorsarel.app.views.CirclePageIndicator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;

@RunWith(AppTestRunner.class)
public class GuideTest {

	@Test
	public void swipingMovesThePagerAndIndicatorAndTheLastPageGoesOn() throws Exception {
		LeaderActivity guide = Robolectric.buildActivity(LeaderActivity.class).setup().get();
		AutoScrollViewPager pager = (AutoScrollViewPager) guide.findViewById(R.id.view_pager);
		CirclePageIndicator indicator = (CirclePageIndicator) guide.findViewById(R.id.indicator);
		swipeLeft(pager);
		assertEquals(1, pager.getCurrentItem());
		// CirclePageIndicator exposes no getter for its page, so the private field is read
		// instead.
		Field current = CirclePageIndicator.class.getDeclaredField("currentPage");
		current.setAccessible(true);
		assertEquals(1, current.getInt(indicator));

		View lastPage = ((ViewGroup) pager.getChildAt(1)).getChildAt(2);
		lastPage.performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
	}

	static void swipeLeft(View view) {
		long down = SystemClock.uptimeMillis();
		float y = view.getHeight() / 2f;
		// For a 1000 px wide view the touch starts at 900 px and each move goes 80 px further
		// left. The up event lands at 100 px, giving an 800 px swipe over 110 ms.
		float from = view.getWidth() * 0.9f;
		view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, from, y, 0));
		for (int i = 1; i <= 10; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, from - i * view.getWidth() * 0.08f, y, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(down, down + 110, MotionEvent.ACTION_UP, from - view.getWidth() * 0.8f, y, 0));
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
	}
}
