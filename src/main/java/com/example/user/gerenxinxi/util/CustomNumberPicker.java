/*
 * Adds nothing to NumberPicker; its only constructor takes attributes, so it is built by layout
 * inflation.
 */
package com.example.user.gerenxinxi.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/**
 * 性别选择用的 NumberPicker
 */
public class CustomNumberPicker extends NumberPicker {

	public CustomNumberPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
