/*
 * Shows the logged-in user's shopping cart and lets them tick rows, swipe a row away to delete it,
 * open a good's detail screen, or go to checkout with the ticked rows. When a login id is saved,
 * onCreate calls ShopCX, which fetches the cart on a pool thread and posts the JSON to handler
 * with what 17; the handler then refills the shared list and redraws the adapter. Row checkboxes
 * and the select-all box set each ShopCarBean's check flag and then call onPriceChange, which
 * recomputes the total and the count shown at the bottom. Checkout copies the ticked rows into two
 * bean lists, stores them on MyApplication and starts BuyActivity.
 */
package com.lannerel.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import android.widget.TextView;

import com.evvador.interfaces.OnPriceChangeListener;
import com.lannerel.BaseActivity;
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

public class ShopCarActivity extends BaseActivity implements View.OnClickListener, OnPriceChangeListener {
	/**
	 * Panels for an empty cart, the filled cart and the not-logged-in state; the code shows one of
	 * them and hides the rest.
	 */
	private LinearLayout ll_kong, ll_you, ll_notlogin;
	private SwipeMenuListView lv_shopcar;// 滑动的 list
	private ShopAdapter adapter;
	/**
	 * The adapter gets this same list object, so changing it and calling notifyDataSetChanged
	 * redraws the rows; it is only changed on the UI thread.
	 */
	private List<ShopCarBean> list = new ArrayList<ShopCarBean>();// 购物车数据
	private Button btn_next;// 结算按钮
	private TextView tv_total, tv_jianshu;// 总价和件数
	private CheckBox selectAll;// 全选按钮
	ImageView iv_back;// 返回
	private ProgressDialog progressDialog;
	int sumPrice = 0;
	int sunCount = 0;
	private Boolean isYou = true;
	/**
	 * Both lists are cleared and refilled on each checkout click, so rows from an earlier checkout
	 * never carry over.
	 */
	private List<Pay_SureOrderBean> list_sure_order = new ArrayList<Pay_SureOrderBean>();// 未来要传的数据
	private List<PayBean> list_pay = new ArrayList<PayBean>();// 未来要传递的数据

	/**
	 * Each ticked row gets a fresh instance at checkout, so every list entry is a distinct bean.
	 */
	PayBean payBean;
	Pay_SureOrderBean pay_SureOrderBean = new Pay_SureOrderBean();
	/**
	 * Created on the main thread, so handleMessage runs there too and may touch views; pool
	 * threads post the raw response string in obj.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String result = (String) msg.obj;
			// Every branch acts only when the code taken from the response is "200".
			String code = MyUtils.IsNetSuccess(result);
			switch (msg.what) {// 每个分支对应了每一个接口的调用（回调）
			case 17:
				if ("200".equals(code)) {// ***************购物车查询*******************************************//
					// Cleared before the refill so that a reload replaces the rows and does not
					// append to them.
					list.clear();
					if (JsonPara.getGouWu(result).size() == 0) {
						ll_kong.setVisibility(View.VISIBLE);
						ll_you.setVisibility(View.GONE);
					} else {
						ll_kong.setVisibility(View.GONE);
						ll_you.setVisibility(View.VISIBLE);
					}
					list.addAll(JsonPara.getGouWu(result)); // 添加购物车的list
					adapter.notifyDataSetChanged();
					// The dialog shown in onCreate is closed only on this successful path.
					progressDialog.dismiss();
				}
				break;
			case 18:
				if ("200".equals(code)) {
				}
				break;
			default:
				break;
			}
		}
	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = LayoutInflater.from(this).inflate(R.layout.activity_shopcar,
				null);
		setContentView(view);
		initView(view);

		// A saved login id leads to a cart fetch behind the progress dialog; without one, only the
		// not-logged-in panel stays visible.
		if (MyUtils.HasString(SaveUtils.getLoginCid(this))) {
			progressDialog.show();
			ll_notlogin.setVisibility(View.GONE);
			ShopCX();
		} else {
			ll_notlogin.setVisibility(View.VISIBLE);
			ll_you.setVisibility(View.GONE);
			ll_kong.setVisibility(View.GONE);
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		Log.i("TEST", "onresume-==-->");
	}

	/**
	 * 初始化 View
	 */
	public void initView(View view) {
		iv_back = (ImageView) view.findViewById(R.id.iv_back);// 返回
		iv_back.setOnClickListener(this);

		ll_kong = (LinearLayout) view.findViewById(R.id.ll_kong);
		ll_you = (LinearLayout) view.findViewById(R.id.ll_you);
		ll_notlogin = (LinearLayout) view.findViewById(R.id.ll_notlogin);

		// Built here because onCreate calls show() right after initView; it is cancelable, so the
		// user can close it.
		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle("提示");
		progressDialog.setMessage("加载中");
		progressDialog.setCancelable(true);

		btn_next = (Button) view.findViewById(R.id.btn_next);
		btn_next.setOnClickListener(this);

		tv_total = (TextView) view.findViewById(R.id.tv_total);
		tv_jianshu = (TextView) view.findViewById(R.id.tv_jianshu);

		selectAll = (CheckBox) view.findViewById(R.id.selectAll);
		selectAll.setOnClickListener(this);

		// ************************* listView *************************//
		lv_shopcar = (SwipeMenuListView) view.findViewById(R.id.lv_shopcar);
		// The activity is passed as the price listener, so ticking a row calls back into
		// onPriceChange.
		adapter = new ShopAdapter(list, this);
		lv_shopcar.setAdapter(adapter);

		// 滑动删除的方法
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {

				// The menu has one item, so the click handler below only needs index 0.
				SwipeMenuItem openItem = new SwipeMenuItem(ShopCarActivity.this);

				openItem.setBackground(new ColorDrawable(Color.rgb(0xC9, 0xC9,
						0xCE)));
				// 90 dp is converted to pixels so the item keeps the same physical width; at a
				// density of 2.0 this gives 180 px.
				openItem.setWidth(dp2px(90));// 宽px
				openItem.setTitle("删除");
				openItem.setTitleSize(18);
				openItem.setTitleColor(Color.WHITE);

				menu.addMenuItem(openItem);
			}
		};
		lv_shopcar.setMenuCreator(creator);
		lv_shopcar.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

			@Override
			public void onMenuItemClick(final int position, SwipeMenu menu,
					int index) {
				switch (index) {

				case 0:
					// The position is used to look up the row's cart id, C_ID, which goes to the
					// server.
					ShopDelete(list.get(position).getC_ID(), position);
					break;
				}
			}
		});

		// 给每个item 设置跳转事件
		lv_shopcar.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Log.i("TEST", "-=-=>" + position);
				Intent intent = new Intent(ShopCarActivity.this,
						GoodsDetailActivity.class);
				// The detail screen receives the good's id under the key "C_GoodId".
				intent.putExtra("C_GoodId", list.get(position).getC_GoodId());
				startActivity(intent);
			}
		});
	}

	/*
	 * 
	 * 价格改变
	 */
	@Override
	public boolean onPriceChange() {
		// Called after a row is ticked, after select-all is clicked and after a deletion; it
		// always returns true.
		sumPrice(list);
		return true;
	}

	// ******************计算购物车*****************************************************//
	private void sumPrice(List<ShopCarBean> list) {
		float totalPrice = 0;// 总价
		int count = 0;// 总件数
		// A cart left empty (its last row deleted) shows the empty panel in place of the rows and
		// their totals.
		if ((list == null) || (list.size() == 0)) {
			ll_kong.setVisibility(View.VISIBLE);
			ll_you.setVisibility(View.GONE);
			return;
		}
		for (ShopCarBean shopCarBean : list) {
			// Line total is unit price times quantity plus postage; for example price "12.5",
			// quantity "2" and postage "5" give 30.0. A row whose numbers do not parse adds nothing.
			try {
				float price = Float.parseFloat(shopCarBean.getC_Price())
						* Float.parseFloat(shopCarBean.getC_Number())
						+ Float.parseFloat(shopCarBean.getC_Postage());
				if (shopCarBean.getIsCkeck()) {
					totalPrice += price;
					count++;
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		// The total is the float's own string, so 30 shows as "¥30.0". The count is the number of
		// ticked rows, not of items: two ticked rows with quantity 3 each show "(2件)".
		tv_total.setText("¥" + totalPrice);
		tv_jianshu.setText("(" + count + "件)");

		// Select-all is checked only when every row is both ticked and parsable; a row whose
		// numbers fail to parse is never counted, so the box stays unchecked.
		if (count == list.size()) {
			selectAll.setChecked(true);
		} else {
			selectAll.setChecked(false);
		}
		return;
	}

	/**
	 * 设置全选
	 */
	private void setSelectAll(boolean isSelcetAll) {
		// This only sets the flags and redraws the rows; the caller must call onPriceChange to
		// refresh the totals.
		for (ShopCarBean shopCarBean : list) {
			shopCarBean.setIsCkeck(isSelcetAll);
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// ****************** 结算*****************************************************//
		case R.id.btn_next:
			// Cleared first, so if nothing is ticked the application holds null instead of the
			// previous selection.
			MyApplication.getInstance().setlist_sureorder(null);
			MyApplication.getInstance().setlist_pay(null);
			list_sure_order.clear();
			list_pay.clear();
			for (ShopCarBean shopCarBean : list) {
				if (shopCarBean.getIsCkeck()) {
					// Each ticked row yields one Pay_SureOrderBean and one PayBean, added to the
					// two lists in the same order.
					pay_SureOrderBean = new Pay_SureOrderBean();
					pay_SureOrderBean.setC_GoodId(shopCarBean.getC_GoodId());
					pay_SureOrderBean.setC_Number(shopCarBean.getC_Number());
					float price = Float.parseFloat(shopCarBean.getC_Price());
					float number = Float.parseFloat(shopCarBean.getC_Number());
					Float.parseFloat(shopCarBean.getC_Postage());
					// Postage is left out of this sum and sent on its own in C_Postage; price
					// "12.5" and number "2" give "25.0".
					pay_SureOrderBean.setC_SumPrice(price * number + "");
					pay_SureOrderBean.setC_UserId(SaveUtils
							.getLoginCid(ShopCarActivity.this));
					pay_SureOrderBean.setCarId(shopCarBean.getC_ID());
					pay_SureOrderBean.setC_Postage(shopCarBean.getC_Postage());
					list_sure_order.add(pay_SureOrderBean);

					payBean = new PayBean();
					payBean.setC_GoodId(shopCarBean.getC_GoodId());
					payBean.setC_RequestGold(price * number + "");
					payBean.setC_RequestNumber(shopCarBean.getC_Number());
					payBean.setC_RequestPrice(shopCarBean.getC_Price());
					payBean.setC_Postage(shopCarBean.getC_Postage());
					list_pay.add(payBean);
				}
			}
			// With no ticked row a toast is shown and the screen stays; otherwise the lists are
			// stored and BuyActivity opens with "states" set to "2".
			if (list_sure_order.size() == 0) {
				MyUtils.ShowToast(ShopCarActivity.this, "请选择要付款的商品");
			} else {
				MyApplication.getInstance().setlist_sureorder(list_sure_order);// 买商品set
				MyApplication.getInstance().setlist_pay(list_pay);// 买商品set

				Intent intent = new Intent(ShopCarActivity.this,
						BuyActivity.class);
				intent.putExtra("states", "2");
				startActivity(intent);
			}
			break;
		// ****************** 返回*****************************************************//
		case R.id.iv_back:
			finish();
			break;
		// **********全选*****************************************************//
		case R.id.selectAll:
			// The click has already toggled the box, so its new state is applied to every row
			// before the totals are recomputed.
			setSelectAll(selectAll.isChecked());
			onPriceChange();
			break;
		default:
			break;
		}
	}

	/**
	 * Asks for page 1 with a page size of 1000, so one request covers up to 1000 rows. A null or
	 * empty response posts no message, so the handler does not run.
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
					json.put("userid", SaveUtils.getLoginCid(ShopCarActivity.this));

				} catch (JSONException e) {
					e.printStackTrace();
				}
				Log.i("TEST", "-=--=->" + json);
				String result = HttpUtils.sendGet(url, json.toString(),
						"CarbyUserid", "1");
				Log.i("TEST", "购物车返回信息-=-=>" + result);
				if (result == null || "".equals(result)) {
				} else {
					Message msg = handler.obtainMessage();
					msg.what = 17;
					msg.obj = result;
					handler.sendMessage(msg);
				}
			}
		});
	}

	// ********** 购物车删除 *****************************************************//
	public void ShopDelete(final String C_ID, final int position) {
		// The row object is read on the UI thread before the request starts, so the later removal
		// goes by object and not by index.
		final ShopCarBean row = list.get(position);
		ThreadPool.threadPool(new Runnable() {

			@Override
			public void run() {
				String url = HttpUrls.GOUWUCHE_CX_URL;
				JSONObject json = new JSONObject();
				try {
					// The request body carries only the cart id; the server action is named
					// "CarByIddelete".
					json.put("C_ID", C_ID);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				final String result = HttpUtils.getDelete(url, json.toString(),
						"CarByIddelete");
				Log.i("TEST", "购物车删除信息返回-=-=-=>" + result);
				// Runs on the UI thread because the list, adapter and totals are only changed
				// there. The row is the one swiped, wherever an earlier deletion has moved it,
				// and it is removed only after the server returns code 200.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						String code = MyUtils.IsNetSuccess(result);
						if ("200".equals(code)) {
							list.remove(row);
							adapter.notifyDataSetChanged();
							onPriceChange();
							Log.i("TEST", "删除成功" + position);
						} else {
							MyUtils.ShowToast(ShopCarActivity.this,
									"请检查网络连接，稍后再试");
						}
					}
				});
			}
		});
	}

	/**
	 * Converts density-independent pixels into whole pixels for the current screen; the fraction
	 * is cut off by the int cast.
	 */
	private int dp2px(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dp, getResources().getDisplayMetrics());
	}

	/**
	 * Reads the activity's list directly, with no copy, and tells the price listener when a row's
	 * checkbox is clicked.
	 */
	class ShopAdapter extends BaseAdapter {
		private List<ShopCarBean> shopCar_list;
		private Boolean isXuan = false;

		public ShopAdapter(List<ShopCarBean> list,
				OnPriceChangeListener mPriceChangeListener) {
			shopCar_list = list;
			this.mPriceChangeListener = mPriceChangeListener;
		}

		private OnPriceChangeListener mPriceChangeListener = null;

		@Override
		public int getCount() {
			if (shopCar_list.size() == 0) {
				return 0;
			}
			return shopCar_list.size();
		}

		@Override
		public Object getItem(int position) {
			return shopCar_list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Rows are recycled: a new view is inflated only when convertView is null, and its
		 * ViewHolder is kept in the view's tag.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			if (convertView == null) {
				convertView = LayoutInflater.from(ShopCarActivity.this)
						.inflate(R.layout.adapter_shopcart, null);
				viewHolder = new ViewHolder(convertView);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			// The image view is looked up on every bind instead of being held in the ViewHolder.
			ImageView iv_pic = (ImageView) convertView
					.findViewById(R.id.iv_pic);

			String imgUrl = shopCar_list.get(position).getC_ImgUrl();
			BitmapUtils.disaplayImage(imgUrl, iv_pic, null);

			// The position goes into the tag because the checkbox is reused for other rows; the
			// listener reads the tag at click time, so it always refers to the row shown now.
			viewHolder.check_box.setTag(position);
			viewHolder.check_box.setChecked(shopCar_list.get(position)
					.getIsCkeck());
			viewHolder.check_box.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int rowPosition = (Integer) v.getTag();
					// By the time onClick runs, the box has already toggled, so its state is
					// copied into the bean and then the totals are recomputed.
					shopCar_list.get(rowPosition).setIsCkeck(((CheckBox) v).isChecked());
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
			viewHolder.tv_good_color.setText(shopCar_list.get(position)
					.getColor());
			return convertView;
		}

		/**
		 * 设置 isXuan 并刷新列表
		 */
		public void setXuan(Boolean isquan) {
			this.isXuan = isquan;
			notifyDataSetChanged();
		}
	}

	/**
	 * Holds each row's child views, found once when the row is inflated and then reused whenever
	 * the row is bound again.
	 */
	static class ViewHolder {
		CheckBox check_box;// 选择按钮
		LinearLayout item_left;
		LinearLayout item_right;
		LinearLayout ll_xuanzhong;
		TextView tv_good_name;// 商品名称
		TextView tv_youfei_price;// 邮费
		TextView tv_good_price;// 商品价格
		TextView tv_good_count;// 商品数量
		TextView tv_good_color;// 商品颜色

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
}
