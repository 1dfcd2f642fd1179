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
}
