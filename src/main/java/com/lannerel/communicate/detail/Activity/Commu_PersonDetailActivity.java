/*
 * Shows one community poster's profile, a paged list of their posts, and a button to subscribe to
 * them or cancel that subscription. onCreate reads the poster id from the intent and builds the
 * views. It then starts two background requests: the profile, and page 1 of the posts. The four
 * background requests run on ThreadPool and hand their replies to the shared handler under codes
 * 17 (profile), 18 (posts), 19 (subscribe) and 20 (cancel), so view changes happen on the UI
 * thread. The subscribe flag held in sheQu_Tuishou_Bean decides which request the button sends,
 * and tapping a post opens NewDetailActivity with its article id.
 */
package com.lannerel.communicate.detail.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lannerel.BaseActivity;
import com.lannerel.MyApplication;
import com.lannerel.R;
import com.lannerel.detail.activity.LoginActivity;
import com.lannerel.java.Bean.SheQu_Tuishou_Bean;
import com.lannerel.java.Bean.SheQu_Tuishou_TieziBean;
import com.lannerel.selfview.XListView2;
import com.lannerel.utils.HttpUrls;
import com.lannerel.utils.HttpUtils;
import com.lannerel.utils.JsonPara;
import com.lannerel.utils.MyUtils;
import com.lannerel.utils.SaveUtils;
import com.lannerel.utils.ThreadPool;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import com.faradaj.blurbehind.BlurBehind;
import com.faradaj.blurbehind.OnBlurCompleteListener;

/**
 * 
 * @类说明 社区的推手
 */
public class Commu_PersonDetailActivity extends BaseActivity implements View.OnClickListener, XListView2.IXListViewListener{

	private ImageView iv_back;
	private TextView tv_title,tv_name;
	private ImageView iv_pic;
	private XListView2 lv_tiezi;
	private Button btn_dingyue;
	
	/**
	 * Poster id read from the intent extra and sent with every request.
	 */
	private String BguserId;
	
	/**
	 * Starts empty, so its subscribe flag stays null until the profile reply replaces the bean.
	 */
	private SheQu_Tuishou_Bean sheQu_Tuishou_Bean=new SheQu_Tuishou_Bean();
	/**
	 * Page number of the latest posts request; it starts at 1 and each page asks for 10 posts.
	 */
	private int page=1;
	/**
	 * True only for the first posts load; onLoadMore sets it false and nothing sets it back, so
	 * every later reply is appended.
	 */
	private Boolean isFresh=true;
	private List<SheQu_Tuishou_TieziBean> list_tiezi=new ArrayList<SheQu_Tuishou_TieziBean>();
	private TieziAdapter adapter;
	
	private RelativeLayout rely_top;
	/**
	 * The header color stays black unless a color string was saved under "color" in the "test"
	 * preferences.
	 */
	String mColor="#000000", pColor=null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_commu_persondetail);
		BguserId=getIntent().getStringExtra("BguserId");
		// The views must exist before the requests start, because the handler writes the replies
		// into them.
		initView();
		getDetail();
		getTiziDetail();
	}
	public void initView() {
		btn_dingyue=(Button) findViewById(R.id.btn_dingyue);
		btn_dingyue.setOnClickListener(this);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		iv_pic = (ImageView) findViewById(R.id.iv_pic);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_name = (TextView) findViewById(R.id.tv_name);
		lv_tiezi=(XListView2) findViewById(R.id.lv_tiezi);
		lv_tiezi.setXListViewListener(this);
		// Load-more stays off until a full page arrives, and pull-refresh stays off because
		// onRefresh does nothing.
		lv_tiezi.setPullLoadEnable(false);
		lv_tiezi.setPullRefreshEnable(false);
		rely_top=(RelativeLayout) findViewById(R.id.rely_top);
		SharedPreferences msp = this.getSharedPreferences("test",
				Context.MODE_PRIVATE);
		String sy = msp.getString("color", "");
		Log.e("0000传递的颜色", "msg" + sy);
		// keep the default color when none has been saved
		if (!"".equals(sy)) {
			pColor = sy;
			mColor = pColor;
		}
		rely_top.setBackgroundColor(Color.parseColor(mColor));
		
		// The adapter holds this same list object, so changes to list_tiezi appear after
		// notifyDataSetChanged.
		adapter=new TieziAdapter(list_tiezi);
		lv_tiezi.setAdapter(adapter);
		lv_tiezi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Log.i("TSET", position+"-----------position");
				Intent intent = new Intent(Commu_PersonDetailActivity.this,NewDetailActivity.class);
				// The list view's positions run one ahead of list_tiezi, so row 1 maps to entry 0;
				// a post with a null article id opens nothing.
				if(list_tiezi.get(position-1).getArticleId()!=null){
					intent.putExtra("tagId", list_tiezi.get(position-1).getArticleId());
					startActivity(intent);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.btn_dingyue:
			// No stored login id means the user is not logged in, so the screen is blurred and the
			// login page opens with no transition animation.
			if (!MyUtils.HasString(SaveUtils.getLoginCid(this))) {
				BlurBehind.getInstance().execute(this,
						new OnBlurCompleteListener() {
							@Override
							public void onBlurComplete() {
								Intent intent = new Intent(
										Commu_PersonDetailActivity.this,
										LoginActivity.class);
								intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
								startActivity(intent);
							}
						});
				return;
			} else {
				// Any value other than "0" is treated as subscribed and sends a cancel. The flag
				// is refreshed by handler cases 17, 19 and 20; until case 17 has set it, the tap
				// does nothing.
				if (sheQu_Tuishou_Bean.getIsDY() == null) {
					break;
				}
				if (sheQu_Tuishou_Bean.getIsDY().equals("0")) {
					getDingYue();
				}else {
					CancelgetDingYue();
				}
			}
			break;
		default:
			break;
		}
	}
	//获取推手信息
	public void getDetail() {
		ThreadPool.threadPool(new Runnable() {

			@Override
			public void run() {
				String url = HttpUrls.SHEQU_TUISHOU_URL;
				String jason="BguserId="+BguserId+"&userId="+SaveUtils.getLoginCid(Commu_PersonDetailActivity.this);
				Log.i("TEST", "jason-=-=>" + jason);
				String result = HttpUtils.sendGet(url,  jason,"","2");
				Log.i("TEST", "推手返回信息-=-=>" + result);
				// On an empty reply nothing is posted, so the views keep their layout defaults and
				// no toast appears.
				if (result == null || "".equals(result)) {
					return;
				}
				Message msg = handler.obtainMessage();
				msg.what = 17;
				msg.obj = result;
				handler.sendMessage(msg);
			}
		});
	}
	public void getTiziDetail() {
		ThreadPool.threadPool(new Runnable() {

			@Override
			public void run() {
				String url = HttpUrls.SHEQU_TUISHOU_TIEZI_URL;
				// Asks for 10 posts per page; the handler compares the returned count with this
				// size to decide whether more pages may exist.
				String jason="bgUserId="+BguserId+"&page="+page+"&pageNumber="+10;
				Log.i("TEST", "jason-=-=>" + jason);
				String result = HttpUtils.sendGet(url,  jason,"","2");
				Log.i("TEST", "推手帖子返回信息-=-=>" + result);
				// An empty reply is posted as an empty message, which the handler takes as a failure.
				if (result == null || "".equals(result)) {
					handler.sendEmptyMessage(18);
					return;
				}
				Message msg = handler.obtainMessage();
				msg.what = 18;
				msg.obj = result;
				handler.sendMessage(msg);
			}
		});
	}
	public void getDingYue() {
		ThreadPool.threadPool(new Runnable() {

			@Override
			public void run() {
				String url = HttpUrls.SHEQU_TUISHOU_DINGYUE_URL;
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("BguserId",BguserId));
				params.add(new BasicNameValuePair("userId", SaveUtils.getLoginCid(Commu_PersonDetailActivity.this)));
				// Subscribing is a POST carrying the poster and viewer ids.
				String result = HttpUtils.getPost_ZG(url, params);
				Log.i("TEST", "订阅返回信息-=-=>" + result);
				if (result == null || "".equals(result)) {
					return;
				}
				Message msg = handler.obtainMessage();
				msg.what = 19;
				msg.obj = result;
				handler.sendMessage(msg);
			}
		});
	}
	public void CancelgetDingYue() {
		ThreadPool.threadPool(new Runnable() {
			@Override
			public void run() {
				String url = HttpUrls.SHEQU_TUISHOU_DINGYUE_URL;
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("BguserId",BguserId));
				params.add(new BasicNameValuePair("userId", SaveUtils.getLoginCid(Commu_PersonDetailActivity.this)));
				// Cancelling sends the same pair of ids to the same URL as a DELETE.
				String result = HttpUtils.getDelete_ZG(url, params);
				Log.i("TEST", "取消订阅返回信息-=-=>" + result);
				if (result == null || "".equals(result)) {
					return;
				}
				Message msg = handler.obtainMessage();
				msg.what = 20;
				msg.obj = result;
				handler.sendMessage(msg);
			}
		});
	}
	/**
	 * Created on the activity's thread, so replies sent from pool threads are handled on the UI
	 * thread. Every case reads the reply's code and treats anything other than "200" as a network
	 * error.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String result = (String) msg.obj;
			String code = MyUtils.IsNetSuccess(result);
			switch (msg.what) {
			case 17:
				if ("200".equals(code)) {
					sheQu_Tuishou_Bean=JsonPara.getTuishou(result);
					ImageLoader.getInstance().displayImage(sheQu_Tuishou_Bean.getC_HeadUrl(), iv_pic,MyApplication.getInstance().getRoundOptions());
					tv_name.setText(sheQu_Tuishou_Bean.getC_NeekName());
					tv_title.setText(sheQu_Tuishou_Bean.getC_NeekName());
					// An isDY of "1" shows the green subscribed state; any other value shows the
					// red subscribe button.
					if(sheQu_Tuishou_Bean.getIsDY().equals("1")){
						btn_dingyue.setBackgroundResource(R.drawable.biankuang_btn_green);
						btn_dingyue.setText("订阅成功");
					}else{
						btn_dingyue.setBackgroundResource(R.drawable.biankuang_btn_red);
						btn_dingyue.setText("订阅");
					}
				} else {
					MyUtils.ShowToast(Commu_PersonDetailActivity.this, "请检查网络连接");
				}
				break;
			case 18:								
				if ("200".equals(code)) {
					if (isFresh) {
						list_tiezi.clear();
						// Each getTTiezi call parses the reply again. A null list returns here
						// before stopRefresh is called.
						if (JsonPara.getTTiezi(result) == null) {
							Log.i("TEST", "返回数据list为空");
							return;
						}
						// More than 9 items means a full page of 10, so another page may exist: 10
						// items enable load-more, and 7 leave it off.
						if(JsonPara.getTTiezi(result).size()>9){
							lv_tiezi.setPullLoadEnable(true);									
						}
						list_tiezi.addAll(JsonPara.getTTiezi(result));
						adapter.notifyDataSetChanged();
						lv_tiezi.stopRefresh();
					}else {
						if (JsonPara.getTTiezi(result) == null) {
							Log.i("TEST", "返回数据list为空");
							lv_tiezi.stopLoadMore();
							return;
						}
						list_tiezi.addAll(JsonPara.getTTiezi(result));
						adapter.notifyDataSetChanged();
						// Load-more is turned off first and turned back on only for a full page,
						// so a short page ends the paging.
						lv_tiezi.setPullLoadEnable(false);									
						if(JsonPara.getTTiezi(result).size()>9){
							lv_tiezi.setPullLoadEnable(true);									
						}
					}
					lv_tiezi.stopLoadMore();
				} else {
					MyUtils.ShowToast(Commu_PersonDetailActivity.this, "请检查网络连接");
					// The failed page is asked for again by the next load-more.
					if (!isFresh) {
						// For example, if page 3 fails, page drops back to 2 and the next
						// onLoadMore asks for page 3 again.
						page--;
					}
					lv_tiezi.stopLoadMore();
				}
				break;
			case 19:
				if ("200".equals(code)) {
					btn_dingyue.setBackgroundResource(R.drawable.biankuang_btn_green);
					btn_dingyue.setText("订阅成功");
					// Updating the flag makes the next tap send a cancel instead of a subscribe.
					sheQu_Tuishou_Bean.setIsDY("1");					
				}else {
					MyUtils.ShowToast(Commu_PersonDetailActivity.this, "请检查网络连接");
				}
				break;
			case 20:
				if ("200".equals(code)) {
					btn_dingyue.setBackgroundResource(R.drawable.biankuang_btn_red);
					btn_dingyue.setText("订阅");
					// Resetting the flag makes the next tap subscribe again.
					sheQu_Tuishou_Bean.setIsDY("0");					
				}else {
					MyUtils.ShowToast(Commu_PersonDetailActivity.this, "请检查网络连接");
				}
				break;
			default:
				break;
			}
		}
	};

	// 适配器
	class TieziAdapter extends BaseAdapter {

		List<SheQu_Tuishou_TieziBean> list;

		public TieziAdapter(List<SheQu_Tuishou_TieziBean> list) {
			super();
			this.list = list;
		}

		@Override
		public int getCount() {
			// Both branches return list.size().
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
			if (convertView == null) {
				// A row is inflated only when there is no view to reuse, and every call rebinds
				// all three fields.
				convertView = LayoutInflater.from(Commu_PersonDetailActivity.this).inflate(R.layout.adapter_tuishou_tiezi, null);
			}
			TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			TextView tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			TextView tv_hot = (TextView) convertView.findViewById(R.id.tv_hot);

			tv_name.setText(list.get(position).getC_ArticleName());
			tv_hot.setText(list.get(position).getC_Hot());
			// timestamp between "(" and "+", e.g. "/Date(1425621742000+0800)/"
			String time=list.get(position).getC_MoOn();
			// In the example, "(" is at index 5 and "+" is at index 19, so substring(6, 19) yields
			// the 13 digits of epoch milliseconds. A value that lacks either marker makes
			// substring or parseLong throw.
			int startIndex=time.indexOf("(");
			int endIndex=time.indexOf("+");
			Long millis=Long.parseLong(time.substring(startIndex+1, endIndex)) ;
			tv_time.setText(MyUtils.getDate2(millis));
			
			return convertView;
		}

	}
	
	@Override
	public void onRefresh() {}
	@Override
	public void onLoadMore() {
		// Switches handler case 18 to append mode and requests the next page; after page 1, this
		// asks for page 2.
		isFresh=false;
		page+=1;
		getTiziDetail();
	}
}
