/*
 * Runs the phone sign-up screen over a blurred backdrop. One button sends a generated SMS code to
 * the typed number. The sign-up button checks the fields against that code before posting the
 * account. getMess runs on ThreadPool, keeps the code and the number it went to in code and
 * codePhone, and shows the send result on the UI thread. ZhuCe posts the phone and the MD5 of the
 * password on a worker thread and passes a non-empty reply to handler as message 17, which shows
 * the outcome and closes the screen on success.
 */
package com.lannerel.detail.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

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

public class ZhuCeActivity extends BaseActivity implements View.OnClickListener {

	private EditText edit_phone;
	private EditText edit_pass1;
	private EditText edit_pass2;
	private EditText edit_yanzheng;
	private Button btn_zhuce;
	private CheckBox checkbox;
	private ImageView iv_close;
	private Button btn_yanzheng;
	/**
	 * code holds the last generated SMS code and codePhone the number it was sent to; getMess sets
	 * both on a worker thread, and code stays empty until the first send.
	 */
	private String code = "", codePhone;
	private TextView tv_xieyi;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhuce);
		BlurBehind.getInstance().withAlpha(95).withFilterColor(Color.parseColor("#C0C0C0"))
				.setBackground(this);

		// initView runs after setContentView because each findViewById looks inside the layout
		// that call attached.
		initView();
	}

	public void initView() {
		checkbox=(CheckBox) findViewById(R.id.checkbox);
		iv_close=(ImageView) findViewById(R.id.iv_close);
		iv_close.setOnClickListener(this);
		btn_zhuce=(Button) findViewById(R.id.btn_zhuce);
		btn_zhuce.setOnClickListener(this);
		btn_yanzheng=(Button) findViewById(R.id.btn_yanzheng);
		btn_yanzheng.setOnClickListener(this);
		edit_phone=(EditText) findViewById(R.id.edit_phone);
		edit_pass1=(EditText) findViewById(R.id.edit_pass1);
		edit_pass2=(EditText) findViewById(R.id.edit_pass2);
		edit_yanzheng=(EditText) findViewById(R.id.edit_yanzheng);
		tv_xieyi=(TextView) findViewById(R.id.tv_xieyi);
		tv_xieyi.setOnClickListener(this);
	}


	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.iv_close:
			finish();
			
			break;
		case R.id.btn_yanzheng:
			//判断条件
			if (!MyUtils.HasString(edit_phone.getText().toString())) {
				MyUtils.ShowToast(this, "请输入手机号");
			} else {
				//倒计时 还有 发送验证码
				CountDownButtonHelper countDownButtonHelper=new CountDownButtonHelper(btn_yanzheng, "发送验证码", 60, 1);
				countDownButtonHelper.start();
				getMess();
			}
			break;
		case R.id.btn_zhuce:
			
			// Checks run in this order: the three text fields are filled, a code is typed, the
			// code and the phone match the last send, the agreement is ticked, the passwords are
			// equal. Only the first failure is shown. Example: a code sent to one number, followed
			// by a different number typed in, fails the match even with the right digits.
			if (MyUtils.HasString(edit_phone.getText().toString())&&MyUtils.HasString(edit_pass1.getText().toString())&&MyUtils.HasString(edit_pass2.getText().toString())) {
				if (!MyUtils.HasString(edit_yanzheng.getText().toString())) {
					MyUtils.ShowToast(this, "请输入验证码");
				}else {
					if (!code.equals(edit_yanzheng.getText().toString())
							|| !edit_phone.getText().toString().equals(codePhone)) {
						MyUtils.ShowToast(this, "请输入正确的验证码");
					}else {
						if (!checkbox.isChecked()) {
							MyUtils.ShowToast(this, "请先同意用户使用协议");
						} else {
							if (!edit_pass1.getText().toString().equals(edit_pass2.getText().toString())) {
								MyUtils.ShowToast(this, "两次输入的密码不同，请重新输入");
							} else {
								ZhuCe();
							}
						}
					}
				}
			
				
			}else {
				MyUtils.ShowToast(this, "请输入账号密码");

			}
			break;
		case R.id.tv_xieyi:
			intent = new Intent(this,XieYiActivity.class);
			startActivityForResult(intent, 1);
			break;
			

			default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 belongs to the agreement screen started from tv_xieyi. An "ans" extra of
		// "2" ticks the box, any other value or a missing extra unticks it, and a null Intent
		// leaves it as it is.
		if (requestCode == 1 && data != null) {
			String res = data.getStringExtra("ans");
			Log.i("TEST", "res-=-->" + res);
			if ("2".equals(res)) {
				checkbox.setChecked(true);
			}else {
				checkbox.setChecked(false);
			}
		}
	}

	
	/**
	 * 注册方法
	 */
	public void ZhuCe() {
		// The request runs off the UI thread, and its reply comes back through handler so that
		// views are only touched on the UI thread.
		ThreadPool.threadPool(new Runnable() {
			@Override
			public void run() {
				String url = HttpUrls.ZhUCE_URL;
				JSONObject json = new JSONObject();
				try {
					json.put("C_Phone", edit_phone.getText().toString());
					// The password goes out as Md5Utils' digest of its UTF-8 text, not as the
					// typed text.
					json.put("C_UserPassword",
							Md5Utils.getMd5Code(edit_pass1
									.getText().toString(), "UTF-8"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				String result = HttpUtils.getPost(url, json.toString(),
						"usersave");
				Log.i("TEST", "注册返回信息-=-=>" + result);
				// A null or empty reply sends no message, so the user then sees no toast at all.
				if (result != null && !"".equals(result)) {
					Message msg = handler.obtainMessage();
					msg.what = 17;
					msg.obj = result;
					handler.sendMessage(msg);
				}
			}
		});
	}
	/**
	 * 短信
	 */
	public void getMess() {
		ThreadPool.threadPool(new Runnable() {
			@Override
			public void run() {
			// The phone is read at send time, so editing the field afterwards makes the codePhone
			// comparison in onClick fail.
			code=generateCode(6);
			codePhone=edit_phone.getText().toString();
				String result=YunZhiXun.sendVerificationCode("YOUR_ACCOUNT_SID",
						"YOUR_AUTH_TOKEN", "YOUR_APP_ID", code+",30", codePhone, "28083");
				Log.i("TEST", result);
				try {
					JSONObject json = new JSONObject(result);

				
				// Only a respCode of "000000" shows the sent toast; a reply that is not valid JSON
				// lands in the catch and shows nothing.
				final String respCode=json.optJSONObject("resp").optString("respCode");
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						if("000000".equals(respCode)){
							MyUtils.ShowToast(ZhuCeActivity.this, "短信已经发送");
						}else{
							MyUtils.ShowToast(ZhuCeActivity.this, "短信发送失败");
						}
					}
				});
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
		}});
	}
	
	/**
	 * Builds a string of length characters, each a digit from SecureRandom.nextInt(9), so 0 to 8.
	 * generateCode(6) gives six digits such as "305182".
	 */
	public String generateCode(int length) {
	    StringBuffer sb = new StringBuffer();
	    SecureRandom rd = new SecureRandom();
	    
	    for(int i = 0; i < length; i++) {
	        sb.append(rd.nextInt(9));
	    }
	    
	    return new String(sb);
	}
	

	/**
	 * Created during construction, so it handles messages on the main thread. IsNetSuccess turns
	 * the reply into a status string: "200" shows success and closes the screen, "400" reports the
	 * number as already taken, and anything else shows the failure toast.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			final String result = (String) msg.obj;
			final String code = MyUtils.IsNetSuccess(result);
			switch (msg.what) {
			case 17:// 注册
				if ("200".equals(code)) {
					MyUtils.ShowToast(ZhuCeActivity.this,"注册成功");
					finish();
				} else if ("400".equals(code)) {
					MyUtils.ShowToast(ZhuCeActivity.this,"该账号已经注册过");
				} else {
					MyUtils.ShowToast(ZhuCeActivity.this,"登录失败，请检查网络连接");
				}
				break;
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		finish();
	}


}
