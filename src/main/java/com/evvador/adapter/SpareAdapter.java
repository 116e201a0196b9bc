/*
 * Fills the home page category grid or list with one adapter_spare1 view per Shouye_FenLeiBean,
 * showing its icon and title. The caller's list is read directly on every call.
 */
package com.evvador.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannerel.MyApplication;
import com.lannerel.R;
import com.lannerel.java.Bean.Shouye_FenLeiBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 首页分类: one icon and title per category.
 */
public class SpareAdapter extends BaseAdapter {
	Context context;
	List<Shouye_FenLeiBean> list;

	public SpareAdapter(Context context, List<Shouye_FenLeiBean> list) {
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
		// The position serves as the id, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflation happens only when no view is recycled.
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_spare1, null);
		}
		ImageView iv_pic = (ImageView) convertView.findViewById(R.id.iv_pic);
		// Both the icon and the title are reset on every bind, so a recycled view never shows the
		// previous category.
		ImageLoader.getInstance().displayImage(list.get(position).getC_IconUrl(), iv_pic,
				MyApplication.getInstance().getSimpleOptions());
		TextView tv_sp = (TextView) convertView.findViewById(R.id.tv_sp);
		tv_sp.setText(list.get(position).getC_Title());
		return convertView;
	}
}
