/*
 * Shows the shipment details of one order. onCreate takes the logistics code and the order bean
 * that the completed-orders list passed in, finds the views, then calls getWuLiu. getWuLiu shows
 * the progress dialog and queries the server on a worker thread. The reply comes back as message
 * 17 to the main-thread handler. On success the handler fills the carrier and recipient fields
 * from the parsed WuLiuBean and makes the tracking link open in a viewer app. It fills the goods
 * section from the passed bean, using the same spec and total rules as the list rows.
 */
package com.lannerel.person.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lannerel.BaseActivity;
import com.lannerel.MyApplication;
import com.lannerel.R;
import com.lannerel.order.Bean.DaiFu_order_Bean;
import com.lannerel.order.Bean.WuLiuBean;
import com.lannerel.utils.HttpUrls;
import com.lannerel.utils.HttpUtils;
import com.lannerel.utils.JsonPara;
import com.lannerel.utils.MyUtils;
import com.lannerel.utils.SaveUtils;
import com.lannerel.utils.ThreadPool;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取物流信息
 */
public class WuLiuActivity extends BaseActivity implements OnClickListener {

	private TextView tv_title;
	private RelativeLayout rely_top;
	private ImageView iv_back;
	/**
	 * Sent to the server to pick the shipment to look up.
	 */
	private String C_Logis_Code;
	/**
	 * Supplies the product image, name, price, specs, quantity and postage. None of these come
	 * from the logistics reply.
	 */
	DaiFu_order_Bean daFu_order_Bean;
	private TextView tv_order, tv_company, tv_inter, tv_name, tv_phone, tv_adress;
	private WuLiuBean wuLiuBean;
	private ImageView iv_pic;
	private TextView tv_good_name, tv_goods_price;
	private LinearLayout ll_color, ll_size;
	private TextView tv_color_name, tv_color;
	private TextView tv_size_name, tv_size;
	private TextView tv_count;
	private TextView tv_yunfei;
	private TextView tv_qian;

	String mColor = "#000000";
	String pColor = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wuliu);
		C_Logis_Code = this.getIntent().getStringExtra("C_Logis_Code");
		daFu_order_Bean = (DaiFu_order_Bean) this.getIntent().getSerializableExtra("bean");
		// initView must run before getWuLiu, because the handler writes into the views it finds.
		initView();
		getWuLiu();
	}

	public void initView() {
		iv_pic = (ImageView) findViewById(R.id.iv_pic);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("查看物流");
		tv_goods_price = (TextView) findViewById(R.id.tv_goods_price);
		tv_good_name = (TextView) findViewById(R.id.tv_good_name);
		tv_order = (TextView) findViewById(R.id.tv_order);
		tv_company = (TextView) findViewById(R.id.tv_company);
		tv_inter = (TextView) findViewById(R.id.tv_inter);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		tv_adress = (TextView) findViewById(R.id.tv_adress);
		tv_good_name = (TextView) findViewById(R.id.tv_good_name);
		tv_goods_price = (TextView) findViewById(R.id.tv_goods_price);
		tv_color_name = (TextView) findViewById(R.id.tv_color_name);
		tv_color = (TextView) findViewById(R.id.tv_color);
		tv_size_name = (TextView) findViewById(R.id.tv_size_name);
		tv_size = (TextView) findViewById(R.id.tv_size);
		tv_count = (TextView) findViewById(R.id.tv_count);
		tv_yunfei = (TextView) findViewById(R.id.tv_yunfei);
		tv_qian = (TextView) findViewById(R.id.tv_qian);
		ll_color = (LinearLayout) findViewById(R.id.ll_color);
		ll_size = (LinearLayout) findViewById(R.id.ll_size);
		rely_top = (RelativeLayout) findViewById(R.id.rely_top);
		SharedPreferences sp = getSharedPreferences("test", MODE_PRIVATE);
		String sy = sp.getString("color", "");
		Log.e("0000传递的颜色", "msg" + sy);
		pColor = sy;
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
		default:
			break;
		}
	}

	/**
	 * Bound to the main thread when the activity is constructed, so view updates in handleMessage
	 * are allowed.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			String result = (String) msg.obj;
			String code = MyUtils.IsNetSuccess(result);
			switch (msg.what) {
			case 17:
				if ("200".equals(code)) {
					// Stored in a field so the link listener below can read the URL later, at
					// click time.
					wuLiuBean = JsonPara.getwuliu(result);
					// A reply without a shipment says so instead of filling the fields.
					if (wuLiuBean == null) {
						MyUtils.ShowToast(WuLiuActivity.this, "暂无物流信息");
						progressDialog.dismiss();
						break;
					}
					tv_order.setText(wuLiuBean.getC_OrderCode());
					tv_company.setText(wuLiuBean.getC_Logis_Name());
					tv_inter.setText(wuLiuBean.getC_Logis_URL());
					tv_name.setText(wuLiuBean.getC_RecName());
					tv_phone.setText(wuLiuBean.getC_RecPhone());
					tv_adress.setText(wuLiuBean.getC_Addr5_Oth());

					// Tapping the carrier link sends an ACTION_VIEW intent with the URL, so any
					// app that can view it may open it.
					tv_inter.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							String url = wuLiuBean.getC_Logis_URL();
							Intent intent = new Intent();
							intent.setAction(Intent.ACTION_VIEW);
							Uri content_url = Uri.parse(url);
							intent.setData(content_url);
							startActivity(intent);
						}
					});

					// The goods section is filled from the bean passed by the list screen, and
					// only after a successful logistics reply.
					ImageLoader.getInstance().displayImage(daFu_order_Bean.getC_ImgUrl(), iv_pic,
							MyApplication.getInstance().getSimpleOptions());
					tv_good_name.setText(daFu_order_Bean.getC_GoodName());
					tv_goods_price.setText("¥" + daFu_order_Bean.getC_Price());
					// The same rules as the list rows apply: with no tags both rows are hidden.
					// With two tags they fill colour then size in order. With one, a 颜色 title
					// picks the colour row and any other title the size row.
					if (daFu_order_Bean.getCartagslist() != null && !daFu_order_Bean.getCartagslist().isEmpty()) {
						if (daFu_order_Bean.getCartagslist().size() == 2) {
							// 如果集合里面有两种属性，则判断是颜色还是size,然后赋值
							ll_color.setVisibility(View.VISIBLE);
							ll_size.setVisibility(View.VISIBLE);
							tv_color_name.setText(daFu_order_Bean.getCartagslist().get(0).getTitle() + ":");
							tv_color.setText(daFu_order_Bean.getCartagslist().get(0).getValue());
							tv_size_name.setText(daFu_order_Bean.getCartagslist().get(1).getTitle() + ":");
							tv_size.setText(daFu_order_Bean.getCartagslist().get(1).getValue());

						} else if (daFu_order_Bean.getCartagslist().get(0).getTitle().equals("颜色")) {
							ll_color.setVisibility(View.VISIBLE);
							ll_size.setVisibility(View.GONE);
							tv_color_name.setText(daFu_order_Bean.getCartagslist().get(0).getTitle() + ":");
							tv_color.setText(daFu_order_Bean.getCartagslist().get(0).getValue());

						} else {
							ll_size.setVisibility(View.VISIBLE);
							ll_color.setVisibility(View.GONE);
							tv_size_name.setText(daFu_order_Bean.getCartagslist().get(0).getTitle() + ":");
							tv_size.setText(daFu_order_Bean.getCartagslist().get(0).getValue());
						}
					} else {
						ll_size.setVisibility(View.GONE);
						ll_color.setVisibility(View.GONE);

					}
					tv_count.setText("x" + daFu_order_Bean.getC_Number());
					// The total is price × number + postage. For example, "8" × "3" + "5" gives
					// 29.0, shown as "¥29.0". Non-numeric fields throw NumberFormatException.
					float price = Float.parseFloat(daFu_order_Bean.getC_Price())
							* Float.parseFloat(daFu_order_Bean.getC_Number())
							+ Float.parseFloat(daFu_order_Bean.getC_Postage());
					tv_qian.setText("¥" + price);

					tv_yunfei.setText("(含运费 ¥" + daFu_order_Bean.getC_Postage() + ")");

				} else {
					MyUtils.ShowToast(WuLiuActivity.this, "请检查网络连接");
				}
				progressDialog.dismiss();

				break;
			}
		};
	};

	public void getWuLiu() {
		// The dialog is shown before the worker starts and is dismissed inside the handler.
		progressDialog.show();
		ThreadPool.threadPool(new Runnable() {
			@Override
			public void run() {
				String url = HttpUrls.PERSON_DAI_URL;
				JSONObject json = new JSONObject();
				try {
					// The signed-in user's id is sent under "C_ID", with the logistics code taken
					// from the intent.
					json.put("C_ID", SaveUtils.getLoginCid(WuLiuActivity.this));
					json.put("C_Logis_Code", C_Logis_Code);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Log.i("TEST", "-=--=->" + json);
				// Calls the "Orderlogistics" operation on the same base URL the order list uses.
				// The call blocks, so it stays on the worker thread.
				String result = HttpUtils.sendGet(url, json.toString(), "Orderlogistics", "1");
				Log.i("TEST", "查看物流返回的信息-=--=->" + result);
				// A reply that MyUtils.HasString accepts is posted, otherwise an empty message
				// 17 that the handler takes as a failure.
				if (MyUtils.HasString(result)) {
					handler.obtainMessage(17, result).sendToTarget();
				} else {
					handler.sendEmptyMessage(17);
				}

			}
		});
	}

}
