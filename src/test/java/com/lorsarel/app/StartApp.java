package com.lorsarel.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start (README): the backend stand-in runs (AppTestRunner), Robolectric creates the Application and the manifest's
 * launcher activity, the screens' timers run, each screen that opens is printed, and the last one is saved
 * as target/screenshot.png, drawn with native graphics. Run by `mvn test -Dtest=StartApp`; not one of the tests.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
		Activity screen = open(Class.forName(launcher.activityInfo.name), launch);
		long quietSince = System.currentTimeMillis();
		while (System.currentTimeMillis() - quietSince < Long.getLong("start.wait", 8000)) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
			Intent next = shadowOf(screen).getNextStartedActivity();
			if (next != null && next.getComponent() != null) {
				screen = open(Class.forName(next.getComponent().getClassName()), next);
				quietSince = System.currentTimeMillis();
			}
		}
		View root = screen.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File("target/screenshot.png");
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("screenshot of " + screen.getClass().getSimpleName() + ": " + file.getAbsolutePath());
	}

	@SuppressWarnings("unchecked")
	private static Activity open(Class<?> cls, Intent intent) {
		System.out.println("screen: " + cls.getName());
		return Robolectric.buildActivity((Class<Activity>) cls, intent).setup().get();
	}
}
