/*
 * Shows a tag picker. It displays the image named by the "select_image" extra, fetches the tag
 * list on a worker thread and passes the raw reply to a main-thread Handler as message 17. On a
 * "200" reply the tags are appended to mList and shown, and a five-second fallback that picks the
 * first tag is posted. A tap or the fallback stores the tag's code in MyApplication and its theme
 * under "color" in the "test" preferences, then opens HomeActivity and finishes. A tap cancels the
 * fallback, and onDestroy clears whatever is still queued on the handler.
 */
package com.lannerel.main.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lannerel.MyApplication;
import com.lannerel.R;
import com.lannerel.java.Bean.CeBianBean;
import com.lannerel.utils.HttpUrls;
import com.lannerel.utils.HttpUtils;
import com.lannerel.utils.JsonPara;
import com.lannerel.utils.MyUtils;
import com.lannerel.utils.ThreadPool;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 标签选取页面
 * 
 */
public class SelectActivity extends Activity {
	ListView mListView;
	Adapter_selectActivity mAdapter;
	Handler mHandle;
	int mWidth;
	ImageView iv_image;
	Runnable runnable;
	/**
	 * Shared by the adapter, the reply handler that fills it and both selection paths, which index
	 * it by list position.
	 */
	List<CeBianBean> mList;
	String select_image;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select);
		// getStringExtra gives null when the extra is absent, and that null then goes to the image
		// loader in initView.
		select_image =  getIntent().getStringExtra("select_image");
		Log.i("TEST", select_image+"------select_image");
		initView();

		// 未手动选择时，延时后默认进入第一个标签
		runnable = new Runnable() {
			@Override
			public void run() {
				startActivity(new Intent(getApplication(), HomeActivity.class));
				// Reads item 0, so this must run only after the list is filled. It is posted only
				// from the success branch below, when it brought tags.
				MyApplication.getInstance().setTagCode(mList.get(0).getC_TagCode());
				SharedPreferences mySharedPreferences = getSharedPreferences(
						"test", Activity.MODE_PRIVATE);
				Editor editor = mySharedPreferences.edit();
				editor.putString("color", mList.get(0).getC_Theme());
				editor.commit();

				SelectActivity.this.finish();
			}
		};
		mListView
				.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// position comes from the adapter built over this same mList, so it
						// indexes the tag the user tapped.
						MyApplication
										.getInstance().setTagCode(
												mList.get(position)
														.getC_TagCode());
						SharedPreferences mySharedPreferences = getSharedPreferences(
								"test", Activity.MODE_PRIVATE);
						Editor editor = mySharedPreferences.edit();
						editor.putString("color", mList.get(position)
								.getC_Theme());
						// Only a manual tap writes these two extra keys; the timed default writes
						// "color" alone.
						editor.putString("habit", "sleep");
						editor.putString("habt", "#000000");
						editor.commit();
						Intent intent = new Intent(getApplicationContext(),
								HomeActivity.class);
						startActivity(intent);
						// Cancels the pending default, so the runnable cannot start HomeActivity a
						// second time.
						mHandle.removeCallbacks(runnable);
						SelectActivity.this.finish();
					}
				});

		// Created on the main thread with no Looper argument, so it binds to the main looper and
		// handleMessage may touch views.
		mHandle = new Handler() {
			public void handleMessage(android.os.Message msg) {
				// A reply that arrives after the user left starts nothing.
				if (isFinishing()) {
					return;
				}
				switch (msg.what) {
				case 17:
					String result = (String) msg.obj;
					Log.e("返回的数据返回的数据返回的数据返回的数据返回的数据返回的数据返回的数据", result);
					// Any code other than "200", null included, takes the toast branch, leaves the
					// list empty and posts no default timer.
					String code = MyUtils.IsNetSuccess(result);
					if ("200".equals(code)) {
						if (!JsonPara.getCebian(result).isEmpty() && JsonPara.getCebian(result).get(0) != null) {
							// Sets the first tag as the current code at once, before any choice is
							// made, but only when that code is non-null and non-empty.
							if (JsonPara.getCebian(result).get(0).getC_TagCode() != null&&!JsonPara.getCebian(result).get(0).getC_TagCode().equals("")) {
								MyApplication
								.getInstance().setTagCode(
										JsonPara.getCebian(result).get(0).getC_TagCode());
								Log.e("33333333333", JsonPara.getCebian(result).get(0).getC_TagCode());
							}
							Log.e("获取的code数字", JsonPara.getCebian(result)
									.get(0).getC_TagCode());
						}
						for (CeBianBean bean : JsonPara.getCebian(result)) {
							Log.e("-----------", bean.getC_Title());
						}
						// Appends instead of replacing; with the single request made in onCreate,
						// the list is still empty at this point.
						mList.addAll(JsonPara.getCebian(result));
						mAdapter = new Adapter_selectActivity(
								getApplicationContext(), mList);
						mListView.setAdapter(mAdapter);
						// The five-second countdown (5000 ms) starts only once tags are shown.
						if (!mList.isEmpty()) {
							mHandle.postDelayed(runnable,
									5000);
						}
					} else {
						MyUtils.ShowToast(SelectActivity.this, "请检查网络连接");
					}
					break;

				}
				super.handleMessage(msg);
			}
		};
		// Asked once mHandle exists: the worker hands the reply to it.
		getNet();
		WindowManager wm = (WindowManager) getApplicationContext()
				.getSystemService(Context.WINDOW_SERVICE);
		mWidth = wm.getDefaultDisplay().getWidth();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the pending default choice, so it does not open the home screen after the user left.
		mHandle.removeCallbacksAndMessages(null);
	}

	public void initView() {
		iv_image = (ImageView) findViewById(R.id.iv_image);
		Log.i("TEST", select_image+"------iv_image");
		ImageLoader.getInstance().displayImage(select_image, iv_image, MyApplication.getInstance().getSimpleOptions());
		
		mList = new ArrayList<CeBianBean>();
		mListView = (ListView) findViewById(R.id.listview);
		mAdapter = new Adapter_selectActivity(getApplicationContext(), mList);
		mListView.setAdapter(mAdapter);
		mListView.setDividerHeight(mWidth / 5);
	}

	public void getNet() {
		ThreadPool.singthread(new Runnable() {

			@Override
			public void run() {

				String url = HttpUrls.SHOUYE_CEBIAN_URL;
				JSONObject object = new JSONObject();
				try {
					object.put("status", "HomeIsSideBarTag");
				} catch (JSONException e) {
					e.printStackTrace();
				}

				String result = HttpUtils.sendGet(url, "",
						"HomeIsSideBarTag", "1");
				Log.i("TEST", "获取默认code返回的信息-=--=->" + result);
				// obtainMessage targets mHandle, so sendMessage delivers to the main-thread
				// handler even though this runs on the worker.
				Message msg = mHandle.obtainMessage();
				msg.what = 17;
				msg.obj = result;
				mHandle.sendMessage(msg);
			}
		});
	}
}
