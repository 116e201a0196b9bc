/*
 * Fills a list with the user's favourites, one adapter_collect row per CollectBean. The adapter
 * reads the caller's list on every call, so getCount, getItem and getView always reflect its
 * current contents. Pictures go through the shared ImageLoader with the application's simple
 * display options.
 */
package com.evvador.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannerel.MyApplication;
import com.lannerel.R;
import com.lannerel.java.Bean.CollectBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 我的收藏: picture, name, price and the crossed-out discount price of each favourite.
 */
public class CollectAdapter extends BaseAdapter {
	Context context;
	/**
	 * Kept by reference, not copied: the caller's later changes to the list show after
	 * notifyDataSetChanged.
	 */
	List<CollectBean> list;

	public CollectAdapter(Context context, List<CollectBean> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids move when rows are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A row is inflated only when no recycled view is offered; otherwise the old row is
			// rebound.
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_collect, null);
		}
		// The views are looked up again on every bind because no holder is stored on the row.
		ImageView iv_pic = (ImageView) convertView.findViewById(R.id.iv_pic);
		TextView tv_good_name = (TextView) convertView.findViewById(R.id.tv_good_name);
		TextView tv_now_price = (TextView) convertView.findViewById(R.id.tv_now_price);
		TextView tv_old_price = (TextView) convertView.findViewById(R.id.tv_old_price);
		ImageLoader.getInstance().displayImage(list.get(position).getC_ImgUrl(), iv_pic,
				MyApplication.getInstance().getSimpleOptions());
		tv_good_name.setText(list.get(position).getC_GoodName());
		tv_now_price.setText("¥ " + list.get(position).getC_Price());
		// Without a discount price the text is blanked, so a recycled row never keeps the previous
		// item's old price.
		if (list.get(position).getC_DiscountPrice() != null) {
			tv_old_price.setText(" ¥ " + list.get(position).getC_DiscountPrice());
		} else {
			tv_old_price.setText("");
		}
		// This is set on every bind, so recycled rows also show the old price struck through.
		tv_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		return convertView;
	}
}
