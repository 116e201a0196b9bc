/*
 * Hosts two child fragments in fg_content, switches between them by tab, and tints its title bar
 * with a theme colour kept in the "test" preferences under "color". onCreateView reads the saved
 * colour, registers a receiver for the "shuaxin" broadcast and adds fragment1 as the first
 * content. When that broadcast arrives, Receive reloads the colour into pColor and posts message 1
 * to mHandle, which repaints the title. Tab taps go through switchContent, which hides the current
 * fragment and adds or shows the chosen one, while mContent tracks which one is visible.
 */
package com.lannerel.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lannerel.R;

public class FenLeiFragment extends Fragment  implements View.OnClickListener{

	RelativeLayout title;  //标题布局
	LinearLayout ll_1, ll_2;	
	View view_1, view_2;
    Fragment mContent; 
    Context context;
	Receive receive; 
	/**
	 * Last colour read by Receive, passed to mHandle through this field rather than inside the
	 * message.
	 */
	String pColor;
	 
	 /**
	  * Fallback title colour, replaced by any non-empty saved value.
	  */
	 String mColor="#000000";
	/**
	 * Both children are created once with this fragment and then reused, so switching tabs hides
	 * and shows the same instances.
	 */
	PingPaiFragment fragment2 =new PingPaiFragment();
	PingLeiFragment2 fragment1 = new PingLeiFragment2();
	 Handler mHandle;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 context = getActivity(); 
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_fenlei2, null);
		SharedPreferences preferences = getActivity().getSharedPreferences("test",
				Context.MODE_PRIVATE);
	 
		// An empty default means no theme has been saved yet, which leaves mColor at black.
		String sy = preferences.getString("color", "");

		if (!sy.equals("") && sy != null) {
			mColor=sy;
		}
		title = (RelativeLayout) view.findViewById(R.id.title);
		// Color.parseColor throws IllegalArgumentException for text it cannot parse, so the stored
		// value must be a colour string such as "#RRGGBB".
		title.setBackgroundColor(Color.parseColor(mColor));
		initView(view);
		getGuangBo();
		setFragment();
		// Set after the initial add so that the first tab switch hides fragment1.
		mContent = fragment1;

		mHandle = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 1:
					
					// pColor is set by Receive just before this message is sent. An empty value
					// keeps mColor, black until a theme is chosen.
					if (!TextUtils.isEmpty(pColor)) {
						mColor=pColor;
					}
					title.setBackgroundColor(Color.parseColor(mColor));
					break;
				}
				 
			}
		};
 
		return view;
	}
	
	
	
	public void initView(View view) {
		ll_1 = (LinearLayout) view.findViewById(R.id.ll_1);
		ll_2 = (LinearLayout) view.findViewById(R.id.ll_2);
		ll_1.setOnClickListener(this);
		ll_2.setOnClickListener(this);
		view_1 = view.findViewById(R.id.view_1);
		view_2 = view.findViewById(R.id.view_2);
	}
	
	
	
	@Override
	public void onClick(View v) {
		// Each tab swaps the content and shows only its own indicator: ll_1 shows view_1, and ll_2
		// shows view_2.
		switch (v.getId()) {
		case R.id.ll_1:
			switchContent(mContent,fragment1);
			view_1.setVisibility(View.VISIBLE);
			view_2.setVisibility(View.GONE);
			break;
		case R.id.ll_2:
			switchContent(mContent,fragment2);
			view_1.setVisibility(View.GONE);
			view_2.setVisibility(View.VISIBLE);
			
			break;

		default:
			break;
		}
	}
	
	public void setFragment()
	{
		FragmentManager fm = getFragmentManager(); //得到管理者
		
		fm.beginTransaction().
		add(R.id.fg_content, fragment1).commit(); //添加显示fragment1
	}
	
	public void setFragment1()
	{

		switchContent(mContent, fragment1);
	}
	
	public void setFragment2()
	{
		switchContent(mContent, fragment2);

	}
	public void switchContent(Fragment from, Fragment to) {
		     
		FragmentManager fm = getFragmentManager(); //得到管理者
		// Choosing the fragment that is already current makes no transaction at all.
		if (mContent != to) {
			  
			mContent = to;

			FragmentTransaction transaction = fm.beginTransaction();
			//判断被切换到fragment是否被添加过
          if (!to.isAdded()) {
			 
        	  // On a first visit the target is added next to the hidden fragment instead of
        	  // replacing it, so the old fragment keeps its view for later show calls.
        	  transaction.hide(from).
        	  add(R.id.fg_content, to).commit();
        	 
           } else {
		     
        	  transaction.hide(from).
        	  show(to).commit();
		      
		     }
	    }
	}
	 
	
	/**
	 * LeftFragment sends "shuaxin" after it writes a new theme colour. Registered with each view,
	 * unregistered when the view goes.
	 */
	public void getGuangBo() {
		receive = new Receive();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("shuaxin");
		context.registerReceiver(receive, intentFilter);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		context.unregisterReceiver(receive);
	}
	
	
	class Receive extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			SharedPreferences preferences = getActivity().getSharedPreferences("test",
					Context.MODE_PRIVATE);
		 
			String sy = preferences.getString("color", "");
			Log.e("0000传递的颜色", "msg" + sy);
			// mHandle reads this field when message 1 runs.
			pColor=sy;
		
			// Message 1 is the only case mHandle acts on.
			mHandle.sendEmptyMessage(1);
		}

	}
	
	
	
	
}
