package com.lannerel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Runs the app the way a user does under Robolectric: real time passes for the worker threads that
 * talk to the replacement server (stubs/server) while the main looper's clock follows, and an
 * activity that a screen starts is launched in turn.
 */
public class AppRun {
	public static final String SERVER = System.getProperty("lannerel.server", "http://127.0.0.1:18765/StartButton/");

	/** Waits until the replacement server answers (Maven starts it beside the tests). */
	public static void waitForServer() throws Exception {
		URL url = new URL(SERVER);
		for (int i = 0; i < 100; i++) {
			try (Socket s = new Socket(url.getHost(), url.getPort())) {
				return;
			} catch (java.io.IOException e) {
				Thread.sleep(100);
			}
		}
		throw new IllegalStateException("replacement server not running at " + SERVER);
	}

	/** Lets ms of time pass: real time for the workers, the same on the main looper's clock. */
	public static void run(long ms) throws InterruptedException {
		for (long t = 0; t < ms; t += 50) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
	}

	/** Runs until cond holds or ms pass; returns whether it held. */
	public static boolean until(long ms, java.util.function.BooleanSupplier cond) throws InterruptedException {
		for (long t = 0; t < ms; t += 50) {
			if (cond.getAsBoolean()) {
				return true;
			}
			run(50);
		}
		return cond.getAsBoolean();
	}

	/** Launches an activity from its intent, as the system would. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T launch(Intent intent) throws Exception {
		Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
		ActivityController<T> c = Robolectric.buildActivity(type, intent);
		return c.setup().get();
	}

	/** Launches the activity that from started last, or null when it started none. */
	public static <T extends Activity> T next(Activity from) throws Exception {
		Intent intent = shadowOf(from).getNextStartedActivity();
		return intent == null ? null : AppRun.<T>launch(intent);
	}

	/** The text of the visible TextViews (buttons and fields included), one per line. */
	public static String visibleText(View v) {
		StringBuilder sb = new StringBuilder();
		collect(v, sb);
		return sb.toString();
	}

	private static void collect(View v, StringBuilder sb) {
		if (!v.isShown()) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			sb.append(((TextView) v).getText()).append('\n');
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				collect(g.getChildAt(i), sb);
			}
		}
	}

	/** A call to the replacement server from a test, in the app's wire format (form data + status). */
	public static String call(String path, String method, String data, String status) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(SERVER + path).openConnection();
		c.setRequestMethod(method);
		c.setDoOutput(true);
		try (OutputStream os = c.getOutputStream()) {
			os.write(("data=" + URLEncoder.encode(data, "UTF-8") + "&status=" + status).getBytes("UTF-8"));
		}
		try (BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream(), "UTF-8"))) {
			return in.readLine();
		}
	}

	/** Drags a finger over v from its middle by dy pixels (down, moves, up), e.g. a pull on a list. */
	public static void drag(View v, float dy) {
		long t = android.os.SystemClock.uptimeMillis();
		float x = v.getWidth() / 2f;
		float y = v.getHeight() / 2f;
		v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 10; i++) {
			v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 10, android.view.MotionEvent.ACTION_MOVE, x,
					y + dy * i / 10, 0));
		}
		v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 110, android.view.MotionEvent.ACTION_UP, x, y + dy, 0));
	}
}
