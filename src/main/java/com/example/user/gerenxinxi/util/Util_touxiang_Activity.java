/*
 * Builds the avatar popup from a layout and wires both photo buttons to the caller's single
 * listener, which therefore has to tell them apart by view id.
 */
package com.example.user.gerenxinxi.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.example.xjw.R;

/**
 * 头像选择弹出框：拍照或从相册选择
 */
public class Util_touxiang_Activity extends PopupWindow {

	@SuppressLint("InflateParams")
	public Util_touxiang_Activity(Activity context, View.OnClickListener itemsOnClick) {
		super(context);
		// Inflated without a parent, so the root's layout parameters are dropped; the lint warning
		// for that is suppressed above.
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View mMenuView = inflater.inflate(R.layout.util_touxiang, null);
		mMenuView.findViewById(R.id.takePhotoBtn).setOnClickListener(itemsOnClick);
		mMenuView.findViewById(R.id.pickPhotoBtn).setOnClickListener(itemsOnClick);
		this.setContentView(mMenuView);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.touxiang_PopupAnimation);
		// Integer.MIN_VALUE is the ARGB value 0x80000000, a half-transparent black behind the
		// menu.
		this.setBackgroundDrawable(new ColorDrawable(Integer.MIN_VALUE));
	}
}
