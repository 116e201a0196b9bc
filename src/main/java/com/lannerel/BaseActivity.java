package com.lannerel;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;

/**
 * 所有页面的基类: 持有一个共用的加载对话框
 */
public class BaseActivity extends Activity {
	/**
	 * Created in onCreate, so subclasses may show it right after super.onCreate().
	 */
	protected ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle("提示");
		progressDialog.setMessage("加载中");
		progressDialog.setCancelable(true);
	}
}
