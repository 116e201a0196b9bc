/*
 * Collects a comment on one good of an order and posts it to the server. onCreate takes the good
 * and order ids from the launching intent, and initView wires the buttons and sets the header
 * colour. A commit tap with accepted text calls getCommit, which builds the JSON request on a pool
 * thread and posts the reply to the main-thread handler as message 17. On code "200" the handler
 * closes the screen, and otherwise it shows a network error toast.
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

public class OrederCommentActivity extends BaseActivity implements View.OnClickListener {
	private ImageView iv_back;
	  /**
	   * Black is the default header colour; initView replaces it with the saved colour when one
	   * exists.
	   */
	  String mColor = "#000000"; 
	  String pColor=null; 
	private TextView tv_title;
	private RelativeLayout rely_top;
	private Button btn_commit;
	private String C_GoodId;
	private String C_OrderId;
	private EditText edit_content;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ordercomment);

		// Either id is null when the extra is absent, and JSONObject.put with a null value leaves
		// that key out of the request.
		C_GoodId = getIntent().getStringExtra("C_GoodId");
		C_OrderId = getIntent().getStringExtra("C_OrderId");

		initView();
	}

	/**
	 * 初始化视图
	 * */
	public void initView() {
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("评论");
		edit_content = (EditText) findViewById(R.id.edit_content);
		btn_commit = (Button) findViewById(R.id.btn_commit);
		btn_commit.setOnClickListener(this);
		
		rely_top=(RelativeLayout)findViewById(R.id.rely_top);
		
		// The header colour comes from the "color" entry of the "test" preferences.
		// Color.parseColor needs a form such as "#000000"; while that entry is empty the default
		// stays.
		SharedPreferences sp =  getSharedPreferences("test",Context.MODE_PRIVATE);
		String color = sp.getString("color", "");
		Log.e("0000传递的颜色", "msg"+color);
		pColor=color;
		// 未保存颜色时保留默认颜色
		if (!"".equals(pColor)) {
			mColor = pColor;
		}
		rely_top.setBackgroundColor(Color.parseColor(mColor));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_commit:
			// If MyUtils.HasString rejects the typed text, a toast asks for content and no request
			// or dialog starts.
			if (!MyUtils.HasString(edit_content.getText().toString())) {
				MyUtils.ShowToast(this, "请输入评论内容");
				return;
			}
			getCommit();
			break;
		default:
			break;
		}
	}

	/**
	 * 评论
	 * */
	public void getCommit() {
		// The handler closes this dialog; it gets message 17 with the reply, or empty when there
		// is none.
		progressDialog.show();
		ThreadPool.threadPool(new Runnable() {
			@Override
			public void run() {
				String url = HttpUrls.ORDER_COMMENT_URL;
				JSONObject json = new JSONObject();
				try {
					// The user id comes from saved login state, and the content is read from the
					// field when this task runs, not when commit was tapped.
					json.put("C_UserId", SaveUtils.getLoginCid(OrederCommentActivity.this));
					json.put("C_GoodId", C_GoodId);
					json.put("C_OrderId", C_OrderId);
					json.put("C_Content", edit_content.getText().toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Log.i("TEST", "-=--=->" + json);
				// A null or empty reply is sent as a bare message 17 with no obj.
				String result = HttpUtils.getPost(url, json.toString(),"Commentssave");
				Log.i("TEST", "待发货返回的信息-=--=->" + result);
				if (result != null && !"".equals(result)) {
					Message msg = handler.obtainMessage();
					msg.what = 17;
					msg.obj = result;
					handler.sendMessage(msg);
				} else {
					handler.sendEmptyMessage(17);
				}
			}
		});
	}

	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			String result = (String) msg.obj;
			// The code is worked out before the switch for every message, including a bare one
			// whose obj is null.
			String code = MyUtils.IsNetSuccess(result);
			switch (msg.what) {
			case 17:
				if ("200".equals(code)) {
					
					// The toast uses this activity as its context, so it is still shown after
					// finish is called.
					finish();
					MyUtils.ShowToast(OrederCommentActivity.this, "评论成功");
				} else {
					MyUtils.ShowToast(OrederCommentActivity.this, "请检查网络连接");
				}
				// The progress dialog is dismissed on both success and failure, so it never stays
				// open once message 17 arrives.
				progressDialog.dismiss();
				break;
			default:
				break;
			}
		};
	};
}
