/*
 * Lists the logged-in user's coupons and, when started with the extra "states" equal to "1", lets
 * the user pick one and hand it back to the caller. onCreate reads states, builds the views and an
 * adapter over list_quan, then getQuan shows the progress dialog and fetches up to 1000 coupons on
 * a pool thread. The reply reaches the Handler as message 17, which dismisses the dialog and
 * refills list_quan in place on the main thread. The header bar takes its color from the "test"
 * preferences, falling back to black.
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
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvador.adapter.QuanAdapter;
import com.lannerel.BaseActivity;
import com.lannerel.R;
import com.lannerel.order.Bean.QuanBean;
import com.lannerel.utils.HttpUrls;
import com.lannerel.utils.HttpUtils;
import com.lannerel.utils.JsonPara;
import com.lannerel.utils.MyUtils;
import com.lannerel.utils.SaveUtils;
import com.lannerel.utils.ThreadPool;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class QuanActivity extends BaseActivity implements View.OnClickListener{
	private LinearLayout lin_back;
	private TextView tv_title;
	private ListView lv_comment;
	/**
	 * Shared by the adapter and the item click listener; it is only cleared and refilled, never
	 * reassigned, so the adapter's reference stays current.
	 */
	private List<QuanBean> list_quan=new ArrayList<QuanBean>();
	private QuanAdapter adapter;
	private String states;
	private RelativeLayout rely_top;
	String mColor = "#000000";
	String pColor = null;
	Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			String result = (String) msg.obj;
			String code = MyUtils.IsNetSuccess(result);
			switch (msg.what) {
			case 17:
				// Dismissed before the code is checked, so the dialog closes on success and
				// failure alike; if the worker got a null result no message arrives and the dialog
				// stays shown.
				progressDialog.dismiss();
				if ("200".equals(code)) {
					// Clearing first means a successful reply with no coupons leaves the list
					// empty instead of showing stale entries.
					list_quan.clear();
					adapter.notifyDataSetChanged();
					// getquan parses the result twice, once for the null check and once to fill
					// the list.
					if (JsonPara.getquan(result)!=null) {
						list_quan.addAll(JsonPara.getquan(result));
						adapter.notifyDataSetChanged();
					}
				} else {
					MyUtils.ShowToast(QuanActivity.this, "请检查网络连接");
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
		setContentView(R.layout.activity_quan);
		states=getIntent().getStringExtra("states");
		initView();
		getQuan();
	}
	public void initView() {
		lin_back = (LinearLayout) findViewById(R.id.lin_back);
		lin_back.setOnClickListener(this);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("优惠券");
		lv_comment = (ListView) findViewById(R.id.lv_comment);
		// The same states value also goes to the adapter.
		adapter = new QuanAdapter(this, list_quan,states);
		lv_comment.setAdapter(adapter);
		rely_top = (RelativeLayout) findViewById(R.id.rely_top);


		// 取出保存主题色的值
		SharedPreferences share = getSharedPreferences("test",
				Context.MODE_PRIVATE);
		String sy = share.getString("color", "");
		Log.e("0000传递的颜色", "msg" + sy);

		pColor = TextUtils.isEmpty(sy) ? "#000000" : sy;
		mColor = pColor;
		rely_top.setBackgroundColor(Color.parseColor(mColor));
		lv_comment.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Only in pick mode ("1") does a tap return the coupon's money under "yuan" and
				// its id under "quan_id" with result code 2; in any other mode taps do nothing.
				if ("1".equals(states)) {
					Intent intent = new Intent();
					intent.putExtra("yuan", list_quan.get(position).getC_Money());
					intent.putExtra("quan_id", list_quan.get(position).getC_ID());
					setResult(2, intent);
					finish();
				}
			}
		});
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lin_back:
			finish();
			break;

		default:
			break;
		}
	}
	/**
	 * Must run after initView, since the handler notifies the adapter created there and dismisses
	 * the dialog shown here.
	 */
	public void getQuan(){
		progressDialog.show();
		ThreadPool.threadPool(new Runnable() {

			@Override
			public void run() {
				String url=HttpUrls.YOUHUIQUAN_URL;
				JSONObject json = new JSONObject();
				try {
					json.put("C_UserId", SaveUtils.getLoginCid(QuanActivity.this));
					// Asks for page 1 with 1000 entries per page, so up to 1000 coupons come back
					// in one call.
					json.put("page", "1");
					json.put("pageNumber", "1000");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Log.i("TEST", "-=--=->" + json);
				String result = HttpUtils.sendGet(url,json.toString(),"DiscountByUserId","1");
				Log.i("TEST", "优惠券返回的信息-=--=->" + result);
				// Unlike the login flow, an empty but non-null response is still passed on to the
				// handler.
				if (result != null) {
					Message msg = handler.obtainMessage();
					msg.what = 17;
					msg.obj = result;
					handler.sendMessage(msg);
				}
			}
		});
	}
}
