package com.lannerel;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lannerel.utils.SaveUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * A shopper of the cart, checkout and address tests: a user of its own, registered through the
 * replacement server and logged in the way LoginActivity leaves the app, so the tests change no
 * seed rows that other tests read.
 */
public class Shopper {
	private static int count;

	public final String id;
	public final String phone;

	private Shopper(String id, String phone) {
		this.id = id;
		this.phone = phone;
	}

	/** Registers a new user with a phone of its own, logs in as it and sets a title colour. */
	public static Shopper login(Context context) throws Exception {
		String phone = "139" + String.format("%08d", (System.currentTimeMillis() / 10 + ++count) % 100000000L);
		String password = "e10adc3949ba59abbe56e057f20f883e";
		ok(AppRun.call("app/User", "POST",
				"{\"C_Phone\":\"" + phone + "\",\"C_UserPassword\":\"" + password + "\"}", "usersave"));
		String reply = ok(AppRun.call("app/User", "POST", "{\"username\":\"username\",\"C_Phone\":\"" + phone
				+ "\",\"C_UserPassword\":\"" + password + "\"}", "Userlogin"));
		String id = new JSONObject(reply).getJSONObject("data").getString("c_ID");
		SaveUtils.SaveLoginCid(context, id);
		// the side tag's colour that SelectActivity saves for the title bars
		context.getSharedPreferences("test", Context.MODE_PRIVATE).edit().putString("color", "#2E5E8C").commit();
		return new Shopper(id, phone);
	}

	/** Puts a good in this user's cart with colour (c_TagCode) and size (norm c_ID), as the goods page does. */
	public void addToCart(String goodId, int number, String colour, String size) throws Exception {
		ok(AppRun.call("app/Car", "POST", "{\"C_GoodId\":\"" + goodId + "\",\"C_UserId\":\"" + id
				+ "\",\"C_Number\":\"" + number + "\",\"yanse\":\"" + colour + "\",\"chima\":\"" + size + "\"}", "Carsave"));
	}

	/** Saves an address of this user (the first one becomes the default). */
	public void addAddress(String name, String phone, String address) throws Exception {
		ok(AppRun.call("app/UserAddress", "POST", "{\"C_UserId\":\"" + id + "\",\"C_RecName\":\"" + name
				+ "\",\"C_RecPhone\":\"" + phone + "\",\"C_Addr5_Oth\":\"" + address + "\",\"C_Email\":\"\"}",
				"useraddresssave"));
	}

	/** The reply of a GET call in the app's form (?data=<json>&status=<status>). */
	public static JSONObject get(String path, String data, String status) throws Exception {
		URL url = new URL(AppRun.SERVER + path + "?data=" + URLEncoder.encode(data, "UTF-8") + "&status=" + status);
		HttpURLConnection c = (HttpURLConnection) url.openConnection();
		try (BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream(), "UTF-8"))) {
			return new JSONObject(in.readLine());
		}
	}

	static String ok(String reply) throws Exception {
		if (!"200".equals(new JSONObject(reply).optString("retString"))) {
			throw new IllegalStateException(reply);
		}
		return reply;
	}

	/** Swipes a row of a swipe-menu list to the left with a finger and taps its first menu button. */
	public static void swipeAndTapMenu(ListView list, int position) throws Exception {
		AppRun.until(3000, () -> list.getChildCount() > position);
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		float y = row.getTop() + row.getHeight() / 2f;
		float x = list.getWidth() - 10;
		long down = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int step = 1; step <= 10; step++) {
			list.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 10, MotionEvent.ACTION_MOVE,
					x - step * 25, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(down, down + 120, MotionEvent.ACTION_UP, x - 250, y, 0));
		// the row's menu sits right of the row's own view, its buttons side by side
		ViewGroup menu = (ViewGroup) ((ViewGroup) row).getChildAt(1);
		if (row.getScrollX() == 0) {
			throw new IllegalStateException("the row did not open");
		}
		menu.getChildAt(0).performClick();
	}
}
