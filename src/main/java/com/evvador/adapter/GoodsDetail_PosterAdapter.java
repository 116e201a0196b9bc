package com.evvador.adapter;

import android.content.Context;
import android.widget.ImageView;

import java.util.List;

/**
 * 商品详情图片的适配器. Pages are the caller's pre-built ImageViews.
 */
public class GoodsDetail_PosterAdapter extends shouye_zhuanqu_PosterAdapter {

	public GoodsDetail_PosterAdapter(Context mContext, List<ImageView> list_poster) {
		super(mContext, list_poster);
	}
}
