/*
 * Lets the user pick one option and hands it back to the caller through setResult; the intent
 * extra "max" chooses which kind of option is shown. For "lin_pinpai" it loads the brand layout,
 * fetches all brands, sorts them by the first letter of their spelling and indexes them with a
 * side letter bar. Every other value loads a shared list layout, and max_zhi starts the matching
 * request. Each request runs on ThreadPool, and a non-empty reply travels as a Message to the
 * handler, which parses it with JsonPara into the list that an adapter already wraps and refreshes
 * it. A row tap puts the chosen bean or code into an Intent, sets a result code from 100 to 106
 * and finishes.
 */
package com.lannerel.detail.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evvador.sortlistview.CharacterParser;
import com.evvador.sortlistview.PinyinComparator;
import com.evvador.sortlistview.SideBar;
import com.evvador.sortlistview.SortAdapter;
import com.evvador.sortlistview.SortModel;
import com.lannerel.MyApplication;
import com.lannerel.R;
import com.lannerel.java.Bean.Active_DataBean;
import com.lannerel.java.Bean.Color_dataBean;
import com.lannerel.java.Bean.Discount_biaoti_Bean;
import com.lannerel.java.Bean.PinPai_All_Bean;
import com.lannerel.java.Bean.PinPai_Second_Bean;
import com.lannerel.java.Bean.PinPai_Third_Bean;
import com.lannerel.java.Bean.PinPai_brandmodellist_Bean;
import com.lannerel.java.Bean.Price_dataBean;
import com.lannerel.java.Bean.Size_dataBean;
import com.lannerel.utils.HttpUrls;
import com.lannerel.utils.HttpUtils;
import com.lannerel.utils.JsonPara;
import com.lannerel.utils.MyUtils;
import com.lannerel.utils.SaveUtils;
import com.lannerel.utils.ThreadPool;
import com.umeng.socialize.utils.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds one list and one adapter per option kind. The handler appends into a list that an adapter
 * already displays, so each list object must stay the same for the life of the screen.
 */
public class ShaixuanDetailActivity extends Activity {


    /**
     * Single list shared by the colour, size, discount, price and activity modes; max_zhi sets the
     * adapter for the current mode on it.
     */
    private ListView detail_lv;
    private TextView tv_back;
    /**
     * Two-level category picker: lv_1 shows second-level entries, and lv_2 shows the third level
     * of the entry last tapped in lv_1.
     */
    private ListView lv_1, lv_2;
    private List<PinPai_Second_Bean> list_second = new ArrayList<>();
    private List<PinPai_Third_Bean> list_third = new ArrayList<>();
    private Adapter_1 adapter_1;
    private Adapter_2 adapter_2;
    /**
     * Mode key read from the "max" extra. It picks the layout in onCreate, the request in max_zhi
     * and the result code in the row click handlers. It must not be null, because each branch
     * calls equals on it.
     */
    private String max;
    private ArrayList<Color_dataBean> list_color = new ArrayList<>();
    private ArrayList<Size_dataBean> list_size = new ArrayList<>();
    private ArrayList<Price_dataBean> list_price = new ArrayList<>();
    private List<Discount_biaoti_Bean> list_discount = new ArrayList<>();
    private List<Active_DataBean> list_active = new ArrayList<>();

    private ColorAdapter color_adapter;
    private SizeAdapter size_adapter;
    private PriceAdapter price_adapter;
    private DiscountAdapter discount_adapter;
    private ActiveAdapter active_adapter;
    /**
     * Sent as the "page" parameter of the activity request; it holds 1 in this class.
     */
    private int page = 1;
    private LinearLayout title;
    /**
     * Header colour used when the "color" preference is empty; pColor keeps the raw preference
     * value.
     */
    String mColor = "#000000";
    String pColor = null;
    /**
     * Tag code from the "code3" extra. It is used as the size request's tagCode when no saved
     * extra data is pending.
     */
    private String code3;
    /**
     * Brand rows built by filledData from brandmodellist and shown in sorted order by the
     * SortAdapter. brandmodellist keeps the server's order and is used for the name lookup on tap.
     */
    private List<SortModel> SourceDateList;
    private SortAdapter adapter;
    private List<PinPai_brandmodellist_Bean> brandmodellist;
    private PinPai_All_Bean pai_All_Bean;
    private CharacterParser characterParser;
    private PinyinComparator pinyinComparator;
    private SideBar sideBar;
    private TextView dialog;
    private ListView sortListView;
    /**
     * Sent as "tagCode" in the brand request.
     */
    private String PPAI_tagcode;
    /**
     * Tag code of the second-level entry last tapped in lv_1, kept so the lv_2 tap can return it
     * with the third-level choice.
     */
    private String lv_code3;


    /**
     * Starts the load for the non-brand modes. Each branch sets the mode's adapter on detail_lv
     * before calling the fetch, because the handler only refreshes that adapter. A max value
     * matching no branch, such as lin_pinpai, starts nothing here.
     */
    public void max_zhi() {
        if (max.equals("lin_active")) {

            active_adapter = new ActiveAdapter(list_active);
            detail_lv.setAdapter(active_adapter);
            getGoodsactive();

        }else if(max.equals("lin_pinlei")){
            // Category mode uses lv_1 and lv_2, whose adapters init already set, so detail_lv gets
            // no adapter here. "6" is passed unchanged as the C_TagCode2 field.
            getSecond(MyApplication.getInstance().getTagCode(), "6");
        }
        else if (max.equals("lin_color")) {
            color_adapter = new ColorAdapter(list_color);
            detail_lv.setAdapter(color_adapter);
            getColor();

        } else if (max.equals("lin_size")) {
            // A pending value stored through SaveUtils wins over code3 and is cleared once used,
            // so the next opening of this mode falls back to code3. For example, with a stored
            // value X, getSize(X) is requested and the store is set to an empty string.
            String c_ExtraData = SaveUtils.getExtarData(this);
            size_adapter = new SizeAdapter(list_size);
            detail_lv.setAdapter(size_adapter);
            if(c_ExtraData != null && !c_ExtraData.equals("")) {
                getSize(c_ExtraData);
                SaveUtils.SaveExtarData(this,"");
            }else{
                getSize(code3);
            }
        } else if (max.equals("lin_goods")) {

            discount_adapter = new DiscountAdapter(list_discount);
            detail_lv.setAdapter(discount_adapter);
            getLable();

        } else if (max.equals("lin_price")) {
            price_adapter = new PriceAdapter(list_price);
            detail_lv.setAdapter(price_adapter);
            getPrice();

        }
    }

    /**
     * Reads the mode and code3 extras, then builds one of two layouts. Both layouts tint the
     * header from the "color" preference in the "test" SharedPreferences file. The stored value
     * must be a string Color.parseColor accepts, such as #RRGGBB, because it throws
     * IllegalArgumentException otherwise.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        max = getIntent().getStringExtra("max");
        code3 = getIntent().getStringExtra("code3");
         Log.i("TEST", "max---------" + max + "------------+" + code3);

        if (max.equals("lin_pinpai")) {
            setContentView(R.layout.fragment_pingpai);
            title = (LinearLayout) findViewById(R.id.rely_top);
            // The brand layout's header row is made visible explicitly; the other layout uses its
            // header as inflated.
            title.setVisibility(View.VISIBLE);
            // 获取SharedPreferences对象
            SharedPreferences sharedPre = getSharedPreferences("test", MODE_PRIVATE);
            // An empty "color" preference (no theme chosen yet) keeps the black default.
            String sy = sharedPre.getString("color", "");
            Log.e("0000传递的颜色", "msg" + sy);
            pColor = sy;
            if (!TextUtils.isEmpty(sy)) {
                mColor = pColor;
            }
            title.setBackgroundColor(Color.parseColor(mColor));
            // initViews must run before getPinPai, because the handler for the brand reply uses
            // the sortListView, comparator and parser that initViews sets up.
            initViews();
            getPinPai();
        } else {
            setContentView(R.layout.activity_shaixuandetail);
            title = (LinearLayout) findViewById(R.id.rely_top);

            // 获取SharedPreferences对象
            SharedPreferences sharedPre = getSharedPreferences("test", MODE_PRIVATE);
            String sy = sharedPre.getString("color", "");
            Log.e("0000传递的颜色", "msg" + sy);
            pColor = sy;
            if (!TextUtils.isEmpty(sy)) {
                mColor = pColor;
            }
            title.setBackgroundColor(Color.parseColor(mColor));
            // init wires the lists and category adapters before max_zhi sends any request, so a
            // reply finds its target in place.
            init();
            max_zhi();
        }

    }

    /**
     * Binds the shared-list layout: the back button, the two category lists with a thin
     * translucent divider, and one click handler per list. Adapter_1 and Adapter_2 wrap
     * list_second and list_third directly, so later clear and addAll calls on those lists appear
     * after notifyDataSetChanged.
     */
    public void init() {



        detail_lv = (ListView) findViewById(R.id.detail_lv);
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        lv_1 = (ListView) findViewById(R.id.lv_1);
        lv_2 = (ListView) findViewById(R.id.lv_2);
        lv_1.setDivider(new ColorDrawable(Color.parseColor("#22000000")));
        lv_1.setDividerHeight(1);
        lv_2.setDivider(new ColorDrawable(Color.parseColor("#22000000")));
        lv_2.setDividerHeight(1);

        adapter_1 = new Adapter_1(list_second);
        lv_1.setAdapter(adapter_1);

        adapter_2 = new Adapter_2(list_third);
        lv_2.setAdapter(adapter_2);

        lv_1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Remembered before the request so the lv_2 click can return the second-level code
                // along with the third-level bean.
                lv_code3 = list_second.get(position).getC_TagCode();
                getThird(MyApplication.getInstance().getTagCode(), list_second.get(position).getC_TagCode());
            }
        });

        lv_2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The chosen third-level bean goes under "data", and the remembered second-level
                // code goes under both "twocategory" and "lv_code3", with result code 100.
                // putExtra accepts the bean only as a Serializable or Parcelable.
                Intent mIntent = new Intent();
                mIntent.putExtra("data", list_third.get(position));
                mIntent.putExtra("twocategory",lv_code3);
                mIntent.putExtra("lv_code3",lv_code3);
                setResult(100, mIntent);
                finish();

            }
        });

        // Returns the tapped row of detail_lv with a code that names its mode: 101 activity, 102
        // colour, 103 size, 104 discount, 105 price. finish runs after the branch in each case.
        detail_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                if (max.equals("lin_active")) {
                    Intent mIntent = new Intent();
                    mIntent.putExtra("data", list_active.get(position));
                    setResult(101, mIntent);
                } else if (max.equals("lin_color")) {
                    Intent mIntent = new Intent();
                    mIntent.putExtra("data", list_color.get(position));
                    setResult(102, mIntent);
                } else if (max.equals("lin_size")) {
                    Intent mIntent = new Intent();
                    mIntent.putExtra("data", list_size.get(position));
                    setResult(103, mIntent);
                } else if (max.equals("lin_goods")) {
                    Intent mIntent = new Intent();
                    mIntent.putExtra("data", list_discount.get(position));
                    setResult(104, mIntent);
                } else if (max.equals("lin_price")) {
                    Intent mIntent = new Intent();
                    mIntent.putExtra("data", list_price.get(position));
                    setResult(105, mIntent);
                }
                finish();
            }
        });


    }

    /**
     * 查询品类二级分类
     *
     * @param code1 品类的第一层code
     * @param code2 二级查询目录code parent
     */
    public void getSecond(final String code1, final String code2) {
        // Posts the query to ThreadPool. The body is {"tags":[code1],"C_TagCode2":code2}, sent to
        // the category endpoint under the name TagGoodBytow. A null or empty reply sends no
        // message, so lv_1 keeps its previous rows.
        ThreadPool.threadPool(new Runnable() {
            @Override
            public void run() {
                String url = HttpUrls.PINLEI_FIRST_URL;
                JSONObject json = new JSONObject();
                JSONArray jsonArray = new JSONArray();
                jsonArray.put(code1);
                try {
                    json.put("tags", jsonArray);
                    json.put("C_TagCode2", code2);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.i("TEST", "-=--=->" + json);
                String result = HttpUtils.sendGet(url, json.toString(), "TagGoodBytow",
                        "1");
                Log.i("TEST", "品类第二层返回的信息-=--=->" + result);
                if (result != null && !"".equals(result)) {
                    Message msg = handler.obtainMessage();
                    // 17 routes the reply to the second-level branch of the handler, which
                    // replaces list_second.
                    msg.what = 17;
                    msg.obj = result;
                    handler.sendMessage(msg);
                }

            }
        });

    }

    /**
     * 查询品类三级分类
     *
     * @param code1 品类的第一层code
     * @param code2 查询二级目录code 作为三级查询的parent
     */
    public void getThird(final String code1, final String code2) {
        // Uses the same endpoint and call name as getSecond. Here tags holds both code1 and code2,
        // and the reply is tagged 23, so the handler fills list_third and shows lv_2 instead.
        ThreadPool.threadPool(new Runnable() {
            @Override
            public void run() {
                String url = HttpUrls.PINLEI_FIRST_URL;
                JSONObject json = new JSONObject();
                JSONArray jsonArray = new JSONArray();
                jsonArray.put(code1);
                jsonArray.put(code2);
                try {
                    json.put("tags", jsonArray);
                    json.put("C_TagCode2", code2);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.i("TEST", "-=--=->" + json);
                String result = HttpUtils.sendGet(url, json.toString(), "TagGoodBytow",
                        "1");
                Log.i("TEST", "品类第三层返回的信息-=--=->" + result);
                if (result != null && !"".equals(result)) {
                    Message msg = handler.obtainMessage();
                    msg.what = 23;
                    msg.obj = result;
                    handler.sendMessage(msg);
                }

            }
        });

    }

    //颜色查询
    public void getColor() {
        ThreadPool.threadPool(new Runnable() {
            @Override
            public void run() {
                // Requests the colour options with empty query arguments; a non-empty reply goes
                // to the handler as message 19.
                String result = HttpUtils.sendGet(HttpUrls.SHAIXUAN_COLOR_URL, "", "",
                        "");
                Log.i("TEST", "颜色返回信息-=-=>" + result);
                if (result != null && !"".equals(result)) {
                    Message msg = handler.obtainMessage();
                    msg.what = 19;
                    msg.obj = result;
                    handler.sendMessage(msg);
                }

            }
        });

    }

    //价格查询
    public void getPrice() {
        ThreadPool.threadPool(new Runnable() {
            @Override
            public void run() {
                // Same pattern as getColor, with the price endpoint and message 22.
                String result = HttpUtils.sendGet(HttpUrls.SHAIXUAN_PRICE_URL, "", "",
                        "");
                Log.i("TEST", "价格返回信息-=-=>" + result);
                if (result != null && !"".equals(result)) {
                    Message msg = handler.obtainMessage();
                    msg.what = 22;
                    msg.obj = result;
                    handler.sendMessage(msg);
                }

            }
        });

    }

    //活动查询
    public void getGoodsactive() {
        ThreadPool.threadPool(new Runnable() {
            @Override
            public void run() {
                String url = HttpUrls.SHAIXUAN_ACTIVE_URL;
                List<NameValuePair> params = new ArrayList<>();
                // page holds 1 here; pageNumber is sent as the fixed string 100.
                params.add(new BasicNameValuePair("page", page + ""));
                params.add(new BasicNameValuePair("pageNumber", 100 + ""));
                // This request posts name-value pairs through getPost_ZG rather than the JSON body
                // used with sendGet. The reply is handled as message 24.
                String result = HttpUtils.getPost_ZG(url, params);
                Log.i("TEST", "活动返回信息-=-=>" + result);
                if (result != null && !"".equals(result)) {
                    Message msg = handler.obtainMessage();
                    msg.what = 24;
                    msg.obj = result;
                    handler.sendMessage(msg);
                }

            }
        });

    }

    /**
     * 查询所有品牌信息
     * 品类tagcode  ppai_tagcode
     */
    public void getPinPai() {
        ThreadPool.threadPool(new Runnable() {
            @Override
            public void run() {
                String url = HttpUrls.PINPAI_ALL_URL;
                JSONObject json = new JSONObject();
                try {
                    // whichType comes from the application-wide tag code, the same value getSecond
                    // and getThird send as the first-level code.
                    json.put("tagCode", PPAI_tagcode);
                    json.put("whichType", MyApplication.getInstance().getTagCode());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.i("TEST", "-=--=->" + json);
                String result = HttpUtils.sendGet(url, json.toString(), "brandByAll", "1");
                Log.i("TEST", "所有品牌返回的信息-=--=->" + result);
                if (result != null && !"".equals(result)) {
                    Message msg = handler.obtainMessage();
                    msg.what = 18;
                    msg.obj = result;
                    handler.sendMessage(msg);
                }

            }
        });

    }

    //折扣标签查询
    public void getLable() {
        ThreadPool.threadPool(new Runnable() {
            @Override
            public void run() {
                String url = HttpUrls.SHOUYE_CEBIAN_URL;
                JSONObject json = new JSONObject();
                try {
                    // The parent value 65 is put as a number, not a string. The reply lists
                    // discount labels and is handled as message 21.
                    json.put("C_Parent", 65);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.i("TEST", "-=--=->" + json);
                String result = HttpUtils.sendGet(url, json.toString(), "TagByson1", "1");
                Log.i("TEST", "查询折扣类型返回的信息-=--=->" + result);
                if (result != null && !"".equals(result)) {
                    Message msg = handler.obtainMessage();
                    msg.what = 21;
                    msg.obj = result;
                    handler.sendMessage(msg);
                }

            }
        });

    }

    //查询尺码
    public void getSize(final String c_ExtraData) {
        ThreadPool.threadPool(new Runnable() {
            @Override
            public void run() {
                String url = HttpUrls.SHAIXUAN_SIZE_URL;
                List<NameValuePair> params = new ArrayList<>();
                // The tag code is either the saved extra data or code3, as chosen in max_zhi; the
                // reply is handled as message 20.
                params.add(new BasicNameValuePair("tagCode", c_ExtraData));
                String result = HttpUtils.getPost_ZG(url, params);
                Log.i("TEST", "尺码返回信息-=-=>" + result);
                Log.i("TEST", code3 + "------------code3");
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
     * Created as a field while the activity is built on the main thread, so the no-argument
     * Handler binds to the main Looper. Every reply is therefore applied on the main thread, where
     * lists, adapters and views may be changed.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            String result = (String) msg.obj;
            // IsNetSuccess pulls a status code out of the raw reply, and a case uses the reply
            // only when that code is "200".
            String code = MyUtils.IsNetSuccess(result);
            switch (msg.what) {
                case 17://二级品类
                    if ("200".equals(code)) {
                        // Cleared first so a reply replaces the previous second level. When
                        // parsing yields null, the list stays empty and the refresh removes the
                        // old rows.
                        list_second.clear();
                        if (JsonPara.getPinLei_second(result) == null) {
                            adapter_1.notifyDataSetChanged();
                            break;
                        }
                        list_second.addAll(JsonPara.getPinLei_second(result));
                        adapter_1.notifyDataSetChanged();
                    }
                    break;
                case 18://查询品牌
                    if ("200".equals(code)) {
                        // Brands are rebuilt into SortModel rows, sorted with the pinyin
                        // comparator and shown through a fresh SortAdapter. The side bar listener
                        // then reads letter positions from that adapter.
                        pai_All_Bean = JsonPara.getAllPPai(result);
                        brandmodellist = pai_All_Bean.getBrandmodellist();
                        SourceDateList = filledData(brandmodellist);
                        Collections.sort(SourceDateList, pinyinComparator);
                        adapter = new SortAdapter(ShaixuanDetailActivity.this, SourceDateList);
                        sortListView.setAdapter(adapter);
                    }
                    break;
                case 19://查询颜色
                    if ("200".equals(code)) {
                        if (JsonPara.getColor(result) == null) {
                            Log.i("TEST", "返回数据list为空");
                            break;
                        }
                        // Appends rather than replaces; max_zhi asks once per screen creation, so
                        // the list starts empty.
                        list_color.addAll(JsonPara.getColor(result));
                        color_adapter.notifyDataSetChanged();
                    } else {
                        // Only the colour, size, price and activity branches show this connection
                        // toast on a non-200 code; the other branches ignore such a reply.
                        MyUtils.ShowToast(ShaixuanDetailActivity.this, "请检查网络连接");
                    }
                    break;
                case 20://查询尺码
                    if ("200".equals(code)) {
                        if (JsonPara.getSize(result) == null) {
                            Log.i("TEST", "返回数据list为空");
                            break;
                        }
                        list_size.addAll(JsonPara.getSize(result));
                        size_adapter.notifyDataSetChanged();
                    } else {
                        MyUtils.ShowToast(ShaixuanDetailActivity.this, "请检查网络连接");
                    }
                    break;
                case 21://查询折扣类型
                    if ("200".equals(code)) {
                        if (JsonPara.getdiscout_biaoti(result) != null) {
                            list_discount.addAll(JsonPara.getdiscout_biaoti(result));
                            discount_adapter.notifyDataSetChanged();
                        }
                    }
                    break;
                case 22://查询价格类型
                    if ("200".equals(code)) {
                        if (JsonPara.getPrice(result) != null) {
                            list_price.addAll(JsonPara.getPrice(result));
                            price_adapter.notifyDataSetChanged();
                        }
                    } else {
                        MyUtils.ShowToast(ShaixuanDetailActivity.this, "请检查网络连接");
                    }
                    break;
                case 23://三级分类展出
                    if ("200".equals(code)) {
                        // Replaces the third level and makes lv_2 visible once a third level has
                        // arrived.
                        list_third.clear();
                        list_third.addAll(JsonPara.getPinLei_Third(result));
                        lv_2.setVisibility(View.VISIBLE);
                        adapter_2.notifyDataSetChanged();
                        Log.i("TEST", "size-=-=>" + list_second.size());
                    }
                    break;
                case 24://查询活动
                    if ("200".equals(code)) {
                        // A null list from the parser is logged and leaves list_active unchanged.
                        if (JsonPara.getActive(result) == null) {
                            Log.i("TEST", "返回数据list为空");
                            break;
                        }
                        list_active.addAll(JsonPara.getActive(result));
                        active_adapter.notifyDataSetChanged();
                    } else {
                        MyUtils.ShowToast(ShaixuanDetailActivity.this, "请检查网络连接");
                    }
                    break;
            }
        }
    };

    /**
     * Shows each second-level entry as its icon and title. The icon is loaded by the shared
     * ImageLoader with the application's simple options. The adapter holds the same list object as
     * list_second, so it reflects the handler's changes.
     */
    class Adapter_1 extends BaseAdapter {
        List<PinPai_Second_Bean> list_second;

        public Adapter_1(List<PinPai_Second_Bean> list_second) {
            this.list_second = list_second;
        }

        @Override
        public int getCount() {
            // Returns the list size; an empty list gives zero rows.
            return list_second.size() == 0 ? 0 : list_second.size();
        }

        @Override
        public Object getItem(int position) {
            return list_second.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are inflated only when no recycled view is given. The inner views are looked up
            // again on each call, so a recycled row is fully rebound.
            if (convertView == null) {
                convertView = LayoutInflater.from(ShaixuanDetailActivity.this).inflate(
                        R.layout.adapter_spare1, null);
            }
            ImageView iv_pic = (ImageView) convertView.findViewById(R.id.iv_pic);
            ImageLoader.getInstance().displayImage(list_second.get(position).getC_IconUrl(), iv_pic, MyApplication.getInstance().getSimpleOptions());
            TextView tv_sp = (TextView) convertView.findViewById(R.id.tv_sp);
            tv_sp.setText(list_second.get(position).getC_Title());
            return convertView;
        }

    }

    /**
     * Shows each third-level entry as a single title line in the adapter_spare2 row layout.
     */
    class Adapter_2 extends BaseAdapter {
        List<PinPai_Third_Bean> list_third;

        public Adapter_2(List<PinPai_Third_Bean> list_third) {
            this.list_third = list_third;
        }

        @Override
        public int getCount() {
            return list_third.size() == 0 ? 0 : list_third.size();
        }

        @Override
        public Object getItem(int position) {
            return list_third.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(ShaixuanDetailActivity.this).inflate(
                        R.layout.adapter_spare2, null);
            }
            TextView tv_close = (TextView) convertView.findViewById(R.id.tv_close);
            tv_close.setText(list_third.get(position).getC_Title());

            return convertView;
        }

    }

    /**
     * The colour, size, price, discount and activity adapters share the shaixuan_detail row layout
     * and differ only in the text they put in tv_tv.
     */
    class ColorAdapter extends BaseAdapter {
        List<Color_dataBean> list;

        public ColorAdapter(List<Color_dataBean> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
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
                convertView = LayoutInflater.from(ShaixuanDetailActivity.this).inflate(R.layout.shaixuan_detail, null);
            }
            TextView tv = (TextView) convertView.findViewById(R.id.tv_tv);
            tv.setText(list.get(position).getC_Title());
            return convertView;
        }
    }

    class SizeAdapter extends BaseAdapter {
        List<Size_dataBean> list;

        public SizeAdapter(List<Size_dataBean> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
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
                convertView = LayoutInflater.from(ShaixuanDetailActivity.this).inflate(R.layout.shaixuan_detail, null);
            }
            TextView tv = (TextView) convertView.findViewById(R.id.tv_tv);
            // Size rows show C_NormName rather than a title.
            tv.setText(list.get(position).getC_NormName());
            return convertView;
        }
    }

    class PriceAdapter extends BaseAdapter {
        List<Price_dataBean> list;

        public PriceAdapter(List<Price_dataBean> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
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
                convertView = LayoutInflater.from(ShaixuanDetailActivity.this).inflate(R.layout.shaixuan_detail, null);
            }
            TextView tv = (TextView) convertView.findViewById(R.id.tv_tv);
            // A price band with a non-empty max reads as a range, and otherwise as open-ended. For
            // example, min 100 and max 200 give ￥100-200, while min 500 with a null or empty max
            // gives ￥500以上.
            if (list.get(position).getMax() != null && !list.get(position).getMax().equals("")) {
                tv.setText("￥"+list.get(position).getMin() + "-" + list.get(position).getMax());
            } else {
                Log.i("TEST", "list.get(position).getMax()-------------" + list.get(position).getMax());
               tv.setText("￥"+list.get(position).getMin() + "以上");
            }
            return convertView;
        }
    }

    /**
     * Shows each discount label by its title.
     */
    class DiscountAdapter extends BaseAdapter {
        List<Discount_biaoti_Bean> list;

        public DiscountAdapter(List<Discount_biaoti_Bean> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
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
                convertView = LayoutInflater.from(ShaixuanDetailActivity.this).inflate(R.layout.shaixuan_detail, null);
            }
            TextView tv = (TextView) convertView.findViewById(R.id.tv_tv);
            tv.setText(list.get(position).getC_Title());
            return convertView;
        }
    }

    /**
     * Shows each activity by its title.
     */
    class ActiveAdapter extends BaseAdapter {
        List<Active_DataBean> list;

        public ActiveAdapter(List<Active_DataBean> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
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
                convertView = LayoutInflater.from(ShaixuanDetailActivity.this).inflate(R.layout.shaixuan_detail, null);
            }
            TextView tv = (TextView) convertView.findViewById(R.id.tv_tv);
            tv.setText(list.get(position).getC_Title());
            return convertView;
        }
    }


    //下面是品牌联表
    private void initViews() {
        // 实例化汉字转拼音类
        characterParser = CharacterParser.getInstance();

        // The parser turns brand names into spellings for filledData, the comparator orders the
        // rows in the handler, and the side bar jumps the list to the first row of a letter.
        pinyinComparator = new PinyinComparator();

        // The side bar shows the touched letter in the dialog text view.
        sideBar = (SideBar) findViewById(R.id.sidrbar);
        dialog = (TextView) findViewById(R.id.dialog);
        sideBar.setTextView(dialog);

        //设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                // Before the brands arrive there is no adapter and no row to go to.
                int position = adapter == null ? -1 : adapter.getPositionForSection(s.charAt(0));
                // A position of -1 means no row starts with that letter, so the list stays where
                // it is.
                if (position != -1) {
                    sortListView.setSelection(position);
                }

            }
        });

        sortListView = (ListView) findViewById(R.id.lv_pinpai);
        // Logs touch phases only and returns false, so the list still handles scrolling and
        // clicks.
        sortListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    System.out.println("MOVE");
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    System.out.println("up");
                } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    System.out.println("down");
                }
                return false;
            }
        });
        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //这里要利用adapter.getItem(position)来获取当前position所对应的对象
                String name = ((SortModel) adapter.getItem(position)).getName();

                // The tapped row is matched back to its brand by name, because SortModel keeps
                // only the name and letter. The brand's C_ID is returned under "c_TagCode" with
                // result code 106. The loop does not stop at a match, so with duplicate names the
                // branch runs for each of them.
                for (int i = 0; i < brandmodellist.size(); i++) {
                    if (brandmodellist.get(i).getC_BrandName().equals(name)) {
                        String c_TagCode = brandmodellist.get(i).getC_ID();

                        // initViews runs only in the lin_pinpai branch of onCreate, so this check
                        // holds for every tap that reaches here.
                        if (max.equals("lin_pinpai")) {
                            Intent mIntent = new Intent();
                            mIntent.putExtra("c_TagCode", c_TagCode);
                            mIntent.putExtra("name", name);
                            setResult(106, mIntent);
                            finish();
                        }

                    }
                }


            }
        });

    }

    /**
     * 为ListView填充数据
     *
     * @param list
     * @return
     */
    private List<SortModel> filledData(List<PinPai_brandmodellist_Bean> list) {
        // Turns each brand into a SortModel with its name and an index letter. The letter is the
        // first character of the spelling, upper-cased, or # when it is not A to Z. For example, a
        // spelling starting with n gets N, and one starting with a digit gets #. The output keeps
        // the input order; sorting happens in the handler.
        List<SortModel> mSortList = new ArrayList<SortModel>();

        for (int i = 0; i < list.size(); i++) {
            SortModel sortModel = new SortModel();
            sortModel.setName(list.get(i).getC_BrandName());
            Log.i("TEST", "list.get(i).getC_BrandName()---------------" + list.get(i).getC_BrandName());
            //汉字转换成拼音
            String pinyin = characterParser.getSpelling(list.get(i).getC_BrandName());
            // substring(0, 1) needs a spelling of at least one character.
            String sortString = pinyin.substring(0, 1).toUpperCase();

            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                sortModel.setSortLetters(sortString.toUpperCase());
            } else {
                sortModel.setSortLetters("#");
            }

            mSortList.add(sortModel);
        }
        return mSortList;

    }


}
