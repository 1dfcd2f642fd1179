package com.example.qixiangfuwu.xiangjiaoqixiangyubao.qixiangzhengming.utils;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.EditText;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** A date picker that writes the chosen day, as yyyy-MM-dd, into a text field. */
public class DateTimePickDialogUtil {
	private static final SimpleDateFormat FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
	private final Activity activity;
	private final Calendar calendar = Calendar.getInstance();

	/** Starts at initDateTime (yyyy-MM-dd), or today when it is empty or unreadable. */
	public DateTimePickDialogUtil(Activity activity, String initDateTime) {
		this.activity = activity;
		try {
			calendar.setTime(FORMAT.parse(initDateTime));
		} catch (ParseException e) {
			// today
		}
	}

	public DatePickerDialog dateTimePicKDialog(final EditText inputDate) {
		DatePickerDialog dialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int month, int day) {
				calendar.set(year, month, day);
				inputDate.setText(FORMAT.format(calendar.getTime()));
			}
		}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
		dialog.setTitle("选择日期");
		dialog.show();
		return dialog;
	}
}
