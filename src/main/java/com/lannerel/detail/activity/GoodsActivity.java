/*
 * Shows a two-column grid of goods for the category passed in the launching intent, and lets the
 * user sort it, filter it and page through it with pull-to-refresh. Every load runs on ThreadPool.
 * getGoods queries by category tags and getShaixuan by filter values, and each posts its reply to
 * handler as a Message. In that Message, what picks the parser, arg1 carries the request number
 * and arg2 says whether to replace or append. handler fills the shared list that GoodsAdapter
 * draws. isFresh, page and C_Type must be set before a load starts, and shaixuan_button decides
 * which of the two loads the tabs and pulls use.
 */
package com.lannerel.detail.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lannerel.BaseActivity;
import com.lannerel.MyApplication;
import com.lannerel.R;
import com.lannerel.java.Bean.GoodsBean;
import com.lannerel.selfview.freshGrideview.PullToRefreshBase;
import com.lannerel.selfview.freshGrideview.PullToRefreshGridView;
import com.lannerel.utils.HttpUrls;
import com.lannerel.utils.HttpUtils;
import com.lannerel.utils.JsonPara;
import com.lannerel.utils.MyUtils;
import com.lannerel.utils.ThreadPool;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品列表
 */
public class GoodsActivity extends BaseActivity implements View.OnClickListener {

	private TextView tv_title, tv_shaixuan;
	private LinearLayout lin_back, lin_share, ll_1, ll_2, ll_3;

	private PullToRefreshGridView gride_view;

	private TextView tv_1, tv_2, tv_3;
	private ImageView iv_1, iv_2, iv_3;

	/**
	 * The same list object is given to GoodsAdapter and read by the item click listener. It is
	 * only cleared or extended inside handler on the main thread, and each change is followed by
	 * notifyDataSetChanged.
	 */
	private List<GoodsBean> list = new ArrayList<GoodsBean>();
	/**
	 * Screen width in pixels, taken once in onCreate; GoodsAdapter.getView sizes each cell from
	 * it.
	 */
	private int width;
	/**
	 * Sort code sent with every request. The tab clicks set it to "1", "-2", "2", "-3" or "3".
	 */
	private String C_Type = "1";
	/**
	 * Page number sent with each request. It is reset to 1 for every replacing load and raised by
	 * one on each pull-up.
	 */
	private int page = 1;
	/**
	 * true means the response to the next request replaces the list; false means it is appended.
	 */
	private Boolean isFresh = true;
	/** Count of the requests that replace the list; replies to requests sent before the latest are dropped. */
	private int asked = 0;
	/**
	 * Price tab toggle: while true, the next tap sends "-2" and shows the red up icon; while
	 * false, it sends "2" with the red down icon.
	 */
	private Boolean price_up = true;
	/**
	 * Discount tab toggle, used the same way with "-3" and "3".
	 */
	private Boolean discount_up = true;

	private GoodsAdapter adapter;
	/**
	 * Category codes from the launching intent. getGoods sends code2, code3 and, when present,
	 * code4 as tags; getShaixuan sends them as onecategory, twocategory and threecategory.
	 */
	private String code1, code2, code3, code4;
	private String name, max_id;

	String mColor = "#000000";
	String pColor = null;
	private RelativeLayout rely_top;
	/**
	 * Filter values set in onActivityResult. shaixuan_button stays null until a filter result
	 * carries it, and while it is null every tab tap and pull goes through getGoods rather than
	 * getShaixuan.
	 */
	String pinlei_TagCode, active_id, color_id, size_id, goods_id, price_max,
			price_min, pinpai_id, twocategory, shaixuan_button = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		width = dm.widthPixels;
		name = getIntent().getStringExtra("name");
		code1 = getIntent().getStringExtra("code1");
		code2 = getIntent().getStringExtra("code2");
		code3 = getIntent().getStringExtra("code3");
		code4 = getIntent().getStringExtra("code4");
		max_id = getIntent().getStringExtra("max_id");
		initView();
		Log.i("TEST",
				code1 + "--" + code2 + "---" + code3 + "---" + code4 + "=====");
		if (shaixuan_button == null) {
			getGoods(code1, code2, code3, code4, C_Type);
		} else {
			getShaixuan();
		}
	}

	public void initView() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(name);
		tv_shaixuan = (TextView) findViewById(R.id.tv_share);
		tv_shaixuan.setText("筛选");
		tv_shaixuan.setVisibility(View.VISIBLE);
		lin_back = (LinearLayout) findViewById(R.id.lin_back);
		lin_back.setOnClickListener(this);
		lin_share = (LinearLayout) findViewById(R.id.lin_share);
		lin_share.setOnClickListener(this);
		ll_1 = (LinearLayout) findViewById(R.id.ll_1);
		ll_2 = (LinearLayout) findViewById(R.id.ll_2);
		ll_3 = (LinearLayout) findViewById(R.id.ll_3);
		ll_1.setOnClickListener(this);
		ll_2.setOnClickListener(this);
		ll_3.setOnClickListener(this);
		tv_1 = (TextView) findViewById(R.id.tv_1);
		tv_2 = (TextView) findViewById(R.id.tv_2);
		tv_3 = (TextView) findViewById(R.id.tv_3);
		iv_1 = (ImageView) findViewById(R.id.iv_1);
		iv_2 = (ImageView) findViewById(R.id.iv_2);
		iv_3 = (ImageView) findViewById(R.id.iv_3);

		rely_top = (RelativeLayout) findViewById(R.id.rely_top);
		// The stored value is a colour such as "#RRGGBB"; while it is empty the header stays black.
		SharedPreferences my = getSharedPreferences("test", Context.MODE_PRIVATE);
		String sy = my.getString("color", "");
		Log.e("0000传递的颜色", "msg" + sy);
		pColor = TextUtils.isEmpty(sy) ? "#000000" : sy;
		mColor = pColor;
		rely_top.setBackgroundColor(Color.parseColor(mColor));

		gride_view = (PullToRefreshGridView) findViewById(R.id.gride_view);
		// The adapter wraps the activity's own list, so handler's changes to list show in the grid
		// once it calls notifyDataSetChanged.
		adapter = new GoodsAdapter(list);
		gride_view.setAdapter(adapter);
		gride_view
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<GridView> refreshView) {
						String label = DateUtils.formatDateTime(
								getApplicationContext(),
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);
						refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
								label);
						Log.i("TEST", "下拉刷新");
						// Pull-down starts again from page 1 and replaces the list. Because
						// isFresh is true, the load takes a new request number, so replies to
						// earlier requests are dropped.
						isFresh = true;
						page = 1;
						if (shaixuan_button == null) {
							getGoods(code1, code2, code3, code4, C_Type);
						} else {
							getShaixuan();
						}

					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<GridView> refreshView) {
						Log.i("TEST", "上拉加载");
						// Pull-up asks for the next page and appends it. It reuses the current
						// request number, so its reply is ignored if a replacing load starts
						// first. For example, asked is 2 and the pull-up sends 2; a tab tap then
						// raises asked to 3, and the reply tagged 2 is dropped.
						isFresh = false;
						page = page + 1;
						if (shaixuan_button == null) {
							getGoods(code1, code2, code3, code4, C_Type);
						} else {
							getShaixuan();
						}
					}
				});

		gride_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(GoodsActivity.this,
						GoodsDetailActivity.class);
				// position indexes the same list that the adapter draws, so the clicked cell and
				// the opened goods match.
				intent.putExtra("C_GoodId", list.get(position).getC_ID());
				startActivity(intent);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Each tab marks itself red and the others grey. It then reloads from page 1 with its sort
		// code through whichever load shaixuan_button selects.
		case R.id.ll_1:
			tv_1.setTextColor(Color.parseColor("#FF2525"));
			tv_2.setTextColor(Color.parseColor("#EAEAEA"));
			tv_3.setTextColor(Color.parseColor("#EAEAEA"));
			iv_1.setBackgroundResource(R.drawable.icon_d_hong);
			iv_2.setBackgroundResource(R.drawable.icon_ud);
			iv_3.setBackgroundResource(R.drawable.icon_ud);
			C_Type = "1";
			isFresh = true;
			page = 1;
			if (shaixuan_button == null) {
				getGoods(code1, code2, code3, code4, C_Type);
			} else {
				getShaixuan();
			}
			break;
		case R.id.ll_2:
			tv_1.setTextColor(Color.parseColor("#EAEAEA"));
			tv_2.setTextColor(Color.parseColor("#FF2525"));
			tv_3.setTextColor(Color.parseColor("#EAEAEA"));
			// Each tap on the price tab flips price_up. Taps therefore alternate between "-2" and
			// "2", starting with "-2".
			if (price_up == true) {
				iv_1.setBackgroundResource(R.drawable.icon_d_hui);
				iv_2.setBackgroundResource(R.drawable.icon_up_hong);
				iv_3.setBackgroundResource(R.drawable.icon_ud);
				C_Type = "-2";
				isFresh = true;
				page = 1;
				if (shaixuan_button == null) {
					getGoods(code1, code2, code3, code4, C_Type);
				} else {
					getShaixuan();
				}
				price_up = false;
			} else {
				iv_1.setBackgroundResource(R.drawable.icon_d_hui);
				iv_2.setBackgroundResource(R.drawable.icon_down_hong);
				iv_3.setBackgroundResource(R.drawable.icon_ud);
				C_Type = "2";
				isFresh = true;
				page = 1;
				if (shaixuan_button == null) {
					getGoods(code1, code2, code3, code4, C_Type);
				} else {
					getShaixuan();
				}
				price_up = true;
			}
			break;
		case R.id.ll_3:
			tv_1.setTextColor(Color.parseColor("#EAEAEA"));
			tv_2.setTextColor(Color.parseColor("#EAEAEA"));
			tv_3.setTextColor(Color.parseColor("#FF2525"));
			if (discount_up == true) {
				iv_1.setBackgroundResource(R.drawable.icon_d_hui);
				iv_2.setBackgroundResource(R.drawable.icon_ud);
				iv_3.setBackgroundResource(R.drawable.icon_up_hong);
				C_Type = "-3";
				isFresh = true;
				page = 1;
				if (shaixuan_button == null) {
					getGoods(code1, code2, code3, code4, C_Type);
				} else {
					getShaixuan();
				}
				discount_up = false;
			} else {
				iv_1.setBackgroundResource(R.drawable.icon_d_hui);
				iv_2.setBackgroundResource(R.drawable.icon_ud);
				iv_3.setBackgroundResource(R.drawable.icon_down_hong);
				C_Type = "3";
				isFresh = true;
				page = 1;
				if (shaixuan_button == null) {
					getGoods(code1, code2, code3, code4, C_Type);
				} else {
					getShaixuan();
				}
				discount_up = true;
			}

			break;
		case R.id.lin_back:
			finish();
			break;
		case R.id.lin_share:
			// Opens the filter screen with request code 111; its answer comes back through
			// onActivityResult.
			startActivityForResult(new Intent(getApplicationContext(),
					ShaiXuanActivity.class).putExtra("max_id", "fenlei")
					.putExtra("code3", code3), 111);
			break;
		default:
			break;
		}
	}

	/**
	 * Renders one goods cell per entry of the list it is given: a picture, the name, the price, a
	 * struck-through second price, and a small grid of tag images.
	 */
	class GoodsAdapter extends BaseAdapter {
		List<GoodsBean> list;

		public GoodsAdapter(List<GoodsBean> list) {
			this.list = list;
		}

		@Override
		public int getCount() {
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
		public View getView(int position, View convertView, ViewGroup parent) {

			// A recycled convertView is filled again from scratch, which is why every text, size
			// and image below is set on each call.
			if (convertView == null) {
				convertView = LayoutInflater.from(GoodsActivity.this).inflate(
						R.layout.dadpter_goodsactivity, null);
			}
			ImageView iv_pic = (ImageView) convertView.findViewById(R.id.iv_pic);
			TextView tv_good_name = (TextView) convertView
					.findViewById(R.id.tv_good_name);
			TextView tv_now_price = (TextView) convertView
					.findViewById(R.id.tv_now_price);
			TextView tv_old_price = (TextView) convertView
					.findViewById(R.id.tv_old_price);
			LinearLayout lin_goods = (LinearLayout) convertView
					.findViewById(R.id.lin_goods);
			ViewGroup.LayoutParams params = lin_goods.getLayoutParams();
			// A cell is half the screen width minus 20 pixels, and 1.3 times that tall. For a
			// 1080-pixel screen that is 520 by 676.
			params.width = width / 2 - 20;
			params.height = (int) ((width / 2 - 20) * 1.3);
			lin_goods.setLayoutParams(params);

			GridView lin_gridview = (GridView) convertView.findViewById(R.id.lin_gridview);
			// Each bind builds a new GoodsImageAdapter from the item's tag image URLs for the
			// nested grid.
			GoodsImageAdapter adapter = new GoodsImageAdapter(list.get(position).getTagImgUrls());
			lin_gridview.setAdapter(adapter);

			tv_good_name.setText(list.get(position).getC_GoodName());
			tv_now_price.setText("¥ " + list.get(position).getC_Price());
			if(list.get(position).getC_DiscountPrice() != null){
				tv_old_price.setText(" ¥ "+list.get(position).getC_DiscountPrice());
			} else {
				// recycled views must not keep the previous item's price
				tv_old_price.setText("");
			}
			// The strike-through is set on every bind, so a recycled view keeps it as well.
			tv_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

			ViewGroup.LayoutParams params_image = iv_pic.getLayoutParams();
			params_image.width = width / 2 - 20;
			params_image.height = (int) ((width / 2 - 20) * 1.3);
			iv_pic.setLayoutParams(params_image);

			// 加载网络图片
			ImageLoader.getInstance().displayImage(list.get(position).getC_ImgUrl(), iv_pic,
					MyApplication.getInstance().getSimpleOptions());
			return convertView;
		}
	}

	/**
	 * Backs the nested tag-image grid, with one image cell per string in the array.
	 */
	class GoodsImageAdapter extends BaseAdapter {

		String[] list ;
		public GoodsImageAdapter(String[] strings) {
			this.list = strings;
		}

		@Override
		public int getCount() {
			return list.length == 0 ? 0 : list.length;
		}

		@Override
		public Object getItem(int position) {
			return list.length;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			if (convertView == null) {
				convertView = LayoutInflater.from(GoodsActivity.this).inflate(
						R.layout.adapter_image, null);
			}
			ImageView iv_pic = (ImageView) convertView.findViewById(R.id.iv_pic);
			// Only non-null, non-empty URLs are passed to ImageLoader; for other entries the cell
			// is returned without a load.
			if(list[position] != null && !list[position].equals("")){
				// 加载网络图片
				ImageLoader.getInstance().displayImage(list[position], iv_pic,
						MyApplication.getInstance().getSimpleOptions());
			}

			return convertView;
		}
	}

	/**
	 * Created with the activity on the main thread, so it receives the replies posted from
	 * ThreadPool tasks and changes list only on that thread.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String result = (String) msg.obj;
			Log.i("TEST", result + "------------------result");
			String code = MyUtils.IsNetSuccess(result);
			// A reply whose request number is not the latest is discarded before it touches the
			// list or the refresh indicator.
			if (msg.arg1 != asked) {
				return;
			}
			// The refresh indicator is stopped for every response to the latest request, before
			// the status check.
			gride_view.onRefreshComplete();
			switch (msg.what) {
			// 17 marks a getGoods reply, parsed with JsonPara.getgoods; 18 marks a getShaixuan
			// reply, parsed with getShaixuangoods. A reply whose status is not "200" leaves the
			// list unchanged.
			case 17:
				if ("200".equals(code)) {
					// arg2 == 1 means a replacing load. The list is cleared and redrawn first, so
					// when parsing yields null the grid is left empty.
					if (msg.arg2 == 1) {
						list.clear();
						adapter.notifyDataSetChanged();
						if(JsonPara.getgoods(result) == null){
							Log.i("TEST", "返回数据list为空");
						}else{
							list.addAll(JsonPara.getgoods(result));
							adapter.notifyDataSetChanged();
							Log.i("TEST", "list-=->" + list.size());
						}

					} else {
						if(JsonPara.getgoods(result) == null){
							Log.i("TEST", "返回数据list为空");
						}else{
							list.addAll(JsonPara.getgoods(result));
							adapter.notifyDataSetChanged();
						}
					}
				}
				break;
			case 18:
				if ("200".equals(code)) {
					if (msg.arg2 == 1) {
						list.clear();
						adapter.notifyDataSetChanged();
						if(JsonPara.getShaixuangoods(result) == null){
							Log.i("TEST", "返回数据list为空");
						}else{
							list.addAll(JsonPara.getShaixuangoods(result));
							adapter.notifyDataSetChanged();
							Log.i("TEST", "list-=->" + list.size());
						}
					} else {
						if(JsonPara.getShaixuangoods(result) == null){
							Log.i("TEST", "返回数据list为空");
						}else{
							list.addAll(JsonPara.getShaixuangoods(result));
							adapter.notifyDataSetChanged();
						}
					}
				}
				break;
			}
		};
	};

	// 筛选条件接口
	public void getShaixuan() {
		// A replacing load takes a new number and an appending load shares the current one. The
		// number and the replace flag are captured now, while page and the filter fields are read
		// when the task runs.
		final int sent = isFresh ? ++asked : asked;
		final boolean fresh = isFresh;
		ThreadPool.threadPool(new Runnable() {

			@Override
			public void run() {
				String url = HttpUrls.SHAIXUAN_ALL_URL;
				JSONObject json = new JSONObject();
				try {
					json.put("onecategory", code2);
					json.put("twocategory", code3);
					// A filter left null or empty is sent as "" rather than omitted, so the body
					// always carries every key.
					if(code4 == null || code4.equals("")){
						json.put("threecategory", "");
					}else{
						json.put("threecategory", code4);
					}
					if(size_id == null || size_id.equals("")){
						json.put("size", "");
					}else{
						json.put("size", size_id);
					}
					if(color_id == null || color_id.equals("")){
						json.put("C_StyleTags", "");
					}else{
						json.put("C_StyleTags", color_id);
					}
					if(goods_id == null || goods_id.equals("")){
						json.put("discount", "");
					}else{
						json.put("discount", goods_id);
					}
					if(price_max == null || price_max.equals("")){
						json.put("maxprice", "");
					}else{
						json.put("maxprice", price_max);
					}
					if(price_min == null || price_min.equals("")){
						json.put("minprice", "");
					}else{
						json.put("minprice", price_min);
					}
					if(active_id == null || active_id.equals("")){
						json.put("actionId", "");
					}else{
						json.put("actionId", active_id);
					}
					if(pinpai_id == null || pinpai_id.equals("")){
						json.put("C_BrandId", "");
					}else{
						json.put("C_BrandId", pinpai_id);
					}
					json.put("C_Type", C_Type);
					json.put("page", String.valueOf(page));
					// Filtered loads ask for 100 goods per page, against 10 in getGoods.
					json.put("pageNumber", "100");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Log.i("TEST", "-=--=->" + json);
				// The filter query is sent as a POST with the JSON as its body.
				String result = HttpUtils.getPost(url, json.toString(), "");
				Log.i("TEST", "筛选返回的信息-=--=->" + result);

				// An empty response (a failed request) is posted too, so the handler ends the pull.
				if (result != null) {
					Message msg = handler.obtainMessage();
					msg.what = 18;
					msg.obj = result;
					msg.arg1 = sent;
					msg.arg2 = fresh ? 1 : 0;
					handler.sendMessage(msg);
				}
			}
		});
	}

	public void getGoods(final String code1, final String code2,
			final String code3, final String code4, final String C_Type) {
		final int sent = isFresh ? ++asked : asked;
		final boolean fresh = isFresh;
		ThreadPool.threadPool(new Runnable() {

			@Override
			public void run() {
				String url = HttpUrls.PINLEI_GOODS_URL;
				JSONObject json = new JSONObject();
				JSONArray jsonArray = new JSONArray();
				jsonArray.put(code2);
				jsonArray.put(code3);
				// The tags array is [code2, code3], or [code2, code3, code4] when code4 is
				// present.
				if (code4 != null) {
					jsonArray.put(code4);
				}

				try {
					json.put("tags", jsonArray);
					json.put("C_BrandId", "");
					json.put("C_Type", C_Type);
					json.put("page", String.valueOf(page));
					json.put("pageNumber", "10");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Log.i("TEST", "-=--=->" + json);
				// The tag query goes through HttpUtils.sendGet, together with the "GoodByTagsAll"
				// name.
				String result = HttpUtils.sendGet(url, json.toString(),
						"GoodByTagsAll", "1");
				Log.i("TEST", "查询商品返回的信息-=--=->" + result);

				if (result != null) {
					Message msg = handler.obtainMessage();
					msg.what = 17;
					msg.obj = result;
					msg.arg1 = sent;
					msg.arg2 = fresh ? 1 : 0;
					handler.sendMessage(msg);
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The result code, not the request code, is compared with 111. data is read without a null
		// check, so a 111 result must carry an Intent.
		if(resultCode == 111){
			pinlei_TagCode = data.getStringExtra("pinlei_TagCode");
			active_id = data.getStringExtra("active_id");
			color_id = data.getStringExtra("color_id");
			size_id = data.getStringExtra("size_id");
			goods_id = data.getStringExtra("goods_id");
			price_max = data.getStringExtra("price_max");
			price_min = data.getStringExtra("price_min");
			pinpai_id = data.getStringExtra("pinpai_id");
			twocategory = data.getStringExtra("twocategory");

			// The filter's answer starts from its first page and replaces the list.
			shaixuan_button = data.getStringExtra("shaixuan_button");
			isFresh = true;
			page = 1;
			// If the result carries no shaixuan_button, this call still uses getShaixuan, but
			// later taps and pulls fall back to getGoods.
			getShaixuan();
		}
	}
}
