/*
 * Builds a brand screen: a header holding an auto-rotating image pager with dot indicators and a
 * horizontal hot-brand strip, above a letter-sectioned brand list with a touchable side index.
 * onCreateView wires the views, then getPinPai fetches all brand data on a pool thread and posts
 * the response to the handler. The handler parses it on the main thread, fills the pager, the
 * strip and the sorted list, and only then attaches the header. Taps on the strip or the list open
 * GoodsTabelActivity with the brand's name and id. The lists set by the handler are read later by
 * the click listeners.
 */
package com.lannerel.fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evvador.adapter.HorizontalListViewAdapter;
import com.evvador.adapter.PinPai_lunbo_PosterAdapter;
import com.evvador.adapter.PosterControl;
import com.evvador.sortlistview.CharacterParser;
import com.evvador.sortlistview.PinyinComparator;
import com.evvador.sortlistview.SideBar;
import com.evvador.sortlistview.SortAdapter;
import com.evvador.sortlistview.SortModel;
import com.lannerel.MyApplication;
import com.lannerel.R;
import com.lannerel.detail.activity.GoodsTabelActivity;
import com.lannerel.java.Bean.PinPai_All_Bean;
import com.lannerel.java.Bean.PinPai_Hotbrandimg_Bean;
import com.lannerel.java.Bean.PinPai_brandimg_Bean;
import com.lannerel.java.Bean.PinPai_brandmodellist_Bean;
import com.lannerel.selfview.HorizontalListView;
import com.lannerel.utils.HttpUrls;
import com.lannerel.utils.HttpUtils;
import com.lannerel.utils.JsonPara;
import com.lannerel.utils.MyUtils;
import com.lannerel.utils.ThreadPool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PingPaiFragment extends Fragment {
	/**
	 * Cached from getActivity in onCreate and used for the dialog, inflation, adapters and
	 * intents.
	 */
	Context context;
	
	/**
	 * Header layout with the pager, dots and strip, inflated apart from the fragment layout and
	 * added to the list only when data arrives.
	 */
	View headview;
	
    private HorizontalListView  hlv;
    private HorizontalListViewAdapter hlva;
    private ViewPager viewpager;
    private LinearLayout linear_pointers;
    /**
     * Current carousel driver. It is replaced on each addPoster and stopped in onDestroyView.
     */
    PosterControl posterControl;
    /**
     * Parsed from the response. The strip adapter is built from this list, so a strip position
     * indexes it directly.
     */
    private List<PinPai_Hotbrandimg_Bean> Hotbrandimg;
    private List<PinPai_brandimg_Bean>brandimg;
    /**
     * Searched by brand name when a list row is tapped, to find that brand's id.
     */
    private List<PinPai_brandmodellist_Bean>brandmodellist;
    private PinPai_All_Bean pai_All_Bean;
    
	/**
	 * One sort model per brand in brandmodellist, ordered by pinyinComparator before it reaches
	 * the adapter.
	 */
	private List<SortModel> SourceDateList;
	private SortAdapter adapter;
	private CharacterParser characterParser;
	private PinyinComparator pinyinComparator;
	private SideBar sideBar;
	private TextView dialog;
	private ListView sortListView;
	
	public ProgressDialog progressDialog;
	/**
	 * Read from the application on each onCreateView and sent as the request's tagCode.
	 */
	private String PPAI_tagcode;
	
	/**
	 * Screen width in pixels. Banners and the pager are made half this tall, so a width of 1080
	 * gives a 540 pixel pager.
	 */
	private int width;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		WindowManager wm = getActivity()
				.getWindowManager();
		width = wm.getDefaultDisplay().getWidth();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		
		// Read before getPinPai, because the request body uses it.
		PPAI_tagcode = MyApplication.getInstance().getppai_TagCode();
		
		View view = inflater.inflate(R.layout.fragment_pingpai, null);
		
		progressDialog = new ProgressDialog(context);
		progressDialog.setTitle("提示");
		progressDialog.setMessage("加载中");
		progressDialog.setCancelable(true);
		
		// initView must run first: the handler uses hlv, sortListView and pinyinComparator, which
		// are all set there.
		initView(view);
		getPinPai();
		return view;

	}

	/**
	 * Finds the pager, dots and strip inside the header rather than in the fragment layout, then
	 * sets up the body in initViews.
	 */
	@SuppressLint("NewApi") public void initView(View view) {
		
		headview = LayoutInflater.from(context).inflate(R.layout.headview_pinpai, null);
		this.hlv = (HorizontalListView) headview.findViewById(R.id.hori_listview);
		
		this.viewpager = (ViewPager) headview.findViewById(R.id.viewpager);
		this.linear_pointers = (LinearLayout) headview.findViewById(R.id.linearlayout_pointers);
		
		hlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(context, GoodsTabelActivity.class);
				// Hotbrandimg is null until the handler has run, but the strip has no adapter and
				// no rows before then.
				intent.putExtra("name", Hotbrandimg.get(position).getC_BrandName());
				intent.putExtra("C_BrandId", Hotbrandimg.get(position).getC_ID());
				intent.putExtra("max_id", "brand");
				startActivity(intent);
				
				Log.i("TEST", "position-=-=->" + position);
				
			}
		});
		initViews(view);
	}
	
	/**
	 * Shows the dialog and sends the request on the thread pool. Views may only be touched on the
	 * main thread, so the result goes back through the handler.
	 */
	public void getPinPai(){
		progressDialog.show();
		ThreadPool.threadPool(new Runnable() {
			
			@Override
			public void run() {
				String url = HttpUrls.PINPAI_ALL_URL;
				JSONObject json = new JSONObject();
				try {
					json.put("tagCode", PPAI_tagcode);
					// The body carries two codes: this fragment's tag code and the application's
					// general tag code as whichType.
					json.put("whichType", MyApplication.getInstance().getTagCode());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				Log.i("TEST", "-=--=->" + json);
				String result = HttpUtils.sendGet(url, json.toString(), "brandByAll", "1");
                Log.i("TEST", "所有品牌返回的信息-=--=->" + result);
				// Only a non-empty result is posted, as message 17 with the raw string in obj.
				if(result != null && !"".equals(result)){
					
					android.os.Message msg = handler.obtainMessage();
					msg.what = 17;
					msg.obj = result;
					handler.sendMessage(msg);
					
				}
				
			}
		});
	}
	
	/**
	 * Created with the fragment and bound to the looper of the thread that constructs it, so
	 * handleMessage runs there and can update views.
	 */
	Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			String result = (String) msg.obj;
			String code = MyUtils.IsNetSuccess(result);
			switch(msg.what){
			case 17:
				// Views are filled only when IsNetSuccess reports "200". Any other code leaves the
				// screen empty.
				if("200".equals(code)){
					pai_All_Bean = JsonPara.getAllPPai(result);
					brandimg = pai_All_Bean.getBrandimg();
					Hotbrandimg = pai_All_Bean.getHotbrandimg();
					brandmodellist = pai_All_Bean.getBrandmodellist();
					
					 addPoster(brandimg);
					
					hlva = new HorizontalListViewAdapter(context, Hotbrandimg);
					hlv.setAdapter(hlva);
					
					SourceDateList = filledData(brandmodellist);
					// Sorted before the adapter is built, so the adapter's section positions
					// follow the sorted order.
					Collections.sort(SourceDateList, pinyinComparator);
					// The header is added before setAdapter, so it becomes row 0 of the list.
					sortListView.addHeaderView(headview);
					adapter = new SortAdapter(context, SourceDateList);
					sortListView.setAdapter(adapter);
					
				}
				// Dismissed for every message 17, whether the load succeeded or not.
				progressDialog.dismiss();
				break;
			}
		};
	};
	
	/**
	 * Builds one half-width-tall banner per item, with images loaded asynchronously by
	 * ImageLoader, plus one 16x16 dot per banner spaced 20 pixels apart, the first shown as
	 * selected. A null or empty list only clears the dots.
	 */
	private void addPoster(List<PinPai_brandimg_Bean> list) {
		linear_pointers.removeAllViews();
		if (list != null && list.size() > 0) {
			// viewpager的高度
			ViewGroup.LayoutParams params = viewpager
					.getLayoutParams();
			params.height = width / 2;
			viewpager.setLayoutParams(params);
			// viewpager
			List<ImageView> list_poster = new ArrayList<ImageView>();
			RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, width / 2);
			for (int i = 0; i < list.size(); i++) {
				ImageView i_iv = new ImageView(context);
				i_iv.setLayoutParams(params2);
				i_iv.setScaleType(ImageView.ScaleType.FIT_XY);
				ImageLoader.getInstance().displayImage(list.get(i).getC_ImageUrl(), i_iv);
				list_poster.add(i_iv);
			}
			// viewpager下面跳转的指针
			LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(
					16, 16);
			params3.setMargins(20, 0, 0, 0);
			// 几个指针
			ImageView[] imageView = new ImageView[list_poster.size()];
			for (int i = 0; i < list_poster.size(); i++) {
				ImageView i_iv = new ImageView(context);
				i_iv.setLayoutParams(params3);
				i_iv.setScaleType(ImageView.ScaleType.FIT_XY);
				if (i == 0) {
					i_iv.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.shape_poster_pointer_selected));
				} else {
					i_iv.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.shape_poster_pointer_unselect));
				}
				imageView[i] = i_iv;
				linear_pointers.addView(i_iv);
			}
			// 给viewpager添加适配器
			PinPai_lunbo_PosterAdapter productposter = new PinPai_lunbo_PosterAdapter(context, list_poster, list);
			viewpager.setAdapter(productposter);
			viewpager.setCurrentItem(0);
			// 开启轮播图线程
			if (posterControl != null) {
				posterControl.setThreadStop();
				posterControl = null;
			}
			posterControl = new PosterControl(context, viewpager, imageView);
		}
	}

	/** The carousel turns the pager of this view only, so it stops when the view goes. */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (posterControl != null) {
			posterControl.setThreadStop();
		}
	}
	
	/**
	 * Sets up the side letter index, the touch handlers for the strip and the list, and the list's
	 * row clicks.
	 */
	private void initViews(View view) {
		
		// 实例化汉字转拼音类
		characterParser = CharacterParser.getInstance();
		
		pinyinComparator = new PinyinComparator();
		
		sideBar = (SideBar)view.findViewById(R.id.sidrbar);
		dialog = (TextView)view.findViewById(R.id.dialog);
		sideBar.setTextView(dialog);
		
		//设置右侧触摸监听
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			
			@Override
			public void onTouchingLetterChanged(String s) {
				// 数据尚未加载
				if(adapter == null){
					return;
				}
				//该字母首次出现的位置
				int position = adapter.getPositionForSection(s.charAt(0));
				// A result of -1 means no entry starts with that letter, so the list does not
				// move. The list has a header row, so the adapter index is moved past it.
				if(position != -1){
					sortListView.setSelection(position + sortListView.getHeaderViewsCount());
				}
				
			}
		});
		
		sortListView = (ListView)view.findViewById(R.id.lv_pinpai);
		
		 // On UP and CANCEL this sets disallow-intercept on sortListView and its parents, and on
		 // MOVE it clears it. Returning false lets the strip still handle every event.
		 hlv.setOnTouchListener(new View.OnTouchListener() {	
			 
				@Override	
				public boolean onTouch(View v, MotionEvent event) {		
					switch (event.getAction()) {	
					case MotionEvent.ACTION_UP: 
						sortListView.requestDisallowInterceptTouchEvent(true);	
						break;	
					case MotionEvent.ACTION_CANCEL:	
						sortListView.requestDisallowInterceptTouchEvent(true);	
						break;
					case MotionEvent.ACTION_MOVE:	
						 sortListView.requestDisallowInterceptTouchEvent(false);
						break;
					}
					return false;
				}
			});
		 
		// Only logs the action. Returning false leaves the list's own scrolling and clicks
		// untouched.
		sortListView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				if (event.getAction() == MotionEvent.ACTION_MOVE) {
					System.out.println("MOVE");
				} else if(event.getAction() == MotionEvent.ACTION_UP) {
					System.out.println("up");

				} else if(event.getAction() == MotionEvent.ACTION_DOWN) {
					System.out.println("down");

				}
				
				return false;
			}
		});

		sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				//列表带有头布局，position-1 才是 adapter 中对应的对象
				// A tap on the header itself (position 0) opens nothing.
				if (position < sortListView.getHeaderViewsCount()) {
					return;
				}
				// The list has one header, so list position 3 maps to adapter item 2.
				String name = ((SortModel)adapter.getItem(position-1)).getName();
				String c_TagCode = null;
				// Every brand is scanned. If several share the name, the last match's id wins, and
				// if none match the id stays null.
				for(int i=0;i<brandmodellist.size();i++){
					if(brandmodellist.get(i).getC_BrandName().equals(name)){
						c_TagCode = brandmodellist.get(i).getC_ID();
					}
				}
				Intent intent = new Intent(context, GoodsTabelActivity.class);
				intent.putExtra("name", name);
				intent.putExtra("C_BrandId", c_TagCode);
				intent.putExtra("max_id", "brand");
				startActivity(intent);
				
			}
		});	
		
	}
	
	/**
	 * Maps each brand to a sort model named after it. The sort letter comes from the upper-cased
	 * first character of its spelling from characterParser: a spelling starting with "b" gives
	 * "B", and one starting with "3" gives "#". An empty spelling makes substring throw.
	 */
	private List<SortModel> filledData(List<PinPai_brandmodellist_Bean> list){
		List<SortModel> mSortList = new ArrayList<SortModel>();
		
		for(int i = 0; i < list.size(); i++){
			SortModel sortModel = new SortModel();
			sortModel.setName(list.get(i).getC_BrandName());
			
			Log.i("TEST", "list.get(i).getC_BrandName()---------------" + list.get(i).getC_BrandName());
			
			//汉字转换成拼音
			String pinyin = characterParser.getSpelling(list.get(i).getC_BrandName());
			String sortString = pinyin.substring(0, 1).toUpperCase();
			
			//正则表达式，判断首字母是否是字母
			if(sortString.matches("[A-Z]")){
				sortModel.setSortLetters(sortString.toUpperCase());
			}else{
				sortModel.setSortLetters("#");
			}
			
			mSortList.add(sortModel);
		}
		return mSortList;
		
	}
	
}
