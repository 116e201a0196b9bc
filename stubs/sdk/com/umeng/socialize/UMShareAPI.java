package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

/** Stand-in for the share SDK's result hub: the stand-in ShareAction reports at once, so results need no forwarding. */
public class UMShareAPI {
	private static final UMShareAPI INSTANCE = new UMShareAPI();

	public static UMShareAPI get(Context context) {
		return INSTANCE;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
