package com.evvador.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * 首页轮播图的适配器. Pages are the caller's pre-built ImageViews; taps are handled by the caller.
 */
public class shouye_lunbo_PosterAdapter extends PagerAdapter {
	private List<ImageView> list_poster;

	public shouye_lunbo_PosterAdapter(Context mContext, List<ImageView> list_poster) {
		super();
		this.list_poster = list_poster;
	}

	@Override
	public int getCount() {
		return (null != list_poster) ? list_poster.size() : 0;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView(list_poster.get(position));
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		((ViewPager) container).addView(list_poster.get(position));
		return list_poster.get(position);
	}
}
