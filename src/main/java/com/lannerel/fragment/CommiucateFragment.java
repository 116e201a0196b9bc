/*
 * Shows a bar of six text tabs above a ViewPager whose six pages are fixed child fragments built
 * once in initView. Tapping a tab scrolls the pager to that page and recolours the tabs. Swipes
 * are caught in the adapter's finishUpdate, which recolours only when the current page differs
 * from currenttab. imageMove is where the selected tab turns black and the others gray. getSetting
 * does a GET on a pool thread and only logs the reply.
 */
package com.lannerel.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannerel.R;
import com.lannerel.communicate.fragment.ChaoPinFragment;
import com.lannerel.communicate.fragment.ChaoRenFragment;
import com.lannerel.communicate.fragment.DaPeiFragment;
import com.lannerel.communicate.fragment.HelpFragment;
import com.lannerel.communicate.fragment.HuaTiFragment;
import com.lannerel.communicate.fragment.NewFragment;
import com.lannerel.utils.HttpUrls;
import com.lannerel.utils.HttpUtils;
import com.lannerel.utils.ThreadPool;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CommiucateFragment extends Fragment implements View.OnClickListener {
	private Context context;
	private TextView tv_1;
	private TextView tv_2;
	private TextView tv_3;
	private TextView tv_4;
	private TextView tv_5;
	private TextView tv_6;
	ViewPager mViewPager;
	/**
	 * -1 matches no page, so the first finishUpdate always paints the tabs and records the page it
	 * finds.
	 */
	int currenttab = -1;
	NewFragment fragment1;
	HuaTiFragment fragment2;
	ChaoRenFragment fragment3;
	DaPeiFragment fragment4;
	ChaoPinFragment fragment5;
	HelpFragment fragment6;
	List<Fragment> fragmentList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is inflated with a null parent, so the container's layout params are not
		// applied; initView then looks up the tabs and the pager in this view.
		View view = inflater.inflate(R.layout.fragment_communicate, null);
		initView(view);
		return view;
	}

	public void initView(View view) {
		tv_1 = (TextView) view.findViewById(R.id.tv_1);
		tv_2 = (TextView) view.findViewById(R.id.tv_2);
		tv_3 = (TextView) view.findViewById(R.id.tv_3);
		tv_4 = (TextView) view.findViewById(R.id.tv_4);
		tv_5 = (TextView) view.findViewById(R.id.tv_5);
		tv_6 = (TextView) view.findViewById(R.id.tv_6);
		tv_1.setOnClickListener(this);
		tv_2.setOnClickListener(this);
		tv_3.setOnClickListener(this);
		tv_4.setOnClickListener(this);
		tv_5.setOnClickListener(this);
		tv_6.setOnClickListener(this);

		mViewPager = (ViewPager) view.findViewById(R.id.viewpager);

		// The order of fragmentList sets the page order: index 0 is tv_1's page and index 5 is
		// tv_6's, matching the indexes onClick passes.
		fragmentList = new ArrayList<Fragment>();
		fragment1 = new NewFragment();
		fragment2 = new HuaTiFragment();
		fragment3 = new ChaoRenFragment();
		fragment4 = new DaPeiFragment();
		fragment5 = new ChaoPinFragment();
		fragment6 = new HelpFragment();
		fragmentList.add(fragment1);
		fragmentList.add(fragment2);
		fragmentList.add(fragment3);
		fragmentList.add(fragment4);
		fragmentList.add(fragment5);
		fragmentList.add(fragment6);

		// getChildFragmentManager nests the pages under this fragment, so they follow this
		// fragment's lifecycle.
		mViewPager.setAdapter(new MyPagerAdapter(getChildFragmentManager()));

	}

	/**
	 * Index 0 to 5 turns tv_1 to tv_6 black and the rest gray; any other index changes nothing.
	 * Example: index 2 darkens tv_3 and grays tv_1, tv_2, tv_4, tv_5 and tv_6.
	 */
	public void imageMove(int index) {
		if (index == 0) {
			tv_1.setTextColor(getResources().getColor(R.color.black));
			tv_2.setTextColor(getResources().getColor(R.color.gray));
			tv_3.setTextColor(getResources().getColor(R.color.gray));
			tv_4.setTextColor(getResources().getColor(R.color.gray));
			tv_5.setTextColor(getResources().getColor(R.color.gray));
			tv_6.setTextColor(getResources().getColor(R.color.gray));
		} else if (index == 1) {
			tv_2.setTextColor(getResources().getColor(R.color.black));
			tv_1.setTextColor(getResources().getColor(R.color.gray));
			tv_3.setTextColor(getResources().getColor(R.color.gray));
			tv_4.setTextColor(getResources().getColor(R.color.gray));
			tv_5.setTextColor(getResources().getColor(R.color.gray));
			tv_6.setTextColor(getResources().getColor(R.color.gray));
		} else if (index == 2) {
			tv_3.setTextColor(getResources().getColor(R.color.black));
			tv_1.setTextColor(getResources().getColor(R.color.gray));
			tv_2.setTextColor(getResources().getColor(R.color.gray));
			tv_4.setTextColor(getResources().getColor(R.color.gray));
			tv_5.setTextColor(getResources().getColor(R.color.gray));
			tv_6.setTextColor(getResources().getColor(R.color.gray));
		} else if (index == 3) {
			tv_4.setTextColor(getResources().getColor(R.color.black));
			tv_1.setTextColor(getResources().getColor(R.color.gray));
			tv_2.setTextColor(getResources().getColor(R.color.gray));
			tv_3.setTextColor(getResources().getColor(R.color.gray));
			tv_5.setTextColor(getResources().getColor(R.color.gray));
			tv_6.setTextColor(getResources().getColor(R.color.gray));
		} else if (index == 4) {
			tv_5.setTextColor(getResources().getColor(R.color.black));
			tv_1.setTextColor(getResources().getColor(R.color.gray));
			tv_2.setTextColor(getResources().getColor(R.color.gray));
			tv_4.setTextColor(getResources().getColor(R.color.gray));
			tv_3.setTextColor(getResources().getColor(R.color.gray));
			tv_6.setTextColor(getResources().getColor(R.color.gray));
		} else if (index == 5) {
			tv_6.setTextColor(getResources().getColor(R.color.black));
			tv_1.setTextColor(getResources().getColor(R.color.gray));
			tv_2.setTextColor(getResources().getColor(R.color.gray));
			tv_4.setTextColor(getResources().getColor(R.color.gray));
			tv_5.setTextColor(getResources().getColor(R.color.gray));
			tv_3.setTextColor(getResources().getColor(R.color.gray));
		}
	}

	@Override
	public void onClick(View v) {
		// Each tab moves the pager with animation and recolours at once; a later finishUpdate that
		// sees the new page calls imageMove with the same index, which leaves the colours
		// unchanged.
		switch (v.getId()) {
		case R.id.tv_1:
			changeView(0);
			imageMove(0);
			break;
		case R.id.tv_2:
			changeView(1);
			imageMove(1);
			break;
		case R.id.tv_3:
			changeView(2);
			imageMove(2);
			break;
		case R.id.tv_4:
			changeView(3);
			imageMove(3);
			break;
		case R.id.tv_5:
			changeView(4);
			imageMove(4);
			break;
		case R.id.tv_6:
			changeView(5);
			imageMove(5);
			break;

		default:
			break;
		}
	}

	private void changeView(int desTab) {
		mViewPager.setCurrentItem(desTab, true);
	}

	class MyPagerAdapter extends FragmentPagerAdapter {

		public MyPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Puts the page index under key "1" in a new Bundle on the stored fragment.
			// FragmentPagerAdapter asks only for items it has not yet added to the manager, so
			// this usually runs once per page.
			Bundle b = new Bundle();
			b.putInt("1", position);
			fragmentList.get(position).setArguments(b);
			return fragmentList.get(position);
		}

		@Override
		public int getCount() {
			return fragmentList.size();
		}

		@Override
		public void finishUpdate(ViewGroup container) {
			super.finishUpdate(container);
			int currentItem = mViewPager.getCurrentItem();
			if (currentItem != currenttab) {
				imageMove(mViewPager.getCurrentItem());
				currenttab = mViewPager.getCurrentItem();
			}
		}
	}
	/**
	 * 获取设置
	 */
	public void getSetting() {
		// The reply is written to the log only; nothing in the UI changes.
		ThreadPool.threadPool(new Runnable() {
			@Override
			public void run() {
				String url = HttpUrls.SHEQUPEIZHU_CX_URL;
				JSONObject json = new JSONObject();
				Log.i("TEST", "-=--=->" + json);
				String result = HttpUtils.sendGet(url, "",
						"CarbyUserid", "2");
				Log.i("TEST", "社区配置返回信息-=-=>" + result);
			}
		});
	}

}
