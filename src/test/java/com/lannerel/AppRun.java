package com.lannerel;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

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

	/** An 11-digit phone number no other test is likely to use. */
	public static String newPhone() {
		return "17" + String.format("%09d", (System.nanoTime() / 1000 + new java.util.Random().nextInt(1000000)) % 1000000000L);
	}

	/** Registers a new user with a phone of its own through the server (app/User usersave); returns the phone. */
	public static String newUser(String password) throws Exception {
		String phone = newPhone();
		String data = new org.json.JSONObject().put("C_Phone", phone)
				.put("C_UserPassword", com.lannerel.utils.Md5Utils.getMd5Code(password, "UTF-8")).toString();
		if (!call("app/User", "POST", data, "usersave").contains("\"retString\":\"200\"")) {
			throw new IllegalStateException("could not register " + phone);
		}
		return phone;
	}

	/** The form of a log-in (app/User Userlogin) as LoginActivity sends it. */
	public static String loginData(String phone, String password) throws Exception {
		return new org.json.JSONObject().put("username", "username").put("C_Phone", phone)
				.put("C_UserPassword", com.lannerel.utils.Md5Utils.getMd5Code(password, "UTF-8")).toString();
	}

	/** The user as the server keeps it: the data of its reply to a log-in, which the app does not keep. */
	public static org.json.JSONObject userOf(String phone, String password) throws Exception {
		return new org.json.JSONObject(call("app/User", "POST", loginData(phone, password), "Userlogin")).getJSONObject("data");
	}

	/** Logs a user in as LoginActivity does (app/User Userlogin, then SaveUtils); returns the user id. */
	public static String logIn(android.content.Context context, String phone, String password) throws Exception {
		org.json.JSONObject user = userOf(phone, password);
		com.lannerel.utils.SaveUtils.SaveLoginCid(context, user.getString("c_ID"));
		com.lannerel.utils.SaveUtils.SavePic(context, user.getString("c_HeadUrl"));
		com.lannerel.utils.SaveUtils.SaveName(context, user.getString("c_NeekName"));
		com.lannerel.utils.SaveUtils.SavePersonUrl(context, user.getString("c_BackgroundImg"));
		return user.getString("c_ID");
	}

	/** A GET call to the replacement server from a test, as sendGet(..., "1") sends it (data + status in the query). */
	public static String get(String path, String data, String status) throws Exception {
		return get(path + "?data=" + URLEncoder.encode(data, "UTF-8") + "&status=" + status);
	}

	/**
	 * Makes an unpaid order of the user through the server's calls, as the cart and checkout do: a cart
	 * line of the goods in the colour (c_TagCode) and size (c_ID) given, ordered to the user's first
	 * address (one is saved when the user has none). Returns the order code.
	 */
	public static String newOrder(String userId, String goodId, String colour, String size, int number) throws Exception {
		org.json.JSONObject user = new org.json.JSONObject().put("C_UserId", userId);
		org.json.JSONArray addresses = new org.json.JSONObject(get("app/UserAddress", user.toString(), "useraddressByuserid"))
				.getJSONObject("data").getJSONArray("useraddressmodel");
		if (addresses.length() == 0) {
			call("app/UserAddress", "POST", new org.json.JSONObject(user.toString()).put("C_RecName", "李四").put("C_RecPhone", "13900000000")
					.put("C_Addr5_Oth", "北京市海淀区中关村大街1号").put("C_Email", "").toString(), "useraddresssave");
			addresses = new org.json.JSONObject(get("app/UserAddress", user.toString(), "useraddressByuserid"))
					.getJSONObject("data").getJSONArray("useraddressmodel");
		}
		String cart = new org.json.JSONObject(call("app/Car", "POST", new org.json.JSONObject(user.toString()).put("C_GoodId", goodId)
				.put("C_Number", String.valueOf(number)).put("yanse", colour).put("chima", size).toString(), "Carsave"))
				.getJSONObject("data").getString("c_ID");
		org.json.JSONObject line = new org.json.JSONObject().put("C_GoodId", goodId).put("C_Number", String.valueOf(number)).put("CarId", cart);
		org.json.JSONObject order = new org.json.JSONObject(call("app/Order", "POST", user.put("C_AddressId", addresses.getJSONObject(0)
				.getString("c_ID")).put("C_DiscountId", "").put("list", new org.json.JSONArray().put(line)).toString(), "Ordersave"));
		if (!"200".equals(order.getString("retString"))) {
			throw new IllegalStateException("could not order: " + order);
		}
		return order.getJSONObject("data").getString("c_OrderCode");
	}

	/** A GET of the replacement server from a test: path and query as the app sends them (e.g. "api/article?articleId=1"). */
	public static String get(String pathAndQuery) throws Exception {
		return new String(fetch(SERVER + pathAndQuery), "UTF-8");
	}

	/** The body that a GET of the address answers. */
	public static byte[] fetch(String url) throws Exception {
		try (java.io.InputStream in = new URL(url).openStream()) {
			return in.readAllBytes();
		}
	}

	/** The contrast of two colours as WCAG counts it, from 1 to 21: text reads clearly from 4.5. */
	public static double contrast(int a, int b) {
		float la = android.graphics.Color.luminance(a), lb = android.graphics.Color.luminance(b);
		return (Math.max(la, lb) + 0.05) / (Math.min(la, lb) + 0.05);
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

	/** A finger tap at (x, y) of v (down, up). */
	public static void tap(View v, float x, float y) {
		long t = android.os.SystemClock.uptimeMillis();
		v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
	}

	/**
	 * Swipes the row at position of a swipe-menu list to the left with a finger, then taps the button of
	 * the row's menu that shows the text.
	 */
	public static void swipeAndTapMenu(ListView list, int position, String button) throws Exception {
		until(3000, () -> list.getChildCount() > position - list.getFirstVisiblePosition());
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		float y = row.getTop() + row.getHeight() / 2f;
		float x = list.getWidth() - 10;
		long down = android.os.SystemClock.uptimeMillis();
		list.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 10; i++) {
			list.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + i * 10, android.view.MotionEvent.ACTION_MOVE,
					x - i * (list.getWidth() - 20) / 10f, y, 0));
		}
		list.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + 120, android.view.MotionEvent.ACTION_UP, 10, y, 0));
		run(100);
		assertTrue("the row did not open", row.getScrollX() > 0);
		View tap = findText(row, button);
		assertTrue("no " + button + " shown", tap != null && tap.isShown());
		tap.performClick();
	}

	/** The first TextView at or below v that shows the text, or null. */
	public static View findText(View v, String text) {
		if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = findText(((ViewGroup) v).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Taps the row at position of a list (its view as the adapter makes it). */
	public static void tapRow(AdapterView<?> list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position,
				list.getAdapter().getItemId(position));
	}

	/** The last view of a list's adapter: the footer that loads the next page when tapped. */
	public static View footer(ListView list) {
		return list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
	}

	/** How many tag pictures each goods cell of a grid shows in its own picture grid, e.g. "1,0,". */
	public static String tagPictureCounts(AdapterView<?> grid) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			AdapterView<?> pictures = grid.getAdapter().getView(i, null, grid).findViewById(R.id.lin_gridview);
			sb.append(pictures.getAdapter().getCount()).append(',');
		}
		return sb.toString();
	}

	/** Pulls a goods grid up at its end: the next page. */
	public static void pullUp(com.lannerel.selfview.freshGrideview.PullToRefreshGridView pull) throws InterruptedException {
		android.widget.GridView grid = pull.getRefreshableView();
		grid.setSelection(grid.getCount() - 1);
		for (int i = 0; i < 50 && grid.canScrollVertically(1); i++) {
			grid.scrollListBy(100);
			run(20);
		}
		run(100);
		drag(pull, -300);
		run(1000);
	}

	/** A field of each item of a list's own adapter (the one inside its header and footer wrapper). */
	public static List<String> items(ListView list, Function<Object, String> field) {
		ListAdapter a = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < a.getCount(); i++) {
			out.add(field.apply(a.getItem(i)));
		}
		return out;
	}

	/** The text of the TextView of the id in the screen. */
	public static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The text of the TextView of the id below root. */
	public static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** Fills the field of the id with the text. */
	public static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** A 200x200 PNG picture in even bands of the colours (0xRRGGBB), top to bottom. */
	public static byte[] png(int... rgb) throws Exception {
		java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(200, 200, java.awt.image.BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 200; x++) {
			for (int y = 0; y < 200; y++) {
				image.setRGB(x, y, rgb[y * rgb.length / 200]);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		javax.imageio.ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	/** Opens each screen with the colour preference empty, as StartActivity leaves it: each title bar stays black. */
	public static void opensBlackWithoutAColour(Intent... screens) throws Exception {
		org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("test", 0).edit().putString("color", "").commit();
		for (Intent screen : screens) {
			View top = launch(screen).findViewById(R.id.rely_top);
			org.junit.Assert.assertEquals(0xFF000000, ((android.graphics.drawable.ColorDrawable) top.getBackground()).getColor());
		}
	}

	/** A file: address that stands for a server call answering the reply (the query the app adds is ignored). */
	public static String reply(String json) throws Exception {
		java.io.File f = java.io.File.createTempFile("reply", ".json");
		f.deleteOnExit();
		java.nio.file.Files.write(f.toPath(), json.getBytes("UTF-8"));
		return f.toURI().toString();
	}
}
