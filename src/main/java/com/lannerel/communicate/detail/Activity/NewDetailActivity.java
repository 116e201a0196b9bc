/*
 * Shows one community article, chosen by the tagId extra, with its author, like count, a WebView
 * of its HTML page, a paged comment list and a grid of hot goods. Each network call runs on a
 * ThreadPool worker and posts its raw reply to the handler, whose what code picks the branch that
 * parses it with JsonPara and updates the views on the UI thread. The detail reply fills
 * sheQu_detailBean, which the avatar, share, comment and like clicks need first. Comments are
 * paged through page and isFresh: onResume restarts from page 1 and onLoadMore appends the next
 * page. The like toggle sends a POST or a DELETE to the same URL and changes the count and icon
 * only after a 200 reply.
 */
package com.lannerel.communicate.detail.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lannerel.BaseActivity;
import com.lannerel.MyApplication;
import com.lannerel.R;
import com.lannerel.detail.activity.GoodsDetailActivity;
import com.lannerel.detail.activity.LoginActivity;
import com.lannerel.java.Bean.Commu_Comment_Bean;
import com.lannerel.java.Bean.SheQu_detailBean;
import com.lannerel.java.Bean.Shouye_HotBean;
import com.lannerel.selfview.XListView;
import com.lannerel.utils.HttpUrls;
import com.lannerel.utils.HttpUtils;
import com.lannerel.utils.JsonPara;
import com.lannerel.utils.MyUtils;
import com.lannerel.utils.SaveUtils;
import com.lannerel.utils.ThreadPool;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import com.faradaj.blurbehind.BlurBehind;
import com.faradaj.blurbehind.OnBlurCompleteListener;

/**
 * Listens to its own clicks and to the XListView's pulls; only load-more does work, as onRefresh
 * is empty and pull refresh is turned off in initView.
 */
public class NewDetailActivity extends BaseActivity implements
		View.OnClickListener, XListView.IXListViewListener{

	private LinearLayout lin_back;
	private ImageView iv_pic;
	private TextView tv_name;
	private TextView tv_dianzan;
	private LinearLayout ll_share;
	private LinearLayout ll_pinlun;
	private LinearLayout ll_dianzan;
	private ImageView iv_dianzan;
	private RadioButton Tab_goods;
	private RadioButton Tab_comment;
	private WebView wv;
	private RelativeLayout rely_top;
	private XListView lv_comment;
	private CommentAdapter adapter;
	private GridView grid_goods;
	/**
	 * Starts true and only onLoadMore sets it to false. It decides whether case 18 replaces its
	 * list or appends to it.
	 */
	private Boolean isFresh = true;
	/**
	 * Screen width in pixels, read once in onCreate; GoodsAdapter sizes every cell and picture
	 * from it.
	 */
	private int P_width;
	/**
	 * The comment page. Starts at 1; onLoadMore raises it and a failed load-more takes it back.
	 */
	private int page = 1;
	/**
	 * Article id from the launching intent, sent with every request; a missing extra is null,
	 * which string concatenation writes into the query as "null".
	 */
	private String tagId;
	private GoodsAdapter goodsadapter;
	private List<Commu_Comment_Bean> list_comment = new ArrayList<Commu_Comment_Bean>();
	private List<Shouye_HotBean> list_hot = new ArrayList<Shouye_HotBean>();
	private SheQu_detailBean sheQu_detailBean;
	/**
	 * Title bar colour as a string for Color.parseColor; initView replaces it with a stored colour
	 * when one is present.
	 */
	String mColor = "#000000";
	String pColor = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newdetail);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		// Set before initView and the first requests, so it holds the real width before any goods
		// cell is bound.
		P_width = dm.widthPixels;

		tagId = getIntent().getStringExtra("tagId");

		initView();

		// Both requests go to the pool at once, so their replies may arrive in either order; case
		// 17 and case 18 update separate views.
		getDetail();
		getcomment();
		
		
        // A default share image of the app icon; the share click builds its own image from the
        // article instead.
        image = new UMImage(this,R.drawable.ic_icon);

	}

	public void initView() {
		// Stays up until case 17 or case 21 dismisses it.
		progressDialog.show();
		lin_back = (LinearLayout) findViewById(R.id.lin_back);
		lin_back.setOnClickListener(this);
		iv_pic = (ImageView) findViewById(R.id.iv_pic);
		iv_pic.setOnClickListener(this);
		iv_dianzan = (ImageView) findViewById(R.id.iv_dianzan);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_dianzan = (TextView) findViewById(R.id.tv_dianzan);
		ll_share = (LinearLayout) findViewById(R.id.ll_share);
		ll_pinlun = (LinearLayout) findViewById(R.id.ll_pinlun);
		ll_dianzan = (LinearLayout) findViewById(R.id.ll_dianzan);
		Tab_goods = (RadioButton) findViewById(R.id.Tab_goods);
		Tab_comment = (RadioButton) findViewById(R.id.Tab_comment);
		grid_goods = (GridView) findViewById(R.id.grid_goods);
		// The comment tab starts in its checked colour; both tab listeners switch between black
		// for checked and grey for unchecked.
		Tab_comment.setTextColor(Color.parseColor("#000000"));

		ll_share.setOnClickListener(this);
		ll_pinlun.setOnClickListener(this);
		ll_dianzan.setOnClickListener(this);

		wv = (WebView) findViewById(R.id.webview);
		wv.setWebViewClient(new webViewClient());

		wv.getSettings().setJavaScriptEnabled(true);
		wv.setScrollBarStyle(0);// 滚动条风格，为0就是不给滚动条留空间，滚动条覆盖在网页上
		WebSettings webSettings = wv.getSettings();
		webSettings.setAllowFileAccess(true);
		webSettings.setBuiltInZoomControls(true);

		rely_top = (RelativeLayout) findViewById(R.id.rely_top);

		SharedPreferences sp = this
				.getSharedPreferences("test", Context.MODE_PRIVATE);
		// A stored colour replaces the "#000000" default of mColor; StartActivity stores "" at
		// launch, which keeps the default.
		String sy = sp.getString("color", "");
		Log.e("0000传递的颜色", "msg" + sy);
		if (!TextUtils.isEmpty(sy)) {
			pColor = sy;
			mColor = pColor;
		}
		// A stored value must be a colour string that Color.parseColor accepts, such as "#RRGGBB",
		// or this call throws IllegalArgumentException.
		rely_top.setBackgroundColor(Color.parseColor(mColor));

		lv_comment = (XListView) findViewById(R.id.lv_comment);
		lv_comment.setXListViewListener(this);
		// Only load-more is on, so pulling up the list calls onLoadMore.
		lv_comment.setPullLoadEnable(true);
		lv_comment.setPullRefreshEnable(false);
		lv_comment.setFocusable(false);
		adapter = new CommentAdapter(list_comment);
		lv_comment.setAdapter(adapter);

		goodsadapter = new GoodsAdapter(list_hot);
		grid_goods.setAdapter(goodsadapter);

		grid_goods.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				Intent intent = new Intent(NewDetailActivity.this,
						GoodsDetailActivity.class);
				// A tap on a good with no C_ID opens nothing.
				if (list_hot.get(position).getC_ID() != null) {
					intent.putExtra("C_GoodId", list_hot.get(position)
							.getC_ID());
					startActivity(intent);
				}
			}
		});

		// Checked shows the comment list with black text; unchecked hides it with grey text.
		Tab_comment
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							Tab_comment.setTextColor(Color.parseColor("#000000"));
							lv_comment.setVisibility(View.VISIBLE);
						} else {
							Tab_comment.setTextColor(Color.parseColor("#B6B6B6"));
							lv_comment.setVisibility(View.GONE);
						}
					}
				});

		Tab_goods.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					Tab_goods.setTextColor(Color.parseColor("#000000"));
					grid_goods.setVisibility(View.VISIBLE);
					// Hot goods are fetched again each time this tab becomes checked.
					getSgoods_Hot();
				} else {
					Tab_goods.setTextColor(Color.parseColor("#B6B6B6"));
					grid_goods.setVisibility(View.GONE);
				}
			}
		});

	}

	@Override
	public void onClick(View v) {
		Intent intent;
		// The avatar, share, comment and like branches read sheQu_detailBean, which is set only
		// when case 17 gets a 200 response; until then they do nothing.
		switch (v.getId()) {
		case R.id.lin_back:
			this.finish();
			break;

		case R.id.iv_pic:
			if (sheQu_detailBean == null) {
				break;
			}
			intent = new Intent(this, Commu_PersonDetailActivity.class);
			intent.putExtra("BguserId", sheQu_detailBean.getUser_ID());
			startActivity(intent);
			break;

		case R.id.ll_share:
			if (sheQu_detailBean == null) {
				break;
			}
			// The share card uses the article's picture, its name as both text and title, and its
			// HTML URL as the link target.
			UMImage image = new UMImage(this,sheQu_detailBean.getC_ImageUrl());
			SHARE_MEDIA[] displaylist = new SHARE_MEDIA[]{
	                SHARE_MEDIA.SINA,SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE,
	                SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE,
	        };
			
			new ShareAction(this).setDisplayList(displaylist)
			.withText(sheQu_detailBean.getC_ArticleName())
			.withTitle(sheQu_detailBean.getC_ArticleName())
			.withTargetUrl(sheQu_detailBean.getC_HTML_URL())
			.withMedia(image)
			.setListenerList(umShareListener).open();
			break;

		case R.id.ll_pinlun:

			// Writing a comment needs a saved login id; without one the screen is blurred first
			// and LoginActivity opens with no animation once the blur completes.
			if (MyUtils.HasString(SaveUtils.getLoginCid(this))) {
				if (sheQu_detailBean == null) {
					break;
				}
				intent = new Intent(this, Commu_CommentActivity.class);
				// Commu_CommentActivity gets the article id and name; when the user comes back,
				// onResume reloads page 1 of the comments.
				intent.putExtra("ArticleId", tagId);
				intent.putExtra("name", sheQu_detailBean.getC_ArticleName());
				startActivity(intent);
			}else {
				BlurBehind.getInstance().execute(NewDetailActivity.this, new OnBlurCompleteListener() {
		            @Override
		            public void onBlurComplete() {
		                Intent intent = new Intent(NewDetailActivity.this,LoginActivity.class);
		                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		                startActivity(intent);
		            }
		        });
			}

			break;

		case R.id.ll_dianzan:
			// The same login test written out: a null or empty id opens LoginActivity directly,
			// with no blur.
			if (SaveUtils.getLoginCid(NewDetailActivity.this) != null
					&& !"".equals(SaveUtils.getLoginCid(NewDetailActivity.this))) {
				Log.i("TEST", "111-=-=>"
						+ SaveUtils.getLoginCid(NewDetailActivity.this));
				if (sheQu_detailBean == null) {
					break;
				}
				// C_IsDZ "1" means the user already likes the article, so a tap unlikes it; any
				// other value likes it.
				if (sheQu_detailBean.getC_IsDZ().equals("1")) {
					CancelgetDianzan();
				} else {
					getDianzan();
				}
			} else {
				intent = new Intent(NewDetailActivity.this,
						LoginActivity.class);
				startActivity(intent);
			}

			break;

		default:
			break;
		}
	}

	/**
	 * Created on the main thread, so handleMessage runs on the UI thread. Worker runnables post
	 * their results, tagged 17 detail, 18 comments, 19 like, 20 unlike and 21 hot goods; an empty
	 * reply is posted only for 17 and 18, as an empty message, which takes their failure path.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			String result = (String) msg.obj;
			// Every case below compares this code with "200" to choose its success or failure
			// path.
			String code = MyUtils.IsNetSuccess(result);
			switch (msg.what) {
			case 17:
				if ("200".equals(code)) {
					sheQu_detailBean = JsonPara.getSQdetail(result);

					ImageLoader.getInstance().displayImage(
							sheQu_detailBean.getC_HeadUrl(), iv_pic,
							MyApplication.getInstance().getRoundOptions());
					// The article body is the page at C_HTML_URL, rendered by the WebView rather
					// than parsed here.
					wv.loadUrl(sheQu_detailBean.getC_HTML_URL());
					tv_name.setText(sheQu_detailBean.getC_NeekName());
					// Cases 19 and 20 later parse this text as an int and write back the count
					// plus or minus one, so the shown text is the running count.
					tv_dianzan.setText(sheQu_detailBean.getC_DZCount());
					// quantou_2 marks a liked article and quantou_1 an unliked one, matching the
					// icons cases 19 and 20 set.
					if (sheQu_detailBean.getC_IsDZ().equals("1")) {
						iv_dianzan.setImageResource(R.drawable.quantou_2);
					} else {
						iv_dianzan.setImageResource(R.drawable.quantou_1);
					}
				} else {
					MyUtils.ShowToast(NewDetailActivity.this, "请检查网络连接");
				}
				// Any reply, an empty one too, takes down the dialog shown in initView.
				progressDialog.dismiss();
				break;

			// 文章评论
			case 18:
				if ("200".equals(code)) {

					// isFresh true means a page-1 load from onCreate or onResume, so the list is
					// cleared first and an empty reply leaves it empty.
					if (isFresh) {
						list_comment.clear();
						if (JsonPara.getcom(result) == null) {
							// 一条评论都没有
							Log.i("TEST", "返回数据list为空");
							adapter.notifyDataSetChanged();
							break;
						} else {
							
							list_comment.addAll(JsonPara.getcom(result));
							adapter.notifyDataSetChanged();
						}

					} else {
						// A load-more reply with no comments only stops the footer spinner; page
						// stays raised and paging stays on, so the next pull asks for the page
						// after it.
						if (JsonPara.getcom(result) == null) {
							Log.i("TEST", "返回数据list为空");
							lv_comment.stopLoadMore();
							break;
						} else {
							
							list_comment.addAll(JsonPara.getcom(result));
							adapter.notifyDataSetChanged();
							// Paging stays on only if this page held more than one comment: with
							// pageNumber 2, a full page of 2 keeps it on and a page of 1 turns it
							// off.
							lv_comment.setPullLoadEnable(false);
							if (JsonPara.getcom(result).size() > 1) {
								lv_comment.setPullLoadEnable(true);
							}
						}
					}
					// Ends the footer spinner whether the reply appended or replaced the list.
					lv_comment.stopLoadMore();

				} else {
					MyUtils.ShowToast(NewDetailActivity.this, "请检查网络连接");
					// The failed page is asked for again by the next load-more.
					if (!isFresh) {
						page--;
					}
					lv_comment.stopLoadMore();
				}

				break;

			// 点赞
			case 19:
				if ("200".equals(code)) {
					// The count comes from the shown text, not the bean: "12" becomes "13".
					tv_dianzan.setText((Integer.parseInt(tv_dianzan.getText()
							.toString()) + 1)
							+ "");
					iv_dianzan.setImageResource(R.drawable.quantou_2);
					// The bean flag changes too, so the next tap on the like button sends the
					// DELETE instead.
					sheQu_detailBean.setC_IsDZ("1");
				} else {
					MyUtils.ShowToast(NewDetailActivity.this, "请检查网络连接");
				}
				break;

			case 20:
				if ("200".equals(code)) {
					// Example: "13" becomes "12", with the icon and flag set back to unliked.
					tv_dianzan.setText((Integer.parseInt(tv_dianzan.getText()
							.toString()) - 1)
							+ "");
					iv_dianzan.setImageResource(R.drawable.quantou_1);
					sheQu_detailBean.setC_IsDZ("0");
				} else {
					MyUtils.ShowToast(NewDetailActivity.this, "请检查网络连接");
				}
				break;

			// 详情类热门商品接口
			case 21:
				// Dismissed before the code check, so a non-200 reply also takes the dialog down,
				// with no toast in this case.
				progressDialog.dismiss();
				if ("200".equals(code)) {
					// The goods come in one page, so each reply replaces the list.
					list_hot.clear();
					if (JsonPara.gethot(result) == null) {
						Log.i("TEST", "返回数据list为空");
						goodsadapter.notifyDataSetChanged();
					} else {
						list_hot.addAll(JsonPara.gethot(result));
						goodsadapter.notifyDataSetChanged();
						Log.i("TEST",
								"NewDetailActivity==>list-=->"
										+ list_hot.size());
					}

				}
				break;

			}
		};
	};

	// 获取社区详情
	public void getDetail() {

		ThreadPool.threadPool(new Runnable() {

			@Override
			public void run() {
				String url = HttpUrls.SHEQU_DETAIL_URL;
				String jason = "articleId=" + tagId + "&userId="
						+ SaveUtils.getLoginCid(NewDetailActivity.this);
				Log.i("TEST", "jason-=-=>" + jason);
				String result = HttpUtils.sendGet(url, jason, "", "2");
				Log.i("TEST", "社区详情返回信息-=-=>" + result);
				if (result != null && !"".equals(result)) {
					Message msg = handler.obtainMessage();
					msg.what = 17;
					msg.obj = result;
					handler.sendMessage(msg);
				} else {
					handler.sendEmptyMessage(17);
				}
			}
		});
	}
	
	
	
	// 详情类热门商品接口
		public void getSgoods_Hot() {
			// Runs through ThreadPool.singthread, unlike the other requests; a null or empty reply
			// posts nothing, so the grid keeps the goods it already shows.
			ThreadPool.singthread(new Runnable() {

				@Override
				public void run() {
					String url = HttpUrls.NewDeatil_HOTGOOD_URL;
					// The first ten hot goods; the comments' page is not theirs.
					String json = "articleId=" + tagId + "&page=1"
							+ "&pageNumber=10";
					String result = HttpUtils.sendGet(url, json, "", "2");
					Log.i("TEST", "json-=--=->" + json);
					Log.i("TEST", "NewDetailActivity热门品牌返回的信息-=--=->" + result);
					if (result != null && !"".equals(result)) {
						Message msg = handler.obtainMessage();
						msg.what = 21;
						msg.obj = result;
						handler.sendMessage(msg);
					}
				}
			});

		}

	// 获取文章评论
	public void getcomment() {
		ThreadPool.threadPool(new Runnable() {

			@Override
			public void run() {
				String url = HttpUrls.SHEQU_COMMENT_URL;
				// Two comments per page; page is read when the runnable runs, so it reflects any
				// change made before the worker starts.
				String jason = "ArticleId=" + tagId + "&page=" + page
						+ "&pageNumber=2";
				Log.i("TEST", "jason-=-=>" + jason);
				String result = HttpUtils.sendGet(url, jason, "", "2");
				Log.i("TEST", "社区评论返回信息-=-=>" + result);
				if (result != null && !"".equals(result)) {
					Message msg = handler.obtainMessage();
					msg.what = 18;
					msg.obj = result;
					handler.sendMessage(msg);
				} else {
					handler.sendEmptyMessage(18);
				}
			}
		});
	}

	// 获取点赞
	public void getDianzan() {

		ThreadPool.threadPool(new Runnable() {

			@Override
			public void run() {
				String url = HttpUrls.SHEQUDIANZAN_URL;
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				// Sent as form pairs by POST; CancelgetDianzan sends the same pairs by DELETE to
				// the same URL.
				params.add(new BasicNameValuePair("ArticleId", tagId));
				params.add(new BasicNameValuePair("userId", SaveUtils
						.getLoginCid(NewDetailActivity.this)));
				String result = HttpUtils.getPost_ZG(url, params);
				Log.i("TEST", "点赞返回信息-=-=>" + result);
				// A null or empty reply posts nothing, so the count and icon stay as they were and
				// no toast appears.
				if (result != null && !"".equals(result)) {
					Message msg = handler.obtainMessage();
					msg.what = 19;
					msg.obj = result;
					handler.sendMessage(msg);
				}
			}
		});
	}

	// 取消点赞
	public void CancelgetDianzan() {

		ThreadPool.threadPool(new Runnable() {

			@Override
			public void run() {
				String url = HttpUrls.SHEQUDIANZAN_URL;
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("ArticleId", tagId));
				params.add(new BasicNameValuePair("userId", SaveUtils
						.getLoginCid(NewDetailActivity.this)));
				// The DELETE twin of getDianzan; its reply is handled by case 20.
				String result = HttpUtils.getDelete_ZG(url, params);
				Log.i("TEST", "取消点赞返回信息-=-=>" + result);
				if (result != null && !"".equals(result)) {
					Message msg = handler.obtainMessage();
					msg.what = 20;
					msg.obj = result;
					handler.sendMessage(msg);
				}
			}
		});
	}

	/**
	 * Holds list_comment itself, so the changes case 18 makes show after notifyDataSetChanged.
	 */
	class CommentAdapter extends BaseAdapter {

		List<Commu_Comment_Bean> list;

		public CommentAdapter(List<Commu_Comment_Bean> list) {
			this.list = list;
		}

		@Override
		public int getCount() {
			// Both branches give list.size().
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
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			// A recycled row is reused and all three texts are rewritten for the new position.
			if (convertView == null) {
				convertView = LayoutInflater.from(NewDetailActivity.this)
						.inflate(R.layout.adapter_comu_comment2, null);
			}

			TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			TextView tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			TextView tv_time = (TextView) convertView.findViewById(R.id.tv_time);

			tv_name.setText(list.get(position).getC_NeekName());
			tv_content.setText(list.get(position).getC_Content());

			// C_CrOn must hold a "(" before a "+": the digits between them are read as
			// milliseconds, so "x(1000+0800)" gives 1000. With no "+", indexOf returns -1 and
			// substring throws, and non-digits make parseLong throw NumberFormatException.
			String time = list.get(position).getC_CrOn();

			int startIndex = time.indexOf("(");
			int endIndex = time.indexOf("+");

			Long millis = Long.parseLong(time.substring(startIndex + 1, endIndex));

			tv_time.setText(MyUtils.getDate2(millis));

			return convertView;
		}

	}

	/**
	 * Holds list_hot itself, filled by case 21; each cell shows the main picture, a nested grid of
	 * tag pictures, the name and both prices.
	 */
	class GoodsAdapter extends BaseAdapter {

		List<Shouye_HotBean> list_hot;

		public GoodsAdapter(List<Shouye_HotBean> list_hot) {
			this.list_hot = list_hot;
		}

		@Override
		public int getCount() {
			return list_hot.size() == 0 ? 0 : list_hot.size();
		}

		@Override
		public Object getItem(int position) {
			return list_hot.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(NewDetailActivity.this)
						.inflate(R.layout.dadpter_goodsactivity, null);
			}

			ImageView iv_pic = (ImageView) convertView
					.findViewById(R.id.iv_pic);
			TextView tv_good_name = (TextView) convertView
					.findViewById(R.id.tv_good_name);
			TextView tv_now_price = (TextView) convertView
					.findViewById(R.id.tv_now_price);
			TextView tv_old_price = (TextView) convertView
					.findViewById(R.id.tv_old_price);
			GridView lin_gridview = (GridView) convertView
					.findViewById(R.id.lin_gridview);

			ViewGroup.LayoutParams params = lin_gridview.getLayoutParams();
			// The nested grid and the main picture below both get half the screen width less 20
			// pixels, 1.3 times as tall: on a 1080 pixel screen, 520 by 676.
			params.width = P_width / 2 - 20;
			params.height = (int) ((P_width / 2 - 20) * 1.3);
			lin_gridview.setLayoutParams(params);

			// A new GoodsImageAdapter is built on each bind, over this good's array of tag image
			// URLs.
			GoodsImageAdapter adapter = new GoodsImageAdapter(list_hot.get(position).getTagImgUrls());
			lin_gridview.setAdapter(adapter);

			tv_good_name.setText(list_hot.get(position).getC_GoodName());

			ViewGroup.LayoutParams params_image = iv_pic.getLayoutParams();
			params_image.width = P_width / 2 - 20;
			params_image.height = (int) ((P_width / 2 - 20) * 1.3);
			iv_pic.setLayoutParams(params_image);

			ImageLoader.getInstance().displayImage(
					list_hot.get(position).getC_ImgUrl(), iv_pic,
					MyApplication.getInstance().getSimpleOptions());

			tv_now_price.setText("¥ " + list_hot.get(position)
					.getC_Price());

			// The strike-through flag goes on with every bind, including recycled cells.
			tv_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

			// The struck-through old price is set only when one is present.
			if (list_hot.get(position).getC_DiscountPrice() != null) {
				tv_old_price.setText("¥ " + list_hot.get(position).getC_DiscountPrice());
			}
			return convertView;
		}

	}
	
	// 商品的图集
	class GoodsImageAdapter extends BaseAdapter {

		/**
		 * URLs of one good's tag pictures; getCount returns the array's length as it stands.
		 */
		String[] list;

		public GoodsImageAdapter(String[] list) {
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.length;
		}

		@Override
		public Object getItem(int position) {
			return list[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(
						NewDetailActivity.this).inflate(R.layout.adapter_image, null);
			}
			ImageView iv_pic = (ImageView) convertView.findViewById(R.id.iv_pic);

			// One cell per tag picture of this good.
			ImageLoader.getInstance().displayImage(list[position], iv_pic,
					MyApplication.getInstance().getSimpleOptions());
			return convertView;
		}

	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {
		// Set before getcomment so case 18 appends; the increment runs first, so from page 1 the
		// request asks for page=2.
		isFresh = false;
		page++;
		getcomment();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs right after onCreate, so comments are requested twice on first open.
		// It also refetches after returning from the comment screen: from page 1, so the later
		// response replaces the list and shows the new comment, with paging on again.
		isFresh = true;
		page = 1;
		lv_comment.setPullLoadEnable(true);
		getcomment();

	}
	
	
	UMImage image;
	/**
	 * Each callback only shows a short toast naming the platform and the outcome.
	 */
	private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(NewDetailActivity.this,platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(NewDetailActivity.this,platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(NewDetailActivity.this,platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands every activity result to the Umeng share API, so share flows opened by ShareAction
        // can complete and report to umShareListener.
        UMShareAPI.get( this ).onActivityResult( requestCode, resultCode, data);
    }
	
}
