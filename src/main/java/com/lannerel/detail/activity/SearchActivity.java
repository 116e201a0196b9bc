/*
 * Shows a goods search screen: a keyword is typed or picked from a saved history list, the results
 * can be sorted as all, by price or by discount, and pages load into a pull-to-refresh grid.
 * onCreate copies the saved history set from SaveUtils into list_his, then initView wires up the
 * views. Every search path sets C_GoodName, C_Type, page and isFresh and then calls getSearch.
 * getSearch sends the query on a ThreadPool thread and posts message 17 to the handler, which
 * fills list for GoodsAdapter. Both adapters hold the activity's own lists, so those lists are
 * changed in place and each change is followed by notifyDataSetChanged.
 */
package com.lannerel.detail.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.lannerel.utils.SaveUtils;
import com.lannerel.utils.ThreadPool;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends BaseActivity implements View.OnClickListener{

	private LinearLayout ll_select,lin_top;
	private ImageView iv_back;
	private EditText edit_search;
	private TextView tv_search,tv_clear;
	private LinearLayout ll_1,ll_2,ll_3;
	private TextView tv_1,tv_2,tv_3;
	private  ImageView iv_1,iv_2,iv_3;
	private PullToRefreshGridView gride_view;
	/* 1 全部；2 价格降序，-2 价格升序；3 折扣降序，-3 折扣升序 */
	private String C_Type = "1";

	/**
	 * One-based page number sent with each request; a new search, a sort tap or a pull-down resets
	 * it to 1, and a pull-up increments it.
	 */
	private int page = 1;/*当前页*/
	/**
	 * Read by the handler when a reply arrives: true replaces the rows in list, false appends the
	 * reply to them.
	 */
	private Boolean isFresh = true;/*默认下拉刷新*/
	private GoodsAdapter adapter;
	private ListView lv_history;
	/**
	 * Flipped on each tap of ll_2; while it is true, the next tap asks for "-2".
	 */
	private Boolean price_up = true;
	/**
	 * Flipped on each tap of ll_3, in the same way as price_up; while it is true, the next tap
	 * asks for "-3".
	 */
	private Boolean discount_up = true;
	/**
	 * Shared by reference with GoodsAdapter and read by the grid's item click, so a position in
	 * the grid indexes straight into this list.
	 */
	private List<GoodsBean> list = new ArrayList<>();
	private HistoryAdapter hisadapter;
	/**
	 * Holds history entries without repeats, for SaveUtils; onCreate replaces it with the set
	 * loaded from storage.
	 */
	private Set<String> set_his = new LinkedHashSet<>();
	/**
	 * Ordered history shown by HistoryAdapter; history taps look up their keyword here by
	 * position.
	 */
	private List<String> list_his = new LinkedList<>();
	private List<String> list_his1 = new LinkedList<>();
	/**
	 * Background color for the top bar; pColor keeps the raw "color" preference, and mColor takes
	 * it only when that value is not empty.
	 */
	String mColor = "#000000",pColor=null;
	/**
	 * Stays null until a search or a history tap; org.json's put with a null value removes the
	 * key, so an earlier sort tap sends no C_GoodName.
	 */
	private String C_GoodName;
    /**
     * Created on the main thread, so handleMessage runs there and may touch the adapter. Message
     * 17 carries the response string from getSearch, or none when the request failed.
     */
    Handler handler =new Handler(){
    	public void handleMessage(Message msg) {
    		String result = (String) msg.obj;
    		// Any code other than "200" shows the network toast, including a message posted with
    		// no reply.
    		String code = MyUtils.IsNetSuccess(result);
    		// Ends the pull gesture, so the grid can be pulled again.
    		gride_view.onRefreshComplete();
    		switch (msg.what) {
			case 17:
				if("200".equals(code)){
					// Clearing before adding lets a new keyword or sort order replace the old
					// rows; an empty reply still notifies the adapter, so the grid shows as empty.
					if(isFresh){
						list.clear();
						// getgoods_ parses the whole reply each time it is called, so a reply that
						// has goods is parsed twice.
						if(JsonPara.getgoods_(result).getListgood()==null){
							Log.i("TEST","返回数据list为空" );
							adapter.notifyDataSetChanged();
						}
						else{
							list.addAll(JsonPara.getgoods_(result).getListgood());
							adapter.notifyDataSetChanged();
						}
					}else{
						// During a load-more, a reply with no goods leaves the rows already shown
						// untouched.
						if(JsonPara.getgoods_(result).getListgood()==null){
							Log.i("TEST","返回数据list为空" );
						}
						else{
							list.addAll(JsonPara.getgoods_(result).getListgood());
							adapter.notifyDataSetChanged();
						}
					}
				}else{
					MyUtils.ShowToast(SearchActivity.this, "请检查网络连接");
				}
				break;
			default:
				break;
			}
    	};
    };
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		set_his = SaveUtils.getset(this);
		Log.i("TEST", "-=-=-=->"+set_his.size());
		// Copies the saved set in its iteration order, so the history list appears in the stored
		// order.
		for (String item : set_his) {
			list_his.add(item);
		}
		// Called after list_his is filled, so HistoryAdapter has the saved entries from its first
		// draw.
		initView();
	}

	public void initView(){
		ll_select = (LinearLayout)findViewById(R.id.ll_select);
		iv_back = (ImageView)findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		edit_search = (EditText)findViewById(R.id.edit_search);
		tv_search = (TextView)findViewById(R.id.tv_search);
		tv_clear  = (TextView)findViewById(R.id.tv_clear);
		tv_search.setOnClickListener(this);
		tv_clear.setOnClickListener(this);
		ll_1 = (LinearLayout)findViewById(R.id.ll_1);
		ll_2 = (LinearLayout)findViewById(R.id.ll_2);
		ll_3 = (LinearLayout)findViewById(R.id.ll_3);
		ll_1.setOnClickListener(this);
		ll_2.setOnClickListener(this);
		ll_3.setOnClickListener(this);
		tv_1 = (TextView)findViewById(R.id.tv_1);
		tv_2 = (TextView)findViewById(R.id.tv_2);
		tv_3 = (TextView)findViewById(R.id.tv_3);
		iv_1 = (ImageView)findViewById(R.id.iv_1);
		iv_2 = (ImageView)findViewById(R.id.iv_2);
		iv_3 = (ImageView)findViewById(R.id.iv_3);
		lin_top = (LinearLayout) findViewById(R.id.lin_top);
		SharedPreferences preferences = getSharedPreferences("test", MODE_PRIVATE);
		String color = preferences.getString("color", "");
		Log.e("0000传递的颜色", "msg"+color);
		pColor = color;
		// An empty "color" preference (no theme chosen yet) keeps the black default.
		if (!TextUtils.isEmpty(pColor)) {
			mColor = pColor;
		}
		lin_top.setBackgroundColor(Color.parseColor(mColor));

		gride_view = (PullToRefreshGridView) findViewById(R.id.gride_view);
		// The adapter gets the same list instance that the handler clears and fills.
		adapter = new GoodsAdapter(list);
		gride_view.setAdapter(adapter);
		gride_view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
			//下拉刷新
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<GridView> refreshView) {
				String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy()
				.setLastUpdatedLabel(label);
				Log.i("TEST", "下拉刷新");
				// Pull-down starts over: page 1, and the reply will replace the rows.
				isFresh = true;
				page = 1;
				getSearch();
			}
			//上拉加载
			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<GridView> refreshView) {
				Log.i("TEST", "上拉加载");
				// Pull-up asks for the next page and appends it; after page 1, a pull-up sends
				// page 2, which with pageNumber 10 adds rows 11 to 20.
				isFresh = false;
				page++;					
				getSearch();
			}

		});

		gride_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(SearchActivity.this, GoodsDetailActivity.class);
				// Passes the tapped goods' C_ID to GoodsDetailActivity under the key "C_GoodId".
				intent.putExtra("C_GoodId", list.get(position).getC_ID());
				startActivity(intent);
			}
		});
		
		edit_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Focus on the search box swaps the sort bar and grid for the history list and the
				// search button; losing focus swaps them back.
				if (hasFocus) {
					ll_select.setVisibility(View.GONE);
					gride_view.setVisibility(View.GONE);
					lv_history.setVisibility(View.VISIBLE);
					tv_search.setVisibility(View.VISIBLE);
				} else {
					ll_select.setVisibility(View.VISIBLE);
					gride_view.setVisibility(View.VISIBLE);
					lv_history.setVisibility(View.GONE);
					tv_search.setVisibility(View.GONE);
				}
			}
		});
		
		edit_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A search or history tap calls setFocusable(false); this click makes the box
				// editable again and shows the cursor.
				edit_search.setFocusableInTouchMode(true);
				edit_search.setCursorVisible(true);

			}
		});

		lv_history =(ListView) findViewById(R.id.lv_history);
		hisadapter = new HistoryAdapter(list_his);
		lv_history.setAdapter(hisadapter);
		lv_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Searches with the tapped keyword from its first page, keeping the current sort type.
				C_GoodName = list_his.get(position);
				isFresh = true;
				page = 1;
				getSearch();
				ll_select.setVisibility(View.VISIBLE);
				gride_view.setVisibility(View.VISIBLE);
				lv_history.setVisibility(View.GONE);
				edit_search.setFocusable(false);
				edit_search.setCursorVisible(false);
			}
		}); 
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		// Choosing "all" turns its label red and the other two grey, and reloads from page 1 with
		// the current keyword.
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
			getSearch();
			break;
		case R.id.ll_2:
			tv_1.setTextColor(Color.parseColor("#EAEAEA"));
			tv_2.setTextColor(Color.parseColor("#FF2525"));
			tv_3.setTextColor(Color.parseColor("#EAEAEA"));
			// Trace: price_up starts as true, so the first tap sends "-2" and shows the red up
			// icon; the second tap sends "2" with the down icon; the third sends "-2" again.
			if(price_up){
				iv_1.setBackgroundResource(R.drawable.icon_d_hui);
				iv_2.setBackgroundResource(R.drawable.icon_up_hong);
				iv_3.setBackgroundResource(R.drawable.icon_ud);
				C_Type = "-2";
				isFresh = true;
				page = 1;
				getSearch();
				price_up= false;
			}
			else{
				iv_1.setBackgroundResource(R.drawable.icon_d_hui);
				iv_2.setBackgroundResource(R.drawable.icon_down_hong);
				iv_3.setBackgroundResource(R.drawable.icon_ud);
				C_Type = "2";
				isFresh = true;
				page = 1;
				getSearch();
				price_up= true;
			}
			
			break;
		case R.id.ll_3:
			tv_1.setTextColor(Color.parseColor("#EAEAEA"));
			tv_2.setTextColor(Color.parseColor("#EAEAEA"));
			tv_3.setTextColor(Color.parseColor("#FF2525"));
			// Works like the price toggle: the first tap sends "-3", the next sends "3", and so
			// on, each time reloading from page 1.
			if(discount_up){
				iv_1.setBackgroundResource(R.drawable.icon_d_hui);
				iv_2.setBackgroundResource(R.drawable.icon_ud);
				iv_3.setBackgroundResource(R.drawable.icon_up_hong);
				C_Type = "-3";
				isFresh = true;
				page = 1;
				getSearch();
				discount_up = false;
			}else{
				iv_1.setBackgroundResource(R.drawable.icon_d_hui);
				iv_2.setBackgroundResource(R.drawable.icon_ud);
				iv_3.setBackgroundResource(R.drawable.icon_down_hong);
				C_Type = "3";//降序
				isFresh = true;
				page = 1;
				getSearch();
				discount_up = true;
			}
			break;
		case R.id.tv_search:
			// Keeps the latest five history entries: the oldest is dropped once a sixth is added.
			// The LinkedHashSet drops repeated keywords and preserves their order.
			if(MyUtils.HasString(edit_search.getText().toString())){
				//保存搜索记录
				C_GoodName = edit_search.getText().toString();
				isFresh = true;
				page = 1;
				// Trace: with history [a,b,c,d,e], searching f gives [a,b,c,d,e,f]; remove(0)
				// leaves [b,c,d,e,f], and set_his is rebuilt from those five.
				list_his.add(edit_search.getText().toString());
				if(list_his.size()>5){
					list_his.remove(0);
				}
				set_his.clear();
				if(list_his.size()>4){
					for (int i = 0; i < 5; i++) {
						set_his.add(list_his.get(i));	
					}
				}else{
					for (String str : list_his) {
						set_his.add(str);
					}
				}
			
				SaveUtils.SaveSearch(this,null);
				SaveUtils.SaveSearch(this,set_his);
				hisadapter.notifyDataSetChanged();
				// Dropping focus fires the focus listener, which shows the grid again before the
				// results arrive.
				edit_search.setFocusable(false);
				edit_search.setCursorVisible(false); 
				getSearch();
			}
			
			break;	
		case R.id.tv_clear:
			// Empties the on-screen history and the stored history, then hides the clear button.
			list_his.clear();
			SaveUtils.SaveSearch(this,null);
			hisadapter.notifyDataSetChanged();
			tv_clear.setVisibility(View.GONE);
			break;	
		default:
			break;
		}
	}
/**
 * 查询商品
 */
	public void getSearch(){
		// The request runs off the main thread; the fields are read when the Runnable runs, not
		// when getSearch is called.
		ThreadPool.threadPool(new Runnable() {
			@Override
			public void run() {				
				String url = HttpUrls.PINLEI_GOODS_URL;
				
				JSONObject json = new JSONObject();
				try {
					json.put("C_GoodName",C_GoodName);
					json.put("C_Type",C_Type);
					json.put("page", String.valueOf(page));
					// Pages are requested ten rows at a time; page and pageNumber are sent as
					// strings.
					json.put("pageNumber", "10");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Log.i("TEST", "-=--=->"+json);
				
				String result = HttpUtils.sendGet(url,json.toString(), "HomeSearchByGood", "1");
				Log.i("TEST", "查询商品返回的信息-=--=->"+result);
				// A null or empty result is posted without a reply, so the handler ends the pull and
				// shows the network toast while the grid keeps its current rows.
				if(result != null && !"".equals(result)){
					Message msg = handler.obtainMessage();
					msg.what = 17;
					msg.obj = result;
					handler.sendMessage(msg);
				}else{
					handler.sendEmptyMessage(17);
				}
			}
		});		
	}



	class GoodsAdapter extends BaseAdapter {
		List<GoodsBean> list;

		public GoodsAdapter(List<GoodsBean> list) {
			this.list = list;
		}

		@Override
		public int getCount() {
			// Both branches return the list size, so an empty list gives an empty grid.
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
			// A recycled row is reused, but its child views are looked up again on each bind.
			if(convertView == null){
				convertView = LayoutInflater.from(SearchActivity.this).inflate(R.layout.dadpter_goodsactivity, null);
			}
			ImageView iv_pic = (ImageView) convertView.findViewById(R.id.iv_pic);
			TextView  tv_good_name = (TextView) convertView.findViewById(R.id.tv_good_name);
			TextView  tv_now_price = (TextView) convertView.findViewById(R.id.tv_now_price);
			TextView  tv_old_price = (TextView) convertView.findViewById(R.id.tv_old_price);

			tv_good_name.setText(list.get(position).getC_GoodName()); 
			tv_now_price.setText("¥ "+list.get(position).getC_Price()); 
			// The field named old price shows C_DiscountPrice with the "¥" prefix.
			tv_old_price.setText(" ¥ "+list.get(position).getC_DiscountPrice()); 

			// setFlags replaces the paint's flags on every bind, so recycled rows also keep the
			// strike-through.
			tv_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

			// ImageLoader loads C_ImgUrl into iv_pic in the background, using the app's shared
			// display options.
			ImageLoader.getInstance().displayImage(list.get(position).getC_ImgUrl(),
					iv_pic, MyApplication.getInstance().getSimpleOptions());

			return convertView;
		}
	} 


	class HistoryAdapter extends BaseAdapter {
		List<String> list_his;

		public HistoryAdapter(List<String> list_his) {
			this.list_his = list_his;
		}

		@Override
		public int getCount() {
			return list_his.size() == 0 ? 0 : list_his.size();
		}

		@Override
		public Object getItem(int position) {
			return list_his.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view;
			// A new row view is inflated on every call; convertView is not reused here.
			view = LayoutInflater.from(SearchActivity.this).inflate(R.layout.adapter_search, null);
			TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
			tv_name.setText(list_his.get(position));
			return view;
		}

	}

}
