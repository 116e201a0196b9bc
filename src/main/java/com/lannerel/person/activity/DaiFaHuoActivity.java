/*
 * Lists the user's orders awaiting shipment, one card per order with that order's goods nested
 * inside. initView wires the views, tints the title bar from the saved theme color, binds
 * DaiFuKuanAdapter to list_all and calls getCommit. getCommit's pool thread posts message 17 to
 * handler on every path, and handler either replaces list_all with the parsed groups or shows a
 * network toast. Each outer row shows the order code and totals and hosts a DaiFuKuan_ZiAdapter
 * over that order's lines. Tapping a line opens GoodsDetailActivity, and the row's button opens
 * OrderDetailActivity.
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
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.lannerel.detail.activity.GoodsDetailActivity;
import com.lannerel.java.Bean.PayBean;
import com.lannerel.order.Bean.DaiFu_order_Bean;
import com.lannerel.selfview.MyListView;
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

/**
 * 待发货界面
 */
public class DaiFaHuoActivity extends BaseActivity implements View.OnClickListener{

	private ImageView iv_back;
	/**
	 * Outer rows: each inner list is shown as one order, its first element supplying the order
	 * code; shared by reference with adapter.
	 */
	List<List<DaiFu_order_Bean>> list_all = new ArrayList<List<DaiFu_order_Bean>>();
	List<DaiFu_order_Bean> list_order = new ArrayList<DaiFu_order_Bean>();
	List<PayBean> list_pay = new ArrayList<PayBean>();
	private ListView lv_order;
	private DaiFuKuanAdapter adapter;
	private TextView tv_title;
	// 主题
	String mColor ="#000000";
	String pColor = null;
	private RelativeLayout rely_top;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_daifahuo);
		initView();
	}
	public void initView() {
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("待发货");
		lv_order = (ListView) findViewById(R.id.lv_order);
		adapter = new DaiFuKuanAdapter(list_all);
		lv_order.setAdapter(adapter);
		rely_top = (RelativeLayout) findViewById(R.id.rely_top);
		// As in the other screens, an empty stored color keeps the black default, and a stored
		// value must be parseable by Color.parseColor.
		SharedPreferences sp = getSharedPreferences("test", MODE_PRIVATE);
		String sy = sp.getString("color", "");
		Log.e("0000传递的颜色", "msg" + sy);
		pColor = sy;
		// 未保存颜色时保留默认颜色
		if (!"".equals(pColor)) {
			mColor = pColor;
		}
		rely_top.setBackgroundColor(Color.parseColor(mColor));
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
	
	// 得到服务器返回的信息
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The reply is kept in the result field as well as being parsed here.
			result = (String) msg.obj;
			String code = MyUtils.IsNetSuccess(result);
			switch (msg.what) {
			case 17:
				// On "200" the old groups are cleared first, so a null parse shows an empty list
				// rather than stale orders.
				if ("200".equals(code)) {
					list_all.clear();	
					if (JsonPara.getWaitFu(result)==null) {
						adapter.notifyDataSetChanged();
						break;
					}
					list_all.addAll(JsonPara.getWaitFu(result));
					adapter.notifyDataSetChanged();
				}else {//网络不正常时
					MyUtils.ShowToast(DaiFaHuoActivity.this, "请检查网络连接");
				}
				progressDialog.dismiss();//关闭提示框
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Last reply delivered to handler; it is written on the UI thread and read by the commit
	 * button's click.
	 */
	String result;
	/*
	 * 待发货
	 */
	public void getCommit() {
		ThreadPool.threadPool(new Runnable() {
			@Override
			public void run() {
				String url = HttpUrls.PERSON_DAI_URL;
				JSONObject json = new JSONObject();
				try {
					json.put("C_UserId", SaveUtils.getLoginCid(DaiFaHuoActivity.this));
					json.put("C_type", "2");//2=获取待发货
					json.put("page", "1");
					// One request asks for page 1 with a page size of 100.
					json.put("pageNumber", "100");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Log.i("TEST", "-=--=->" + json);
				String result = HttpUtils.sendGet(url, json.toString(),
						"OrderByFindeType", "1");
				Log.i("TEST", "待发货返回的信息-=--=->" + result);
				// A null or empty reply sends an empty message 17, which the handler takes as a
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
	/*
	 * 大的listview
	 */
	class DaiFuKuanAdapter extends BaseAdapter{
		List<List<DaiFu_order_Bean>> list_all;
		
		
		public DaiFuKuanAdapter(List<List<DaiFu_order_Bean>> list_all) {
			super();
			this.list_all = list_all;
		}

		@Override
		public int getCount() {
			// One outer row per order group in list_all.
			return list_all.size()==0?0:list_all.size();
		}

		@Override
		public Object getItem(int position) {
			
			return list_all.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Rows are recycled: a layout is inflated only when convertView is null, and every
			// field is set again below so nothing from a previous order remains.
			if (convertView == null) {
				convertView = LayoutInflater.from(DaiFaHuoActivity.this).inflate(
						R.layout.adapter_daifahuo_all, null);
			}
			TextView tv_order_numeber = (TextView) convertView.findViewById(R.id.tv_order_numeber);
			TextView tv_good_price = (TextView) convertView.findViewById(R.id.tv_good_price);
			TextView tv_mail_price = (TextView) convertView.findViewById(R.id.tv_mail_price);
			TextView tv_commit = (TextView) convertView.findViewById(R.id.tv_commit);
			// The group's first line supplies the order code, so each group must be non-empty or
			// get(0) throws IndexOutOfBoundsException.
			tv_order_numeber.setText(list_all.get(position).get(0).getC_OrderCode());
			
			// price_all sums price × number + postage per line, and price_postage sums postage
			// alone. Lines (12.5, 2, 5) and (3, 1, 0) give 33.0 and 5.0, shown as "¥33.0" and
			// "(含运费 ¥5.0)". Every field goes through Float.parseFloat, so a null one throws
			// NullPointerException and a non-numeric one throws NumberFormatException.
			Float price_all = 0.0f;
			Float price_postage = 0.0f;
			for (int i = 0; i < list_all.get(position).size(); i++) {
				price_all+=Float.parseFloat(list_all.get(position).get(i).getC_Price())*Float.parseFloat(list_all.get(position).get(i).getC_Number())+Float.parseFloat(list_all.get(position).get(i).getC_Postage());
				price_postage+=Float.parseFloat(list_all.get(position).get(i).getC_Postage());
			}
			tv_good_price.setText("¥"+price_all);
			tv_mail_price.setText("(含运费 ¥"+price_postage+")");
			MyListView lv_goods = (MyListView) convertView.findViewById(R.id.lv_goods);
			// A new inner adapter is made on every bind, so the nested list always shows the lines
			// of the order at this position.
			lv_goods.setAdapter(new DaiFuKuan_ZiAdapter(list_all.get(position)));
			lv_goods.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				// position is the outer order row and position1 the line within it; the tapped
				// line's good id is sent as "C_GoodId".
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position1, long id) {
					Intent intent = new Intent(DaiFaHuoActivity.this, GoodsDetailActivity.class);
					intent.putExtra("C_GoodId",list_all.get(position).get(position1).getC_GoodId());
					startActivity(intent);
				}
				
			});
			tv_commit.setOnClickListener(new View.OnClickListener() {
				// Opens OrderDetailActivity with the outer row's position as the "position" extra.
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(DaiFaHuoActivity.this, OrderDetailActivity.class);
					intent.putExtra("C_OrderCode", result);
					intent.putExtra("position", position);
					startActivity(intent);
				}
			});
			return convertView;
		}
		
	}
	/*
	 * item里面头的listview
	 */
	class DaiFuKuan_ZiAdapter extends BaseAdapter{
		List<DaiFu_order_Bean> list_order;
		
		public DaiFuKuan_ZiAdapter(List<DaiFu_order_Bean> list_order) {
			super();
			this.list_order = list_order;
		}

		@Override
		public int getCount() {
			// One inner row per line of the order.
			return list_order.size()==0?0:list_order.size();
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
		public View getView(int position, View convertView, ViewGroup parent) {
			// Visibility of the color and size rows is set on every path below, because a recycled
			// view may still carry GONE or VISIBLE from an earlier line.
			if (convertView == null) {
				convertView = LayoutInflater.from(DaiFaHuoActivity.this).inflate(
						R.layout.adapter_daifahuo_fu, null);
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
			ImageView iv_good = (ImageView) convertView.findViewById(R.id.iv_good);
			// The good image is loaded through the Universal Image Loader singleton with the
			// application's shared display options.
			ImageLoader.getInstance().displayImage(list_order.get(position).getC_ImgUrl(),iv_good, MyApplication.getInstance().getSimpleOptions());
			
			tv_good_name.setText(list_order.get(position).getC_GoodName());
			tv_goods_price.setText("¥"+list_order.get(position).getC_Price());
			// Exactly two tags fill the color row from the first and the size row from the second,
			// whatever their titles; any other non-empty count uses only the first tag.
			if (list_order.get(position).getCartagslist()!=null && !list_order.get(position).getCartagslist().isEmpty()) {
				if (list_order.get(position).getCartagslist().size()==2) {
					ll_color.setVisibility(View.VISIBLE);
					ll_size.setVisibility(View.VISIBLE);
					tv_color_name.setText(list_order.get(position).getCartagslist().get(0).getTitle()+":");
					tv_color.setText(list_order.get(position).getCartagslist().get(0).getValue());
					tv_size_name.setText(list_order.get(position).getCartagslist().get(1).getTitle()+":");
					tv_size.setText(list_order.get(position).getCartagslist().get(1).getValue());
				}else {//如果cartaglist里只有一个值
					// With a single tag, a title equal to "颜色" goes to the color row and any other
					// title to the size row. For example, [颜色: 红] shows "颜色:" and "红" with size
					// hidden. The title must be non-null for equals to be called.
					if (list_order.get(position).getCartagslist().get(0).getTitle().equals("颜色")) {
						ll_color.setVisibility(View.VISIBLE);
						ll_size.setVisibility(View.GONE);
						tv_color_name.setText(list_order.get(position).getCartagslist().get(0).getTitle()+":");
						tv_color.setText(list_order.get(position).getCartagslist().get(0).getValue());
					} else {
						ll_size.setVisibility(View.VISIBLE);
						ll_color.setVisibility(View.GONE);
						Log.i("TEST", list_order.get(position).getCartagslist().get(0).getTitle()+"---------- list_order.get(position).getCartagslist().get(1).getTitle()");
						tv_size_name.setText(list_order.get(position).getCartagslist().get(0).getTitle()+":");
						tv_size.setText(list_order.get(position).getCartagslist().get(0).getValue());
					}
					}
			}else {
				// With no tags, both the color and size rows are hidden.
				ll_color.setVisibility(View.GONE);
				ll_size.setVisibility(View.GONE);
			}
			// The quantity gets an x prefix, so a number of "2" reads "x2".
			tv_count.setText("x"+list_order.get(position).getC_Number());
			return convertView;
		}
		
	}

}
