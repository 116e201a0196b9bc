package cn.jpush.android.api;

import android.content.Context;

/**
 * Stand-in for the push SDK's entry point, which no registry serves. It registers with no push
 * service: it only remembers the settings the app gives it.
 */
public class JPushInterface {
	private static boolean debugMode;
	private static Context context;

	public static void setDebugMode(boolean debug) {
		debugMode = debug;
	}

	public static void init(Context ctx) {
		context = ctx.getApplicationContext();
	}
}
