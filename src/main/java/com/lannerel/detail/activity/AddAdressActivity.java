/*
 * Lets the user enter a delivery address and submit it to the server. initView wires the views and
 * tints the header from saved preferences. Tapping save checks the required fields and then calls
 * getCommit. That method builds a JSON body on a pool thread, posts it, and hands any non-empty
 * reply to the handler. On the main thread, the handler finishes the screen when the reply code is
 * "200" and otherwise shows a failure toast.
 */
package com.lannerel.detail.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannerel.BaseActivity;
import com.lannerel.R;
import com.lannerel.person.activity.IdentiActivity;
import com.lannerel.utils.HttpUrls;
import com.lannerel.utils.HttpUtils;
import com.lannerel.utils.MyUtils;
import com.lannerel.utils.SaveUtils;
import com.lannerel.utils.ThreadPool;

import org.json.JSONException;
import org.json.JSONObject;

public class AddAdressActivity extends BaseActivity implements View.OnClickListener {

	private EditText edit_name;
	private EditText edit_phone;
	private EditText edit_email;
	private EditText edit_adress;
	private Button btn_next;
	private Button btn_save;
	private LinearLayout lin_back;
	private TextView tv_title;
	
	
	private RelativeLayout rely_top;
	String mColor = "#000000";
	/**
	 * pColor holds the resolved header color and mColor is set from it, so both end up holding the
	 * same string.
	 */
	String pColor = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addadress);
		 initView();
	}
	public void initView() {
		
		lin_back = (LinearLayout) findViewById(R.id.lin_back);
		lin_back.setOnClickListener(this);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("添加收货地址");
		
		btn_save = (Button) findViewById(R.id.btn_save);
		btn_save.setOnClickListener(this);
		
		btn_next = (Button) findViewById(R.id.btn_next);
		btn_next.setOnClickListener(this);
		
		edit_name = (EditText) findViewById(R.id.edit_name);
		edit_phone = (EditText) findViewById(R.id.edit_phone);
		edit_email = (EditText) findViewById(R.id.edit_email);
		edit_adress = (EditText) findViewById(R.id.edit_adress);
		
		rely_top = (RelativeLayout) findViewById(R.id.rely_top);
		// The header color comes from the "color" entry in the "test" preferences, such as
		// "#FF0000"; while that entry is empty the "#000000" default stays.
		SharedPreferences shareA = getSharedPreferences("test", Context.MODE_PRIVATE); 
		 String sy  = shareA.getString("color","");
		 Log.e("0000传递的颜色","msg" + sy);
		 pColor = TextUtils.isEmpty(sy) ? "#000000" : sy;
		 mColor = pColor;
		// Color.parseColor throws IllegalArgumentException if the stored string is not a color it
		// recognizes, so a malformed saved value fails here.
		rely_top.setBackgroundColor(Color.parseColor(mColor));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_save:
			// Only address, name and phone must pass MyUtils.HasString before sending; email is
			// optional and goes out as typed, even empty.
			if(MyUtils.HasString(edit_adress.getText().toString())&&MyUtils.HasString(edit_name.getText().toString())&&MyUtils.HasString(edit_phone.getText().toString())){
				getCommit();
			}else {
				MyUtils.ShowToast(this, "请完整填写必填信息");
			}
			
			
			break;
		case R.id.btn_next:
			// Opens IdentiActivity with no extras and keeps this screen on the back stack, so
			// entered text is not sent anywhere.
			startActivity(new Intent(this,IdentiActivity.class));
			break;

		case R.id.lin_back:
			finish();
			break;

		}

	}
	
	/**
	 * 添加收货地址
	 */
	public void getCommit() {

		// The request runs off the main thread; the result returns only through the handler,
		// because views may be changed only on the main thread.
		ThreadPool.threadPool(new Runnable() {

			@Override
			public void run() {

				String url = HttpUrls.ADD_ADRESS_URL;// 请求的地址

				// 添加请求参数

				JSONObject json = new JSONObject();
				// If a put throws, the trace is printed and the request still goes out with
				// whichever keys were added before the failure.
				try {
					json.put("C_UserId",
							SaveUtils.getLoginCid(AddAdressActivity.this));
					json.put("C_RecName", edit_name.getText().toString());
					json.put("C_RecPhone", edit_phone.getText().toString());
					json.put("C_Addr5_Oth", edit_adress.getText().toString());
					json.put("C_Email", edit_email.getText().toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}

				Log.i("TEST", "-=--=->" + json);

				String result = HttpUtils.getPost(url, json.toString(),
						"useraddresssave");

				Log.i("TEST", "添加收货地址返回的信息-=--=->" + result);

				// A null or empty reply sends no message, so the user sees no toast and the screen
				// stays open.
				if (result != null && !"".equals(result)) {

					Message msg = handler.obtainMessage();
					// 17 is the only message code the handler acts on.
					msg.what = 17;
					msg.obj = result;
					handler.sendMessage(msg);
				}
			}
		});

	}

	/**
	 * 接口数据回传
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			// 请求返回的结果
			String result = (String) msg.obj;

			// The reply code is extracted before the switch, for every message type.
			String code = MyUtils.IsNetSuccess(result);

			switch (msg.what) {
			case 17:
				// Any code other than "200", including a null result from IsNetSuccess, shows the
				// failure toast and leaves the form filled in.
				if ("200".equals(code)) {
					MyUtils.ShowToast(AddAdressActivity.this, "添加地址成功");
					finish();
				}else{
					MyUtils.ShowToast(AddAdressActivity.this, "添加地址失败，请检查网络连接");
				}

				break;
			}

		}

	};
}
