package com.umeng.socialize.media;

import android.content.Context;

/** Stand-in for the share SDK's shared picture: a picture address or a drawable id. */
public class UMImage {
	final String url;
	final int resource;

	public UMImage(Context context, String url) {
		this.url = url;
		this.resource = 0;
	}

	public UMImage(Context context, int resource) {
		this.url = null;
		this.resource = resource;
	}
}
