/*
 * Collects a phone number and password, posts them from a pool thread to the login endpoint, and
 * handles the reply on the main thread through a Handler using message code 17. On success the
 * parsed user's id, avatar, nickname and background image are saved, a broadcast is sent and the
 * screen closes; otherwise a toast reports a wrong phone or password. The screen sits over a
 * blurred, gray-tinted background, and its forgot-password and register links run the blur again
 * before starting their screens without animation.
 */
package com.lannerel.detail.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannerel.BaseActivity;
import com.lannerel.R;
import com.lannerel.java.Bean.LoginBean;
import com.lannerel.utils.HttpUrls;
import com.lannerel.utils.HttpUtils;
import com.lannerel.utils.JsonPara;
import com.lannerel.utils.Md5Utils;
import com.lannerel.utils.MyUtils;
import com.lannerel.utils.SaveUtils;
import com.lannerel.utils.ThreadPool;

import org.json.JSONException;
import org.json.JSONObject;

import com.faradaj.blurbehind.BlurBehind;
import com.faradaj.blurbehind.OnBlurCompleteListener;

public class LoginActivity extends BaseActivity implements View.OnClickListener{
	private ImageView iv_close;
	private CheckBox iv_pass;
	private TextView tv_login,tv_forget;
	private Button btn_login;
	private EditText edit_phone,edit_pass;
	private LoginBean loginBean=new LoginBean();
	/**
	 * Created with the activity on the main thread, so handleMessage runs there and may touch
	 * views; the worker in Login only hands it the raw response string.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			String result = (String) msg.obj;
			// The status code is pulled from the response before the switch, so it is computed for
			// every message, whatever its what value.
			String code = MyUtils.IsNetSuccess(result);
			switch (msg.what) {
			case 17:
				// Only the exact string "200" counts as success; any other code, including null,
				// takes the error branch.
				if ("200".equals(code)) {
					loginBean=JsonPara.getLogin(result);
					SaveUtils.SaveLoginCid(LoginActivity.this,loginBean.getC_ID());
					SaveUtils.SavePic(LoginActivity.this,loginBean.getC_HeadUrl());
					SaveUtils.SaveName(LoginActivity.this,loginBean.getC_NeekName());
					SaveUtils.SavePersonUrl(LoginActivity.this,loginBean.getC_BackgroundImg());
					Intent intent = new Intent();
					// The action string is used as written; the intent carries no extras, only the
					// action.
					intent.setAction("geren");
					sendBroadcast(intent);
					finish();

				} else {
					MyUtils.ShowToast(LoginActivity.this, "手机号或密码错误");
				}
				break;

			default:
				break;
			}
		}

	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		// Applied after setContentView, with alpha 95 and a light gray filter color over the
		// blurred background.
		BlurBehind.getInstance()
				.withAlpha(95)
				.withFilterColor(Color.parseColor("#C0C0C0"))
				.setBackground(this);
		initView();
	}
	public void initView(){
		iv_close=(ImageView)findViewById(R.id.iv_close);
		iv_close.setOnClickListener(this);
		iv_pass=(CheckBox)findViewById(R.id.iv_pass);
		iv_pass.setOnClickListener(this);
		tv_login=(TextView)findViewById(R.id.tv_login);
		tv_login.setOnClickListener(this);
		tv_forget=(TextView)findViewById(R.id.tv_forget);
		tv_forget.setOnClickListener(this);
		btn_login=(Button)findViewById(R.id.btn_login);
		btn_login.setOnClickListener(this);
		edit_phone=(EditText)findViewById(R.id.edit_phone);
		edit_pass=(EditText)findViewById(R.id.edit_pass);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_close:
			finish();
			break;
		case R.id.iv_pass:
			// Checked sets the field to masked password input; unchecked sets it to visible
			// password input.
			if (iv_pass.isChecked()) {//选中状态
				edit_pass.setInputType(InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_PASSWORD);
				Log.i("TEST", "--------------可见");
			} else {
				edit_pass.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD); // 设置为可见密码
				Log.i("TEST", "--------------可见");
			}
			break;
		case R.id.btn_login:
			// Both fields must pass MyUtils.HasString before any request is made; otherwise a
			// toast asks for account and password.
			if (MyUtils.HasString(edit_phone.getText().toString())
					&& MyUtils.HasString(edit_pass.getText().toString())) {
				Login();
			} else {
				MyUtils.ShowToast(this, "请输入账号密码");
			}
			break;
		case R.id.tv_forget:
			// The next screen is started only from the completion callback, after the blur has
			// finished.
			BlurBehind.getInstance().execute(this,
					new OnBlurCompleteListener() {
						@Override
						public void onBlurComplete() {
							Intent intent = new Intent(LoginActivity.this,
									ForgetPassActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
							startActivity(intent);
						}
					});
			break;
			case R.id.tv_login:
				BlurBehind.getInstance().execute(this,
						new OnBlurCompleteListener() {
							@Override
							public void onBlurComplete() {
								Intent intent = new Intent(LoginActivity.this,
										ZhuCeActivity.class);
								intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
								startActivity(intent);
							}
						});
			break;
		default:
			break;
		}
	}
	/**
	 * Runs the request on a pool thread because the HTTP post blocks; the two EditText values are
	 * read on that thread when the task runs.
	 */
	public void Login(){
		ThreadPool.threadPool(new Runnable(){
			@Override
			public void run() {
				String url=HttpUrls.LOGIN_URL;
				JSONObject json = new JSONObject();
				// A JSONException is only logged, and the post still goes out with whatever fields
				// were added before it.
				try {
					json.put("username","username");
					json.put("C_Phone", edit_phone.getText().toString());
					// The password is sent as the MD5 hash of its UTF-8 text.
					json.put("C_UserPassword",Md5Utils.getMd5Code(edit_pass.getText().toString(), "UTF-8"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				String result = HttpUtils.getPost(url, json.toString(),"Userlogin");
				Log.i("TEST", "登录返回信息-=-=>"+result);
				// A null or empty response sends no message, so in that case the user sees neither
				// success nor an error toast.
				if (result != null && !"".equals(result)) {
					Message msg = handler.obtainMessage();
					msg.what = 17;
					msg.obj = result;
					handler.sendMessage(msg);
				}
			}		
		});
	}
	
	
}
