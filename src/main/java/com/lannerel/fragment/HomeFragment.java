/*
 * Builds a scrolling home page inside a Fragment from several HTTP replies: a paging image strip,
 * a grid of typed entries, a banner image, sections laid out from server layout descriptions, and
 * a paged grid of goods. Each getX method sends one GET request through ThreadPool and posts the
 * reply text to handler under its own message code. handler parses the reply with JsonPara, fills
 * the shared list fields and refreshes the views. The tag reply (code 20) starts one request per
 * section through getZhuanQU, and those section replies are built against list_layout, which the
 * layout reply (code 22) fills. A pull-down or a "shuaxin" broadcast clears the sections and
 * repeats every request, while a pull-up fetches the next page of goods.
 */
package com.lannerel.fragment;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evvador.adapter.PosterControl;
import com.evvador.adapter.SpareAdapter;
import com.evvador.adapter.shouye_lunbo_PosterAdapter;
import com.evvador.adapter.shouye_zhuanqu_PosterAdapter;
import com.lannerel.MyApplication;
import com.lannerel.R;
import com.lannerel.communicate.detail.Activity.NewDetailActivity;
import com.lannerel.detail.activity.DiscountActivity;
import com.lannerel.detail.activity.GoodsActivity;
import com.lannerel.detail.activity.GoodsDetailActivity;
import com.lannerel.detail.activity.GoodsTabelActivity;
import com.lannerel.detail.activity.InterActivity;
import com.lannerel.detail.activity.SearchActivity;
import com.lannerel.detail.activity.SpareActivity;
import com.lannerel.detail.activity.TravelDetailActivity;
import com.lannerel.java.Bean.Layout_Four_Bean;
import com.lannerel.java.Bean.Shouye_B1Bean;
import com.lannerel.java.Bean.Shouye_Default_layoutBean;
import com.lannerel.java.Bean.Shouye_Default_layout_c_Bean;
import com.lannerel.java.Bean.Shouye_Default_layout_s_Bean;
import com.lannerel.java.Bean.Shouye_FenLeiBean;
import com.lannerel.java.Bean.Shouye_HotBean;
import com.lannerel.java.Bean.Shouye_LayoutBean;
import com.lannerel.java.Bean.Shouye_LunBoBean;
import com.lannerel.java.Bean.Shouye_TagBean;
import com.lannerel.java.Bean.Shouye_ZhuanquBean;
import com.lannerel.java.Bean.Shouye_Zhuanqu_H_Bean;
import com.lannerel.selfview.ChildViewPager;
import com.lannerel.selfview.MyGridView;
import com.lannerel.selfview.freshGrideview.PullToRefreshBase;
import com.lannerel.selfview.freshGrideview.PullToRefreshScrollView;
import com.lannerel.utils.HttpUrls;
import com.lannerel.utils.HttpUtils;
import com.lannerel.utils.JsonPara;
import com.lannerel.utils.MyUtils;
import com.lannerel.utils.SaveUtils;
import com.lannerel.utils.ThreadPool;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends Fragment implements View.OnClickListener {
	/**
	 * The hosting activity, captured in onCreate. It is used for every view, intent and receiver
	 * call below, including the unregister in onDestroyView.
	 */
	private Context context;
	private ImageView iv_title;
	private PullToRefreshScrollView refresh_view;
	private LinearLayout ll_zhuanqu;
	/**
	 * posterControl serves the top pager. posterControl2 serves whichever non-grid section was
	 * built last. Each is stopped with setThreadStop before it is replaced.
	 */
	private PosterControl posterControl;
	private PosterControl posterControl2;
	private ChildViewPager viewpager_advertise;
	private ImageView id_iv_right;
	private LinearLayout linear_pointers;
	/**
	 * Entries of the top pager in page order. Case 17 removes the "-1" entries before the pages
	 * are built, so index n here is page n of viewpager_advertise, which its touch listener relies
	 * on.
	 */
	private List<Shouye_LunBoBean> list_lunbo = new ArrayList<Shouye_LunBoBean>();
	/**
	 * Cleared and refilled in place by case 18 and read by position in the gv_spare click
	 * listener.
	 */
	private List<Shouye_FenLeiBean> list_fenlei = new ArrayList<Shouye_FenLeiBean>();
	/**
	 * For B1, B2 and B3 only element 0 is ever drawn or read by a click handler.
	 */
	private List<Shouye_B1Bean> list_B1 = new ArrayList<Shouye_B1Bean>();
	private List<Shouye_B1Bean> list_B2 = new ArrayList<Shouye_B1Bean>();
	private List<Shouye_B1Bean> list_B3 = new ArrayList<Shouye_B1Bean>();
	/**
	 * Sections in the order of the tag reply. The position passed to getShouye_Zhuanqu indexes
	 * this list as it stands when that section's reply is handled.
	 */
	private List<Shouye_TagBean> list_tagcode = new ArrayList<Shouye_TagBean>();
	/**
	 * Named layout descriptions from case 22. A section's format code is matched against getName
	 * here to find its layout JSON.
	 */
	private List<Shouye_LayoutBean> list_layout = new ArrayList<Shouye_LayoutBean>();
	/**
	 * Parsed layout of the section being built. Every section reply overwrites it, and it is read
	 * only inside the same posted runnable.
	 */
	private Shouye_Default_layoutBean shouye_Default_layoutBean;
	private MyGridView gv_spare;
	private SpareAdapter adapter_spare;
	private ImageView iv_B1;
	/**
	 * Page tag code from MyApplication, read in onCreateView and again by Receive. It is sent with
	 * every tag-dependent request.
	 */
	private String Tag_code;
	/**
	 * Page of the goods list. It is 1 after a pull-down or broadcast and rises by one per pull-up.
	 * The worker thread reads it when it builds the request string.
	 */
	private int page = 1;
	/**
	 * True when the next goods reply should replace list_hot (first load, pull-down). False when
	 * it should be appended (pull-up).
	 */
	private Boolean isFresh = true;
	public ProgressDialog progressDialog;
	private MyGridView gv_hotgood;
	private GoodsAdapter goodsadapter;
	/**
	 * goodsadapter holds this same list object. The list is therefore changed in place with clear
	 * and addAll and never reassigned, which would leave the adapter on the old list.
	 */
	private List<Shouye_HotBean> list_hot = new ArrayList<Shouye_HotBean>();
	Receive receive;
	/**
	 * Screen width in pixels, read once in onCreate. Section cells, banner heights and goods cells
	 * are sized in hundredths or halves of it.
	 */
	int P_width;
	/**
	 * Title background colour. It starts as black and takes the stored "color" preference whenever
	 * that is non-empty, otherwise keeping its previous value.
	 */
	String mColor = "#000000";
	String pColor = null;
	RelativeLayout title;
	/**
	 * Bound to the looper of the thread that constructs the fragment. Worker threads send every
	 * reply here, so list and view changes happen on that thread. msg.what selects the reply: 1
	 * recolours the title, and 17 to 25 each carry one request's reply text in msg.obj.
	 */
	Handler handler = new Handler() {
		public void handleMessage(final Message msg) {
			// A reply that comes after the page was left has no page to fill.
			if (!isAdded()) {
				return;
			}
			// Code 1 carries no obj, so result and code stay null for it. For the other codes,
			// code is the status MyUtils.IsNetSuccess reads from the reply, and lists change only
			// when it is "200".
			String result = null;
			String code = null;
			if (msg.what != 1) {
				result = (String) msg.obj;
				code = MyUtils.IsNetSuccess(result);
			}

			switch (msg.what) {
			case 1:
                // Reads the colour the same way onCreateView does. An empty preference keeps
                // mColor at its last value rather than resetting it to black.
                SharedPreferences preferences = getActivity().getSharedPreferences("test",Context.MODE_PRIVATE);
                String sy = preferences.getString("color","");
				Log.e("0000传递的颜色","msg"+ sy);
                pColor= sy;
                if(pColor==null||pColor.equals("")){
                    title.setBackgroundColor(Color.parseColor(mColor));
                }else{
                    mColor = pColor;
					Log.e("HomeFragment页面收到的颜色",mColor+"123");
                    title.setBackgroundColor(Color.parseColor(mColor));
                }
				break;
			case 17:
				if ("200".equals(code)) {
					list_lunbo = JsonPara.getLubBo(result);
					if (list_lunbo.size() != 0) {
						// An Iterator is needed because entries are removed while walking;
						// removing inside a for-each loop would throw
						// ConcurrentModificationException. A "-1" entry is shown in iv_title
						// instead of becoming a page.
						Iterator<Shouye_LunBoBean> iterator = list_lunbo.iterator();
						while (iterator.hasNext()) {
							Shouye_LunBoBean shouye_LunBoBean = iterator.next();
							if (shouye_LunBoBean.getC_TagCode().equals("-1")) {
								ImageLoader.getInstance().displayImage(
										shouye_LunBoBean.getC_ImageUrl(),
										iv_title,
										MyApplication.getInstance()
												.getSimpleOptions());
								iterator.remove();
							}
						}
						// If every entry was a "-1" entry, the list is now empty and addPoster
						// only clears the pointer dots. An empty reply list skips this call, so
						// the old pages stay.
						addPoster(list_lunbo);
					}
				}
				break;
			case 18:
				if ("200".equals(code)) {
					list_fenlei.clear();
					if (JsonPara.getFenLei(result) != null) {
						list_fenlei.addAll(JsonPara.getFenLei(result));
						adapter_spare.notifyDataSetChanged();
					}
				}
				break;
			case 19:
				if ("200".equals(code)) {
					list_B1.clear();
					if (JsonPara.getB1(result) != null) {
						list_B1.addAll(JsonPara.getB1(result));
						ViewGroup.LayoutParams params = iv_B1.getLayoutParams();
						if (list_B1.size() != 0) {
							iv_B1.setVisibility(View.VISIBLE);
							// Height is C_high hundredths of the width in whole units. On 1080 px
							// the unit is 10, so a C_high of 35 gives 350 px, and on 1079 px the
							// unit is still 10. C_high must parse as an integer.
							int unit = P_width / 100;
							params.height = Integer.parseInt(list_B1.get(0)
									.getC_high())
									* unit;
							iv_B1.setLayoutParams(params);
							ImageLoader.getInstance().displayImage(
									list_B1.get(0).getC_ImageUrl(), iv_B1,
									MyApplication.getInstance()
											.getSimpleOptions());
						} else {
							// With no B1 entry the banner is hidden, so it takes no space in the
							// page.
							iv_B1.setVisibility(View.GONE);
						}

					}
				}
				break;
			case 23:
				if ("200".equals(code)) {
					// B2 and B3 are only stored here. Their views are built later, by the section
					// runnable for position 2.
					list_B2.clear();
					if (JsonPara.getB1(result) != null) {
						list_B2.addAll(JsonPara.getB1(result));
					}
				}
				break;
			case 25:
				if ("200".equals(code)) {
					list_B3.clear();
					if (JsonPara.getB1(result) != null) {
						list_B3.addAll(JsonPara.getB1(result));
					}
				}
				break;
			case 20:
				if ("200".equals(code)) {
					list_tagcode.clear();
					if (JsonPara.getShouye_Tag(result) != null) {
						list_tagcode.addAll(JsonPara.getShouye_Tag(result));
						// Sections are requested only after the tag list is replaced, because
						// getZhuanQU passes indices into list_tagcode.
						getZhuanQU();
					}
				}
				break;
			case 21:
				if ("200".equals(code)) {

				}
				break;
			case 22:
				if ("200".equals(code)) {
					list_layout.clear();
					// Section replies need list_layout filled. A section handled before this reply
					// finds no matching name and adds no views. shareUrl, xuzhiUrl and xuzhiHeight
					// are then read from "data" and saved through SaveUtils. A missing key throws
					// JSONException, which is printed, and any values saved before it stay saved.
					list_layout.addAll(JsonPara.getlayout(result));
					try {
						JSONObject obj = new JSONObject(result);
						String data = obj.get("data").toString();
						JSONObject data2 = new JSONObject(data);
						String shareUrl = data2.get("shareUrl").toString();
						String xuzhiUrl = data2.get("xuzhiUrl").toString();
						String xuzhiHeight = data2.get("xuzhiHeight").toString();
						SaveUtils.SaveShareUrl(getActivity(), shareUrl);
						SaveUtils.SavexuzhiUrl(getActivity(), xuzhiUrl);
						SaveUtils.SaveXuzhiHeight(getActivity(), xuzhiHeight);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;
			case 24:
				Log.i("TEST", result + "---获得首页所有热门商品");
				// The dialog and the pull indicator are closed before the status check, so they
				// close whatever the status is.
				progressDialog.dismiss();
				refresh_view.onRefreshComplete();
				if ("200".equals(code)) {
					// When isFresh is true, the first page replaces the list. When it is false, a
					// pull-up page is appended below the items already shown.
					if (isFresh) {
						Log.i("TEST", "获得首页所有热门商品------------" + result);
						list_hot.clear();
						if (JsonPara.gethot(result) != null) {
							list_hot.addAll(JsonPara.gethot(result));
							goodsadapter.notifyDataSetChanged();
							Log.i("TEST", "list-=->" + list_hot.size());
						} else
							Log.i("TEST", "返回数据list为空");
					} else {
						if (JsonPara.gethot(result) != null) {
							list_hot.addAll(JsonPara.gethot(result));
							goodsadapter.notifyDataSetChanged();
						} else
							Log.i("TEST", "返回数据list为空");
					}
				}

				break;
			}
		};

	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		DisplayMetrics metric = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
		P_width = metric.widthPixels;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// initView must run before getShouye_Layout, because it creates progressDialog and
		// getShouye_Layout shows it. title is looked up before getGuangBo registers the receiver
		// whose code 1 message recolours it.
		View view = inflater.inflate(R.layout.fragment_home , null);
		initView(view);
		title = (RelativeLayout) view.findViewById(R.id.title);
        SharedPreferences preferences = getActivity().getSharedPreferences("test", Context.MODE_PRIVATE);
        String sy = preferences.getString("color", "");
        if(sy == null||sy.equals("")){
            title.setBackgroundColor(Color.parseColor(mColor));
        }else{
            mColor =sy;
            title.setBackgroundColor(Color.parseColor(mColor));
        }
		// Without a tag code, only the layout, pager and grid requests go out. The B1 to B3, tag
		// and goods requests are skipped.
		Tag_code = MyApplication.getInstance().getTagCode();
		Log.i("TEST", "Tag_code-=->" + Tag_code);
		getShouye_Layout();
		getLunBo();
		getFenLei();
		if (Tag_code != null && !Tag_code.equals("")) {
			getAd_B1(Tag_code);
			getAd_B2(Tag_code);
			getAd_B3(Tag_code);
			getShouye_Tag(Tag_code);
			getShouYe_Hot(Tag_code);
		} else {
			// No hot request, so case 24 will not close the dialog that getShouye_Layout opened.
			progressDialog.dismiss();
		}
		// The receiver is registered with the activity's context and unregistered with it in
		// onDestroyView.
		getGuangBo();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.i("TEST", "-=-=>onresum");

	}

	/**
	 * Sends one request per section with the section's format id and index. Each reply appends its
	 * views to ll_zhuanqu when it is handled, so on-screen order follows the order the replies
	 * come back, not the order of list_tagcode.
	 */
	public void getZhuanQU() {
		for (int i = 0; i < list_tagcode.size(); i++) {
			getShouye_Zhuanqu(list_tagcode.get(i).getFormatid(), Tag_code, i);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_iv_right:
			startActivity(new Intent(context, SearchActivity.class));
			break;

		default:
			break;
		}
	}

	/**
	 * Looks up the views, creates progressDialog, and wires the pull listener, the adapters and
	 * every click handler. goodsadapter receives list_hot itself, so later in-place changes show
	 * after notifyDataSetChanged.
	 */
	public void initView(View view) {
		iv_title = (ImageView) view.findViewById(R.id.iv_title);
		refresh_view = (PullToRefreshScrollView) view
				.findViewById(R.id.refresh_view);
		refresh_view
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						// Resets paging and sets isFresh so the first page replaces the goods
						// list. ll_zhuanqu is emptied first because section replies only append;
						// without this, each section would appear twice.
						page = 1;
						isFresh = true;
						ll_zhuanqu.removeAllViews();
						getShouye_Layout();
						getLunBo();
						getFenLei();
						getAd_B1(Tag_code);
						getAd_B2(Tag_code);
						getAd_B3(Tag_code);
						getShouye_Tag(Tag_code);
						getShouYe_Hot(Tag_code);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						// page rises before the request so the worker reads the next number.
						// isFresh false makes case 24 append the reply.
						progressDialog.show();
						page = page + 1;
						isFresh = false;
						getShouYe_Hot(Tag_code);
					}
				});
		// Cancelable, so back dismisses it. getShouye_Layout and each pull-up show it.
		progressDialog = new ProgressDialog(context);
		progressDialog.setTitle("提示");
		progressDialog.setMessage("加载中");
		progressDialog.setCancelable(true);
		gv_hotgood = (MyGridView) view.findViewById(R.id.gv_hotgood);
		goodsadapter = new GoodsAdapter(list_hot);
		gv_hotgood.setAdapter(goodsadapter);
		gv_hotgood.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// An item without a C_ID ignores the tap.
				Intent intent = new Intent(context, GoodsDetailActivity.class);
				if (list_hot.get(position).getC_ID() != null) {
					intent.putExtra("C_GoodId", list_hot.get(position).getC_ID());
					startActivity(intent);
				}
			}
		});
		ll_zhuanqu = (LinearLayout) view.findViewById(R.id.ll_zhuanqu);
		id_iv_right = (ImageView) view.findViewById(R.id.id_iv_right);
		id_iv_right.setOnClickListener(this);
		viewpager_advertise = (ChildViewPager) view
				.findViewById(R.id.viewpager_advertise);
		linear_pointers = (LinearLayout) view
				.findViewById(R.id.linearlayout_pointers);
		viewpager_advertise
				.setOnSingleTouchListener(new ChildViewPager.OnSingleTouchListener() {
					@Override
					public void onSingleTouch() {
						int position = viewpager_advertise.getCurrentItem();
						if (list_lunbo.size() != 0) {
							// The current pager index reads list_lunbo directly. C_Content must be
							// at least four characters long: one starting with "http" opens as a
							// URL, and anything else is parsed as a JSON object with type, id and
							// title.
							String res = list_lunbo.get(position).getC_Content();
							String str = list_lunbo.get(position).getC_Content()
									.substring(0, 4);
							if ("http".equals(str)) {
								Intent intent = new Intent(context,
										InterActivity.class);
								intent.putExtra("url", res);
								startActivity(intent);
							} else {
								try {
									JSONObject jsonObject = new JSONObject(res);
									// optString returns an empty string for a missing key, so
									// content without "type" lands in the last branch. That branch
									// sends the type itself together with max_id "active".
									String type = jsonObject.optString("type");
									String id = jsonObject.optString("id");
									String title = jsonObject.optString("title");
									Log.i("TEST", "-------------type" + type
											+ "------------" + id);
									if ("good".equals(type)) {
										Intent intent = new Intent(context,
												GoodsDetailActivity.class);
										intent.putExtra("C_GoodId", id);
										startActivity(intent);
									} else if ("brand".equals(type)) {
										Log.i("TEST", "id----------------" + id);
										if (id.equals("all")) {
											Intent intent = new Intent(context,
													SpareActivity.class);
											startActivity(intent);
										} else {
											Intent intent = new Intent(context,
													GoodsTabelActivity.class);
											intent.putExtra("C_BrandId", id);
											intent.putExtra("name", title);
											intent.putExtra("max_id", "brand");
											startActivity(intent);
										}
									} else if ("class".equals(type)) {
										if (!id.equals("all")) {
											Intent intent = new Intent(context,
													GoodsActivity.class);
											// A class id is one or two codes joined by "#".
											// "12#34" gives code3 "12" and code4 "34", while "12"
											// gives only code3. "1#2#3" has length 3 and takes the
											// else branch, so only "1" is passed.
											String[] strarray = id.split("#");
											for (int i = 0; i < strarray.length; i++) {
												System.out.println(strarray[i]);
											}
											if (strarray.length == 2) {
												intent.putExtra("code2",
														Tag_code);
												intent.putExtra("code3",
														strarray[0]);
												intent.putExtra("code4",
														strarray[1]);
												intent.putExtra("name", title);
												intent.putExtra("max_id",
														"fenlei");
											} else {
												intent.putExtra("code2",
														Tag_code);
												intent.putExtra("code3",
														strarray[0]);
												intent.putExtra("name", title);
												intent.putExtra("max_id",
														"fenlei");
											}
											startActivity(intent);
										} else {
											Intent intent = new Intent(context,
													SpareActivity.class);
											startActivity(intent);
										}
									} else {
										Intent intent = new Intent(context,
												GoodsTabelActivity.class);
										intent.putExtra("name", title);
										intent.putExtra("C_BrandId", id);
										intent.putExtra("type", type);
										intent.putExtra("max_id", "active");
										startActivity(intent);
									}
								} catch (JSONException e) {
									// Content that neither starts with "http" nor parses as JSON
									// is printed, and the tap opens nothing.
									e.printStackTrace();
								}
							}
						}
					}
				});
		gv_spare = (MyGridView) view.findViewById(R.id.gv_spare);
		adapter_spare = new SpareAdapter(context, list_fenlei);
		gv_spare.setAdapter(adapter_spare);
		gv_spare.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Routes by the entry's type string, with getContent carrying the id, URL or code.
				// Unlike the JSON-driven handlers, the "class" branch here passes no max_id.
				if ("alltype".equals(list_fenlei.get(position).getType())) {
					Intent intent = new Intent(context, SpareActivity.class);
					startActivity(intent);

				} else if ("discount".equals(list_fenlei.get(position).getType())) {
					Intent intent = new Intent(context, DiscountActivity.class);
					if (list_fenlei.size() != 0) {
						intent.putExtra("tagcode", list_fenlei.get(position)
								.getContent());
					}
					startActivity(intent);
				} else if ("good".equals(list_fenlei.get(position).getType())) {
					Intent intent = new Intent(context,
							GoodsDetailActivity.class);
					intent.putExtra("C_GoodId", list_fenlei.get(position)
							.getContent());
					startActivity(intent);
				} else if ("http".equals(list_fenlei.get(position).getType())) {
					Intent intent = new Intent(context, InterActivity.class);
					intent.putExtra("url", list_fenlei.get(position).getContent());
					startActivity(intent);
				} else if ("brand".equals(list_fenlei.get(position).getType())) {
					if (list_fenlei.get(position).getContent().equals("all")) {
						Intent intent = new Intent(context, SpareActivity.class);
						startActivity(intent);
					} else {
						Intent intent = new Intent(context,
								GoodsTabelActivity.class);
						intent.putExtra("C_BrandId", list_fenlei.get(position)
								.getContent());
						intent.putExtra("name", list_fenlei.get(position)
								.getC_Title());
						intent.putExtra("max_id", "brand");
						startActivity(intent);
					}
				} else if ("class".equals(list_fenlei.get(position).getType())) {
					Log.i("TEST",
							list_fenlei.get(position).getContent()
									+ "----list_fenlei.get(position).getContent()");
					if (!list_fenlei.get(position).getContent().equals("all")) {
						Intent intent = new Intent(context,
								GoodsActivity.class);
						Log.i("TEST",
								list_fenlei.get(position).getContent()
										+ "---list_fenlei.get(position).getContent()");
						// This uses the same "#" rule as the pager's class ids: two parts fill
						// code3 and code4, and any other count passes only the first part.
						String[] strarray = list_fenlei.get(position).getContent()
								.split("#");
						for (int i = 0; i < strarray.length; i++) {
							Log.i("TEST", strarray[i]
									+ "---------------strarray[i]"
									+ strarray.length);
						}
						if (strarray.length == 2) {
							intent.putExtra("code2", Tag_code);
							intent.putExtra("code3", strarray[0]);
							intent.putExtra("code4", strarray[1]);
							intent.putExtra("name", list_fenlei.get(position)
									.getC_Title());
						} else {
							intent.putExtra("code2", Tag_code);
							intent.putExtra("code3", strarray[0]);
							intent.putExtra("name", list_fenlei.get(position)
									.getC_Title());
						}
						startActivity(intent);
					} else {
						Intent intent = new Intent(context, SpareActivity.class);
						startActivity(intent);
					}
				} else {
					Intent intent = new Intent(context,
							GoodsTabelActivity.class);
					intent.putExtra("C_BrandId", list_fenlei.get(position)
							.getContent());
					intent.putExtra("name", list_fenlei.get(position).getC_Title());
					intent.putExtra("max_id", "active");
					startActivity(intent);
				}
			}
		});
		iv_B1 = (ImageView) view.findViewById(R.id.iv_B1);
		iv_B1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Reads only the first entry, the one case 19 drew. The routing matches the top
				// pager's, with the same four-character expectation on C_Content.
				if (list_B1.size() != 0) {
					String res = list_B1.get(0).getC_Content();
					String str = list_B1.get(0).getC_Content().substring(0, 4);
					if ("http".equals(str)) {
						Intent intent = new Intent(context, InterActivity.class);
						intent.putExtra("url", res);
						startActivity(intent);
					} else {
						try {
							JSONObject jsonObject = new JSONObject(res);
							String type = jsonObject.optString("type");
							String id = jsonObject.optString("id");
							String title = jsonObject.optString("title");
							Log.i("TEST", type + "---" + id + "---" + title
									+ "-------------B1广告");
							if ("good".equals(type)) {
								Intent intent = new Intent(context,
										GoodsDetailActivity.class);
								intent.putExtra("C_GoodId", id);
								startActivity(intent);
							} else if ("brand".equals(type)) {
								if (id.equals("all")) {
									Intent intent = new Intent(context,
											SpareActivity.class);
									startActivity(intent);
								} else {
									Intent intent = new Intent(context,
											GoodsTabelActivity.class);
									intent.putExtra("C_BrandId", id);
									intent.putExtra("name", title);
									intent.putExtra("max_id", "brand");
									startActivity(intent);
								}
							} else if ("class".equals(type)) {
								if (!id.equals("all")) {
									Intent intent = new Intent(context,
											GoodsActivity.class);
									String[] strarray = id.split("#");
									for (int i = 0; i < strarray.length; i++) {
										System.out.println(strarray[i]);
									}
									if (strarray.length == 2) {
										intent.putExtra("code2", Tag_code);
										intent.putExtra("code3", strarray[0]);
										intent.putExtra("code4", strarray[1]);
										intent.putExtra("name", title);
										intent.putExtra("max_id", "fenlei");
									} else {
										intent.putExtra("code2", Tag_code);
										intent.putExtra("code3", strarray[0]);
										intent.putExtra("name", title);
										intent.putExtra("max_id", "fenlei");
									}
									startActivity(intent);
								} else {
									Intent intent = new Intent(context,
											SpareActivity.class);
									startActivity(intent);
								}
							} else {
								Intent intent = new Intent(context,
										GoodsTabelActivity.class);
								intent.putExtra("name", title);
								intent.putExtra("C_BrandId", id);
								intent.putExtra("max_id", "active");
								startActivity(intent);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				}
			}
		});

	}

	/**
	 * Rebuilds the top pager from the given entries. It makes one full-size FIT_XY image per entry
	 * and a row of 16 px pointer dots with the first marked selected. The pointer array handed to
	 * PosterControl has the same length and order as the pages.
	 */
	private void addPoster(List<Shouye_LunBoBean> list) {
		// Cleared before the size check, so an empty list still removes the old dots.
		linear_pointers.removeAllViews();
		if (list != null && list.size() > 0) {
			ViewGroup.LayoutParams params = viewpager_advertise
					.getLayoutParams();
			int unit = P_width / 100;
			// The pager height comes only from the first entry. A C_high of 40 on 720 px gives a
			// unit of 7 and a height of 280 px.
			params.height = Integer.parseInt(list.get(0).getC_high()) * unit;
			viewpager_advertise.setLayoutParams(params);
			List<ImageView> list_poster = new ArrayList<ImageView>();
			RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			for (int i = 0; i < list.size(); i++) {
				ImageView imageView = new ImageView(context);
				imageView.setLayoutParams(params2);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				ImageLoader.getInstance().displayImage(
						list.get(i).getC_ImageUrl(), imageView);
				list_poster.add(imageView);
			}
			LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(
					16, 16);
			params3.setMargins(20, 0, 0, 0);
			ImageView[] pointers = new ImageView[list_poster.size()];
			for (int i = 0; i < list_poster.size(); i++) {
				ImageView imageView = new ImageView(this.context);
				imageView.setLayoutParams(params3);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				if (i == 0) {
					imageView.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.shape_poster_pointer_selected));
				} else {
					imageView.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.shape_poster_pointer_unselect));
				}
				pointers[i] = imageView;
				linear_pointers.addView(imageView);
			}
			shouye_lunbo_PosterAdapter posterAdapter = new shouye_lunbo_PosterAdapter(
					context, list_poster);
			viewpager_advertise.setAdapter(posterAdapter);
			viewpager_advertise.setCurrentItem(0);
			// setThreadStop must reach the old control before the field is overwritten; after
			// that, no reference to it remains.
			if (posterControl != null) {
				posterControl.setThreadStop();
				posterControl = null;
			}
			posterControl = new PosterControl(context, viewpager_advertise,
					pointers);
		}
	}

	/**
	 * Reads the Tag_code field when the task runs, not when it is queued. The B1 to B3, tag and
	 * goods requests instead capture their argument. A null or empty reply sends no message, so
	 * the current pages stay.
	 */
	public void getLunBo() {
		ThreadPool.singthread(new Runnable() {

			@Override
			public void run() {
				String url = HttpUrls.SHOUYE_LUNBO_URL;
				String json = "C_tagCode=" + Tag_code;
				Log.i("TEST", "-=--=->" + json);
				String result = HttpUtils.sendGet(url, json, "", "2");
				Log.i("TEST", "轮播图返回的信息-=--=->" + result);
				if (result != null && !"".equals(result)) {
					Message msg = handler.obtainMessage();
					msg.what = 17;
					msg.obj = result;
					handler.sendMessage(msg);
				}
			}
		});
	}

	/**
	 * Posts code 18 with the reply. A null or empty reply posts nothing, and the grid keeps its
	 * entries.
	 */
	public void getFenLei() {
		ThreadPool.singthread(new Runnable() {

			@Override
			public void run() {
				String url = HttpUrls.SHOUYE_FENLEI_URL;
				String json = "C_tagCode=" + Tag_code;
				Log.i("TEST", "-=--=->" + json);
				String result = HttpUtils.sendGet(url, json, "", "2");
				Log.i("TEST", "分类返回的信息-=--=->" + result);
				if (result != null && !"".equals(result)) {
					Message msg = handler.obtainMessage();
					msg.what = 18;
					msg.obj = result;
					handler.sendMessage(msg);
				}
			}
		});
	}

	/**
	 * Posts code 19. A null or empty reply sends nothing, so the banner keeps its last state.
	 */
	public void getAd_B1(final String tagCode) {
		ThreadPool.singthread(new Runnable() {

			@Override
			public void run() {
				String url = HttpUrls.SHOUYE_B1_URL;
				String json = "tagCode=" + tagCode;
				String result = HttpUtils.sendGet(url, json, "", "2");
				Log.i("TEST", "B1广告返回的信息-=--=->" + result);
				if (result != null && !"".equals(result)) {
					Message msg = handler.obtainMessage();
					msg.what = 19;
					msg.obj = result;
					handler.sendMessage(msg);
				}
			}
		});
	}

	/**
	 * Posts code 23. The reply is only stored until section 2 is built.
	 */
	public void getAd_B2(final String tagCode) {
		ThreadPool.singthread(new Runnable() {

			@Override
			public void run() {
				String url = HttpUrls.SHOUYE_B2_URL;
				String json = "tagCode=" + tagCode;
				String result = HttpUtils.sendGet(url, json, "", "2");
				Log.i("TEST", "B2广告返回的信息-=--=->" + result);
				if (result != null && !"".equals(result)) {
					Message msg = handler.obtainMessage();
					msg.what = 23;
					msg.obj = result;
					handler.sendMessage(msg);
				}
			}
		});
	}

	/**
	 * Posts code 25, stored the same way as B2.
	 */
	public void getAd_B3(final String tagCode) {
		ThreadPool.singthread(new Runnable() {

			@Override
			public void run() {
				String url = HttpUrls.SHOUYE_B3_URL;
				String json = "tagCode=" + tagCode;
				String result = HttpUtils.sendGet(url, json, "", "2");
				Log.i("TEST", "B3广告返回的信息-=--=->" + result);
				if (result != null && !"".equals(result)) {
					Message msg = handler.obtainMessage();
					msg.what = 25;
					msg.obj = result;
					handler.sendMessage(msg);
				}
			}
		});
	}

	/**
	 * Posts code 20, whose handler starts the section requests. No section is added unless this
	 * reply has status 200 and a non-null tag list.
	 */
	public void getShouye_Tag(final String tagCode) {
		ThreadPool.singthread(new Runnable() {

			@Override
			public void run() {
				String url = HttpUrls.SHOUYE_TAG_URL;
				String json = "tagCode=" + tagCode;
				String result = HttpUtils.sendGet(url, json, "", "2");
				Log.i("TEST", "首页tagcode返回的信息-=--=->" + result);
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
	 * tagCode is a section's format id and tagCodes the page tag code, while position is the
	 * section's index in list_tagcode. On the worker the reply is parsed only to decide whether to
	 * continue. Building is posted to handler, where the reply is parsed again into the grid or
	 * pager form the layout asks for.
	 */
	public void getShouye_Zhuanqu(final String tagCode, final String tagCodes,
			final int position) {
		ThreadPool.singthread(new Runnable() {

			@Override
			public void run() {
				String url = HttpUrls.SHOUYE_ZHUANQU_URL;
				String json = null;
				// A "hotBrand" format id is sent as hotbrand=1 instead of as tagCodes.
				if (tagCode.equals("hotBrand")) {
					json = "tagCode=" + tagCodes + "&hotbrand=1";
					Log.i("TEST", "------------------hotBrand");
				} else {
					json = "tagCode=" + tagCodes + "&tagCodes=" + tagCode;
					Log.i("TEST", "------------------else");
				}
				final String result = HttpUtils.sendGet(url, json, "", "2");
				Log.i("TEST", position + "根据tagcode或得到的专区返回的信息-=--=->"
						+ result);
				// A reply JsonPara cannot turn into a section list posts nothing, and that section
				// is simply absent.
				if (JsonPara.getShouye_Zhuanqu(result) != null) {
					handler.post(new Runnable() {
						public void run() {
							// The page was left before this reply came: there is nothing to build.
							if (!isAdded()) {
								return;
							}
							// The layout is chosen by matching the section's format code against
							// the layout names. The loop does not stop at a match, so with
							// duplicate names the last one wins. No match leaves layout_result
							// null, and nothing is added for this section, including the B2/B3
							// block when position is 2.
							String layout = list_tagcode.get(position)
									.getFormatcode();
							String layout_result = null;
							for (int i = 0; i < list_layout.size(); i++) {
								if (layout.equals(list_layout.get(i).getName())) {
									layout_result = list_layout.get(i)
											.getLaycode();
								}
							}
							if (layout_result != null) {
								shouye_Default_layoutBean = JsonPara
										.paraLayout(layout_result);
								Log.i("TEST",
										"11111-=-=-->"
												+ shouye_Default_layoutBean
														.getO());
								// "v" builds an absolutely placed grid of cells from the layout
								// rows. Any other value builds a horizontal pager of cards, one
								// per item.
								if ("v".equals(shouye_Default_layoutBean.getO())) {
									// resultlist collects one rectangle per drawn cell in row
									// order. crossrowlist and crossrow_bean_list always have equal
									// length and are kept left to right; they hold the cells that
									// still span into later rows and how many rows each still
									// needs.
									List<Layout_Four_Bean> resultlist;
									resultlist = new ArrayList<Layout_Four_Bean>();
									List<Integer> crossrowlist = new ArrayList<Integer>();
									List<Layout_Four_Bean> crossrow_bean_list = new ArrayList<Layout_Four_Bean>();
									final List<Shouye_ZhuanquBean> list_zhuanqu = JsonPara
											.getShouye_Zhuanqu(result);
									// Returning here leaves the section with neither title nor
									// cells.
									if (list_zhuanqu.size() == 0) {
										return;
									}
									List<Shouye_Default_layout_s_Bean> list_s = shouye_Default_layoutBean
											.getS();
									// Coordinates are in hundredths of the width. cur_top adds up
									// the row heights, and cur_left restarts at 0 on each row and
									// moves right by each cell's width. cur_row_cross also
									// restarts at 0 on each row and walks the spanning entries as
									// their slots are met.
									int cur_top = 0;
									int cur_left;
									for (int i = 0; i < list_s.size(); i++) {
										cur_left = 0;
										int cur_row_height = Integer
												.parseInt(list_s.get(i).getH());
										int cur_row_cross = 0;
										List<Shouye_Default_layout_c_Bean> cells = list_s
												.get(i).getC();
										for (int j = 0; j < cells.size(); j++) {
											Shouye_Default_layout_c_Bean cell = cells
													.get(j);
											// A missing R counts as 1. R above 1 starts a cell
											// spanning R rows, R below 0 marks the slot of a cell
											// spanning from above, and 0 or 1 is an ordinary cell.
											String r = cell.getR() == null ? "1"
													: cell.getR();
											String w;
											int cross_r = Integer.parseInt(r);
											// With rows of heights 30, 20 and 25 and a first cell
											// of W 40 and R 3, the rectangle starts at (0, 0)
											// sized 40 by 30, and 2 is stored. The next row's slot
											// lowers it to 1 and keeps it at height 50. The third
											// row's slot removes it at height 75.
											if (cross_r > 1) {
												w = cell.getW() == null ? "0"
														: cell.getW();
												Layout_Four_Bean bean = new Layout_Four_Bean();
												int cww = Integer.parseInt(w);
												bean.setX_heght(String
														.valueOf(cur_left));
												bean.setY_heght(String
														.valueOf(cur_top));
												bean.setHigh(String
														.valueOf(cur_row_height));
												bean.setWith(String
														.valueOf(cww));
												// add with an index inserts rather than replaces.
												// cur_row_cross counts the spanning entries already
												// passed in this row, so inserting there keeps both
												// lists left to right.
												crossrowlist.add(
														cur_row_cross,
														cross_r - 1);
												crossrow_bean_list.add(
														cur_row_cross, bean);
												cur_row_cross += 1;
												resultlist.add(bean);
												cur_left += cww;
												continue;
											}
											// continuation of a cell spanning rows from above: grow its height
											if (cross_r < 0) {
												// An entry whose stored span minus one is zero or
												// less is dropped here. Otherwise the lowered span
												// is stored and the index moves past it. With R of 2
												// in a row of height 30 and a next row of height 20, the
												// rectangle ends 50 high and the entry is removed.
												int remainingSpan = crossrowlist
														.get(cur_row_cross) - 1;

												Layout_Four_Bean urobj = crossrow_bean_list
														.get(cur_row_cross);
												int urhigh = Integer
														.parseInt(urobj
																.getHigh());
												urhigh += cur_row_height;
												urobj.setHigh(String
														.valueOf(urhigh));
												if (remainingSpan <= 0) {
													crossrowlist.remove(cur_row_cross);
													crossrow_bean_list
															.remove(cur_row_cross);
												} else {
													crossrowlist.set(cur_row_cross, remainingSpan);
													cur_row_cross += 1;
												}
												// The slot moves cur_left by the spanning cell's
												// width. The slot's own W is not read.
												cur_left += Integer
														.parseInt(urobj
																.getWith());
												continue;
											}
											// A missing W counts as 0, so such a cell takes no
											// width and the next cell starts at the same left.
											w = cell.getW() == null ? "0" : cell
													.getW();
											Layout_Four_Bean bean = new Layout_Four_Bean();

											int cww = Integer.parseInt(w);
											bean.setX_heght(String
													.valueOf(cur_left));
											bean.setY_heght(String
													.valueOf(cur_top));
											bean.setHigh(String
													.valueOf(cur_row_height));
											bean.setWith(String.valueOf(cww));
											resultlist.add(bean);
											cur_left += cww;
										}
										cur_top += cur_row_height;
									}

									Log.i("TEST1",
											"resultlist-=->"
													+ resultlist.size());
									// zhuanqu holds the centred title and rl holds the cells. Both
									// are appended to ll_zhuanqu after the loop, title first.
									RelativeLayout zhuanqu = new RelativeLayout(
											context);
									RelativeLayout rl = new RelativeLayout(
											context);
									RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
											RelativeLayout.LayoutParams.WRAP_CONTENT,
											RelativeLayout.LayoutParams.WRAP_CONTENT);
									params2.addRule(RelativeLayout.CENTER_HORIZONTAL,
											RelativeLayout.TRUE);
									RelativeLayout lr = new RelativeLayout(
											context);
									RelativeLayout.LayoutParams r_tv = new RelativeLayout.LayoutParams(
											RelativeLayout.LayoutParams.WRAP_CONTENT,
											RelativeLayout.LayoutParams.WRAP_CONTENT);
									r_tv.addRule(RelativeLayout.CENTER_VERTICAL);
									r_tv.addRule(RelativeLayout.CENTER_HORIZONTAL);
									TextView tv = new TextView(context);
									tv.setTextSize(18);
									tv.setBackgroundColor(Color
											.parseColor("#ffffff"));
									tv.setTextColor(Color.BLACK);
									tv.setText(list_tagcode.get(position)
											.getFormatname());
									lr.addView(tv, r_tv);
									lr.setPadding(0, 20, 0, 20);
									zhuanqu.addView(lr, params2);

									// Rectangles and items are paired by index, so rectangle i
									// shows item i. The loop stops at the first rectangle without
									// an item: rectangles beyond the item count stay empty, and
									// items beyond the rectangle count are not shown.
									int Size = list_zhuanqu.size();
									for (int i = 0; i < resultlist.size(); i++) {
										final ImageView iv = new ImageView(
												context);
										iv.setScaleType(ImageView.ScaleType.FIT_XY);
										if (i < Size) {
											// The item id, brand name and index are stored on the
											// view, so the click handler reads them from the view
											// rather than from the loop variable.
											iv.setTag(R.id.tag_first,
													list_zhuanqu.get(i).getC_ID());
											iv.setTag(R.id.tag_second,
													list_zhuanqu.get(i)
															.getC_BrandName());
											iv.setTag(i);
											ImageLoader.getInstance()
													.displayImage(
															list_zhuanqu
																	.get(i)
																	.getImgUrl(),
															iv,
															MyApplication
																	.getInstance()
																	.getSimpleOptions());
											iv.setOnClickListener(new View.OnClickListener() {
												@Override
												public void onClick(View v) {
													// The section's C_Theme picks the routing. "Sports"
													// opens TravelDetailActivity with the item id, and
													// "trendjacket" opens GoodsDetailActivity.
													// "hotBrand" opens SpareActivity for content "all"
													// and otherwise a brand list. Any other theme routes
													// by the item's own type and content.
													if (list_tagcode
															.get(position)
															.getC_Theme()
															.equals("Sports")) {
														String code = (String) v
																.getTag(R.id.tag_first);
														Intent intent = new Intent(
																context,
																TravelDetailActivity.class);
														intent.putExtra("C_ID",
																code);
														startActivity(intent);
													} else if (list_tagcode
															.get(position)
															.getC_Theme()
															.equals("trendjacket")) {
														String code = (String) v
																.getTag(R.id.tag_first);
														Intent intent = new Intent(
																context,
																GoodsDetailActivity.class);
														intent.putExtra(
																"C_GoodId",
																code);
														startActivity(intent);
													} else if (list_tagcode
															.get(position)
															.getC_Theme()
															.equals("hotBrand")) {
														String code = (String) v
																.getTag(R.id.tag_first);
														String brandName = (String) v
																.getTag(R.id.tag_second);
														Log.i("TEST",
																position
																		+ "----------positon");
														int tag = (Integer) iv
																.getTag();
														if (list_zhuanqu
																.get(tag)
																.getContent()
																.equals("all")) {
															Intent intent = new Intent(
																	context,
																	SpareActivity.class);
															startActivity(intent);
														} else {
															Intent intent = new Intent(
																	context,
																	GoodsTabelActivity.class);
															intent.putExtra(
																	"C_BrandId",
																	code);
															intent.putExtra(
																	"name",
																	brandName);
															intent.putExtra(
																	"max_id",
																	"brand");
															startActivity(intent);
														}
													}

													else {
														if (list_zhuanqu.size() == 0) {

														} else {
															int tag = (Integer) iv
																	.getTag();
															String res = list_zhuanqu
																	.get(tag)
																	.getType();
															Log.i("TEST",
																	res
																			+ "-----------res");
															if ("http"
																	.equals(res)) {
																Intent intent = new Intent(
																		context,
																		InterActivity.class);
																intent.putExtra(
																		"url",
																		list_zhuanqu
																				.get(tag)
																				.getContent());
																startActivity(intent);
															} else {
																String type = list_zhuanqu
																		.get(tag)
																		.getType();
																Log.i("TEST",
																		type
																				+ "-----type");
																if ("good"
																		.equals(type)) {
																	Intent intent = new Intent(
																			context,
																			GoodsDetailActivity.class);
																	intent.putExtra(
																			"C_GoodId",
																			list_zhuanqu
																					.get(tag)
																					.getContent());
																	startActivity(intent);
																} else if ("http"
																		.equals(type)) {
																	Intent intent = new Intent(
																			context,
																			InterActivity.class);
																	intent.putExtra(
																			"url",
																			list_zhuanqu
																					.get(tag)
																					.getContent());
																	startActivity(intent);
																} else if ("brand"
																		.equals(type)) {
																	if (list_zhuanqu
																			.get(tag)
																			.getContent()
																			.equals("all")) {
																		Intent intent = new Intent(
																				context,
																				SpareActivity.class);
																		startActivity(intent);
																	} else {
																		Intent intent = new Intent(
																				context,
																				GoodsTabelActivity.class);
																		intent.putExtra(
																				"C_BrandId",
																				list_zhuanqu
																						.get(tag)
																						.getContent());
																		intent.putExtra(
																				"name",
																				list_zhuanqu
																						.get(tag)
																						.getC_Title());
																		intent.putExtra(
																				"max_id",
																				"brand");
																		startActivity(intent);
																	}
																} else if ("class"
																		.equals(type)) {
																	if (list_zhuanqu
																			.get(tag)
																			.getContent()
																			.equals("all")) {
																		Intent intent = new Intent(
																				context,
																				SpareActivity.class);
																		startActivity(intent);
																	} else {
																		Log.i("TEST",
																				"log-----"
																						+ list_zhuanqu
																								.get(tag)
																								.getContent());
																		Intent intent = new Intent(
																				context,
																				GoodsActivity.class);
																		// Here the count test is reversed from the other
																		// handlers. One part passes only code3, and any
																		// other count passes the first two parts, so "7#8#9"
																		// gives code3 "7" and code4 "8".
																		String[] strarray = list_zhuanqu
																				.get(tag)
																				.getContent()
																				.split("#");
																		if (strarray.length == 1) {
																			intent.putExtra(
																					"code2",
																					Tag_code);
																			intent.putExtra(
																					"code3",
																					strarray[0]);
																			intent.putExtra(
																					"name",
																					list_zhuanqu
																							.get(tag)
																							.getC_Title());
																			intent.putExtra(
																					"max_id",
																					"fenlei");
																		} else {
																			intent.putExtra(
																					"code2",
																					Tag_code);
																			intent.putExtra(
																					"code3",
																					strarray[0]);
																			intent.putExtra(
																					"code4",
																					strarray[1]);
																			intent.putExtra(
																					"name",
																					list_zhuanqu
																							.get(tag)
																							.getC_Title());
																			intent.putExtra(
																					"max_id",
																					"fenlei");
																		}
																		startActivity(intent);
																	}
																} else {
																	Intent intent = new Intent(
																			context,
																			GoodsTabelActivity.class);
																	intent.putExtra(
																			"C_BrandId",
																			list_zhuanqu
																					.get(tag)
																					.getContent());
																	intent.putExtra(
																			"name",
																			list_zhuanqu
																					.get(tag)
																					.getC_Title());
																	intent.putExtra(
																			"max_id",
																			"active");
																	startActivity(intent);
																}
															}
														}
													}
												}
											});
											// Layout units become pixels as value * P_width / 100,
											// multiplying first. A Y of 35 on 1080 px gives 35 *
											// 1080 / 100 = 378 px, whereas the banners' unit form,
											// 35 * (1080 / 100), gives 350.
											RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
													RelativeLayout.LayoutParams.WRAP_CONTENT,
													RelativeLayout.LayoutParams.WRAP_CONTENT);
											params.addRule(RelativeLayout.ALIGN_TOP);
											params.addRule(RelativeLayout.ALIGN_LEFT);
											params.topMargin = Integer
													.valueOf(resultlist.get(i).getY_heght())
													* P_width / 100;
											params.leftMargin = Integer
													.valueOf(resultlist.get(i).getX_heght())
													* P_width / 100;
											params.width = Integer
													.valueOf(resultlist.get(i)
															.getWith())
													* P_width / 100;
											params.height = Integer
													.valueOf(resultlist.get(i).getHigh())
													* P_width / 100;
											// The cells have no background, so their 1 px padding
											// shows rl's grey as thin lines between them. rl's 40
											// px bottom padding sets the gap below the grid.
											iv.setPadding(1, 1, 1, 1);
											rl.setPadding(0, 0, 0, 40);
											rl.setBackgroundColor(Color
													.parseColor("#e5e5e5"));
											rl.addView(iv, params);
											continue;
										}
										break;
									}
									ll_zhuanqu.addView(zhuanqu);
									ll_zhuanqu.addView(rl);

								} else {
									// Builds the title and appends it at once. It then builds a
									// 220 dp pager with one inflated card per item and a 30 px
									// pointer strip along its bottom. The box is appended once
									// both are in place.
									final List<Shouye_Zhuanqu_H_Bean> list_zhuanqu = JsonPara
											.getShouye_Zhuanqu2(result);
									// 标题
									RelativeLayout zhuanqu = new RelativeLayout(
											context);
									RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
											RelativeLayout.LayoutParams.WRAP_CONTENT,
											RelativeLayout.LayoutParams.WRAP_CONTENT);
									params2.addRule(RelativeLayout.CENTER_HORIZONTAL,
											RelativeLayout.TRUE);
									RelativeLayout lr = new RelativeLayout(
											context);
									RelativeLayout.LayoutParams r_tv = new RelativeLayout.LayoutParams(
											RelativeLayout.LayoutParams.WRAP_CONTENT,
											RelativeLayout.LayoutParams.WRAP_CONTENT);
									r_tv.addRule(RelativeLayout.CENTER_VERTICAL);
									r_tv.addRule(RelativeLayout.CENTER_HORIZONTAL);
									TextView tv = new TextView(context);
									tv.setTextSize(18);
									tv.setBackgroundColor(Color
											.parseColor("#ffffff"));
									tv.setTextColor(Color.BLACK);
									tv.setText(list_tagcode.get(position)
											.getFormatname());
									lr.addView(tv, r_tv);
									lr.setPadding(0, 20, 0, 20);
									zhuanqu.addView(lr, params2);
									ll_zhuanqu.addView(zhuanqu);
									// 内容
									final RelativeLayout pagerBox = new RelativeLayout(context);
									List<View> list_viewpager = new ArrayList<View>();
									int PX = MyUtils.dip2px(context, 220);
									RelativeLayout.LayoutParams params_vp = new RelativeLayout.LayoutParams(
											RelativeLayout.LayoutParams.MATCH_PARENT,
											PX);
									for (int i = 0; i < list_zhuanqu.size(); i++) {
										View view = LayoutInflater.from(
												context).inflate(
												R.layout.viewpager_shouye_zhuanqu1, null);
										// The card's tag holds the item id. Taps, however, take
										// the id from list_zhuanqu at the current page.
										view.setTag(list_zhuanqu.get(i).getC_ID());
										ImageView iv_pic = (ImageView) view
												.findViewById(R.id.iv_pic);
										TextView tv_name = (TextView) view
												.findViewById(R.id.tv_name);
										TextView tv_time = (TextView) view
												.findViewById(R.id.tv_time);
										ImageLoader
												.getInstance()
												.displayImage(
														list_zhuanqu.get(i)
																.getImgUrl(),
														iv_pic,
														MyApplication
																.getInstance()
																.getSimpleOptions());
										if (list_zhuanqu.get(i).getC_CrOn() != null) {
											String time = list_zhuanqu.get(i)
													.getC_CrOn();
											Log.i("TEST",
													time
															+ "-----------"
															+ list_zhuanqu
																	.get(i)
																	.getC_CrOn());
											// C_CrOn is read as the text between the first "(" and
											// the first "+", parsed as a long, and formatted by
											// MyUtils.getDate2. Both characters must be present
											// with "(" first, or substring throws. A null C_CrOn
											// leaves tv_time as inflated.
											int start = time.indexOf("(");
											int end = time.indexOf("+");
											String millisText = time.substring(
													start + 1, end);
											long millis = Long.parseLong(millisText);
											String date = MyUtils.getDate2(millis);
											tv_time.setText(date);
										}
										tv_name.setText(list_zhuanqu.get(i)
												.getC_ArticleName());
										list_viewpager.add(view);
									}
									// Opens NewDetailActivity for the item at the current page.
									// Page index and list index match because the cards were added
									// in list order.
									final ChildViewPager viewPager = new ChildViewPager(
											context);
									viewPager
											.setOnSingleTouchListener(new ChildViewPager.OnSingleTouchListener() {
												@Override
												public void onSingleTouch() {
													Log.i("TEST", "=-=->"
															+ list_zhuanqu.get(
																	viewPager.getCurrentItem())
																	.getC_ID());
													Intent intent = new Intent(
															context,
															NewDetailActivity.class);
													intent.putExtra(
															"tagId",
															list_zhuanqu.get(
																	viewPager.getCurrentItem())
																	.getC_ID());
													startActivity(intent);
												}
											});
									shouye_zhuanqu_PosterAdapter zhuanqu_dapter = new shouye_zhuanqu_PosterAdapter(
											context, list_viewpager);
									viewPager.setAdapter(zhuanqu_dapter);
									viewPager.setCurrentItem(0);
									pagerBox.addView(viewPager, params_vp);
									LinearLayout linearlayout_pointers = new LinearLayout(
											context);
									linearlayout_pointers
											.setBackgroundColor(Color.parseColor("#55000000"));
									linearlayout_pointers
											.setGravity(Gravity.CENTER);
									LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(
											16, 16);
									params3.setMargins(20, 0, 0, 0);
									ImageView[] pointers = new ImageView[list_viewpager
											.size()];
									for (int i = 0; i < list_viewpager.size(); i++) {
										ImageView imageView = new ImageView(
												context);
										imageView.setLayoutParams(params3);
										imageView
												.setScaleType(ImageView.ScaleType.FIT_XY);
										if (i == 0) {
											imageView
													.setBackgroundDrawable(getResources()
															.getDrawable(
																	R.drawable.shape_poster_pointer_selected));
										} else {
											imageView
													.setBackgroundDrawable(getResources()
															.getDrawable(
																	R.drawable.shape_poster_pointer_unselect));
										}
										pointers[i] = imageView;
										linearlayout_pointers
												.addView(imageView);
									}
									RelativeLayout.LayoutParams param_point = new RelativeLayout.LayoutParams(
											ViewGroup.LayoutParams.MATCH_PARENT,
											30);
									param_point.addRule(
											RelativeLayout.ALIGN_PARENT_BOTTOM,
											RelativeLayout.TRUE);
									param_point
											.addRule(RelativeLayout.CENTER_HORIZONTAL,
													RelativeLayout.TRUE);
									// posterControl2 is shared by every non-grid section, so
									// building one stops the control of the pager section built
									// before it.
									if (posterControl2 != null) {
										posterControl2.setThreadStop();
										posterControl2 = null;
									}
									posterControl2 = new PosterControl(context,
											viewPager, pointers);
									pagerBox.addView(linearlayout_pointers,
											param_point);
									ll_zhuanqu.addView(pagerBox);

								}
								// The block with B2 and B3 is appended right after the section at
								// index 2 of list_tagcode, once both lists hold an image. Each
								// image's height is C_high hundredths of the width plus its 40 px
								// bottom padding. Example: a C_high of 20 on 1080 px gives
								// 20 * 10 + 40 = 240.
								if (position == 2) {
									final ImageView iv_B2 = new ImageView(
											context);
									iv_B2.setScaleType(ImageView.ScaleType.FIT_XY);
									// Both lists must hold an entry; B2 alone or B3 alone adds
									// nothing.
									if (list_B2.size() != 0 && list_B3.size() != 0) {
										// 广告
										LinearLayout lin_guanggao = new LinearLayout(
												context);
										LinearLayout.LayoutParams Lin_params = new LinearLayout.LayoutParams(
												ViewGroup.LayoutParams.MATCH_PARENT,
												ViewGroup.LayoutParams.MATCH_PARENT);
										lin_guanggao
												.setBackgroundColor(Color.parseColor("#e5e5e5"));
										lin_guanggao
												.setOrientation(LinearLayout.VERTICAL);
										int unit = P_width / 100;
										int height2 = Integer
												.parseInt(list_B2.get(0)
														.getC_high()) * unit + 40;
										ViewGroup.LayoutParams params = new RelativeLayout.LayoutParams(
												ViewGroup.LayoutParams.MATCH_PARENT,
												height2);
										iv_B2.setPadding(0, 0, 0, 40);
										final ImageView iv_B3 = new ImageView(
												context);
										iv_B3.setScaleType(ImageView.ScaleType.FIT_XY);
										int height3 = Integer
												.parseInt(list_B3.get(0)
														.getC_high()) * unit + 40;
										ViewGroup.LayoutParams params2 = new RelativeLayout.LayoutParams(
												ViewGroup.LayoutParams.MATCH_PARENT,
												height3);
										iv_B3.setPadding(0, 0, 0, 40);
										ImageLoader.getInstance().displayImage(
												list_B2.get(0).getC_ImageUrl(),
												iv_B2,
												MyApplication.getInstance()
														.getSimpleOptions());
										ImageLoader.getInstance().displayImage(
												list_B3.get(0).getC_ImageUrl(),
												iv_B3,
												MyApplication.getInstance()
														.getSimpleOptions());
										// The B2 and B3 handlers follow the B1 routing and read
										// only the first entry of their own list.
										iv_B2.setOnClickListener(new View.OnClickListener() {

											@Override
											public void onClick(View v) {
												String res = list_B2.get(0)
														.getC_Content();
												String str = list_B2.get(0)
														.getC_Content()
														.substring(0, 4);
												if ("http".equals(str)) {
													Intent intent = new Intent(
															context,
															InterActivity.class);
													intent.putExtra("url", res);
													startActivity(intent);
												} else {
													try {
														JSONObject jsonObject = new JSONObject(
																res);
														String type = jsonObject
																.optString("type");
														String id = jsonObject
																.optString("id");
														String title = jsonObject
																.optString("title");
														if ("good".equals(type)) {
															Intent intent = new Intent(
																	context,
																	GoodsDetailActivity.class);
															intent.putExtra(
																	"C_GoodId",
																	id);
															startActivity(intent);
														} else if ("brand"
																.equals(type)) {
															if (id.equals("all")) {
																Intent intent = new Intent(
																		context,
																		SpareActivity.class);
																startActivity(intent);
															} else {
																Intent intent = new Intent(
																		context,
																		GoodsTabelActivity.class);
																intent.putExtra(
																		"C_BrandId",
																		id);
																intent.putExtra(
																		"name",
																		title);
																intent.putExtra(
																		"max_id",
																		"brand");
																startActivity(intent);
															}
														} else if ("class"
																.equals(type)) {
															if (!id.equals("all")) {
																Intent intent = new Intent(
																		context,
																		GoodsActivity.class);
																String[] strarray = id
																		.split("#");
																for (int i = 0; i < strarray.length; i++) {
																	System.out
																			.println(strarray[i]);
																}
																if (strarray.length == 2) {
																	intent.putExtra(
																			"code2",
																			Tag_code);
																	intent.putExtra(
																			"code3",
																			strarray[0]);
																	intent.putExtra(
																			"code4",
																			strarray[1]);
																	intent.putExtra(
																			"name",
																			title);
																	intent.putExtra(
																			"max_id",
																			"fenlei");
																} else {
																	intent.putExtra(
																			"code2",
																			Tag_code);
																	intent.putExtra(
																			"code3",
																			strarray[0]);
																	intent.putExtra(
																			"name",
																			title);
																	intent.putExtra(
																			"max_id",
																			"fenlei");
																}
																startActivity(intent);
															} else {
																Intent intent = new Intent(
																		context,
																		SpareActivity.class);
																startActivity(intent);
															}
														} else {
															Intent intent = new Intent(
																	context,
																	GoodsTabelActivity.class);
															intent.putExtra(
																	"name",
																	title);
															intent.putExtra(
																	"C_BrandId",
																	id);
															intent.putExtra(
																	"max_id",
																	"active");
															startActivity(intent);
														}
													} catch (JSONException e) {
														e.printStackTrace();
													}

												}
											}
										});
										iv_B3.setOnClickListener(new View.OnClickListener() {

											@Override
											public void onClick(View v) {
												String res = list_B3.get(0)
														.getC_Content();
												String str = list_B3.get(0)
														.getC_Content()
														.substring(0, 4);
												if ("http".equals(str)) {
													Intent intent = new Intent(
															context,
															InterActivity.class);
													intent.putExtra("url", res);
													startActivity(intent);
												} else {
													try {
														JSONObject jsonObject = new JSONObject(
																res);
														String type = jsonObject
																.optString("type");
														String id = jsonObject
																.optString("id");
														String title = jsonObject
																.optString("title");
														if ("good".equals(type)) {
															Intent intent = new Intent(
																	context,
																	GoodsDetailActivity.class);
															intent.putExtra(
																	"C_GoodId",
																	id);
															startActivity(intent);
														} else if ("brand"
																.equals(type)) {
															if (id.equals("all")) {
																Intent intent = new Intent(
																		context,
																		SpareActivity.class);
																startActivity(intent);
															} else {
																Intent intent = new Intent(
																		context,
																		GoodsTabelActivity.class);
																intent.putExtra(
																		"C_BrandId",
																		id);
																intent.putExtra(
																		"name",
																		title);
																intent.putExtra(
																		"max_id",
																		"brand");
																startActivity(intent);
															}
														} else if ("class"
																.equals(type)) {
															if (!id.equals("all")) {
																Intent intent = new Intent(
																		context,
																		GoodsActivity.class);
																String[] strarray = id
																		.split("#");
																for (int i = 0; i < strarray.length; i++) {
																	System.out
																			.println(strarray[i]);
																}
																if (strarray.length == 2) {
																	intent.putExtra(
																			"code2",
																			Tag_code);
																	intent.putExtra(
																			"code3",
																			strarray[0]);
																	intent.putExtra(
																			"code4",
																			strarray[1]);
																	intent.putExtra(
																			"name",
																			title);
																	intent.putExtra(
																			"max_id",
																			"fenlei");
																} else {
																	intent.putExtra(
																			"code2",
																			Tag_code);
																	intent.putExtra(
																			"code3",
																			strarray[0]);
																	intent.putExtra(
																			"name",
																			title);
																	intent.putExtra(
																			"max_id",
																			"fenlei");
																}
																startActivity(intent);
															} else {
																Intent intent = new Intent(
																		context,
																		SpareActivity.class);
																startActivity(intent);
															}
														} else {
															Intent intent = new Intent(
																	context,
																	GoodsTabelActivity.class);
															intent.putExtra(
																	"name",
																	title);
															intent.putExtra(
																	"C_BrandId",
																	id);
															intent.putExtra(
																	"max_id",
																	"active");
															startActivity(intent);
														}
													} catch (JSONException e) {
														e.printStackTrace();
													}

												}
											}
										});
										lin_guanggao.addView(iv_B2, params);
										lin_guanggao.addView(iv_B3, params2);
										ll_zhuanqu.addView(lin_guanggao,
												Lin_params);
									}
								}
							}

						}
					});
				}
			}
		});
	}

	/**
	 * Shows the dialog on the calling thread, then requests the layout list, which carries no tag
	 * code, for code 22. It must run after initView has created progressDialog.
	 */
	public void getShouye_Layout() {
		// The dialog shown here is dismissed by case 24, or by onCreateView when there is no tag
		// code to ask the hot goods for.
		progressDialog.show();
		ThreadPool.singthread(new Runnable() {

			@Override
			public void run() {
				String url = HttpUrls.SHOUYE_LAYOUT_URL;
				String json = "";
				String result = HttpUtils.sendGet(url, json, "", "2");
				Log.i("TEST", "首页所有布局返回的信息-=--=->" + result);
				if (result != null && !"".equals(result)) {
					Message msg = handler.obtainMessage();
					msg.what = 22;
					msg.obj = result;
					handler.sendMessage(msg);
				}
			}
		});
	}

	/**
	 * Requests ten goods for the page value the worker reads. Every call ends in a code 24
	 * message, carrying the reply, or carrying nothing when the reply is null or empty.
	 */
	public void getShouYe_Hot(final String tagCode) {
		ThreadPool.singthread(new Runnable() {

			@Override
			public void run() {
				String url = HttpUrls.SHOUYE_HOTGOOD_URL;
				String json = "tagCode=" + tagCode + "&page=" + page
						+ "&pageNumber=10";
				String result = HttpUtils.sendGet(url, json, "", "2");
				Log.i("TEST", "首页热门品牌返回的信息-=--=->page" +page+"---"+ result);
				if (result != null && !result.equals("")) {
					Message msg = handler.obtainMessage();
					msg.what = 24;
					msg.obj = result;
					handler.sendMessage(msg);
				} else {
					Log.i("TEST", "---------走入错误中");
					// case 24 closes the dialog and the pull indicator for a failed page too.
					handler.sendEmptyMessage(24);
				}
			}
		});
	}

	/**
	 * Grid adapter over the fragment's own list_hot object. Each cell is half the width less 20 px
	 * wide and 1.3 times that high, so on 1080 px it is 520 by 676.
	 */
	class GoodsAdapter extends BaseAdapter {
		List<Shouye_HotBean> list_hot;

		public GoodsAdapter(List<Shouye_HotBean> list_hot) {
			this.list_hot = list_hot;
		}

		@Override
		public int getCount() {
			return (list_hot.size() == 0) ? 0 : list_hot.size();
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
			// Given views are reused, so every field below is set on each call. This includes
			// clearing the old price when there is no discount.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.dadpter_goodsactivity, null);
			}
			ImageView iv_pic = (ImageView) convertView
					.findViewById(R.id.iv_pic);
			TextView tv_good_name = (TextView) convertView
					.findViewById(R.id.tv_good_name);
			TextView tv_now_price = (TextView) convertView
					.findViewById(R.id.tv_now_price);
			TextView tv_old_price = (TextView) convertView
					.findViewById(R.id.tv_old_price);
			LinearLayout lin_goods = (LinearLayout) convertView
					.findViewById(R.id.lin_goods);
			ViewGroup.LayoutParams params = lin_goods.getLayoutParams();
			params.width = P_width / 2 - 20;
			params.height = (int) ((P_width / 2 - 20) * 1.3);
			lin_goods.setLayoutParams(params);

			GridView lin_gridview = (MyGridView) convertView
					.findViewById(R.id.lin_gridview);
			// A new image adapter is built over the row's tag image URLs each time the row is
			// bound.
			GoodsImageAdapter goodsImageAdapter = new GoodsImageAdapter(
					list_hot.get(position).getTagImgUrls());
			lin_gridview.setAdapter(goodsImageAdapter);
			tv_good_name.setText(list_hot.get(position).getC_GoodName());
			tv_now_price.setText("¥ " + list_hot.get(position).getC_Price());
			ViewGroup.LayoutParams params_image = iv_pic.getLayoutParams();
			params_image.width = P_width / 2 - 20;
			params_image.height = (int) ((P_width / 2 - 20) * 1.3);
			iv_pic.setLayoutParams(params_image);
			ImageLoader.getInstance().displayImage(
					list_hot.get(position).getC_ImgUrl(), iv_pic,
					MyApplication.getInstance().getSimpleOptions());
			tv_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			if (list_hot.get(position).getC_DiscountPrice() != null) {
				tv_old_price.setText("¥ "
						+ list_hot.get(position).getC_DiscountPrice());
			} else {
				tv_old_price.setText("");
			}
			return convertView;
		}
	}

	/**
	 * Shows one image per URL in the given array. A null or empty URL gets a white background
	 * instead of a load.
	 */
	class GoodsImageAdapter extends BaseAdapter {
		String[] list;

		public GoodsImageAdapter(String[] strings) {
			this.list = strings;
		}

		@Override
		public int getCount() {
			return (list.length == 0) ? 0 : list.length;
		}

		@Override
		public Object getItem(int position) {
			return list.length;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(
						R.layout.adapter_image, null);
			}
			ImageView iv_pic = (ImageView) convertView
					.findViewById(R.id.iv_pic);

			if (list[position] != null && !list[position].equals(""))
				ImageLoader.getInstance().displayImage(
						list[position],
						iv_pic,
						MyApplication.getInstance().getSimpleOptions());
			else
				iv_pic.setBackgroundColor(Color.parseColor("#ffffff"));
			return convertView;
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Each view creation registers a fresh Receive, so this keeps at most one registered
		// across view rebuilds.
		context.unregisterReceiver(receive);
	}

	/**
	 * Listens for the "shuaxin" action. The receiver object is kept in receive so that
	 * onDestroyView unregisters this same instance.
	 */
	public void getGuangBo() {
		receive = new Receive();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("shuaxin");
		context.registerReceiver(receive, intentFilter);
	}

	/**
	 * Reloads the page for a possibly new tag code. It reads the tag code again from
	 * MyApplication, resets paging, clears the goods list, recolours the title through code 1, and
	 * empties the sections before repeating every request. Unlike onCreateView, it sends the
	 * tag-dependent requests even when the tag code is empty. isFresh is left as it was; after a
	 * pull-up the first page is appended, but to a list already cleared here.
	 */
	class Receive extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			Tag_code = MyApplication.getInstance().getTagCode();
			Log.i("TEST", "收到=-=-=》" + Tag_code);
			page = 1;
			list_hot.clear();
			handler.sendEmptyMessage(1);
			ll_zhuanqu.removeAllViews();
			getShouye_Layout();
			getLunBo();
			getFenLei();
			getAd_B1(Tag_code);
			getAd_B2(Tag_code);
			getAd_B3(Tag_code);
			getShouye_Tag(Tag_code);
			getShouYe_Hot(Tag_code);
		}
	}
}
