package com.evvador.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 首页专区文章的适配器. Pages are the caller's inflated article cards; taps are handled by the caller.
 * The picture pagers (home banner, goods pictures) page their ImageViews the same way.
 */
public class shouye_zhuanqu_PosterAdapter extends PagerAdapter {
	private List<? extends View> list_poster;

	public shouye_zhuanqu_PosterAdapter(Context mContext, List<? extends View> list_poster) {
		super();
		this.list_poster = list_poster;
	}

	@Override
	public int getCount() {
		return (null != list_poster) ? list_poster.size() : 0;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(list_poster.get(position));
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(list_poster.get(position));
		return list_poster.get(position);
	}
}
