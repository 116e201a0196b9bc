/*
 * Lets a user reset a password by phone. The verify button generates a six-digit code on a pool
 * thread, texts it through YunZhiXun, and records the code and the phone it went to. The submit
 * button checks that all fields are filled, that the typed code and phone match those records, and
 * that both passwords agree. Only then does ChangePass send the phone and the MD5 of the new
 * password as a PUT on a pool thread. Any non-empty reply goes to the handler, which toasts by
 * status and closes the screen on 200.
 */
package com.lannerel.detail.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.lannerel.BaseActivity;
import com.lannerel.R;
import com.lannerel.utils.CountDownButtonHelper;
import com.lannerel.utils.HttpUrls;
import com.lannerel.utils.HttpUtils;
import com.lannerel.utils.Md5Utils;
import com.lannerel.utils.MyUtils;
import com.lannerel.utils.ThreadPool;
import com.lannerel.utils.YunZhiXun;

import java.security.SecureRandom;

import org.json.JSONException;
import org.json.JSONObject;

import com.faradaj.blurbehind.BlurBehind;

/**
 * 忘记密码界面
 */
public class ForgetPassActivity extends BaseActivity implements
		android.view.View.OnClickListener {
	private ImageView iv_close;
	private Button btn_zhuce, btn_yanzheng;
	/**
	 * code starts empty and codePhone null, so submitting before getMess has run always fails the
	 * code check: the input must be non-empty, so it can never equal "", and equals(null) is
	 * false.
	 */
	private String code = "", codePhone;
	private EditText edit_phone, edit_pass1, edit_pass2, edit_yanzheng;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forgetpass);
		BlurBehind.getInstance().withAlpha(95).withFilterColor(Color.parseColor("#C0C0C0")).setBackground(this);
		initView();
	}

	public void initView() {
		iv_close = (ImageView) findViewById(R.id.iv_close);
		iv_close.setOnClickListener(this);
		btn_zhuce = (Button) findViewById(R.id.btn_zhuce);
		btn_zhuce.setOnClickListener(this);
		btn_yanzheng = (Button) findViewById(R.id.btn_yanzheng);
		btn_yanzheng.setOnClickListener(this);

		edit_phone = (EditText) findViewById(R.id.edit_phone);
		edit_pass1 = (EditText) findViewById(R.id.edit_pass1);
		edit_pass2 = (EditText) findViewById(R.id.edit_pass2);
		edit_yanzheng = (EditText) findViewById(R.id.edit_yanzheng);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_close:
			finish();
			break;
		case R.id.btn_yanzheng:
			// 发送验证码
			if (!MyUtils.HasString(edit_phone.getText().toString())) {
				MyUtils.ShowToast(this, "请输入手机号");
			} else {
				// The countdown starts as soon as a phone is entered, before the SMS result is
				// known, so it runs even when sending fails.
				CountDownButtonHelper helper = new CountDownButtonHelper(
						btn_yanzheng, "发送验证码", 60, 1);
				helper.start();
				getMess();
			}
			break;
		case R.id.btn_zhuce:
			if (!MyUtils.HasString(edit_phone.getText().toString())
					|| !MyUtils.HasString(edit_pass1.getText().toString())
					|| !MyUtils.HasString(edit_pass2.getText().toString())) {
				MyUtils.ShowToast(this, "请输入账号密码");
			} else if (!MyUtils.HasString(edit_yanzheng.getText().toString())) {
				MyUtils.ShowToast(this, "请输入验证码");
			} else if (!code.equals(edit_yanzheng.getText().toString())
					|| !edit_phone.getText().toString().equals(codePhone)) {
				MyUtils.ShowToast(this, "请输入正确的验证码");
			} else if (!edit_pass1.getText().toString()
					.equals(edit_pass2.getText().toString())) {
				MyUtils.ShowToast(this, "两次输入的密码不同，请重新输入");
			} else {
				ChangePass();
			}
			break;
		}
	}

	/**
	 * 修改密码
	 */
	public void ChangePass() {
		ThreadPool.threadPool(new Runnable() {
			@Override
			public void run() {

				String url = HttpUrls.ZhUCE_URL;
				JSONObject json = new JSONObject();
				try {
					json.put("C_Phone", edit_phone.getText().toString());
					// Only the hashed password leaves the device; the confirmation field is used
					// just for the local comparison.
					json.put("C_UserPassword", Md5Utils.getMd5Code(edit_pass1.getText()
							.toString(), "UTF-8"));

				} catch (JSONException e) {
					e.printStackTrace();
				}

				String result = HttpUtils.getPut(url, json.toString(),
						"userupdate");

				Log.i("TEST", "修改密码返回信息-=-=>" + result);

				// A null or empty reply sends no message, so the user sees no toast at all in that
				// case.
				if (result != null && !"".equals(result)) {
					Message msg = handler.obtainMessage();
					msg.what = SUCCESS_CHANGCODE;
					msg.obj = result;
					handler.sendMessage(msg);
				}
			}
		});
	}

	private static final int SUCCESS_CHANGCODE = 17;

	Handler handler = new Handler() {

		public void handleMessage(android.os.Message msg) {

			String result = (String) msg.obj;
			// This local code shadows the verification-code field; it holds the status returned by
			// IsNetSuccess, for example "200" or "400".
			String code = MyUtils.IsNetSuccess(result);

			switch (msg.what) {
			case SUCCESS_CHANGCODE:
				if ("200".equals(code)) {
					MyUtils.ShowToast(ForgetPassActivity.this, "修改成功");
					finish();

				} else if ("400".equals(code)) {
					MyUtils.ShowToast(ForgetPassActivity.this, "该账号尚未注册");
				} else {
					MyUtils.ShowToast(ForgetPassActivity.this, "登录失败，请检查网络连接");
				}
				break;
			}

		};
	};

	/**
	 * 获取验证码
	 */
	public void getMess() {

		ThreadPool.threadPool(new Runnable() {
			@Override
			public void run() {
				// These fields are written on the pool thread and read later by onClick on the UI
				// thread.
				code = generateCode(6);
				codePhone = edit_phone.getText().toString();
				String result = YunZhiXun.sendVerificationCode(
						"YOUR_ACCOUNT_SID",
						"YOUR_AUTH_TOKEN",
						"YOUR_APP_ID", code + ",30",
						codePhone, "28083");
				Log.i("TEST", result);

				try {
					JSONObject json = new JSONObject(result);
					JSONObject resp = json.optJSONObject("resp");
					final String respCode = resp.optString("respCode");

					// Toasts must be shown on the UI thread, hence runOnUiThread; only a respCode
					// of "000000" is reported as sent.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {

							if ("000000".equals(respCode)) {
								MyUtils.ShowToast(ForgetPassActivity.this, "短信已经发送");
							} else {
								MyUtils.ShowToast(ForgetPassActivity.this, "短信发送失败");
							}

						}
					});


				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		});
	}

	// 随机产生验证码
	public String generateCode(final int codeLength) {
		StringBuffer sb = new StringBuffer();
		SecureRandom rd = new SecureRandom();
		// Each pass appends one digit from 0 to 9, so a length of 6 yields a string such as
		// "042917", with leading zeros kept.
		for (int i = 0; i < codeLength; i++) {
			sb.append(rd.nextInt(10));
		}
		return new String(sb);
	}

}
