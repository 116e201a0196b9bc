/*
 * A list view for nesting inside a scrolling parent: it measures itself at its full content
 * height, and takes over touch handling once a drag moves more than 10 pixels vertically.
 */
package com.lannerel.selfview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * @Description 嵌套在ScrollView的ListView
 */
public class MyListview2 extends MyListView {
	public MyListview2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public MyListview2(Context context) {
		super(context);
	}

	public MyListview2(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// MeasureSpec keeps the mode in the top two bits, so MAX_VALUE >> 2 is the largest size
		// that fits; AT_MOST then lets the list grow to fit every row.
		int expandSpec = MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
	//ScrollView拦截事件问题
	//竖直方向滑动超过10像素时拦截事件
	private double lastX;
	private double lastY;

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean intercept = false;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastX = ev.getX();
			lastY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			int yMoveDistance = (int) Math.abs(ev.getY() - lastY);// y
			// Distance is measured from the Y saved at ACTION_DOWN; e.g. down at 100 and move to
			// 112 gives 12, so this view takes the events from its children.
			if (yMoveDistance > 10) {
				intercept = true;
			} else {
				intercept = false;
			}
			break;
		}
		return intercept;
	}

}
