package com.lannerel.utils;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * 按钮倒计时: 倒计时期间按钮不可点击并显示剩余秒数, 结束后恢复默认文字
 */
public class CountDownButtonHelper {
	private Button button;
	private String defaultText;
	private CountDownTimer timer;

	/**
	 * @param max      倒计时总秒数
	 * @param interval 每次刷新的间隔秒数
	 */
	public CountDownButtonHelper(Button button, String defaultText, int max,
			int interval) {
		this.button = button;
		this.defaultText = defaultText;
		// Runs on the looper of the thread that creates the helper (the UI thread).
		timer = new CountDownTimer(max * 1000L, interval * 1000L) {
			@Override
			public void onTick(long millisUntilFinished) {
				CountDownButtonHelper.this.button.setText(((millisUntilFinished + 999) / 1000) + "秒");
			}

			@Override
			public void onFinish() {
				CountDownButtonHelper.this.button.setEnabled(true);
				CountDownButtonHelper.this.button.setText(CountDownButtonHelper.this.defaultText);
			}
		};
	}

	/**
	 * 开始倒计时
	 */
	public void start() {
		button.setEnabled(false);
		timer.start();
	}
}
