/*
 * Side menu that loads tag entries from the server and shows each one as an image row. getLabel
 * runs the request on ThreadPool and hands the raw reply to handler as message 17, which parses it
 * into list and refreshes CeBianAdapter. Tapping a row closes the sliding menu, records the row's
 * tag code on MyApplication, and saves its theme colour to the "test" preferences. It then sends
 * the "shuaxin" broadcast that FenLeiFragment listens for.
 */
package com.lannerel.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lannerel.MyApplication;
import com.lannerel.R;
import com.lannerel.java.Bean.CeBianBean;
import com.lannerel.slidemenu.SlidingFragmentActivity;
import com.lannerel.utils.HttpUrls;
import com.lannerel.utils.HttpUtils;
import com.lannerel.utils.JsonPara;
import com.lannerel.utils.MyUtils;
import com.lannerel.utils.ThreadPool;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LeftFragment extends Fragment {

	 
	private ListView lv_cebian;
	private CeBianAdapter adapter;
	/**
	 * The fragment and the adapter share this list: the handler appends to it, and onItemClick
	 * positions index into it.
	 */
	private List<CeBianBean> list = new ArrayList<CeBianBean>();
	private Context context;
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			String result = (String) msg.obj;
			String code = MyUtils.IsNetSuccess(result);
			switch (msg.what) {
			// 17 is the code that getLabel puts on the side-bar reply.
			case 17:
				// The reply is parsed once for the null check and again for the items, and the
				// items are appended after any rows already in the list.
				if ("200".equals(code) && JsonPara.getCebian(result) != null) {

					list.addAll(JsonPara.getCebian(result));
					adapter.notifyDataSetChanged();
					
				}
				break;

			default:
				break;
			}

		};
	};
	
	
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_leftmenu, null);
		lv_cebian=(ListView)view.findViewById(R.id.lv_cebian);
		lv_cebian.setDivider(new ColorDrawable(Color
				.parseColor("#22000000")));
		lv_cebian.setDividerHeight(1);
		// Starts the background request; rows appear only once handler gets message 17.
		getLabel();
		adapter=new CeBianAdapter(list);
		lv_cebian.setAdapter(adapter);
		lv_cebian.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			   ((SlidingFragmentActivity) context).getSlidingMenu()
				.showContent();
				
				// The colour saved below is the value that FenLeiFragment's receiver reads back
				// for its title.
				MyApplication.getInstance().setTagCode(list.get(position).getC_TagCode());
				
				SharedPreferences mySharedPreferences = getActivity()
						.getSharedPreferences("test", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = mySharedPreferences.edit();
				editor.putString("color", list.get(position).getC_Theme());
				editor.putString("habit", "sleep");
				editor.putString("habt", "#000000");
				// commit returns only after the values are stored, so a receiver that reads
				// "color" after the broadcast sees the new theme.
				editor.commit();
			 
				Intent intent = new Intent();
				intent.setAction("shuaxin");
				intent.putExtra("11", "dsa");
				// Receivers registered for "shuaxin", such as the one in FenLeiFragment, react by
				// reloading the colour.
				getActivity().sendBroadcast(intent);
			 
			
			}
			
		});
		return view;
	}
 
	public void getLabel() {
		ThreadPool.threadPool(new Runnable() {
			@Override
			public void run() {
				String url = HttpUrls.SHOUYE_CEBIAN_URL;
				JSONObject object = new JSONObject();
				try {
					object.put("status", "HomeIsSideBarTag");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// The blocking request runs here on the pool thread, not on the main thread.
				String result = HttpUtils.sendGet(url, "", "HomeIsSideBarTag",
						"1");
 
				Log.i("TEST", "侧边栏返回的信息-=--=->" + result);
				// A null or empty reply sends no message, so the list stays as it was.
				if (result != null && !"".equals(result)) {

					Message msg = handler.obtainMessage();
					msg.what = 17;
					msg.obj = result;
					handler.sendMessage(msg);
				}
			}
		});
	}

	
	class CeBianAdapter extends BaseAdapter {
		List<CeBianBean> list;

		public CeBianAdapter(List<CeBianBean> list) {
			super();
			this.list = list;
		}

		@Override
		public int getCount() {
			// Both branches give list.size(), so an empty list shows no rows.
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
			View view = LayoutInflater.from(context).inflate(
					R.layout.adapter_cebian1, null);
			ImageView iv_pic=(ImageView) view.findViewById(R.id.iv_pic);
			ViewGroup.LayoutParams params = iv_pic.getLayoutParams();
			// LayoutParams sizes are in pixels, so the image is 500 by 80 px whatever the screen
			// density.
			params.height=80;
		 
			params.width=500;
			iv_pic.setLayoutParams(params);
			// Loads the row's icon URL into the image with the app-wide display options from
			// MyApplication.
			ImageLoader.getInstance().displayImage(list.get(position).getC_IconUrl(), iv_pic, MyApplication.getInstance().getSimpleOptions());
		 
			return view;
		}

	}

	
	
	
}
