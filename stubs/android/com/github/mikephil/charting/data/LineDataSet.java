// Stand-in for MPAndroidChart 2.x's LineDataSet: one line's entries and look, kept as given.
package com.github.mikephil.charting.data;

import java.util.List;

import com.github.mikephil.charting.utils.ValueFormatter;

public class LineDataSet extends DataSet<Entry> {
	public float lineWidth = 1f;
	public float circleSize = 4f;
	public int[] circleColors;
	public int circleColorHole;
	public int highLightColor;
	public float valueTextSize;
	public ValueFormatter valueFormatter;

	public LineDataSet(List<Entry> entries, String label) {
		super(entries, label);
	}

	/** A null entry is not added. */
	public void addEntry(Entry e) {
		if (e != null) {
			entries.add(e);
		}
	}

	/** The least value, 0 when there is none. */
	public float getYMin() {
		float min = entries.isEmpty() ? 0f : Float.MAX_VALUE;
		for (Entry e : entries) {
			min = Math.min(min, e.getVal());
		}
		return min;
	}

	public void setColor(int color) {
		colors = new int[] { color };
	}

	/**
	 * The width is kept as given, unlike the library, which converts it from dp to pixels.
	 */
	public void setLineWidth(float width) {
		lineWidth = width;
	}

	public void setCircleSize(float size) {
		circleSize = size;
	}

	public void setCircleColor(int color) {
		circleColors = new int[] { color };
	}

	public void setCircleColors(int[] colors) {
		circleColors = colors;
	}

	public void setCircleColorHole(int color) {
		circleColorHole = color;
	}

	public void setHighLightColor(int color) {
		highLightColor = color;
	}

	public void setValueTextSize(float size) {
		valueTextSize = size;
	}

	public void setValueFormatter(ValueFormatter formatter) {
		valueFormatter = formatter;
	}
}
