package com.umeng.socialize.bean;

/** Stand-in for the share SDK's platform list: the platforms the app names. */
public enum SHARE_MEDIA {
	SINA, QQ, QZONE, WEIXIN, WEIXIN_CIRCLE
}
