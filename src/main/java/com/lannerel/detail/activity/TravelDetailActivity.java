/*
 * Shows one travel item, chosen by the C_ID in the intent. onCreate builds the views, shows
 * progressDialog and calls getTravel, whose pool thread posts the reply to handler. handler parses
 * the reply into travelDetail_Bean and fills the carousel, the name, price and hot text, and the
 * feature lines; it dismisses the dialog on both success and failure. The enroll button passes the
 * same C_ID to EnrollActivity, and the itinerary row opens InterActivity with the item's plan URL
 * once the reply is in.
 */
package com.lannerel.detail.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.lannerel.java.Bean.TravelDetail_Bean;
import com.lannerel.selfview.ChildViewPager;
import com.lannerel.utils.HttpUrls;
import com.lannerel.utils.HttpUtils;
import com.lannerel.utils.JsonPara;
import com.lannerel.utils.MyUtils;
import com.lannerel.utils.ThreadPool;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TravelDetailActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout lin_back;
	private TextView tv_title,tv_name,tv_price,tv_hot;
	private Button btn_baoming;
	private ChildViewPager viewpager_advertise;
	/**
	 * Null until handler parses a successful reply, which is why onClick checks it before use.
	 */
	private TravelDetail_Bean travelDetail_Bean;
	private PosterControl posterControl;
	private LinearLayout linear_pointers,ll_tese;
	/**
	 * Item id from the intent; it is sent in the request body and passed on to EnrollActivity.
	 */
	private String C_ID;
	String  mColor = "#000000", pColor = null;
	private RelativeLayout rely_top,rl_xingcheng;
	
	@SuppressLint("InlinedApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goodsdetail);
		C_ID=getIntent().getStringExtra("C_ID");
		initView();
		// handler dismisses this after the reply, whichever branch it takes.
		progressDialog.show();
		getTravel();
		
	}

	public void initView() {
		lin_back=(LinearLayout) findViewById(R.id.lin_back);
		lin_back.setOnClickListener(this);
		tv_title=(TextView) findViewById(R.id.tv_title);
		tv_title.setText("产品详情");
		btn_baoming=(Button) findViewById(R.id.btn_baoming);
		btn_baoming.setOnClickListener(this);
		ll_tese=(LinearLayout) findViewById(R.id.ll_tese);
		rl_xingcheng=(RelativeLayout) findViewById(R.id.rl_xingcheng);
		rl_xingcheng.setOnClickListener(this);
		
		tv_name=(TextView) findViewById(R.id.tv_name);
		tv_price=(TextView) findViewById(R.id.tv_price);
		tv_hot=(TextView) findViewById(R.id.tv_hot);
		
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
		// Same parse rule as the list screen: a stored value that Color.parseColor cannot read
		// throws here.
		rely_top.setBackgroundColor(Color.parseColor(mColor));
		viewpager_advertise = (ChildViewPager) findViewById(R.id.viewpager_advertise);	
		linear_pointers = (LinearLayout) findViewById(R.id.linearlayout_pointers);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Uses only the intent's C_ID, so this button works before the detail has loaded.
		case R.id.btn_baoming:
			Intent intent1=new Intent(TravelDetailActivity.this,EnrollActivity.class);
			intent1.putExtra("C_ID", C_ID);
			startActivity(intent1);
			break;
		case R.id.rl_xingcheng:{
			Intent intent=new Intent(TravelDetailActivity.this,InterActivity.class);
			// Reads travelDetail_Bean, which is set only once the reply has been handled; until then
			// the tap does nothing.
			if (travelDetail_Bean == null) break;
			intent.putExtra("url", travelDetail_Bean.getC_Plans());
			startActivity(intent);
			}break;
		case R.id.lin_back:
			finish();
			break;

		default:
			break;
		}
	}
	
	/**
	 * Builds the carousel the same way as the list screen, but from an array of image URLs. A null
	 * or empty array clears the dots and keeps the old pages.
	 */
	private void addPoster(String[] list) {
		//清除指示点
		linear_pointers.removeAllViews();
		if (list !=null && list.length>0) {
			viewpager_advertise.getLayoutParams();
			
			List<ImageView> list_poster = new ArrayList<ImageView>();
			RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			
			for(int i=0;i<list.length;i++){
				ImageView imageView = new ImageView(this);
				imageView.setLayoutParams(params2);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				ImageLoader.getInstance().displayImage(list[i],imageView,MyApplication.getInstance().getSimpleOptions());
			
				list_poster.add(imageView);					
			}
			
			//添加指示点
			LinearLayout.LayoutParams params3 = 
					new LinearLayout.LayoutParams(16,16);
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
				posterControl.setThreadStop();
				posterControl = null;
			}
			posterControl = new PosterControl(this,viewpager_advertise,pointers);		
		}		 
	}
	
	/**
	 * Fetches the item on a pool thread. It uses the list screen's URL; only the body and the
	 * "Sportsbyid" argument differ. A null or empty reply posts what 17 without a reply, which
	 * handler takes as a failure.
	 */
	public void getTravel(){
		ThreadPool.threadPool(new Runnable() {
			
			@Override
			public void run() {
				String url=HttpUrls.LVYOU_ZHUANQU_URL;
				JSONObject json=new JSONObject();
				try {
					// The body carries only C_ID; no paging fields are sent.
					json.put("C_ID", C_ID);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Log.i("TEST", "-=--=->"+json);
				String result=HttpUtils.sendGet(url, json.toString(), "Sportsbyid", "1");
				Log.i("TEST", "旅游详情返回信息-=-=>"+result);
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
			// msg.obj is null after an empty reply; only code "200" is parsed.
			String code=MyUtils.IsNetSuccess(result);
			switch (msg.what) {
			case 17:
				if ("200".equals(code)) {
					travelDetail_Bean=JsonPara.getTravelDetail(result);
					// getC_Img supplies the carousel image URLs.
					addPoster(travelDetail_Bean.getC_Img());
					tv_name.setText(travelDetail_Bean.getC_SportName());
					// The price gets a yuan sign in front, so "199" shows as "¥199".
					tv_price.setText("¥"+travelDetail_Bean.getC_Price());
					tv_hot.setText(travelDetail_Bean.getC_Hot());
					if(travelDetail_Bean.getC_Contents()!=null){
						// Features arrive as one string joined by "#@#", so "a#@#b" gives two
						// lines. String.split drops trailing empty strings, so "a#@#" gives one
						// line.
						String[] tese=travelDetail_Bean.getC_Contents().split("#@#");
						for (int i = 0; i < tese.length; i++) {
							TextView textView = new TextView(TravelDetailActivity.this);
							ViewGroup.LayoutParams layoutparam= new  ViewGroup.LayoutParams( 
									  ViewGroup.LayoutParams.WRAP_CONTENT,  
									  ViewGroup.LayoutParams.WRAP_CONTENT);  
							textView.setPadding(0, 10, 0, 0);
							textView.setText(tese[i]);
							textView.setTextColor(Color.parseColor("#000000"));
							// Lines are appended without clearing ll_tese. getTravel is called
							// only from onCreate, so this block fills once.
							ll_tese.addView(textView, layoutparam);
						}
						
					}
				} else {
					MyUtils.ShowToast(TravelDetailActivity.this, "请检查网络连接");
				}
				// Runs for both outcomes, so the dialog closes on failure as well.
				progressDialog.dismiss();
				break;
			}
		};
	};
}
