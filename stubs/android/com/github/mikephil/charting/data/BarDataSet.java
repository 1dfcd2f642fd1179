// Stand-in for MPAndroidChart 2.x's BarDataSet: the bars' entries and look, kept as given.
package com.github.mikephil.charting.data;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> {
	public float barSpacePercent;

	public BarDataSet(List<BarEntry> entries, String label) {
		super(entries, label);
	}

	public void setBarSpacePercent(float percent) {
		barSpacePercent = percent;
	}
}
