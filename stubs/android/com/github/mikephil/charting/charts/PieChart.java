// Stand-in for MPAndroidChart 2.x's PieChart: keeps its slices and settings; draws nothing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;

public class PieChart extends Chart<PieData> {
	public boolean holeColorTransparent;
	public boolean drawCenterText = true;
	public boolean drawHoleEnabled = true;
	public boolean rotationEnabled = true;
	/** Slices are labelled as a percentage of the total rather than by their values. */
	public boolean usePercentValues;
	/**
	 * Radii and rotation angle start at 0 here, whereas MPAndroidChart starts them at 50 and 55
	 * percent and 270 degrees.
	 */
	public float holeRadius;
	public float transparentCircleRadius;
	public float rotationAngle;

	public PieChart(Context context) {
		this(context, null);
	}

	public PieChart(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PieChart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setHoleColorTransparent(boolean enabled) {
		holeColorTransparent = enabled;
	}

	public void setDrawCenterText(boolean enabled) {
		drawCenterText = enabled;
	}

	public void setDrawHoleEnabled(boolean enabled) {
		drawHoleEnabled = enabled;
	}

	public void setRotationEnabled(boolean enabled) {
		rotationEnabled = enabled;
	}

	public void setUsePercentValues(boolean enabled) {
		usePercentValues = enabled;
	}

	public void setHoleRadius(float percent) {
		holeRadius = percent;
	}

	public void setTransparentCircleRadius(float percent) {
		transparentCircleRadius = percent;
	}

	public void setRotationAngle(float angle) {
		rotationAngle = angle;
	}
}
