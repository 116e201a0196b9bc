/*
 * Shows the items of one order group and its totals. The launching intent supplies text that
 * JsonPara.getWaitFu turns into groups of order beans, plus a position that picks one group.
 * initView sums price times quantity plus postage over that group, fills the header texts from its
 * first item, and hands the group to an inner adapter that draws one row per item.
 */
package com.lannerel.person.activity;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lannerel.BaseActivity;
import com.lannerel.MyApplication;
import com.lannerel.R;
import com.lannerel.order.Bean.DaiFu_order_Bean;
import com.lannerel.utils.JsonPara;

import java.util.List;

/**
 * 待发货-子页面
 * 
 */
public class OrderDetailActivity extends BaseActivity implements View.OnClickListener {

	private ImageView iv_back;
	private TextView tv_title, tv_dingdan, tv_dingdan2, tv_allprice, tv_postprice;

	ListView lv_order;
	DaiFuKuan_ZiAdapter adapter;
	List<DaiFu_order_Bean> list_order;
	/**
	 * All groups parsed from the intent. list_order is the single group at the requested position.
	 */
	List<List<DaiFu_order_Bean>> list_all;
	private String result;
	private RelativeLayout rely_top;
	String mColor = "#000000";
	String pColor = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_orderdetail);
		// The extra under this key is the text given to JsonPara.getWaitFu. The position extra
		// defaults to 0 when it is absent.
		result = getIntent().getStringExtra("C_OrderCode");
		int position = getIntent().getIntExtra("position", 0);
		list_all = JsonPara.getWaitFu(result);
		// position must be below the number of parsed groups, or get throws.
		list_order = list_all.get(position);
		initView();
	}

	public void initView() {
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		tv_dingdan = (TextView) findViewById(R.id.tv_dingdan);
		tv_dingdan2 = (TextView) findViewById(R.id.tv_dingdan2);
		tv_allprice = (TextView) findViewById(R.id.tv_allprice);
		tv_postprice = (TextView) findViewById(R.id.tv_postprice);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("订单详情");
		lv_order = (ListView) findViewById(R.id.lv_order);
		adapter = new DaiFuKuan_ZiAdapter(list_order);
		lv_order.setAdapter(adapter);
		rely_top = (RelativeLayout) findViewById(R.id.rely_top);
		SharedPreferences sp = getSharedPreferences("test",
				MODE_PRIVATE);
		String sy = sp.getString("color", "");
		Log.e("0000传递的颜色", "msg" + sy);
		pColor = sy;
		// 未保存颜色时保留默认颜色
		if (!"".equals(pColor)) {
			mColor = pColor;
		}
		// A saved "color" value must be a string that Color.parseColor accepts, such as
		// "#RRGGBB".
		rely_top.setBackgroundColor(Color.parseColor(mColor));
		// Each item adds price × number + postage. For example, items (10, 2, 5) and (3.5, 1, 0)
		// give 10×2+5 + 3.5×1+0 = 28.5 with postage 5, shown as ¥28.5. A field that is null or not
		// numeric makes parseFloat throw.
		Float price_all = 0.00f;
		Float price_postage = 0.00f;
		for (int i = 0; i < list_order.size(); i++) {
			price_all += Float.parseFloat(list_order.get(i).getC_Price())
					* Float.parseFloat(list_order.get(i).getC_Number())
					+ Float.parseFloat(list_order.get(i).getC_Postage());
			price_postage += Float.parseFloat(list_order.get(i).getC_Postage());
		}
		tv_allprice.setText("¥" + price_all);
		tv_postprice.setText("(含运费 ¥" + price_postage + ")");
		// The order code comes from the first item, so the group must hold at least one item.
		tv_dingdan.setText("您好，您的订单[" + list_order.get(0).getC_OrderCode()
				+ "]已收到，正等待发货中，请稍后");
		tv_dingdan2.setText(list_order.get(0).getC_OrderCode() + "");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * Draws one row per item bean of the chosen group. For the color and size rows, it reads the
	 * bean's tag list.
	 */
	class DaiFuKuan_ZiAdapter extends BaseAdapter {
		List<DaiFu_order_Bean> list_order;

		public DaiFuKuan_ZiAdapter(List<DaiFu_order_Bean> list_order) {
			this.list_order = list_order;
		}

		@Override
		public int getCount() {
			return list_order.size() == 0 ? 0 : list_order.size();
		}

		@Override
		public Object getItem(int position) {
			return list_order.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row keeps whatever it showed before. Every branch below therefore sets
			// the visibility of both rows explicitly.
			if (convertView == null) {
				convertView = LayoutInflater.from(OrderDetailActivity.this)
						.inflate(R.layout.adapter_daifahuo_fu, null);
			}

			LinearLayout ll_color = (LinearLayout) convertView
					.findViewById(R.id.ll_color);
			LinearLayout ll_size = (LinearLayout) convertView
					.findViewById(R.id.ll_size);
			TextView tv_color_name = (TextView) convertView
					.findViewById(R.id.tv_color_name);
			TextView tv_size_name = (TextView) convertView
					.findViewById(R.id.tv_size_name);
			TextView tv_good_name = (TextView) convertView
					.findViewById(R.id.tv_good_name);
			TextView tv_goods_price = (TextView) convertView
					.findViewById(R.id.tv_goods_price);
			TextView tv_color = (TextView) convertView
					.findViewById(R.id.tv_color);
			TextView tv_size = (TextView) convertView
					.findViewById(R.id.tv_size);
			TextView tv_count = (TextView) convertView
					.findViewById(R.id.tv_count);
			ImageView iv_good = (ImageView) convertView
					.findViewById(R.id.iv_good);

			// The image is loaded from the item's URL by the shared ImageLoader, using the
			// application's simple display options.
			ImageLoader.getInstance().displayImage(
					list_order.get(position).getC_ImgUrl(), iv_good,
					MyApplication.getInstance().getSimpleOptions());

			tv_good_name.setText(list_order.get(position).getC_GoodName());
			tv_goods_price.setText("¥"
					+ list_order.get(position).getC_Price());
			// No tags hide both rows. With exactly two tags, tag 0 fills the color row and tag 1 the
			// size row, whatever their titles.
			if (list_order.get(position).getCartagslist() == null
					|| list_order.get(position).getCartagslist().isEmpty()) {
				ll_color.setVisibility(View.GONE);
				ll_size.setVisibility(View.GONE);
			} else if (list_order.get(position).getCartagslist().size() == 2) {
				ll_color.setVisibility(View.VISIBLE);
				ll_size.setVisibility(View.VISIBLE);
				tv_color_name.setText(list_order.get(position)
						.getCartagslist().get(0).getTitle() + ":");
				tv_color.setText(list_order.get(position).getCartagslist()
						.get(0).getValue());
				tv_size_name.setText(list_order.get(position).getCartagslist()
						.get(1).getTitle() + ":");
				tv_size.setText(list_order.get(position).getCartagslist()
						.get(1).getValue());
			} else {
				// Otherwise only tag 0 is read. A title of 颜色 shows the color row; any other title
				// shows the size row.
				if (list_order.get(position).getCartagslist().get(0).getTitle()
						.equals("颜色")) {
					ll_color.setVisibility(View.VISIBLE);
					ll_size.setVisibility(View.GONE);
					tv_color_name.setText(list_order.get(position)
							.getCartagslist().get(0).getTitle() + ":");
					tv_color.setText(list_order.get(position).getCartagslist()
							.get(0).getValue());
				} else {
					ll_size.setVisibility(View.VISIBLE);
					ll_color.setVisibility(View.GONE);
					tv_size_name.setText(list_order.get(position)
							.getCartagslist().get(0).getTitle() + ":");
					tv_size.setText(list_order.get(position).getCartagslist()
							.get(0).getValue());
				}
			}

			// The quantity is shown with an "x" before it, for example x2.
			tv_count.setText("x" + list_order.get(position).getC_Number());
			return convertView;
		}

	}
}
