package com.umeng.socialize;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the share SDK's platform settings: it keeps the keys the app sets, nothing else. */
public class PlatformConfig {
	static final Map<String, String[]> KEYS = new HashMap<String, String[]>();

	public static void setWeixin(String appId, String appSecret) {
		KEYS.put("WEIXIN", new String[] {appId, appSecret});
	}

	public static void setSinaWeibo(String key, String secret) {
		KEYS.put("SINA", new String[] {key, secret});
	}

	public static void setQQZone(String appId, String appKey) {
		KEYS.put("QQ", new String[] {appId, appKey});
	}
}
