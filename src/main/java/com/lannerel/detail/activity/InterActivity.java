/*
 * Shows a web page whose address arrives in the "url" intent extra, inside a WebView under a
 * header bar tinted with the theme color saved in the "test" preferences. onCreate reads the extra
 * before initView, which finds the views, applies the color, configures and loads the WebView, and
 * makes the back control close the screen.
 */
package com.lannerel.detail.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lannerel.BaseActivity;
import com.lannerel.R;

public class InterActivity extends BaseActivity {
	private WebView wv;
	private String url;
	private LinearLayout lin_back;
	private RelativeLayout rely_top;
	private String title;
	String mColor = "#000000";
	String pColor = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_inter);
		// Read before initView, which passes this value straight to loadUrl.
		url = getIntent().getStringExtra("url");
		initView();
	}



	public void initView() {
		lin_back = (LinearLayout) findViewById(R.id.lin_back);
		wv = (WebView) findViewById(R.id.wb_view);
		rely_top = (RelativeLayout) findViewById(R.id.rely_top);
		// 取出保存主题色的值
		SharedPreferences share = getSharedPreferences("test",
				Context.MODE_PRIVATE);
		String sy = share.getString("color", "");
		Log.e("0000传递的颜色", "msg" + sy);

		// An empty or missing saved color falls back to black; a non-empty value must be a form
		// Color.parseColor accepts, such as "#3F51B5", or parseColor throws.
		pColor = TextUtils.isEmpty(sy) ? "#000000" : sy;
		mColor = pColor;
		rely_top.setBackgroundColor(Color.parseColor(mColor));
		WebSettings webSettings = wv.getSettings();
		webSettings.setUseWideViewPort(true);//将图片调整到适合webview的大小
		webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
		webSettings.setJavaScriptEnabled(true);// 开启JavaScript支持
		webSettings.setBuiltInZoomControls(true);// 设置显示缩放按钮
		webSettings.setSupportZoom(true);// 支持缩放
		wv.requestFocusFromTouch();
		wv.loadUrl(url);// 加载需要显示的网页
		// Returning true after loading the link in this same view keeps every followed link inside
		// the WebView instead of handing it to another app.
		wv.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);// 载入网页
				return true;
			}
		});
		lin_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
