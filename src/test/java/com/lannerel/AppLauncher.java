package com.lannerel;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): launches the manifest's launcher activity against the replacement
 * server, lets it run for some seconds (following the screens it opens), prints the visible text
 * of the screen it ends on and saves a screenshot to target/screenshot.png.
 * Not a test: its name is outside surefire's patterns, so it runs only with -Dtest=AppLauncher.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
	@Test
	public void start() throws Exception {
		AppRun.waitForServer();
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity screen = AppRun.launch(launcher);
		long seconds = Long.getLong("seconds", 15);
		for (long t = 0; t < seconds * 1000; t += 250) {
			AppRun.run(250);
			Activity next = AppRun.next(screen);
			if (next != null) {
				System.out.println("== opened " + next.getClass().getSimpleName());
				screen = next;
			}
		}
		View root = screen.getWindow().getDecorView();
		System.out.println("== screen: " + screen.getClass().getName());
		System.out.println(AppRun.visibleText(root));
		int w = root.getWidth() > 0 ? root.getWidth() : 480, h = root.getHeight() > 0 ? root.getHeight() : 800;
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File out = new File("target/screenshot.png");
		try (FileOutputStream os = new FileOutputStream(out)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
		}
		System.out.println("== screenshot: " + out.getAbsolutePath());
	}
}
