/*
 * Shows a two-column grid of goods for either a brand or an activity, chosen by the "max_id"
 * extra, with a top banner, three sort tabs and a filter screen. Each load builds a JSON request
 * on ThreadPool and posts the raw reply to handler, tagged with its source (17, 18 or 20), a
 * request number and the isFresh value of that moment. On the main thread the handler then clears
 * or extends the shared list that GoodsAdapter draws. Callers set isFresh, page and C_Type before
 * calling a request method. After the filter screen answers, shaixuan_button sends later loads
 * through getShaixuan instead of the brand or activity query.
 */
package com.lannerel.detail.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lannerel.BaseActivity;
import com.lannerel.MyApplication;
import com.lannerel.R;
import com.lannerel.java.Bean.GoodsBean;
import com.lannerel.selfview.freshGrideview.PullToRefreshBase;
import com.lannerel.selfview.freshGrideview.PullToRefreshGridView;
import com.lannerel.utils.HttpUrls;
import com.lannerel.utils.HttpUtils;
import com.lannerel.utils.JsonPara;
import com.lannerel.utils.MyUtils;
import com.lannerel.utils.SaveUtils;
import com.lannerel.utils.ThreadPool;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener: onClick switches on the ids of the three tabs, the back row and
 * the filter label.
 */
public class GoodsTabelActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout lin_back, ll_1, ll_2, ll_3;
    private PullToRefreshGridView gride_view;
    private String C_BrandId;//分类商品id
    private String c_TagCode;
    private GoodsAdapter adapter;
    private RelativeLayout rely_top;
    private TextView tv_1, tv_2, tv_3, tv_shaixuan, tv_title;
    private ImageView iv_1, iv_imag,iv_2, iv_3;
    private String name;
    private int width;
    /**
     * Sort code put into every request. It starts at "1", matching tab ll_1, and onClick sets it
     * to "1", "-2"/"2" or "-3"/"3".
     */
    private String C_Type = "1";

    /**
     * 1-based page number. Fresh loads reset it to 1 and pull-up adds one; the request tasks read
     * it when they run on the pool, not when they are queued.
     */
    private int page = 1;
    /**
     * Set by every caller just before a request: true means the reply replaces the list, false
     * means it is appended.
     */
    private Boolean isFresh = true;
    /** Count of the requests that replace the list; replies to requests sent before the latest are dropped. */
    private int asked = 0;
    /**
     * Flipped on each tap of its tab, choosing the sign of C_Type for that tap (see onClick).
     */
    private Boolean price_up = true;
    private Boolean discount_up = true;
    /**
     * The same object is handed to GoodsAdapter, so the handler's clear and addAll calls show up
     * in the grid after notifyDataSetChanged, and item clicks index into it.
     */
    private List<GoodsBean> list = new ArrayList<GoodsBean>();

    /**
     * 筛选需要
     */
    String mColor = "#000000";
    /**
     * Filled in initView from preferences; mColor then takes this value and colors the header bar.
     */
    String pColor = null;
    /**
     * Null until the filter screen returns one; once it equals "shaixuan_button", every reload
     * goes through getShaixuan.
     */
    private String shaixuan_button = null;//筛选跳转过来的值
    private String pinlei_TagCode;//筛选中品类id
    private String color_id;//颜色id
    private String size_id;//尺码id
    private String goods_id;//折扣id
    private String price_max;//最高价格
    private String price_min;//最低价格
    private String active_id;//活动id
    private String pinpai_id;//品牌id
    /**
     * In the brand query the three category keys are sent only while this is non-empty.
     */
    private String twocategory;//大类跳转标记
    /**
     * 判断从哪个Activity跳转过来的如果是品牌跳转过来就是brand，如果是活动就是active
     */
    String max_id;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goodstable);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Screen width in pixels; GoodsAdapter sizes each cell from it.
        width = dm.widthPixels;

        name = getIntent().getStringExtra("name");
        Log.i("TEST", name + "----------------------name");
        c_TagCode = getIntent().getStringExtra("c_TagCode");
        max_id = getIntent().getStringExtra("max_id");
        Log.i("TEST","max_id_goodtableactivity----------"+max_id);
        // When MyUtils.HasString rejects the extra it becomes "@", and the filter button opens
        // only for a non-empty c_TagCode.
        if (!MyUtils.HasString(c_TagCode))
            c_TagCode = "@";
        C_BrandId = getIntent().getStringExtra("C_BrandId");
        Log.i("TEST", "c_TagCode-=>" + c_TagCode + "------" + C_BrandId);

        initView();
        // shaixuan_button is still null here because only onActivityResult sets it, so the first
        // load is the brand or the activity query. With a null or empty max_id no first request is
        // sent.
        if( max_id!= null && !(max_id.equals("")) ){

            // isFresh starts true and page at 1, so this first reply replaces the empty list and
            // loads the banner.
            if (max_id.equals("brand") && shaixuan_button == null) {
                getGoods(C_Type);
            } else if (max_id.equals("active") && shaixuan_button == null) {
                getGoodsactive();
            }else  if (shaixuan_button.equals("shaixuan_button")) {
                getShaixuan();
            }

        }


    }

    public void initView() {
        iv_imag = (ImageView) findViewById(R.id.iv_imag);
        lin_back = (LinearLayout) findViewById(R.id.lin_back);
        lin_back.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(name);
        ll_1 = (LinearLayout) findViewById(R.id.ll_1);
        ll_2 = (LinearLayout) findViewById(R.id.ll_2);
        ll_3 = (LinearLayout) findViewById(R.id.ll_3);
        ll_1.setOnClickListener(this);
        ll_2.setOnClickListener(this);
        ll_3.setOnClickListener(this);

        tv_1 = (TextView) findViewById(R.id.tv_1);
        tv_2 = (TextView) findViewById(R.id.tv_2);
        tv_3 = (TextView) findViewById(R.id.tv_3);

        iv_1 = (ImageView) findViewById(R.id.iv_1);
        iv_2 = (ImageView) findViewById(R.id.iv_2);
        iv_3 = (ImageView) findViewById(R.id.iv_3);

        // The filter label uses the view with id tv_share, and onClick matches R.id.tv_share to
        // open the filter screen.
        tv_shaixuan = (TextView) findViewById(R.id.tv_share);
        tv_shaixuan.setText("筛选");
        tv_shaixuan.setVisibility(View.VISIBLE);
        tv_shaixuan.setOnClickListener(this);

        rely_top = (RelativeLayout) findViewById(R.id.rely_top);
        //获取色值
        SharedPreferences sp = getSharedPreferences("test", MODE_PRIVATE);
        // Header color comes from the "color" key of the "test" preferences; while that is empty
        // the black default is parsed.
        String sy = sp.getString("color", "");
        Log.e("0000传递的颜色", "msg" + sy);
        pColor = TextUtils.isEmpty(sy) ? "#000000" : sy;
        mColor = pColor;
        // Color.parseColor throws IllegalArgumentException for text it cannot parse, so the stored
        // "color" value must be a color string such as "#RRGGBB".
        rely_top.setBackgroundColor(Color.parseColor(mColor));
        gride_view = (PullToRefreshGridView) findViewById(R.id.gride_view);
        adapter = new GoodsAdapter(list);
        gride_view.setAdapter(adapter);
        gride_view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                Log.i("TEST", "下拉刷新");
                // Pull-down starts over: fresh flag and page 1, then the same three-way choice as
                // onCreate and the tabs.
                isFresh = true;
                page = 1;
                if (max_id.equals("brand") && shaixuan_button == null) {
                    getGoods(C_Type);
                } else if (max_id.equals("active") && shaixuan_button == null) {
                    getGoodsactive();
                }else  if (shaixuan_button.equals("shaixuan_button")) {
                    getShaixuan();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                Log.i("TEST", "上拉加载");
                // Pull-up asks for the next page without a new request number. Example: after a
                // tab tap makes asked 4, page 2 is also tagged 4 and is accepted. If another tab
                // is tapped first (asked 5), that page reply is dropped.
                isFresh = false;
                page++;
                if (max_id.equals("brand") && shaixuan_button == null) {
                    getGoods(C_Type);
                } else if (max_id.equals("active") && shaixuan_button == null) {
                    getGoodsactive();
                }else  if (shaixuan_button.equals("shaixuan_button")) {
                    getShaixuan();
                }
            }
        });

        gride_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Looks up the tapped item in list by its position and passes its getC_ID to the
                // detail screen as "C_GoodId".
                Intent intent = new Intent(GoodsTabelActivity.this, GoodsDetailActivity.class);
                intent.putExtra("C_GoodId", list.get(position).getC_ID());
                startActivity(intent);

            }
        });

    }


    @Override
    public void onClick(View v) {
        // Each tab paints its own label with the highlight color and the other two with the grey
        // one, sets the icons and C_Type, resets to page 1 as a fresh load, and then sends the
        // request that max_id and shaixuan_button select.
        switch (v.getId()) {
            case R.id.ll_1:
                tv_1.setTextColor(Color.parseColor("#FF2525"));
                tv_2.setTextColor(Color.parseColor("#EAEAEA"));
                tv_3.setTextColor(Color.parseColor("#EAEAEA"));

                iv_1.setBackgroundResource(R.drawable.icon_d_hong);
                iv_2.setBackgroundResource(R.drawable.icon_ud);
                iv_3.setBackgroundResource(R.drawable.icon_ud);
                // Tab 1 always sends "1" and leaves price_up and discount_up alone, so going back
                // to tab 2 or 3 continues their alternation where it stopped.
                C_Type = "1";
                isFresh = true;
                page = 1;
               if (max_id.equals("brand") && shaixuan_button == null) {
                    getGoods(C_Type);
                } else if (max_id.equals("active") && shaixuan_button == null) {
                    getGoodsactive();
                }else  if (shaixuan_button.equals("shaixuan_button")) {
                    getShaixuan();
                }

                break;
            case R.id.ll_2:
                tv_1.setTextColor(Color.parseColor("#EAEAEA"));
                tv_2.setTextColor(Color.parseColor("#FF2525"));
                tv_3.setTextColor(Color.parseColor("#EAEAEA"));

                // Trace: the first tap sees price_up true and sends "-2", then stores false; the
                // second tap sends "2" and stores true; the third sends "-2" again. The flag
                // changes only after the request is queued.
                if (price_up) {
                    iv_1.setBackgroundResource(R.drawable.icon_d_hui);
                    iv_2.setBackgroundResource(R.drawable.icon_up_hong);
                    iv_3.setBackgroundResource(R.drawable.icon_ud);
                    C_Type = "-2";
                    isFresh = true;
                    page = 1;
                    if (max_id.equals("brand") && shaixuan_button == null) {
                        getGoods(C_Type);
                    } else if (max_id.equals("active") && shaixuan_button == null) {
                        getGoodsactive();
                    }else  if (shaixuan_button.equals("shaixuan_button")) {
                        getShaixuan();
                    }
                    price_up = false;
                } else {
                    iv_1.setBackgroundResource(R.drawable.icon_d_hui);
                    iv_2.setBackgroundResource(R.drawable.icon_down_hong);
                    iv_3.setBackgroundResource(R.drawable.icon_ud);
                    C_Type = "2";
                    isFresh = true;
                    page = 1;
                    if (max_id.equals("brand") && shaixuan_button == null) {
                        getGoods(C_Type);
                    } else if (max_id.equals("active") && shaixuan_button == null) {
                        getGoodsactive();
                    }else  if (shaixuan_button.equals("shaixuan_button")) {
                        getShaixuan();
                    }
                    price_up = true;
                }
                break;
            case R.id.ll_3:
                tv_1.setTextColor(Color.parseColor("#EAEAEA"));
                tv_2.setTextColor(Color.parseColor("#EAEAEA"));
                tv_3.setTextColor(Color.parseColor("#FF2525"));
                // Same alternation as the price tab, with "-3" on the first tap and "3" on the
                // next.
                if (discount_up) {
                    iv_1.setBackgroundResource(R.drawable.icon_d_hui);
                    iv_2.setBackgroundResource(R.drawable.icon_ud);
                    iv_3.setBackgroundResource(R.drawable.icon_up_hong);
                    C_Type = "-3";
                    isFresh = true;
                    page = 1;
                    if (max_id.equals("brand") && shaixuan_button == null) {
                        getGoods(C_Type);
                    } else if (max_id.equals("active") && shaixuan_button == null) {
                        getGoodsactive();
                    }else  if (shaixuan_button.equals("shaixuan_button")) {
                        getShaixuan();
                    }
                    discount_up = false;
                } else {
                    iv_1.setBackgroundResource(R.drawable.icon_d_hui);
                    iv_2.setBackgroundResource(R.drawable.icon_ud);
                    iv_3.setBackgroundResource(R.drawable.icon_down_hong);
                    C_Type = "3";
                    isFresh = true;
                    page = 1;
                    if (max_id.equals("brand") && shaixuan_button == null) {
                        getGoods(C_Type);
                    } else if (max_id.equals("active") && shaixuan_button == null) {
                        getGoodsactive();
                    }else  if (shaixuan_button.equals("shaixuan_button")) {
                        getShaixuan();
                    }
                    discount_up = true;
                }
                break;
            case R.id.lin_back:
                finish();
                break;
            case R.id.tv_share:
                // Opens the filter screen with request code 100, passing c_TagCode and max_id; its
                // choices come back through onActivityResult.
                if (c_TagCode != null && !c_TagCode.equals("")) {
                    startActivityForResult(new Intent(getApplicationContext(), ShaiXuanActivity.class).putExtra("c_TagCode", c_TagCode)
                            .putExtra("max_id",max_id), 100);
                }
                break;

        }
    }

    /**
     * get方法查询品牌下的商品
     */
    public void getGoods(final String C_Type) {
        // Fresh loads take a new request number and page loads reuse the current one. Example:
        // asked 2, isFresh true gives sent 3 and asked 3; a following pull-up also sends 3. Both
        // values are captured here, on the calling thread, before the task runs.
        final int sent = isFresh ? ++asked : asked;
        final boolean fresh = isFresh;
        ThreadPool.threadPool(new Runnable() {
            @Override
            public void run() {
                String url = HttpUrls.PINLEI_GOODS_URL;
                JSONObject json = new JSONObject();
                JSONArray jsonArray = new JSONArray();
                // "tags" is an array holding one "@" entry; C_BrandId is the extra from the
                // Intent, and C_Type is the parameter captured at call time.
                jsonArray.put("@");
                try {
                    json.put("tags", jsonArray);
                    json.put("C_BrandId", C_BrandId);
                    json.put("C_Type", C_Type);
                    json.put("page", String.valueOf(page));
                    json.put("pageNumber", "10");//每页的条目数
                    // The page size here is 10 items, while getShaixuan asks for 100.
                    json.put("whichType", MyApplication.getInstance().getTagCode());//大类型

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.i("TEST", "-=--=->json" + json);

                /**
                 * 品牌下全部商品
                 */
                String result = HttpUtils.sendGet(url, json.toString(), "GoodfindBrand", "1");
                // The reply is posted as raw text; parsing and the success check happen in the
                // handler on the main thread.
                Log.i("TEST", "查询商品返回的信息-=--=->" + result);
                // An empty result (a failed request) is posted too: the handler ends the pull and
                // says so.
                if (result != null) {
                    Message msg = handler.obtainMessage();
                    // Result code 17 tells the handler to read the banner from data.brand.
                    msg.what = 17;
                    msg.obj = result;
                    msg.arg1 = sent;
                    msg.arg2 = fresh ? 1 : 0;
                    handler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * 活动查询商品
     */
    public void getGoodsactive() {
        // Tagged the same way as getGoods. Unlike getGoods, the task reads the C_Type field when
        // it runs, so a later tab tap that lands first changes the sort sent here.
        final int sent = isFresh ? ++asked : asked;
        final boolean fresh = isFresh;
        ThreadPool.threadPool(new Runnable() {
            @Override
            public void run() {
                String url = HttpUrls.PINLEI_GOODS_URL;
                JSONObject json = new JSONObject();
                try {
                    // For an activity, the Intent's C_BrandId extra is sent as "ActiveId".
                    json.put("ActiveId", C_BrandId);
                    json.put("page", String.valueOf(page));
                    json.put("pageNumber", "10");//每页的条目数
                    json.put("C_Type", C_Type);   //排序方式

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.i("TEST", "-=--=->json" + json);

                /**
                 * 活动下面商品
                 */
                String result = HttpUtils.sendGet(url, json.toString(), "GoodByActive", "1");
                Log.i("TEST", "查询商品返回的信息-=--=->" + result);
                if (result != null) {
                    Message msg = handler.obtainMessage();
                    // Result code 18 tells the handler to read the banner and extra data from
                    // data.active.
                    msg.what = 18;
                    msg.obj = result;
                    msg.arg1 = sent;
                    msg.arg2 = fresh ? 1 : 0;
                    handler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * 获取筛选条件里的相应的商品
     */
    public void getShaixuan() {
        // Tagged like the other two queries; every filter field is read inside the task when it
        // runs, so it uses whatever onActivityResult last stored.
        final int sent = isFresh ? ++asked : asked;
        final boolean fresh = isFresh;
        ThreadPool.threadPool(new Runnable() {
            @Override
            public void run() {
                String url = HttpUrls.SHAIXUAN_ALL_URL;
                JSONObject json = new JSONObject();
                try {
                    // Each branch sends the Intent's id for its own kind and the filter's id for
                    // the other kind: a brand query sends C_BrandId plus the filter's active_id as
                    // "actionId", and an activity query sends C_BrandId as "actionId" plus the
                    // filter's pinpai_id as "C_BrandId". Any other max_id sends an empty object.
                    if(max_id.equals("brand")){
                    json.put("C_BrandId", C_BrandId);
                        // The log label says C_BrandId but prints pinpai_id, which the brand
                        // branch does not send.
                        Log.i("TEST","C_BrandId-----------"+pinpai_id);
                    // In the brand branch the category keys are all left out unless twocategory is
                    // non-empty, and threecategory then carries pinlei_TagCode as it stands, even
                    // when null.
                    if (twocategory != null && !(twocategory.equals("")) ){
                        json.put("onecategory", MyApplication.getInstance().getTagCode());
                        json.put("twocategory", twocategory);
                        json.put("threecategory", pinlei_TagCode);
                    }
                    // Each optional filter is sent as an empty string when its field is null or
                    // empty, so the key is always present in this branch.
                    if (size_id != null && !size_id.equals("")) {
                        json.put("size", size_id);//尺码
                    } else {
                        json.put("size", "");
                    }
                    if (color_id != null && !color_id.equals("")) {
                        json.put("C_StyleTags", color_id);//颜色id
                    } else {
                        json.put("C_StyleTags", "");
                    }
                    if (goods_id != null && !goods_id.equals("")) {
                        json.put("discount", goods_id);//折扣id
                    } else {
                        json.put("discount", "");
                    }
                    if (price_max != null && !price_max.equals("")) {
                        json.put("maxprice", price_max);//最高价格
                    } else {
                        json.put("maxprice", "");
                    }
                    if (price_min != null && !price_min.equals("")) {
                        json.put("minprice", price_min);//最低价格
                    } else {
                        json.put("minprice", "");
                    }
                    if (active_id != null && !active_id.equals("")) {
                        json.put("actionId", active_id);//活动id
                    } else {
                        json.put("actionId", "");
                    }
                    json.put("C_Type", C_Type);//排序方式
                    json.put("page", String.valueOf(page));
                    json.put("pageNumber", "100");//每页的条目数

                }else  if (max_id.equals("active")){
                    json.put("actionId", C_BrandId);

                    // The activity branch always sends "onecategory" from the app's tag code and
                    // fills the two lower categories with "" when unset.
                    json.put("onecategory", MyApplication.getInstance().getTagCode());
                    if (twocategory != null && !(twocategory.equals(""))){
                        json.put("twocategory", twocategory);
                    }else{
                        json.put("twocategory", "");
                    }
                    if (pinlei_TagCode != null && !(pinlei_TagCode.equals(""))){
                        json.put("threecategory",  pinlei_TagCode);
                    }else{
                        json.put("threecategory",  "");
                    }
                    if (size_id != null && !size_id.equals("")) {
                        json.put("size", size_id);//尺码
                    } else {
                        json.put("size", "");
                    }
                    if (color_id != null && !color_id.equals("")) {
                        json.put("C_StyleTags", color_id);//颜色id
                    } else {
                        json.put("C_StyleTags", "");
                    }
                    if (goods_id != null && !goods_id.equals("")) {
                        json.put("discount", goods_id);//折扣id
                    } else {
                        json.put("discount", "");
                    }
                    if (price_max != null && !price_max.equals("")) {
                        json.put("maxprice", price_max);//最高价格
                    } else {
                        json.put("maxprice", "");
                    }
                    if (price_min != null && !price_min.equals("")) {
                        json.put("minprice", price_min);//最低价格
                    } else {
                        json.put("minprice", "");
                    }
                    if (pinpai_id != null && !pinpai_id.equals("")) {
                        json.put("C_BrandId", pinpai_id);//品牌id
                    } else {
                        json.put("C_BrandId", "");
                    }
                    json.put("C_Type", C_Type);   //排序方式
                    json.put("page", String.valueOf(page));
                    json.put("pageNumber", "100");//每页的条目数

                }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.i("TEST", "-=--=->" + json);
                //将Json数据传递
                String result = HttpUtils.getPost(url, json.toString(), "");
                Log.i("TEST", "筛选返回的信息-=--=->" + result);
                if (result != null) {
                    Message msg = handler.obtainMessage();
                    // Result code 20 selects the filter branch of the handler, which reads goods
                    // through JsonPara.getShaixuangoods and loads no banner.
                    msg.what = 20;
                    msg.obj = result;
                    msg.arg1 = sent;
                    msg.arg2 = fresh ? 1 : 0;
                    handler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * The no-argument Handler is bound to the looper of the thread that builds the activity, the
     * main thread, so handleMessage may touch views and list.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String result = (String) msg.obj;
            String code = MyUtils.IsNetSuccess(result);
            // A reply whose number is not the latest asked is dropped before any view changes.
            // MyUtils.IsNetSuccess has already run on it by then.
            if (msg.arg1 != asked) {
                return;
            }
            // Runs for every reply to the latest request before the code is checked, ending the
            // pull gesture even when the response is not a success.
            gride_view.onRefreshComplete();
            // 17 comes from getGoods, 18 from getGoodsactive and 20 from getShaixuan; only a code
            // of "200" counts as success.
            switch (msg.what) {
                case 17:
                    if ("200".equals(code)) {
                        // isFresh as it was when the request was sent. True replaces the list
                        // and reloads the banner; false appends the next page.
                        if (msg.arg2 == 1) {
                            // The old items are cleared and the grid is notified before parsing,
                            // so the grid empties even when the new reply holds no goods.
                            list.clear();
                            adapter.notifyDataSetChanged();
                            /**
                             * 单独提出大banner 链接
                             */
                            try {
                                // The banner URL sits two levels down: the "data" value is parsed
                                // as an object, its "brand" value is parsed again, and c_ImgUrl is
                                // read from that. A JSONException skips only the banner, since the
                                // goods are added after the catch.
                                JSONObject jsonObject=new JSONObject(result);
                            String  data=jsonObject.optString("data");
                            JSONObject jsonData=new JSONObject(data);
                            String brand=jsonData.optString("brand");
                            JSONObject jsonimag=new JSONObject(brand);
                            String c_ImgUrl= jsonimag.optString("c_ImgUrl");
                                Log.i("TEST",c_ImgUrl + "---c_ImgUrl");
                                if (c_ImgUrl!=null){
                                    ImageLoader.getInstance().displayImage(c_ImgUrl, iv_imag, MyApplication.getInstance().getSimpleOptions());
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // getListgood may return null; then the list stays empty after the
                            // clear above.
                            if(JsonPara.getgoods_(result).getListgood()!= null){
                            list.addAll(JsonPara.getgoods_(result).getListgood());
                            adapter.notifyDataSetChanged();
                            }

                        } else {
                            // Page load: a null list from the reply leaves the current items as
                            // they are, and new items go to the end.
                            if (JsonPara.getgoods_(result).getListgood() == null) {
                                Log.i("TEST", "返回数据list为空");
                            } else {
                                list.addAll(JsonPara.getgoods_(result).getListgood());
                                adapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        // Failure in a brand or activity load shows a network toast. The filter
                        // branch shows nothing on failure.
                        MyUtils.ShowToast(GoodsTabelActivity.this, "请检查网络连接");
                    }
                    break;
                case 18:
                    if ("200".equals(code)) {
                        if (msg.arg2 == 1) {
                            list.clear();
                            adapter.notifyDataSetChanged();
                            /**
                             * 单独提出大banner 链接
                             */
                            try {
                                // Same nesting as the brand banner but under "active". c_ExtraData
                                // is stored through SaveUtils before the banner loads, and a parse
                                // error skips both.
                                JSONObject jsonObject=new JSONObject(result);
                            String  data=jsonObject.optString("data");
                            JSONObject jsonData=new JSONObject(data);
                            String active=jsonData.optString("active");
                            JSONObject jsonimag=new JSONObject(active);
                            //拿到bannerUrl用以显示
                            String c_bannerImag=  jsonimag.optString("c_bannerUrl");
                            //拿到对应的c_ExtraData的值
                               String  c_ExtraData= jsonimag.optString("c_ExtraData");
                                //将数据保存
                                SaveUtils.SaveExtarData(GoodsTabelActivity.this,c_ExtraData);
                                Log.i("TEST",c_bannerImag + "---c_bannerUrl");
                                if (c_bannerImag!=null){
                                    ImageLoader.getInstance().displayImage(c_bannerImag, iv_imag, MyApplication.getInstance().getSimpleOptions());
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if(JsonPara.getgoods_(result).getListgood()!= null){
                            list.addAll(JsonPara.getgoods_(result).getListgood());
                            adapter.notifyDataSetChanged();
                            }

                        } else {
                            if (JsonPara.getgoods_(result).getListgood() == null) {
                                Log.i("TEST", "返回数据list为空");
                            } else {
                                list.addAll(JsonPara.getgoods_(result).getListgood());
                                adapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        MyUtils.ShowToast(GoodsTabelActivity.this, "请检查网络连接");
                    }
                    break;

                case 20:
                    // The filter reply has no banner, so a fresh reply only clears the list and
                    // refills it from getShaixuangoods.
                    if ("200".equals(code)) {
                        if (msg.arg2 == 1) {
                            list.clear();
                            adapter.notifyDataSetChanged();
                            if(JsonPara.getShaixuangoods(result) == null){
                                Log.i("TEST", "返回数据list为空");
                            }else{
                                  list.addAll(JsonPara.getShaixuangoods(result));
                                  adapter.notifyDataSetChanged();
                                  Log.i("TEST", "list-=->" + list.size());
                            }
                        } else {
                            if (JsonPara.getShaixuangoods(result) == null) {
                                Log.i("TEST", "返回数据list为空");
                            } else {
                                list.addAll(JsonPara.getShaixuangoods(result));
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // requestCode is not checked; any result with code 110 is taken as a filter result. Every
        // filter field is overwritten, becoming null when its extra is absent, and the filtered
        // query starts at once from its first page.
        if (resultCode == 110) {
            pinlei_TagCode = data.getStringExtra("pinlei_TagCode");
            active_id = data.getStringExtra("active_id");
            color_id = data.getStringExtra("color_id");
            size_id = data.getStringExtra("size_id");
            goods_id = data.getStringExtra("goods_id");
            price_max = data.getStringExtra("price_max");
            price_min = data.getStringExtra("price_min");
            pinpai_id = data.getStringExtra("pinpai_id");
            twocategory = data.getStringExtra("twocategory");
            // Storing this value is what switches later tab taps and pulls to getShaixuan, as long
            // as it equals "shaixuan_button".
            shaixuan_button = data.getStringExtra("shaixuan_button");
            isFresh = true;
            page = 1;
            // The filter query runs at once, replacing the list from page 1 whatever max_id chose
            // before.
            getShaixuan();
        }

    }

    /**
     * Draws one goods cell per entry of the list it was given, which is the activity's own list.
     */
    class GoodsAdapter extends BaseAdapter {
        List<GoodsBean> list;

        public GoodsAdapter(List<GoodsBean> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            // Both arms return list.size(), so the count is simply the list size.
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Rows are inflated once with no parent and then reused. Every child view is
                // looked up again and every field is set again, so a recycled row shows only the
                // current item.
                convertView = LayoutInflater.from(GoodsTabelActivity.this).inflate(R.layout.dadpter_goodsactivity, null);
            }
            ImageView iv_pic = (ImageView) convertView.findViewById(R.id.iv_pic);
            TextView tv_good_name = (TextView) convertView.findViewById(R.id.tv_good_name);
            TextView tv_now_price = (TextView) convertView.findViewById(R.id.tv_now_price);
            TextView tv_old_price = (TextView) convertView.findViewById(R.id.tv_old_price);
            LinearLayout lin_goods = (LinearLayout) convertView.findViewById(R.id.lin_goods);
            /***
             * 设置linerlayout的宽与高
             */
            ViewGroup.LayoutParams params = lin_goods.getLayoutParams();
            // Cell size follows the screen: width 1080 gives 1080 / 2 - 20 = 520 px wide and
            // (int)(520 * 1.3) = 676 px high. The picture below gets the same size.
            params.width = width / 2 - 20;
            params.height = (int) ((width / 2 - 20) * 1.3);
            lin_goods.setLayoutParams(params);
            GridView lin_gridview = (GridView) convertView.findViewById(R.id.lin_gridview);
            //拿到Tag封面数据，并赋值给adapter中
            GoodsImageAdapter adapter = new GoodsImageAdapter(list.get(position).getTagImgUrls());
            //将adapter与gridview绑定
            lin_gridview.setAdapter(adapter);

            tv_good_name.setText(list.get(position).getC_GoodName());
            tv_now_price.setText("¥ " + list.get(position).getC_Price());
            //当原价键值为空的时候不显示该标签
            if (list.get(position).getC_DiscountPrice() != null) {
                tv_old_price.setText(" ¥ " + list.get(position).getC_DiscountPrice());
                tv_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                tv_old_price.setVisibility(View.VISIBLE);
            } else {
                tv_old_price.setVisibility(View.GONE);
            }
            ViewGroup.LayoutParams params_image = iv_pic.getLayoutParams();
            params_image.width = width / 2 - 20;
            params_image.height = (int) ((width / 2 - 20) * 1.3);
            iv_pic.setLayoutParams(params_image);
            // The main picture loads asynchronously through the shared ImageLoader with the app's
            // common display options.
            ImageLoader.getInstance().displayImage(list.get(position).getC_ImgUrl(), iv_pic, MyApplication.getInstance().getSimpleOptions());

            return convertView;
        }
    }

    /**
     * Shows one small image per string in the array it is given, with positions matching array
     * indexes.
     */
    class GoodsImageAdapter extends BaseAdapter {
        String[] list;

        public GoodsImageAdapter(String[] strings) {
            this.list = strings;
        }

        @Override
        public int getCount() {
            // Both arms return the array length.
            return list.length == 0 ? 0 : list.length;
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(GoodsTabelActivity.this).inflate(R.layout.adapter_image, null);
            }
            ImageView iv_pic = (ImageView) convertView.findViewById(R.id.iv_pic);
            // Null or empty URL strings are passed over, so no load starts for that cell.
            if (list[position] != null && !list[position].equals("")) {
                ImageLoader.getInstance().displayImage(list[position], iv_pic, MyApplication.getInstance().getSimpleOptions());
            }


            return convertView;
        }
    }
}
