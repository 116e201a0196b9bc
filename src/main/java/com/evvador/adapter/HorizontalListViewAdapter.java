/*
 * Feeds the brand page's horizontal strip with one adapter_hotbrand view per
 * PinPai_Hotbrandimg_Bean, each showing only that brand's logo image. The list is the caller's own
 * object and is read on every call.
 */
package com.evvador.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lannerel.MyApplication;
import com.lannerel.R;
import com.lannerel.java.Bean.PinPai_Hotbrandimg_Bean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 热门品牌: one logo per brand in the horizontal strip of the brand page.
 */
public class HorizontalListViewAdapter extends BaseAdapter {
	Context context;
	List<PinPai_Hotbrandimg_Bean> list;

	public HorizontalListViewAdapter(Context context, List<PinPai_Hotbrandimg_Bean> list) {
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
		// The row id is simply the position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A view is inflated only when none is recycled.
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_hotbrand, null);
		}
		ImageView iv_pic = (ImageView) convertView.findViewById(R.id.iv_pic);
		// The image is requested on every bind, so a recycled view is always pointed at the logo
		// for its new position.
		ImageLoader.getInstance().displayImage(list.get(position).getC_ImageUrl(), iv_pic,
				MyApplication.getInstance().getSimpleOptions());
		return convertView;
	}
}
