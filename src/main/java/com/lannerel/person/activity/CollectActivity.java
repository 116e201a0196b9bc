/*
 * Shows the logged-in user's favourite goods in a swipe-to-delete list under a title bar tinted
 * from the saved theme color. initView wires the views, binds CollectAdapter to the shared list
 * and calls getCollect. getCollect's pool thread posts the reply as message 17 to handler, which
 * refills list on the UI thread. Swiping a row reveals one delete button that calls getQXShouCang,
 * which drops the matching row on the UI thread only when the reply code is "200". Tapping a row
 * opens GoodsDetailActivity for that good.
 */
package com.lannerel.person.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvador.adapter.CollectAdapter;
import com.lannerel.BaseActivity;
import com.lannerel.R;
import com.lannerel.detail.activity.GoodsDetailActivity;
import com.lannerel.java.Bean.CollectBean;
import com.lannerel.swipelistview.SwipeMenu;
import com.lannerel.swipelistview.SwipeMenuCreator;
import com.lannerel.swipelistview.SwipeMenuItem;
import com.lannerel.swipelistview.SwipeMenuListView;
import com.lannerel.utils.HttpUrls;
import com.lannerel.utils.HttpUtils;
import com.lannerel.utils.JsonPara;
import com.lannerel.utils.MyUtils;
import com.lannerel.utils.SaveUtils;
import com.lannerel.utils.ThreadPool;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CollectActivity extends BaseActivity implements View.OnClickListener{
	private ImageView iv_back;
	private SwipeMenuListView lv_collect;
	private CollectAdapter adapter;
	/**
	 * Shared by reference with the adapter; it is changed only on the UI thread (in handler or a
	 * runOnUiThread block), and each change is followed by notifyDataSetChanged.
	 */
	private List<CollectBean> list = new ArrayList<CollectBean>();
	private TextView tv_title;
	private RelativeLayout rely_top;
	
	// 主题
	String mColor ="#000000";
	/**
	 * Raw color read from preferences; an empty string means nothing was saved, and mColor then
	 * keeps its black default.
	 */
	String pColor = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_collect);
		initView();
	}
	public void initView() {
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("我的收藏");
		lv_collect = (SwipeMenuListView) findViewById(R.id.lv_collect);
		rely_top = (RelativeLayout) findViewById(R.id.rely_top);
		// The color comes from the "color" key of the private "test" preferences, and a stored
		// value must be a format Color.parseColor accepts, since it throws
		// IllegalArgumentException otherwise.
		SharedPreferences sp = getSharedPreferences("test", MODE_PRIVATE);
		String sy = sp.getString("color", "");
		Log.e("0000传递的颜色", "msg" + sy);
		pColor = sy;
		// 未保存颜色时保留默认颜色
		if (!"".equals(pColor)) {
			mColor = pColor;
		}
		rely_top.setBackgroundColor(Color.parseColor(mColor));
		// The adapter holds the same list object that handler later clears and refills, so
		// notifyDataSetChanged alone is enough to redraw.
		adapter = new CollectAdapter(this, list);
		lv_collect.setAdapter(adapter);
		getCollect();
		// 创建SwipeMenu 
		SwipeMenuCreator creator = new SwipeMenuCreator() {
		 
		    // Every menu gets one grey 90 dp "删除" item, which arrives as index 0 in
		    // onMenuItemClick.
		    @Override
		    public void create(SwipeMenu menu) {
				// create "open" item
				SwipeMenuItem openItem = new SwipeMenuItem(CollectActivity.this);
				// set item background
				openItem.setBackground(new ColorDrawable(Color.rgb(201, 201, 206)));
				// set item width
				openItem.setWidth(dp2px(90));
				// set item title
				openItem.setTitle("删除");
				// set item title fontsize
				openItem.setTitleSize(18);
				// set item title font color
				openItem.setTitleColor(Color.WHITE);
				// add to menu
				menu.addMenuItem(openItem);
		    }
		};
				// set creator给listview定义SwipeMenuListViewCreator
				lv_collect.setMenuCreator(creator);
		 
		// listener item click event
				lv_collect.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
				    @Override
				    public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
				        // Index 0 is the delete item, the only one the creator adds; the row's
				        // good code and position go to getQXShouCang.
				        switch (index) {
				        case 0://点击删除
				        	getQXShouCang(list.get(position).getC_GoodCode(), position);
				            break;
				        }
				    }
				});
				//设置监听事件
				lv_collect.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent intent = new Intent(CollectActivity.this, GoodsDetailActivity.class);
						intent.putExtra("C_GoodId",list.get(position).getC_GoodId());
						startActivity(intent);
					}
					
				});
	}

	

	/**
	 * 将dp转换成px
	 * @param dp
	 * @return 返回px值
	 */
	private int dp2px(int dp) {
		// applyDimension multiplies dp by the display density and the cast truncates: 90 dp at
		// density 2.0 gives 180 px, at 1.5 gives 135 px.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,getResources().getDisplayMetrics());
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;

		default:
			break;
		}
	}
	/**
	 * Created on the activity's thread when the field is initialised, so messages sent from pool
	 * threads are handled on the UI thread, where list and the adapter may be touched.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			String result = (String) msg.obj;
			// Only a status code equal to "200" counts as success; any other code leaves the list
			// as it was.
			String code = MyUtils.IsNetSuccess(result);
			switch (msg.what) {
			case 17://获取收藏信息
				if ("200".equals(code)) {
					list.clear();
					// A null parse result leaves the list empty after the clear, and the adapter
					// is still told to redraw.
					if (JsonPara.getCollect(result)!=null) {
						list.addAll(JsonPara.getCollect(result));
					}
					adapter.notifyDataSetChanged();
				}
				break;

			default:
				break;
			}
		};
	};
	/*
	 * 获取收藏信息
	 */
	public void getCollect() {
		// Asks for page 1 with 10 entries for the logged-in user; the reply reaches the list only
		// through handler.
		ThreadPool.threadPool(new Runnable() {
			@Override
			public void run() {
				String url = HttpUrls.PERSON_COLLECT_URL;
				JSONObject json = new JSONObject();
				try {
					json.put("C_UserId", SaveUtils.getLoginCid(CollectActivity.this));
					json.put("page", "1");
					json.put("pageNumber", "10");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Log.i("TEST", "-=--=->" + json);
				String result = HttpUtils.sendGet(url, json.toString(),
						"UserFavoritebyUserId", "1");
				Log.i("TEST", "我的收藏返回的信息-=--=->" + result);
				// A null or empty reply sends no message, so the list keeps its current contents.
				if (result != null && !"".equals(result)) {
					Message msg = handler.obtainMessage();
					msg.what = 17;
					msg.obj = result;
					handler.sendMessage(msg);
				}
			}
		});
	}
	/*
	 * 取消收藏信息
	 * C_GoodCode 商品编码
	 */
public void getQXShouCang(final String C_GoodCode,final int position) {
	// The delete request runs on a pool thread, and its outcome is applied through runOnUiThread
	// because it touches list and the adapter.
	ThreadPool.threadPool(new Runnable() {
		@Override
		public void run() {
			String url = HttpUrls.SHOUCANG_GOOD_URL;
			JSONObject json = new JSONObject();
			try {
				json.put("C_UserId", SaveUtils.getLoginCid(CollectActivity.this));
				json.put("C_GoodCode", C_GoodCode);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			Log.i("TEST", "-=--=->" + json);
			final String result = HttpUtils.getDelete(url, json.toString(), "UserFavoritedelete");
			Log.i("TEST", "删除收藏返回的信息-=--=->" + result);
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
				// Any code other than "200" leaves the row in place and shows a network toast.
				String code = MyUtils.IsNetSuccess(result);
				if ("200".equals(code)) {
					// The row is found again by its code, as the list may have changed meanwhile.
					for (int i = 0; i < list.size(); i++) {
						if (C_GoodCode.equals(list.get(i).getC_GoodCode())) {
							list.remove(i);
							break;
						}
					}
					adapter.notifyDataSetChanged();
					Log.i("TEST", "删除成功"+position);
				} else {
					MyUtils.ShowToast(CollectActivity.this, "请检查网络连接，稍后再试");
					}
				}
			});
			}
	});
}
}
