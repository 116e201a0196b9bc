/*
 * Shows the signed-in user's orders awaiting payment and lets the user pay for or cancel each one.
 * initView binds the views, tints the top bar from a stored color and calls getCommit. getCommit
 * sends the query on a pool thread and posts the reply to the handler as message 17, which refills
 * list_all and refreshes the outer adapter. Each outer row is one order whose items are shown by a
 * nested inner adapter. Cancelling runs through a confirm dialog, getCancelOrder and message 18,
 * which reloads the list. Paying copies the row's items into PayBean objects for BuyActivity.
 */
package com.lannerel.person.activity;

import android.app.AlertDialog;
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
import com.lannerel.detail.activity.BuyActivity;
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
 * 待付款
 */
public class DaiFuKuanActivity extends BaseActivity implements View.OnClickListener {
	

	private ImageView iv_back;

	private TextView tv_title;

	private ListView lv_order;
	
	private DaiFuKuanAdapter adapter;
	
	/**
	 * One entry per order, each holding that order's item beans. The outer adapter wraps this same
	 * list, so it must be changed in place (clear and addAll), not reassigned.
	 */
	List<List<DaiFu_order_Bean>> list_all = new ArrayList<>();

	List<DaiFu_order_Bean> list_order = new ArrayList<>();
	
	/**
	 * Rebuilt from scratch on every pay click and handed to MyApplication before BuyActivity
	 * starts.
	 */
	List<PayBean> list_pay = new ArrayList<>();
	
	private RelativeLayout rely_top;
	
	/**
	 * mColor is the top bar color actually applied, black by default. pColor holds the raw stored
	 * value, which replaces it only when non-empty.
	 */
	String mColor = "#000000";
	String pColor = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_daifukuan);
		initView();

	}

	public void initView() {
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("待付款");
		lv_order = (ListView) findViewById(R.id.lv_order);
		adapter = new DaiFuKuanAdapter(list_all);
		lv_order.setAdapter(adapter);
		
		rely_top = (RelativeLayout) findViewById(R.id.rely_top);
		// A stored value must be a string Color.parseColor accepts, such as "#RRGGBB", or the
		// parse below throws IllegalArgumentException.
		SharedPreferences share = getSharedPreferences("test", MODE_PRIVATE);
		String sy = share.getString("color", "");
		Log.e("0000传递的颜色", "msg"+sy);
		pColor = sy;
		
		
		// 未保存颜色时保留默认颜色
		if (!"".equals(pColor)) {
			mColor = pColor;
		}
		rely_top.setBackgroundColor(Color.parseColor(mColor));

		// Loading starts only after the adapter is attached, so the handler's notifyDataSetChanged
		// reaches a bound list.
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

	/*
	 * 网络请求
	 * 获取待付款订单
	 */
	public void getCommit(){
		// The progress dialog is dismissed by the handler for message 17, which is sent with the
		// reply, or empty when there is none.
		progressDialog.show();
		// The request runs off the main thread; results return only through the handler, which
		// runs on the thread that created it, here the activity's main thread.
		ThreadPool.threadPool(new Runnable() {
			@Override
			public void run() {
				String url = HttpUrls.PERSON_DAI_URL;

				JSONObject json = new JSONObject();
				try {
					/**
					 * null 全部
					 * 1:待付款
					 */
					json.put("C_UserId", SaveUtils.getLoginCid(DaiFuKuanActivity.this));
					// Type "1" selects the pending-payment orders. Only the first page of up to 20
					// orders is asked for.
					json.put("C_type", "1");
					json.put("page", "1");
					json.put("pageNumber", "20");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Log.i("TEST", "-=--=->"+json);
				String result = HttpUtils.sendGet(url, json.toString(),"OrderByFindeType","1");
				Log.i("TEST", "待付款返回的信息-=--=->"+result);
				// A null or empty reply still sends message 17, with no object, so the handler
				// always runs and the progress dialog is closed.
				if (result!=null&&!"".equals(result)) {
					handler.obtainMessage(17,result).sendToTarget();
				} else {
					handler.sendEmptyMessage(17);
				}
			}
		});
	}

	/*
	 * 网络请求
	 * 取消订单
	 */
	public void getCancelOrder(final String C_OrderCode){
		// No progress dialog is shown for cancelling, and the handler reports nothing unless a
		// reply arrives.
		ThreadPool.threadPool(new Runnable() {
			@Override
			public void run() {
				String url = HttpUrls.PERSON_DAI_URL;

				JSONObject json = new JSONObject();
				try {
					json.put("C_OrderCode", C_OrderCode);
					json.put("C_Type", "1");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Log.i("TEST", "-=--=->"+json);
				String result = HttpUtils.getPut(url, json.toString(),"Orderdelete");
				Log.i("TEST", "取消订单返回的信息-=--=->"+result);
	            // When MyUtils.HasString rejects the reply, no message is posted, so the list is
	            // left as it was.
	            if (MyUtils.HasString(result)) {
	            	handler.obtainMessage(18,result).sendToTarget();
				}
			}
		});
	}
	
	
	/**
	 * The order code is kept by the positive button's listener. The negative button has no
	 * listener, so it only closes the dialog.
	 */
	public void getDialog(final String C_OrderCode){
		
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		
		dialog.setTitle("提示");
		dialog.setMessage("确认取消当前订单吗？");
		
		dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				getCancelOrder(C_OrderCode);
				dialog.dismiss();
			}
		});
		
		dialog.setNegativeButton("取消", null);
		
		dialog.create().show();
		
		
	}

	Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			// msg.obj is null for the empty-message case from getCommit. The handler still passes
			// it to MyUtils.IsNetSuccess, and a code other than "200" leads to the toast.
			String result = (String)msg.obj;
			String code = MyUtils.IsNetSuccess(result);
			switch (msg.what) {
			case 17://待付款订单
				if ("200".equals(code)) {

					// Old rows are dropped before parsing, so a reply with no orders leaves the
					// list empty rather than stale.
					list_all.clear();

					if(JsonPara.getWaitFu(result) == null){
						adapter.notifyDataSetChanged();
						progressDialog.dismiss();
						break;
					}



					// JsonPara.getWaitFu is called a second time here on the same reply. Its first
					// call only served the null check above.
					list_all.addAll(JsonPara.getWaitFu(result));
					adapter.notifyDataSetChanged();
				}else {
					MyUtils.ShowToast(DaiFuKuanActivity.this, "请检查网络连接");
				}
				progressDialog.dismiss();
				break;
			case 18://取消订单
				if ("200".equals(code)) {
					// A successful cancel reloads the whole first page instead of removing the row
					// locally.
					getCommit();
				}else {
					MyUtils.ShowToast(DaiFuKuanActivity.this, "请检查网络连接");
					
				}
				
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Outer adapter: one row per order, with header, totals, pay and cancel buttons, plus a nested
	 * list of the order's items.
	 */
	class DaiFuKuanAdapter extends BaseAdapter {

		List<List<DaiFu_order_Bean>> list_all;

		public DaiFuKuanAdapter(List<List<DaiFu_order_Bean>> list_all) {
			super();
			this.list_all = list_all;
		}

		@Override
		public int getCount() {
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
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			
			// Rows are recycled, so every text, tag and listener below is set again on each call,
			// not only when the row is inflated.
			if (convertView==null) {
				convertView = LayoutInflater.from(DaiFuKuanActivity.this).inflate(R.layout.adapter_daifu_all, null);
			}
			TextView tv_order_numeber = (TextView) convertView.findViewById(R.id.tv_order_numeber);
			TextView tv_good_price = (TextView) convertView.findViewById(R.id.tv_good_price);
			TextView tv_mail_price = (TextView) convertView.findViewById(R.id.tv_mail_price);
			TextView tv_commit = (TextView) convertView.findViewById(R.id.tv_commit);
			TextView tv_cancel = (TextView) convertView.findViewById(R.id.tv_cancel);
			
			// The cancel listener reads the position back from this tag rather than from the
			// captured position.
			tv_cancel.setTag(position);
			
			// The first item's code stands for the whole order. This assumes every inner list has
			// at least one item.
			tv_order_numeber.setText(list_all.get(position).get(0).getC_OrderCode());
			
			// Each item adds price × quantity + postage to the total, and postage is also summed
			// apart. Example: price "10.5", number "2", postage "6" gives a total of 27.0 and
			// postage 6.0, shown as "¥27.0" and "(含运费 ¥6.0)".
			Float price_all = (float) 0;
			Float price_postage = (float) 0;
			for (int i = 0; i < list_all.get(position).size(); i++) {
				price_all = Float.parseFloat(list_all.get(position).get(i).getC_Price())*Float.parseFloat(list_all.get(position).get(i).getC_Number())+
						Float.parseFloat(list_all.get(position).get(i).getC_Postage())+price_all;
				price_postage = Float.parseFloat(list_all.get(position).get(i).getC_Postage())+price_postage;
			}
			
			
			
			tv_good_price.setText("¥"+price_all);
			tv_mail_price.setText("(含运费 ¥"+price_postage+")");
			
			MyListView lv_goods = (MyListView) convertView.findViewById(R.id.lv_goods);
			// A new inner adapter is made on every bind, so a recycled row never keeps the
			// previous order's items.
			lv_goods.setAdapter(new DaiFuKuan_ZiAdapter(list_all.get(position)));
			
			// position is the outer order and position2 the item within it, which selects the
			// item's C_GoodId for the detail page.
			lv_goods.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position2, long id) {
					Intent intent = new Intent(DaiFuKuanActivity.this,GoodsDetailActivity.class);
					intent.putExtra("C_GoodId", list_all.get(position).get(position2).getC_GoodId());
					startActivity(intent);
				}
			});
			
			tv_commit.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					list_pay.clear();
					for (int i = 0; i < list_all.get(position).size(); i++) {
						PayBean bean = new PayBean();
						bean.setC_GoodId(list_all.get(position).get(i).getC_GoodId());
						bean.setC_OrderCode(list_all.get(position).get(i).getC_OrderCode());
						// The per-item amount uses the same formula as the row total, formatted
						// with Float's string form.
						Float price = Float.parseFloat(list_all.get(position).get(i).getC_Price())*Float.parseFloat(list_all.get(position).get(i).getC_Number())+
								Float.parseFloat(list_all.get(position).get(i).getC_Postage());
						bean.setC_RequestGold(price+"");
						bean.setC_RequestNumber(list_all.get(position).get(i).getC_Number());
						bean.setC_RequestPrice(list_all.get(position).get(i).getC_Price());
						bean.setC_Postage(list_all.get(position).get(i).getC_Postage());
						list_pay.add(bean);
					}
					MyApplication.getInstance().setlist_pay(list_pay);
					Intent intent = new Intent(DaiFuKuanActivity.this,BuyActivity.class);
					// BuyActivity receives the first item's order code as "orderid", and the item
					// list through MyApplication.
					intent.putExtra("orderid", list_all.get(position).get(0).getC_OrderCode());
					startActivity(intent);
				}
			});
			
			tv_cancel.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					int posi = (Integer) v.getTag();
					getDialog(list_all.get(posi).get(0).getC_OrderCode());
				}
			});
			
			return convertView;
		}
		
	}
	
	/**
	 * Inner adapter: one row per item of a single order, showing image, name, unit price, spec
	 * tags and quantity.
	 */
	class DaiFuKuan_ZiAdapter extends BaseAdapter {

		List<DaiFu_order_Bean> list_order;

		public DaiFuKuan_ZiAdapter(List<DaiFu_order_Bean> list_order) {
			super();
			this.list_order = list_order;
		}

		@Override
		public int getCount() {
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
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			
			if (convertView==null) {
				convertView = LayoutInflater.from(DaiFuKuanActivity.this).inflate(R.layout.adapter_daifu_fu, null);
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
			
			ImageLoader.getInstance().displayImage(list_order.get(position).getC_ImgUrl(), iv_good, MyApplication.getInstance().getSimpleOptions());
			tv_good_name.setText(list_order.get(position).getC_GoodName());
			tv_goods_price.setText("¥"+list_order.get(position).getC_Price());
			
			// The color and size rows are shown or hidden on every bind, since a recycled view may
			// carry the previous item's visibility.
			if (list_order.get(position).getCartagslist()!=null && !list_order.get(position).getCartagslist().isEmpty()) {
				// With exactly two tags, the first fills the color row and the second the size
				// row, whatever their titles. With one tag, its title decides which row it fills.
				// Example: a single tag titled "颜色" goes to the color row; any other title goes to
				// the size row.
				if (list_order.get(position).getCartagslist().size()==2) {
					//规格（颜色尺寸，都有）
					ll_color.setVisibility(View.VISIBLE);
					ll_size.setVisibility(View.VISIBLE);
					tv_color_name.setText(list_order.get(position).getCartagslist().get(0).getTitle()+":");
					tv_color.setText(list_order.get(position).getCartagslist().get(0).getValue());
					tv_size_name.setText(list_order.get(position).getCartagslist().get(1).getTitle()+":");
					tv_size.setText(list_order.get(position).getCartagslist().get(1).getValue());
				}else if (list_order.get(position).getCartagslist().get(0).getTitle().equals("颜色")) {
					//显示颜色，隐藏尺寸
					ll_color.setVisibility(View.VISIBLE);
					ll_size.setVisibility(View.GONE);
					tv_color_name.setText(list_order.get(position).getCartagslist().get(0).getTitle()+":");
					tv_color.setText(list_order.get(position).getCartagslist().get(0).getValue());
				}else {
					//显示尺寸，隐藏颜色
					ll_size.setVisibility(View.VISIBLE);
					ll_color.setVisibility(View.GONE);
					tv_size_name.setText(list_order.get(position).getCartagslist().get(0).getTitle()+":");
					tv_size.setText(list_order.get(position).getCartagslist().get(0).getValue());
				}
			}else {
				//都隐藏
				ll_color.setVisibility(View.GONE);
				ll_size.setVisibility(View.GONE);
			}
			
			// Quantity is shown as the raw server string with an "x" prefix, for example "x2".
			tv_count.setText("x"+list_order.get(position).getC_Number());
			
			
			return convertView;
		}
		
	}

}
