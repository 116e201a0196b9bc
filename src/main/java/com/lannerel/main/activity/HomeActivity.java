/*
 * Hosts the main screen: a SlidingFragmentActivity with a left slide-out menu and five tab areas
 * that swap fragments inside one container. onCreate finds the views and wires the tab clicks in
 * initView, builds the menu, adds fragment1 and records it as mContent, starts a settings fetch
 * and registers two broadcast receivers. Every tab change goes through switchContent, which hides
 * the current fragment and adds or shows the chosen one, while the chosen tab's two labels get
 * mcolor and all the others get color. The highlight comes from the "color" entry of the "test"
 * preferences and is applied again to the current tab's labels whenever a "shuaxin" broadcast
 * arrives.
 */
package com.lannerel.main.activity;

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
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lannerel.MyApplication;
import com.lannerel.R;
import com.lannerel.detail.activity.LoginActivity;
import com.lannerel.fragment.CommiucateFragment2;
import com.lannerel.fragment.FenLeiFragment;
import com.lannerel.fragment.HomeFragment;
import com.lannerel.fragment.LeftFragment;
import com.lannerel.fragment.PersonFragment;
import com.lannerel.fragment.ShopCartFragment;
import com.lannerel.java.Bean.CommuSetBean;
import com.lannerel.slidemenu.SlidingFragmentActivity;
import com.lannerel.slidemenu.SlidingMenu;
import com.lannerel.utils.HttpUrls;
import com.lannerel.utils.HttpUtils;
import com.lannerel.utils.JsonPara;
import com.lannerel.utils.MyTextview;
import com.lannerel.utils.SaveUtils;
import com.lannerel.utils.ThreadPool;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import com.faradaj.blurbehind.BlurBehind;
import com.faradaj.blurbehind.OnBlurCompleteListener;

/**
 * 项目的主页面
 * 
 */
public class HomeActivity extends SlidingFragmentActivity {

	/**
	 * Each tab's fragment is built once with the activity and reused; switchContent adds it to the
	 * container only on its first selection and afterwards just hides or shows it, so its state
	 * survives tab switches.
	 */
	HomeFragment fragment1 = new HomeFragment();
	CommiucateFragment2 fragment2 = new CommiucateFragment2();
	ShopCartFragment fragment3 = new ShopCartFragment();
	PersonFragment fragment4 = new PersonFragment();
	FenLeiFragment fragment5 = new FenLeiFragment();

	/**
	 * The fragment now visible in fragment_content; it is null until onCreate sets it to
	 * fragment1, and switchContent hides it before showing another.
	 */
	Fragment mContent;
	private RadioButton Tab_home, Tab_leitai, Tab_game, Tab_lenvl,Tab_fenlei;
	Broreceive broreceive;
	Receive receive;
	/**
	 * Written by Receive from MyApplication on each "shuaxin" broadcast; in this class it is only
	 * logged.
	 */
	String Tag_code;
	/**
	 * Points at the most recently created HomeActivity; it is set in onCreate and never cleared in
	 * this class.
	 */
	public static HomeActivity instance = null;
	
	
	RelativeLayout tab_main;
	RelativeLayout tab_fenlei;
	RelativeLayout tab_shequ;
	RelativeLayout tab_buy;
	RelativeLayout tab_me;
	//最上面的
	MyTextview top_main;
	MyTextview top_fenlei;
	MyTextview top_shequ;
	MyTextview top_buy;
	MyTextview top_me;
	//最下面的
	TextView below_main;
	TextView below_feilei;
	TextView below_shequ;
	TextView below_buy;
	TextView below_me;
	
	/**
	 * Text color for the labels of every unselected tab.
	 */
	private String color = "#77000000";
	/**
	 * Highlight color for the selected tab's labels. A non-empty stored "color" preference
	 * replaces it, and that value must be a string Color.parseColor accepts, otherwise the parse
	 * throws IllegalArgumentException.
	 */
	private String mcolor = "#FF2525";
	/**
	 * The selected tab's top and below labels; every click handler repoints these two so that a
	 * recolor message from Receive changes only the current tab.
	 */
	MyTextview mMyTextview;
	TextView mTextView;
	Handler mHandler;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// No saved fragments are restored: the fields hold new ones and setFragment adds fragment1,
		// so restored ones would lie under it, out of reach of the tabs.
		super.onCreate(null);

		setContentView(R.layout.activity_home);
		// 实例化本类
		instance = this;

		// Must follow setContentView, because initView looks up its views in that layout and
		// findViewById would return null before it.
		initView();
		// 设置滑动menu
		setslidmenu();
		// fragment1 is added first and only then recorded as mContent, so the first switchContent
		// call has a real fragment to hide.
		setFragment();
		mContent = fragment1;
		getSetting();

		getGuangBo(); // 注册一个广播
		getGuangBo1(); // 服务通知改变颜色的广播

		// Receive is registered without a handler, so its onReceive runs on the main thread after
		// onCreate has returned, and by then mHandler is already set.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				// Message 1, posted by Receive, reads the stored color again so a new value takes
				// effect at once, then paints only the tracked labels of the selected tab; any
				// other what value is ignored.
				case 1:
					SharedPreferences share = getSharedPreferences("test", MODE_PRIVATE);
					String sy = share.getString("color", "");
					Log.e("-sysysysysy--", sy+"2222");
					if(!sy.equals("") && sy != null){
						mcolor = sy;
					}
					
					mMyTextview.setTextColor(Color.parseColor(mcolor));
					mTextView.setTextColor(Color.parseColor(mcolor));
					
					break;
				}
			}
			
		};
	}

	/**
	 * 初始化View
	 */
	public void initView() {
		tab_main=(RelativeLayout) findViewById(R.id.tab_main);
		tab_fenlei=(RelativeLayout) findViewById(R.id.tab_fenlei);
		tab_shequ=(RelativeLayout) findViewById(R.id.tab_shequ);
		tab_buy=(RelativeLayout) findViewById(R.id.tab_buy);
		tab_me=(RelativeLayout) findViewById(R.id.tab_me);
		//最上面的
		top_main=(MyTextview) findViewById(R.id.top_main);
		top_fenlei=(MyTextview) findViewById(R.id.top_fenlei);
		top_shequ=(MyTextview) findViewById(R.id.top_shequ);
		top_buy=(MyTextview) findViewById(R.id.top_buy);
		top_me=(MyTextview) findViewById(R.id.top_me);
		//最下面
		below_main=(TextView) findViewById(R.id.below_main);
		below_feilei=(TextView) findViewById(R.id.below_feilei);
		below_shequ=(TextView) findViewById(R.id.below_shequ);
		below_buy=(TextView) findViewById(R.id.below_buy);
		below_me=(TextView) findViewById(R.id.below_me);
		
		mMyTextview = top_main;
		mTextView = below_main;
		
		
		 //起始进来判断文字的颜色 。。。存到sharedpre中
		SharedPreferences share = getSharedPreferences("test", MODE_PRIVATE);
		String sy = share.getString("color", "");
		// An empty stored value keeps the default mcolor, and any other value replaces it before
		// the first label is painted.
		if(!sy.equals("") && sy != null){
			mcolor = sy;
		}
		
		// Only the home labels are colored at start; the others keep whatever color the layout
		// gives them until a tab is clicked.
		top_main.setTextColor(Color.parseColor(mcolor));
		below_main.setTextColor(Color.parseColor(mcolor));
		// Each tab click does the same three steps: switch the fragment, repoint mMyTextview and
		// mTextView to that tab's labels, then give those two mcolor and the other eight color.
		tab_main.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setFragment1();
				
				mMyTextview =top_main;
				mTextView = below_main;
				top_main.setTextColor(Color.parseColor(mcolor));
				below_main.setTextColor(Color.parseColor(mcolor));
				
				top_fenlei.setTextColor(Color.parseColor(color));
				below_feilei.setTextColor(Color.parseColor(color));
				top_shequ.setTextColor(Color.parseColor(color));
				below_shequ.setTextColor(Color.parseColor(color));
				top_buy.setTextColor(Color.parseColor(color));
				below_buy.setTextColor(Color.parseColor(color));
				top_me.setTextColor(Color.parseColor(color));
				below_me.setTextColor(Color.parseColor(color));
			}
		});
		
		
		// The number in each setFragment call names a fragment field, not a tab position:
		// tab_fenlei shows fragment5 and tab_shequ shows fragment2.
		tab_fenlei.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setFragment5();
				
				mMyTextview =top_fenlei;
				mTextView = below_feilei;
				top_main.setTextColor(Color.parseColor(color));
				below_main.setTextColor(Color.parseColor(color));
				
				top_fenlei.setTextColor(Color.parseColor(mcolor));
				below_feilei.setTextColor(Color.parseColor(mcolor));
				top_shequ.setTextColor(Color.parseColor(color));
				below_shequ.setTextColor(Color.parseColor(color));
				top_buy.setTextColor(Color.parseColor(color));
				below_buy.setTextColor(Color.parseColor(color));
				top_me.setTextColor(Color.parseColor(color));
				below_me.setTextColor(Color.parseColor(color));
			}
		});
		
		tab_shequ.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setFragment2();
				mMyTextview =top_shequ;
				mTextView = below_shequ;
				top_main.setTextColor(Color.parseColor(color));
				below_main.setTextColor(Color.parseColor(color));
				
				top_fenlei.setTextColor(Color.parseColor(color));
				below_feilei.setTextColor(Color.parseColor(color));
				top_shequ.setTextColor(Color.parseColor(mcolor));
				below_shequ.setTextColor(Color.parseColor(mcolor));
				top_buy.setTextColor(Color.parseColor(color));
				below_buy.setTextColor(Color.parseColor(color));
				top_me.setTextColor(Color.parseColor(color));
				below_me.setTextColor(Color.parseColor(color));
			}
		});
		
		tab_buy.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Log.i("TEST", "------------------tab_buy");
				// The cart tab opens only when SaveUtils returns a non-null, non-empty login id;
				// otherwise the current fragment, the label colors and the tracked labels all stay
				// as they were.
				if(SaveUtils.getLoginCid(HomeActivity.this)!=null && !SaveUtils.getLoginCid(HomeActivity.this).equals("")){
					setFragment3();
					mMyTextview =top_buy;
					mTextView = below_buy;
					top_main.setTextColor(Color.parseColor(color));
					below_main.setTextColor(Color.parseColor(color));
					
					top_fenlei.setTextColor(Color.parseColor(color));
					below_feilei.setTextColor(Color.parseColor(color));
					top_shequ.setTextColor(Color.parseColor(color));
					below_shequ.setTextColor(Color.parseColor(color));
					top_buy.setTextColor(Color.parseColor(mcolor));
					below_buy.setTextColor(Color.parseColor(mcolor));
					top_me.setTextColor(Color.parseColor(color));
					below_me.setTextColor(Color.parseColor(color));
				}else{
					
					// LoginActivity is started only from the blur's completion callback, with
					// FLAG_ACTIVITY_NO_ANIMATION so that no transition animation plays.
					BlurBehind.getInstance().execute(HomeActivity.this,
							new OnBlurCompleteListener() {
								@Override
								public void onBlurComplete() {

									Intent intent = new Intent(HomeActivity.this,
											LoginActivity.class);
									intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
									startActivity(intent);
								}
							});
				}
			}
		});
		
		tab_me.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setFragment4();
				
				mMyTextview =top_me;
				mTextView = below_me;
				top_main.setTextColor(Color.parseColor(color));
				below_main.setTextColor(Color.parseColor(color));
				
				top_fenlei.setTextColor(Color.parseColor(color));
				below_feilei.setTextColor(Color.parseColor(color));
				top_shequ.setTextColor(Color.parseColor(color));
				below_shequ.setTextColor(Color.parseColor(color));
				top_buy.setTextColor(Color.parseColor(color));
				below_buy.setTextColor(Color.parseColor(color));
				top_me.setTextColor(Color.parseColor(mcolor));
				below_me.setTextColor(Color.parseColor(mcolor));
			}
		});
		
	}

	/**
	 * 设置滑动menu
	 */
	public void setslidmenu() {
		
		// The menu view comes from the leftmenu layout, and its fram_left container is filled with
		// a new LeftFragment.
		setBehindContentView(R.layout.leftmenu);
		Fragment leftfragment = new LeftFragment();
		
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.fram_left, leftfragment).commit();
		
		SlidingMenu menu = getSlidingMenu();
		menu.setMode(SlidingMenu.LEFT);// 设置左边滑出菜单
		// With TOUCHMODE_NONE, swiping over the content does not open the menu, so it opens only
		// through calls such as showLeftMenu.
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);// 设置要使菜单滑动，触碰屏幕的范围
		menu.setShadowWidthRes(R.dimen.shadow_width);// 设置菜单阴影图的宽度
		menu.setShadowDrawable(R.drawable.shadow);// 设置左菜单阴影图的图片
		menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);// SlidingMenu划出时主页面显示的剩余宽度
		menu.setFadeDegree(0.35f);// 设置SlidingMenu菜单的渐变颜色
	}

	/**
	 * 设置第一个fragment
	 */
	public void setFragment() {

		// Only fragment1 is added here; switchContent adds each of the other four the first time
		// it is selected.
		FragmentManager fm = getSupportFragmentManager();
		fm.beginTransaction().add(R.id.fragment_content, fragment1)
				.commit();
	}

	/**
	 * 显示Menu
	 * 
	 * @param view
	 */
	public void showLeftMenu(View view) {
		getSlidingMenu().showMenu();
		
	}

	/**
	 * Each setFragmentN passes mContent as the fragment to hide and its own fragment field as the
	 * one to show.
	 */
	public void setFragment1() {

		switchContent(mContent, fragment1);
	}

	public void setFragment2() {

		switchContent(mContent, fragment2);
	}

	public void setFragment3() {

		switchContent(mContent, fragment3);
	}

	public void setFragment4() {

		switchContent(mContent, fragment4);
	}

	public void setFragment5() {
		switchContent(mContent, fragment5);
	}

	/**
	 * 切换Fragment
	 * 
	 * @param from
	 * @param to
	 */
	public void switchContent(Fragment from, Fragment to) {
		FragmentManager fm = getSupportFragmentManager();
		// Selecting the tab already shown does nothing, which keeps the visible fragment from
		// being hidden or added a second time.
		if (mContent != to) {
			// mContent changes at once, while the commit only schedules the transaction to run
			// later on the main thread.
			mContent = to;
			FragmentTransaction transaction = fm.beginTransaction();
			// Example: going from home to shequ hides fragment1 and adds fragment2; going back to
			// home finds fragment1 already added, so it hides fragment2 and shows fragment1 with
			// its earlier state.
			if (!to.isAdded()) {
				transaction.hide(from).add(R.id.fragment_content, to).commit();
			} else {
				transaction.hide(from).show(to).commit();
			}
		}
	}

	/**
	 * addAll appends to this list, so a second getSetting call would keep the earlier entries as
	 * well.
	 */
	private List<CommuSetBean> list = new ArrayList<CommuSetBean>();

	/**
	 * 获取发帖的配置。
	 */
	public void getSetting() {
		// The GET, the parsing and the hand-off to MyApplication all run in that order inside the
		// Runnable given to ThreadPool.singthread.
		ThreadPool.singthread(new Runnable() {
			@Override
			public void run() {
				String url = HttpUrls.SHEQUPEIZHU_CX_URL;
				JSONObject obj = new JSONObject();
				// 返回数据形式：Json
				String str = HttpUtils.sendGet(url, "", "CarbyUserid", "2");
				Log.i("TEST", "社区配置返回信息-=-=>" + str);

				// The parsed entries are appended to this activity's list, and that same list
				// object is then passed to MyApplication.
				list.addAll(JsonPara.getcommuset(str));
				// MyApplication相当于全局变量
				MyApplication.getInstance().setlist(list);

			}
		});

	}

	/**
	 * 返回键：两秒内按两次退出
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The back key is always consumed here. The first press, or any press more than 2000 ms
		// after the recorded one, shows a toast and records the time; a press within 2000 ms
		// finishes the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Example: a press at 10000 ms with mExitTime at 0 shows the toast and stores 10000; a
			// press at 11500 ms gives a gap of 1500, not above 2000, so finish runs, and a gap of
			// exactly 2000 also finishes.
			if ((System.currentTimeMillis() - mExitTime) > 2000) {
				Toast.makeText(HomeActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT)
						.show();
				mExitTime = System.currentTimeMillis();
			} else {
				finish();
			}
			return true;
		}

		// Every key other than back gets the default handling.
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Time of the last back press that showed the toast; it starts at 0, so the first press always
	 * shows the toast.
	 */
	private long mExitTime;

	/**
	 * Registered on the activity and unregistered in onDestroy, like the receiver of getGuangBo1.
	 */
	public void getGuangBo() {
		// 注册广播
		broreceive = new Broreceive();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("qiehuan");
		registerReceiver(broreceive, intentFilter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Each receiver is unregistered on the context it was registered on, broreceive on the
		// activity and receive on the application; calling the other context would throw
		// IllegalArgumentException.
		unregisterReceiver(broreceive);
		getApplication().unregisterReceiver(receive);
	}

	/**
	 * A "qiehuan" broadcast shows fragment2 through setFragment2, the same fragment switch that a
	 * tab_shequ click makes.
	 */
	class Broreceive extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.i("TEST", "" + 22222);
			setFragment2();
			if (Tab_game != null) {
				Tab_game.setChecked(true);
			}
		}
	}

	/**
	 * 服务页面传过来的广播
	 */
	public void getGuangBo1() {
		// 注册广播
		receive = new Receive();
		IntentFilter intentFilter = new IntentFilter();
		// Receive reacts only to the "shuaxin" action and is registered on the application
		// context.
		intentFilter.addAction("shuaxin");
		// 注册广播
		getApplication().registerReceiver(receive, intentFilter);
	}

	/**
	 * It stores the tag code from MyApplication and posts message 1; the handler reads the stored
	 * color itself and does not use the value this method only logs.
	 */
	class Receive extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			Tag_code = MyApplication.getInstance().getTagCode();
			SharedPreferences share = getSharedPreferences("test", MODE_PRIVATE);
			String sy = share.getString("color", "");
			Log.e("获取到的数据", sy+"123");
			mHandler.sendEmptyMessage(1);
			Log.i("TEST", "收到=-=-=》" + Tag_code);
		}
	}
}
