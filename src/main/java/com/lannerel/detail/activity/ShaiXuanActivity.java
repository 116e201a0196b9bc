/*
 * Filter screen that collects one choice for each of seven criteria (category, activity, color,
 * size, goods, price, brand) and hands them all back to its caller. Each row launches
 * ShaixuanDetailActivity with a request code from 100 to 106. onActivityResult stores the returned
 * choice in a field and shows its label. onCreate reads max_id and code3 from the launching intent
 * and hides the row that max_id names. The confirm button packs every stored field into a result
 * Intent and finishes, while the clear button nulls the fields. init must run before setview,
 * because setview attaches listeners to the views init finds.
 */
package com.lannerel.detail.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannerel.R;
import com.lannerel.java.Bean.Active_DataBean;
import com.lannerel.java.Bean.Color_dataBean;
import com.lannerel.java.Bean.Discount_biaoti_Bean;
import com.lannerel.java.Bean.PinPai_Third_Bean;
import com.lannerel.java.Bean.Price_dataBean;
import com.lannerel.java.Bean.Size_dataBean;

public class ShaiXuanActivity extends Activity implements OnClickListener {
    
    private TextView tv_active;
    private TextView tv_pinpai;
    private TextView tv_color;
    private TextView tv_size;
    private TextView tv_goods;
    private TextView tv_price;
    private TextView tv_pinlei;
    private Button empty;
    private Button determine;
    /**
     * Read from the launching intent. It decides which row onCreate hides and whether confirm
     * returns result code 111 or 110.
     */
    private String max_id;
    /**
     * Starts as the launch extra and is overwritten by the lv_code3 extra of a category result. It
     * scopes the size list when twocategory is empty.
     */
    private String code3;
    /**
     * Set only by a category result; when non-empty it takes precedence over code3 as the scope
     * sent with a size request.
     */
    private String twocategory;
    private String pinlei_TagCode;
    private String color_id;
    private String size_id;
    private String price_max;
    private String price_min;
    private String pinpai_id;
    private String active_id;
    private String goods_id;
    private LinearLayout lin_pinpai;
    private LinearLayout lin_active;
    private LinearLayout lin_color;
    private LinearLayout lin_size;
    private LinearLayout lin_goods;
    private LinearLayout lin_price;
    private LinearLayout lin_pinlei;

    private RelativeLayout title;

    /**
     * Title bar color; stays black unless the "test" preferences hold a non-empty "color" string.
     */
    String mColor = "#000000";
    String pColor = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shaixuan);
        title = (RelativeLayout) findViewById(R.id.title);
        SharedPreferences sharedPreferences = getSharedPreferences("test", Context.MODE_PRIVATE);
        String sy = sharedPreferences.getString("color", "");
        Log.e("0000传递的颜色", "msg" + sy);
        pColor = sy;
        // An empty "color" preference (no theme chosen yet) keeps the black default.
        if (!TextUtils.isEmpty(sy)) {
            mColor = pColor;
        }
        // Color.parseColor throws IllegalArgumentException when the stored string is not a color
        // format it recognizes.
        title.setBackgroundColor(Color.parseColor(mColor));
        max_id = getIntent().getStringExtra("max_id");
        code3 = getIntent().getStringExtra("code3");
        Log.i("TEST", "max_id--------------" + max_id + "-----------" + "code3--------" + code3);
        // init fills the view fields that setview and the max_id check below dereference, so this
        // order is required.
        init();
        setview();
        // Only "brand", "active" and "fenlei" hide a row; any other max_id leaves all seven rows
        // visible.
        if(max_id.equals("brand")){
            lin_pinpai.setVisibility(View.GONE);
        }else if(max_id.equals("active")){
            lin_active.setVisibility(View.GONE);
        }else if(max_id.equals("fenlei")){
            lin_pinlei.setVisibility(View.GONE);
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 分类
        if (resultCode == 100 ) {
            // A category result carries a PinPai_Third_Bean plus twocategory and lv_code3 string
            // extras. Because code3 is replaced here, later size requests use the new scope.
            PinPai_Third_Bean third_bean = (PinPai_Third_Bean) data.getSerializableExtra("data");
            tv_pinlei.setText(third_bean.getC_Title());
            tv_pinlei.setTextColor(Color.parseColor("#000000"));
            pinlei_TagCode = third_bean.getC_TagCode();
            twocategory = data.getStringExtra("twocategory");
            code3 = data.getStringExtra("lv_code3");
            Log.i("TEST",code3+"------------"+"two");
        }
        // 活动
        else if (resultCode == 101 ) {
        	Active_DataBean active_bean = (Active_DataBean) data.getSerializableExtra("data");
            tv_active.setText(active_bean.getC_Title());
            tv_active.setTextColor(Color.parseColor("#000000"));
            active_id = active_bean.getC_ID();
            
        }
        // 颜色
        else if (resultCode == 102 ) {
            Color_dataBean color_bean = (Color_dataBean) data.getSerializableExtra("data");
            tv_color.setText(color_bean.getC_Title());
            tv_color.setTextColor(Color.parseColor("#000000"));
            color_id = color_bean.getC_ID();
            
        }
        // 尺码
        else if (resultCode == 103 ) {
            Size_dataBean size_bean = (Size_dataBean) data.getSerializableExtra("data");
            tv_size.setText(size_bean.getC_NormName());
            tv_size.setTextColor(Color.parseColor("#000000"));
            size_id = size_bean.getC_ID();
        }
        //商品
        else if (resultCode == 104 ) {
            Discount_biaoti_Bean goods_bean = (Discount_biaoti_Bean) data.getSerializableExtra("data");
            tv_goods.setText(goods_bean.getC_Title());
            tv_goods.setTextColor(Color.parseColor("#000000"));
        	goods_id = goods_bean.getC_ID();
        }
        //价格
        else if (resultCode == 105 ) {
        	Price_dataBean price_bean= (Price_dataBean) data.getSerializableExtra("data");
            // The label joins both bounds, e.g. min "100" and max "200" display as ¥100-200.
            tv_price.setText("¥"+price_bean.getMin()+"-"+price_bean.getMax());
            tv_price.setTextColor(Color.parseColor("#000000"));
            price_max = price_bean.getMax();
            price_min = price_bean.getMin();
        }
        // 品牌
        else if (resultCode == 106 ) {
        	// Unlike the other results, a brand result carries plain string extras rather than a
        	// serialized bean.
        	String c_TagCode = data.getStringExtra("c_TagCode");
        	String name = data.getStringExtra("name");
            tv_pinpai.setText(name);
            tv_pinpai.setTextColor(Color.parseColor("#000000"));
            pinpai_id = c_TagCode;
        }
        
        Log.i("TEST","保存的数据------------"+pinlei_TagCode+"---"+active_id+"---"+color_id+"---"+size_id+"---"+goods_id+"----"+price_max+price_min+"---"+pinpai_id);
    }

    
    public void init(){
    	lin_pinpai = (LinearLayout) findViewById(R.id.lin_pinpai);
    	lin_active = (LinearLayout) findViewById(R.id.lin_active);
    	lin_color = (LinearLayout) findViewById(R.id.lin_color);
    	lin_size = (LinearLayout) findViewById(R.id.lin_size);
    	lin_goods = (LinearLayout) findViewById(R.id.lin_goods);
    	lin_price = (LinearLayout) findViewById(R.id.lin_price);
    	lin_pinlei = (LinearLayout) findViewById(R.id.lin_pinlei);
    	
        tv_active = (TextView) findViewById(R.id.tv_active);
        tv_pinpai = (TextView) findViewById(R.id.tv_pinpai);
        tv_color = (TextView) findViewById(R.id.tv_color);
        tv_size = (TextView) findViewById(R.id.tv_size);
        tv_goods = (TextView) findViewById(R.id.tv_goods);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_pinlei = (TextView) findViewById(R.id.tv_pinlei);
        determine = (Button) findViewById(R.id.determine);
        empty = (Button) findViewById(R.id.empty);
    }
    
    public void setview(){
    	lin_pinpai.setOnClickListener(this);
    	lin_active.setOnClickListener(this);
    	lin_color.setOnClickListener(this);
    	lin_size.setOnClickListener(this);
    	lin_goods.setOnClickListener(this);
    	lin_price.setOnClickListener(this);
    	lin_pinlei.setOnClickListener(this);
    	
        determine.setOnClickListener(this);
        empty.setOnClickListener(this);
    }
    
    @Override
    public void onClick(View v) {
        // Views are matched by reference against the fields init filled, not by id.
        if(v==determine){
            Intent mIntent = new Intent();  
            // Every criterion is put even when still null, so the caller receives null for each
            // one the user never chose.
            mIntent.putExtra("pinlei_TagCode", pinlei_TagCode);
            Log.i("TEST", pinlei_TagCode+"------------pinlei_tagcode");
            mIntent.putExtra("active_id", active_id);
            mIntent.putExtra("color_id", color_id);
            mIntent.putExtra("size_id", size_id);
            mIntent.putExtra("goods_id", goods_id);
            mIntent.putExtra("price_max", price_max);
            mIntent.putExtra("price_min", price_min);
            mIntent.putExtra("pinpai_id", pinpai_id);
            mIntent.putExtra("twocategory", twocategory);
            mIntent.putExtra("shaixuan_button", "shaixuan_button");
            

            // The result code tells the caller which entry point was used: 111 when launched with
            // max_id "fenlei", 110 otherwise.
            if (max_id.equals("fenlei")) {
                setResult(111,mIntent);
            }else{
                setResult(110,mIntent);
            }
            
            finish();

        }
        else if(v==empty){
            // Clears the choices and restores the "所有…" hints.
            pinlei_TagCode = active_id = color_id = size_id = goods_id = price_max = price_min = pinpai_id = twocategory = null;
            // Empty text lets the hints set below show through. code3 is not reset, so a size
            // request made after clearing still uses the scope from the last category result.
            tv_active.setText("");
            tv_pinpai.setText("");
            tv_color.setText("");
            tv_size.setText("");
            tv_goods.setText("");
            tv_price.setText("");
            tv_pinlei.setText("");
            tv_pinpai.setHint("所有品牌");
            tv_active.setHint("所有活动");
            tv_color.setHint("所有颜色");
            tv_size.setHint("所有尺码");
            tv_goods.setHint("所有商品");
            tv_price.setHint("所有价格");
            tv_pinlei.setHint("所有分类");

        }
       else if(v==lin_pinpai){
    	   // Every row opens the same detail screen. The "max" extra names the row, and the
    	   // request code (100–106) matches the result code that onActivityResult expects back for
    	   // that row.
    	   startActivityForResult(new Intent(ShaiXuanActivity.this,ShaixuanDetailActivity.class).
                   putExtra("max", "lin_pinpai"),106);
       }
       else if(v==lin_pinlei){
            startActivityForResult(new Intent(ShaiXuanActivity.this,ShaixuanDetailActivity.class).
                    putExtra("max", "lin_pinlei"),100);
        }
       else if(v==lin_active){
    	   startActivityForResult(new Intent(ShaiXuanActivity.this,ShaixuanDetailActivity.class).
                   putExtra("max", "lin_active"),101);

       }
       else if(v==lin_color){
    	   startActivityForResult(new Intent(ShaiXuanActivity.this,ShaixuanDetailActivity.class).
                   putExtra("max", "lin_color"),102);

       }
       else if(v==lin_size){
           
           // Example: after a category pick sets twocategory, the size list is scoped by it. After
           // clear or before any pick it is null, so code3 is sent instead.
           if (twocategory != null && !twocategory.equals("")) {
        	   Log.i("TEST",twocategory+"--------------twocategory");
               startActivityForResult(new Intent(ShaiXuanActivity.this,ShaixuanDetailActivity.class).
                       putExtra("max", "lin_size").putExtra("code3", twocategory),103);
           }else{
        	   Log.i("TEST",code3+"--------------code3");
               startActivityForResult(new Intent(ShaiXuanActivity.this,ShaixuanDetailActivity.class).
                       putExtra("max", "lin_size").putExtra("code3", code3),103);
           }
    	   

       }
       else if(v==lin_goods){
    	   startActivityForResult(new Intent(ShaiXuanActivity.this,ShaixuanDetailActivity.class).
                   putExtra("max", "lin_goods"),104);

       }
       else if(v==lin_price){
    	   startActivityForResult(new Intent(ShaiXuanActivity.this,ShaixuanDetailActivity.class).
                   putExtra("max", "lin_price"),105);

       }
    }
}
