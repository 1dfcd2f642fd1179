// Stand-in for MPAndroidChart 2.x's PieDataSet: the slices' entries and look, kept as given.
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet extends DataSet<Entry> {
	public float selectionShift;

	public PieDataSet(List<Entry> entries, String label) {
		super(entries, label);
	}

	public void setSelectionShift(float shift) {
		selectionShift = shift;
	}
}
