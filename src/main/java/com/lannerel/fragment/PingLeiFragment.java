/*
 * Shows a three-level category browser. Creating the view starts a pool-thread request for the top
 * level, and its reply comes back as message 17. That message fills three tab labels and requests
 * the second level for tab 0. Tab taps and second-level row taps request the next level as
 * messages 18 and 19, and the handler refills the lists behind the two ListViews. A third-level
 * row tap opens GoodsActivity with four codes built from list_first, ER, SAN and the tapped row.
 * Taps depend on list_first and bean, which exist only after message 17 is handled.
 */
package com.lannerel.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lannerel.MyApplication;
import com.lannerel.R;
import com.lannerel.detail.activity.GoodsActivity;
import com.lannerel.java.Bean.PinPai_Second_Bean;
import com.lannerel.java.Bean.PinPai_Third_Bean;
import com.lannerel.java.Bean.PinPai_first_Bean;
import com.lannerel.java.Bean.Pin_Data_Bean;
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
 *
 *功能描述：品类的Fragment
 */
public class PingLeiFragment extends Fragment implements View.OnClickListener{
	/**
	 * Tab labels for the first three entries of the first-level list; their index matches ER.
	 */
	private TextView tv_1;
	private TextView tv_2;
	private TextView tv_3;
	private ListView lv_1;
	private ListView lv_2;
	Context context;
	/**
	 * Set only when message 17 is handled; null until then.
	 */
	private PinPai_first_Bean list_first=null;//品类下第一层的数据
	/**
	 * The same list instance is handed to Adapter_1, so the handler's clear/addAll is what lv_1
	 * shows; reassigning this field would detach it from the adapter.
	 */
	private List<PinPai_Second_Bean> list_second=new ArrayList<PinPai_Second_Bean>();//品类下第二层的数据
	/**
	 * Shared with Adapter_2 in the same way as list_second is with Adapter_1.
	 */
	private List<PinPai_Third_Bean> list_third =new ArrayList<PinPai_Third_Bean>();//品类下第三层的数据
	private Adapter_1 adapter_1;
	private Adapter_2 adapter_2;
	/**
	 * Whole first-level response: its style tag code goes with every second-level request, and its
	 * brand tag code is stored app-wide.
	 */
	private Pin_Data_Bean bean;
	/**
	 * Selected tab index, 0 to 2, read when building the third-level request and the goods intent.
	 */
	public int ER=0;//用于品类下第一层的点击事件的 点击及记录
    /**
     * Position of the last tapped second-level row, read later by the third-level tap to pick
     * code3.
     */
    public int SAN=0;//用于品类下第二层的点击事件的 点击及记录
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context=getActivity();//获取activity的上下文
		
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view =inflater.inflate(R.layout.fragment_pinglei, null);
		initView(view);//初始化视图
		// Runs every time the view is created, so a recreated view fetches the top level again.
		getFirst();//从网络获取新的品类第一层的内容
		return view;
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		
	}
	public void initView(View view){
		tv_1=(TextView) view.findViewById(R.id.tv_1);
		tv_2=(TextView) view.findViewById(R.id.tv_2);
		tv_3=(TextView) view.findViewById(R.id.tv_3);
		tv_1.setOnClickListener(this);
		tv_2.setOnClickListener(this);
		tv_3.setOnClickListener(this);
		lv_1=(ListView) view.findViewById(R.id.lv_1);
		lv_2=(ListView) view.findViewById(R.id.lv_2);
		adapter_1=new Adapter_1(list_second);
		lv_1.setAdapter(adapter_1);
		adapter_2=new Adapter_2(list_third);
		lv_2.setAdapter(adapter_2);
		/**点击事件
		 * 第二层点击
		 */
		lv_1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Stored before the request so a later third-level tap sends this row's code as
				// code3.
				SAN=position;
                // Rows only exist after message 18, which follows message 17, so list_first is
                // already set here.
                getThird(list_first.getC_TagCode(),list_first.getList().
		    			 get(ER).getC_TagCode(),list_second.get(position).getC_TagCode());
			}
		});
		/**点击事件
		 * 第三层点击
		 */
		lv_2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Example: with ER=1, SAN=3 and row 0 tapped, code2 comes from first-level entry
				// 1, code3 from second-level row 3 and code4 from third-level row 0.
				Intent intent = new Intent(context, GoodsActivity.class);//商品列表
				intent.putExtra("name", list_third.get(position).getC_Title());//传递给详情页面要显示的搜索热词
				intent.putExtra("code1", list_first.getC_TagCode());//品类第一层的code
				 //品类的
				intent.putExtra("code2", list_first.getList().get(ER).getC_TagCode());//品类第一层选中项的code
				intent.putExtra("code3", list_second.get(SAN).getC_TagCode());//品类第二层选中项的code
				intent.putExtra("code4", list_third.get(position).getC_TagCode());//品类第三层选中项的code
				startActivity(intent);
			}
		});
		
	}
	@Override
	public void onClick(View v) {
		// list_first and bean are set only by message 17, so a tab tap before that response
		// arrives has no data to read and does nothing.
		if (list_first == null) {
			return;
		}
		// Each case stores the tab index in ER, makes its label opaque black and the others partly
		// transparent black, then requests that tab's second level.
		switch (v.getId()) {
		case R.id.tv_1:
			ER=0;
			// The third level is hidden while a new second level loads and shown
			// again only when message 19 arrives.
			lv_2.setVisibility(View.GONE);
			tv_1.setTextColor(Color.parseColor("#000000"));
			tv_2.setTextColor(Color.parseColor("#55000000"));
			tv_3.setTextColor(Color.parseColor("#55000000"));
			getSecond(list_first.getList().get(0).getC_TagCode(),bean.getStyletag().getC_TagCode());//外部接口获取品类下第二层的数据
			break;
		case R.id.tv_2:
			ER=1;
			lv_2.setVisibility(View.GONE);
			tv_1.setTextColor(Color.parseColor("#55000000"));
			tv_2.setTextColor(Color.parseColor("#000000"));
			tv_3.setTextColor(Color.parseColor("#55000000"));
			getSecond(list_first.getList().get(1).getC_TagCode(),bean.getStyletag().getC_TagCode());//外部接口获取品类下第二层的数据
			break;
		case R.id.tv_3:
			ER=2;
			lv_2.setVisibility(View.GONE);
			tv_1.setTextColor(Color.parseColor("#55000000"));
			tv_2.setTextColor(Color.parseColor("#55000000"));
			tv_3.setTextColor(Color.parseColor("#000000"));
			getSecond(list_first.getList().get(2).getC_TagCode(),bean.getStyletag().getC_TagCode());//外部接口获取品类下第二层的数据
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * 功能描述：数据交互 品类的第一层内容
	 */
	public void getFirst() {
		// The request runs off the UI thread; the reply reaches the views only through the
		// handler.
		ThreadPool.threadPool(new Runnable() {
			@Override
			public void run() {
				String url=HttpUrls.PINLEI_FIRST_URL;
				JSONObject json = new JSONObject();
				try {
					json.put("C_Parent", "");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Log.i("TEST", "-=--=->"+json);
				String result = HttpUtils.sendGet(url,
						json.toString(), "TagBycurrentAll", "1"); 
				Log.i("TEST", "品类第一层返回的信息-=--=->"+result);
				// A null or empty reply sends no message, so the screen stays as it was and no
				// error is shown.
				if (result != null && !"".equals(result)) {
					Message msg = handler.obtainMessage();
					// Message codes: 17 is the first level, 18 the second, 19 the third.
					msg.what = 17;
					msg.obj = result;
					handler.sendMessage(msg);
				}
			}
		});

	}
	/**
	 * 功能描述：数据交互品类的第二层 根据：第一层的code，风格的code
	 */
	public void getSecond(final String code1,final String code2) {
		ThreadPool.threadPool(new Runnable() {
			@Override
			public void run() {
				// Uses the same URL as the first level; only the method argument passed to sendGet
				// differs.
				String url=HttpUrls.PINLEI_FIRST_URL;
				JSONObject json = new JSONObject();
				// Sends tags [code1, code2]; C_TagCode2 is read from bean when the thread runs,
				// the same style code the callers pass as code2.
				JSONArray jsonArray = new JSONArray();
				jsonArray.put(code1);
				jsonArray.put(code2);
				try {
					json.put("tags", jsonArray);
					json.put("C_TagCode2", bean.getStyletag().getC_TagCode());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Log.i("TEST", "-=--=->"+json);
				String result = HttpUtils.sendGet(url,
						json.toString(), "TagGoodBytow", "1"); 
				Log.i("TEST", "品类第二层返回的信息-=--=->"+result);
				if (result != null && !"".equals(result)) {
					Message msg = handler.obtainMessage();
					msg.what = 18;
					msg.obj = result;
					handler.sendMessage(msg);
				}
			}
		});

	}
	
	/**
	 * 功能描述：数据交互品类的第三层 根据：第一层的两个code，第二层的code
	 */
	public void getThird(final String code1,final String code2,final String code3) {
		ThreadPool.threadPool(new Runnable() {
			@Override
			public void run() {
				String url=HttpUrls.PINLEI_FIRST_URL;
				JSONObject json = new JSONObject();
				// Sends tags [code1, code2, code3] with code3, the second-level row's code, also
				// as C_TagCode2.
				JSONArray jsonArray = new JSONArray();
				jsonArray.put(code1);
				jsonArray.put(code2);
				jsonArray.put(code3);
				try {
					json.put("tags", jsonArray);
					json.put("C_TagCode2", code3);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Log.i("TEST", "-=--=->"+json);
				String result = HttpUtils.sendGet(url,
						json.toString(), "TagGoodBytow", "1"); 
				Log.i("TEST", "品类第三层返回的信息-=--=->"+result);
				if (result != null && !"".equals(result)) {
					Message msg = handler.obtainMessage();
					msg.what = 19;
					msg.obj = result;
					handler.sendMessage(msg);
				}
			}
		});

	}
/**
 * A Handler built without a Looper binds to the thread that constructs the fragment, and
 * handleMessage runs there, which lets it update views.
 */
Handler handler =new Handler(){
		
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			String res=(String) msg.obj;
			// Each case acts only when this status equals "200"; any other reply is dropped
			// silently.
			String code = MyUtils.IsNetSuccess(res);// 判断网络返回的字符串中的 retString值
			switch (msg.what) {
			case 17:
				if ("200".equals(code)) {
					// The same response is parsed here and again on the next two lines; each parse
					// yields its own result.
					if (JsonPara.getPinLei(res) != null) {
						list_first=JsonPara.getPinLei(res).getTypetag();
						bean =JsonPara.getPinLei(res);
						// Stored in the application object so other screens can read the brand
						// code.
						String PPAI_tagcode=bean.getBrandtag().getC_TagCode();
						MyApplication.getInstance().setppai_TagCode(PPAI_tagcode);//获取品牌的code存入到全局变量中
						// The first-level list must hold at least three entries; get(0) to get(2)
						// are not bounds-checked.
						tv_1.setText(list_first.getList().get(0).getC_Title());
						tv_2.setText(list_first.getList().get(1).getC_Title());
						tv_3.setText(list_first.getList().get(2).getC_Title());
						// Tab 0's second level is loaded automatically, which matches ER's initial
						// value of 0.
						getSecond(list_first.getList().get(0).getC_TagCode(),bean.getStyletag().getC_TagCode());//外部接口获取品类下第二层的数据
					}
				}
				break;
			case 18://获取品类下第二层的数据
				if ("200".equals(code)) {
					// Clearing before the parse means a null parse leaves lv_1 empty after the
					// notify.
					list_second.clear();//清空容器内容
					if (JsonPara.getPinLei_second(res) != null) {
						list_second.addAll(JsonPara.getPinLei_second(res));
						adapter_1.notifyDataSetChanged();
					}else{
						adapter_1.notifyDataSetChanged();
					}
				}
				break;
			case 19://获取品类下第三层的数据
				if ("200".equals(code)) {
					// Cleared before parsing; lv_2 is shown again even when the parse returns null
					// and the list stays empty.
					list_third.clear();//清空容器内容
					if (JsonPara.getPinLei_Third(res) != null) {
						list_third.addAll(JsonPara.getPinLei_Third(res));
					}
                    lv_2.setVisibility(View.VISIBLE);
					adapter_2.notifyDataSetChanged();
					Log.i("TEST", "size-=-=>"+list_second.size());
				}
				break;
		    case 20://跳转到商品列表
			if ("200".equals(code)) {
				Intent intent = new Intent(context, GoodsActivity.class);//商品列表
				intent.putExtra("res", res);
				startActivity(intent);
			}
			break;
		    
			
			}
		}
	};
	/**
	 * 功能描述： 品类界面 listview 第二层的 adapter
	 */
	 class Adapter_1 extends BaseAdapter {
		 /**
		  * A reference to the fragment's list, not a copy, so notifyDataSetChanged sees the
		  * handler's changes.
		  */
		 List<PinPai_Second_Bean> list_second;
		 public Adapter_1(List<PinPai_Second_Bean> list_second) {
			 this.list_second=list_second;
		 }
		
		
		@Override
		public int getCount() {
			// Both branches return the list size, so the result is simply the size.
			return list_second.size() == 0 ? 0 :list_second.size();
		}

		@Override
		public Object getItem(int position) {
			return list_second.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows are reused, and their child views are looked up again and refilled on
			// each call.
			if(convertView==null){
			   convertView=LayoutInflater.from(context).inflate(R.layout.adapter_spare1, null);
			}
			ImageView iv_pic=(ImageView) convertView.findViewById(R.id.iv_pic);
			// ImageLoader loads the icon into the recycled ImageView using the application's
			// shared display options.
			ImageLoader.getInstance().displayImage(list_second.get(position).getC_IconUrl(), iv_pic, 
					MyApplication.getInstance().getSimpleOptions());
			TextView tv_sp=(TextView) convertView.findViewById(R.id.tv_sp);
			tv_sp.setText(list_second.get(position).getC_Title());
			return convertView;
		}
	}

	 /**
	  * 功能描述： 品类界面listview 第三层的 adapter
	  */
	 class Adapter_2 extends BaseAdapter {
		 List<PinPai_Third_Bean> list_third;
		 public Adapter_2(List<PinPai_Third_Bean> list_third) {
			 this.list_third=list_third;
		 }
		
		
		@Override
		public int getCount() {
			return list_third.size() == 0 ? 0 : list_third.size();
		}

		@Override
		public Object getItem(int position) {
			return list_third.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if(convertView==null){
				// Third-level rows show only the title text.
				convertView=LayoutInflater.from(context).inflate(R.layout.adapter_spare2, null);
			}
			TextView tv_close=(TextView) convertView.findViewById(R.id.tv_close);
			tv_close.setText(list_third.get(position).getC_Title());
			return convertView;
		}
	}
}
