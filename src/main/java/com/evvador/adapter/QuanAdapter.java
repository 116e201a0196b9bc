/*
 * Renders coupon rows from a list of QuanBean, each showing the amount, a caption repeating the
 * amount, and a validity range. The Isshow flag given to the constructor applies to every row. It
 * hides iv_yuan when it is "0" and shows it for any other value. Start and end dates are taken
 * from the milliseconds between "(" and "+" and formatted with MyUtils.getDate.
 */
package com.evvador.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannerel.R;
import com.lannerel.order.Bean.QuanBean;
import com.lannerel.utils.MyUtils;

import java.util.List;

public class QuanAdapter extends BaseAdapter {
	
	Context context;
	List<QuanBean> list;
	/**
	 * Must be non-null, because getView calls equals on it for every row.
	 */
	String Isshow;

	public QuanAdapter(Context context, List<QuanBean> list, String isshow) {
		this.context = context;
		this.list = list;
		this.Isshow = isshow;
	}

	@Override
	public int getCount() {
		// Both branches return list.size(), so every coupon gets a row.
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
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_quan, null);
		}
		TextView tv_money = (TextView) convertView.findViewById(R.id.tv_money);
		TextView tv_yuan = (TextView) convertView.findViewById(R.id.tv_yuan);
		TextView tv_time = (TextView) convertView.findViewById(R.id.tv_time);
		ImageView iv_yuan = (ImageView) convertView.findViewById(R.id.iv_yuan);
		// Visibility is set on every call in both directions, so a recycled row never keeps the
		// state from its previous use.
		if(Isshow.equals("0")){
			iv_yuan.setVisibility(View.GONE);
		}else{
			iv_yuan.setVisibility(View.VISIBLE);
		}
		// 取 "(" 与 "+" 之间的毫秒数
		String startText=list.get(position).getC_Startdate();
		String endText=list.get(position).getC_Enddate();
		int paren=startText.indexOf("(");
		int plus=startText.indexOf("+");
		// Example: "y(42+1" gives paren 1 and plus 4, so "42" becomes 42 milliseconds.
		Long startMillis = Long.parseLong(startText.substring(paren+1, plus));
		Long endMillis = Long.parseLong(endText.substring(paren+1, plus));
		String startDate=MyUtils.getDate(startMillis);
		String endDate=MyUtils.getDate(endMillis);
		tv_money.setText(list.get(position).getC_Money());
		tv_yuan.setText("新客户专享优惠券" + list.get(position).getC_Money() + "元");
		// Joins both formatted dates with a single "-" after the fixed label.
		tv_time.setText("有效时间：" + startDate +"-"+endDate);
		return convertView;
	}
}
