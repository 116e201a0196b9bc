package com.lannerel.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 常用工具方法
 */
public class MyUtils {

	/**
	 * 判断网络返回的字符串中的 retString值 ("200" = 成功)
	 * Returns "" when the reply is null, empty or not a JSON object.
	 */
	public static String IsNetSuccess(String json) {
		if (json == null || "".equals(json)) {
			return "";
		}
		try {
			JSONObject jsonObject = new JSONObject(json);
			return jsonObject.optString("retString");
		} catch (JSONException e) {
			return "";
		}
	}

	/**
	 * 弹出提示; 在子线程调用时转到主线程显示
	 */
	public static void ShowToast(final Context context, final String text) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
		} else {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
				}
			});
		}
	}

	/**
	 * 字符串是否有内容 (非null且非"")
	 */
	public static boolean HasString(String str) {
		return str != null && !"".equals(str);
	}

	/**
	 * dp 转 px
	 */
	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 毫秒转日期 (优惠券有效期)
	 */
	public static String getDate(long time) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
		return format.format(new Date(time));
	}

	/**
	 * 毫秒转日期时间 (帖子、评论时间)
	 */
	public static String getDate2(long time) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		return format.format(new Date(time));
	}
}
