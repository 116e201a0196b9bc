package com.evvador.adapter;

import android.content.Context;
import android.widget.ImageView;

import java.util.List;

/**
 * 首页轮播图的适配器. Pages are the caller's pre-built ImageViews; taps are handled by the caller.
 */
public class shouye_lunbo_PosterAdapter extends shouye_zhuanqu_PosterAdapter {

	public shouye_lunbo_PosterAdapter(Context mContext, List<ImageView> list_poster) {
		super(mContext, list_poster);
	}
}
