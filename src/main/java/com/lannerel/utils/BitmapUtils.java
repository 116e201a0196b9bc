package com.lannerel.utils;

import android.widget.ImageView;

import com.lannerel.MyApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 网络图片显示
 */
public class BitmapUtils {

	/**
	 * 用 ImageLoader 显示 url 的图片; options 为 null 时用 MyApplication 的普通配置
	 */
	public static void disaplayImage(String url, ImageView imageView,
			DisplayImageOptions options) {
		if (options == null) {
			options = MyApplication.getInstance().getSimpleOptions();
		}
		ImageLoader.getInstance().displayImage(url, imageView, options);
	}
}
