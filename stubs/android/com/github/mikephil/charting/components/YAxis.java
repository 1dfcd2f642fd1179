// Stand-in for MPAndroidChart 2.x's YAxis: its range, labels and limit lines, kept as given.
package com.github.mikephil.charting.components;

import java.util.ArrayList;
import java.util.List;

import com.github.mikephil.charting.utils.ValueFormatter;

public class YAxis extends ComponentBase {
	public boolean startAtZero = true;
	/** NaN: taken from the data. */
	public float axisMinValue = Float.NaN;
	public float axisMaxValue = Float.NaN;
	public int labelCount;
	public ValueFormatter valueFormatter;
	public final List<LimitLine> limitLines = new ArrayList<LimitLine>();
	/** Line length, space length and phase of dashed grid lines; null: solid. */
	public float[] gridDash;

	public void setStartAtZero(boolean startAtZero) {
		this.startAtZero = startAtZero;
	}

	public void setAxisMinValue(float min) {
		axisMinValue = min;
	}

	public void setAxisMaxValue(float max) {
		axisMaxValue = max;
	}

	public void setLabelCount(int count) {
		labelCount = count;
	}

	public void setValueFormatter(ValueFormatter formatter) {
		valueFormatter = formatter;
	}

	public void addLimitLine(LimitLine line) {
		limitLines.add(line);
	}

	public void removeLimitLine(LimitLine line) {
		limitLines.remove(line);
	}

	public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
		gridDash = new float[] { lineLength, spaceLength, phase };
	}
}
