/*
 * Builds a custom-styled dialog, shown as soon as it is constructed, whose layout holds four text
 * fields and a row for buttons. Only the name field stays visible, with a city-name hint; the
 * other three are hidden but can still be given hints and read. Callers add buttons through the
 * two button setters, read the typed text through the getters, and close the dialog with
 * dismiss(). Tapping the name field moves focus to it and opens the soft keyboard.
 */
package com.example.qixiangfuwu.xiangjiaoqixiangyubao.gejiaozhishu.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.example.xjw.R;

public class AlertDialog_Gejiao implements View.OnClickListener {
	private AlertDialog ad;
	private Context context;
	private EditText titleView;//输入名字
	private EditText messageView;//输入简介
	private EditText mushu;
	private EditText chanliang;
	private LinearLayout buttonLayout;
	private Boolean Cancelable;
	public AlertDialog_Gejiao(Context mContext) {
		this.context = mContext;
		// The dialog is shown before its window content is set, because an AlertDialog installs
		// its own layout when first shown and would replace content set earlier.
		ad = new AlertDialog.Builder(context,R.style.Dialog).create();
		ad.show();
		Window window = ad.getWindow();
		window.setContentView(R.layout.dingwei_dialog);
		titleView = (EditText) window.findViewById(R.id.name);
		messageView = (EditText) window.findViewById(R.id.jianjie);
		mushu=(EditText) window.findViewById(R.id.mushu);
		chanliang=(EditText) window.findViewById(R.id.chanliang);
		buttonLayout = (LinearLayout) window.findViewById(R.id.buttonLayout);
		titleView.setOnClickListener(this);//城市名字点击
		titleView.setHint("请输入城市名称");
		messageView.setVisibility(View.GONE);
		mushu.setVisibility(View.GONE);
		chanliang.setVisibility(View.GONE);
		
		// 允许对话框获取焦点并使用输入法
		ad.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);  
		// STATE_HIDDEN keeps the keyboard closed when the dialog opens, so it appears only after
		// the name field is tapped; ADJUST_RESIZE shrinks the window so the keyboard does not
		// cover the fields.
		ad.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		
	}
	@Override
	public void onClick(View v) {
		int id=v.getId();
		switch (id) {
		case R.id.name:
			//titleView为EditText输入框
			titleView.setFocusable(true);      
			titleView.setFocusableInTouchMode(true);      
			titleView.requestFocus();      
			// Focus is requested first because the input method only opens for a view that holds
			// focus.
			InputMethodManager inputManager =(InputMethodManager)titleView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);      
			inputManager.showSoftInput(titleView, 0);
			break;

		default:
			break;
		}
		
	}
	public void setCancelable(Boolean Cancelable){
		this.Cancelable=Cancelable;
	}
	public String getName() {
		return titleView.getText().toString();
	}
	public String getNeirong(){
		return messageView.getText().toString();
	}
	public String getMushu(){
		return mushu.getText().toString();
	}public String getChanliang(){
		return chanliang.getText().toString();
	}
	/**
	 * Every setName, setJianjie, setChanliang and setMushu overload changes only the field's hint,
	 * not its text, so the matching getter returns an empty string until the user types.
	 */
	public void setName(int strId) {
		titleView.setHint(strId);
	}
	public void setName(String title) {
		titleView.setHint(title);
		
	}
	public void setJianjie(int strId) {
		messageView.setHint(strId);
		
	}
	public void setJianjie(String message) {
		messageView.setHint(message);
	}
	
	public void setChanliang(int messageId) {
		chanliang.setHint(messageId);
		
	}
	public void setChanliang(String title) {
		chanliang.setHint(title);
	}
	public void setMushu(int messageId) {
		mushu.setHint(messageId);
		
	}
	public void setMushu(String message) {
		mushu.setHint(message);
	}
	/**
	 * Each call appends a new button to the end of the row, so two calls add two buttons.
	 */
	public void setPositiveButton(String text, final View.OnClickListener listener) {
		Button positiveButton = new Button(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(0, 10, 0, 20);
		positiveButton.setLayoutParams(params);
		positiveButton.setText(text);
		positiveButton.setTextColor(Color.WHITE);
		positiveButton.setTextSize(20);
		positiveButton.setOnClickListener(listener);
		positiveButton.setBackgroundResource(R.anim.dingweiyes_button_bg);
		buttonLayout.addView(positiveButton);
	}

	public void setNegativeButton(String text, final View.OnClickListener listener) {
		Button negativeButton = new Button(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		negativeButton.setLayoutParams(params);
		negativeButton.setText(text);
		negativeButton.setTextColor(Color.WHITE);
		negativeButton.setTextSize(20);
		negativeButton.setOnClickListener(listener);
		negativeButton.setBackgroundResource(R.anim.dingwei_button_bg);
		// If the row already holds a button, the negative button is inserted at index 1 with a
		// 20-pixel left margin, right after the first child; for example, after setPositiveButton
		// it lands to that button's right. Otherwise it becomes the only child with no margins,
		// and a positive button added later goes after it.
		if (buttonLayout.getChildCount() > 0) {
			params.setMargins(20, 10, 0, 20);
			negativeButton.setLayoutParams(params);
			buttonLayout.addView(negativeButton, 1);
		} else {
			negativeButton.setLayoutParams(params);
			buttonLayout.addView(negativeButton);
		}
	}
	
	public void dismiss() {
		ad.dismiss();
	}
}
