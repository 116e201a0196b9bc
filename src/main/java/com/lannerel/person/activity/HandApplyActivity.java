/*
 * Collects a writer application (name, phone, mail, link and description) and submits it with the
 * signed-in user's ID. Pressing the commit button checks that four of the fields are filled, then
 * getCommit sends a PUT on a pool thread and posts message 17 to handler. The handler shows a
 * success toast and closes the screen, or shows a failure toast. The header colour comes from the
 * stored "color" preference, as in the other screens.
 */
package com.lannerel.person.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannerel.BaseActivity;
import com.lannerel.R;
import com.lannerel.utils.HttpUrls;
import com.lannerel.utils.HttpUtils;
import com.lannerel.utils.MyUtils;
import com.lannerel.utils.SaveUtils;
import com.lannerel.utils.ThreadPool;

import org.json.JSONException;
import org.json.JSONObject;

public class HandApplyActivity extends BaseActivity implements OnClickListener {
	private ImageView iv_back;
	private TextView tv_title;
	private Button btn_commit;
	private EditText edit_name, edit_phone, edit_mail, edit_lianjie, edit_descro;
	private RelativeLayout rely_top;
	String mColor = "#000000";
	String pColor = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_handapply);
		initView();
	}

	public void initView() {
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("写手申请");

		edit_name = (EditText) findViewById(R.id.edit_name);
		edit_phone = (EditText) findViewById(R.id.edit_phone);
		edit_mail = (EditText) findViewById(R.id.edit_mail);
		edit_lianjie = (EditText) findViewById(R.id.edit_lianjie);
		edit_descro = (EditText) findViewById(R.id.edit_descro);

		btn_commit = (Button) findViewById(R.id.btn_commit);
		btn_commit.setOnClickListener(this);
		rely_top = (RelativeLayout) findViewById(R.id.rely_top);
		// 取得SharedPreferences对象
		SharedPreferences sp = getSharedPreferences("test",
				Context.MODE_PRIVATE);
		// 取出数据
		String msg = sp.getString("color", ""); 
		Log.e("0000传递的颜色", "msg"+msg);
		pColor = msg;
		// 未保存颜色时保留默认颜色
		if (!"".equals(pColor)) {
			mColor = pColor;
		}
		rely_top.setBackgroundColor(Color.parseColor(mColor));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.btn_commit:
			// The link field edit_lianjie is not part of this check, so it may be left empty; the
			// other four must pass MyUtils.HasString.
			if (MyUtils.HasString(edit_name.getText().toString()) && MyUtils.HasString(edit_phone.getText().toString())
					&& MyUtils.HasString(edit_mail.getText().toString()) && MyUtils.HasString(edit_descro.getText().toString())) {
				getCommit();
			} else {
				MyUtils.ShowToast(HandApplyActivity.this, "请填写完整的信息");
			}

			break;

		default:
			break;
		}
	}

	/**
	 * Bound to the main thread's looper because it is created during construction, so the toasts
	 * and finish() run on the UI thread.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String result = (String) msg.obj;
			String code = MyUtils.IsNetSuccess(result);

			switch (msg.what) {
			case 17:
				if ("200".equals(code)) {
					MyUtils.ShowToast(HandApplyActivity.this, "提交成功");
					// The activity closes only on code "200"; on any other code the form stays
					// open so the user can try again.
					finish();
				} else {
					MyUtils.ShowToast(HandApplyActivity.this, "提交失败");
				}
				break;
			default:
				break;
			}
		}
	};

	public void getCommit() {
		ThreadPool.threadPool(new Runnable() {
			@Override
			public void run() {
				String url = HttpUrls.PERSON_APPLY_URL;

				JSONObject json = new JSONObject();
				try {
					// The user's ID goes in as C_ID. Each text field is read when the pool thread
					// runs, not when the button is pressed.
					json.put("C_ID", SaveUtils.getLoginCid(HandApplyActivity.this));
					json.put("C_UserName", edit_name.getText().toString());
					json.put("C_ApplePhone", edit_phone.getText().toString());
					json.put("C_Mail", edit_mail.getText().toString());
					json.put("C_Textlink", edit_lianjie.getText().toString()+ "");
					json.put("C_signature", edit_descro.getText().toString());
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Log.i("TEST", "-=--=->" + json);
				// The request is a PUT, with "Handwrittenapplication" naming the action.
				String result = HttpUtils.getPut(url, json.toString(), "Handwrittenapplication");
				Log.i("TEST", "手写申请返回的信息-=--=->" + result);
				// A null or empty reply sends no message, so the user sees no toast and the screen
				// stays open.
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
