/*
 * Makes links clicked in a WebView load inside that same WebView rather than leave it.
 */
package com.lannerel.communicate.detail.Activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class webViewClient extends WebViewClient {
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url); // 点击链接时在本 WebView 内打开
		return true;
	}
}
