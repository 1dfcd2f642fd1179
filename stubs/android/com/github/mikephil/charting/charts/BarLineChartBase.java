// Stand-in for MPAndroidChart 2.x's BarLineChartBase: what line and bar charts share (axes, viewport and touch settings), kept as given.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;

public abstract class BarLineChartBase<D extends ChartData<?>> extends Chart<D> {
	public final YAxis axisLeft = new YAxis();
	public final YAxis axisRight = new YAxis();
	public final XAxis xAxis = new XAxis();
	public String noDataTextDescription;
	public boolean drawBorders;
	public boolean drawGridBackground = true;
	public int gridBackgroundColor;
	public boolean touchEnabled = true;
	public boolean scaleEnabled = true;
	public boolean dragEnabled = true;
	public boolean pinchZoom;
	public float scaleMinX = 1f;
	public float scaleMinY = 1f;
	/** The most x values shown at once (0: all), and the x value at the left edge. */
	public float visibleXRange;
	public float viewX;

	public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public YAxis getAxisLeft() {
		return axisLeft;
	}

	public YAxis getAxisRight() {
		return axisRight;
	}

	public XAxis getXAxis() {
		return xAxis;
	}

	/**
	 * Only drops the data, with no redraw, unlike MPAndroidChart, whose clear also marks the chart
	 * as having no data and invalidates the view so the no-data text shows.
	 */
	public void clear() {
		data = null;
	}

	public void setNoDataTextDescription(String text) {
		noDataTextDescription = text;
	}

	public void setDrawBorders(boolean enabled) {
		drawBorders = enabled;
	}

	public void setDrawGridBackground(boolean enabled) {
		drawGridBackground = enabled;
	}

	public void setGridBackgroundColor(int color) {
		gridBackgroundColor = color;
	}

	public void setTouchEnabled(boolean enabled) {
		touchEnabled = enabled;
	}

	public void setScaleEnabled(boolean enabled) {
		scaleEnabled = enabled;
	}

	public void setDragEnabled(boolean enabled) {
		dragEnabled = enabled;
	}

	public void setPinchZoom(boolean enabled) {
		pinchZoom = enabled;
	}

	public void setScaleMinima(float scaleX, float scaleY) {
		scaleMinX = scaleX;
		scaleMinY = scaleY;
	}

	public void setVisibleXRange(float range) {
		visibleXRange = range;
	}

	public void moveViewToX(float x) {
		viewX = x;
	}
}
