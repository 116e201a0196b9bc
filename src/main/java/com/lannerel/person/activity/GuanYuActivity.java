/*
 * Shows the about screen: a titled top bar tinted with the stored theme color, a back button that
 * closes the screen, and a line that joins the app label with its version name.
 */
package com.lannerel.person.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannerel.BaseActivity;
import com.lannerel.R;

/**
 * 关于: the app's name and version.
 */
public class GuanYuActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout lin_back;
	private TextView tv_title;
	private RelativeLayout rely_top;
	private TextView tv_version;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guanyu);
		initView();
	}

	public void initView() {
		lin_back = (LinearLayout) findViewById(R.id.lin_back);
		lin_back.setOnClickListener(this);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("关于");
		rely_top = (RelativeLayout) findViewById(R.id.rely_top);
		// 主题色
		SharedPreferences share = getSharedPreferences("test", Context.MODE_PRIVATE);
		String color = share.getString("color", "");
		// An empty stored color falls back to black; any other value goes to Color.parseColor
		// unchanged, so it must be in a form that method accepts, such as "#FF8800".
		rely_top.setBackgroundColor(Color.parseColor("".equals(color) ? "#000000" : color));
		tv_version = (TextView) findViewById(R.id.tv_version);
		// If the package lookup fails, the version stays empty, so the label ends with a bare "V".
		String version = "";
		try {
			version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		tv_version.setText(getApplicationInfo().loadLabel(getPackageManager()) + "  V" + version);
	}

	@Override
	public void onClick(View v) {
		// Only the back area is handled; a click from any other view ID is ignored.
		switch (v.getId()) {
		case R.id.lin_back:
			finish();
			break;
		default:
			break;
		}
	}
}
