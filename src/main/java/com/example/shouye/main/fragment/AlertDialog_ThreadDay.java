/*
 * Shows a single image in a zoomable PhotoView inside an AlertDialog, with optional buttons added
 * below it. The constructor creates and shows the dialog at once, then swaps in its own layout. As
 * a result, setUrl, the button setters and dismiss all act on a dialog that is already on screen.
 * setUrl either loads the image with Glide or, for a null URL, shows a toast and closes the
 * dialog.
 */
package com.example.shouye.main.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.example.utils.Utils;
import com.example.xjw.R;

import uk.co.senab.photoview.PhotoView;

/**
 * 3日天气图片
 */
public class AlertDialog_ThreadDay implements	View.OnClickListener {
	@SuppressWarnings("unused")
	private Context context;
	private PhotoView img_three;
	private LinearLayout buttonLayout;

	private android.app.AlertDialog ad;

	private Boolean Cancelable;// 是否按屏幕和返回键关闭弹窗
	

	/**
	 * 构造方法
	 * 
	 * @param context
	 */
	public AlertDialog_ThreadDay(Context context) {
		
		this.context = context;
		// Uses the app's Dialog style, and cancelable defaults to true until setCancelable changes
		// it.
		ad = new android.app.AlertDialog.Builder(context, R.style.Dialog).create();
		ad.setCancelable(true);
		ad.show();
		Window window = ad.getWindow();
		// Set after show() because AlertDialog builds its own layout when first shown, which would
		// replace any content set earlier.
		window.setContentView(R.layout.dialog_thrreeday);
		img_three = (PhotoView)window.findViewById(R.id.img_three);// 图片
		buttonLayout = (LinearLayout)window.findViewById(R.id.buttonLayout);// 按钮布局

		// Clearing these flags lets views in the dialog take focus and receive the soft keyboard.
		ad.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		// The keyboard starts hidden, and the window resizes if it appears.
		ad.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}
	

	@Override
	public void onClick(View arg0) {
	}
	
	public void setUrl(String url) {
		
		// A null URL closes the dialog right away, so any later calls act on a dismissed dialog.
		if(url==null){
			Utils.showToast(context, "无数据！");
			ad.dismiss();
			return;
		}
		
		// The placeholder drawable fills the PhotoView while the image is loading.
		Glide.with(context).load(url).placeholder(R.drawable.xiangqing_zanwu).into(img_three);

		this.show();
		
	}


	/**
	 * 显示弹窗让其浮现在整个Activity前端
	 */
	public void show() {

		// Calling show() on a dialog that is already showing, as setUrl does after the
		// constructor, simply leaves it on screen.
		ad.show();
	}

	public void setCancelable(Boolean Cancelable) {
		this.Cancelable = Cancelable;
		// Null is stored in the field but leaves the dialog's current cancelable setting as it
		// was.
		if (Cancelable != null) {
			ad.setCancelable(Cancelable);
		}
	}

	/**
	 * 设置dialog右侧按钮
	 * 
	 * @param str
	 * @param listener
	 */
	@SuppressWarnings("deprecation")
	public void setPositiveButton(String str, android.view.View.OnClickListener listener) {
		Button btn = new Button(context);
		LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Margins are in pixels, not dp.
		layoutparams.setMargins(0, 10, 0, 20);
		btn.setLayoutParams(layoutparams);
		btn.setText(str);
		btn.setTextColor(Color.WHITE);
		btn.setTextSize(20);
		btn.setOnClickListener(listener);
		btn.setBackgroundResource(R.anim.dingweiyes_button_bg);
		buttonLayout.addView(btn);
	}

	/**
	 * 设置dialog左侧按钮
	 * 
	 * @param str
	 * @param listener
	 */
	@SuppressWarnings("deprecation")
	public void setNegativeButton(String str, android.view.View.OnClickListener listener) {
		Button btn = new Button(context);

		LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		btn.setLayoutParams(layoutparams);
		btn.setText(str);
		btn.setTextColor(Color.WHITE);
		btn.setTextSize(20);
		btn.setOnClickListener(listener);
		btn.setBackgroundResource(R.anim.dingwei_button_bg);

		// With a button already present, the new one goes to index 1 with a 20-pixel left gap, so
		// calling positive then negative gives [positive, negative]. A second negative call also
		// lands at index 1, ahead of the earlier one. With an empty layout the button is simply
		// appended with no margins.
		if (buttonLayout.getChildCount() > 0) {
			layoutparams.setMargins(20, 10, 0, 20);
			btn.setLayoutParams(layoutparams);
			buttonLayout.addView(btn, 1);
		} else {
			btn.setLayoutParams(layoutparams);
			buttonLayout.addView(btn);
		}
	}

	/**
	 * 关闭弹窗
	 */
	public void dismiss() {
		ad.dismiss();
	}


}
