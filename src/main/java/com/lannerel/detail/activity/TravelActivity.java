/*
 * Shows a paged list of travel items for the tag code passed in the intent, with an image carousel
 * above it. onCreate reads the tag and title, builds the views, then calls getTravel, which
 * fetches on a pool thread and posts the reply to handler; handler runs on the thread that built
 * the activity and fills both the carousel and the list. page and isFresh are shared by the fetch
 * and the handler: onHeaderRefresh resets them so the next reply replaces the list, and onLoadMore
 * advances page so the next reply is appended. Tapping a row opens TravelDetailActivity with that
 * item's C_ID.
 */
package com.lannerel.detail.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evvador.adapter.PosterControl;
import com.evvador.adapter.shouye_lunbo_PosterAdapter;
import com.lannerel.BaseActivity;
import com.lannerel.MyApplication;
import com.lannerel.R;
import com.lannerel.java.Bean.Travel_content_Bean;
import com.lannerel.java.Bean.Travel_dataBean;
import com.lannerel.java.Bean.Travel_lunbo_Bean;
import com.lannerel.selfview.ChildViewPager;
import com.lannerel.selfview.PullToRefreshView;
import com.lannerel.selfview.XListView;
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

public class TravelActivity extends BaseActivity implements View.OnClickListener,XListView.IXListViewListener,PullToRefreshView.OnHeaderRefreshListener{

	private LinearLayout lin_back;
	private TextView tv_title;
	private XListView lv_pic;
	/**
	 * Next page to request: 1 after creation or a header refresh, and raised by one on each
	 * pull-up.
	 */
	private int page=1;
	/**
	 * The adapter holds this same list object, so handler changes it in place and then calls
	 * notifyDataSetChanged.
	 */
	private List<Travel_content_Bean> sprotsmodellist=new ArrayList<Travel_content_Bean>();
	private TravelAdapter adapter;
	private String c_TagCode,name;
	/**
	 * True means the next reply replaces the list; false means it is appended.
	 */
	private Boolean isFresh=true;
	private RelativeLayout rely_top;
	private PullToRefreshView fresh;
	private ChildViewPager viewpager_advertise;
	private List<Travel_lunbo_Bean> SportImg;
	private Travel_dataBean travel_dataBean;
	private LinearLayout linear_pointers; 
	private PosterControl posterControl;
	/**
	 * mColor is the title bar color, black unless the "color" preference holds a value.
	 */
	String  mColor = "#000000", pColor = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_travel);
		
		c_TagCode=getIntent().getStringExtra("c_TagCode");
		name=getIntent().getStringExtra("name");
		
		initView();
		getTravel(c_TagCode);
	
	}

	public void initView() {
		fresh=(PullToRefreshView) findViewById(R.id.fresh);
		fresh.setOnHeaderRefreshListener(this);
		
		lin_back=(LinearLayout) findViewById(R.id.lin_back);
		lin_back.setOnClickListener(this);
		tv_title=(TextView) findViewById(R.id.tv_title);
		tv_title.setText(name);
		lv_pic=(XListView) findViewById(R.id.lv_pic);
		lv_pic.setXListViewListener(this);
		lv_pic.setPullLoadEnable(true);
		// Pull-down refresh on the list is off, so refreshing goes through the PullToRefreshView
		// header instead.
		lv_pic.setPullRefreshEnable(false);
		rely_top=(RelativeLayout) findViewById(R.id.rely_top);
			SharedPreferences shared_color = getSharedPreferences("test",
					Activity.MODE_PRIVATE);
			String sy = shared_color.getString("color", "");
			Log.e("0000传递的颜色", "msg" + sy);
			pColor = sy;
			// An empty "color" preference (no theme chosen yet) keeps the black default.
			if (!TextUtils.isEmpty(sy)) {
				mColor = pColor;
			}
			// Color.parseColor throws IllegalArgumentException for a value it cannot parse, so the
			// preference must hold a form such as "#RRGGBB".
			rely_top.setBackgroundColor(Color.parseColor(mColor));
			
		
		lv_pic.setFocusable(false);
		adapter=new TravelAdapter(sprotsmodellist);
		lv_pic.setAdapter(adapter);
		
		lv_pic.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent=new Intent(TravelActivity.this,TravelDetailActivity.class);
				// Subtracts one, so list row 1 opens sprotsmodellist element 0.
				intent.putExtra("C_ID", sprotsmodellist.get(position-1).getC_ID());
				startActivity(intent);
			}
		});
		
		viewpager_advertise = (ChildViewPager) findViewById(R.id.viewpager_advertise);	
		linear_pointers = (LinearLayout) findViewById(R.id.linearlayout_pointers);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lin_back:
			finish();
			break;

		default:
			break;
		}
	}
	
	/**
	 * 广告位轮播
	 * @param list 轮播图列表
	 */
	private void addPoster(List<Travel_lunbo_Bean> list) {
		//清除指示点
		linear_pointers.removeAllViews();
		// A null or empty list removes the dots but leaves the pager's previous adapter and pages
		// in place.
		if (list !=null && list.size()>0) {
			viewpager_advertise.getLayoutParams();
			
			List<ImageView> list_poster = new ArrayList<ImageView>();
			RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			
			for(int i=0;i<list.size();i++){
				ImageView imageView = new ImageView(this);
				imageView.setLayoutParams(params2);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				ImageLoader.getInstance().displayImage(list.get(i).getC_ImageUrl(),
						imageView,MyApplication.getInstance().getSimpleOptions());
			
				list_poster.add(imageView);					
			}
			
			//添加指示点
			LinearLayout.LayoutParams params3 = 
					new LinearLayout.LayoutParams(16,16);
			// Each dot is 16 by 16 pixels with a 20-pixel left gap, and the first one starts as
			// selected.
			params3.setMargins(20, 0, 0, 0);
			ImageView[] pointers = new ImageView[list_poster.size()];		
			for(int i=0;i<list_poster.size();i++){
				ImageView imageView = new ImageView(this);
				imageView.setLayoutParams(params3);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);	
				if(i == 0){
					imageView.setBackgroundDrawable(getResources().
							getDrawable(R.drawable.shape_poster_pointer_selected));
				}else{
					imageView.setBackgroundDrawable(getResources().
							getDrawable(R.drawable.shape_poster_pointer_unselect));
				}
		
				pointers[i] = imageView;
				linear_pointers.addView(imageView);
			}
			
			//给予广告位管理器一个适配器
			shouye_lunbo_PosterAdapter posterAdapter = new shouye_lunbo_PosterAdapter(this, list_poster);
			viewpager_advertise.setAdapter(posterAdapter);			
			viewpager_advertise.setCurrentItem(0);
			//控制轮播
			if (posterControl != null) {
				// The earlier controller gets setThreadStop and is released before a new one is
				// built over the new pages and dots.
				posterControl.setThreadStop();
				posterControl = null;
			}
			posterControl = new PosterControl(this,viewpager_advertise,pointers);		
		}		 
	}
	
	/**
	 * Fetches one page for the tag on a pool thread and posts the raw reply to handler as what 17.
	 * A null or empty reply posts what 17 without a reply, which the handler takes as a failure.
	 */
	public void getTravel(final String c_TagCode){
		ThreadPool.threadPool(new Runnable() {
			
			@Override
			public void run() {
				String url=HttpUrls.LVYOU_ZHUANQU_URL;
				JSONObject json=new JSONObject();
				JSONArray jsonArray=new JSONArray();
				jsonArray.put(c_TagCode);
				try {
					json.put("tags", jsonArray);
					// The >9 check in handler matches the 10 sent here: a full page of 10 keeps
					// pull-up loading on, and a shorter page turns it off.
					json.put("pageNumber", 10);
					json.put("page", page);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Log.i("TEST", "-=--=->"+json);
				// Runs off the main thread, and page is read when this line runs, not when
				// getTravel was called.
				String result=HttpUtils.sendGet(url, json.toString(), "SportsByTags", "1");
				Log.i("TEST", "旅游专区返回信息-=-=>"+result);
				if (result !=null && !"".equals(result)) {
					Message msg=handler.obtainMessage();
					msg.what=17;
					msg.obj=result;
					handler.sendMessage(msg);
				} else {
					handler.sendEmptyMessage(17);
				}
			}
		});
	}
	
	Handler handler=new Handler(){
		public void handleMessage(Message msg) {
			String result=(String) msg.obj;
			// msg.obj is null after an empty reply. Only a code equal to "200" is parsed; any
			// other code stops loading and shows the network toast.
			String code=MyUtils.IsNetSuccess(result);
			switch (msg.what) {
			case 17:
				if ("200".equals(code)) {
					travel_dataBean=JsonPara.gettravel(result);
					// All list handling below, including stopLoadMore, runs only when the reply
					// carries a SportImg list.
					if(travel_dataBean.getSportImg()!=null){
						SportImg=travel_dataBean.getSportImg();
						addPoster(SportImg);
						if(isFresh){
							// Refresh path: the list is replaced and the rows redrawn. A null item
							// list leaves the screen empty.
							sprotsmodellist.clear();
							if(travel_dataBean.getSprotsmodellist()==null){
								Log.i("TEST", "返回数据list为空");
								adapter.notifyDataSetChanged();
								break;
							}
							sprotsmodellist.addAll(travel_dataBean.getSprotsmodellist());
							adapter.notifyDataSetChanged();
						}
						else{
							// Load-more path: the new page is appended to what is already shown.
							if(travel_dataBean.getSprotsmodellist()==null){
								Log.i("TEST", "返回数据list为空");
								// No items: paging ends as after a short page.
								lv_pic.setPullLoadEnable(false);
								lv_pic.stopLoadMore();
								break;
							}
							sprotsmodellist.addAll(travel_dataBean.getSprotsmodellist());
							adapter.notifyDataSetChanged();
							lv_pic.setPullLoadEnable(false);
							// Example: page 2 returns 10 items, so pull-up stays on for page 3; if
							// it returns 7 items, pull-up turns off.
							if(travel_dataBean.getSprotsmodellist().size()>9){//加载的是商品数量大于9的时候才显示
								lv_pic.setPullLoadEnable(true);
							}
						}
						lv_pic.stopLoadMore();
					}
				} else {
					lv_pic.stopLoadMore();
					MyUtils.ShowToast(TravelActivity.this, "请检查网络连接");
				}
				break;
			}
		};
	};

	/**
	 * Left empty because pull refresh on lv_pic is disabled in initView.
	 */
	@Override
	public void onRefresh() {
		
	}

	@Override
	public void onLoadMore() {
		Log.i("TEST", "上拉加载");
		// The fetch reads the raised page. Pull-up stays on until the reply decides whether
		// another page exists.
		isFresh=false;
		page++;
		lv_pic.setPullLoadEnable(true);
		getTravel(c_TagCode);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// The header closes at once, before the new data arrives.
		fresh.onHeaderRefreshComplete();
		Log.i("TEST", "下拉刷新");
		isFresh=true; 
		page=1;
		// Page 1 again, so pull-up pages again as it did from the start.
		lv_pic.setPullLoadEnable(true);
		getTravel(c_TagCode);
	}
	
	/**
	 * Binds each Travel_content_Bean to an adapter_travell row: the image through ImageLoader,
	 * then the name and price text.
	 */
	class TravelAdapter extends BaseAdapter{
		List<Travel_content_Bean> list;
		
		public TravelAdapter(List<Travel_content_Bean> list) {
			this.list=list;
		}

		@Override
		public int getCount() {
			// Returns list.size() in both branches.
			return list.size()==0?0:list.size();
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
			// A recycled row is reused, but its child views are looked up again on every call.
			if(convertView==null){
				convertView=LayoutInflater.from(TravelActivity.this).inflate(R.layout.adapter_travell, null);
			}
			ImageView iv_pic=(ImageView) convertView.findViewById(R.id.iv_pic);
			TextView tv_name=(TextView) convertView.findViewById(R.id.tv_name);
			TextView tv_price=(TextView) convertView.findViewById(R.id.tv_price);
			
			ImageLoader.getInstance().displayImage(list.get(position).getC_SportImg(), iv_pic,MyApplication.getInstance().getSimpleOptions());
			tv_name.setText(list.get(position).getC_SportName());
			tv_price.setText(list.get(position).getC_Price());
			
			return convertView;
		}
		
	}
}
