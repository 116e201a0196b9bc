/*
 * Shows the reviews for one product. The product code and ID come from the launching intent's
 * "C_GoodCode" and "C_GoodID" extras. onCreate calls initView, which binds a list view to an
 * adapter over list_com, and then starts getGoodsComment. That request runs on a pool thread and
 * posts a non-empty reply to the handler. On the main thread, the handler refills list_com from
 * the parsed reply and tells the adapter to redraw.
 */
package com.lannerel.detail.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvador.adapter.CommentAdapter2;
import com.lannerel.BaseActivity;
import com.lannerel.R;
import com.lannerel.order.Bean.GoodComent_Bean;
import com.lannerel.utils.HttpUrls;
import com.lannerel.utils.HttpUtils;
import com.lannerel.utils.JsonPara;
import com.lannerel.utils.MyUtils;
import com.lannerel.utils.ThreadPool;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout lin_back;
	private TextView tv_title;
	private ListView lv_comment;
	private CommentAdapter2 adapter;
	private RelativeLayout rely_top;
	private ImageView iv_back;
	private LinearLayout lin_share;
	private String C_GoodID;
	private String C_GoodCode;
	/**
	 * The adapter is built over this same list instance, so the handler's clear and addAll are
	 * what the list view shows after notifyDataSetChanged.
	 */
	List<GoodComent_Bean> list_com = new ArrayList<GoodComent_Bean>();
	String mColor = "#000000";
	String pColor = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment);

		// A missing extra yields null; JSONObject.put with a null value removes the key, so that
		// field is simply left out of the request.
		C_GoodCode = getIntent().getStringExtra("C_GoodCode");
		C_GoodID = getIntent().getStringExtra("C_GoodID");
		Log.i("TEST", C_GoodID + "---------C_GoodId--------C_GoodCode---------"
				+ C_GoodCode);
		// initView must run first, because the handler uses the adapter it creates once the reply
		// arrives.
		initView();
		getGoodsComment();
	}

	public void initView() {
		lin_back = (LinearLayout) findViewById(R.id.lin_back);
		lin_back.setOnClickListener(this);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("用户评价");
		lv_comment = (ListView) findViewById(R.id.lv_comment);
		adapter = new CommentAdapter2(this, list_com);
		lv_comment.setAdapter(adapter);
		rely_top = (RelativeLayout) findViewById(R.id.rely_top);
		SharedPreferences shareA = getSharedPreferences("test",
				Context.MODE_PRIVATE);
		String sy = shareA.getString("color", "");
		Log.e("0000传递的颜色", "msg" + sy);
		// An empty "color" entry falls back to "#000000"; a value Color.parseColor cannot read
		// makes it throw IllegalArgumentException.
		pColor = TextUtils.isEmpty(sy) ? "#000000" : sy;
		mColor = pColor;
		rely_top.setBackgroundColor(Color.parseColor(mColor));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lin_back:
			finish();
			break;

		}
	}

	/**
	 * 商品评论
	 */
	public void getGoodsComment() {

		ThreadPool.threadPool(new Runnable() {

			@Override
			public void run() {

				String url = HttpUrls.GOODS_DETAIL_COMMENT_URL;// 请求的地址

				// 添加请求参数

				JSONObject json = new JSONObject();
				try {
					json.put("C_GoodID", C_GoodID);

					json.put("C_GoodCode", C_GoodCode);
					// Only one request is made, for page "1" with pageNumber "1000"; no further
					// pages are ever requested.
					json.put("page", "1");
					json.put("pageNumber", "1000");
				} catch (JSONException e) {
					e.printStackTrace();
				}

				Log.i("TEST", "-=--=->" + json);

				String result = HttpUtils.sendGet(url, json.toString(),
						"CommentsByAll", "1");

				Log.i("TEST", "评论返回的信息-=--=->" + result);

				// A null or empty reply posts nothing, so the list keeps its current (initially
				// empty) contents.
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
	 * 接口数据回传
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			// 请求返回的结果
			String result = (String) msg.obj;

			String code = MyUtils.IsNetSuccess(result);

			switch (msg.what) {
			case 17:
				if ("200".equals(code)) {
					
					// The list is cleared on every "200" reply before refilling, so a repeated
					// reply does not duplicate entries.
					list_com.clear();
					// JsonPara.getC_list parses the reply twice here, once for the null check and
					// once for addAll.
					if (JsonPara.getC_list(result) != null) {
						list_com.addAll(JsonPara.getC_list(result));
						adapter.notifyDataSetChanged();
					}
					
				}

				break;
			// No code in this class sends what 18, and its branch does nothing.
			case 18:
				if ("200".equals(code)) {

				}

				break;
			}

		}

	};

}
