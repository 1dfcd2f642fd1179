// Stand-in for MPAndroidChart 2.x's LimitLine: a labelled line at one value of an axis, with its look kept as given.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class LimitLine {
	public final float limit;
	public final String label;
	public int lineColor = Color.RED;
	public float lineWidth = 2f;
	public int textColor = Color.BLACK;
	public float textSize;
	/** Line length, space length and phase of a dashed line; null: solid. */
	public float[] dash;

	public LimitLine(float limit, String label) {
		this.limit = limit;
		this.label = label;
	}

	public void setLineColor(int color) {
		lineColor = color;
	}

	public void setLineWidth(float width) {
		lineWidth = width;
	}

	public void setTextColor(int color) {
		textColor = color;
	}

	public void setTextSize(float size) {
		textSize = size;
	}

	public void enableDashedLine(float lineLength, float spaceLength, float phase) {
		dash = new float[] { lineLength, spaceLength, phase };
	}
}
