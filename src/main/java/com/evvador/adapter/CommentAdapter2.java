/*
 * Binds every GoodComent_Bean in a caller-owned list to an adapter_goodsdetail_comment row.
 * getView shows the round avatar through ImageLoader, builds the nickname plus tag text, sets the
 * comment body and formats the order time with MyUtils.getDate2. Unlike the two-item variant,
 * there is no cap on the count.
 */
package com.evvador.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lannerel.MyApplication;
import com.lannerel.R;
import com.lannerel.order.Bean.GoodComent_Bean;
import com.lannerel.utils.MyUtils;

import java.util.List;

public class CommentAdapter2 extends BaseAdapter {
	
	Context context;
	/**
	 * Stored by reference, so additions made by the caller appear once the list view is refreshed.
	 */
	List<GoodComent_Bean> list;

	public CommentAdapter2(Context context, List<GoodComent_Bean> list) {
		super();
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// Both branches return list.size(), so the count is simply the full list length.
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
		// Reuses a recycled row when one is offered and inflates only otherwise. Child views are
		// found again each time.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_goodsdetail_comment, null);
		}
		
		ImageView iv_pic = (ImageView) convertView.findViewById(R.id.iv_pic);
		TextView tv_detail = (TextView) convertView.findViewById(R.id.tv_detail);
		TextView tv_comment = (TextView) convertView.findViewById(R.id.tv_comment);
		TextView tv_time = (TextView) convertView.findViewById(R.id.tv_time);
		
		ImageLoader.getInstance().displayImage(list.get(position).getC_HeadUrl(), iv_pic, MyApplication.getInstance().getRoundOptions());
		
		if(list.get(position).getCarTagmodellist().size()>1)//昵称后拼接前两个标签值
		{
			// With three or more tags, only the first two values are appended directly after the
			// nickname, with no separator.
			tv_detail.setText(list.get(position).getC_NeekName() + list.get(position).getCarTagmodellist().get(0).getValue()+list.get(position).getCarTagmodellist().get(1).getValue());
		}else{
			// Reached for one tag or none, and reads index 0 either way, so every comment needs at
			// least one tag.
			tv_detail.setText(list.get(position).getC_NeekName() + list.get(position).getCarTagmodellist().get(0).getValue());
		}
		
		tv_comment.setText(list.get(position).getC_Content());
		
		// 取 "(" 与 "+" 之间的毫秒数
		String orderTime=list.get(position).getC_OrderTime();
		int paren=orderTime.indexOf("(");
		int plus=orderTime.indexOf("+");
		// Example: "x(987+0" gives paren 1 and plus 5, so "987" is parsed to 987. A string lacking
		// "(" or "+", or holding non-digits between them, throws here.
		Long millis = Long.parseLong(orderTime.substring(paren+1, plus));
		tv_time.setText(MyUtils.getDate2(millis));
		return convertView;
	}
}
