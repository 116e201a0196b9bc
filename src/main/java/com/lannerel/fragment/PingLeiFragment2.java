/*
 * Shows a three-level category browser built from server data. A horizontal strip lists the
 * first-level tags, the left list `lv_1` lists the second-level items for the selected tag, and
 * `lv_2` lists the third-level items for the selected second-level row. Each level is fetched on a
 * `ThreadPool` worker with `HttpUtils.sendGet`, and the raw response is passed to `handler`, where
 * the `what` codes 17, 18 and 19 fill `list_first`, `list_second` and `list_third`. Those same
 * list objects are held by the adapters, so they are cleared and refilled in place and never
 * replaced. The chain is: `onCreateView` calls `getFirst`, message 17 calls `getSecond`, a row
 * click calls `getThird`, and picking a third-level row opens `GoodsActivity` with four tag codes.
 */
package com.lannerel.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evvador.interfaces.OnRecyclerViewItemClickListener;
import com.lannerel.MyApplication;
import com.lannerel.R;
import com.lannerel.detail.activity.GoodsActivity;
import com.lannerel.java.Bean.PinPai_Second_Bean;
import com.lannerel.java.Bean.PinPai_Third_Bean;
import com.lannerel.java.Bean.PinPai_first_Bean;
import com.lannerel.java.Bean.PinPai_first_obj_Bean;
import com.lannerel.java.Bean.Pin_Data_Bean;
import com.lannerel.selfview.SpaceItemDecoration;
import com.lannerel.utils.HttpUrls;
import com.lannerel.utils.HttpUtils;
import com.lannerel.utils.JsonPara;
import com.lannerel.utils.MyUtils;
import com.lannerel.utils.ThreadPool;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hosts all three list levels and keeps the current selection in `default_position` (title index)
 * and `SAN` (second-level row index).
 */
public class PingLeiFragment2 extends Fragment implements View.OnClickListener {
    private Adapter_1 adapter_1;
    private Adapter_2 adapter_2;
    private ListView lv_1;
    private ListView lv_2;
    /**
     * The second-level row view that is currently highlighted, so the next click can reset its
     * background to white before highlighting the new one.
     */
    View theViewOnclick;

    private RecyclerView review_biaoti;
    private BiaoTiAdapter biaoti_adapter;
    /**
     * The full first-level response. `getSecond` reads its style tag code when the request runs,
     * so the fetch started from message 17 only happens after this field is set.
     */
    private Pin_Data_Bean bean;

    /**
     * The type-tag part of the first-level response. Its `getList()` holds the same element
     * objects as `list_first`, because `addAll` copies references rather than elements.
     */
    private PinPai_first_Bean pinpai_first_bean = null;
    /**
     * Backs `BiaoTiAdapter`. It is refilled in place by message 17, and each element's ischeck
     * marks selection: "2" means selected and "1" means not selected.
     */
    private List<PinPai_first_obj_Bean> list_first = new ArrayList<PinPai_first_obj_Bean>();
    private List<PinPai_Second_Bean> list_second = new ArrayList<PinPai_Second_Bean>();
    private List<PinPai_Third_Bean> list_third = new ArrayList<PinPai_Third_Bean>();
    Context context;
    // 定左侧标题默认的下标,默认为0
    private int default_position = 0;
    public int SAN = 0;// 点击第二层被选中的item
    /**
     * Screen width in pixels, measured once in `onCreate`. Each title cell is one third of it.
     */
    int P_width;

    /**
     * Runs before `onCreateView`, so `context` and `P_width` are ready by the time `initView`
     * builds the adapters and title cells.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        theViewOnclick = null;
        context = getActivity();
        DisplayMetrics metric = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
        P_width = metric.widthPixels;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pinglei2, null);
        initView(view);
        // Starts the chain of requests only after `initView` has created the adapters, because
        // message 17 calls `biaoti_adapter.notifyDataSetChanged()`.
        getFirst();

        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    // 处理各层网络请求的返回结果
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            // Every message carries the raw response string. `IsNetSuccess` reduces it to a status
            // code, and only "200" changes any list; other codes leave the screen as it was.
            String result = (String) msg.obj;
            String code = MyUtils.IsNetSuccess(result);

            switch (msg.what) {
                // Opens the goods screen with the raw response as the "res" extra.
                case 20:
                    if ("200".equals(code)) {
                        Intent intent = new Intent(context,
                                GoodsActivity.class);
                        intent.putExtra("res", result);
                        startActivity(intent);
                    }
                    break;
                // First-level result. It stores the response, records the brand tag code on the
                // application object, refills the title strip and then asks for the second level
                // of title 0.
                case 17:
                    if ("200".equals(code)) {

                        if (JsonPara.getPinLei(result) != null) {
                            pinpai_first_bean = JsonPara.getPinLei(result)
                                    .getTypetag();
                            bean = JsonPara.getPinLei(result);
                            String PPAI_tagcode=bean.getBrandtag().getC_TagCode();
                            MyApplication.getInstance().setppai_TagCode(PPAI_tagcode);
                            list_first.clear();
                            if (pinpai_first_bean.getList() != null) {
                                list_first.addAll(pinpai_first_bean.getList());
                                //  让默认的第一个被选中
                                if (!list_first.isEmpty()) {
                                    // This element is the same object as `list_first.get(0)`, so
                                    // `BiaoTiAdapter` draws title 0 in the selected colour. The
                                    // other titles keep whatever ischeck value they arrived with.
                                    pinpai_first_bean.getList().get(0)
                                            .setIscheck("2");
                                }
                            }
                            biaoti_adapter.notifyDataSetChanged();
                            // 默认获取左侧标题第一个标签对应的二级标签
                            if (!list_first.isEmpty()) {
                                // Loads the second level for the first title. This matches
                                // `default_position`, which starts at 0, so a later second-level
                                // click reads `getList().get(0)`.
                                getSecond(list_first.get(0).getC_TagCode(), bean
                                        .getStyletag().getC_TagCode());
                            }
                        }
                    }

                    break;

                case 18:
                    if ("200".equals(code)) {

                        // The list is cleared before parsing. If parsing returns null, the left
                        // list still refreshes, now with zero rows.
                        list_second.clear();
                        if (JsonPara.getPinLei_second(result) != null) {
                            list_second.addAll(JsonPara
                                    .getPinLei_second(result));
                            adapter_1.notifyDataSetChanged();
                        } else {
                            adapter_1.notifyDataSetChanged();
                        }
                    }
                    break;
                case 19:
                    if ("200".equals(code)) {
                        // Works like message 18, except that `lv_2` becomes visible only when
                        // parsing succeeds. On a null result, `lv_2` keeps its current visibility,
                        // which may be GONE.
                        list_third.clear();
                        if (JsonPara.getPinLei_Third(result) != null) {
                            list_third.addAll(JsonPara.getPinLei_Third(result));
                            // 让第三级列表显示出来
                            lv_2.setVisibility(View.VISIBLE);
                            adapter_2.notifyDataSetChanged();
                            Log.i("TEST", "size-=-=>" + list_second.size());
                        } else {
                            adapter_2.notifyDataSetChanged();
                        }
                    }

                    break;
            }

        }
    };

    @SuppressLint("ResourceAsColor")
    public void initView(View view) {
        lv_1 = (ListView) view.findViewById(R.id.lv_1);
        lv_2 = (ListView) view.findViewById(R.id.lv_2);
        lv_1.setDivider(new ColorDrawable(Color.parseColor("#22000000")));
        lv_1.setDividerHeight(1);
        lv_2.setDivider(new ColorDrawable(Color.parseColor("#22000000")));
        lv_2.setDividerHeight(1);
        // Each adapter keeps a reference to the fragment's list, so clearing and refilling that
        // list followed by `notifyDataSetChanged` is enough to redraw it.
        adapter_1 = new Adapter_1(list_second);
        lv_1.setAdapter(adapter_1);
        adapter_2 = new Adapter_2(list_third);
        lv_2.setAdapter(adapter_2);
        lv_1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // 只有第一次点击时之前选中的view为null
                if (theViewOnclick != null && !theViewOnclick.equals("")) {
                    Log.e("------", "这里不为空");
                    // Resets the previously highlighted row to white and highlights the clicked
                    // row in light grey (#F3F4F5).
                    theViewOnclick.setBackgroundColor(Color
                            .parseColor("#ffffff"));
                    theViewOnclick = view;
                    theViewOnclick.setBackgroundColor(Color
                            .parseColor("#F3F4F5"));
                } else {
                    Log.e("------", "这里为空");
                    theViewOnclick = view;
                    theViewOnclick.setBackgroundColor(Color
                            .parseColor("#F3F4F5"));
                }
                // Remembered because the third-level click handler needs this row's code again as
                // "code3".
                SAN = position;
                // Requests the third level using three codes: the type tag, the title currently
                // selected through `default_position`, and the clicked second-level row.
                getThird(pinpai_first_bean.getC_TagCode(), pinpai_first_bean
                        .getList().get(default_position).getC_TagCode(),
                        list_second.get(position).getC_TagCode());

            }
        });

        lv_2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent(
                        context,
                        GoodsActivity.class);
                // Passes the whole selection path. code1 is the type tag, code2 is the selected
                // title, code3 is the second-level row at `SAN`, and code4 is the clicked
                // third-level row.
                intent.putExtra("name", list_third.get(position).getC_Title());
                intent.putExtra("code1", pinpai_first_bean.getC_TagCode());
                intent.putExtra("code2",
                        pinpai_first_bean.getList().get(default_position)
                                .getC_TagCode());
                intent.putExtra("code3", list_second.get(SAN).getC_TagCode());
                intent.putExtra("code4", list_third.get(position).getC_TagCode());
                startActivity(intent);
            }
        });

        // recylerView的用法
        review_biaoti = (RecyclerView) view.findViewById(R.id.review_biaoti);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        review_biaoti.setLayoutManager(mLayoutManager);
        // 如果可以确定每个item的高度是固定的，设置这个选项可以提高性能
        review_biaoti.setHasFixedSize(true);
        // 添加item间距
        int spacingInPixels = 20;
        // Puts a 20-pixel gap between title cells through `SpaceItemDecoration`.
        review_biaoti.addItemDecoration(new SpaceItemDecoration(
                spacingInPixels));
        // 设置adapter
        biaoti_adapter = new BiaoTiAdapter(list_first);
        review_biaoti.setAdapter(biaoti_adapter);
        // 设置ITEM点击事件
        biaoti_adapter
                .setOnItemClickListener(new OnRecyclerViewItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Marks exactly one title as "2" and every other title as "1", then
                        // redraws so only the clicked title shows the selected colour.
                        for (int i = 0; i < list_first.size(); i++) {
                            if (position == i) {
                                list_first.get(i).setIscheck("2");
                            } else {
                                list_first.get(i).setIscheck("1");
                            }
                        }
                        biaoti_adapter.notifyDataSetChanged();
                        // 有标题来临之后，左侧马上开始获取标题对应的数据
                        getSecond(pinpai_first_bean.getList().get(position)
                                .getC_TagCode(), bean.getStyletag()
                                .getC_TagCode());
                        // 用来接收到时候传输默认下标的改变
                        default_position = position;
                        // Hides the third-level list so that items from the previous title's
                        // selection cannot be picked. Message 19 shows it again after the next
                        // successful third-level fetch.
                        lv_2.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        v.getId();

    }

    // 请求第一层网络
    public void getFirst() {

        // Network I/O runs on the pool thread. Only the handler, which runs on the Looper thread
        // where the fragment was created, touches views and lists.
        ThreadPool.threadPool(new Runnable() {

            @Override
            public void run() {
                String url = HttpUrls.PINLEI_FIRST_URL;
                JSONObject json = new JSONObject();
                try {
                    json.put("C_Parent", "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.i("TEST", "-=--=->" + json);
                // The "TagBycurrentAll" mode returns the first level. The response is forwarded as
                // message 17.
                String result = HttpUtils.sendGet(url, json.toString(),
                        "TagBycurrentAll", "1");
                Log.i("TEST", "品类第一层返回的信息-=--=->" + result);
                // A null or empty response sends no message, so a failed request leaves the screen
                // unchanged and nothing retries it.
                if (result != null && !"".equals(result)) {
                    Message msg = handler.obtainMessage();
                    msg.what = 17;
                    msg.obj = result;
                    handler.sendMessage(msg);
                }
            }
        });

    }

    // 请求第二层网络
    public void getSecond(final String code1, final String code2) {

        ThreadPool.threadPool(new Runnable() {

            @Override
            public void run() {
                String url = HttpUrls.PINLEI_FIRST_URL;
                JSONObject json = new JSONObject();
                JSONArray jsonArray = new JSONArray();
                // The request body has the form {"tags":[code1], "C_TagCode2": style tag code}.
                // The second value is read from `bean`, not from the `code2` parameter.
                jsonArray.put(code1);
                try {
                    json.put("tags", jsonArray);
                    json.put("C_TagCode2", bean.getStyletag().getC_TagCode());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.i("TEST", "-=--=->" + json);
                // Second- and third-level requests share the URL and the "TagGoodBytow" mode, and
                // differ only in the tag codes and the `what` value (18 vs 19).
                String result = HttpUtils.sendGet(url, json.toString(),
                        "TagGoodBytow", "1");
                Log.i("TEST", "品类第二层返回的信息-=--=->" + result);
                if (result != null && !"".equals(result)) {
                    Message msg = handler.obtainMessage();
                    msg.what = 18;
                    msg.obj = result;
                    handler.sendMessage(msg);
                }
            }
        });

    }

    // 请求第三层网络
    public void getThird(final String code1, final String code2,
                         final String code3) {

        ThreadPool.threadPool(new Runnable() {

            @Override
            public void run() {
                String url = HttpUrls.PINLEI_FIRST_URL;
                JSONObject json = new JSONObject();
                JSONArray jsonArray = new JSONArray();
                // The body here has the form {"tags":[code2, code3], "C_TagCode2": code3}. The
                // `code1` parameter is not put into this request.
                jsonArray.put(code2);
                jsonArray.put(code3);
                try {
                    json.put("tags", jsonArray);
                    json.put("C_TagCode2", code3);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.i("TEST", "-=--=->" + json);
                String result = HttpUtils.sendGet(url, json.toString(),
                        "TagGoodBytow", "1");
                Log.i("TEST", "品类第三层返回的信息-=--=->" + result);
                if (result != null && !"".equals(result)) {
                    Message msg = handler.obtainMessage();
                    msg.what = 19;
                    msg.obj = result;
                    handler.sendMessage(msg);
                }

            }
        });

    }

    // adapter1的书写
    class Adapter_1 extends BaseAdapter {
        /**
         * This is the fragment's `list_second` object itself, filled by message 18.
         */
        List<PinPai_Second_Bean> list_second;

        public Adapter_1(List<PinPai_Second_Bean> list_second) {
            this.list_second = list_second;
        }

        @Override
        public int getCount() {
            // Returns the list size, so an empty list gives zero rows.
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
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.adapter_spare1, null);

            }
            // Views are looked up again on every bind because no holder is cached. Reused rows
            // therefore get both the icon and the title overwritten.
            ImageView iv_pic = (ImageView) convertView
                    .findViewById(R.id.iv_pic);
            // Loads the icon asynchronously through Universal Image Loader, using the shared
            // display options from `MyApplication`.
            ImageLoader.getInstance().displayImage(
                    list_second.get(position).getC_IconUrl(), iv_pic,
                    MyApplication.getInstance().getSimpleOptions());

            TextView tv_sp = (TextView) convertView.findViewById(R.id.tv_sp);
            tv_sp.setText(list_second.get(position).getC_Title());
            return convertView;
        }

    }

    // adapter2的书写
    class Adapter_2 extends BaseAdapter {
        /**
         * This is the fragment's `list_third` object itself, filled by message 19.
         */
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
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.adapter_spare2, null);

            }

            // Shows only the title of the third-level item; its code is read from `list_third`
            // when the row is clicked.
            TextView tv_close = (TextView) convertView
                    .findViewById(R.id.tv_close);
            tv_close.setText(list_third.get(position).getC_Title());

            return convertView;
        }

    }

    // 品类标题的ADAPTER
    class BiaoTiAdapter extends
            RecyclerView.Adapter<BiaoTiAdapter.ViewHolder> implements
            View.OnClickListener {
        /**
         * This is the fragment's `list_first`, so selection changes made on its elements show up
         * on the next bind.
         */
        List<PinPai_first_obj_Bean> list_biaoti;

        public BiaoTiAdapter(List<PinPai_first_obj_Bean> list_biaoti) {
            this.list_biaoti = list_biaoti;
        }

        @Override
        public int getItemCount() {
            return list_biaoti.size() == 0 ? 0 : list_biaoti.size();
        }

        @Override
        @SuppressLint("NewApi")
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Selected titles ("2") are drawn in opaque black and unselected titles ("1") in
            // translucent black (#55000000).
            String ischeck = list_biaoti.get(position).getIscheck();
            if (ischeck.equals("2")) {
                holder.tv_name.setTextColor(Color.parseColor("#000000"));
            } else if (ischeck.equals("1")) {
                holder.tv_name.setTextColor(Color.parseColor("#55000000"));
            }
            holder.tv_name.setText(list_biaoti.get(position).getC_Title());
            // Stores the adapter position on the item view so the shared `onClick` can recover
            // which title was tapped.
            holder.itemView.setTag(position);
        }

        // 创建item并设置点击事件
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(
                    R.layout.recyle_pinlei_view2, null, false);
            view.setOnClickListener(this);
            // 设定每一个ITEM的宽度为屏幕的1/3
            int wi_lay = P_width / 3;
            // For example, on a 1080-pixel-wide screen each cell is 360 pixels wide, so three
            // titles fill the strip and the rest scroll horizontally.
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(wi_lay, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(params);
            return new ViewHolder(view);
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            public TextView tv_name;

            public ViewHolder(View itemView) {
                super(itemView);
                tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            }
        }

        // recylerview的点击事件
        private OnRecyclerViewItemClickListener mOnItemClickListener = null;

        /**
         * Must be set for taps to do anything, because `onClick` ignores clicks while no listener
         * is registered.
         */
        public void setOnItemClickListener(
                OnRecyclerViewItemClickListener listener) {
            this.mOnItemClickListener = listener;
        }

        @Override
        public void onClick(View v) {
            // Every item view uses this adapter as its click listener. The tapped position comes
            // from the tag set in `onBindViewHolder`.
            if (mOnItemClickListener != null) {
                //注意这里使用getTag方法获取数据
                int position = (Integer) v.getTag();
                mOnItemClickListener.onItemClick(v, position);
            }

        }

    }


}
