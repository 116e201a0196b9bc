package com.lannerel.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 底部导航的标签文字
 */
public class MyTextview extends TextView {

	public MyTextview(Context context) {
		super(context);
	}

	public MyTextview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
