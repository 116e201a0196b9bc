package com.evvador.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.lannerel.R;

/**
 * 轮播控制: advances the pager to the next page every few seconds on the main thread (wrapping
 * to the first) and keeps the pointer dots in step with the page shown. setThreadStop ends it.
 */
public class PosterControl implements ViewPager.OnPageChangeListener {
	/** 轮播间隔 (毫秒) */
	private static final long DELAY = 3000;
	private Context context;
	private ViewPager viewPager;
	private ImageView[] pointers;
	private boolean isRun = true;
	private Handler handler = new Handler(Looper.getMainLooper());
	private Runnable runnable = new Runnable() {
		@Override
		public void run() {
			if (!isRun) {
				return;
			}
			// A single page has nowhere to move to.
			if (pointers.length > 1) {
				viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % pointers.length);
			}
			handler.postDelayed(this, DELAY);
		}
	};

	public PosterControl(Context context, ViewPager viewPager, ImageView[] pointers) {
		this.context = context;
		this.viewPager = viewPager;
		this.pointers = pointers;
		viewPager.addOnPageChangeListener(this);
		handler.postDelayed(runnable, DELAY);
	}

	/**
	 * 停止轮播; the dots of this instance are no longer updated either.
	 */
	public void setThreadStop() {
		isRun = false;
		handler.removeCallbacks(runnable);
		viewPager.removeOnPageChangeListener(this);
	}

	@Override
	public void onPageSelected(int position) {
		for (int i = 0; i < pointers.length; i++) {
			if (i == position) {
				pointers[i].setBackgroundDrawable(context.getResources().getDrawable(
						R.drawable.shape_poster_pointer_selected));
			} else {
				pointers[i].setBackgroundDrawable(context.getResources().getDrawable(
						R.drawable.shape_poster_pointer_unselect));
			}
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
