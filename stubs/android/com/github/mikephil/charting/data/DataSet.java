// Stand-in for MPAndroidChart 2.x's DataSet: a labelled list of entries with the colours and value settings given.
package com.github.mikephil.charting.data;

import java.util.List;

public abstract class DataSet<T extends Entry> {
	public final List<T> entries;
	public final String label;
	public int[] colors;
	public boolean drawValues = true;

	public DataSet(List<T> entries, String label) {
		this.entries = entries;
		this.label = label;
	}

	public void setColors(int[] colors) {
		this.colors = colors;
	}

	public void setDrawValues(boolean enabled) {
		drawValues = enabled;
	}
}
