/*
 * Shows the signed-in user's shopping cart as a swipe list where rows can be checked, deleted and
 * turned into an order. ShopCX fetches the cart on a pool thread and posts message 17 to the
 * handler, which refills the list shared with ShopAdapter. Checkbox clicks in the adapter call
 * back into onPriceChange, which recomputes the total, the count and the select-all box. btn_next
 * copies the checked rows into two bean lists, stores them in MyApplication and opens BuyActivity.
 * A broadcast receiver, registered when the view is built and unregistered when it is destroyed,
 * re-reads the saved title colour and applies it through handler message 1.
 */
package com.lannerel.fragment;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvador.interfaces.OnPriceChangeListener;
import com.lannerel.MyApplication;
import com.lannerel.R;
import com.lannerel.detail.activity.BuyActivity;
import com.lannerel.detail.activity.GoodsDetailActivity;
import com.lannerel.java.Bean.PayBean;
import com.lannerel.java.Bean.Pay_SureOrderBean;
import com.lannerel.java.Bean.ShopCarBean;
import com.lannerel.swipelistview.SwipeMenu;
import com.lannerel.swipelistview.SwipeMenuCreator;
import com.lannerel.swipelistview.SwipeMenuItem;
import com.lannerel.swipelistview.SwipeMenuListView;
import com.lannerel.utils.BitmapUtils;
import com.lannerel.utils.HttpUrls;
import com.lannerel.utils.HttpUtils;
import com.lannerel.utils.JsonPara;
import com.lannerel.utils.MyUtils;
import com.lannerel.utils.ObjectUtils;
import com.lannerel.utils.SaveUtils;
import com.lannerel.utils.ThreadPool;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnPriceChangeListener so the adapter's checkbox clicks can ask the fragment to
 * recompute totals.
 */
public class ShopCartFragment extends Fragment implements View.OnClickListener,OnPriceChangeListener {

	/**
	 * Panels shown one at a time: ll_kong when the cart has no rows, ll_you when it has rows,
	 * ll_notlogin when there is no login id.
	 */
	private LinearLayout ll_kong, ll_you, ll_notlogin;
	private Button btn_next;
	private TextView tv_total, tv_jianshu;
	private CheckBox selectAll;
	private SwipeMenuListView lv_shopcar;
	private ShopAdapter adapter;
	private Context context;
	private ProgressDialog progressDialog;
	RelativeLayout title;
	/**
	 * Starts as black and is replaced by the saved "color" preference or a broadcast colour; it
	 * must stay a string that Color.parseColor accepts, such as "#RRGGBB".
	 */
	String mColor = "#000000";
	/**
	 * Written by Receive and read by handler message 1.
	 */
	String pColor;
	Receive mReceive;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept from onCreate because initView, the adapter and the network tasks all use it.
		context = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_shopcart, null);
		title = (RelativeLayout)view.findViewById(R.id.title);
		String sy = getActivity().getSharedPreferences("test", Context.MODE_PRIVATE).getString("color", "");// 读取
		if (!(sy.equals("")) && sy!= null) {
			mColor = sy;
		}
		title.setBackgroundColor(Color.parseColor(mColor));
		// Must run before the login branch below, which uses the dialog and panels created in
		// initView.
		initView(view);
		// Registers the colour receiver; each call here is matched by the unregister in
		// onDestroyView.
		getGuangBo();

		// A non-empty login id loads the cart; otherwise only the not-logged-in panel stays
		// visible.
		if (MyUtils.HasString(SaveUtils.getLoginCid(context))) {
			progressDialog.show();
			ll_notlogin.setVisibility(View.GONE);
			ShopCX();
		} else {
			ll_notlogin.setVisibility(View.VISIBLE);
			ll_you.setVisibility(View.GONE);
			ll_kong.setVisibility(View.GONE);
		}
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.i("TEST", "onresume-==-->");
	}

	public void initView(View view) {
		ll_kong = (LinearLayout) view.findViewById(R.id.ll_kong);
		ll_you = (LinearLayout) view.findViewById(R.id.ll_you);
		ll_notlogin = (LinearLayout) view.findViewById(R.id.ll_notlogin);
		progressDialog = new ProgressDialog(context);
		progressDialog.setTitle("提示");
		progressDialog.setMessage("加载中");
		progressDialog.setCancelable(true);
		btn_next = (Button) view.findViewById(R.id.btn_next);
		btn_next.setOnClickListener(this);
		tv_total = (TextView) view.findViewById(R.id.tv_total);
		tv_jianshu = (TextView) view.findViewById(R.id.tv_jianshu);
		selectAll = (CheckBox) view.findViewById(R.id.selectAll);
		selectAll.setOnClickListener(this);

		lv_shopcar = (SwipeMenuListView) view.findViewById(R.id.lv_shopcar);
		// The adapter holds the same list object, so any change to list shows once
		// notifyDataSetChanged runs.
		adapter = new ShopAdapter(list, this);
		lv_shopcar.setAdapter(adapter);
		// Gives every row a single 90 dp delete item, which arrives as menu index 0 below.
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				// create "open" item
				SwipeMenuItem openItem = new SwipeMenuItem(context);
				// set item background
				openItem.setBackground(new ColorDrawable(Color.rgb(
						0xC9, 0xC9, 0xCE)));
				// set item width
				openItem.setWidth(dp2px(90));
				// set item title
				openItem.setTitle("删除");
				// set item title fontsize
				openItem.setTitleSize(18);
				// set item title font color
				openItem.setTitleColor(Color.WHITE);
				// add to menu
				menu.addMenuItem(openItem);

			}

		};
		lv_shopcar.setMenuCreator(creator);
		lv_shopcar.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				switch (index) {
				case 0:
					// Adapter positions equal list indices, so the position selects the swiped
					// row.
					ShopDelete(list.get(position).getC_ID(),position);
					break;
				}
			}
		});
		lv_shopcar.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView,
					int position, long id) {

				Log.i("TEST", "-=-=>" + position);
				Intent intent = new Intent(context, GoodsDetailActivity.class);
				intent.putExtra("C_GoodId", list.get(position).getC_GoodId());
				startActivity(intent);
			}
		});

	}

	private List<ShopCarBean> list = new ArrayList<ShopCarBean>();
	private Boolean isYou = true;
	/**
	 * Bound to the looper of the thread that builds the fragment; pool threads send cart replies
	 * here so views and list change on that thread only.
	 */
	Handler handler = new Handler() {
		public void handleMessage(final android.os.Message msg) {
			String result = null;
			String code = null;
			// Message 1 carries no reply text; every other message carries the server reply, from
			// which the status code is read.
			if (msg.what != 1) {
				result = (String) msg.obj;
				code = MyUtils.IsNetSuccess(result);
			}

			switch (msg.what) {
			// Only a "200" reply replaces the rows and dismisses the dialog; any other reply
			// leaves the previous rows and the dialog as they were.
			case 17:
				if ("200".equals(code)) {
					list.clear();
					// The panel is chosen by the number of parsed rows, so a "200" reply with no
					// rows shows the empty panel.
					if (JsonPara.getGouWu(result).size() == 0) {
						ll_kong.setVisibility(View.VISIBLE);
						ll_you.setVisibility(View.GONE);
					} else {
						ll_kong.setVisibility(View.GONE);
						ll_you.setVisibility(View.VISIBLE);
					}

					list.addAll(JsonPara.getGouWu(result));
					adapter.notifyDataSetChanged();
					progressDialog.dismiss();
				}

				break;
			case 18:
				if ("200".equals(code)) {
				}

				break;
			case 1:
				// An empty colour keeps mColor, black until a theme is chosen.
				if (!TextUtils.isEmpty(pColor)) {
					mColor = pColor;
				}
				title.setBackgroundColor(Color.parseColor(mColor));
				break;
			}
		}
	};

	/**
	 * 更新总价格回调
	 */
	@Override
	public boolean onPriceChange() {
		// Recomputes from the whole list, not only the row that changed.
		sumPrice(list);
		return true;
	}

	int sumPrice = 0;
	int sunCount = 0;

	// 计算总价和选中的宝贝个数
	private void sumPrice(List<ShopCarBean> shopCarBean_list) {
		float totalPrice = 0;
		int count = 0;
		// A cart left empty (its last row deleted) shows the empty panel in place of the rows and
		// their totals.
		if (shopCarBean_list == null || shopCarBean_list.size() == 0) {
			ll_kong.setVisibility(View.VISIBLE);
			ll_you.setVisibility(View.GONE);
			return;
		}
		for (ShopCarBean shopCarBean : shopCarBean_list) {
			// Each checked row adds price × number plus its own postage. For example, price
			// "12.5", number "2" and postage "5" add 30.0 to the total. A row whose numbers do
			// not parse adds nothing.
			try {
				float price = Float.parseFloat(shopCarBean.getC_Price()) * Float.parseFloat(shopCarBean.getC_Number()) + Float.parseFloat(shopCarBean.getC_Postage());
				if (shopCarBean.getIsCkeck()) {
					// 求总价
					totalPrice += price;
					// 求个数
					count++;
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		// Uses float string form, so a total of 30 shows as "¥30.0".
		tv_total.setText("¥" + totalPrice);
		tv_jianshu.setText("(" + count + "件)");

		// 检查组
		if (count == shopCarBean_list.size()) {
			selectAll.setChecked(true);
		} else {
			selectAll.setChecked(false);
		}
	}

	/**
	 * 设置商品是否全选
	 * 
	 * @param isSelcetAll
	 */
	private void setSelectAll(boolean isSelcetAll) {
		// Only sets flags and redraws; the caller must then call onPriceChange to refresh the
		// labels.
		for (ShopCarBean shopCarBean : list) {
			shopCarBean.setIsCkeck(isSelcetAll);
		}
		adapter.notifyDataSetChanged(); // 刷新
	}

	PayBean payBean;
	Pay_SureOrderBean pay_SureOrderBean = new Pay_SureOrderBean();
	private List<Pay_SureOrderBean> list_sure_order = new ArrayList<Pay_SureOrderBean>();
	private List<PayBean> list_pay = new ArrayList<PayBean>();

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_next:
			// Clears the lists stored by an earlier click first, so a click with nothing checked
			// leaves none stored.
			MyApplication.getInstance().setlist_sureorder(null);
			MyApplication.getInstance().setlist_pay(null);
			list_sure_order.clear();
			list_pay.clear();
			for (ShopCarBean shopCarBean : list) {
				if (shopCarBean.getIsCkeck()) {
					// A new bean for each row, so each list entry is a separate object.
					pay_SureOrderBean = new Pay_SureOrderBean();
					pay_SureOrderBean.setC_GoodId(shopCarBean.getC_GoodId());
					pay_SureOrderBean.setC_Number(shopCarBean.getC_Number());

					float price = Float.parseFloat(shopCarBean.getC_Price());
					float number = Float.parseFloat(shopCarBean.getC_Number());
					float youfei = Float.parseFloat(shopCarBean.getC_Postage());

					// Goods price only. For example, price 12.5 and number 2 give "25.0", while
					// the postage travels separately in C_Postage.
					pay_SureOrderBean.setC_SumPrice(price * number  + "");
					pay_SureOrderBean.setC_UserId(SaveUtils.getLoginCid(context));
					pay_SureOrderBean.setCarId(shopCarBean.getC_ID());
					pay_SureOrderBean.setC_Postage(shopCarBean.getC_Postage());

					list_sure_order.add(pay_SureOrderBean);

					payBean = new PayBean();
					payBean.setC_GoodId(shopCarBean.getC_GoodId());
					payBean.setC_RequestGold(String.valueOf(price * number));
					payBean.setC_RequestNumber(shopCarBean.getC_Number());
					payBean.setC_RequestPrice(shopCarBean.getC_Price());
					payBean.setC_Postage(shopCarBean.getC_Postage());

					list_pay.add(payBean);

				}
			}
			// With nothing checked, a toast is shown and no screen is opened.
			if (list_sure_order.size() == 0) {
				MyUtils.ShowToast(context, "请选择要付款的商品");
			} else {

				MyApplication.getInstance().setlist_sureorder(list_sure_order);
				MyApplication.getInstance().setlist_pay(list_pay);
				Intent intent = new Intent(context, BuyActivity.class);
				intent.putExtra("states", "2");
				startActivity(intent);

			}
			break;
		case R.id.selectAll:
			// The click arrives after the box has toggled, so isChecked is the new state.
			setSelectAll(selectAll.isChecked());
			/**
			 *	调用这个方法，刷新总的价格
			 */
			onPriceChange();
			break;
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		Log.i("TEST", "-------------ishidden");
		// Reloads only when the fragment becomes visible again; hiding it does nothing.
		if (hidden)
			return;
		else {
			if (MyUtils.HasString(SaveUtils.getLoginCid(context))) {
				progressDialog.show();
				ll_notlogin.setVisibility(View.GONE);
				ShopCX();
				// Resets the select-all box and labels to zero while the fresh rows load; the
				// handler does not recompute totals.
				selectAll.setChecked(false);
				tv_total.setText("¥0.0");
				tv_jianshu.setText("(0件)");
			} else {
				ll_notlogin.setVisibility(View.VISIBLE);
				ll_you.setVisibility(View.GONE);
				ll_kong.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Requests page 1 with up to 1000 rows for the login id. A null or empty reply posts no
	 * message, so the dialog stays until cancelled.
	 */
	public void ShopCX() {
		ThreadPool.threadPool(new Runnable() {
			@Override
			public void run() {
				String url = HttpUrls.GOUWUCHE_CX_URL;
				JSONObject json = new JSONObject();
				try {
					json.put("page", 1);
					json.put("pageNumber", 1000);
					json.put("userid", SaveUtils.getLoginCid(context));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Log.i("TEST", "-=--=->" + json);
				String result = HttpUtils.sendGet(url, json.toString(), "CarbyUserid", "1");
				Log.i("TEST", "购物车返回信息-=-=>" + result);
				if (result != null && !("".equals(result))) {
					android.os.Message msg = handler.obtainMessage();
					msg.what = 17;
					msg.obj = result;
					handler.sendMessage(msg);
				}
			}
		});

	}

	public void ShopDelete(final String C_ID, final int position) {
		// Captured before the request so the removal targets this object even if indices shift
		// meanwhile.
		final ShopCarBean row = list.get(position);
		ThreadPool.threadPool(new Runnable() {
			@Override
			public void run() {
				String url = HttpUrls.GOUWUCHE_CX_URL;
				JSONObject json = new JSONObject();
				try {
					json.put("C_ID", C_ID);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				final String result = HttpUtils.getDelete(url, json.toString(), "CarByIddelete");
				Log.i("TEST", "购物车删除信息返回-=-=-=>" + result);
				// The reply is handled on the UI thread (through the handler, which outlives the
				// activity reference) because it changes the list backing the adapter and the
				// total labels.
				handler.post(new Runnable() {
					@Override
					public void run() {
						String code = MyUtils.IsNetSuccess(result);
						if ("200".equals(code)) {
							// Removes the row that was swiped, wherever an earlier deletion has
							// moved it, and only after the server returned "200".
							list.remove(row);
							adapter.notifyDataSetChanged();
							onPriceChange();
							
							Log.i("TEST", "删除成功" + position);
						} else {
							// Any status other than "200" leaves the row in place.
							MyUtils.ShowToast(context, "请检查网络连接，稍后再试");
						}
					}
				});
			}
		});
	}

	/**
	 * Converts using screen density; for example, 90 dp at density 2.0 gives 180 px.
	 */
	private int dp2px(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getResources().getDisplayMetrics());
	}

	/**
	 * Binds each cart row to a view. Checkbox clicks write the row's flag and then notify the
	 * listener.
	 */
	class ShopAdapter extends BaseAdapter {
		private List<ShopCarBean> shopCar_list;
		private Boolean isXuan = false;
		// 声明一个接口
		private OnPriceChangeListener mPriceChangeListener = null;

		/**
		 * 为了让adapter和Activity中弄份代码进行进行交互而提供的接口
		 * 
		 * @param shopCar_list
		 * @param mPriceChangeListener
		 */
		public ShopAdapter(List<ShopCarBean> shopCar_list,
				OnPriceChangeListener mPriceChangeListener) {
			super();
			this.shopCar_list = shopCar_list;
			this.mPriceChangeListener = mPriceChangeListener;
		}

		@Override
		public int getCount() {
			// Returns the list size in both branches, so an empty list gives 0.
			return shopCar_list.size() == 0 ? 0 : shopCar_list.size();
		}

		@Override
		public Object getItem(int position) {
			return shopCar_list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// Inflates and builds a holder only for a new row view; recycled views reuse the
			// holder stored in their tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.adapter_shopcart, null);
				viewHolder = new ViewHolder(convertView);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			ImageView iv_pic = (ImageView) convertView
					.findViewById(R.id.iv_pic);
			String imgUrl = shopCar_list.get(position).getC_ImgUrl();
			BitmapUtils.disaplayImage(imgUrl, iv_pic, null);

			// The position is stored on the box and read at click time, and a recycled view gets a
			// fresh tag and listener on every bind, so a click updates the row now shown.
			viewHolder.check_box.setTag(position);
			viewHolder.check_box.setChecked(shopCar_list.get(position)
					.getIsCkeck());
			viewHolder.check_box.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int position = (Integer) v.getTag();
					shopCar_list.get(position).setIsCkeck(
							((CheckBox) v).isChecked());
					// 调用接口进行刷新操作
					if (!ObjectUtils.isEmpty(mPriceChangeListener)) {
						mPriceChangeListener.onPriceChange();
					}
				}

			});

			viewHolder.tv_good_name
					.setText(shopCar_list.get(position).getC_GoodName());
			viewHolder.tv_good_price.setText("¥"
					+ shopCar_list.get(position).getC_Price());
			viewHolder.tv_youfei_price.setText(shopCar_list.get(position).getC_Postage());
			viewHolder.tv_good_count.setText("X"
					+ shopCar_list.get(position).getC_Number());
			viewHolder.tv_good_color
					.setText(shopCar_list.get(position).getColor());

			return convertView;
		}

		public void setXuan(Boolean isquan) {
			isXuan = isquan;
			notifyDataSetChanged();
		}

	}

	/**
	 * Looks up each row's child views once per inflated view so getView can reuse them.
	 */
	static class ViewHolder {
		CheckBox check_box;
		LinearLayout item_left, item_right, ll_xuanzhong;
		TextView tv_good_name, tv_good_price, tv_youfei_price, tv_good_count,
				tv_good_color;

		public ViewHolder(View view) {
			check_box = (CheckBox) view.findViewById(R.id.check_box);
			item_left = (LinearLayout) view.findViewById(R.id.item_left);
			ll_xuanzhong = (LinearLayout) view.findViewById(R.id.ll_xuanzhong);
			tv_good_name = (TextView) view.findViewById(R.id.tv_good_name);
			tv_good_price = (TextView) view.findViewById(R.id.tv_good_price);
			tv_youfei_price = (TextView) view.findViewById(R.id.tv_youfei_price);
			tv_good_count = (TextView) view.findViewById(R.id.tv_good_count);
			tv_good_color = (TextView) view.findViewById(R.id.tv_good_color);
		}
	}

	/**
	 * Registers on the activity context for the "shuaxin" action; onDestroyView unregisters the
	 * same receiver.
	 */
	public void getGuangBo() {
		mReceive = new Receive();
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction("shuaxin");
		context.registerReceiver(mReceive, mFilter);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		context.unregisterReceiver(mReceive);
	}

	/**
	 * Re-reads the saved colour, passes it through pColor and lets handler message 1 repaint the
	 * title on the handler's thread.
	 */
	class Receive extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String sy = getActivity().getSharedPreferences("test",
					Context.MODE_PRIVATE).getString("color", "");// 读取
			Log.e("0000传递的颜色", "msg" + sy);
			pColor = sy;
			handler.sendEmptyMessage(1);
		}
	}
}
