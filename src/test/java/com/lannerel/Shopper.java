package com.lannerel;

import android.content.Context;

import org.json.JSONObject;

/**
 * A shopper of the cart, checkout and address tests: a user of its own, registered through the
 * replacement server and logged in the way LoginActivity leaves the app, so the tests change no
 * seed rows that other tests read.
 */
public class Shopper {
	public final String id;
	public final String phone;

	private Shopper(String id, String phone) {
		this.id = id;
		this.phone = phone;
	}

	/** Registers a new user with a phone of its own, logs in as it and sets a title colour. */
	public static Shopper login(Context context) throws Exception {
		String phone = AppRun.newUser("123456");
		String id = AppRun.logIn(context, phone, "123456");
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

	static String ok(String reply) throws Exception {
		if (!"200".equals(new JSONObject(reply).optString("retString"))) {
			throw new IllegalStateException(reply);
		}
		return reply;
	}
}
