package com.lorsarel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lorsarel.app.pulltorefresh.PullToRefreshBase;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

/** What a person does on a screen, with the app's background work let run between steps. */
final class Ui {

	private Ui() {
	}

	/** the screens that are open; a finished one is destroyed, as Android does */
	private static final List<ActivityController<?>> screens = new ArrayList<ActivityController<?>>();

	static <T extends Activity> T open(Class<T> screen, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
		screens.add(controller);
		return controller.get();
	}

	/** Opens the screen again and again until it shows what the condition asks (the backend may still be taking an earlier request). */
	static <T extends Activity> T openUntil(Class<T> screen, Intent intent, java.util.function.Predicate<T> condition) throws Exception {
		for (int i = 0; i < 20; i++) {
			T opened = open(screen, intent);
			for (int j = 0; j < 40; j++) {
				if (condition.test(opened)) {
					return opened;
				}
				Thread.sleep(25);
				settle();
			}
		}
		throw new AssertionError(screen.getSimpleName() + " never showed it");
	}

	/** Opens the screen that the activity started last, with its intent. */
	static <T extends Activity> T openNext(Activity from, Class<T> screen) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return open(screen, next);
	}

	/** Hands the screen on top an intent for itself with FLAG_ACTIVITY_SINGLE_TOP, as Android does: to its onNewIntent. */
	static void newIntent(Activity screen, Intent intent) {
		assertEquals(screen.getClass().getName(), intent.getComponent().getClassName());
		assertEquals(Intent.FLAG_ACTIVITY_SINGLE_TOP, intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP);
		for (ActivityController<?> controller : screens) {
			if (controller.get() == screen) {
				controller.newIntent(intent);
				settle();
				return;
			}
		}
		throw new AssertionError(screen.getClass().getSimpleName() + " is not open");
	}

	/** Waits until the screen has started this one (the newest started), and takes its intent. */
	static Intent waitForStart(Activity from, Class<? extends Activity> screen) throws Exception {
		waitFor(() -> shadowOf(from).peekNextStartedActivity() != null
				&& screen.getName().equals(shadowOf(from).peekNextStartedActivity().getComponent().getClassName()));
		return shadowOf(from).getNextStartedActivity();
	}

	static void type(Activity screen, int id, String text) {
		((TextView) screen.findViewById(id)).setText(text);
	}

	/** Taps the view; a toast from before the tap no longer counts. */
	static void click(Activity screen, int id) {
		ShadowToast.reset();
		screen.findViewById(id).performClick();
		settle();
	}

	/** Taps the button, text or list row that shows these words. */
	static void clickText(Activity screen, String words) {
		View view = find(screen.getWindow().getDecorView(), words);
		if (view == null) {
			throw new AssertionError("no \"" + words + "\" on " + screen.getClass().getSimpleName());
		}
		ShadowToast.reset();
		View row = view;
		while (!row.isClickable() && row.getParent() instanceof View && !(row.getParent() instanceof AdapterView)) {
			row = (View) row.getParent();// a tap reaches the nearest view that takes taps
		}
		if (row.isClickable()) {
			row.performClick();
		} else if (row.getParent() instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) row.getParent();
			int position = list.getPositionForView(row);
			list.performItemClick(row, position, list.getItemIdAtPosition(position));
		} else {
			view.performClick();
		}
		settle();
	}

	private static View find(View view, String words) {
		if (view instanceof TextView && words.equals(((TextView) view).getText().toString()) && view.isShown()) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), words);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Pulls a list down from its top (down) or up from its bottom, as a finger does. */
	static void pull(PullToRefreshBase<? extends AbsListView> list, boolean down) {
		AbsListView inner = list.getRefreshableView();
		inner.setSelection(down ? 0 : inner.getCount() - 1);
		for (int i = 0; i < 5; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			inner.scrollListBy(down ? -list.getHeight() : list.getHeight());
		}
		long time = SystemClock.uptimeMillis();
		float x = list.getWidth() / 2f;
		float from = list.getHeight() * (down ? 0.2f : 0.8f);
		float to = list.getHeight() * (down ? 0.8f : 0.2f);
		list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, from, 0));
		for (int i = 1; i <= 10; i++) {
			list.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 10, MotionEvent.ACTION_MOVE, x, from + (to - from) * i / 10, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(time, time + 120, MotionEvent.ACTION_UP, x, to, 0));
		settle();
	}

	/** Whether the list shows that it is loading. */
	static boolean loading(PullToRefreshBase<? extends AbsListView> list) {
		for (int i = 0; i < list.getChildCount(); i++) {
			View child = list.getChildAt(i);
			if (child instanceof TextView && child.isShown() && ((TextView) child).getText().toString().startsWith("正在加载")) {
				return true;
			}
		}
		return false;
	}

	/** Whether the screen shows these words. */
	static boolean has(Activity screen, String words) {
		return find(screen.getWindow().getDecorView(), words) != null;
	}

	/** Scrolls the list to its end and tells whether the screen then shows these words. */
	static boolean hasAtEnd(Activity screen, AbsListView list, String words) {
		list.setSelection(list.getCount() - 1);
		settle();
		return has(screen, words);
	}

	/** The list row that shows these words. */
	static View rowWith(Activity screen, String words) {
		View row = find(screen.getWindow().getDecorView(), words);
		while (!(row.getParent() instanceof AdapterView)) {
			row = (View) row.getParent();
		}
		return row;
	}

	/** Taps the view with this id in the list row that shows these words. */
	static void clickInRow(Activity screen, String words, int id) {
		View row = find(screen.getWindow().getDecorView(), words);
		while (row.findViewById(id) == null) {
			row = (View) row.getParent();
		}
		row.findViewById(id).performClick();
		settle();
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Lets background work and the main thread run until the condition holds (20 s at most). */
	static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 800; i++) {
			if (condition.call()) {
				return;
			}
			Thread.sleep(25);
			settle();
		}
		throw new AssertionError("timed out");
	}

	/** Every network of the device goes down, or comes back up. */
	static void network(boolean up) {
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		for (NetworkInfo info : manager.getAllNetworkInfo()) {
			shadowOf(info).setConnectionStatus(up ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
		}
	}

	static final String OFFLINE = "网络不可用，如果继续，请先设置网络！";

	/** Pulls the list with the network down: the failure is shown and the list stops loading; then the network is back. */
	static void pullOffline(PullToRefreshBase<? extends AbsListView> list, boolean down) throws Exception {
		network(false);
		ShadowToast.reset();
		pull(list, down);
		waitForToast(OFFLINE);
		finishBackgroundWork();
		assertFalse(loading(list));
		network(true);
	}

	static void waitForToast(final String text) throws Exception {
		waitFor(() -> text.equals(toast()));
	}

	/** Lets the app's background tasks end and their results reach the screens. */
	static void finishBackgroundWork() throws Exception {
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		waitFor(() -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty() && shadowOf(Looper.getMainLooper()).isIdle());
	}

	static void settle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		for (Iterator<ActivityController<?>> it = screens.iterator(); it.hasNext();) {
			ActivityController<?> screen = it.next();
			if (screen.get().getApplication() != RuntimeEnvironment.getApplication()) {
				it.remove();// left from an earlier test
			} else if (screen.get().isFinishing()) {
				screen.pause().stop().destroy();
				it.remove();
			}
		}
	}
}
