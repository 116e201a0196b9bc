/*
 * Comment screen for a community article. It reads ArticleId and name from the launching Intent,
 * shows the name, and tints the top bar with the stored colour. Pressing commit posts the comment
 * text with the logged-in user id through ThreadPool, and a non-empty reply reaches the handler as
 * message 17. A "200" status shows a success toast and closes the screen; any other status shows a
 * network-error toast.
 */
package com.lannerel.communicate.detail.Activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 社交详情评论页
 */
public class Commu_CommentActivity extends BaseActivity implements OnClickListener {

	/**
	 * Default only; initView replaces it with the stored colour, if one is stored.
	 */
	String mColor = "#000000";
	/**
	 * Holds the stored colour only when one is non-empty; otherwise it stays null.
	 */
	String pColor = null;
	private RelativeLayout rely_top;
	private TextView tv_name;
	private TextView tv_title;
	private ImageView iv_back;
	private EditText edit_comment;
	private Button btn_commit;
	private String ArticleId;
	private String name;

	/**
	 * Created on the main thread, so the toasts and finish run on the UI thread.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			String data = (String) msg.obj;
			String code = MyUtils.IsNetSuccess(data);
			switch (msg.what) {
			case 17:
				if ("200".equals(code)) {
					MyUtils.ShowToast(Commu_CommentActivity.this, "评论提交成功");
					// The screen closes only on success, so after a failure the typed comment is
					// still there for another attempt.
					Commu_CommentActivity.this.finish();
				}else{
					MyUtils.ShowToast(Commu_CommentActivity.this, "请检查网络连接");

				}
				break;

			default:
				break;
			}

		};
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_commu_comment);
		ArticleId =getIntent().getStringExtra("ArticleId");
		name = getIntent().getStringExtra("name");
		initView();
	}
	public void initView() {
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("评论");
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_name.setText(name);
		edit_comment = (EditText) findViewById(R.id.edit_comment);
		btn_commit = (Button) findViewById(R.id.btn_commit);
		btn_commit.setOnClickListener(this);
		rely_top = (RelativeLayout) findViewById(R.id.rely_top);
		
		SharedPreferences mySharedPreferences = getSharedPreferences("test", Context.MODE_PRIVATE); 
		// StartActivity writes "" at launch; the black default stays until a colour is chosen.
		String sy =mySharedPreferences.getString("color", "");
		Log.e("0000传递的颜色", "msg" + sy);
			
		if (!TextUtils.isEmpty(sy)) {
			pColor = sy;
			mColor = pColor;
		}
		 // Color.parseColor accepts #RRGGBB, #AARRGGBB or a known colour name, and throws
		 // IllegalArgumentException for any other stored string.
		 rely_top.setBackgroundColor(Color.parseColor(mColor));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.btn_commit:
			getCommit();
			break;
		}
	}
	/*
	 * 社区评论
	 */
	public void getCommit() {
		ThreadPool.threadPool(new Runnable() {
			public void run() {
				String url = HttpUrls.SHEQU_COMMIT_COMMENT_URL;
				List<NameValuePair> list = new ArrayList<NameValuePair>();
				list.add(new BasicNameValuePair("ArticleId", ArticleId));
				list.add(new BasicNameValuePair("userId", SaveUtils.getLoginCid(Commu_CommentActivity.this)));
				// The text is read when the request runs, so an empty box sends an empty center
				// value.
				list.add(new BasicNameValuePair("center", edit_comment.getText().toString()));
				String data = HttpUtils.getPost_ZG(url, list);
				Log.i("TEST", "社区评论返回信息-=-=>" + data);
				// A null or empty reply sends no message, so no toast appears and the screen stays
				// open.
				if (data!=null&&!"".equals(data)) {
					Message msg = handler.obtainMessage();
					msg.what = 17;
					msg.obj = data;
					handler.sendMessage(msg);
				}
			}
		});
	}
}
