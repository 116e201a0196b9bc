/*
 * Shows the user agreement under a title bar tinted with the stored theme colour. The agree button
 * returns RESULT_OK with the extra ans="2" to the caller, while the back row finishes without
 * setting any result.
 */
package com.lannerel.detail.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannerel.BaseActivity;
import com.lannerel.R;

/**
 * 用户使用协议. Agreeing returns ans="2" to the registration screen; going back returns nothing,
 * so its checkbox stays as it was.
 */
public class XieYiActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout lin_back;
	private TextView tv_title;
	private RelativeLayout rely_top;
	private Button btn_agree;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xieyi);
		initView();
	}

	public void initView() {
		lin_back = (LinearLayout) findViewById(R.id.lin_back);
		lin_back.setOnClickListener(this);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("用户使用协议");
		rely_top = (RelativeLayout) findViewById(R.id.rely_top);
		// 主题色
		SharedPreferences share = getSharedPreferences("test", Context.MODE_PRIVATE);
		String sy = share.getString("color", "");
		// An empty colour preference falls back to black. Any other value must be a colour string
		// that Color.parseColor accepts.
		rely_top.setBackgroundColor(Color.parseColor(TextUtils.isEmpty(sy) ? "#000000" : sy));
		btn_agree = (Button) findViewById(R.id.btn_agree);
		btn_agree.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lin_back:
			// No result is set here, so the caller gets the default cancelled result with no data.
			finish();
			break;
		case R.id.btn_agree:
			Intent intent = new Intent();
			intent.putExtra("ans", "2");
			// The result has to be set before finish() for the calling activity to receive it in
			// onActivityResult.
			setResult(RESULT_OK, intent);
			finish();
			break;
		default:
			break;
		}
	}
}
