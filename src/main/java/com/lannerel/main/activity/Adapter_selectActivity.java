/*
 * Backs a list view with a list of tag beans. Count, items and IDs are read straight from the
 * shared list, so the list must be non-null, and any change to it shows up only after the view is
 * refreshed.
 */
package com.lannerel.main.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannerel.R;
import com.lannerel.java.Bean.CeBianBean;

import java.util.List;

/**
 * 标签选取页面的标签列表: one row per tag, showing its title.
 */
public class Adapter_selectActivity extends BaseAdapter {
	Context context;
	List<CeBianBean> list;

	public Adapter_selectActivity(Context context, List<CeBianBean> list) {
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
		// The position doubles as the item ID, so IDs do not stay stable across changes to the
		// list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated only when no recycled view is offered; a reused row keeps its layout,
		// and only its title text is rewritten.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_select, null);
		}
		TextView tv_title = (TextView) convertView.findViewById(R.id.tv_title);
		tv_title.setText(list.get(position).getC_Title());
		return convertView;
	}
}
