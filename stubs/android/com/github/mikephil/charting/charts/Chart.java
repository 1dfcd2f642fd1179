// Stand-in for MPAndroidChart 2.x's Chart: a view that keeps the data, description and legend it is given; it draws nothing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;

public abstract class Chart<D extends ChartData<?>> extends View {
	public D data;
	public String description;
	public final Legend legend = new Legend();

	public Chart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setData(D data) {
		this.data = data;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Legend getLegend() {
		return legend;
	}

	/** Animations only change how the drawing appears. */
	public void animateX(int durationMillis) {
	}

	public void animateXY(int durationMillisX, int durationMillisY) {
	}
}
