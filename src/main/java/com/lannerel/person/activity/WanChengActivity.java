/*
 * Shows the signed-in user's completed orders as a list. getCommit asks the server on a worker
 * thread for orders of type "4" (page 1, up to 1000 rows) and posts the reply as message 17 to the
 * handler. The handler runs on the main thread, refills list_order and tells the adapter to
 * redraw. The adapter wraps that same list instance. Each row shows the order total and product
 * specs, and either opens the review screen or passes the whole order to WuLiuActivity for
 * shipment details. The header bar takes its colour from a saved preference.
 */
package com.lannerel.person.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lannerel.BaseActivity;
import com.lannerel.MyApplication;
import com.lannerel.R;
import com.lannerel.order.Bean.DaiFu_order_Bean;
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

public class WanChengActivity extends BaseActivity implements OnClickListener {

	private ImageView iv_back;
	String result;
	private TextView tv_title;
	private RelativeLayout rely_top;
	private ListView lv_order;
	private DaiFuKuan_ZiAdapter adapter;
	/**
	 * This list instance is handed to the adapter in initView, so the handler must change it in
	 * place (clear and addAll) and never reassign it.
	 */
	List<DaiFu_order_Bean> list_order = new ArrayList<DaiFu_order_Bean>();
	/**
	 * The default black header colour, used until a non-empty saved colour replaces it.
	 */
	String mColor = "#000000";
	String pColor = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wancheng);
		initView();
	}

	public void initView() {
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("已完成");
		lv_order = (ListView) findViewById(R.id.lv_order);
		adapter = new DaiFuKuan_ZiAdapter(list_order);
		lv_order.setAdapter(adapter);
		rely_top = (RelativeLayout) findViewById(R.id.rely_top);

		// Reads the header colour from the private "test" preferences under key "color". The value
		// is "" when none has been saved.
		SharedPreferences sp = getSharedPreferences("test", MODE_PRIVATE);
		String sy = sp.getString("color", "");

		Log.e("0000传递的颜色", "msg" + sy);
		pColor = sy;
		// 未保存颜色时保留默认颜色
		if (!"".equals(pColor)) {
			mColor = pColor;
		}

		// The chosen string must be a form Color.parseColor accepts, such as "#RRGGBB"; any other
		// value throws here and the screen does not open.
		rely_top.setBackgroundColor(Color.parseColor(mColor));
		// The request is started only after the adapter is attached, so the reply always finds an
		// adapter to notify.
		getCommit();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();

			break;
		}
	}

	/**
	 * Created while the activity is being built, so it is bound to the main thread's looper. That
	 * lets handleMessage touch views and the adapter's list.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			String result = (String) msg.obj;
			String code = MyUtils.IsNetSuccess(result);
			switch (msg.what) {
			case 17:
				if ("200".equals(code)) {
					// Clearing first makes each reply replace the rows rather than append to them.
					// A reply with no orders leaves the list empty.
					list_order.clear();
					// 给list集合赋值
					if (JsonPara.getWaitFu2(result) == null) {
						adapter.notifyDataSetChanged();
						break;
					}
					list_order.addAll(JsonPara.getWaitFu2(result));
					adapter.notifyDataSetChanged();

				} else {
					MyUtils.ShowToast(WanChengActivity.this, "请检查网络连接");
				}
				// Dismissed on both branches, so the dialog closes whether the load succeeded or
				// not.
				progressDialog.dismiss();

				break;
			}
		};
	};

	public void getCommit() {
		ThreadPool.threadPool(new Runnable() {
			@Override
			public void run() {
				String url = HttpUrls.PERSON_DAI_URL;
				JSONObject json = new JSONObject();
				try {
					json.put("C_UserId", SaveUtils.getLoginCid(WanChengActivity.this));
					// Type "4" with page "1" and pageNumber "1000" asks for up to 1000 orders of
					// this category in one request.
					json.put("C_type", "4");
					json.put("page", "1");
					json.put("pageNumber", "1000");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Log.i("TEST", "-=--=->" + json);
				// A blocking network call, which is why it runs inside the thread-pool task and
				// not on the main thread.
				String result = HttpUtils.sendGet(url, json.toString(), "OrderByFindeType", "1");
				Log.i("TEST", "待发货返回的信息-=--=->" + result);

				// A null or empty reply posts an empty message 17, which the handler takes as a
				// failure: the list keeps its earlier contents and a toast shows.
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

	// 已完成订单的适配器
	class DaiFuKuan_ZiAdapter extends BaseAdapter {
		List<DaiFu_order_Bean> list_order;

		public DaiFuKuan_ZiAdapter(List<DaiFu_order_Bean> list_order) {
			super();
			this.list_order = list_order;
		}

		@Override
		public int getCount() {
			return list_order.size() == 0 ? 0 : list_order.size();
		}

		@Override
		public Object getItem(int position) {
			return list_order.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Rows are recycled, so every text, visibility and enabled state below is set on each
			// call. Otherwise a reused row would keep the previous order's values.
			if (convertView == null) {
				convertView = LayoutInflater.from(WanChengActivity.this).inflate(R.layout.adapter_wancheng_fu, null);
			}
			LinearLayout ll_color = (LinearLayout) convertView.findViewById(R.id.ll_color);
			LinearLayout ll_size = (LinearLayout) convertView.findViewById(R.id.ll_size);
			TextView tv_color_name = (TextView) convertView.findViewById(R.id.tv_color_name);
			TextView tv_size_name = (TextView) convertView.findViewById(R.id.tv_size_name);
			TextView tv_good_name = (TextView) convertView.findViewById(R.id.tv_good_name);
			TextView tv_goods_price = (TextView) convertView.findViewById(R.id.tv_goods_price);
			TextView tv_color = (TextView) convertView.findViewById(R.id.tv_color);
			TextView tv_size = (TextView) convertView.findViewById(R.id.tv_size);
			TextView tv_count = (TextView) convertView.findViewById(R.id.tv_count);
			TextView tv_order_numeber = (TextView) convertView.findViewById(R.id.tv_order_numeber);
			TextView tv_good_price = (TextView) convertView.findViewById(R.id.tv_good_price);
			TextView tv_mail_price = (TextView) convertView.findViewById(R.id.tv_mail_price);

			tv_order_numeber.setText(list_order.get(position).getC_OrderCode());
			// The total is unit price times quantity plus postage. For example, price "12.5",
			// number "2" and postage "6" give 12.5 × 2 + 6 = 31.0, shown as "¥31.0". Each field
			// must parse as a float or a NumberFormatException is thrown.
			float price = Float.parseFloat(list_order.get(position).getC_Price())
					* Float.parseFloat(list_order.get(position).getC_Number())
					+ Float.parseFloat(list_order.get(position).getC_Postage());
			tv_good_price.setText("¥" + price);
			tv_mail_price.setText("(含运费 ¥" + list_order.get(position).getC_Postage() + ")");
			TextView tv_sure = (TextView) convertView.findViewById(R.id.tv_sure);
			TextView tv_wuliu = (TextView) convertView.findViewById(R.id.tv_wuliu);

			// A value of "1" means the order has already been reviewed. The button then reads 已评价
			// and is disabled, so its click listener cannot fire.
			if (list_order.get(position).getIsCanByGoodComments().equals("1")) {
				tv_sure.setText("已评价");
				tv_sure.setEnabled(false);
			} else {
				tv_sure.setText("评价");
				tv_sure.setEnabled(true);
			}

			tv_sure.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(WanChengActivity.this, OrederCommentActivity.class);
					intent.putExtra("C_GoodId", list_order.get(position).getC_GoodId());
					// The review screen receives the order code under the key "C_OrderId".
					intent.putExtra("C_OrderId", list_order.get(position).getC_OrderCode());
					WanChengActivity.this.startActivity(intent);
				}
			});
			tv_wuliu.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(WanChengActivity.this, WuLiuActivity.class);
					intent.putExtra("C_Logis_Code", list_order.get(position).getC_Logis_Code());
					// WuLiuActivity reads this back with getSerializableExtra("bean") and casts it
					// to DaiFu_order_Bean, then uses it to fill its goods section.
					intent.putExtra("bean", list_order.get(position));
					WanChengActivity.this.startActivity(intent);
				}
			});

			ImageView iv_good = (ImageView) convertView.findViewById(R.id.iv_good);
			ImageLoader.getInstance().displayImage(list_order.get(position).getC_ImgUrl(), iv_good,
					MyApplication.getInstance().getSimpleOptions());
			tv_good_name.setText(list_order.get(position).getC_GoodName());
			tv_goods_price.setText("¥" + list_order.get(position).getC_Price());

			// With no spec tags, both spec rows are hidden.
			if (list_order.get(position).getCartagslist() != null && !list_order.get(position).getCartagslist().isEmpty()) {
				// With exactly two tags, the first always fills the colour slot and the second the
				// size slot, whatever their titles are.
				if (list_order.get(position).getCartagslist().size() == 2) {
					// 如果集合里面有两种属性，则判断是颜色还是size,然后赋值
					ll_color.setVisibility(View.VISIBLE);
					ll_size.setVisibility(View.VISIBLE);
					tv_color_name.setText(list_order.get(position).getCartagslist().get(0).getTitle() + ":");

					tv_color.setText(list_order.get(position).getCartagslist().get(0).getValue());
					tv_size_name.setText(list_order.get(position).getCartagslist().get(1).getTitle() + ":");
					tv_size.setText(list_order.get(position).getCartagslist().get(1).getValue());

				} else if (list_order.get(position).getCartagslist().get(0).getTitle().equals("颜色")) {
					ll_color.setVisibility(View.VISIBLE);
					ll_size.setVisibility(View.GONE);
					tv_color_name.setText(list_order.get(position).getCartagslist().get(0).getTitle() + ":");
					tv_color.setText(list_order.get(position).getCartagslist().get(0).getValue());

				} else {
					ll_size.setVisibility(View.VISIBLE);
					ll_color.setVisibility(View.GONE);
					tv_size_name.setText(list_order.get(position).getCartagslist().get(0).getTitle() + ":");
					tv_size.setText(list_order.get(position).getCartagslist().get(0).getValue());
				}
			} else {
				ll_color.setVisibility(View.GONE);
				ll_size.setVisibility(View.GONE);
			}

			tv_count.setText("x" + list_order.get(position).getC_Number());
			return convertView;
		}
	}

}
