// Stand-in for MPAndroidChart 2.x's ChartData: the x labels and the data sets of a chart.
package com.github.mikephil.charting.data;

import java.util.List;

public abstract class ChartData<T extends DataSet<?>> {
	/** An entry's x index may lie past the last label: it just has none. */
	public final List<String> xVals;
	public final List<T> dataSets;

	public ChartData(List<String> xVals, List<T> dataSets) {
		this.xVals = xVals;
		this.dataSets = dataSets;
	}

	/** The greatest value of all sets' entries, 0 when there is none. */
	public float getYMax() {
		float max = -Float.MAX_VALUE;
		for (T set : dataSets) {
			for (Entry e : set.entries) {
				max = Math.max(max, e.getVal());
			}
		}
		return max == -Float.MAX_VALUE ? 0f : max;
	}

	/** The least value of all sets' entries, 0 when there is none. */
	public float getYMin() {
		float min = Float.MAX_VALUE;
		for (T set : dataSets) {
			for (Entry e : set.entries) {
				min = Math.min(min, e.getVal());
			}
		}
		return min == Float.MAX_VALUE ? 0f : min;
	}
}
