package com.lannerel.utils;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 日期选择对话框
 */
public class DateTimePickDialogUtil {
	private Activity activity;
	private String initDateTime;

	/**
	 * @param initDateTime 初始日期 (yyyy-MM-dd), 为 null 时取今天
	 */
	public DateTimePickDialogUtil(Activity activity, String initDateTime) {
		this.activity = activity;
		this.initDateTime = initDateTime;
	}

	/**
	 * 弹出日期选择框, 选定后把年、月(1-12)、日分别写入三个输入框
	 */
	public DatePickerDialog dateTimePicKDialog(final TextView yearText,
			final TextView monthText, final TextView dayText) {
		Calendar calendar = Calendar.getInstance();
		if (initDateTime != null) {
			try {
				calendar.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(initDateTime));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		DatePickerDialog dialog = new DatePickerDialog(activity,
				new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						yearText.setText(String.valueOf(year));
						monthText.setText(String.valueOf(monthOfYear + 1));
						dayText.setText(String.valueOf(dayOfMonth));
					}
				}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH));
		dialog.show();
		return dialog;
	}
}
