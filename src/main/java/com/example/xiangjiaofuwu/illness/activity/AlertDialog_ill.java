/*
 * Wraps an AlertDialog with a custom layout that shows the title, time and content text of an ill
 * record, plus buttons added at run time. The constructor creates and shows the dialog at once, so
 * callers fill it afterwards through setDate and the button methods. show and dismiss pass through
 * to the wrapped dialog.
 */
package com.example.xiangjiaofuwu.illness.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.xiangjiaofuwu.illness.entity.ill;
import com.example.xjw.R;

public class AlertDialog_ill implements View.OnClickListener {
	private Context context;
	private AlertDialog ad;
	private TextView TvTitle, TvTime, tv_content;
	public ill date;
	private LinearLayout buttonLayout;
	private Boolean Cancelable;

	public AlertDialog_ill(Context context) {
		this.context = context;
		ad = new AlertDialog.Builder(context, R.style.Dialog).create();
		ad.setCancelable(true);
		// The layout is set on the window after show(), so the dialog's own content setup does not
		// replace ill_dialog.
		ad.show();
		Window window = ad.getWindow();
		window.setContentView(R.layout.ill_dialog);
		buttonLayout = (LinearLayout) window.findViewById(R.id.buttonLayout);
		TvTitle = (TextView) window.findViewById(R.id.TvTitle);
		TvTime = (TextView) window.findViewById(R.id.TvTime);
		tv_content = (TextView) window.findViewById(R.id.tv_content);

		// Clearing these flags lets the window take focus and use the input method. The keyboard
		// starts hidden, and the window resizes to make room when it appears.
		ad.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		ad.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
				| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

	}

	/**
	 * A null record is stored, but the three text views keep their previous text.
	 */
	public void setDate(ill date) {
		this.date = date;
		if (date != null) {
			TvTitle.setText(date.getTitle());
			TvTime.setText(date.getTime());
			tv_content.setText(date.getHtml());

		}
	}

	public TextView getTvTitle() {
		return TvTitle;
	}

	public void setTvTitle(TextView tvTitle) {
		TvTitle = tvTitle;
	}

	public void show() {
		ad.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}

	public Boolean getCancelable() {
		return Cancelable;
	}

	public void setCancelable(Boolean cancelable) {
		Cancelable = cancelable;
	}

	public void setPositiveButton(String text, View.OnClickListener listener) {
		Button button = new Button(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT
		);
		// Margins are in pixels: 10 above and 20 below, none at the sides.
		params.setMargins(0, 10, 0, 20);
		button.setLayoutParams(params);
		button.setText(text);
		button.setTextColor(Color.WHITE);
		button.setTextSize(20);
		button.setOnClickListener(listener);
		// Each call appends a new button to the end of the layout, so calling it twice adds two.
		button.setBackgroundResource(R.anim.dingweiyes_button_bg);
		buttonLayout.addView(button);
	}

	public void setNegativeButton(String text, View.OnClickListener listener) {
		Button button = new Button(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT
		);
		button.setLayoutParams(params);
		button.setText(text);
		button.setTextColor(Color.WHITE);
		button.setTextSize(20);
		button.setOnClickListener(listener);
		button.setBackgroundResource(R.anim.dingwei_button_bg);
		// If a button is already present, the negative one goes to index 1 with a 60-pixel left
		// margin, placing it right after a single positive button. With an empty layout it is
		// appended with no margins.
		if (buttonLayout.getChildCount() > 0) {
			params.setMargins(60, 10, 0, 20);
			button.setLayoutParams(params);
			buttonLayout.addView(button, 1);
		} else {
			button.setLayoutParams(params);
			buttonLayout.addView(button);
		}
	}

	public void dismiss() {
		ad.dismiss();
	}
}
