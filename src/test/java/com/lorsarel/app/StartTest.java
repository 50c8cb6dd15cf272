package com.lorsarel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import com.lorsarel.app.activity.guidepage.LeaderActivity;
import com.lorsarel.app.activity.guidepage.StartPageActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@BeforeClass
	public static void backend() throws Exception {
		BackendServer.ensureStarted();
	}

	@Test
	public void aNewUserSeesTheBackendsStartImageThenTheGuidePages() throws Exception {
		StartPageActivity splash = Robolectric.buildActivity(StartPageActivity.class).setup().get();
		ImageView image = (ImageView) splash.findViewById(R.id.iv_startpage);
		Intent next = null;
		for (int i = 0; i < 100 && (next == null || image.getDrawable() == null); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
			if (next == null) {
				next = shadowOf(splash).getNextStartedActivity();
			}
		}
		assertNotNull(image.getDrawable());
		assertNotNull(next);
		assertEquals(LeaderActivity.class.getName(), next.getComponent().getClassName());
	}
}
