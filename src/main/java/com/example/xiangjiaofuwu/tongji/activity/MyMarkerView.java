/*
 * Chart marker that fills the given layout, writes the touched entry's value into its text view
 * and places itself centred above that point.
 */
package com.example.xiangjiaofuwu.tongji.activity;

import android.content.Context;
import android.widget.TextView;

import com.example.xjw.R;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.MarkerView;

/** 柱形图上方的标记：显示该柱的人数 */
public class MyMarkerView extends MarkerView {
	private TextView tvContent;

	public MyMarkerView(Context context, int layoutResource) {
		super(context, layoutResource);
		tvContent = (TextView) findViewById(R.id.tvContent);
	}

	@Override
	public void refreshContent(Entry e, int dataSetIndex) {
		// The value is cast to int, so 12.7 shows as "12"; the empty-string prefix turns the
		// number into text.
		tvContent.setText("" + (int) e.getVal());
	}

	@Override
	public int getXOffset() {
		// Moving left by half the width and up by the full height puts the marker's bottom centre
		// on the point.
		return -(getWidth() / 2);
	}

	@Override
	public int getYOffset() {
		return -getHeight();
	}
}
