/*
 * Drives the splash screen under Robolectric and checks which screen it opens next, depending on
 * what DataCacheShared holds for the user. waitForNextScreen advances both real time and the main
 * looper, so the splash's timers and background loading run. It then takes the intent the splash
 * started.
 */
package com.lorsarel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import com.lorsarel.app.activity.guidepage.LeaderActivity;
import com.lorsarel.app.activity.guidepage.StartPageActivity;
import com.lorsarel.app.activity.mainpage.MainActivity;
import com.lorsarel.app.activity.userpage.RegistInfoActivity;
import com.lorsarel.app.util.DataCacheShared;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

@RunWith(AppTestRunner.class)
public class StartTest {

	@Test
	public void aNewUserSeesTheBackendsStartImageThenTheGuidePages() throws Exception {
		StartPageActivity splash = Robolectric.buildActivity(StartPageActivity.class).setup().get();
		ImageView image = (ImageView) splash.findViewById(R.id.iv_startpage);
		// The image is checked only after the wait, because it loads while the splash's timers
		// run.
		assertEquals(LeaderActivity.class.getName(), waitForNextScreen(splash).getComponent().getClassName());
		assertNotNull(image.getDrawable());
	}

	@Test
	public void aStoredUserGoesToTheMainScreenOrFirstCompletesTheProfile() throws Exception {
		Map<String, String> user = new HashMap<String, String>();
		user.put("userid", "7");
		// A stored user with only an id and no name or head is sent to RegistInfoActivity first.
		DataCacheShared.writeData(RuntimeEnvironment.getApplication(), user);
		StartPageActivity splash = Robolectric.buildActivity(StartPageActivity.class).setup().get();
		Intent next = waitForNextScreen(splash);
		assertEquals(RegistInfoActivity.class.getName(), next.getComponent().getClassName());

		// Handing the splash result code 100 for that intent makes it start MainActivity at once.
		shadowOf(splash).receiveResult(next, 100, null);
		assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

		user.put("name", "阿火");
		user.put("uhead", "http://127.0.0.1/head.png");
		DataCacheShared.writeData(RuntimeEnvironment.getApplication(), user);
		// A new splash is needed, since the first one has already moved on; with name and head
		// stored it goes straight to MainActivity.
		splash = Robolectric.buildActivity(StartPageActivity.class).setup().get();
		assertEquals(MainActivity.class.getName(), waitForNextScreen(splash).getComponent().getClassName());
	}

	/** Lets the splash's timers run until it opens the next screen, and the start image load. */
	private static Intent waitForNextScreen(StartPageActivity splash) throws InterruptedException {
		// At most 100 rounds of 100 ms each, about 10 s, before the test fails.
		for (int i = 0; i < 100; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Intent next = shadowOf(splash).getNextStartedActivity();
			if (next != null) {
				// Another 300 ms lets the start image finish loading once the next screen is
				// known.
				Thread.sleep(300);
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
				return next;
			}
		}
		throw new AssertionError("the splash opened no screen");
	}
}
