/*
 * Shows one product, using the goods id from the launching intent. getGoods fetches the product on
 * a pool thread and posts the reply to handler. On the main thread, handler fills the banner,
 * name, prices, favourite state and H5 page, then starts the comment fetch. Favourite toggling,
 * the add-to-cart or buy-now dialog and sharing all read goodmodellist entry 0. They therefore
 * work only after message 17 has arrived with code "200". Quantity (Count) and the chosen colour
 * and size codes live in fields shared between the dialog, its two adapters and AddToCar.
 */
package com.lannerel.detail.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evvador.adapter.CommentAdapter;
import com.evvador.adapter.GoodsDetail_PosterAdapter;
import com.evvador.adapter.PosterControl;
import com.evvador.interfaces.OnRecyclerViewItemClickListener;
import com.lannerel.BaseActivity;
import com.lannerel.MyApplication;
import com.lannerel.R;
import com.lannerel.fragment.ShopCarActivity;
import com.lannerel.java.Bean.Goods_Data_Detail_Bean;
import com.lannerel.java.Bean.Goods_Detail_Bean;
import com.lannerel.java.Bean.Goods_Detail_Shop_Bean;
import com.lannerel.java.Bean.Goods_Detail_Shop_Zi_Bean;
import com.lannerel.java.Bean.PayBean;
import com.lannerel.java.Bean.Pay_SureOrderBean;
import com.lannerel.order.Bean.GoodComent_Bean;
import com.lannerel.selfview.ChildViewPager;
import com.lannerel.selfview.MyListView;
import com.lannerel.selfview.SpaceItemDecoration;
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

import org.json.JSONException;
import org.json.JSONObject;

import com.faradaj.blurbehind.BlurBehind;
import com.faradaj.blurbehind.OnBlurCompleteListener;

/**商品详情
 * 
 *
 */
public class GoodsDetailActivity extends BaseActivity implements View.OnClickListener {
	private ChildViewPager viewpager_advertise;
	private TextView tv_title, tv_good_name, tv_now_price, tv_old_price, tv_good_hot;
	private ImageView iv_shopcar, iv_shoucang, iv_share, iv_comment;
	private LinearLayout linear_pointers, lin_back, lin_share;
	private Button btn_add_car;
	private PosterControl posterControl;
	private LinearLayout ll_comment;
	private String C_GoodId;// 商品ID
	/**
	 * Set only by the colour list's click handler, and sent as "yanse" by AddToCar when non-null.
	 */
	private String c_TagCode;// 颜色标识
	/**
	 * Set only by the size list's click handler, and sent as "chima" by AddToCar when non-null.
	 */
	private String c_ID;// 尺码标识
	/**
	 * Parsed from the detail reply in handler case 17; null until then.
	 */
	private Goods_Data_Detail_Bean bean = null;
	private ColorAdapter colorAdapter;
	private ChicunAdapter chicunAdapter;
	private List<String> list_adapter_color = new ArrayList<String>();
	private List<String> list_adapter_chicun = new ArrayList<String>();
	/**
	 * Assigned from taglist in case 17. A list left null makes showdialog remove its row from the
	 * dialog.
	 */
	private List<Goods_Detail_Shop_Zi_Bean> list_color, list_chicun;
	private WebView webview;
	/**
	 * Screen width in pixels. It sizes the 4:3 banner in addPoster and the notice image under the
	 * consultation tab.
	 */
	int P_width;
	/**
	 * Null until case 17 succeeds. Every later use reads only element 0.
	 */
	private List<Goods_Detail_Bean> goodmodellist;
	private List<Goods_Detail_Shop_Bean> taglist;
	/**
	 * Quantity for the cart dialog. It is never reset, so reopening the dialog shows the last
	 * chosen number.
	 */
	private int Count = 1;
	/**
	 * Holds the most recently built dialog, which handler cases 18 and 19 dismiss.
	 */
	AlertDialog alertDialog;
	/**
	 * These two lists and the two beans below are reused on every buy-now tap. They are cleared
	 * and refilled, then handed to MyApplication.
	 */
	private List<Pay_SureOrderBean> list_sure_order = new ArrayList<Pay_SureOrderBean>();
	private List<PayBean> list_pay = new ArrayList<PayBean>();
	Pay_SureOrderBean pay_SureOrderBean = new Pay_SureOrderBean();
	PayBean payBean = new PayBean();
	private RadioButton Tab_zixun;
	private RadioButton Tab_comment;
	private MyListView lv_comment;
	List<GoodComent_Bean> list_com = new ArrayList<GoodComent_Bean>();
	private CommentAdapter adapter;
	private TextView tv_more;
	private RelativeLayout rely_top;
	String mColor = "#000000";
	String pColor = null;
	/**
	 * Reports each share outcome with a toast naming the platform.
	 */
	private UMShareListener umShareListener = new UMShareListener() {
		@Override
		public void onResult(SHARE_MEDIA platform) {
			Toast.makeText(GoodsDetailActivity.this, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			Toast.makeText(GoodsDetailActivity.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			Toast.makeText(GoodsDetailActivity.this, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
		}
	};
	/**
	 * Notice image URL and its height, both read from SaveUtils in onCreate. The height is a
	 * percentage of the screen width.
	 */
	private String xuzhiUrl;
	private String xuzhiHeight;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Ordering matters here. The id, notice values and P_width must be set before initView and
		// getGoods use them. initView must find the views before any handler message can write to
		// them.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product);
		C_GoodId = getIntent().getStringExtra("C_GoodId");
		xuzhiUrl = SaveUtils.getxuzhiUrl(this);
		xuzhiHeight = SaveUtils.getXuzhiHeight(this);
		Log.i("TEST", "C_GoodId-=-=->" + C_GoodId);
		WindowManager wm = this.getWindowManager();
		P_width = wm.getDefaultDisplay().getWidth();
		initView();
		getGoods();
		// This replaces the listener initView set on lin_share, so share taps come here and not to
		// onClick.
		lin_share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String shareUrl = SaveUtils.getShareUrl(GoodsDetailActivity.this);
				// Uses goodmodellist entry 0, so sharing needs the detail reply to have arrived.
				UMImage image = new UMImage(GoodsDetailActivity.this, goodmodellist.get(0).getC_ImgUrl());
				SHARE_MEDIA[] displaylist = new SHARE_MEDIA[] { SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE };
				// Offers WeChat and WeChat Moments only. The target link is the saved share URL
				// prefix followed by the goods C_ID.
				new ShareAction(GoodsDetailActivity.this).setDisplayList(displaylist)
						.withText(goodmodellist.get(0).getC_GoodName()).withTitle(goodmodellist.get(0).getC_GoodName())
						.withTargetUrl(shareUrl + goodmodellist.get(0).getC_ID()).withMedia(image)
						.setListenerList(umShareListener).open();
			}
		});
	}

	// 初始化视图
	public void initView() {
		// 购物车
		iv_shopcar = (ImageView) findViewById(R.id.iv_shopcar);
		// Looks up each view and wires its clicks to onClick, except where anonymous listeners are
		// set.
		iv_shopcar.setOnClickListener(this);
		// 浏览商品详情
		progressDialog.show();
		// The progress dialog opened just above stays up until handler case 17 receives code
		// "200".
		webview = (WebView) findViewById(R.id.webview);
		// JavaScript is enabled for the H5 detail page that case 17 loads into this view.
		webview.getSettings().setJavaScriptEnabled(true); // 设置运行JavaScript
		webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY); // 设置滚动条的样式
		// 缩放操作
		WebSettings webSettings = webview.getSettings(); // 得到WebSetting对象
		webSettings.setAllowFileAccess(true); // 设置可以访问文件
		webSettings.setBuiltInZoomControls(true); // 启动缩放按钮
		// 收藏按钮
		iv_shoucang = (ImageView) findViewById(R.id.iv_shoucang);
		iv_shoucang.setOnClickListener(this);
		// 返回
		lin_back = (LinearLayout) findViewById(R.id.lin_back);
		lin_back.setOnClickListener(this);
		// 分享
		lin_share = (LinearLayout) findViewById(R.id.lin_share);
		// Overridden later by the share listener set in onCreate.
		lin_share.setOnClickListener(this);
		
		// 选项卡
		Tab_zixun = (RadioButton) findViewById(R.id.Tab_zixun);
		Tab_comment = (RadioButton) findViewById(R.id.Tab_comment);
		// 评论
		lv_comment = (MyListView) findViewById(R.id.lv_comment);
		// The footer is inflated against lv_comment so its layout params resolve, but it is not
		// attached. addFooterView attaches it.
		View footView = LayoutInflater.from(this).inflate(R.layout.listview_footer, lv_comment, false);
		lv_comment.addFooterView(footView);
		tv_more = (TextView) footView.findViewById(R.id.tv_more);
		tv_more.setOnClickListener(this);
		iv_comment = (ImageView) findViewById(R.id.iv_comment);
		// The comment tab starts black, the colour its listener uses for the checked state.
		Tab_comment.setTextColor(Color.parseColor("#000000"));
		rely_top = (RelativeLayout) findViewById(R.id.rely_top);
		SharedPreferences msp = getSharedPreferences("test", Context.MODE_PRIVATE);
		String sy = msp.getString("color", "");
		Log.e("0000传递的颜色", "msg" + sy);
		// The header colour comes from preference file "test", key "color"; black while it is
		// empty.
		pColor = TextUtils.isEmpty(sy) ? "#000000" : sy;
		mColor = pColor;
		rely_top.setBackgroundColor(Color.parseColor(mColor));
		adapter = new CommentAdapter(this, list_com);
		lv_comment.setAdapter(adapter);

		// Checking the comment tab shows the comment list; unchecking hides it and greys the
		// label.
		Tab_comment.setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					Tab_comment.setTextColor(Color.parseColor("#000000"));
					lv_comment.setVisibility(View.VISIBLE);
				} else {
					Tab_comment.setTextColor(Color.parseColor("#B6B6B6"));
					lv_comment.setVisibility(View.GONE);
				}
			}
		});
		// 商品详情
		Tab_zixun.setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// The consultation tab shows the notice image at full screen width. Its height is
				// P_width * xuzhiHeight / 100; for example, a width of 1080 and a height of "50"
				// give 540. parseInt throws NumberFormatException if the saved height is not an
				// integer.
				if (isChecked) {
					Tab_zixun.setTextColor(Color.parseColor("#000000"));
					iv_comment.setVisibility(View.VISIBLE);
					// Copies the image's current params with zero margins before converting them
					// to LinearLayout params.
					ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(iv_comment.getLayoutParams());
					margin.setMargins(0, 0, 0, 0);
					LinearLayout.LayoutParams iv_Params = new LinearLayout.LayoutParams(margin);
					iv_Params.height = (P_width * Integer.parseInt(xuzhiHeight)) / 100;
					iv_Params.width = P_width;
					Log.i("TEST", iv_Params.width + "-------------iv_Params.height" + "---------------" + P_width);
					iv_comment.setLayoutParams(iv_Params);
					ImageLoader.getInstance().displayImage(xuzhiUrl, iv_comment,
							MyApplication.getInstance().getSimpleOptions());
				} else {
					Tab_zixun.setTextColor(Color.parseColor("#B6B6B6"));
					iv_comment.setVisibility(View.GONE);
				}
			}
		});

		// 标题
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("商品详情");
		iv_share = (ImageView) findViewById(R.id.iv_share);
		iv_share.setVisibility(View.VISIBLE);
		// 商品名称
		tv_good_name = (TextView) findViewById(R.id.tv_good_name);
		// 现价
		tv_now_price = (TextView) findViewById(R.id.tv_now_price);
		// 原价（删除线）
		tv_old_price = (TextView) findViewById(R.id.tv_old_price);
		// 点赞★
		tv_good_hot = (TextView) findViewById(R.id.tv_good_hot);
		// 轮播图标
		linear_pointers = (LinearLayout) findViewById(R.id.linear_pointers);
		// 加入购物车
		btn_add_car = (Button) findViewById(R.id.btn_add_car);
		btn_add_car.setOnClickListener(this);
		// 轮播图
		viewpager_advertise = (ChildViewPager) findViewById(R.id.viewpager_advertise);
		// A single tap on the banner does nothing.
		viewpager_advertise.setOnSingleTouchListener(new ChildViewPager.OnSingleTouchListener() {

			@Override
			public void onSingleTouch() {

			}
		});
	}

	@Override
	public void onClick(View v) {
		// Each action except back and more comments first checks for a saved login id. Without
		// one, the screen is blurred and LoginActivity is started with no animation.
		switch (v.getId()) {
		case R.id.iv_shoucang:// 收藏
		{
			String C_UserId = SaveUtils.getLoginCid(this);
			if (!MyUtils.HasString(C_UserId)) {// 登录判断
				BlurBehind.getInstance().execute(this, new OnBlurCompleteListener() {
					@Override
					public void onBlurComplete() {
						Intent intent = new Intent(GoodsDetailActivity.this, LoginActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
						startActivity(intent);
					}
				});
			} else {
				Log.i("TEST", "id==>" + goodmodellist.get(0).getC_CollectionGood());
				// C_CollectionGood "2" means not yet favourited, so it saves; any other non-null
				// value deletes. A null value does nothing. Cases 20 and 21 flip the value so the
				// next tap does the opposite.
				if (goodmodellist.get(0).getC_CollectionGood() != null) {
					if (goodmodellist.get(0).getC_CollectionGood().equals("2")) {
						getShouCang();
					} else {
						getQXShouCang();
					}
				}
			}
		}
			break;
		case R.id.iv_shopcar:// 购物车
			String C_UserId = SaveUtils.getLoginCid(this);
			if (MyUtils.HasString(C_UserId)) {
				// A logged-in user goes straight to the cart screen.
				startActivity(new Intent(this, ShopCarActivity.class));
			} else {
				BlurBehind.getInstance().execute(this, new OnBlurCompleteListener() {
					@Override
					public void onBlurComplete() {
						Intent intent = new Intent(GoodsDetailActivity.this, LoginActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
						startActivity(intent);
					}
				});
			}
			break;
		case R.id.btn_add_car:// 加入购物车
		{
			String C_UserId2 = SaveUtils.getLoginCid(this);
			if (!MyUtils.HasString(C_UserId2)) {// 登录判断
				BlurBehind.getInstance().execute(this, new OnBlurCompleteListener() {
					@Override
					public void onBlurComplete() {
						Intent intent = new Intent(GoodsDetailActivity.this, LoginActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
						startActivity(intent);
					}
				});
			} else {
				// "1" opens the dialog in add-to-cart mode; any other value opens it in buy-now
				// mode.
				showdialog("1");
			}
		}
			break;
		case R.id.tv_more:// 更多评论
		{
			// The comment list screen gets both the goods code and the goods id.
			Intent intent = new Intent(this, CommentActivity.class);
			intent.putExtra("C_GoodCode", goodmodellist.get(0).getC_GoodCode());
			Log.i("TEST", C_GoodId + "------------跳转C_GoodId");
			intent.putExtra("C_GoodID", C_GoodId);
			startActivity(intent);
		}
			break;
		case R.id.lin_back:
			finish();
			break;
		}
	}

	/** 加载广告图片 */
	private void addPoster(String[] list) {
		// Pointers are cleared before the empty check, so dots from an earlier call are removed
		// even when the new list is empty.
		linear_pointers.removeAllViews();
		if (list == null || list.length <= 0) {
			return;
		}
		ViewGroup.LayoutParams params = viewpager_advertise.getLayoutParams();
		// The banner is given a 3:4 width-to-height ratio; for example, a width of 1080 gives a
		// height of 1440.
		params.height = (P_width * 4) / 3;
		params.width = P_width;
		List<ImageView> list_poster = new ArrayList<ImageView>();

		android.widget.RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		for (int i = 0; i < list.length; i++) {
			ImageView imageView = new ImageView(this);
			imageView.setLayoutParams(params2);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			// A null URL still gets an ImageView, so pages and dots stay the same in number.
			if (list[i] != null) {
				ImageLoader.getInstance().displayImage(list[i], imageView);
			}
			list_poster.add(imageView);

		}

		// 指示点
		int len = 16;
		// Dots are 16 px squares with a 20 px left gap. The first dot starts in the selected style
		// to match setCurrentItem(0).
		LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(len, len);
		params3.setMargins(20, 0, 0, 0);// 设置四边留白
		ImageView[] pointers = new ImageView[list_poster.size()];
		for (int i = 0; i < list_poster.size(); i++) {
			ImageView imageView = new ImageView(this);
			imageView.setLayoutParams(params3);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			if (i == 0) {
				imageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_poster_pointer_selected));
			} else {
				imageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_poster_pointer_unselect));
			}
			pointers[i] = imageView;
			linear_pointers.addView(imageView);
		}

		// 连接适配器
		GoodsDetail_PosterAdapter posterAdapter = new GoodsDetail_PosterAdapter(this, list_poster);
		viewpager_advertise.setAdapter(posterAdapter);
		viewpager_advertise.setCurrentItem(0);
		// The old PosterControl is stopped first so that two controllers never drive the same
		// pager.
		if (posterControl != null) {
			posterControl.setThreadStop();
			posterControl = null;
		}
		posterControl = new PosterControl(this, viewpager_advertise, pointers);
	}

	/** 获取商品详情 */
	public void getGoods() {
		// The request runs on the pool thread and sends the goods id and the current login id. A
		// null or empty reply posts nothing, so the progress dialog stays open.
		ThreadPool.threadPool(new Runnable() {
			@Override
			public void run() {
				String url = HttpUrls.PINLEI_GOODS_URL;
				JSONObject json = new JSONObject();
				try {
					json.put("C_GoodId", C_GoodId);
					json.put("C_UserId", SaveUtils.getLoginCid(GoodsDetailActivity.this));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Log.i("TEST", "-=--=->" + json);
				String result = HttpUtils.sendGet(url, json.toString(), "goodid", "1");
				Log.i("TEST", "商品详情返回的信息-=--=->" + result);
				if (result == null || "".equals(result)) {
					return;
				}
				// what 17 routes the reply to the detail branch of handler.
				Message msg = handler.obtainMessage();
				msg.what = 17;
				msg.obj = result;
				handler.sendMessage(msg);
			}
		});
	}

	/**
	 * Created on the main thread, so every reply posted by the pool threads is handled where views
	 * may be touched. Each branch acts only when MyUtils.IsNetSuccess returns "200".
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String result = (String) msg.obj;
			Log.i("TEST", result + "-------------------0x11");
			String code = MyUtils.IsNetSuccess(result);
			switch (msg.what) {
			case 17:// 获取商品详情(0x11)
			{
				if ("200".equals(code)) {
					progressDialog.dismiss();
					bean = JsonPara.getgoosdetail(result);
					// goodmodellist must be set before getGoodsComment runs, because that request
					// reads its entry 0.
					goodmodellist = bean.getGoodmodellist();
					taglist = bean.getTaglist();
					getGoodsComment();
					// With two or more tags, the first is colour and the second is size. With one
					// tag, a title of "颜色" makes it colour; otherwise it is size.
					if (taglist.size() > 0) {
						Log.i("TEST", taglist.size() + "--------------taglist.toString().size()");
						if (taglist.size() > 1) {
							list_color = taglist.get(0).getObjlist();
							list_chicun = taglist.get(1).getObjlist();
						} else {
							if (taglist.get(0).getC_Title() != null) {
								if (taglist.get(0).getC_Title().equals("颜色")) {
									list_color = taglist.get(0).getObjlist();
								} else {
									list_chicun = taglist.get(0).getObjlist();
								}
							}
						}
					}
					// strlist is the field declared after the handler. It holds the banner image
					// URLs.
					strlist = goodmodellist.get(0).getStrlist();
					addPoster(strlist);
					Log.i("TEST", "taglist-=-=>" + taglist.size());
					if (goodmodellist.get(0).getC_GoodName() != null)
						tv_good_name.setText(goodmodellist.get(0).getC_GoodName());
					if (goodmodellist.get(0).getC_Price() != null)
						tv_now_price.setText("¥" + goodmodellist.get(0).getC_Price());
					if (goodmodellist.get(0).getC_DiscountPrice() != null) {
						// The discount price is drawn with a strike-through.
						tv_old_price.setText("¥" + goodmodellist.get(0).getC_DiscountPrice());
						tv_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
					}
					if (goodmodellist.get(0).getC_Hot() != null)
						tv_good_hot.setText(goodmodellist.get(0).getC_Hot());
					if (goodmodellist.get(0).getC_CollectionGood() != null) {
						// "1" shows the filled heart; any other non-null value shows the outline.
						if (goodmodellist.get(0).getC_CollectionGood().equals("1")) {
							iv_shoucang.setBackgroundResource(R.drawable.icon_xin_hong);
						} else {
							iv_shoucang.setBackgroundResource(R.drawable.icon_xin);
						}
					}
					Log.i("TEST", goodmodellist.get(0).getC_GoodUrl() + "---------goodmodellist.get(0).getC_GoodUrl()");
					if (goodmodellist.get(0).getC_GoodUrl() != null) {
						webview.loadUrl(goodmodellist.get(0).getC_GoodUrl());//加载H5数据
					}
					// Links tapped inside the page load in this WebView. Returning true stops the
					// system from handling them.
					webview.setWebViewClient(new WebViewClient() {
						@Override
						public boolean shouldOverrideUrlLoading(WebView view, String url) {
							if (null != url) {
								view.loadUrl(url);
							}
							return true;
						}
					});
				}
			}
				break;
			case 18:
				// Reply to AddToCar: closes the dialog and confirms with a toast.
				if ("200".equals(code)) {
					alertDialog.dismiss();
					MyUtils.ShowToast(GoodsDetailActivity.this, "商品添加成功");
				}
				break;
			case 19:
				if ("200".equals(code)) {
					alertDialog.dismiss();
				}
				break;
			case 20:// 收藏成功
			{
				if ("200".equals(code)) {
					// Adjusts the shown count by parsing its text, for example "12" becomes "13".
					// Case 21 subtracts one the same way. A non-integer text throws.
					tv_good_hot.setText((Integer.parseInt(tv_good_hot.getText().toString()) + 1) + "");
					iv_shoucang.setBackgroundResource(R.drawable.icon_xin_hong);
					// Keeps the model in step so the next tap on the heart sends a delete.
					goodmodellist.get(0).setC_CollectionGood("1");
				}
			}
				break;
			case 21:// 取消收藏成功
			{
				if ("200".equals(code)) {
					tv_good_hot.setText((Integer.parseInt(tv_good_hot.getText().toString()) - 1) + "");
					iv_shoucang.setBackgroundResource(R.drawable.icon_xin);
					goodmodellist.get(0).setC_CollectionGood("2");
				}
			}
				break;
			case 22:
				if ("200".equals(code)) {
					// Replaces the comment list with the parsed page. On a null parse the list
					// stays empty, and the adapter is not told.
					list_com.clear();
					if (JsonPara.getC_list(result) != null) {
						list_com.addAll(JsonPara.getC_list(result));
						adapter.notifyDataSetChanged();
					}
				}
				break;
			}

		}
	};
	String[] strlist;

	/** 获取收藏 */
	public void getShouCang() {
		ThreadPool.threadPool(new Runnable() {
			@Override
			public void run() {
				// POSTs the user id, sending the goods C_ID under the key C_GoodCode, then posts
				// what 20.
				String url = HttpUrls.SHOUCANG_GOOD_URL;
				JSONObject json = new JSONObject();
				try {
					json.put("C_UserId", SaveUtils.getLoginCid(GoodsDetailActivity.this));
					json.put("C_GoodCode", goodmodellist.get(0).getC_ID());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Log.i("TEST", "-=--=->" + json);
				String result = HttpUtils.getPost(url, json.toString(), "UserFavoritesave");
				Log.i("TEST", "商品收藏返回的信息-=--=->" + result);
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

	/** 获取取消收藏 */
	public void getQXShouCang() {
		ThreadPool.threadPool(new Runnable() {
			@Override
			public void run() {
				// Uses the same URL and body as getShouCang but with an HTTP DELETE, then posts
				// what 21.
				String url = HttpUrls.SHOUCANG_GOOD_URL;
				JSONObject json = new JSONObject();
				try {
					json.put("C_UserId", SaveUtils.getLoginCid(GoodsDetailActivity.this));
					json.put("C_GoodCode", goodmodellist.get(0).getC_ID());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Log.i("TEST", "-=--=->" + json);
				String result = HttpUtils.getDelete(url, json.toString(), "UserFavoritedelete");
				Log.i("TEST", "商品取消收藏返回的信息-=--=->" + result);
				if (result == null || "".equals(result)) {
					return;
				}
				Message msg = handler.obtainMessage();
				msg.what = 21;
				msg.obj = result;
				handler.sendMessage(msg);
			}
		});
	}

	public void showdialog(final String txt) {
		// The dialog is shown before its window is configured. It is anchored at the bottom and
		// stretched to full width, and its content view is set last, after every listener is
		// wired.
		alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.show();
		Window win = alertDialog.getWindow();
		WindowManager.LayoutParams lp = win.getAttributes();
		win.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		win.setAttributes(lp);
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_addshopcar, null);
		LinearLayout ll_color = (LinearLayout) view.findViewById(R.id.ll_color);
		LinearLayout ll_size = (LinearLayout) view.findViewById(R.id.ll_size);
		ImageView iv_ppc = (ImageView) view.findViewById(R.id.iv_ppc);
		ImageView iv_add = (ImageView) view.findViewById(R.id.iv_add);
		ImageView iv_jian = (ImageView) view.findViewById(R.id.iv_jian);
		if (goodmodellist.get(0).getC_ImgUrl() != null) {
			ImageLoader.getInstance().displayImage(goodmodellist.get(0).getC_ImgUrl(), iv_ppc,
					MyApplication.getInstance().getSimpleOptions());
		}
		final TextView tv_count = (TextView) view.findViewById(R.id.tv_count);
		// Starts from the retained Count, not from one.
		tv_count.setText(Count + "");
		Button btn_addcar = (Button) view.findViewById(R.id.btn_addcar);
		if ("1".equals(txt)) {
			btn_addcar.setText("加入购物车");
		} else {
			btn_addcar.setText("立即购买");
		}
		btn_addcar.setOnClickListener(new View.OnClickListener() {//加入购物车的点击事件
			@Override
			public void onClick(View v) {
				// These locals are not changed before use. The selected colour and size reach the
				// server through c_TagCode and c_ID.
				String color_code = null;//颜色编码
				String chicun_code = null;//尺寸编码
				String color_code_name = null;//颜色名称
				String chicun_code_name = null;//尺寸名称
				//网络请求加入购物车
				if ("1".equals(txt)) {// 加入购物车
					AddToCar(tv_count.getText().toString(), "#" + color_code + "#" + chicun_code + "#");
				} else {// 立刻购买
					// 购买商品后重置确定订单和支付状态
					alertDialog.dismiss();// 隐藏对话框
					// Buy-now clears the global order and pay lists, then builds one order bean
					// and one pay bean. The total is price times quantity as floats; for example,
					// price "19.9" and quantity "2" give "39.8". parseFloat throws if the price is
					// null or not numeric.
					MyApplication.getInstance().setlist_sureorder(null);
					MyApplication.getInstance().setlist_pay(null);
					list_sure_order.clear();
					list_pay.clear();
					pay_SureOrderBean.setC_GoodId(C_GoodId);// 商品ID
					pay_SureOrderBean.setC_Number(tv_count.getText().toString());// 数量
					float price = Float.parseFloat(goodmodellist.get(0).getC_Price());
					float number = Float.parseFloat(tv_count.getText().toString());
					pay_SureOrderBean.setC_SumPrice((price * number) + "");// 实际支付
					pay_SureOrderBean.setC_UserId(SaveUtils.getLoginCid(GoodsDetailActivity.this));// 用户ID
					pay_SureOrderBean.setCarId("CarBuy");// 购买商品
					pay_SureOrderBean.setC_Postage(goodmodellist.get(0).getC_Postage());// 运费
					list_sure_order.add(pay_SureOrderBean);
					payBean.setC_GoodId(C_GoodId);// 商品Id
					payBean.setC_Postage(goodmodellist.get(0).getC_Postage());// 运费
					payBean.setC_RequestGold((price * number) + "");// 实际支付
					payBean.setC_RequestNumber(tv_count.getText().toString());// 数量
					payBean.setC_RequestPrice(goodmodellist.get(0).getC_Price());// 现价
					list_pay.add(payBean);
					MyApplication.getInstance().setlist_sureorder(list_sure_order);// 确定订单
					MyApplication.getInstance().setlist_pay(list_pay);// 支付
					// 购买商品
					Intent intent = new Intent(GoodsDetailActivity.this, BuyActivity.class);
					// "1" tells BuyActivity the data comes from a single product, not from the
					// cart.
					intent.putExtra("states", "1");// 与买车数据区分
					intent.putExtra("imagine_url", goodmodellist.get(0).getC_ImgUrl());// url
					intent.putExtra("good_name", goodmodellist.get(0).getC_GoodName());// 商品名称
					intent.putExtra("count", String.valueOf(Count));// 数量
					intent.putExtra("color_code_name", color_code_name);// 颜色名称
					intent.putExtra("chicun_code_name", chicun_code_name);// 尺寸
					startActivity(intent);
				}
			}
		});
		iv_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Plus has no upper bound; minus stops at 1. Both keep Count and the shown text
				// equal.
				Count++;
				tv_count.setText(Count + "");
			}
		});
		iv_jian.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Count > 1) {
					Count--;
				}
				tv_count.setText(Count + "");
			}
		});

		// The colour row is built only when a colour tag exists; otherwise its views are removed.
		if (list_color != null) {
			RecyclerView review_color = (RecyclerView) view.findViewById(R.id.review_color);
			// 创建一个线性布局管理器
			LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
			// 设置布局管理器
			mLayoutManager.setOrientation(OrientationHelper.HORIZONTAL);
			review_color.setLayoutManager(mLayoutManager);
			review_color.setHasFixedSize(true);
			// 分割线
			review_color.addItemDecoration(new SpaceItemDecoration(8));
			// 创建并设置Adapter
			colorAdapter = new ColorAdapter(taglist);
			review_color.setAdapter(colorAdapter);
			// 点击
			colorAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
				@Override
				public void onItemClick(View view, int position) {
					// A tap counts only when tag 0's theme is "yanse". It records that item's tag
					// code, marks the clicked item "2" and turns the previous "2" into "1". For
					// example, [1,2,1] tapped at 0 becomes [2,1,1].
					if (taglist.get(0).getC_Theme() != null && taglist.get(0).getC_Theme().equals("yanse")) {
						c_TagCode = taglist.get(0).getObjlist().get(position).getC_TagCode();
						for (int i = 0; i < list_color.size(); i++) {
							if (i == position) {
								list_color.get(i).setIscheck("2");
								colorAdapter.notifyDataSetChanged();
							} else {
								if (list_color.get(i).getIscheck().equals("2")) {
									list_color.get(i).setIscheck("1");
								}
							}
						}
						Log.i("TEST", c_TagCode + "----------------------------c_TagCode");
					}
				}
			});
		} else {
			ll_color.removeAllViews();
		}
		if (list_chicun != null) {
			RecyclerView review_size = (RecyclerView) view.findViewById(R.id.review_size);
			// 创建一个线性布局管理器
			LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
			// 设置布局管理器
			mLayoutManager.setOrientation(OrientationHelper.HORIZONTAL);
			review_size.setLayoutManager(mLayoutManager);
			review_size.setHasFixedSize(true);
			// 分割线
			review_size.addItemDecoration(new SpaceItemDecoration(8));
			// 创建并设置Adapter
			chicunAdapter = new ChicunAdapter(list_chicun);
			review_size.setAdapter(chicunAdapter);
			// 点击
			chicunAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
				@Override
				public void onItemClick(View view, int position) {
					// 只有尺码时尺码在第一项
					int sizeIndex = taglist.size() > 1 ? 1 : 0;
					// A tap counts only when that tag's theme is "chima". It marks the clicked
					// item the same way as the colour list and records its C_ID.
					if (taglist.get(sizeIndex).getC_Theme() != null && taglist.get(sizeIndex).getC_Theme().equals("chima")) {
						c_ID = taglist.get(sizeIndex).getObjlist().get(position).getC_ID();
						for (int i = 0; i < list_chicun.size(); i++) {
							if (i == position) {
								list_chicun.get(i).setIscheck("2");
								chicunAdapter.notifyDataSetChanged();
							} else {
								if (list_chicun.get(i).getIscheck().equals("2")) {
									list_chicun.get(i).setIscheck("1");
								}
							}
						}
						Log.i("TEST", c_ID + "----------------------------c_ID");
					}

				}
			});
		} else {
			ll_size.removeAllViews();
		}
		win.setContentView(view);
	}

	/** 获取商品评论 */
	public void getGoodsComment() {
		// Asks for page "1" with a page size of "1000" and posts what 22. It reads goodmodellist
		// on the pool thread, so it is started only from case 17.
		ThreadPool.threadPool(new Runnable() {
			@Override
			public void run() {
				String url = HttpUrls.GOODS_DETAIL_COMMENT_URL;
				JSONObject json = new JSONObject();
				try {
					json.put("C_GoodID", C_GoodId);
					json.put("C_GoodCode", goodmodellist.get(0).getC_GoodCode());
					json.put("page", "1");
					json.put("pageNumber", "1000");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Log.i("TEST", "-=--=->" + json);
				String result = HttpUtils.sendGet(url, json.toString(), "CommentsByAll", "1");
				Log.i("TEST", "评论返回的信息-=--=->" + result);
				if (result == null || "".equals(result)) {
					return;
				}
				Message msg = handler.obtainMessage();
				msg.what = 22;
				msg.obj = result;
				handler.sendMessage(msg);
			}
		});
	}

	/** 添加购物车 */
	public void AddToCar(final String C_Number, String C_StyleTags) {
		// Colour and size are added to the body only after the user has picked them. The reply is
		// posted as what 18.
		ThreadPool.threadPool(new Runnable() {
			@Override
			public void run() {
				String url = HttpUrls.ADD_TOO_CAR_URL;
				JSONObject json = new JSONObject();
				try {
					json.put("C_GoodId", C_GoodId);
					json.put("C_UserId", SaveUtils.getLoginCid(GoodsDetailActivity.this));// 登录成功返回Id
					json.put("C_Number", C_Number);// 购买数量
					if (c_TagCode != null) {
						json.put("yanse", c_TagCode);// 颜色
					}
					if (c_ID != null) {
						json.put("chima", c_ID);// 尺码
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
				Log.i("TEST", "-=--=->" + json);
				String result = HttpUtils.getPost(url, json.toString(), "Carsave");
				Log.i("TEST", "加入购物车返回的信息-=--=->" + result);
				if (result == null || "".equals(result)) {
					return;
				}
				Message msg = handler.obtainMessage();
				msg.what = 18;
				msg.obj = result;
				handler.sendMessage(msg);
			}
		});
	}

	/**
	 * Lists the options of taglist entry 0. Each item's position is stored as its view tag in
	 * onBindViewHolder and read back in onClick for the listener.
	 */
	class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ViewHolder> implements View.OnClickListener {
		private OnRecyclerViewItemClickListener mOnItemClickListener = null;
		List<Goods_Detail_Shop_Bean> taglist;

		public ColorAdapter(List<Goods_Detail_Shop_Bean> taglist) {
			super();
			this.taglist = taglist;
		}

		class ViewHolder extends RecyclerView.ViewHolder {
			public TextView tv_color;

			public ViewHolder(View itemView) {
				super(itemView);
				tv_color = (TextView) itemView.findViewById(R.id.tv_color);
			}

		}

		@Override
		public int getItemCount() {
			return taglist.get(0).getObjlist().size() == 0 ? 0 : taglist.get(0).getObjlist().size();
		}

		@SuppressLint("NewApi")
		@Override
		public void onBindViewHolder(ViewHolder holder, int position) {
			// ischeck must be non-null. "2" draws a red selected frame, "1" a normal black one,
			// and any other value a grey frame with faint text.
			String ischeck = taglist.get(0).getObjlist().get(position).getIscheck();
			if (ischeck.equals("2")) {
				holder.tv_color.setBackground(getResources().getDrawable(R.drawable.biankuang_edit_red));
				holder.tv_color.setTextColor(Color.parseColor("#ff0000"));
			} else if (ischeck.equals("1")) {
				holder.tv_color.setBackground(getResources().getDrawable(R.drawable.biankuang_edit));
				holder.tv_color.setTextColor(Color.parseColor("#000000"));
			} else {
				holder.tv_color.setBackground(getResources().getDrawable(R.drawable.biankuang_edit_huise));
				holder.tv_color.setTextColor(Color.parseColor("#22000000"));
			}
			holder.tv_color.setText(taglist.get(0).getObjlist().get(position).getC_Title());
			// This tag is the position onClick casts back to Integer.
			holder.itemView.setTag(position);
		}

		@Override
		public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// Inflated without a parent. Taps on each item go to this adapter's onClick.
			View view = LayoutInflater.from(GoodsDetailActivity.this).inflate(R.layout.recyle_color_view, null, false);
			ViewHolder vh = new ViewHolder(view);
			// 给ItemView设置监听器
			view.setOnClickListener(this);
			return vh;
		}

		public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
			this.mOnItemClickListener = listener;
		}

		@Override
		public void onClick(View v) {
			if (mOnItemClickListener != null) {
				// 注意这里使用getTag方法获取数据
				int position = (Integer) v.getTag();
				mOnItemClickListener.onItemClick(v, position);
			}
		}

	}

	/**
	 * Works like ColorAdapter but on the size list passed in, with the same ischeck states.
	 */
	class ChicunAdapter extends RecyclerView.Adapter<ChicunAdapter.ViewHolder> implements View.OnClickListener {
		private OnRecyclerViewItemClickListener mOnItemClickListener = null;
		List<Goods_Detail_Shop_Zi_Bean> list_chicun;

		public ChicunAdapter(List<Goods_Detail_Shop_Zi_Bean> list_chicun) {
			super();
			this.list_chicun = list_chicun;
		}

		class ViewHolder extends RecyclerView.ViewHolder {
			public TextView tv_color;

			public ViewHolder(View itemView) {
				super(itemView);
				tv_color = (TextView) itemView.findViewById(R.id.tv_color);
			}

		}

		@Override
		public int getItemCount() {
			return list_chicun.size() == 0 ? 0 : list_chicun.size();
		}

		@SuppressLint("NewApi")
		@Override
		public void onBindViewHolder(ViewHolder holder, int position) {
			String ischeck = list_chicun.get(position).getIscheck();
			Log.i("TEST", ischeck + "---------------" + list_chicun.get(position).getC_Title());
			if (ischeck.equals("2")) {
				holder.tv_color.setBackground(getResources().getDrawable(R.drawable.biankuang_edit_red));
				holder.tv_color.setTextColor(Color.parseColor("#ff0000"));
			} else if (ischeck.equals("1")) {
				holder.tv_color.setBackground(getResources().getDrawable(R.drawable.biankuang_edit));
				holder.tv_color.setTextColor(Color.parseColor("#000000"));
			} else {
				holder.tv_color.setBackground(getResources().getDrawable(R.drawable.biankuang_edit_huise));
				holder.tv_color.setTextColor(Color.parseColor("#22000000"));
			}
			holder.tv_color.setText(list_chicun.get(position).getC_Title());
			holder.itemView.setTag(position);
		}

		@Override
		public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(GoodsDetailActivity.this).inflate(R.layout.recyle_color_view, null, false);
			ViewHolder vh = new ViewHolder(view);
			// 给ItemView设置监听器
			view.setOnClickListener(this);
			return vh;
		}

		public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
			this.mOnItemClickListener = listener;
		}

		@Override
		public void onClick(View v) {
			if (mOnItemClickListener != null) {
				// 注意这里使用getTag方法获取数据
				int position = (Integer) v.getTag();
				mOnItemClickListener.onItemClick(v, position);
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes the result on to UMShareAPI, which needs it to finish a share and fire
		// umShareListener.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}
}
