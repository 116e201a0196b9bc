/*
 * Pages a list of ready-made ImageViews in a ViewPager, and makes each page open a target chosen
 * by the PinPai_brandimg_Bean at the same index. instantiateItem adds the view and attaches a
 * click handler, and destroyItem removes it again. A click starts InterActivity with the content
 * as a URL when it begins with "http". Otherwise the content is parsed as JSON whose type, id and
 * title choose GoodsDetailActivity or GoodsTabelActivity. The two lists must stay index-aligned.
 */
package com.evvador.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lannerel.detail.activity.GoodsDetailActivity;
import com.lannerel.detail.activity.GoodsTabelActivity;
import com.lannerel.detail.activity.InterActivity;
import com.lannerel.java.Bean.PinPai_brandimg_Bean;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PinPai_lunbo_PosterAdapter extends PagerAdapter { 	
    private List<ImageView> list_poster; 
    private WeakReference<Context> wr;
    private List<PinPai_brandimg_Bean> list_pinpai;
    Context context;
    public PinPai_lunbo_PosterAdapter(Context mContext, List<ImageView> list_poster,List<PinPai_brandimg_Bean> list_pinpai) { 
        super(); 
        wr = new WeakReference<Context>(mContext); 
        this.list_poster = list_poster; 
        this.context=mContext;
        this.list_pinpai=list_pinpai;
    } 
    
    @Override 
    public int getCount() { 
        // A null poster list yields zero pages.
        return (null != list_poster) ? list_poster.size() : 0; 
    } 

    @Override 
    public boolean isViewFromObject(View view, Object object) { 
        // instantiateItem returns the ImageView itself as the page key, so identity comparison is
        // enough.
        return view == object; 
    } 

    @Override 
    public void destroyItem(ViewGroup container, int position, Object object) { 
        // Removes the list element at this position, which is the same view instantiateItem
        // returned as the key.
        container.removeView(list_poster.get(position)); 
    } 

    @Override 
    public Object instantiateItem(ViewGroup container, final int position) { 
        container.addView(list_poster.get(position)); 
        // Setting the listener on every instantiation replaces any earlier one. The final position
        // is captured, so each view keeps its own index.
        list_poster.get(position).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Log.i("TEST", "vp=-=>"+position);
				
				// Needs content of at least four characters; shorter content makes substring throw
				// during the click.
				String prefix=list_pinpai.get(position).getC_Content().substring(0, 4);
				String content=list_pinpai.get(position).getC_Content();
				if(prefix.equals("http")){//打开网页
					Intent intent=new Intent(context,InterActivity.class);
					intent.putExtra("url", content);
					context.startActivity(intent);
				}else{
					try {
						JSONObject jsonObject = new JSONObject(content);
						
						// optString returns "" for a missing key, so content without a type falls
						// into the brand branch.
						String type = jsonObject.optString("type");
						String id = jsonObject.optString("id");
						String title = jsonObject.optString("title");
						
						if("good".equals(type)){
							Intent intent=new Intent(context,GoodsDetailActivity.class);
							intent.putExtra("C_GoodId",id);
							context.startActivity(intent);
						}else{
							// Any type other than "good", including an empty one, opens the brand
							// listing, passing the id as C_BrandId and the title as name.
							Intent intent=new Intent(context,GoodsTabelActivity.class);
							intent.putExtra("C_BrandId",id);
							intent.putExtra("name", title);
							intent.putExtra("max_id","brand");
							context.startActivity(intent);
						}						
					} catch (JSONException e) {
						// Content that is not valid JSON is only logged, and the click opens
						// nothing.
						e.printStackTrace();
					}
					

				}
			}
		});
        return list_poster.get(position); 
    } 
    
    
    /**
     * Returns the poster at pos, or null only when the list itself is null; an out-of-range pos
     * throws.
     */
    public View getCurrentView(int pos){ 
        return null != list_poster ? list_poster.get(pos) : null;
    } 
}
