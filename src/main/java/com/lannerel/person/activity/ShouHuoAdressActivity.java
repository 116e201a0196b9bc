/*
 * Shows the signed-in user's delivery addresses in a swipe-menu list and lets the user delete one
 * or pick one to return to the caller. Each time the screen resumes, getAllAdress fetches the
 * addresses on a pool thread and posts the reply to the handler, which refills the shared list. A
 * swipe delete calls DeleteAdress, which removes the row on the UI thread after the server
 * confirms. Tapping a row sends that address back through setResult and closes the screen. The
 * activity and its adapter share one list instance, so the list is only ever changed in place.
 */
package com.lannerel.person.activity;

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
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannerel.BaseActivity;
import com.lannerel.R;
import com.lannerel.detail.activity.AddAdressActivity;
import com.lannerel.java.Bean.Adress_ShouHuoBean;
import com.lannerel.swipelistview.SwipeMenu;
import com.lannerel.swipelistview.SwipeMenuCreator;
import com.lannerel.swipelistview.SwipeMenuItem;
import com.lannerel.swipelistview.SwipeMenuListView;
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

public class ShouHuoAdressActivity extends BaseActivity implements View.OnClickListener {

	private ImageView iv_back;
	private TextView tv_title;
	private LinearLayout ll_add_adress;
	private SwipeMenuListView lv_shopcar;
	private adressAdapter adapter;
	private List<Adress_ShouHuoBean> list = new ArrayList<Adress_ShouHuoBean>();
	private RelativeLayout rely_top;

	String mColor = "#000000";
	String pColor = null;

	/**
	 * Runs on the main thread, so the list and adapter can be changed here; what 17 carries the
	 * full address query reply.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			String result = (String) msg.obj;
			String code = MyUtils.IsNetSuccess(result);
			switch (msg.what) {
			case 17:
				// Only a reply whose code is "200" replaces the rows; any other code keeps
				// whatever the list showed before.
				if ("200".equals(code)) {
					if (JsonPara.getAllAdress(result) != null&&!"".equals(JsonPara.getAllAdress(result))) {
						// Cleared and refilled rather than reassigned, because the adapter holds
						// this same list reference and would not see a new object.
						list.clear();
						list.addAll(JsonPara.getAllAdress(result));
						adapter.notifyDataSetChanged();
					}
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

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shouhuoadress);
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.i("TEST", "-----------ONRSUME");
		// Reloading on every resume makes an address added in AddAdressActivity appear once the
		// user comes back.
		getAllAdress();
	}

	public void initView() {
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("收货地址");
		ll_add_adress = (LinearLayout) findViewById(R.id.ll_add_adress);
		ll_add_adress.setOnClickListener(this);
		lv_shopcar = (SwipeMenuListView) findViewById(R.id.lv_shopcar);

		adapter = new adressAdapter(list);
		lv_shopcar.setAdapter(adapter);
		rely_top = (RelativeLayout) findViewById(R.id.rely_top);

		// The stored value must be a string Color.parseColor accepts, such as "#FF0000", or the
		// parse below throws; an empty default falls back to "#000000".
		pColor = getSharedPreferences("test", MODE_PRIVATE).getString("color", "");
		Log.e("0000传递的颜色", "msg" + pColor);

		// 未保存颜色时保留默认颜色
		if (!"".equals(pColor)) {
			mColor = pColor;
		}
		rely_top.setBackgroundColor(Color.parseColor(mColor));

		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				// 创建一个item
				SwipeMenuItem openItem = new SwipeMenuItem(ShouHuoAdressActivity.this);
				openItem.setBackground(new ColorDrawable(Color.rgb(201, 201, 206)));
				// 90 dp becomes 180 px on a screen with density 2.0.
				openItem.setWidth(dp2px(90));
				openItem.setTitle("删除");
				openItem.setTitleSize(18);
				openItem.setTitleColor(Color.parseColor("#EAEAEA"));
				menu.addMenuItem(openItem);

			}
		};
		lv_shopcar.setMenuCreator(creator);
		lv_shopcar.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				// Index 0 is the single "删除" item built by the creator above.
				switch (index) {
				case 0:
					DeleteAdress(list.get(position).getC_ID(), position);
					break;

				}
			}
		});
		// 点击事件
		lv_shopcar.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Log.i("TEST", "-=-=>" + position);
				Intent intent = new Intent();
				intent.putExtra("name", list.get(position).getC_RecName());
				intent.putExtra("phone", list.get(position).getC_RecPhone());
				intent.putExtra("adress", list.get(position).getC_Addr5_Oth());
				intent.putExtra("C_ID", list.get(position).getC_ID());
				// Result code 1 carries the name, phone, address text under "adress" and C_ID, for
				// the calling screen to read.
				setResult(1, intent);
				finish();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.ll_add_adress:
			startActivity(new Intent(ShouHuoAdressActivity.this, AddAdressActivity.class));
			break;

		default:
			break;
		}
	}

	class adressAdapter extends BaseAdapter {
		List<Adress_ShouHuoBean> list;

		public adressAdapter(List<Adress_ShouHuoBean> list) {
			this.list = list;
		}

		@Override
		public int getCount() {
			// Both branches yield list.size(), so this is simply the row count.
			return list.size() == 0 ? 0 : list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A fresh row is inflated on every call and convertView is not reused, so each check
			// box starts unchecked and only rows with C_Type "1" get ticked.
			View view = LayoutInflater.from(ShouHuoAdressActivity.this).inflate(R.layout.adapter_adress_shouhuo, null);
			TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
			TextView tv_phone = (TextView) view.findViewById(R.id.tv_phone);
			TextView tv_adress = (TextView) view.findViewById(R.id.tv_adress);
			CheckBox check_box = (CheckBox) view.findViewById(R.id.check_box);
			if (list.get(position).getC_Type().equals("1")) {
				check_box.setChecked(true);
			}
			tv_name.setText(list.get(position).getC_RecName());
			tv_phone.setText(list.get(position).getC_RecPhone());
			tv_adress.setText(list.get(position).getC_Addr5_Oth());

			return view;
		}
	}

	/**
	 * Runs the request off the main thread and hands a non-empty reply to the handler with what
	 * 17; a null or empty reply sends nothing, so the old rows stay.
	 */
	public void getAllAdress() {
		ThreadPool.threadPool(new Runnable() {
			@Override
			public void run() {
				String url = HttpUrls.ALL_ADRESS_URL;
				JSONObject json = new JSONObject();
				try {
					json.put("C_UserId", SaveUtils.getLoginCid(ShouHuoAdressActivity.this));
					// Only page "1" is requested with pageNumber "1000"; no further pages are
					// fetched.
					json.put("page", "1");
					json.put("pageNumber", "1000");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				String result = HttpUtils.sendGet(url, json.toString(), "useraddressByuserid", "1");
				Log.i("TEST", "查询所有地址返回的信息-=--=->" + result);
				if(result!=null&&!"".equals(result)){
					Message msg = handler.obtainMessage();
					msg.what = 17;
					msg.obj = result;
					handler.sendMessage(msg);
				}
			}
		});
	}

	/**
	 * The request goes to the same URL as the query, with "useraddressdelete" as the method name;
	 * position is used only for logging.
	 */
	public void DeleteAdress(final String C_ID, final int position) {
		ThreadPool.threadPool(new Runnable() {
			@Override
			public void run() {
				String url = HttpUrls.ALL_ADRESS_URL;
				JSONObject json = new JSONObject();
				try {
					json.put("C_ID", C_ID);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Log.i("TEST", "json-=--=->" + json.toString());
				// The position is captured when the swipe happens; after the network call returns
				// the row is found again by its C_ID, as the list may have changed meanwhile.
				final String result = HttpUtils.getDelete(url, json.toString(), "useraddressdelete");
				Log.i("TEST", "删除地址地址返回的信息-=--=->" + result);
				// The list and adapter are touched only on the UI thread, which is why the reply
				// is handled here and not on the pool thread.
				runOnUiThread(new Runnable() {
					public void run() {
						String code = MyUtils.IsNetSuccess(result);
						if ("200".equals(code)) {
							// Removes at most the first row with a matching C_ID; if none matches,
							// the list is unchanged but still refreshed.
							for (int i = 0; i < list.size(); i++) {
								if (C_ID.equals(list.get(i).getC_ID())) {
									list.remove(i);
									break;
								}
							}
							adapter.notifyDataSetChanged();
							Log.i("TEST", "删除成功" + position);
							
						} else {
							// Any reply code other than "200", including a failed call, only shows
							// this toast and keeps the row.
							MyUtils.ShowToast(ShouHuoAdressActivity.this, "请检查网络连接，稍后再试");
						}
					};
				});
			}
		});
	}

	/**
	 * dp转换成px
	 */
	private int dp2px(int dp) {
		// applyDimension returns a float, and the cast truncates it, so 90 dp at density 1.5 gives
		// 135.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
	}
}
