/*
 * Shows the signed-in user's orders that are waiting to be received and lets the user confirm
 * receipt or open the logistics screen for each one. getCommit fetches the list on a pool thread
 * and posts message 17 to handler, which refills list_order and refreshes the adapter. Confirming
 * goes from a row's button to getDialog, then getSureOrder, which sends a PUT and posts message
 * 18. On success the handler calls getCommit again, so the list is reloaded from the server rather
 * than edited locally. The header colour comes from the "color" value stored in the "test"
 * preferences.
 */
package com.lannerel.person.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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

public class DaiShouHuoActivity extends BaseActivity implements OnClickListener {

	private ImageView iv_back;
	private TextView tv_title;
	private ListView lv_order;
	/**
	 * The adapter is given this same list object, so clearing or filling it in the handler changes
	 * what the adapter shows without passing anything new to it.
	 */
	List<DaiFu_order_Bean> list_order = new ArrayList<DaiFu_order_Bean>();
	DaiFuKuan_ZiAdapter adapter;
	/**
	 * Holds the last reply the handler received; both message types overwrite it.
	 */
	String result;
	private RelativeLayout rely_top;
	/**
	 * Used for the header only when no colour has been saved.
	 */
	String mColor = "#000000";
	String pColor = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_daishouhuo);
		initView();
	}

	public void initView() {
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("待收货");

		lv_order = (ListView) findViewById(R.id.lv_order);

		adapter = new DaiFuKuan_ZiAdapter(list_order);
		lv_order.setAdapter(adapter);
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
		// The stored value must be a string that Color.parseColor accepts, for example "#FF4081";
		// anything else throws here and the list is never loaded.
		rely_top.setBackgroundColor(Color.parseColor(mColor));
		// This is the first load. Later loads come only from the handler after a successful
		// confirmation.
		getCommit();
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
	 * Created in a field initializer while the activity is being built, so it is bound to the main
	 * thread's looper. Both background runnables post here, which lets UI changes run on the main
	 * thread.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			result = (String) msg.obj;
			String code = MyUtils.IsNetSuccess(result);

			switch (msg.what) {
			case 17:
				if ("200".equals(code)) {
					// Clearing first makes a reload replace the rows instead of appending a second
					// copy of them.
					list_order.clear();
					// If the parser returns null, the list stays cleared and the screen shows no
					// orders.
					if (JsonPara.getWaitFu2(result) == null) {
						adapter.notifyDataSetChanged();
					} else {
						list_order.addAll(JsonPara.getWaitFu2(result));
						adapter.notifyDataSetChanged();
					}
				} else {
					MyUtils.ShowToast(DaiShouHuoActivity.this, "请检查网络连接");
				}
				// Also reached after a plain reload, which is why it runs on both branches.
				progressDialog.dismiss();
				break;
			case 18:
				// On success the order is not removed from list_order directly; the fresh fetch
				// from getCommit decides which rows remain.
				if ("200".equals(code)) {
					getCommit();
				} else {
					MyUtils.ShowToast(DaiShouHuoActivity.this, "请检查网络连接");
				}
				progressDialog.dismiss();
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
				String url = HttpUrls.PERSON_DAI_URL;

				JSONObject json = new JSONObject();
				try {
					json.put("C_UserId", SaveUtils.getLoginCid(DaiShouHuoActivity.this));
					// All values are sent as strings: type "3", page "1" and pageNumber "100".
					json.put("C_type", 3 + "");
					json.put("page", 1 + "");
					json.put("pageNumber", 100+"");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Log.i("TEST", "-=--=->" + json);
				String result = HttpUtils.sendGet(url, json.toString(), "OrderByFindeType", "1");
				Log.i("TEST", "待收货返回的信息-=--=->" + result);
				// A null or empty reply posts an empty message 17, which the handler takes as a
				// failure.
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

	/**
	 * Binds each order to a row that shows the goods, tag rows, price summary and the confirm and
	 * logistics buttons.
	 */
	class DaiFuKuan_ZiAdapter extends BaseAdapter {

		List<DaiFu_order_Bean> list_order;

		public DaiFuKuan_ZiAdapter(List<DaiFu_order_Bean> list_order) {
			this.list_order = list_order;
		}

		@Override
		public int getCount() {
			// Both branches give list_order.size(), so an empty list yields 0 rows.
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
			// A recycled row is reused as it is. Every field and visibility below is set again on
			// each call so that nothing from the previous order is left showing.
			if (convertView == null) {
				convertView = LayoutInflater.from(DaiShouHuoActivity.this).inflate(R.layout.adapter_daishouhuo_fu, null);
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
			// Total = price × quantity + postage, computed in float. For example, price "12.5",
			// quantity "2" and postage "6" show "¥31.0". Each of the three strings must parse as a
			// float.
			tv_good_price.setText("\u00A5"
					+ (Float.parseFloat(list_order.get(position).getC_Price()) * Float.parseFloat(list_order.get(position).getC_Number()) + Float
							.parseFloat(list_order.get(position).getC_Postage())));
			tv_mail_price.setText("(含运费 ¥" + list_order.get(position).getC_Postage() + ")");

			final TextView tv_sure = (TextView) convertView.findViewById(R.id.tv_sure);
			final TextView tv_wuliu = (TextView) convertView.findViewById(R.id.tv_wuliu);

			// The listeners are replaced on every bind because they capture position; a recycled
			// row would otherwise act on the order it showed before.
			tv_sure.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					getDialog(list_order.get(position).getC_OrderCode(), list_order.get(position).getC_ID());
				}
			});
			tv_wuliu.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Passes the logistics code and the whole order bean to the logistics screen.
					Intent intent = new Intent(DaiShouHuoActivity.this, WuLiuActivity.class);
					intent.putExtra("C_Logis_Code", list_order.get(position).getC_Logis_Code());
					intent.putExtra("bean", list_order.get(position));
					startActivity(intent);
				}
			});

			ImageView iv_good = (ImageView) convertView.findViewById(R.id.iv_good);
			ImageLoader.getInstance().displayImage(list_order.get(position).getC_ImgUrl(), iv_good, MyApplication.getInstance().getSimpleOptions());
			tv_good_name.setText(list_order.get(position).getC_GoodName());
			tv_goods_price.setText("\u00A5" + list_order.get(position).getC_Price());

			// With two tags, the first fills the colour row and the second the size row. With one
			// tag, its title decides which row it fills. A null or empty list hides both rows.
			if ((list_order.get(position).getCartagslist() != null) && !list_order.get(position).getCartagslist().isEmpty()) {
				if (list_order.get(position).getCartagslist().size() == 2) {
					ll_color.setVisibility(View.VISIBLE);
					ll_size.setVisibility(View.VISIBLE);
					tv_color_name.setText(list_order.get(position).getCartagslist().get(0).getTitle() + ":");
					tv_color.setText(list_order.get(position).getCartagslist().get(0).getValue());
					tv_size_name.setText(list_order.get(position).getCartagslist().get(1).getTitle() + ":");

					tv_size.setText(list_order.get(position).getCartagslist().get(1).getValue());

				} else {
					// Any count other than two, including three or more, reaches here, and only
					// the first tag is read. The title must equal "颜色" exactly to count as a
					// colour.
					if (list_order.get(position).getCartagslist().get(0).getTitle().equals("颜色")) {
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

				}
			} else {
				// Both rows are hidden explicitly because a recycled row may still have them
				// visible from an earlier order.
				ll_color.setVisibility(View.GONE);
				ll_size.setVisibility(View.GONE);
			}
			tv_count.setText("x" + list_order.get(position).getC_Number());

			return convertView;
		}
	}

	/**
	 * Asks for confirmation first. Only the positive button calls getSureOrder; the negative
	 * button just closes the dialog.
	 */
	public void getDialog(final String C_OrderCode, final String C_OrderId) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle("提示");
		dialog.setMessage("确认收货吗？");
		dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				getSureOrder(C_OrderCode, C_OrderId);
				dialog.dismiss();
			}
		});
		dialog.setNegativeButton("取消", null);
		dialog.create().show();
	}

	public void getSureOrder(final String C_OrderCode, final String C_OrderId) {
		// This dialog is closed by the handler's case 18, whatever the result.
		progressDialog.show();
		ThreadPool.threadPool(new Runnable() {
			@Override
			public void run() {
				String url = HttpUrls.PERSON_DAI_URL;

				JSONObject json = new JSONObject();
				try {
					json.put("C_OrderCode", C_OrderCode);
					json.put("C_OrderId", C_OrderId);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Log.i("TEST", "-=--=->" + json);
				// Sends a PUT to the same URL as the list request, with "Orderreceiving" naming
				// the action and the order code and ID as the body.
				String result = HttpUtils.getPut(url, json.toString(), "Orderreceiving");
				Log.i("TEST", "确认收货返回的信息-=--=->" + result);
				if (result != null && !"".equals(result)) {
					Message msg = handler.obtainMessage();
					msg.what = 18;
					msg.obj = result;
					handler.sendMessage(msg);
				} else {
					handler.sendEmptyMessage(18);
				}
			}
		});
	}
}
