package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * Stand-in for the share SDK's share builder. It sends nothing anywhere: open() hands the share to
 * the listeners as done, with the first platform of the display list, so the app's callbacks run.
 */
public class ShareAction {
	private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
	private UMShareListener[] listeners = new UMShareListener[0];
	public String text, title, targetUrl;
	UMImage media;
	/** The share that open() handed on last, for a test to read. */
	public static ShareAction opened;

	public ShareAction(Activity activity) {
	}

	public ShareAction setDisplayList(SHARE_MEDIA... list) {
		displayList = list;
		return this;
	}

	public ShareAction withText(String text) {
		this.text = text;
		return this;
	}

	public ShareAction withTitle(String title) {
		this.title = title;
		return this;
	}

	public ShareAction withTargetUrl(String url) {
		targetUrl = url;
		return this;
	}

	public ShareAction withMedia(UMImage image) {
		media = image;
		return this;
	}

	public ShareAction setListenerList(UMShareListener... list) {
		listeners = list;
		return this;
	}

	public void open() {
		if (displayList.length == 0) {
			return;
		}
		opened = this;
		for (UMShareListener l : listeners) {
			if (l != null) {
				l.onResult(displayList[0]);
			}
		}
	}
}
