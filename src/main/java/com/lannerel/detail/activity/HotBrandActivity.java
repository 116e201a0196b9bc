/*
 * Shows a screen titled 折扣专区 whose header takes the colour saved under "color" in the "test"
 * preferences, and whose back button closes it. initView runs once from onCreate; it reads the
 * colour and sets it on rely_top.
 */
package com.lannerel.detail.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannerel.BaseActivity;
import com.lannerel.R;

/**
 * 折扣专区
 */
public class HotBrandActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout lin_back;

	private TextView tv_title;

	String mColor = "#000000";
	String pColor = null;
	private RelativeLayout rely_top;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hotbrand);
		initView();
	}

	public void initView() {
		lin_back = (LinearLayout) findViewById(R.id.lin_back);
		lin_back.setOnClickListener(this);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("折扣专区");
		rely_top = (RelativeLayout) findViewById(R.id.rely_top);
		// Reads the same "test"/"color" preference as the goods list; black while it is empty.
		SharedPreferences my = getSharedPreferences("test", Context.MODE_PRIVATE);
		String sy = my.getString("color", "");
		Log.e("0000传递的颜色", "msg" + sy);
		pColor = TextUtils.isEmpty(sy) ? "#000000" : sy;
		mColor = pColor;
		rely_top.setBackgroundColor(Color.parseColor(mColor));
	}

	@Override
	public void onClick(View v) {
		// The back button is the only view given this listener, so any other id does nothing.
		switch (v.getId()) {
		case R.id.lin_back:
			finish();
			break;
		default:
			break;
		}
	}
}
