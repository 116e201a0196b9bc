package com.umeng.socialize.weixin.view;

import android.app.Activity;

/** Stand-in for the share SDK's WeChat callback screen: a plain Activity, as no share leaves the app. */
public class WXCallbackActivity extends Activity {
}
