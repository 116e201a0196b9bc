/*
 * Builds a tabbed ViewPager whose tabs come from the CommuSetBean list held by MyApplication. Each
 * page is a new NewFragment given that entry's C_ID as "tagId". The title bar colour comes from
 * the "color" key of the "test" preferences, with black as the fallback. A receiver for the
 * "shuaxin" broadcast rereads that colour into pColor and posts message 1 to handler, which
 * repaints the title; message 17 appends parsed entries to list.
 */
package com.lannerel.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lannerel.MyApplication;
import com.lannerel.R;
import com.lannerel.communicate.fragment.NewFragment;
import com.lannerel.java.Bean.CommuSetBean;
import com.lannerel.selfview.CategoryTabStrip;
import com.lannerel.utils.JsonPara;
import com.lannerel.utils.MyUtils;

import java.util.ArrayList;
import java.util.List;

public class CommiucateFragment2 extends Fragment implements View.OnClickListener {
	private Context context;
	NewFragment fragment;
	private ViewPager pager;
	private CategoryTabStrip tabs;
	private MyPagerAdapter adapter;
	private CommuSetBean commuSetBean;
	RelativeLayout title;
	String mColor = "#000000";
	private List<CommuSetBean> list = new ArrayList<CommuSetBean>();
	Receive receive;
	String pColor;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_communicate2, null);
		title = (RelativeLayout) view.findViewById(R.id.title);
		// Color.parseColor throws IllegalArgumentException on text it cannot read, so a stored
		// value must be a colour string such as "#FF0000".
		String sy=getActivity().getSharedPreferences("test", Context.MODE_PRIVATE).getString("color", "");
		Log.e("-----社区界面----", 123+sy);
		if (!(sy.equals("")) && sy != null) {
			mColor = sy;
		}
		title.setBackgroundColor(Color.parseColor(mColor));
		initView(view);
		getGuangBo();
		return view;
	}

	public void initView(View view) {
		// The list is replaced by the application's own list object, and getCount and getPageTitle
		// read it each time they run.
		list = MyApplication.getInstance().getlist();
		tabs = (CategoryTabStrip) view.findViewById(R.id.category_strip);
		pager = (ViewPager) view.findViewById(R.id.view_pager);
		adapter = new MyPagerAdapter(getChildFragmentManager());
		pager.setAdapter(adapter);
		tabs.setViewPager(pager);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		default:
			break;
		}
	}

	public class MyPagerAdapter extends FragmentPagerAdapter {

		public MyPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return list.get(position).getC_Title();
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Fragment getItem(int position) {
			return addFragment(position);
		}
	}

	/**
	 * Each call makes a new NewFragment and overwrites the fragment field, so the field holds the
	 * last page built, not the one on screen. Example: position 2 passes list.get(2).getC_ID() as
	 * "tagId".
	 */
	public Fragment addFragment(int position) {
		fragment = new NewFragment();
		Bundle bundle = new Bundle();
		bundle.putString("tagId", list.get(position).getC_ID());
		fragment.setArguments(bundle);
		return fragment;
	}
	public void getGuangBo() {
		receive = new Receive();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("shuaxin");
		// Registered on the activity saved in onCreate; onDestroyView unregisters the same
		// receiver, so each view lifetime has one registration.
		context.registerReceiver(receive, intentFilter);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		context.unregisterReceiver(receive);
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String result = null, code = null;
			// Message 1 carries no obj, so parsing is skipped for it.
			if (msg.what != 1) {
				result = (String) msg.obj;
				Log.i("TEST", "1111-=-=>" + result);
				code = MyUtils.IsNetSuccess(result);
			}
			switch (msg.what) {
			case 17:
				Log.i("TEST", "222-=-=>" + result);
				list.addAll(JsonPara.getcommuset(result));
				"200".equals(code);
				break;
			case 1:
				// An empty colour keeps mColor, black until a theme is chosen.
				if (!TextUtils.isEmpty(pColor)) {
					mColor = pColor;
				}
				title.setBackgroundColor(Color.parseColor(mColor));
				break;

			}
		}
	};
	class Receive extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Reads preferences through getActivity and hands the colour to handler through pColor
			// instead of painting the title here.
			String msg = getActivity().getSharedPreferences("test", Context.MODE_PRIVATE).getString("color", "");
			Log.e("0000传递的颜色", "msg"+msg);
			pColor=msg;
			handler.sendEmptyMessage(1);
		}
	}
}
