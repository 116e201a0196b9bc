/*
 * Shows an itinerary page with a fixed title, tints the title bar from the saved color preference
 * and closes on the back control; it loads no data.
 */
package com.lannerel.detail.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannerel.BaseActivity;
import com.lannerel.R;

public class XingChengDetailActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout lin_back;
	private TextView tv_title;
	
	String  mColor = "#000000", pColor = null;
	private RelativeLayout rely_top;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_traveldetail);
		initView();
	}

	public void initView() {
		lin_back=(LinearLayout) findViewById(R.id.lin_back);
		lin_back.setOnClickListener(this);
		tv_title=(TextView) findViewById(R.id.tv_title);
		tv_title.setText("行程详情");
		
		rely_top=(RelativeLayout) findViewById(R.id.rely_top);
		SharedPreferences shared_color = getSharedPreferences("test",
					Activity.MODE_PRIVATE);
			String sy = shared_color.getString("color", "");
			Log.e("0000传递的颜色", "msg" + sy);
			pColor = sy;
			// An empty "color" preference (no theme chosen yet) keeps the black default.
			if (!TextUtils.isEmpty(sy)) {
				mColor = pColor;
			}
		// Falls back to black when "color" is empty. A non-empty value that Color.parseColor
		// cannot read throws here.
		rely_top.setBackgroundColor(Color.parseColor(mColor));
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lin_back:
			finish();
			break;

		default:
			break;
		}
	}
	
}
