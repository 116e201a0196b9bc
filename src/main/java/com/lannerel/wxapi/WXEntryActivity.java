package com.lannerel.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

// Entry point that the WeChat SDK calls back into; all handling is inherited from Umeng.
public class WXEntryActivity extends WXCallbackActivity {
}
