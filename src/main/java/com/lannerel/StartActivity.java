/*
 * Splash screen that runs two requests one after the other and then opens SelectActivity. onCreate
 * resets a few SharedPreferences keys and starts getLabel, whose reply arrives in the handler as
 * message 17 and may store the first entry's tag code in MyApplication. Four seconds later
 * splashhandler calls getImg, whose reply (message 18) gives an ad duration, an image URL and a
 * select_image value. The image is shown, the skip text appears, and myRun is scheduled to open
 * SelectActivity once the duration has passed. Tapping skip cancels myRun and moves on at once,
 * and onDestroy drops everything still queued on the handler.
 */
package com.lannerel;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lannerel.main.activity.SelectActivity;
import com.lannerel.utils.HttpUrls;
import com.lannerel.utils.HttpUtils;
import com.lannerel.utils.JsonPara;
import com.lannerel.utils.MyUtils;
import com.lannerel.utils.ThreadPool;

import org.json.JSONException;
import org.json.JSONObject;

public class StartActivity extends BaseActivity implements OnClickListener  {
	Runnable myRun;
	/**
	 * Created on the main thread during field initialisation, so handleMessage runs on the UI
	 * thread and may touch views.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// A reply that arrives after the user left starts nothing.
			if (isFinishing()) {
				return;
			}
			String data = (String) msg.obj;
			String success = MyUtils.IsNetSuccess(data);
			switch (msg.what) {
			case 17:
				if ("200".equals(success)) {
					// Only the first entry, if any, is used, and the reply is parsed again on every access.
					if(!JsonPara.getCebian(data).isEmpty() && JsonPara.getCebian(data).get(0)!=null){
					
						// Only a non-null, non-empty code overwrites MyApplication's default empty
						// tag code.
						if(JsonPara.getCebian(data).get(0).getC_TagCode()!=null && !JsonPara.getCebian(data).get(0).getC_TagCode().equals("")){
							MyApplication.getInstance().setTagCode(
									JsonPara.getCebian(data).get(0).getC_TagCode());
							Log.e("33333333333", JsonPara.getCebian(data).get(0).getC_Theme());
						}
						// getC_TagCode may be null here, in which case String.valueOf logs the
						// text "null".
						Log.e("获取的code数字", String.valueOf(JsonPara.getCebian(data).get(0).getC_TagCode()));
					}

				} else {
					// Both branches go on to schedule the ad request, so the splash still advances
					// after a failed tag request.
					MyUtils.ShowToast(StartActivity.this, "请检查网络连接");
				}
				// 在4s后执行此线程

				handler.postDelayed(new splashhandler(), 4000);
				Log.i("TEST", guanggao_time + "000");
				break;
			case 18:
				JSONObject o;

				try {
					// optString returns "" when "data" is absent. "".split(";") gives [""], so
					// parseLong("") throws NumberFormatException and control goes to the catch
					// block.
					o = new JSONObject(data);
					//
					String adData = o.optString("data");
					Log.i("TEST", adData + "---------url");
					// 数据格式: 广告时长(秒);图片地址;select_image
					String[] parts = adData.split(";");
					// Duration is in seconds. A reply with fewer than three ';' parts or a non-numeric
					// duration is handled like a parse failure below.
					guanggao_time = Long.parseLong(parts[0]);
					// For a data string "5;img.jpg;x", the duration is 5 s, the image is "img.jpg"
					// and select_image is "x".
					select_image = parts[2];
					Log.i("TEST", select_image + "------select_image" );
					for (int i = 0; i < parts.length; i++) {
						Log.i("TEST", parts[i]);
					}
					ImageLoader.getInstance().displayImage(parts[1], iv_pic,
							MyApplication.getInstance().getSimpleOptions());
					tv_tiaoguo.setVisibility(View.VISIBLE);

					// The delay is built by appending "000" to the seconds. For example, 5 becomes
					// "5000", which is 5000 ms.
					handler.postDelayed(
							myRun,
							Long.parseLong(guanggao_time + "000")

					);

				} catch (JSONException | NumberFormatException | ArrayIndexOutOfBoundsException e) {
					// On a parse failure guanggao_time keeps its old value, normally 0, unless the
					// duration was read before the failure, so myRun fires at once or after it.
					handler.postDelayed(myRun,
							Long.parseLong(guanggao_time + "000"));
					e.printStackTrace();
				}

				break;
			default:
				break;
			}

		};
	};
	ImageView iv_pic;
	private long guanggao_time;
	private TextView tv_tiaoguo;
	private String select_image;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start);
		init();
		// Clears "color" to "" on every launch. Commu_CommentActivity treats that empty value as
		// "no colour chosen" and keeps its black default.
		SharedPreferences mySharedPreferences = getSharedPreferences("test",
				MODE_PRIVATE);
		SharedPreferences.Editor edit = mySharedPreferences.edit();
		edit.putString("color", "");
		// 色系统计的习惯
		edit.putString("habit", "sleep");
		// 色系统计的习惯
		edit.putString("habt", "#000000");
		// 提交当前数据
		edit.commit();
		iv_pic = (ImageView) findViewById(R.id.iv_pic);

		tv_tiaoguo = (TextView) findViewById(R.id.tv_tiaoguo);
		tv_tiaoguo.setOnClickListener(this);
		getLabel();
	
		// Assigned after getLabel has started. This still works because handler messages run on
		// the main thread only after onCreate returns, and the ad reply comes at least 4 s after
		// the tag reply.
		myRun =new Runnable() {
				
				@Override
				public void run() {
					startActivity(new Intent(getApplication(),
							SelectActivity.class)
							.putExtra("select_image", select_image));
							
					finish();
				}
				};
	}

	private void init() {

		JPushInterface.init(getApplicationContext());

	}
	/*
	 * 获取首页测边数据
	 */

	public void getLabel() {
		// Hands the raw reply to the handler as message 17, so all parsing and UI updates happen
		// in handleMessage.
		ThreadPool.singthread(new Runnable() {

			public void run() {
				String url = HttpUrls.SHOUYE_CEBIAN_URL;

				JSONObject js = new JSONObject();
				try {
					js.put("status", "HomeIsSideBarTag");

				} catch (JSONException e) {
					e.printStackTrace();
				}
				String data = HttpUtils.sendGet(url, "", "HomeIsSideBarTag",
						"1");
				Log.i("TEST", "获取默认code返回的信息-=--=->" + data);
				Message msg = handler.obtainMessage();
				msg.what = 17;
				msg.obj = data;
				handler.sendMessage(msg);
			}
		});
	}
	/*
	 * 启动界面广告
	 */

	public void getImg() {
		// The reply is delivered as message 18, which shows the ad and schedules myRun.
		ThreadPool.singthread(new Runnable() {

			public void run() {
				String url = HttpUrls.QIDONG_AD_URL;
				Log.i("TEST", url + "-------------url");
				String data = HttpUtils.sendGet(url, "", "StartUpImg  ", "1");
				Log.i("TEST", "启动界面广告返回的信息-=--=->" + data);
				Message msg = handler.obtainMessage();
				msg.what = 18;
				msg.obj = data;
				handler.sendMessage(msg);
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Compares by identity; tv_tiaoguo is the only view registered with this listener.
		if (v == tv_tiaoguo) {
			// Removing the pending myRun stops SelectActivity from being started a second time
			// after the manual jump.
			handler.removeCallbacks(myRun);

			// select_image is still null if the ad reply has not been handled yet.
			startActivity(new Intent(getApplication(), SelectActivity.class)
					.putExtra("select_image", select_image));

			finish();
			
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the pending splash delay, ad request start and auto-advance.
		handler.removeCallbacksAndMessages(null);
	}

	/**
	 * Posted 4 s after the tag reply is handled, and only starts the ad request.
	 */
	class splashhandler implements Runnable {

		public void run() {
			getImg();
		}

	}

}
