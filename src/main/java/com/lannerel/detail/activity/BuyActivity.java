/*
 * Confirms an order and runs the create-then-pay sequence. Each network call runs on a ThreadPool
 * worker and posts its raw response to the handler as message 17 (default address), 18 (order
 * created) or 19 (payment). On the main thread the handler updates the views, and after a
 * successful create it chains straight into pay. orderid and money are the state shared between
 * steps: while orderid is null no order exists, and pay sends whatever money holds at that moment.
 * The pay and sure-order lists are taken from MyApplication in onCreate and cleared there in
 * onDestroy.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannerel.BaseActivity;
import com.lannerel.MyApplication;
import com.lannerel.R;
import com.lannerel.java.Bean.PayBean;
import com.lannerel.java.Bean.Pay_SureOrderBean;
import com.lannerel.order.Bean.AdressDefault_Bean;
import com.lannerel.person.activity.ShouHuoAdressActivity;
import com.lannerel.utils.HttpUrls;
import com.lannerel.utils.HttpUtils;
import com.lannerel.utils.JsonPara;
import com.lannerel.utils.MyUtils;
import com.lannerel.utils.SaveUtils;
import com.lannerel.utils.ThreadPool;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 确认订单并支付.
 * From the cart (states "2") or buy-now (states "1") the lines come from MyApplication's
 * sure-order and pay lists: the order is created with the chosen address and coupon, then paid.
 * From an unpaid order (extra "orderid") the order already exists and is only paid.
 */
public class BuyActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout lin_back;
	private TextView tv_title;
	private RelativeLayout rely_top;
	private LinearLayout ll_adress;
	private TextView tv_name;
	private TextView tv_phone;
	private TextView tv_adress;
	private LinearLayout ll_quan;
	private TextView tv_quan;
	private ImageView iv_pic;
	private TextView tv_good_name;
	private LinearLayout ll_goods;
	private TextView tv_total;
	private Button btn_pay;

	/** "1" 立即购买, "2" 购物车 */
	private String states;
	/** 订单号: the unpaid order's, or the one this screen created; null until an order exists */
	private String orderid;
	private String C_AddressId = "";
	private String C_DiscountId = "";
	/**
	 * The chosen coupon's amount, taken off the total in showTotal. It stays 0 while no coupon is
	 * picked.
	 */
	private float quan_money = 0;
	/** 应付金额 */
	private String money;
	private List<PayBean> list_pay;
	private List<Pay_SureOrderBean> list_sure_order;

	/**
	 * This handler is created while the activity is constructed on the main thread, so
	 * handleMessage runs there and can touch views. Each message carries the raw response string
	 * in obj.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String result = (String) msg.obj;
			// In every case only the code "200" from MyUtils.IsNetSuccess counts as success.
			String code = MyUtils.IsNetSuccess(result);
			switch (msg.what) {
			case 17:// 默认地址
				if ("200".equals(code)) {
					AdressDefault_Bean bean = JsonPara.getAdressID(result);
					// No default address leaves the row asking for one.
					if (bean != null && MyUtils.HasString(bean.getC_ID())) {
						setAdress(bean.getC_RecName(), bean.getC_RecPhone(), bean.getC_Addr5_Oth(), bean.getC_ID());
					}
				} else {
					MyUtils.ShowToast(BuyActivity.this, "请检查网络连接");
				}
				break;
			case 18:// 生成订单
				if ("200".equals(code)) {
					try {
						// The server prices the order from its store: its total is the one paid.
						JSONObject order = new JSONObject(result).optJSONObject("data");
						// From here on orderid is non-null, so btn_pay takes the pay-only branch.
						orderid = order.optString("c_OrderCode");
						// This replaces the locally computed total, and pay() reads it next.
						money = order.optString("c_Total");
						tv_total.setText("合计：¥" + money);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// The order now holds the address and coupon, so they can no longer change;
					// a later tap on pay pays this order instead of creating another.
					ll_adress.setVisibility(View.GONE);
					ll_quan.setVisibility(View.GONE);
					// The progress dialog stays up through the chained payment; case 19 dismisses
					// it.
					pay();
				} else {
					// orderid is still null after a failure, so the next tap on pay tries to
					// create the order again.
					progressDialog.dismiss();
					MyUtils.ShowToast(BuyActivity.this, "请检查网络连接");
				}
				break;
			case 19:// 支付
				// The dialog is dismissed whatever the payment result.
				progressDialog.dismiss();
				if ("200".equals(code)) {
					MyUtils.ShowToast(BuyActivity.this, "支付成功");
					// Finishing triggers onDestroy, which clears the shared lists.
					finish();
				} else {
					// The order stays unpaid and is listed under 待付款.
					MyUtils.ShowToast(BuyActivity.this, "支付未完成，订单在待付款中等待支付");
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
		setContentView(R.layout.activity_buy);
		// "states" chooses the header layout, and an "orderid" extra marks an existing unpaid
		// order.
		states = getIntent().getStringExtra("states");
		orderid = getIntent().getStringExtra("orderid");
		// Both lists must already be set in MyApplication before this screen starts, because
		// initView iterates list_pay straight away.
		list_pay = MyApplication.getInstance().getlist_pay();
		list_sure_order = MyApplication.getInstance().getlist_sureorder();
		initView();
		// Only a new order needs an address, so the default address is fetched only in that case.
		if (orderid == null) {
			getAdress();
		}
	}

	public void initView() {
		lin_back = (LinearLayout) findViewById(R.id.lin_back);
		lin_back.setOnClickListener(this);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("确认订单");
		rely_top = (RelativeLayout) findViewById(R.id.rely_top);
		// 主题色
		SharedPreferences share = getSharedPreferences("test", Context.MODE_PRIVATE);
		String sy = share.getString("color", "");
		// An empty preference falls back to black. Any other stored value must be a colour string
		// that Color.parseColor accepts.
		rely_top.setBackgroundColor(Color.parseColor(TextUtils.isEmpty(sy) ? "#000000" : sy));
		ll_adress = (LinearLayout) findViewById(R.id.ll_adress);
		ll_adress.setOnClickListener(this);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		tv_adress = (TextView) findViewById(R.id.tv_adress);
		ll_quan = (LinearLayout) findViewById(R.id.ll_quan);
		ll_quan.setOnClickListener(this);
		tv_quan = (TextView) findViewById(R.id.tv_quan);
		iv_pic = (ImageView) findViewById(R.id.iv_pic);
		tv_good_name = (TextView) findViewById(R.id.tv_good_name);
		ll_goods = (LinearLayout) findViewById(R.id.ll_goods);
		tv_total = (TextView) findViewById(R.id.tv_total);
		btn_pay = (Button) findViewById(R.id.btn_pay);
		btn_pay.setOnClickListener(this);

		// An existing order already has its address and coupon.
		if (orderid != null) {
			ll_adress.setVisibility(View.GONE);
			ll_quan.setVisibility(View.GONE);
		}
		// 立即购买 also brings the good's picture and name.
		if ("1".equals(states)) {
			ImageLoader.getInstance().displayImage(getIntent().getStringExtra("imagine_url"), iv_pic,
					MyApplication.getInstance().getSimpleOptions());
			String name = getIntent().getStringExtra("good_name");
			String color = getIntent().getStringExtra("color_code_name");
			String size = getIntent().getStringExtra("chicun_code_name");
			// Colour and size are appended with two spaces each. For example, name "T恤", colour
			// "红" and size "L" give "T恤  红  L".
			if (MyUtils.HasString(color)) {
				name = name + "  " + color;
			}
			if (MyUtils.HasString(size)) {
				name = name + "  " + size;
			}
			tv_good_name.setText(name);
		} else {
			iv_pic.setVisibility(View.GONE);
			tv_good_name.setVisibility(View.GONE);
		}
		// Each PayBean gets one line. For example, price 99, number 2 and postage 10 show "¥99 × 2
		// 运费¥10    ¥208.0".
		for (PayBean bean : list_pay) {
			TextView tv_line = new TextView(this);
			tv_line.setPadding(0, 10, 0, 10);
			tv_line.setText("¥" + bean.getC_RequestPrice() + " × " + bean.getC_RequestNumber()
					+ "  运费¥" + bean.getC_Postage() + "    ¥" + lineSum(bean));
			ll_goods.addView(tv_line);
		}
		showTotal();
	}

	/**
	 * 一行 = 单价 × 数量 + 运费. Computed from the parts: the callers' C_RequestGold leaves the
	 * postage out (cart, buy-now) or keeps it in (unpaid order).
	 */
	private float lineSum(PayBean bean) {
		// Float.parseFloat throws on a null or non-numeric field, so every PayBean must carry
		// numeric price, number and postage strings.
		return Float.parseFloat(bean.getC_RequestPrice()) * Float.parseFloat(bean.getC_RequestNumber())
				+ Float.parseFloat(bean.getC_Postage());
	}

	/**
	 * 合计 = 各行之和 - 优惠券金额 (不低于0)
	 */
	public void showTotal() {
		float sum = 0;
		for (PayBean bean : list_pay) {
			sum += lineSum(bean);
		}
		// For example, lines of 208 and 50 with a 30 coupon give "228.0". A 300 coupon gives "0.0"
		// because Math.max floors the total at zero.
		money = String.valueOf(Math.max(0, sum - quan_money));
		tv_total.setText("合计：¥" + money);
	}

	public void setAdress(String name, String phone, String adress, String id) {
		tv_name.setText(name);
		tv_phone.setText(phone);
		tv_adress.setText(adress);
		// A non-empty C_AddressId is what lets btn_pay go on to create the order.
		C_AddressId = id;
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.lin_back:
			finish();
			break;
		case R.id.ll_adress:// 选择收货地址
			intent = new Intent(this, ShouHuoAdressActivity.class);
			startActivityForResult(intent, 1);
			break;
		case R.id.ll_quan:// 选择优惠券
			intent = new Intent(this, QuanActivity.class);
			intent.putExtra("states", "1");
			startActivityForResult(intent, 2);
			break;
		case R.id.btn_pay:
			// An existing order is paid directly with the current money, skipping the address
			// check.
			if (orderid != null) {
				progressDialog.show();
				pay();
			} else if (!MyUtils.HasString(C_AddressId)) {
				MyUtils.ShowToast(this, "请选择收货地址");
			} else {
				progressDialog.show();
				saveOrder();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Coming back from a picker without data, such as after pressing back, changes nothing.
		if (data == null) {
			return;
		}
		// The branch depends on resultCode rather than requestCode, so the address picker must
		// return 1 and the coupon picker 2.
		if (resultCode == 1) {// 收货地址
			setAdress(data.getStringExtra("name"), data.getStringExtra("phone"),
					data.getStringExtra("adress"), data.getStringExtra("C_ID"));
		} else if (resultCode == 2) {// 优惠券
			String yuan = data.getStringExtra("yuan");
			tv_quan.setText("-¥" + yuan);
			// parseFloat throws if "yuan" is missing or not numeric.
			quan_money = Float.parseFloat(yuan);
			C_DiscountId = data.getStringExtra("quan_id");
			// The total is recomputed so that money, which pay sends, includes the coupon.
			showTotal();
		}
	}

	/*
	 * 网络请求
	 * 默认收货地址
	 */
	public void getAdress() {
		ThreadPool.threadPool(new Runnable() {
			@Override
			public void run() {
				String url = HttpUrls.ADD_ADRESS_URL;
				JSONObject json = new JSONObject();
				try {
					json.put("C_UserId", SaveUtils.getLoginCid(BuyActivity.this));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				String result = HttpUtils.sendGet(url, json.toString(), "useraddressByDefault", "1");
				Log.i("TEST", "默认地址返回的信息-=--=->" + result);
				// An empty response posts nothing, so the address row keeps asking for an address.
				if (MyUtils.HasString(result)) {
					handler.obtainMessage(17, result).sendToTarget();
				}
			}
		});
	}

	/*
	 * 网络请求
	 * 生成订单
	 */
	public void saveOrder() {
		ThreadPool.threadPool(new Runnable() {
			@Override
			public void run() {
				String url = HttpUrls.ENSURE_ORDER_URL;
				JSONObject json = new JSONObject();
				try {
					json.put("C_UserId", SaveUtils.getLoginCid(BuyActivity.this));
					json.put("C_AddressId", C_AddressId);
					// C_DiscountId is an empty string when no coupon was chosen.
					json.put("C_DiscountId", C_DiscountId);
					JSONArray array = new JSONArray();
					// Each sure-order line becomes one entry in the "list" array.
					for (Pay_SureOrderBean bean : list_sure_order) {
						JSONObject line = new JSONObject();
						line.put("C_GoodId", bean.getC_GoodId());
						line.put("C_Number", bean.getC_Number());
						line.put("C_SumPrice", bean.getC_SumPrice());
						line.put("C_Postage", bean.getC_Postage());
						line.put("CarId", bean.getCarId());
						array.put(line);
					}
					json.put("list", array);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Log.i("TEST", "-=--=->" + json);
				String result = HttpUtils.getPost(url, json.toString(), "Ordersave");
				Log.i("TEST", "生成订单返回的信息-=--=->" + result);
				// The response is posted even when it is empty, so case 18 always runs and can
				// dismiss the dialog.
				handler.obtainMessage(18, result).sendToTarget();
			}
		});
	}

	/*
	 * 网络请求
	 * 支付
	 */
	public void pay() {
		// Both values are captured on the calling thread, so the worker sends the order code and
		// amount as they were when pay was called.
		final String orderCode = orderid;
		final String payMoney = money;
		ThreadPool.threadPool(new Runnable() {
			@Override
			public void run() {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("orderCode", orderCode));
				params.add(new BasicNameValuePair("money", payMoney));
				String result = HttpUtils.getPost_ZG(HttpUrls.PAY_URL, params);
				Log.i("TEST", "支付返回的信息-=--=->" + result);
				handler.obtainMessage(19, result).sendToTarget();
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 离开时清空确定订单和支付的数据. The unpaid-order path sets no sure-order list.
		if (MyApplication.getInstance().getlist_sureorder() != null) {
			MyApplication.getInstance().clearlist_sureorder();
		}
		// The pay list is also cleared, so the next confirm screen starts from lists set afresh by
		// its caller.
		if (MyApplication.getInstance().getlist_pay() != null) {
			MyApplication.getInstance().clearlist_pay();
		}
	}
}
