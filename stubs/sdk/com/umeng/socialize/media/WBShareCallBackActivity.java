package com.umeng.socialize.media;

import android.app.Activity;

/** Stand-in for the share SDK's Weibo callback screen: a plain Activity, as no share leaves the app. */
public class WBShareCallBackActivity extends Activity {
}
