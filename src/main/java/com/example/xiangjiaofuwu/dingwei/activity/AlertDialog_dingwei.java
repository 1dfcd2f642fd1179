/*
 * Wraps an AlertDialog holding a form of four text fields (name, jianjie, mushu and chanliang) and
 * caller-supplied buttons. The constructor builds and shows the dialog at once. It then installs
 * the dingwei_dialog layout into its window, looks up the fields and the button row, and lets the
 * input method reach the fields. Callers set hints through the setter pairs, add buttons with
 * their own listeners, read the typed values through the getters and close it with dismiss().
 */
package com.example.xiangjiaofuwu.dingwei.activity;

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

public class AlertDialog_dingwei implements View.OnClickListener{
	
	private AlertDialog ad;
	private Context context;
	private LinearLayout buttonLayout;
	private EditText titleView;
	private EditText messageView;
	private EditText mushu;
	private EditText chanliang;

	private Boolean Cancelable;

	public AlertDialog_dingwei(Context context) {
		this.context = context;
		// The dialog is non-cancelable and is shown before setContentView is called on its window,
		// so the layout and the lookups below apply to the live window; every later call on the
		// fields relies on this having run.
		ad = new AlertDialog.Builder(context,R.style.Dialog).create();
		ad.setCancelable(false);
		ad.show();

		Window window = ad.getWindow();
		window.setContentView(R.layout.dingwei_dialog);
		titleView = (EditText) window.findViewById(R.id.name);
		messageView = (EditText) window.findViewById(R.id.jianjie);
		mushu = (EditText) window.findViewById(R.id.mushu);
		chanliang = (EditText) window.findViewById(R.id.chanliang);

		buttonLayout = (LinearLayout) window.findViewById(R.id.buttonLayout);
		// Only the name field gets this listener, so only it triggers the explicit keyboard
		// request in onClick.
		titleView.setOnClickListener(this);

		
		//允许输入框获得焦点并弹出输入法
		ad.getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
				WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		//初始隐藏软键盘，弹出时调整布局
		ad.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}

	public void show() {
		ad.show();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.name:
			// Making the field focusable first lets requestFocus succeed, and with it the
			// showSoftInput call that follows.
			titleView.setFocusable(true);
			titleView.setFocusableInTouchMode(true);
			//请求获得焦点
			titleView.requestFocus();
			//调用系统输入法
			InputMethodManager inputManager = (InputMethodManager) titleView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.showSoftInput(titleView, 0);

			break;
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

	/**
	 * Each getter returns the field's current text as a String, empty when nothing was typed;
	 * hints set by the setters are never returned.
	 */
	public String getName(){
		 return (titleView.getText()).toString();
	 }
	public String getNeirong(){
		return (messageView.getText()).toString();
	}
	public String getMushu(){
			 return (mushu.getText()).toString();
	}
	public String getChanliang(){
			return (chanliang.getText()).toString();
	}

	/**
	 * The setters change only the hint shown in an empty field, not its text; the int overloads
	 * take a string resource id.
	 */
	public void setName(int strId) {
		titleView.setHint(strId);
	}
	
	public void setName(String context) {
		titleView.setHint(context);
	}

	public void setJianjie(int strId) {
		messageView.setHint(strId);
	}

	public void setJianjie(String context) {
		messageView.setHint(context);
	}
	public void setChanliang(int strId) {
		chanliang.setHint(strId);
	}

	public void setChanliang(String context) {
		chanliang.setHint(context);
	}
	public void setMushu(int strId) {
		mushu.setHint(strId);
	}
	
	public void setMushu(String context) {
		mushu.setHint(context);
	}

	public void setPositiveButton(String positiveText,
                                  final View.OnClickListener onClickListener) {
		final Button button = new Button(context);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Buttons go into buttonLayout in call order; the positive one gets 10 above and 20 below,
		// with no side margin.
		layoutParams.setMargins(0, 10, 0, 20);
		button.setLayoutParams(layoutParams);
		button.setText(positiveText);
		button.setTextColor(Color.WHITE);
		button.setTextSize(20f);
		button.setOnClickListener(onClickListener);
		button.setBackgroundResource(R.anim.dingweiyes_button_bg);
		buttonLayout.addView(button);
	}
	
	public void setNegativeButton(String negativeText,
                                  final View.OnClickListener onClickListener) {
		Button button = new Button(context);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		button.setLayoutParams(layoutParams);
		button.setText(negativeText);
		button.setTextColor(Color.WHITE);
		button.setTextSize(20f);
		button.setOnClickListener(onClickListener);
		button.setBackgroundResource(R.anim.dingwei_button_bg);
		// With a button already present, the negative one is inserted at index 1 with a 20 left
		// margin, so after setPositiveButton the row reads positive, negative; called first, it is
		// appended with no margins.
		if (buttonLayout.getChildCount() > 0) {
			layoutParams.setMargins(20,10,0,20);
			button.setLayoutParams(layoutParams);
			buttonLayout.addView(button,1);
		} else {
			button.setLayoutParams(layoutParams);
			buttonLayout.addView(button);
		}
	}
	
	public void dismiss() {
		ad.dismiss();
	}
}
