/*
 * Shows a discount page: a horizontal strip of tags fetched for the incoming tagcode, and a
 * pull-to-refresh grid of goods for the selected tag. onCreate reads tagcode, builds the views,
 * then requests the tags on a ThreadPool worker. The tag reply reaches the main-thread handler as
 * message 17, which marks the first tag selected and requests its goods. Goods replies arrive as
 * message 18 and either replace or extend the list behind GoodsAdapter, depending on whether the
 * request was a refresh or a next-page load. Tag taps and pull-down reset page to 1 before
 * requesting, while pull-up advances page.
 */
package com.lannerel.detail.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.evvador.interfaces.OnRecyclerViewItemClickListener;
import com.lannerel.BaseActivity;
import com.lannerel.MyApplication;
import com.lannerel.R;
import com.lannerel.java.Bean.Discount_biaoti_Bean;
import com.lannerel.java.Bean.GoodsBean;
import com.lannerel.selfview.SpaceItemDecoration;
import com.lannerel.selfview.freshGrideview.PullToRefreshBase;
import com.lannerel.selfview.freshGrideview.PullToRefreshGridView;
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

public class DiscountActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout lin_back;
    private RecyclerView review_biaoti;
    private BiaoTiAdapter biaoti_adapter;
    /**
     * Tag strip data, shared by reference with BiaoTiAdapter; each entry's Ischeck is "2" for the
     * selected tag and "1" otherwise.
     */
    private List<Discount_biaoti_Bean> list_biaoti = new ArrayList<>();
    /**
     * Parent tag from the launching intent, sent as C_Parent in the tag query and as the first
     * entry of every goods query's tags array.
     */
    private String tagcode;
    private GoodsAdapter goodsadapter;
    /**
     * Page number sent with the next goods request; set to 1 by a refresh or tag change and
     * incremented by each pull-up.
     */
    private int page = 1;
    /**
     * Goods shown in the grid, shared by reference with GoodsAdapter, so clearing or adding here
     * and then notifying the adapter redraws the grid.
     */
    private List<GoodsBean> list = new ArrayList<GoodsBean>();
    /**
     * True when the next goods request should replace the list, false when its reply should be
     * appended; getGoods copies it at call time.
     */
    private Boolean isFresh = true;
    /** Count of the goods requests that replace the list; replies to requests sent before the latest are dropped. */
    private int asked = 0;
    private PullToRefreshGridView gride_view;
    /**
     * Index of the selected tag, used by pull-down and pull-up to query that tag again.
     */
    private int default_position=0;
    private TextView tv_title;
    /**
     * Screen width in pixels, used by GoodsAdapter to size each goods picture to half the screen.
     */
    private int width;
    private RelativeLayout rely_top;
    String mColor = "#000000";
    String pColor = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discount);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        width = dm.widthPixels;

        tagcode = getIntent().getStringExtra("tagcode");
        initView();
        // initView must run first, because the tag reply handled later touches biaoti_adapter and
        // goodsadapter, which initView creates.
        getLable();
    }

    public void initView() {
        lin_back = (LinearLayout) findViewById(R.id.lin_back);
        lin_back.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("折扣专区");
        review_biaoti = (RecyclerView) findViewById(R.id.review_biaoti);
        rely_top=(RelativeLayout)findViewById(R.id.rely_top);
        // The header color comes from the "color" entry of the "test" preferences; an empty or
        // missing value falls back to black, and Color.parseColor throws IllegalArgumentException
        // for a string it cannot parse.
        String sy = getSharedPreferences("test",
                Context.MODE_PRIVATE).getString("color","");
        Log.e("0000传递的颜色", "msg"+sy);
        pColor = TextUtils.isEmpty(sy) ? "#000000" : sy;
        mColor=pColor;
        rely_top.setBackgroundColor(Color.parseColor(mColor));
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        if (list_biaoti.size() == 0) {
            review_biaoti.setLayoutManager(mLayoutManager);
        } else {
            GridLayoutManager mgridLayout = new GridLayoutManager(getApplicationContext(), list_biaoti.size()) {
                @Override
                public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {

                    super.onMeasure(recycler, state, widthSpec, heightSpec);
                    int measuredWidth = review_biaoti.getMeasuredWidth();
                    int measuredHeight = review_biaoti.getMeasuredHeight();
                    int myMeasureHeight = 0;
                    int count = state.getItemCount();
                    for (int i = 0; i < count; i++) {
                        View view = recycler.getViewForPosition(i);
                        if (view != null) {
                            if (myMeasureHeight < measuredHeight && i % list_biaoti.size() == 0) {
                                RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
                                int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                                        getPaddingLeft() + getPaddingRight(), p.width);
                                int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                                        getPaddingTop() + getPaddingBottom(), p.height);
                                view.measure(childWidthSpec, childHeightSpec);
                                myMeasureHeight += view.getMeasuredHeight() + p.bottomMargin + p.topMargin;
                            }
                            recycler.recycleView(view);
                        }
                    }
                    setMeasuredDimension(measuredWidth, Math.min(measuredHeight, myMeasureHeight));
                }
            };
            review_biaoti.setLayoutManager(mgridLayout);

        }

        review_biaoti.setHasFixedSize(true);
        // 40 px is handed to SpaceItemDecoration for the tag strip.
        int spacingInPixels =40;
        review_biaoti.addItemDecoration(new SpaceItemDecoration(spacingInPixels));
        biaoti_adapter = new BiaoTiAdapter(list_biaoti);
        review_biaoti.setAdapter(biaoti_adapter);
        biaoti_adapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Only the tapped tag gets "2", which BiaoTiAdapter draws red; every other tag
                // gets "1", drawn black.
                for (int i=0;i< list_biaoti.size();i++) {
                    if ( position == i) {
                        list_biaoti.get(i).setIscheck("2");
                    } else {
                        list_biaoti.get(i).setIscheck("1");
                    }
                }
                // The grid is emptied at once, so goods of the previous tag are not shown while
                // the new request is in flight.
                list.clear();
                biaoti_adapter.notifyDataSetChanged();
                goodsadapter.notifyDataSetChanged();
                // A tapped tag starts from its first page.
                isFresh = true;
                page = 1;
                getGoods(list_biaoti.get(position).getC_TagCode());
                default_position=position;
            }
        });


        gride_view = (PullToRefreshGridView) findViewById(R.id.gride_view);
        goodsadapter = new GoodsAdapter(list);
        gride_view.setAdapter(goodsadapter);
        gride_view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<GridView> refreshView) {
                // The last-updated label shows the current time with abbreviated date and time.
                String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                        | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
                        label);
                Log.i("TEST","下拉刷新");
                // Pull-down restarts at page 1; the handler replaces the current list with the
                // response.
                isFresh = true;
                page = 1;
                getGoods(list_biaoti.get(default_position).getC_TagCode());
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<GridView> refreshView) {
                Log.i("TEST","上拉加载");
                // Pull-up asks for the next page of the selected tag and its reply is appended;
                // for example, after page 1 the request carries page 2.
                isFresh = false;
                page = page + 1;
                getGoods(list_biaoti.get(default_position).getC_TagCode());
            }
        });

        gride_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(DiscountActivity.this, GoodsDetailActivity.class);//跳转到商品详情
                // The tapped good's C_ID is passed to the detail screen as C_GoodId.
                intent.putExtra("C_GoodId", list.get(position).getC_ID());
                startActivity(intent);
            }
        });

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lin_back:
                finish();
                break;
        }
    }

    /*
   查询商品类型标签
    */
    public void getLable() {
        // The tag query runs on a worker thread; only a non-null, non-empty reply is posted to the
        // handler as message 17, so a failed request leaves the strip empty.
        ThreadPool.threadPool(new Runnable() {
            @Override
            public void run() {
                String url = HttpUrls.SHOUYE_CEBIAN_URL;
                JSONObject json = new JSONObject();
                try {
                    json.put("C_Parent", tagcode);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.i("TEST", "-=--=->" + json);
                String result = HttpUtils.sendGet(url, json.toString(), "TagByson1","1");
                Log.i("TEST", "查询折扣类型返回的信息-=--=->" + result);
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
    查询商品
     */
    public void getGoods(final String code1) {
        // This is computed on the calling thread. A replacing request takes a new number and an
        // appending one reuses the current number, so a page load stays valid unless a newer
        // refresh or tag tap follows. For example, with asked at 2, a tag tap sends 3 and a
        // following pull-up also sends 3, and a late reply stamped 2 is dropped.
        final int sent = isFresh ? ++asked : asked;
        // The mode is fixed here because isFresh may change before the reply arrives; it travels
        // back in arg2.
        final boolean fresh = isFresh;
        ThreadPool.threadPool(new Runnable() {
            @Override
            public void run() {

                String url = HttpUrls.PINLEI_GOODS_URL;
                JSONObject json = new JSONObject();
                JSONArray jsonArray = new JSONArray();
                // The tags array holds the parent tagcode first and the chosen tag code second.
                jsonArray.put(tagcode);
                jsonArray.put(code1);
                try {
                    json.put("tags", jsonArray);
                    json.put("C_BrandId", "");
                    json.put("C_Type", "1");
                    json.put("sildTag", MyApplication.getInstance().getTagCode());
                    // page is read from the field when the worker runs; pageNumber sets the page
                    // size to 10.
                    json.put("page",String.valueOf(page));
                    json.put("pageNumber","10");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.i("TEST", "-=--=->" + json);
                String result = HttpUtils.sendGet(url, json.toString(), "GoodByTagsAll","1");
                Log.i("TEST", "查询商品返回的信息-=--=->wfset" + result);
                // A null reply posts nothing, so the handler never hears of that request.
                if (result != null) {
                    Message msg = handler.obtainMessage();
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
     * The handler runs on the thread that created the activity, so list and adapter changes happen
     * on the UI thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String result = (String) msg.obj;
            String code = MyUtils.IsNetSuccess(result);
            // A goods reply whose number is not the latest asked belongs to a superseded request
            // and is ignored before any state is touched.
            if (msg.what == 18 && msg.arg1 != asked) {
                return;
            }
            // Called for every message but goods replies to earlier requests, tag replies included,
            // so the pull indicator stops whenever such a reply arrives.
            gride_view.onRefreshComplete();
            switch (msg.what) {
                case 17:
                    if ("200".equals(code)) {
                        // getdiscout_biaoti is parsed twice, once for the null check and once more
                        // for the items.
                        if (JsonPara.getdiscout_biaoti(result) != null) {
                            list_biaoti.clear();
                            list_biaoti.addAll(JsonPara.getdiscout_biaoti(result));
                            // The first tag is marked selected and its goods are requested,
                            // matching the initial default_position of 0.
                            list_biaoti.get(0).setIscheck("2");
                            biaoti_adapter.notifyDataSetChanged();
                            getGoods(list_biaoti.get(0).getC_TagCode());
                        }
                    }
                    break;
                case 18:
                    if ("200".equals(code)) {
                        // The refresh branch replaces the list and makes the grid visible; the
                        // other appends the next page.
                        if (msg.arg2 == 1) {
                            // The old list is cleared even when the reply parses to null, which
                            // leaves an empty grid.
                            list.clear();
                            goodsadapter.notifyDataSetChanged();
                            if (JsonPara.getgoods(result)!=null) {
                                gride_view.setVisibility(View.VISIBLE);
                                list.addAll(JsonPara.getgoods(result));
                                goodsadapter.notifyDataSetChanged();
                                Log.i("TEST","list-=->"+list.size());
                            }
                        } else {
                            if (JsonPara.getgoods(result)!=null) {
                                list.addAll(JsonPara.getgoods(result));
                                goodsadapter.notifyDataSetChanged();
                            }
                        }
                    }
                    break;
            }
        }
    };


    /*
    标题的适配器
     */
    class BiaoTiAdapter extends RecyclerView.Adapter<BiaoTiAdapter.ViewHolder> implements View.OnClickListener {
        List<Discount_biaoti_Bean> list_biaoti;
        private OnRecyclerViewItemClickListener mOnItemClickListener = null;

        public BiaoTiAdapter(List<Discount_biaoti_Bean> list_biaoti) {
            this.list_biaoti = list_biaoti;
        }

        @Override
        public int getItemCount() {
            // Both branches return the list size, so the count follows the shared list_biaoti.
            return list_biaoti.size() == 0 ? 0 : list_biaoti.size();
        }


        @SuppressLint("NewApi")
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Text color follows Ischeck, red for "2" and black for "1"; any other value keeps the
            // recycled view's previous color.
            String ischeck=list_biaoti.get(position).getIscheck();
            if(ischeck.equals("2")){
                holder.tv_name.setTextColor(Color.parseColor("#ff0000"));
            }else if(ischeck.equals("1")){
                holder.tv_name.setTextColor(Color.parseColor("#000000"));
            }
            holder.tv_name.setText(list_biaoti.get(position).getC_Title());
            // onClick reads this position back from the tag to report which item was tapped.
            holder.itemView.setTag(position);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each item view gets the adapter itself as its click listener, which forwards the
            // click to mOnItemClickListener.
            View view = LayoutInflater.from(DiscountActivity.this).inflate(R.layout.recyle_discount_view, null, false);
            ViewHolder vh = new ViewHolder(view);
            view.setOnClickListener(this);
            return vh;
        }


        class ViewHolder extends RecyclerView.ViewHolder {
            public TextView tv_name;

            public ViewHolder(View itemView) {
                super(itemView);
                //在这里实例化控件
                tv_name = (TextView) itemView.findViewById(R.id.tv_name);

            }
        }


        public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
            mOnItemClickListener = listener;
        }


        @Override
        public void onClick(View v) {
            // Clicks that arrive before a listener is set are ignored.
            if (mOnItemClickListener != null) {
                int position = (Integer) v.getTag();
                mOnItemClickListener.onItemClick(v, position);
            }

        }

    }



    /*
   商品列表的适配器
    */
    class GoodsAdapter extends BaseAdapter {
        List<GoodsBean> list;

        public GoodsAdapter(List<GoodsBean> list) {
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(DiscountActivity.this).inflate(R.layout.dadpter_goodsactivity, null);
            }

            ImageView iv_pic = (ImageView) convertView.findViewById(R.id.iv_pic);
            GridView lin_gridview=(GridView)convertView.findViewById(R.id.lin_gridview);
            // The inner image grid gets this item's own tag pictures.
            GoodsImageAdapter adapter=new GoodsImageAdapter(list.get(position).getTagImgUrls());
            lin_gridview.setAdapter(adapter);
            TextView tv_good_name = (TextView) convertView.findViewById(R.id.tv_good_name);
            TextView tv_now_price = (TextView) convertView.findViewById(R.id.tv_now_price);
            TextView tv_old_price = (TextView) convertView.findViewById(R.id.tv_old_price);

            // A good without C_ImgUrl hides its picture. Otherwise the picture is sized from the
            // screen width and loaded with the application's shared display options; for example,
            // a width of 1080 gives 520 px wide and 676 px high (520 × 1.3).
            if (list.get(position).getC_ImgUrl()==null) {
                iv_pic.setVisibility(View.GONE);
                Log.i("TEST","------------gic为空");
            }else{
                iv_pic.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams params = iv_pic.getLayoutParams();
                params.width=width / 2 - 20;
                params.height=(int) ((width / 2 - 20)*1.3);
                iv_pic.setLayoutParams(params);
                ImageLoader.getInstance().displayImage(list.get(position).getC_ImgUrl(), iv_pic, MyApplication.getInstance().getSimpleOptions());
            }

            tv_good_name.setText(list.get(position).getC_GoodName());
            tv_now_price.setText("¥ " + list.get(position).getC_Price());

            // When a discount price is set it is shown with a strike-through flag; without one the
            // field is hidden.
            if (list.get(position).getC_DiscountPrice() == null) {
                tv_old_price.setVisibility(View.GONE);
            } else {
                tv_old_price.setText(" ¥ " + list.get(position).getC_DiscountPrice());
                tv_old_price.getPaint().setFlags( Paint.STRIKE_THRU_TEXT_FLAG );
            }

            return convertView;
        }

    }

   /*
   商品图片适配器
    */
    class GoodsImageAdapter extends BaseAdapter {
        /**
         * Picture URLs for one good, one grid cell each.
         */
        String[] list;

        public GoodsImageAdapter(String[] list) {
            this.list = list;

        }

        @Override
        public int getCount() {
            // The count is the array's length, so the adapter needs a non-null array.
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(DiscountActivity.this).inflate(R.layout.adapter_image, null);
            }

            ImageView iv_pic = (ImageView) convertView.findViewById(R.id.iv_pic);


                // One cell per tag picture of this good.
                ImageLoader.getInstance().displayImage(list[position], iv_pic, MyApplication.getInstance().getSimpleOptions());

            return convertView;
        }

    }
}
